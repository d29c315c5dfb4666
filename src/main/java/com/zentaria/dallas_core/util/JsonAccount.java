package com.zentaria.dallas_core.util;

import android.graphics.Bitmap;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.util.file.FileUploadUtil;
import com.zentaria.dallas_core.util.img.ImageUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking calls of the customer-service services (run them in a background task): a GET that
 * returns the reply's text, and the upload of a picture.
 */
public class JsonAccount {

    /**
     * The body of a GET of url, or null when the request fails.
     */
    public String initData(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Uploads the picture (JPEG) with the employee and device to the service's upload address. The
     * reply's UploadImgResult gives IsOK and, in Msg, the stored picture's address; null on failure.
     */
    public CommonResult submitLifePic(Bitmap bitmap, String empNo, String deviceId) {
        File file = new File(Dallas.getApplicationContext().getCacheDir(), empNo + "_" + System.currentTimeMillis() + ".jpg");
        if (!ImageUtil.saveBitmap(bitmap, file.getAbsolutePath())) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EmpNo", empNo);
        params.put("DeviceId", deviceId);
        String reply = FileUploadUtil.uploadFile(new UrlUtil().CUSTOM_SERVICE_UPLOAD_IMAGE, file, params);
        file.delete();
        if (reply == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(reply).getJSONObject("UploadImgResult");
            CommonResult result = new CommonResult();
            result.setIsOK(obj.optString("IsOK"));
            result.setMsg(obj.optString("IMG"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
