/*
 * Collects the settings of one HTTP request through chained setters and turns them into a
 * RestClient in build(). Parameters go one of two ways, chosen by isEncryption when each one is
 * added: into this builder's own map, which is later serialized and AES-encrypted into a JSON
 * body, or into a static map that every builder shares. Images, given as bitmaps or as file paths,
 * are JPEG-Base64 encoded into the same encrypted body. Call isEncryption(...) before params(...),
 * because the flag is read when each parameter is stored and again in build().
 */
package com.zentaria.dallas_core.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.IRequest;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.net.callback.ISuccessByte;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此处使用的builder建造者模式，通过链式编程的方式创建相应的对象
 * 由于网络请求的参数比较多，使用builder使代码简洁很多
 */
public final class RestClientBuilder {

    /**
     * Shared by every builder instance and fetched once when the class loads, so entries put here
     * outlive this builder until encryptionParams() clears the map.
     */
    private static final WeakHashMap<String, Object> PARAMS = RestCreator.getParams();
    /**
     * Holds parameters collected while encryption is on; created lazily on first use and read only
     * by encryptionParams().
     */
    private WeakHashMap<String, Object> mParams = null;
    private String mParam = null;
    private String mUrl = null;
    private IRequest mIRequest = null;
    private ISuccess mISuccess = null;
    private ISuccessByte mISuccessByte = null;
    private IFailure mIFailure = null;
    private IError mIError = null;
    private RequestBody mBody = null;
    private Context mContext = null;
    private File mFile = null;
    private String mDownloadDir = null;
    private String mExtension = null;
    private String mName = null;
    private List<String> bitmap = null;
    private Bitmap img = null;
    private String token = null;
    /**
     * Defaults to true, so parameters are encrypted unless isEncryption(false) is called first.
     */
    private boolean isEncryption = true;
    private Bitmap bitmapRaw = null;
    private String mapiId = null;
    private String mUserKey = null;
    private String mAesKey = null;
    private int mTimeOut = 0;
    private Map<String, String> mHeaders = null;
    /**
     * Chooses the joiner for the bitmap path list: DEFAULT uses "|", SEMICOLON uses ";", and any
     * other value leaves the list out of the body.
     */
    private int separator = DEFAULT;

    /**
     * Plain, non-final ints compared by value against separator; DEFAULT is also the initial
     * separator.
     */
    public static int DEFAULT = 101;
    public static int SEMICOLON = 102;

