/*
 * Starts a two-step face recognition: recognize() packs a key, package and signature values and a
 * Func string into JSON and hands it to FaceRClientVerify, which on success starts
 * FaceRClientRecognize, whose response reaches the IResult callback.
 */
package com.zentaria.facejni;

import android.content.Context;
import android.graphics.Bitmap;

import com.zentaria.crypto.task.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRClient {

    static Context mContext;
    static String mUserID;
    static Bitmap mBitmap;
    static IResult mResult;

    /**
     * Writes into static fields, so all clients share them and both tasks read whichever client
     * was built last.
     */
    FaceRClient(Context context, String userID, Bitmap bitmap, IResult result)
    {
        mContext = context;
        mUserID = userID;
        mBitmap = bitmap;
        mResult = result;
    }

    public static FaceRClientBuilder builder() {
        return new FaceRClientBuilder();
    }

    public void recognize()
    {
        try {
            JSONObject json = new JSONObject();
            json.put("Key", CryptoUtil.getKey(mContext));
            json.put("Package", FaceRecognition.getpac(mContext));
            json.put("Sha1", FaceRecognition.getsha(mContext));
            json.put("Func", FaceRecognition.getDynamicString(4));
            String reqParam = json.toString();
            FaceRClientVerify net = new FaceRClientVerify(this);
            net.execute(reqParam);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
