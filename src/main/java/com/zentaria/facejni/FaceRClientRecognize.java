/*
 * Runs the final recognition post off the main thread and hands a non-null response to the shared
 * IResult callback on the main thread.
 */
package com.zentaria.facejni;

import android.os.AsyncTask;
import android.util.Log;

import com.zentaria.crypto.task.SyncRequest;

/**
 * Second step, started only by FaceRClientVerify after verification returns IsOK "1".
 */
public class FaceRClientRecognize extends AsyncTask<String, Integer, String> {
    private final FaceRClient client;

    protected FaceRClientRecognize(FaceRClient client) {
        this.client = client;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        SyncRequest request = new SyncRequest();
        String url = FaceRecognition.getDynamicString(0);
        // params[0] is the payload FaceRClientVerify has already encoded; the URL and third
        // argument both come from FaceRecognition.getDynamicString.
        result = request.post(url, params[0], FaceRecognition.getDynamicString(12));
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null response is dropped without notice; an exception thrown by the callback is caught
        // and logged together with the raw response.
        if (result != null) {
            try {
                FaceRClient.mResult.onGetResult(result);
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR", result);
            }
        }
    }
}
