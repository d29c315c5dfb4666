/*
 * Sends one HTTP call and hands its outcome to optional callbacks. get() or post() picks an
 * HttpMethod, request() maps it to a RestService call, reports the start and enqueues the call.
 * The response callbacks only post Runnables to HANDLER, so SUCCESS, ERROR, FAILURE and
 * onRequestEnd all run on the main looper. Every field is final, so calling get() or post() again
 * sends another request with the same inputs.
 */
package com.zentaria.dallas_core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.IRequest;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.net.callback.ISuccessByte;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request, made by RestClientBuilder. With a body (the encrypted {"s","o","d"} JSON or a raw
 * one) post() sends it with the apiID/userKey headers when an apiId is set, with the header map
 * when one is set, else as it is; without a body it posts the shared params as a form. The
 * callbacks run on the main thread.
 */
public final class RestClient {

    /**
     * One handler serves every instance, tied to the main looper whatever thread builds the
     * client.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String URL;
    /**
     * Only GET, POST and POST_APIID give this map to the service; the BODY-based methods ignore
     * it.
     */
    private final WeakHashMap<String, Object> PARAMS;
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final RequestBody BODY;
    /**
     * A non-null API_ID is what sends post() to POST_APIID or POST_MODULE, the only calls that
     * pass API_ID and USER_KEY.
     */
    private final String API_ID;
    private final String USER_KEY;
    private final int TIME_OUT;
    /**
     * Used only by POST_HEADERS, which post() picks just when BODY is set and API_ID is null.
     */
    private final Map<String, String> HEADERS;

    RestClient(String url, WeakHashMap<String, Object> params, String downloadDir, String extension, String name,
               IRequest request, ISuccess success, ISuccessByte successByte, IFailure failure, IError error,
               RequestBody body, File file, Context context, String apiId, String userKey, int timeOut,
               Map<String, String> headers) {
        this.URL = url;
        this.PARAMS = params;
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.BODY = body;
        this.API_ID = apiId;
        this.USER_KEY = userKey;
        this.TIME_OUT = timeOut;
        this.HEADERS = headers;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    private void request(HttpMethod method) {
        // A timeout given in milliseconds gets its own client; otherwise the shared one is used.
        final RestService service = TIME_OUT > 0
                ? new RestCreatorTimeout().getRestService500(TIME_OUT) : RestCreator.getRestService();
        Call<String> call;
        switch (method) {
            case GET:
                call = service.get(URL, PARAMS);
                break;
            case POST:
                call = service.post(URL, PARAMS);
                break;
            case POST_APIID:
                call = service.postAPIID(API_ID, USER_KEY, URL, PARAMS);
                break;
            case POST_MODULE:
                call = service.postModule(API_ID, USER_KEY, URL, BODY);
                break;
            case POST_HEADERS:
                call = service.postHeaders(HEADERS, URL, BODY);
                break;
            // POST_RAW, and any HttpMethod not listed above, posts BODY unchanged.
            default:
                call = service.postRaw(URL, BODY);
                break;
        }
        // Fired before enqueue, so onRequestStart always precedes the matching onRequestEnd.
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 200 to 299 counts as success; a 404, say, calls ERROR with 404
                        // and its message, and SUCCESS is skipped.
                        if (response.isSuccessful()) {
                            if (SUCCESS != null) {
                                SUCCESS.onSuccess(response.body());
                            }
                        } else if (ERROR != null) {
                            ERROR.onError(response.code(), response.message());
                        }
                        // Runs after either branch, even when neither SUCCESS nor ERROR is set.
                        if (REQUEST != null) {
                            REQUEST.onRequestEnd();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The Throwable is not passed on; FAILURE learns only that the call failed.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FAILURE != null) {
                            FAILURE.onFailure();
                        }
                        if (REQUEST != null) {
                            REQUEST.onRequestEnd();
                        }
                    }
                });
            }
        });
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    /**
     * Checks run in the order BODY, API_ID, HEADERS. With a body, an apiId and headers all set,
     * POST_MODULE wins and the headers are not sent. With no body, headers are ignored and PARAMS
     * go by POST or POST_APIID.
     */
    public final void post() {
        if (BODY == null) {
            request(API_ID == null ? HttpMethod.POST : HttpMethod.POST_APIID);
        } else if (API_ID != null) {
            request(HttpMethod.POST_MODULE);
        } else if (HEADERS != null) {
            request(HttpMethod.POST_HEADERS);
        } else {
            request(HttpMethod.POST_RAW);
        }
    }
}
