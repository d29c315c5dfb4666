/*
 * Shows a full-screen bottom sheet, inflated from poppage_from_bottom2, with take-photo,
 * pick-photo, pick-file and cancel buttons, and reports the chosen action through ClickInterface.
 * The flow follows TakePhotoPopWindow: onClick asks for permissions through TedPermission where
 * the API level needs them, then calls the matching callback and dismisses. The file button is
 * handled like the gallery button, with no request from Android 13 on and READ_EXTERNAL_STORAGE
 * below it. Cancel, and a tap above pop_layout, call OnlyDismissInterface first; successful picks
 * do not.
 */
package com.zentaria.dallas_core.ui.view;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

public class TakePhotoPopWindow2 extends PopupWindow implements View.OnClickListener {

	private View view;

	/**
	 * init never hides btn_pick_file, so it shows in every mType mode, including "onlyCamera" and
	 * "onlyPhotos".
	 */
	public Button btn_pick_photo, btn_take_photo, btn_cancel,btn_pick_file;

	private ClickInterface clickInterface;
	private OnlyDismissInterface onlyDismissInterface;

	/**
	 * Empty by default, so all buttons show; only "onlyCamera" and "onlyPhotos" change visibility.
	 */
	private String mType = "";

	private Context context;

	public TakePhotoPopWindow2(Context context) {
		this.context = context;
		init();
	}

	/**
	 * mType must not be null, since init calls mType.equals on it.
	 */
	public TakePhotoPopWindow2(Context context, String mType) {
		this.context = context;
		this.mType = mType;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.poppage_from_bottom2, null);
		btn_take_photo = (Button) view.findViewById(R.id.btn_take_picture);
		btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_picture);
		// Needs a btn_pick_file view in poppage_from_bottom2; the setOnClickListener call below
		// assumes findViewById found it.
		btn_pick_file = (Button) view.findViewById(R.id.btn_pick_file);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		//取消按钮
		btn_cancel.setOnClickListener(this);
		//拍照
		btn_take_photo.setOnClickListener(this);
		//相册选择图片
		btn_pick_photo.setOnClickListener(this);
		//选择文件
		btn_pick_file.setOnClickListener(this);
		setOutsideTouchable(true);

		// 点击弹出内容上方的区域时关闭窗口
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured in pop_layout's parent and getY in the root view. A touch
				// above that edge counts as a tap on the dimmed backdrop.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				// Closing on ACTION_UP means one dismissal per tap, after the finger lifts.
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y<height){
						if (onlyDismissInterface!=null){
							onlyDismissInterface.onDismiss();
						}
						dismiss();
					}
				}
				// Returning true for ACTION_DOWN as well keeps the later events, including
				// ACTION_UP, flowing to this listener.
				return true;
			}
		});
		//设置SelectPicPopupWindow的View
		this.setContentView(view);
		//设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		//设置SelectPicPopupWindow弹出窗体背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		//设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		if (mType.equals("onlyCamera")){
			btn_pick_photo.setVisibility(View.GONE);
		}else if (mType.equals("onlyPhotos")){
			btn_take_photo.setVisibility(View.GONE);
		}
	}

	/**
	 * Only stored here; each button reads it when its action fires, and a null value just skips
	 * the report.
	 */
	public void setClickInterfacelistener(ClickInterface clickInterface) {
		this.clickInterface = clickInterface;
	}

	public void setOnlyDismissInterface(OnlyDismissInterface onlyDismissInterface) {
		this.onlyDismissInterface = onlyDismissInterface;
	}
	
	/**
	 * Each method is called only once any needed permission is granted, right before the window
	 * closes.
	 */
	public interface ClickInterface {
		void take_photo();

		void pick_photo();
		/**
		 * Reached from btn_pick_file under the same version rule as pick_photo.
		 */
		void pick_file();
	}
	public interface OnlyDismissInterface{
		 void onDismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_take_picture) {
				// On API 33 and above only CAMERA is requested; below it, WRITE_EXTERNAL_STORAGE
				// is requested along with it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					String[] cameraPermissions = new String[]{
							Manifest.permission.CAMERA
					};
					// The window stays open while permissions are pending and closes only on a
					// grant.
					new TedPermission(context).setPermissions(cameraPermissions)
							.setDeniedMessage(context.getString(R.string.rationale_storage))
							.setDeniedCloseButtonText(context.getString(R.string.cancel))
							.setGotoSettingButtonText(context.getString(R.string.setting))
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									if (clickInterface != null) {
										clickInterface.take_photo();
									}
									dismiss();
								}

								@Override
								public void onPermissionDenied(ArrayList<String> deniedPermissions) {
									// On denial the window stays open and only a toast appears.
									ToastUtils.showShort(context, "permission denied！");
								}
							}).check();
				} else {
					String[] write_external_Storage = new String[]{
							Manifest.permission.CAMERA,
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					};
					new TedPermission(context).setPermissions(write_external_Storage)
							.setDeniedMessage(context.getString(R.string.rationale_storage))
							.setDeniedCloseButtonText(context.getString(R.string.cancel))
							.setGotoSettingButtonText(context.getString(R.string.setting))
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									if (clickInterface != null) {
										clickInterface.take_photo();
									}
									dismiss();
								}

								@Override
								public void onPermissionDenied(ArrayList<String> deniedPermissions) {
									ToastUtils.showShort(context, "permission denied！");
								}
							}).check();
				}
		} else if (id == R.id.btn_pick_picture) {
				// From API 33 the gallery pick proceeds with no permission request at all.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (clickInterface != null) {
						clickInterface.pick_photo();
					}
					dismiss();
				} else {
					String[] read_media_images = new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
					};
					new TedPermission(context).setPermissions(read_media_images)
							.setDeniedMessage(context.getString(R.string.rationale_photo))
							.setDeniedCloseButtonText(context.getString(R.string.cancel))
							.setGotoSettingButtonText(context.getString(R.string.setting))
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									if (clickInterface != null) {
										clickInterface.pick_photo();
									}
									dismiss();
								}

								@Override
								public void onPermissionDenied(ArrayList<String> deniedPermissions) {
								}
							}).check();
				}
		} else if (id == R.id.btn_pick_file) {
				// From API 33 the file pick also skips the request; below it READ_EXTERNAL_STORAGE
				// is asked for, as for the gallery.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (clickInterface != null) {
						clickInterface.pick_file();
					}
					dismiss();
				} else {
					String[] read_media_images = new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
					};
					// This branch shows the storage rationale, while the gallery branch shows the
					// photo rationale for the same permission.
					new TedPermission(context).setPermissions(read_media_images)
							.setDeniedMessage(context.getString(R.string.rationale_storage))
							.setDeniedCloseButtonText(context.getString(R.string.cancel))
							.setGotoSettingButtonText(context.getString(R.string.setting))
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									if (clickInterface != null) {
										clickInterface.pick_file();
									}
									dismiss();
								}

								// A denied file permission leaves the window open and shows
								// nothing.
								@Override
								public void onPermissionDenied(ArrayList<String> deniedPermissions) {
								}
							}).check();
				}
		} else if (id == R.id.btn_cancel) {
				// Cancelling tells the dismiss listener before closing; a successful pick does
				// not.
				if (onlyDismissInterface!=null){
					onlyDismissInterface.onDismiss();
				}
				dismiss();
		}
	}

}
