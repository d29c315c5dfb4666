/*
 * Collects the context, user ID, bitmap and callback for FaceRClient; each setter returns this, so
 * calls chain in any order.
 */
package com.zentaria.facejni;

import android.content.Context;
import android.graphics.Bitmap;

public final class FaceRClientBuilder {
    private Context mContext = null;
    /**
     * Without setInfo, build() passes a null context and bitmap and an empty user ID.
     */
    private String mUserID = "";
    private Bitmap mBitmap = null;
    private IResult mResult;

    public final FaceRClientBuilder result(IResult result) {
        mResult = result;
        return this;
    }

    public final FaceRClientBuilder setInfo(Context context, String userID, Bitmap bitmap) {
        mContext = context;
        mUserID = userID;
        mBitmap = bitmap;
        return this;
    }

    public final FaceRClient build() {
        return new FaceRClient(mContext, mUserID, mBitmap, mResult);
    }
}
