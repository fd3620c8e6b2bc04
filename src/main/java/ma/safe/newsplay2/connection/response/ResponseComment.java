package ma.safe.newsplay2.connection.response;

import ma.safe.newsplay2.model.Comment;

/** The comment or reply just added. */
public class ResponseComment extends ResponseCode {
    public Comment comment;
}
