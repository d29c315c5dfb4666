/*
 * Builds the network stack lazily through nested holders: the first getRestService() loads
 * RestServiceHolder, which loads RetrofitHolder and then OKHttpHolder. The API_HOST setting is
 * therefore read only at that point and must already be configured. Class initialization runs each
 * holder once.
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
 * One Retrofit over the base URL of the Dallas configuration, with 60 s timeouts, made on first use.
 */
public final class RestCreator {

    private static final int TIME_OUT = 60;

    private static final class ParamsHolder {
        /**
         * One map is shared by every caller of getParams(), and WeakHashMap is not synchronized.
         */
        private static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
    }

    public static WeakHashMap<String, Object> getParams() {
        return ParamsHolder.PARAMS;
    }

    public static RestService getRestService() {
        return RestServiceHolder.REST_SERVICE;
    }

    private static final class RetrofitHolder {
        private static final String BASE_URL = String.valueOf((Object) Dallas.getConfiguration(ConfigKeys.API_HOST)) + "/";
        /**
         * The scalars converter returns reply bodies as plain Strings, matching the Call<String>
         * results RestClient uses.
         */
        private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OKHttpHolder.OK_HTTP_CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private static final class OKHttpHolder {
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    private static final class RestServiceHolder {
        private static final RestService REST_SERVICE = RetrofitHolder.RETROFIT_CLIENT.create(RestService.class);
    }
}
