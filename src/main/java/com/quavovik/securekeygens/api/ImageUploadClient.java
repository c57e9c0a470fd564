/*
 * Builds and caches a Retrofit service for multipart image uploads to a configurable backend. The
 * first call to getPostService builds the Retrofit instance and the service, and later calls
 * return the cached service. Each endpoint posts one file part and text parts, and takes its
 * Authorization header from the caller.
 */
package com.quavovik.securekeygens.api;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Header;

public class ImageUploadClient {
    /**
     * Shared with postService, and built at most once, so the base URL is read only on that first
     * build.
     */
    public static Retrofit retrofit;
    public static PostService postService;

    /**
     * Returns the cached service if present; otherwise creates one, building retrofit first if it
     * is still null.
     */
    public static PostService getPostService() {
        if (postService != null) {
            return postService;
        }

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        OkHttpClient client = okHttpClientBuilder.build();

        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The system property overrides the default URL; Retrofit rejects a base URL whose
            // path does not end in "/".
            retrofitBuilder.baseUrl(System.getProperty("securekeygens.image.url", "https://image.backend.example/api/"));

            Gson gson = new Gson();
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
            // Gson decodes each response body into CommonPost.
            retrofitBuilder.addConverterFactory(gsonConverterFactory);

            retrofitBuilder.client(client);
            retrofit = retrofitBuilder.build();
        }

        postService = retrofit.create(PostService.class);
        return postService;
    }

    /**
     * Every method sends the image, a "honeypot" text part and the caller's Authorization value
     * unchanged.
     */
    public interface PostService {

        @Multipart
        @POST("update_customer_details")
        Call <CommonPost> update_customer_details(@Part MultipartBody.Part image,@Part("honeypot") RequestBody des_honeypot, @Header("Authorization") String oauth);


        @Multipart
        @POST("update_customer_signature")
        Call <CommonPost> update_customer_signature(@Part MultipartBody.Part image,@Part("honeypot") RequestBody des_honeypot, @Header("Authorization") String oauth);

        @Multipart
        @POST("update_retailer_signature")
        Call <CommonPost> update_retailer_signature(@Part MultipartBody.Part image,@Part("honeypot") RequestBody des_honeypot, @Header("Authorization") String oauth);


        @Multipart
        @POST("update_retailer_qr")
        Call <CommonPost> update_retailer_qr(@Part MultipartBody.Part image,@Part("honeypot") RequestBody des_honeypot, @Header("Authorization") String oauth);

        /**
         * Unlike the others, this method adds an "account_id" text part.
         */
        @Multipart
        @POST("update_retailer_ad")
        Call <CommonPost> update_retailer_ad(@Part MultipartBody.Part image,@Part("honeypot") RequestBody des_honeypot, @Part("account_id") RequestBody des_honeypot2,@Header("Authorization") String oauth);

    }
}
