/*
 * Shows the list of online customer service agents with masked names and prepares a single
 * spoken-text string about them. onBindView binds an empty list to the adapter and, when the
 * network is available, starts CustomerListTask. That task fetches JSON in the background and, in
 * onPostExecute, parses it, refills the same list object the adapter holds, shows either the list
 * or the no-service message, and attaches an OnVoicePlayListener carrying the collected text to
 * both voice-play views. Tapping a row opens CustomServiceOnlineNewFrg for that agent. Both static
 * helper classes reach the fragment through a WeakReference.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.NetWorkTools;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.CustomerListResult;
import com.zentaria.dallas_mo.custom.bean.CustomerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceListPageNewFrg extends DallasFragment implements View.OnClickListener {

	private AnimationDrawable animationDrawable;
	private static final String TAG = CustomServiceListPageNewFrg.class.getSimpleName();
	private Context context;
	private static final String CUSTOMER_LIST_URL = "http://service.example:8007/api/online_service/get";


	@Override
	public Object setLayout() {
		return R.layout.custom_service_list_page_new_frg;
	}
	private ListView customer_list;
	private TextView no_customer_service,tips,tv_voice_play;
	/**
	 * Shared with the adapter by reference and refilled in place with clear and addAll, so calling
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	private List<CustomerService> customerList;
	private CustomerListAdapter customerListAdapter;

	// 播放的语音内容
	private List<String> playStringList = new ArrayList<>();

	private ImageView btn_voice_play;

	private OnVoicePlayListener onVoicePlayListener;


	@Override
	public void onBindView(Bundle savedInstanceState, View v) {
		this.context = this.getContext();

		v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop();
			}
		});
		((TextView)v.findViewById(R.id.title)).setText("客服列表");
		customer_list = v.findViewById(R.id.cutomer_list);
		no_customer_service = v.findViewById(R.id.no_customer_service_tips);
		tips = v.findViewById(R.id.tips);
		tv_voice_play = v.findViewById(R.id.tv_voice_play);
		btn_voice_play = v.findViewById(R.id.btn_voice_play);




		customerList = new ArrayList<>();
		customerListAdapter = new CustomerListAdapter(customerList);
		customer_list.setAdapter(customerListAdapter);
		// Cancels a task left over from an earlier bind before a new one is created. With no
		// network nothing is fetched, and the empty list stays in place.
		closeTask(customerListTask);
		if (NetWorkTools.isNetworkAvailable(context)) {
			customerListTask = new CustomerListTask(CustomServiceListPageNewFrg.this);
			customerListTask.execute(CUSTOMER_LIST_URL);
		}

	}

	private void closeTask(AsyncTask task) {
		// Null-safe and skips finished tasks. cancel(true) may interrupt the background fetch, and
		// a cancelled task gets onCancelled instead of onPostExecute, so it will not touch the
		// views.
		if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			task.cancel(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onPostExecute from running against the views of a destroyed
		// fragment.
		closeTask(customerListTask);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}


	private String[] voicer = new String[]{"xiaoyan","xiaoyu"};


	int mPercentForBuffering = 0;
	int mPercentForPlaying = 0;
	static class OnVoicePlayListener implements View.OnClickListener {
		private boolean isPausing = false;
		private String content;

		public OnVoicePlayListener(DallasFragment fragment, String content) {
			this.content = content;
			frgWeakReference = new WeakReference<>(fragment);
		}

		private WeakReference<DallasFragment> frgWeakReference;

		@Override
		public void onClick(View view) {
			CustomServiceListPageNewFrg frg = (CustomServiceListPageNewFrg) frgWeakReference.get();

			frg.btn_voice_play.setImageResource(R.drawable.loudspeaker_play);
			// The drawable set from loudspeaker_play must be an AnimationDrawable, otherwise this
			// cast throws ClassCastException.
			frg.animationDrawable = (AnimationDrawable) frg.btn_voice_play.getDrawable();
			frg.animationDrawable.start();
			if(isPausing) {
				if(frg.animationDrawable!=null){
					frg.animationDrawable.start();
				}
				isPausing= false;
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Caches the row's TextView so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tv;
	}

	class CustomerListAdapter extends BaseAdapter {

		private List<CustomerService> customerList;

		public CustomerListAdapter(List<CustomerService> customerList) {
			this.customerList = customerList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than throwing.
			return customerList == null ? 0 : customerList.size();
		}

		@Override
		public Object getItem(int position) {
			return customerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is just its position, so ids are not stable across refills.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the parent does not apply the item root's layout
				// params.
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_textview_item, null);
				holder.tv = convertView.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CustomerService customerService = customerList.get(position);
			holder.tv.setTextColor(getResources().getColor(R.color.customer_prompt_color));
			holder.tv.setPadding(0, 10, 0, 10);
			// show only the first and last two characters of the name
			String name = customerService.getService_name();
			// Masks the middle of the name: "abcdef" gives "ab****ef", "abc" gives "ab****bc"
			// because the ends overlap, "a" gives "a****a", and null gives just "****".
			String first2 = name == null ? "" : name.substring(0, Math.min(2, name.length()));
			String last2 = name == null ? "" : name.substring(Math.max(0, name.length() - 2), name.length());
			String count = customerService.getCount();
			String service_type = customerService.getService_type();
			// The count follows the masked name directly, and a single space comes before the
			// service type.
			holder.tv.setText(first2 + "****" + last2 + count + " " + service_type);
			// A new listener is set on every bind, so a recycled row always carries its current
			// position.
			holder.tv.setOnClickListener(new OnCustomerListener(position));
			return convertView;
		}

		class OnCustomerListener implements View.OnClickListener {

			int position;
			public OnCustomerListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String customerName = customerList.get(position).getService_name();
				// Rows with a null or empty name do nothing; otherwise the full, unmasked name is
				// passed as the "who" argument.
				if (customerName != null && !"".equals(customerName)) {
					CustomServiceOnlineNewFrg frg = new CustomServiceOnlineNewFrg();
					Bundle args = new Bundle();
					args.putString("who", customerName);
					frg.setArguments(args);
					start(frg);
				}
			}
		}
	}

	private CustomerListTask customerListTask;

	static class CustomerListTask extends AsyncTask<String, Integer, String> {

		private WeakReference<DallasFragment> frgWeakReference;

		public CustomerListTask(DallasFragment fragment) {
			frgWeakReference = new WeakReference<>(fragment);
		}

		@Override
		protected String doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			// Runs on a background thread; the raw reply, possibly null, is handed to
			// onPostExecute unparsed.
			return jsonAccount.initData(params[0]);
		}

		/**
		 * Returns null for a null reply or for any JSON error. When IsOK is not "1", this method
		 * sets only IsOk and leaves the list and tips unset.
		 */
		public CustomerListResult getServiceCustomerList(String jsonResult) {
			CustomerListResult listResult = null;
			if (jsonResult != null) {
				listResult = new CustomerListResult();
				try {
					JSONObject object = new JSONObject(jsonResult);
					JSONObject resEntryObject = object.getJSONObject("ServiceListResult");
					listResult.setIsOk(resEntryObject.getString("IsOK"));
					List<CustomerService> customerServiceList = new ArrayList<>();
					// Only a "1" status carries prompt and service_list. Each array entry must
					// have service_name, service_type and count, or the whole result is discarded.
					if ("1".equals(listResult.getIsOk())) {
						listResult.setTips(resEntryObject.getString("prompt"));
						JSONArray jsonArray = resEntryObject.getJSONArray("service_list");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							CustomerService customerService = new CustomerService();
							customerService.setService_name(item.getString("service_name"));
							customerService.setService_type(item.getString("service_type"));
							customerService.setCount(item.getString("count"));
							customerServiceList.add(customerService);
						}
						listResult.setCustomerList(customerServiceList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listResult = null;
				}
			}
			return listResult;
		}


		@Override
		protected void onPostExecute(String s) {
			CustomServiceListPageNewFrg frg = (CustomServiceListPageNewFrg) frgWeakReference.get();
			// Cleared first so that repeated runs do not stack text; the fixed greeting is always
			// the first entry.
			frg.playStringList.clear();
			frg.playStringList.add("欢迎咨询在线客服");

			CustomerListResult listResult = getServiceCustomerList(s);
			if (listResult != null) {
				if ("1".equals(listResult.getIsOk())) {
					// A successful reply with no agents hides the list and shows the empty-state
					// message instead.
					if (listResult.getCustomerList() == null || listResult.getCustomerList().isEmpty()) {
						frg.customer_list.setVisibility(View.GONE);
						frg.no_customer_service.setVisibility(View.VISIBLE);
						frg.playStringList.add("当前无客服在线，请稍候重试。");
					} else {
						frg.playStringList.add(listResult.getTips());
						frg.playStringList.add("当前客服在线如下：");
						StringBuilder name = new StringBuilder();
						for (CustomerService customerService : listResult.getCustomerList()){
							// One builder is reused for each agent and reset to empty on each
							// pass. The masking matches getView, but count and type are joined
							// with no space.
							name.setLength(0);
							name.append(customerService.getService_name().substring(0, Math.min(2, customerService.getService_name().length())));
							name.append("****");
							name.append(customerService.getService_name().substring(Math.max(0, customerService.getService_name().length()-2), customerService.getService_name().length()));
							name.append(customerService.getCount());
							name.append(customerService.getService_type());
							frg.playStringList.add(name.toString());
						}
						frg.customerList.clear();
						frg.customerList.addAll(listResult.getCustomerList());
						frg.customer_list.setVisibility(View.VISIBLE);
						frg.no_customer_service.setVisibility(View.GONE);
						String tips = listResult.getTips();

						// Tips may contain HTML markup; an empty or null tip renders as empty
						// text.
						frg.tips.setText(Html.fromHtml(TextUtils.isEmpty(tips) ? "" : tips));
						frg.customerListAdapter.notifyDataSetChanged();
					}
				} else {
					ToastUtils.showShort(frg.context, listResult.getMsg());
				}
			} else {
				Toast.makeText(frg.context, frg.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				frg.playStringList.add(frg.getResources().getString(R.string.server_error));
			}
			// Entries are joined with no separator into the one string given to the voice-play
			// listener.
			StringBuilder words = new StringBuilder();
			for (String content : frg.playStringList) {
				words.append(content);
			}


			frg.onVoicePlayListener = new OnVoicePlayListener(frg,words.toString());

			// The same listener instance serves both the button and its text label.
			frg.btn_voice_play.setOnClickListener(frg.onVoicePlayListener);
			frg.tv_voice_play.setOnClickListener(frg.onVoicePlayListener);

		}

	}
}
