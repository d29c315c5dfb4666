package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/*
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves: images are
 * scaled to at most 1280 px and saved as JPEG; videos, which need a transcoder, are copied as they
 * are.
 */
public class SiliCompressor {

    private static final int MAX_SIDE = 1280;

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * The limits here (1280 px on the longer side, JPEG quality 80) are this stub's own; the
     * library scales to its own fixed maximum width and height.
     */
    public String compress(String imagePath, File destDir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        while (side / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > MAX_SIDE * 2) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) return imagePath;
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        }
        if (!destDir.exists()) destDir.mkdirs();
        File out = new File(destDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (Exception e) {
            return imagePath;
        }
    }

    public String compressVideo(String videoPath, String destDir) throws URISyntaxException {
        File src = new File(videoPath);
        File dir = new File(destDir);
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            throw new URISyntaxException(videoPath, String.valueOf(e.getMessage()));
        }
    }
}
