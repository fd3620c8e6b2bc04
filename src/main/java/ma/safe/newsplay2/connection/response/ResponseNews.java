package ma.safe.newsplay2.connection.response;

import java.util.ArrayList;

import ma.safe.newsplay2.model.News;

/** A page of news, and in count the number of items the request matches. */
public class ResponseNews extends ResponseCode {
    public ArrayList<News> news;
    public int count;
}
