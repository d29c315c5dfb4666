/*
 * Posts the verification request built by FaceRClient.recognize, decodes the reply and branches on
 * IsOK: "1" builds the recognition JSON from the shared user ID and bitmap and starts
 * FaceRClientRecognize, while "0" reports the decoded reply to the callback with an FV0: prefix.
 */
package com.zentaria.facejni;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.crypto.task.CryptoUtil;
import com.zentaria.crypto.task.SyncRequest;

import org.json.JSONObject;

/**
 * First step: posts the request built by FaceRClient.recognize and, on success, starts
 * FaceRClientRecognize.
 */
public class FaceRClientVerify extends AsyncTask<String, Integer, String> {
    private final FaceRClient client;

    protected FaceRClientVerify(FaceRClient client) {
        this.client = client;
    }

    @Override
    protected String doInBackground(String... params) {
        SyncRequest request = new SyncRequest();
        String url = FaceRecognition.getDynamicString(0);
        // The JSON is encoded with mode 6 and no bitmap before posting; onPostExecute decodes the
        // reply with the same mode.
        String result = request.post(url, CryptoUtil.encode(FaceRClient.mContext, params[0], 6, null), FaceRecognition.getDynamicString(3));
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty or null reply, an IsOK other than "1" or "0", or any decoding or JSON exception
        // ends the flow without calling the callback.
        if (!TextUtils.isEmpty(result)) {
            try {
                String decodeStr = CryptoUtil.decode(result, 6);
                JSONObject json = new JSONObject(decodeStr);
                String IsOK = json.getString("IsOK");
                if (IsOK.equals("1")) {
                    JSONObject recog = new JSONObject();
                    recog.put("EmpNo", FaceRClient.mUserID);
                    recog.put("DataSource", FaceRecognition.getpac(FaceRClient.mContext));
                    recog.put("MenuId", "");
                    recog.put("AccountId", "");
                    recog.put("PhotoUrl", "");
                    recog.put("Picture", "");
                    FaceRClientRecognize rn = new FaceRClientRecognize(client);
                    // The recognition payload is encoded with mode 5 plus the shared bitmap and
                    // passed as the single parameter that FaceRClientRecognize reads as params[0].
                    rn.execute(new String[]{CryptoUtil.encode(FaceRClient.mContext, recog.toString(), 5, FaceRClient.mBitmap)});
                } else if (IsOK.equals("0")) {
                    FaceRClient.mResult.onGetResult("FV0:" + decodeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR", result);
            }
        }
    }
}
