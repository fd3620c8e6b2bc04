package ma.safe.newsplay2.model.body;

import java.io.Serializable;

/**
 * A page request of a feed: page number, page size, feed type and the comma-separated source and
 * country ids it is filtered by.
 */
public class SearchBody implements Serializable {
    public int page;
    public int limit;
    public int type;
    public String sourceIds;
    public String countryIds;

    public SearchBody(int page, int limit, int type, String sourceIds, String countryIds) {
        this.page = page;
        this.limit = limit;
        this.type = type;
        this.sourceIds = sourceIds;
        this.countryIds = countryIds;
    }
}
