/*
 * Builds a Retrofit for the weather service that shares RestAdapter's HTTP client and main-thread
 * callback executor.
 */
package ma.safe.newsplay2.connection.weather;

import ma.safe.newsplay2.Shared.Constant;
import ma.safe.newsplay2.connection.RestAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The weather service's Retrofit, against Constant.WEATHER_URL read at each call. */
public class weatherClient {

    public static Retrofit getClient() {
        // Retrofit's baseUrl must end in a slash, as the default WEATHER_URL does, or build
        // throws.
        return new Retrofit.Builder()
                .baseUrl(Constant.WEATHER_URL)
                .client(RestAdapter.client)
                .callbackExecutor(RestAdapter.mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
