package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a news item, with its replies. ViewType picks the row of CommentRecyclerViewAdapter
 * (1 comment, 333 loader).
 */
public class Comment implements Serializable {
    public Long id;
    public Long userid;
    public String name;
    public String comment;
    public Long id_news;
    public String deviceid;
    public long ttclikes;
    public long ttcunlikes;
    public String temps;
    public Boolean isauto;
    public Long comment_parent;
    public long ttcomments;
    public ArrayList<Comment> replies = new ArrayList<>();
    public int ViewType = 1;
}
