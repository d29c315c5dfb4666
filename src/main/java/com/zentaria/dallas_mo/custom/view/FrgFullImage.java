package com.zentaria.dallas_mo.custom.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;

/**
 * 放大图片
 */
public class FrgFullImage extends DialogFragment implements View.OnClickListener {
    /**
     * One shared instance: newInstance hands it back while it is non-null, and onClick or the
     * dialog's dismissal clears it.
     */
    private static FrgFullImage frgHeadView = null;
    private LinearLayout llLargeHead;
    private ImageView headLarge;
    private Context context;//上下文
    private String bitmapPath;
    private String type;

    public FrgFullImage() {

    }

    private FrgFullImage(Context context, Bundle bundle) {
        this.context = context;
        // Kept as arguments, which the framework hands back when it recreates the dialog.
        setArguments(bundle);
    }

    /**
     * Context and bundle are read only when no cached instance exists, so a second call before the
     * dialog is closed ignores its new arguments.
     */
    public static FrgFullImage newInstance(Context context, Bundle bundle) {
        if (frgHeadView == null) {
            frgHeadView = new FrgFullImage(context, bundle);
        }
        return frgHeadView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        bitmapPath = getArguments().getString("bitmapPath");
        type = getArguments().getString("type");
        // Recreated by the framework, e.g. after a rotation, it loads with its activity.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fullview_layout, (ViewGroup) window.findViewById(R.id.ll_large_head), false);
        headLarge = view.findViewById(R.id.head_large);
        llLargeHead = view.findViewById(R.id.ll_large_head);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Caps the image at the screen's pixel size.
        headLarge.setMaxHeight(metrics.heightPixels);
        headLarge.setMaxWidth(metrics.widthPixels);
        // A null or empty path shows a toast and loads nothing; a valid path with a null type
        // loads nothing and shows no toast.
        if (bitmapPath != null && !bitmapPath.equals("")) {
            if (null != type) {
                if ("local".equals(type)) {
                    Glide.with(context).load("file:///" + bitmapPath).into(headLarge);
                } else {
                    Glide.with(context).load(bitmapPath).into(headLarge);
                }
            }
        } else {
            Toast.makeText(getActivity(), "图片路径存在错误", Toast.LENGTH_SHORT).show();
        }
        llLargeHead.setOnClickListener(this);
        headLarge.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (isVisible()){
            dismiss();
        }
        // Cleared on every click, visible or not, so the next newInstance builds a fresh dialog.
        frgHeadView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        frgHeadView = null;
    }
}