    public final RestClientBuilder bitmap(List<String> bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Pass DEFAULT or SEMICOLON; see separator for how each joins the encoded images.
     */
    public final RestClientBuilder bitmap(List<String> bitmap, int separator) {
        this.bitmap = bitmap;
        this.separator = separator;
        return this;
    }

    public final RestClientBuilder img(Bitmap img) {
        this.img = img;
        return this;
    }

    public final RestClientBuilder bitmapRaw(Bitmap bitmap) {
        this.bitmapRaw = bitmap;
        return this;
    }

    RestClientBuilder() {

    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * With encryption on, this replaces everything added so far to this builder's map; with it
     * off, it merges into the shared map without removing earlier keys.
     */
    public final RestClientBuilder params(WeakHashMap<String, Object> params) {
        if (isEncryption) {
            if (mParams == null) {
                mParams = new WeakHashMap<>();
            }
            mParams.clear();
            mParams.putAll(params);
        } else {
            PARAMS.putAll(params);
        }
        return this;
    }

    /**
     * json数据转成string然后加密
     */
    public final RestClientBuilder param(String param) {
        this.mParam = param;
        return this;
    }

    /**
     * Adds one entry to whichever map the current isEncryption value selects; a repeated key
     * overwrites the previous value.
     */
    public final RestClientBuilder params(String key, Object value) {
        if (isEncryption) {
            if (mParams == null) {
                mParams = new WeakHashMap<>();
            }
            mParams.put(key, value);
        } else {
            PARAMS.put(key, value);
        }
        return this;
    }

    public final RestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public final RestClientBuilder file(String file) {
        this.mFile = new File(file);
        return this;
    }

    public final RestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public final RestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    public final RestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    /**
     * A null string leaves any earlier body in place; the body is used only when encryption is
     * off.
     */
    public final RestClientBuilder raw(String raw) {
        if (raw != null) {
            this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
        }
        return this;
    }

    /**
     * @param mediaType 上传格式
     * @param raw       上传内容
     */
    public final RestClientBuilder raw(String mediaType, String raw) {
        // mediaType is parsed as given, e.g. "text/plain"; like raw(String), the body is used by
        // build() only when encryption is off.
        this.mBody = RequestBody.create(MediaType.parse(mediaType), raw);
        return this;
    }

    public final RestClientBuilder token(String token) {
        this.token = token;
        return this;
    }

    public final RestClientBuilder apiid(String apiid) {
        this.mapiId = apiid;
        return this;
    }

    public final RestClientBuilder userKey(String userKey) {
        this.mUserKey = userKey;
        return this;
    }

    /**
     * Read both when parameters are stored and in build(); switching it to false after params(...)
     * leaves those entries in this builder's map, which build() then ignores.
     */
    public final RestClientBuilder isEncryption(boolean isEncryption) {
        this.isEncryption = isEncryption;
        return this;
    }

    public final RestClientBuilder successByte(ISuccessByte iSuccessByte) {
        this.mISuccessByte = iSuccessByte;
        return this;
    }

    public final RestClientBuilder onRequest(IRequest iRequest) {
        this.mIRequest = iRequest;
        return this;
    }

    public final RestClientBuilder success(ISuccess iSuccess) {
        this.mISuccess = iSuccess;
        return this;
    }

    public final RestClientBuilder failure(IFailure iFailure) {
        this.mIFailure = iFailure;
        return this;
    }

    public final RestClientBuilder error(IError iError) {
        this.mIError = iError;
        return this;
    }

    public final RestClientBuilder aesKey(String aesKey) {
        this.mAesKey = aesKey;
        return this;
    }

    public final RestClientBuilder timeOut(int timeOut) {
        this.mTimeOut = timeOut;
        return this;
    }

    public final RestClientBuilder headers(Map<String, String> headers) {
        this.mHeaders = headers;
        return this;
    }

    /**
     * 将参数拼接成 key=value&key=value 形式，放入 inputString
     */
    public final RestClientBuilder paramsIWX(ConcurrentHashMap<String, String> map) {
        // Writes into the shared map whatever isEncryption is, and the pairs follow the
        // ConcurrentHashMap's iteration order.
        StringBuffer buffer = new StringBuffer("");
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getValue();
            // Escapes only the two separators so that a value cannot split a pair, e.g.
            // {a="x=1&y"} gives "a=x%3D1%26y"; keys are not escaped.
            value = value.replaceAll("=", "%3D").replaceAll("&", "%26");
            buffer.append(entry.getKey()).append("=").append(value).append("&");
        }
        // Drops the trailing "&". An empty map gives an empty string.
        PARAMS.put("inputString", buffer.toString().substring(0, Math.max(0, buffer.length() - 1)));
        return this;
    }

    /**
     * 对post参数进行加密
     */
    private RequestBody encryptionParams() {

        // Returns null without touching the shared map when nothing was set to encrypt, and
        // build() then passes a null body.
        if (mParams == null && mParam == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject dataJsonObject = null;

        try {
            // An empty map counts as absent, so the mParam string is encrypted instead.
            if (mParams != null && mParams.size() > 0) {
                dataJsonObject = new JSONObject(mParams);
            }
            // "s" holds the encrypted parameters and "o" the value AppUtil derives for the same
            // key, either the default key or mAesKey.
            if (mAesKey == null) {
                // JSONObject escapes "/" as "\/"; the replace undoes that before encrypting with
                // the default key, so a value "a/b" is encrypted as "a/b". The mAesKey branch
                // below skips this step.
                jsonObject.put("s", dataJsonObject != null ? AES256Cipher.AES_Encode_Default_Key(dataJsonObject.toString().replace("\\/", "/")) : AES256Cipher.AES_Encode_Default_Key(mParam));
                jsonObject.put("o", AppUtil.getOByAES());
            } else {
                jsonObject.put("s", dataJsonObject != null ? AppUtil.getStrByAES(dataJsonObject.toString(), mAesKey) : AppUtil.getStrByAES(mParam, mAesKey));
                jsonObject.put("o", AppUtil.getOByAES(mAesKey));
            }

            // Up to three sources write "d" in turn, and each later put replaces the earlier one,
            // so a bitmap list wins over img, which wins over bitmapRaw.
            if (bitmapRaw != null) {
                jsonObject.put("d", AppUtil.enCodeBase64BitmapByJPEG(bitmapRaw));
            }

            // A single image goes in as {"Image": [base64]} rather than as a bare string.
            if (img != null) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(AppUtil.enCodeBase64BitmapByJPEG(img));
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("Image", jsonArray);
                jsonObject.put("d", jsonObject1);
            }

            // Example: paths [p1, p2] with DEFAULT give "enc(p1)|enc(p2)", with no separator after
            // the last item; the SEMICOLON branch differs only in the joiner.
            if (DEFAULT == separator) {
                if (bitmap != null && bitmap.size() > 0) {
                    String strJson = "";
                    for (int i = 0; i < bitmap.size(); i++) {
                        // Each path is decoded from disk before it is JPEG-Base64 encoded.
                        Bitmap bitmap1 = BitmapFactory.decodeFile(bitmap.get(i));
                        if (i == (bitmap.size() - 1)) {
                            strJson = strJson + AppUtil.enCodeBase64BitmapByJPEG(bitmap1);
                        } else {
                            strJson = strJson + AppUtil.enCodeBase64BitmapByJPEG(bitmap1) + "|";
                        }
                    }
                    jsonObject.put("d", strJson);
                }
            } else if (SEMICOLON == separator) {
                if (bitmap != null && bitmap.size() > 0) {
                    String strJson = "";
                    for (int i = 0; i < bitmap.size(); i++) {
                        Bitmap bitmap1 = BitmapFactory.decodeFile(bitmap.get(i));
                        if (i == (bitmap.size() - 1)) {
                            strJson = strJson + AppUtil.enCodeBase64BitmapByJPEG(bitmap1);
                        } else {
                            strJson = strJson + AppUtil.enCodeBase64BitmapByJPEG(bitmap1) + ";";
                        }
                    }
                    jsonObject.put("d", strJson);
                }
            }
        } catch (JSONException e) {
            // On a JSONException the fields added so far are still sent.
            e.printStackTrace();
        }

        // Clears the shared map after encrypting. Because build() passes that same map object to
        // RestClient, the client receives it empty on this path, including any inputString from
        // paramsIWX.
        PARAMS.clear();

        jsonObject.toString();
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
    }

    /**
     * 未设置url时使用默认地址
     */
    private String getmUrl() {
        if (mUrl != null) {
            return mUrl;
        } else {
            return "https://cdn.example/APIFurnace/api2/N";
        }
    }

    /**
     * The two branches differ only in the body: the encrypted JSON built here, or the one from
     * raw(...), which stays null if raw was never called.
     */
    public final RestClient build() {
        if (isEncryption) {
            return new RestClient(getmUrl(), PARAMS, mDownloadDir,
                    mExtension, mName, mIRequest, mISuccess, mISuccessByte, mIFailure,
                    mIError, encryptionParams(), mFile, mContext, mapiId, mUserKey, mTimeOut, mHeaders);
        } else {
            return new RestClient(getmUrl(), PARAMS, mDownloadDir,
                    mExtension, mName, mIRequest, mISuccess, mISuccessByte, mIFailure,
                    mIError, mBody, mFile, mContext, mapiId, mUserKey, mTimeOut, mHeaders);
        }
    }
}
