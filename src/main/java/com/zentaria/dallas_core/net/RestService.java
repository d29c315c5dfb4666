/*
 * Declares the Retrofit endpoints; every method takes its target through @Url, so callers supply
 * the path or full URL on each call. Form methods send the map as URL-encoded fields, raw methods
 * send a prepared RequestBody, and the GET and DELETE maps become query parameters. Most calls
 * return the body as a String, while postBody and download return the raw ResponseBody.
 */
package com.zentaria.dallas_core.net;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通过这个类，来使用retrofit的注解，
 */
public interface RestService {

    @GET
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * Sends apiID and userKey as request headers alongside the form fields; postModule and
     * postBody do the same.
     */
    @FormUrlEncoded
    @POST
    Call<String> postAPIID(@Header("apiID") String apiID, @Header("userKey") String userKey, @Url String url, @FieldMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody body);

    /**
     * The token is sent as the Authorization header exactly as given, with no scheme prefix added.
     */
    @POST
    Call<String> postToken(@Header("Authorization") String token, @Url String url, @Body RequestBody body);

    @POST
    Call<String> postModule(@Header("apiID") String apiID, @Header("userKey") String userKey, @Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postBody(@Header("apiID") String apiID, @Header("userKey") String userKey, @Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * Every map entry becomes one request header.
     */
    @POST
    Call<String> postHeaders(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @PUT
    Call<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Streaming //流传输
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart //文件上传申明
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);
}
