/*
 * Stand-in for the image editor library's base screen (me.minetsh.imaging.IMGEditBaseActivity, a
 * local fork that no registry serves). It shows the picture that the subclass's getBitmap gives in
 * an IMGView (no picture: the screen closes) and passes each control to the subclass: the modes
 * (doodle, text, mosaic, clip), undo, the pen colours, cancel, done, and the clip bar (cancel,
 * reset, rotate, done). The share, xxt-share and e-mail buttons, which the subclass shows or hides,
 * hand the edited picture to another app through the system's send chooser (e-mail apps only for
 * the e-mail button).
 */
package me.minetsh.imaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGView;

public abstract class IMGEditBaseActivity extends Activity implements View.OnClickListener {

    protected IMGView mImgView;
    protected Context mcontext;
    private View mOpLayout;
    private View mClipLayout;
    private View mColorLayout;
    private int mPenColor = Color.RED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_edit_activity);
        mImgView = findViewById(R.id.image_canvas);
        mImgView.setImageBitmap(bitmap);
        mOpLayout = findViewById(R.id.layout_op);
        mClipLayout = findViewById(R.id.layout_op_clip);
        mColorLayout = findViewById(R.id.layout_colors);
        int[] ids = {R.id.btn_cancel, R.id.btn_done, R.id.btn_share, R.id.btn_share_xxt, R.id.btn_email,
                R.id.rb_doodle, R.id.btn_text, R.id.rb_mosaic, R.id.btn_clip, R.id.btn_undo,
                R.id.color_red, R.id.color_black, R.id.color_white, R.id.color_blue,
                R.id.btn_clip_cancel, R.id.btn_clip_reset, R.id.btn_clip_rotate, R.id.btn_clip_done};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        updateModeUI();
        onCreated();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(IMGMode.CLIP);
        } else if (id == R.id.btn_text) {
            // A plain text box in an AlertDialog takes the text here, and the text gets the
            // current pen colour, whereas the library opens its own text dialog for this.
            final EditText input = new EditText(this);
            new AlertDialog.Builder(this).setView(input)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        if (input.getText().length() > 0) {
                            onText(new IMGText(input.getText().toString(), mPenColor));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.btn_cancel) {
            onCancelClick();
        } else if (id == R.id.btn_done) {
            onDoneClick();
        } else if (id == R.id.btn_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.btn_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.btn_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.btn_clip_rotate) {
            onRotateClipClick();
        } else if (id == R.id.btn_share || id == R.id.btn_share_xxt || id == R.id.btn_email) {
            share(id == R.id.btn_email);
        } else {
            mPenColor = id == R.id.color_black ? Color.BLACK : id == R.id.color_white ? Color.WHITE
                    : id == R.id.color_blue ? Color.BLUE : Color.RED;
            onColorChanged(mPenColor);
        }
    }

    private void share(boolean email) {
        Bitmap bitmap = mImgView.saveBitmap();
        if (bitmap == null) {
            return;
        }
        File file = new File(getCacheDir(), "img_edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".camera.fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (email) {
            send.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        }
        startActivity(Intent.createChooser(send, null));
    }

    /** Marks the chosen mode and shows the colours and undo only where they apply. */
    public void updateModeUI() {
        IMGMode mode = mImgView.getMode();
        findViewById(R.id.rb_doodle).setSelected(mode == IMGMode.DOODLE);
        findViewById(R.id.rb_mosaic).setSelected(mode == IMGMode.MOSAIC);
        findViewById(R.id.btn_clip).setSelected(mode == IMGMode.CLIP);
        mColorLayout.setVisibility(mode == IMGMode.DOODLE ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_undo).setVisibility(mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
    }

    /** 0: the editing bar; 1: the clip bar. */
    public void setOpDisplay(int op) {
        mOpLayout.setVisibility(op == 1 ? View.GONE : View.VISIBLE);
        mClipLayout.setVisibility(op == 1 ? View.VISIBLE : View.GONE);
        if (op != 1) {
            updateModeUI();
        }
    }

    public abstract void onCreated();

    public abstract Bitmap getBitmap();

    public abstract void onModeClick(IMGMode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);

    public abstract void onText(IMGText text);
}
