/*
 * Builds a Retrofit RestService whose OkHttp client uses one caller-chosen timeout, in
 * milliseconds, for connect, read and write. getRestService500 stores the timeout in the instance
 * field and then constructs the inner holders, which read that field as they are created, so the
 * value must be set first. Each call creates a fresh client, Retrofit instance and service against
 * the configured API host plus "/", converting bodies to String. The static params map is a lazily
 * created singleton shared through getParams().
 */
package com.zentaria.dallas_core.net;

import com.zentaria.dallas_core.app.ConfigKeys;
import com.zentaria.dallas_core.app.Dallas;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 通过这个类来创建一个retrofit对象
 * 将retrofit通过OkHttpClient.Builder配置
 */
public final class RestCreatorTimeout {

    private int TIME_OUT = 500;

    private static final class ParamsHolder {
        private static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
    }

    public static WeakHashMap<String, Object> getParams() {
        return ParamsHolder.PARAMS;
    }

    public RestService getRestService500(int timeout) {
        TIME_OUT = timeout;
        return new RestServiceHolder500().REST_SERVICE;
    }

    private class RestServiceHolder500 {
        private RestService REST_SERVICE = new RetrofitHolder500().RETROFIT_CLIENT.create(RestService.class);
    }

    private class RetrofitHolder500 {
        private final String BASE_URL = String.valueOf((Object) Dallas.getConfiguration(ConfigKeys.API_HOST)) + "/";
        private Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(new OKHttpHolder500().OK_HTTP_CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private class OKHttpHolder500 {
        private final OkHttpClient.Builder BUILDER = new OkHttpClient.Builder();
        private OkHttpClient OK_HTTP_CLIENT = BUILDER.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

}
