/*
 * Single-method callback that receives a Bitmap together with a file URL string.
 */
package com.zentaria.dallas_core.util.camera;

import android.graphics.Bitmap;

/**
 * @Description: 结果返回
 */
public interface IResult {

    void onSuccess(Bitmap bitmap,String fileUrl);
}
