/*
 * Fixed text size options, each holding a float size from 13.5 to 16.5, read through
 * getFontSize().
 */
package ma.safe.newsplay2.model.enums;

import java.io.Serializable;

public enum Font implements Serializable {
    SMALL(13.5f),
    MEDUIM(15f),
    LARGE(16.5f);

    private Float size;

    Font(Float size) {
        this.size = size;
    }

    public Float getFontSize(){
        return this.size;
    }
}
