package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * A news item as the server sends it (JSON keys are the field names) and as the app hands it on
 * in Intents. The source fields travel flat on the item; getSourceObject() gathers them.
 */
public class News implements Serializable {
    public Long id;
    public String title;
    public String img;
    public Boolean id_cat;
    public String desc;
    public String source;
    public Boolean isbreaking = false;
    public Boolean isweather = false;
    public Boolean isvideo = false;
    public Boolean notification = false;
    public Boolean notification_top = false;
    public String notificationtime;
    public String sourceid;
    public String newslink;
    public Long temps;
    public Long vues = 0L;
    public Long displays = 0L;
    public Long ttlikes = 0L;
    public Long ttcomments = 0L;
    public Long ttunlikes = 0L;
    public Long ttshares = 0L;
    public String iso;
    public Long idnsrc;
    public String nomnsrc;
    public String logonsrc;
    public String sourcename;
    public Long sordre;
    public Boolean etat;
    public Long followers = 0L;
    public Boolean trusted;
    public Boolean verytrusted;
    public String country;
    public String lang;
    public Boolean isRead = false;
    public boolean displayed;
    /** The row type of NewsRecyclerViewAdapter: 1 news, 3 suggestion, 4 notification, 333 loader, 400 weather. */
    public int ViewType = 1;

    public News() {
    }

    public News(int ViewType) {
        this.ViewType = ViewType;
    }

    public Source getSourceObject() {
        Source s = new Source();
        s.idnsrc = idnsrc;
        s.nomnsrc = nomnsrc;
        s.logonsrc = logonsrc;
        s.sourcename = sourcename;
        s.sordre = sordre;
        s.etat = etat;
        s.followers = followers;
        s.trusted = trusted;
        s.verytrusted = verytrusted;
        s.country = country;
        s.lang = lang;
        return s;
    }
}
