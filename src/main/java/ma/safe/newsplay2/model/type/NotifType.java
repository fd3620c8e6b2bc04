/*
 * Five notification kinds, NORMAL through IMAGE, with no attached data.
 */
package ma.safe.newsplay2.model.type;

public enum NotifType {
    NORMAL,
    NEWS,
    TOPIC,
    LINK,
    IMAGE
}
