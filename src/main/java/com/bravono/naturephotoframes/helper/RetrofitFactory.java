/*
 * Builds Retrofit clients that all share one OkHttp client, created once when the class loads,
 * with 120-second connect and read timeouts. Each buildRetrofit call creates a new lenient Gson
 * and a new Retrofit instance for the given base URL. getApiUrl supplies a default base URL that a
 * system property can override.
 */
package com.bravono.naturephotoframes.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitFactory {

    private static OkHttpClient httpClient;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(120, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * The catalog API's base URL: the system property pica.api.url, else the app's own.
     */
    public static String getApiUrl() {
        return System.getProperty("pica.api.url", "https://pica-api.example/api/v1/");
    }

    public static Retrofit buildRetrofit(String apiUrl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in "/", throwing
        // IllegalArgumentException from this call.
        builder.baseUrl(apiUrl);
        builder.client(httpClient);
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build();
    }
}
