/*
 * Every public entry point first checks the network. With no network it calls onNoNet at once and
 * sends nothing. Otherwise it sends one OkGo POST tagged with the caller's tag. POST_JSON,
 * PostUpFiles and POST_AWX_MOVING read the reply through JsonCallback, while PostJsonAKD and
 * POST_AWX go through postEncrypted with its own decrypting callback. Both paths send transport
 * errors through fail. The static entry points use the same lazily created singleton.
 */
package com.zentaria.movinginspection.network;

import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.NetUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module's requests, each tagged with its caller's tag so that OkGo.cancelTag stops it:
 * POST_JSON and PostUpFiles go to the module's server (BASE_URL + path) and answer
 * {StatusCode, StatusMsg, data} with StatusCode "0" for success; POST_AWX_MOVING goes to the API
 * gateway by its apiID; POST_AWX and PostJsonAKD carry a Func in the encrypted "s" and get their
 * answer in the encrypted "r". The callbacks run on the main thread.
 */
public class NetWorkUtils {

    private static final String AKD_URL = "https://login.example/AKDAPI/api/N";
    /**
     * Created lazily by getInstance. The method is synchronized, so two threads making the first
     * call at the same time still share one instance.
     */
    private static NetWorkUtils mInstance;

    /**
     * Read once, when the singleton is built.
     */
    public final String BASE_URL = Urls.getBaseUrl();

    public static synchronized NetWorkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NetWorkUtils();
        }
        return mInstance;
    }

    private String url(String path) {
        // Drops exactly one slash when both sides have one: a base ending in "/" plus "/a/b" gives
        // the base plus "a/b". When neither side has a slash, none is added.
        return BASE_URL.endsWith("/") && path.startsWith("/") ? BASE_URL + path.substring(1) : BASE_URL + path;
    }

    public void POST_JSON(String tag, String path, Map<String, Object> map, NetCallBack callBack) {
        if (!NetUtils.getNetwork()) {
            callBack.onNoNet();
            return;
        }
        OkGo.<String>post(url(path)).tag(tag).upJson(GsonUtils.ToJson(map)).execute(new JsonCallback(callBack));
    }

    public void PostUpFiles(String tag, String path, List<File> files, NetFileCallBack callBack) {
        // A null key means no eventId form field is sent.
        PostUpFiles(tag, path, null, files, callBack);
    }

    /**
     * key is the event id that the files belong to.
     */
    public void PostUpFiles(String tag, String path, String key, List<File> files, NetFileCallBack callBack) {
        if (!NetUtils.getNetwork()) {
            callBack.onNoNet();
            return;
        }
        PostRequest<String> request = OkGo.<String>post(url(path)).tag(tag);
        if (key != null) {
            request.params("eventId", key);
        }
        request.addFileParams("files", files).execute(new JsonCallback(callBack));
    }

    public void PostJsonAKD(String tag, Map<String, String> map, NetCallBack callBack) {
        // Copies the String map into an Object map, which postEncrypted needs. The caller's map is
        // not changed.
        postEncrypted(tag, AKD_URL, new HashMap<String, Object>(map), callBack);
    }

    public static void POST_AWX(String tag, Map<String, Object> map, NetCallBack callBack) {
        POST_AWX(tag, map, callBack, true);
    }

    /**
     * isIndia picks the India gateway (the default) or the global one.
     */
    public static void POST_AWX(String tag, Map<String, Object> map, NetCallBack callBack, boolean isIndia) {
        // Static, so it works through the singleton.
        getInstance().postEncrypted(tag, isIndia ? Urls.AWX_URL_INDIA : Urls.AWX_URL, map, callBack);
    }

    public static void POST_AWX_MOVING(String tag, Map<String, Object> map, NetCallBack callBack) {
        if (!NetUtils.getNetwork()) {
            callBack.onNoNet();
            return;
        }
        // Works on a copy, so the caller's map keeps its keys. The API id and user key move out of
        // the JSON body into headers. A missing key becomes the header text "null", because
        // String.valueOf is given null.
        Map<String, Object> body = new HashMap<>(map);
        Object apiId = body.remove(Urls.API_ID);
        Object userKey = body.remove(Urls.USER_KEY);
        OkGo.<String>post(Urls.AWX_URL).tag(tag)
                .headers(Urls.API_ID, String.valueOf(apiId))
                .headers(Urls.USER_KEY, String.valueOf(userKey))
                .upJson(GsonUtils.ToJson(body))
                .execute(new JsonCallback(callBack));
    }

    private void postEncrypted(String tag, String url, Map<String, Object> map, NetCallBack callBack) {
        if (!NetUtils.getNetwork()) {
            callBack.onNoNet();
            return;
        }
        Map<String, Object> params = new HashMap<>(map);
        PostRequest<String> request = OkGo.<String>post(url).tag(tag);
        // Headers are added only when the API id is present. The user key is removed from the body
        // along with it.
        if (params.containsKey(Urls.API_ID)) {
            request.headers(Urls.API_ID, String.valueOf(params.remove(Urls.API_ID)));
            request.headers(Urls.USER_KEY, String.valueOf(params.remove(Urls.USER_KEY)));
        }
        Map<String, String> body = new HashMap<>();
        // "s" holds the encrypted JSON of the remaining params. "o" is a second value from
        // AppUtil.
        body.put("s", AES256Cipher.AES_Encode_Default_Key(GsonUtils.ToJson(params)));
        body.put("o", AppUtil.getOByAES());
        request.upJson(GsonUtils.ToJson(body)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The decrypted reply goes to onSuccess with an empty first argument. An empty
                // decryption result is reported as a failure with FAIL_106.
                String json = AES256Cipher.AES_Decode_Post_Default_Key(response.body());
                if (StringUtils.isEmpty(json)) {
                    callBack.onFail(Urls.TITLE_FAIL, Urls.FAIL_106);
                } else {
                    callBack.onSuccess("", json);
                }
            }

            @Override
            public void onError(Response<String> response) {
                fail(callBack, response);
            }
        });
    }

    private static void fail(NetCallBack callBack, Response<String> response) {
        Throwable e = response.getException();
        // A timeout is mapped to FAIL_107. Any other error passes its exception message, or ""
        // when there is no exception.
        if (e instanceof SocketTimeoutException) {
            callBack.onFail(Urls.TITLE_ERROR, Urls.FAIL_107);
        } else {
            callBack.onFail(Urls.TITLE_ERROR, e == null ? "" : e.getMessage());
        }
    }

    /**
     * A reply whose StatusCode is set and not "0" is a failure with its StatusMsg.
     */
    private static class JsonCallback extends StringCallback {
        private final NetCallBack callBack;

        JsonCallback(NetCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(Response<String> response) {
            String body = response.body();
            // code stays null when the body is not a JSON object or has no StatusCode, and such
            // replies count as success. optString turns a numeric 0 into "0", which also counts as
            // success. For example, {"StatusCode":"3","StatusMsg":"x"} gives onFail(TITLE_FAIL,
            // "x").
            String code = null;
            String msg = "";
            try {
                JSONObject object = new JSONObject(body);
                code = object.has("StatusCode") ? object.optString("StatusCode") : null;
                msg = object.optString("StatusMsg");
            } catch (Exception ignored) {
            }
            if (code != null && !"0".equals(code)) {
                callBack.onFail(Urls.TITLE_FAIL, msg);
            } else {
                callBack.onSuccess(msg, body);
            }
        }

        @Override
        public void onError(Response<String> response) {
            fail(callBack, response);
        }
    }
}
