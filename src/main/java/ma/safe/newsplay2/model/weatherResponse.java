package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The daily forecast of a place: list[0] is today, list[1] tomorrow, and so on.
 */
public class weatherResponse implements Serializable {
    public String cod;
    public ArrayList<Day> list = new ArrayList<>();

    public static class Day implements Serializable {
        public Temp temp;
        public ArrayList<weatherResponseCurrent.Weather> weather = new ArrayList<>();
    }

    public static class Temp implements Serializable {
        public double min;
        public double max;
    }
}
