/*
 * Describes three Retrofit endpoints: a catalog fetch filtered by app name, category and
 * subcategory, a download-count post, and a token request keyed by package id.
 */
package app.pica.api;

import app.model.FrameCatalog;
import app.pica.model.request.PicaDownloadCounterRequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call returns a Call and only describes the request.
 */
public interface PicaApi {
    /**
     * The token goes verbatim into the Authorization header; Retrofit adds no scheme prefix.
     */
    @GET("pica")
    Call<FrameCatalog> fetchPicaList(@Header("Authorization") String token, @Query("appName") String appName, @Query("category") String category, @Query("subcategory") String subcategory);

    @POST("pica/download")
    Call<Object> postDownloadCounter(@Header("Authorization") String token, @retrofit2.http.Body PicaDownloadCounterRequestBody body);

    @GET("token")
    Call<String> fetchToken(@Query("appid") String packageName);

}
