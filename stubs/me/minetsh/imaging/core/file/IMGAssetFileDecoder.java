/*
 * Stand-in for the image editor library (me.minetsh.imaging): decodes an asset:///path picture from
 * the app's assets.
 */
package me.minetsh.imaging.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class IMGAssetFileDecoder extends IMGDecoder {
    private final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = getUri().getPath();
        if (path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
