/*
 * Builds the single ApiStore lazily on first use: an OkHttp client with fixed timeouts, the shared
 * Gson for bodies, and an RxJava 2 adapter so calls return Observables.
 */
package com.hs.hstechsdklibrary.http;

import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client behind ApiStore. Every ApiStore call passes an absolute @Url, so the
 * base url is only a placeholder.
 */
public class RetrofitClient {
    /**
     * Applied separately to connecting, reading and writing.
     */
    private static final int TIMEOUT_SECONDS = 20;
    private static ApiStore apiStore;

    /**
     * synchronized, so concurrent first callers build only one instance; later callers get the
     * same one.
     */
    public static synchronized ApiStore getApiStore() {
        if (apiStore == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            // The Gson of GsonUtils keeps whole numbers Long in responses too.
            apiStore = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.get()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiStore.class);
        }
        return apiStore;
    }
}
