package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A competition and its matches of the day, as listed by SportFragment.
 */
public class Competition implements Serializable {
    public String name;
    public ArrayList<Match> matches = new ArrayList<>();

    public static class Match implements Serializable {
        public String home;
        public String away;
        public String score;
        public String time;
    }
}
