/*
 * Three serializable source kinds; DEFAULT is declared first, so its ordinal is 0.
 */
package ma.safe.newsplay2.model.type;

import java.io.Serializable;

public enum SourceType implements Serializable {
    DEFAULT,
    NOTIFICATION,
    SAVED
}
