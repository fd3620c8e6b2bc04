package ma.safe.newsplay2.connection;

import ma.safe.newsplay2.Shared.Constant;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API against Constant.BASE_URL, read at each call. */
public class RestAdapter {
    public static final OkHttpClient client = new OkHttpClient();

    public static API createAPI() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(API.class);
    }
}
