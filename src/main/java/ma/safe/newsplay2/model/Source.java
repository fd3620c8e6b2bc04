package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * A news source. enabled is the local follow state: a source is followed until unfollowed.
 */
public class Source implements Serializable {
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
    public Boolean selected;
    public boolean enabled = true;
}
