/*
 * The answer of loadNews: one news item, plus status and code.
 */
package ma.safe.newsplay2.connection.response;

import ma.safe.newsplay2.model.News;

public class ResponseNewsDetails extends ResponseCode {
    public News news;
}
