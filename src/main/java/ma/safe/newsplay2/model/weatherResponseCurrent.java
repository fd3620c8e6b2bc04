package ma.safe.newsplay2.model;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.newsplay2.R;

/**
 * The current weather of a place, as the weather service sends it.
 */
public class weatherResponseCurrent implements Serializable {
    public String name;
    public Main main;
    public ArrayList<Weather> weather = new ArrayList<>();

    public static class Main implements Serializable {
        public double temp;
    }

    /** One condition; icon is the service's code ("01d", "10n", ...), two digits for the kind. */
    public static class Weather implements Serializable {
        public String description;
        public String icon;

        /** The app's drawable for the kind of weather the icon code names. */
        public int getIconLocal() {
            String kind = icon == null || icon.length() < 2 ? "" : icon.substring(0, 2);
            switch (kind) {
                case "01":
                    return R.drawable.weather_clear;
                case "02":
                case "03":
                case "04":
                    return R.drawable.weather_clouds;
                case "09":
                case "10":
                    return R.drawable.weather_rain;
                case "11":
                    return R.drawable.weather_storm;
                case "13":
                    return R.drawable.weather_snow;
                default:
                    return R.drawable.weather_mist;
            }
        }
    }
}
