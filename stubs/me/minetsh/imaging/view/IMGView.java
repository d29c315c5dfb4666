/*
 * Stand-in for the image editor library's editing view (me.minetsh.imaging, a local fork that no
 * registry serves). It shows the picture fitted to the view and edits it by touch in the current
 * mode: DOODLE draws with the pen colour, MOSAIC paints coarse pixels over the picture, CLIP shows
 * a frame (10% inside the picture) that doClip crops to; texts are placed at the picture's centre.
 * saveBitmap draws the picture with all edits at its own size.
 */
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;

/**
 * Unlike the library's IMGView, a FrameLayout that holds text stickers as child views and lets the
 * user pan and pinch-zoom the picture, this stub is a plain View that always fits the picture to
 * itself and only draws.
 */
public class IMGView extends View {

    private Bitmap image;
    private Bitmap mosaicImage;
    private IMGMode mode = IMGMode.NONE;
    private int penColor = Color.RED;
    private final List<Path> doodles = new ArrayList<>();
    private final List<Integer> doodleColors = new ArrayList<>();
    private final List<Path> mosaics = new ArrayList<>();
    private final List<IMGText> texts = new ArrayList<>();
    private Path current;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGView(Context context) {
        super(context);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        mosaicImage = null;
        doodles.clear();
        doodleColors.clear();
        mosaics.clear();
        texts.clear();
        invalidate();
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            doodleColors.remove(doodleColors.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    /**
     * Texts here are drawn in a fixed stack down from the picture's centre and cannot be moved,
     * unlike the library, where each text becomes a sticker the user can drag.
     */
    public void addStickerText(IMGText text) {
        texts.add(text);
        invalidate();
    }

    /**
     * The frame here is fixed 10% inside each edge, while the library lets the user drag the frame
     * to size it.
     */
    private RectF clipFrame() {
        float dx = image.getWidth() * 0.1f;
        float dy = image.getHeight() * 0.1f;
        return new RectF(dx, dy, image.getWidth() - dx, image.getHeight() - dy);
    }

    /** Crops the edited picture to the frame and leaves clip mode. */
    public void doClip() {
        if (image != null) {
            Bitmap all = saveBitmap();
            RectF f = clipFrame();
            setImageBitmap(Bitmap.createBitmap(all, (int) f.left, (int) f.top, (int) f.width(), (int) f.height()));
        }
        mode = IMGMode.NONE;
        invalidate();
    }

    public void cancelClip() {
        mode = IMGMode.NONE;
        invalidate();
    }

    /** Puts the frame back in place (it is fixed here, so nothing moves). */
    public void resetClip() {
        invalidate();
    }

    /** Turns the edited picture a quarter turn clockwise. */
    public void doRotate() {
        if (image != null) {
            Bitmap all = saveBitmap();
            Matrix m = new Matrix();
            m.postRotate(90);
            setImageBitmap(Bitmap.createBitmap(all, 0, 0, all.getWidth(), all.getHeight(), m, true));
        }
    }

    /** The picture with its edits, at the picture's size; null without a picture. */
    public Bitmap saveBitmap() {
        if (image == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawEdits(new Canvas(out));
        return out;
    }

    private void drawEdits(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, null);
        float stroke = Math.max(image.getWidth(), image.getHeight()) / 100f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (!mosaics.isEmpty()) {
            if (mosaicImage == null) {
                Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / 32), Math.max(1, image.getHeight() / 32), false);
                mosaicImage = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
            }
            paint.setShader(new BitmapShader(mosaicImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStrokeWidth(stroke * 5);
            for (Path p : mosaics) {
                canvas.drawPath(p, paint);
            }
            paint.setShader(null);
        }
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < doodles.size(); i++) {
            paint.setColor(doodleColors.get(i));
            canvas.drawPath(doodles.get(i), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 6);
        float y = image.getHeight() / 2f;
        for (IMGText t : texts) {
            paint.setColor(t.getColor());
            canvas.drawText(t.getText(), image.getWidth() / 2f, y, paint);
            y += stroke * 8;
        }
    }

    /** Fits the picture into the view, centred; returns the scale. */
    private float updateMatrix() {
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        matrix.invert(inverse);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getWidth() == 0) {
            return;
        }
        float scale = updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        drawEdits(canvas);
        if (mode == IMGMode.CLIP) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3 / scale);
            canvas.drawRect(clipFrame(), paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || (mode != IMGMode.DOODLE && mode != IMGMode.MOSAIC)) {
            return true;
        }
        updateMatrix();
        float[] pt = {event.getX(), event.getY()};
        inverse.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(pt[0], pt[1]);
                if (mode == IMGMode.DOODLE) {
                    doodles.add(current);
                    doodleColors.add(penColor);
                } else {
                    mosaics.add(current);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(pt[0], pt[1]);
                }
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
