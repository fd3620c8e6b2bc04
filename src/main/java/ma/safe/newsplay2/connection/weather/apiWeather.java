package ma.safe.newsplay2.connection.weather;

import ma.safe.newsplay2.model.weatherResponse;
import ma.safe.newsplay2.model.weatherResponseCurrent;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather service, relative to Constant.WEATHER_URL: the place nearest to lat/lon, in units metric, imperial or kelvin. */
public interface apiWeather {

    @GET("current")
    Call<weatherResponseCurrent> getCurrentWeather(@Query("lat") String lat, @Query("lon") String lon, @Query("mode") String mode,
                                                   @Query("appid") String appid, @Query("units") String units, @Query("lang") String lang);

    /** Today and the next days, list[0] being today. */
    @GET("daily")
    Call<weatherResponse> getFiveDayWeather(@Query("lat") String lat, @Query("lon") String lon, @Query("mode") String mode,
                                            @Query("appid") String appid, @Query("units") String units, @Query("lang") String lang);
}
