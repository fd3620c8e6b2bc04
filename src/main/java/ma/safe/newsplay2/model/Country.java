package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * A country the feeds can be read for. iso is a Lang constant name (MA, EG, ...).
 */
public class Country implements Serializable {
    public String iso;
    public String name;
}
