package ma.safe.newsplay2.model;

import java.io.Serializable;

/**
 * The ads schema (remote config JSON): an ad every AdsPerItems rows of a feed, the first one at
 * positionGold, native first when typeBannerGold is 1, and the three slots of the news screen.
 */
public class AdNews implements Serializable {
    public int AdsPerItems = 5;
    public int positionGold = 1;
    public int typeBannerGold = 0;
    public AdNewsDetail DetailAdsTop = new AdNewsDetail();
    public AdNewsDetail DetailAdsMiddle = new AdNewsDetail();
    public AdNewsDetail DetailAdsBottom = new AdNewsDetail();
}
