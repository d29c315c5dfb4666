/*
 * Binds a contact row of the expandable contact list: its name, an avatar loaded from the bean's
 * head field, and a status button whose look and tap action come from the bean's sub code. Tapping
 * the button sends or accepts a friend request through Smack on a background thread. A true result
 * updates both the views and the bean's code, so later binds agree. Tapping the row opens
 * MsgPerInfoFragment through the fragment given to the constructor, and onLongClick asks the list
 * helper to delete from this row.
 */
package com.zentaria.dallas_mo.message.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.EnterpriseAddressBookFragment;
import com.zentaria.dallas_mo.message.MsgPerInfoFragment;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.dallas_mo.message.bean.Type3Bean;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedHolder;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedNode;
import com.zentaria.dallas_mo.view.extendedRecyclerView.ExtendedRecyclerViewHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 展示ViewHolder
 */
public class Type3Holder extends ExtendedHolder<Type3Bean> implements View.OnLongClickListener {
	private TextView textView;
	private ImageView imageView;

	private TextView tv_sub;
	private RelativeLayout rl_sub;
	private LinearLayout ll_item;
	private Context mContext;

	/**
	 * One dialog per holder, shared by addFriend and acceptFriend and shown only while a request
	 * is in flight.
	 */
	private ProgressDialog progressDialog;

	private EnterpriseAddressBookFragment enterpriseAddressBookFragment;

	public Type3Holder(ExtendedRecyclerViewHelper helper, View itemView, Context context, EnterpriseAddressBookFragment enterpriseAddressBookFragment) {
		super(helper, itemView);
		textView = itemView.findViewById(R.id.textView);
		imageView = itemView.findViewById(R.id.image);

		tv_sub = itemView.findViewById(R.id.tv_sub);
		rl_sub = itemView.findViewById(R.id.rl_sub);
		ll_item = itemView.findViewById(R.id.ll_item);
		mContext = context;

		progressDialog = new ProgressDialog(mContext);

		this.enterpriseAddressBookFragment = enterpriseAddressBookFragment;
	}

	@Override
	public void setData(final ExtendedNode<Type3Bean> node) {
		textView.setText(node.data.name);

		// head is always treated as an image address here; this holder has no header form.
		Glide.with(mContext).load(node.data.head).into(imageView);

		//0:add 1:applied  2:accept   3:added
		if (node.data.sub.equals("0")) {
			// Only codes 0 and 2 set a background drawable. Codes 1 and 3 change just the label,
			// and any other code leaves tv_sub and rl_sub unchanged.
			tv_sub.setText("Add");
			tv_sub.setTextColor(Color.parseColor("#3E7FE7"));
			rl_sub.setBackgroundResource(R.drawable.shape_round_corner_line);
		} else if (node.data.sub.equals("1")) {
			tv_sub.setText("Applied");
			tv_sub.setTextColor(Color.parseColor("#A0A0A0"));
		} else if (node.data.sub.equals("2")) {
			tv_sub.setText("Accept");
			tv_sub.setTextColor(Color.parseColor("#FFFFFF"));
			rl_sub.setBackgroundResource(R.drawable.shape_round_corner);
		} else if (node.data.sub.equals("3")) {
			tv_sub.setText("Added");
			tv_sub.setTextColor(Color.parseColor("#A0A0A0"));
		}

		// sub is read at tap time. With sub "2", a tap calls acceptFriend, which on success sets
		// sub to "3", so later taps fall through both branches and do nothing. setOnClickListener
		// makes rl_sub clickable again on each bind, so this check is what blocks repeats.
		rl_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (node.data.sub.equals("0")) {
					addFriend(node.data.id,node.data.name,tv_sub,rl_sub,node.data);
				} else if (node.data.sub.equals("2")){
					acceptFriend(node.data.id,tv_sub,rl_sub,node.data);
				}
			}
		});

		// Packs the row's id, name and status code into a ContactEntityAddress under
		// MsgPerInfoFragment.USER, and starts the detail fragment through the host fragment's
		// support delegate.
		ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转个人信息
				ContactEntityAddress model = new ContactEntityAddress(node.data.id, node.data.name,node.data.sub, true, null);
				MsgPerInfoFragment msgPerInfoFragment = new MsgPerInfoFragment();
				Bundle bundle  = new Bundle();
				bundle.putSerializable(MsgPerInfoFragment.USER, model);
				msgPerInfoFragment.setArguments(bundle);
				enterpriseAddressBookFragment.getSupportDelegate().start(msgPerInfoFragment);
			}
		});
	}

	@Override
	protected View getExtendedClickView() {
		return null;
	}

	@Override
	public boolean onLongClick(View v) {
		// getLayoutPosition is read when the press happens, so the helper gets the row's current
		// position even after earlier removals; 0 is passed as the second argument.
		helper.recursionDelete(getLayoutPosition(), 0);
		return true;
	}

	/**
	 * The Smack call runs on the io scheduler while the dialog shows. Only success restyles the
	 * views and sets the row's code to "1", so a rebind shows Applied.
	 */
	private void addFriend(String jid, String name, TextView tvStatus, RelativeLayout rlStatus, Type3Bean bean){
		progressDialog.show();
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Runs on an io thread, and the Boolean reaches the callback on the main thread,
				// where the views may be changed.
				subscriber.onNext(SmackManager.getInstance().addFriend(jid, name, null));
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean flag) {
						if (flag){
							bean.sub = "1";
							tvStatus.setText("Applied");
							tvStatus.setTextColor(Color.parseColor("#A0A0A0"));
							rlStatus.setBackgroundColor(Color.parseColor("#ffffff"));
							rlStatus.setClickable(false);
						}
						// Runs for both outcomes, so a false result only hides the dialog.
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * On success the label reads "Message", the button stays clickable and the row's code becomes
	 * "3", so a rebind shows Added.
	 */
	private void acceptFriend(String jid, TextView tvStatus, RelativeLayout rlStatus, Type3Bean bean){
		progressDialog.show();
		Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Same io-thread pattern as addFriend; the admit call takes only the jid.
				subscriber.onNext(SmackManager.getInstance().admitFriend(jid));
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean flag) {
						if (flag){
							bean.sub = "3";
							tvStatus.setText("Message");
							tvStatus.setTextColor(Color.parseColor("#A0A0A0"));
							rlStatus.setBackgroundColor(Color.parseColor("#ffffff"));
							rlStatus.setClickable(true);
						}
						// Dismissal is not tied to success, so a refused accept leaves the Accept
						// button as it was.
						progressDialog.dismiss();
					}
				});
	}
}
