package ma.safe.newsplay2.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import ma.safe.newsplay2.Shared.Constant;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API against Constant.BASE_URL, read at each call. */
public class RestAdapter {
    public static final OkHttpClient client = new OkHttpClient();
    /** Callbacks run on the main thread, as Retrofit does on a device, wherever the VM runs. */
    public static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    public static API createAPI() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(API.class);
    }
}
