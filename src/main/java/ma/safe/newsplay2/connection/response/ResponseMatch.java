package ma.safe.newsplay2.connection.response;

import java.util.ArrayList;

import ma.safe.newsplay2.model.Competition;

/** Today's competitions with their matches. */
public class ResponseMatch extends ResponseCode {
    public ArrayList<Competition> data;
}
