/*
 * Hands out Retrofit service proxies from one shared instance. createApi reads the server address,
 * rebuilds the Retrofit only when that address differs from the last one, and creates the proxy
 * from it. The single OkHttpClient, with its timeouts, is kept across rebuilds.
 */
package com.dalvavia.remind.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit proxies for MyApi. The backend address is the system property
 * remind.server, read on each createApi; the Retrofit is rebuilt when it changes.
 */
public class APIRequest {

    private static final APIRequest INSTANCE = new APIRequest();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit;
    private String baseUrl;

    public static APIRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that retrofit and baseUrl are read and replaced together by one caller at a
     * time.
     */
    public synchronized <T> T createApi(Class<T> service) {
        // Without the property set, the loopback default is used.
        String url = System.getProperty("remind.server", "http://127.0.0.1:8080/");
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new proxy; the scalars converter keeps bodies as plain strings, and
        // the RxJava2 adapter allows the Observable return types.
        return retrofit.create(service);
    }
}
