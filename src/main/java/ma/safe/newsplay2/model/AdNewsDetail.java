package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * One ad slot of the news screen: type 1 native, else banner; size 0 default, 1 large banner,
 * 2 medium rectangle.
 */
public class AdNewsDetail implements Serializable {
    public boolean show = true;
    public int type = 0;
    public int size = 0;
}
