/*
 * The answer of loadComments: comments with replies, plus status and code.
 */
package ma.safe.newsplay2.connection.response;

import java.util.ArrayList;

import ma.safe.newsplay2.model.Comment;

public class ResponseCommentList extends ResponseCode {
    public ArrayList<Comment> comments;
}
