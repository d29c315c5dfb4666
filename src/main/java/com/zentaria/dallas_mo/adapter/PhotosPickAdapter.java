/*
 * Shows the picked photos plus one trailing add cell, with the total number of cells capped by
 * amount. Each photo cell loads its local URL with Glide and has a cancel icon that removes that
 * photo from the caller's list in place and refreshes the adapter. A tap on the add cell, at
 * position photos.size(), asks the owning PermissionCheckFragment to start the camera.
 */
package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.Photo;

import java.util.List;

public class PhotosPickAdapter extends BaseAdapter {

	/**
	 * Maximum number of cells, counting the add cell.
	 */
	private final int amount;
	private Context context;
	private List<Photo> photos;

	private Photo payPhoto;

	private PermissionCheckFragment fragment;
	
	public PhotosPickAdapter(PermissionCheckFragment fragment, List<Photo> photos, int amount) {
		this.context = fragment.getActivity();
		this.photos = photos;
		this.fragment = fragment;
		this.amount = amount;
	}

	@Override
	public int getCount() {

		//最多加一个开启相机的图片
		int count = photos != null ? photos.size() + 1 : 1;
		// With amount 9, three photos give four cells. Nine photos would give ten, so the count
		// drops to nine and the add cell is not shown.
		count = count > amount ? photos.size() : count;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		
		ImageView imageView,iv_cancel;
		public ViewHolder(View view) {
			super();
			this.imageView = (ImageView) view.findViewById(R.id.imageView);
			this.iv_cancel = (ImageView)view.findViewById(R.id.iv_cancel);
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_pick_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 判断当前位置是否是最后一条数据，如果是则显示添加按钮，并隐藏删除按钮。
		if (position < photos.size()) {
			// Positions below the list size are real photos, stretched to fill the cell.
			payPhoto = photos.get(position);
			Glide.with(context).load(payPhoto.getLocalPicUrl()).into(holder.imageView);
			holder.iv_cancel.setVisibility(View.VISIBLE);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// The add cell hides the cancel icon and centres the plus image without stretching it.
			holder.iv_cancel.setVisibility(View.GONE);
			Glide.with(context).load(R.mipmap.add_photo).into(holder.imageView);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// 点击加号按钮时打开相机
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int i = position;
				// Only the add cell reacts to this tap; taps on photo cells do nothing.
				if (i == photos.size()) {//点击的是加号按钮
					fragment.startCameraWithCheck();
				}
			}
		});
		holder.iv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the removal, later photos shift down one position, and the refresh rebinds
				// every cell to its new index.
				photos.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
