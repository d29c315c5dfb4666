/*
 * Shows a numbered list of frequently asked questions fetched from a chat-robot FAQ service. When
 * the view is bound, the fragment builds the request from the stored employee number, its
 * encrypted form and the app version, then starts QuestionTask if the network is up. The task
 * fetches JSON off the main thread and parses it into a QuestionBean. Back on the main thread, it
 * fills the ListView through QuestionAdapter. Tapping a row posts that question on the default
 * EventBus and clicks the first child of the parent CustomHome's bottom bar, while the back button
 * pops the parent fragment stack.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.bean.QuestionBean;
import com.zentaria.dallas_mo.custom.bean.QuestionItemBean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用问题
 */
public class CustomServiceQuestionFrg extends DallasFragment implements View.OnClickListener {

    private Context context;
    private Activity aty;
    private TextView title, tv_show_result;
    private Button btn_back;
    /**
     * Kept across task runs so that a later result can check whether the ListView still holds this
     * adapter.
     */
    private QuestionAdapter questionAdapter = null;
    private ListView listview;

    /**
     * 常用问题接口
     */
    private static final String faq_url = "http://service.example:8007/api/chat_robot/faq?sysNum=%s&sourceId=%s&chatUserId=%s&emp_no=%s&v=%s";

    @Override
    public Object setLayout() {
        return R.layout.custom_service_question_frg;
    }

    @Override
    public void onBindView(Bundle bundle, View view) {
        // QuestionTask, the adapter and every toast read this context, so it must be set before
        // initData starts the task.
        this.context = getContext();
        aty = getActivity();

        initView(view);
        initData();
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        tv_show_result = (TextView) view.findViewById(R.id.tv_show_result);
        btn_back = (Button) view.findViewById(R.id.btn_back);
        listview = (ListView) view.findViewById(R.id.listview);

        title.setText("FAQ");
        btn_back.setOnClickListener(this);
    }

    private void initData() {
        try {
            // chatUserId gets the plain employee number and emp_no gets its encrypted form. Any
            // exception while encrypting or formatting is only printed, so the list then stays
            // empty and no message is shown.
            String url = String.format(faq_url,
                    URLEncoder.encode(""),
                    URLEncoder.encode(""),
                    URLEncoder.encode(DallasPreference.getEmpNo()),
                    URLEncoder.encode(AES256Cipher.AES_Encode_Default_Key(DallasPreference.getEmpNo())),
                    URLEncoder.encode(AppUtil.getVersionName()));    // 版本号
            // With no connection no task starts, and the user sees only a short network-error
            // toast.
            if (getNetworkstate()) {
                new QuestionTask().execute(url);
            } else {
                ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // Back pops the parent fragment stack and does not finish the activity.
            getParentFragments().pop();
        }
    }

    /**
     * 自定义适配器
     *
     */
    protected class QuestionAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<QuestionItemBean> list;

        public QuestionAdapter(Context context, List<QuestionItemBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the row id, since the items carry no id of their own
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row brings its child views through the DataWrapper in its tag, so
            // findViewById runs only when a row is first inflated. Every row, new or reused, has
            // its text and click listener reset for the current position.
            DataWrapper wrapper = null;
            LinearLayout ly_parent;
            TextView tv_key, tv_value;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_custom_service_question_item, null);
                ly_parent = (LinearLayout) convertView.findViewById(R.id.ly_parent);
                tv_key = (TextView) convertView.findViewById(R.id.tv_key);
                tv_value = (TextView) convertView.findViewById(R.id.tv_value);

                wrapper = new DataWrapper(ly_parent, tv_key, tv_value);
                convertView.setTag(wrapper);
            } else {
                wrapper = (DataWrapper) convertView.getTag();
                ly_parent = wrapper.ly_parent;
                tv_key = wrapper.tv_key;
                tv_value = wrapper.tv_value;
            }
            final QuestionItemBean item = list.get(position);
            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            tv_key.setText((position + 1) + "");
            tv_value.setText(item.getQuestion());
            // A new listener on each bind ties the click to the item shown now, not to the item
            // the recycled row held before.
            ly_parent.setOnClickListener(new RepairClick(item));

            return convertView;
        }

        /**
         * Holds a row's three child views so that recycled rows skip the lookups.
         */
        class DataWrapper {
            LinearLayout ly_parent = null;
            TextView tv_key = null;
            TextView tv_value = null;

            public DataWrapper(LinearLayout ly_parent, TextView tv_key, TextView tv_value) {
                this.ly_parent = ly_parent;
                this.tv_key = tv_key;
                this.tv_value = tv_value;
            }
        }

        private class RepairClick implements View.OnClickListener {
            private QuestionItemBean item;

            public RepairClick(QuestionItemBean item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Subscribers receive the chosen QuestionItemBean first. Then the parent, which
                // must be a CustomHome or the cast throws, handles a click on the first child of
                // its bottom bar.
                EventBus.getDefault().post(item);
                ((CustomHome) getParentFragments()).onClick(((CustomHome) getParentFragments()).getBottomBar().getChildAt(0));

            }
        }
    }

    /**
     * 获取常用问题
     */
    class QuestionTask extends AsyncTask<String, Void, QuestionBean> {
        /**
         * Both are created in onPreExecute and read later by onPostExecute and the timer, so they
         * exist only once the task has started.
         */
        ProgressDialog progressDialog;
        ConnectTimeOut connectTimeOut;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms is ten minutes, with a tick each 1000 ms.
            connectTimeOut = new ConnectTimeOut(600000, 1000);
            connectTimeOut.start();

            //初始化progress
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Submission in progress, please wait……");
            progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
            progressDialog.show();

        }

        @Override
        protected QuestionBean doInBackground(String... params) {
            // Runs on a background thread. The raw response may be null, and json2QuestionBean
            // turns that into a null result.
            String json = new JsonAccount().initData(params[0]);
            return json2QuestionBean(json);
        }

        private QuestionBean json2QuestionBean(String jsonResult) {
            // Returns null for a null response or for any JSONException, such as a missing result
            // object or a missing field in any topAsk entry. One bad entry therefore discards the
            // whole list.
            if (jsonResult == null)
                return null;
            QuestionBean result = null;
            try {
                result = new QuestionBean();
                JSONObject jsonObject = new JSONObject(jsonResult);
                JSONObject collect = jsonObject.getJSONObject("result");
                // 数据集合
                result.setMessage(collect.getString("message"));
                result.setData(collect.getString("data"));
                result.setStatus(collect.getString("status"));
                result.setTime(collect.getString("time"));
                // 列表数据
                JSONArray jsonArray = collect.getJSONArray("topAsk");
                List<QuestionItemBean> itemList = new ArrayList<>();
                // Entries keep the server's order, and that order becomes the row numbering on
                // screen.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject listJsonObject = jsonArray.getJSONObject(i);    // 单个对象取出
                    QuestionItemBean itemBean = new QuestionItemBean();
                    itemBean.setQuestion(listJsonObject.getString("question"));
                    itemBean.setSolutionId(listJsonObject.getString("solutionId"));

                    itemList.add(itemBean);
                }
                result.setList(itemList);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(QuestionBean bean) {
            super.onPostExecute(bean);
            // Stopping the timer first keeps onFinish from firing after the result has been
            // handled.
            connectTimeOut.cancel();

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (bean != null) {
                // Status "0" is the only success value. With it, an empty or missing list leaves
                // the screen unchanged and shows nothing. Any other status shows the server's
                // message.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // A new adapter over the fresh list is built when none exists or when the
                        // ListView holds a different one. Otherwise the attached adapter is only
                        // told to redraw.
                        if (questionAdapter == null || listview.getAdapter() != questionAdapter) {
                            questionAdapter = new QuestionAdapter(context, bean.getList());
                            listview.setAdapter(questionAdapter);
                        } else {
                            questionAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.show(context, bean.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                // A null bean covers both a failed fetch and a reply that could not be parsed.
                ToastUtils.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
            }
        }

        // 倒计时10分钟去执行,间隔1秒
        class ConnectTimeOut extends CountDownTimer {
            public ConnectTimeOut(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left through integer division, so 599999 ms logs 599.
                LogUtils.d(getClass(), "left time : " + millisUntilFinished / 1000);
            }

            /**
             * cancel(false) does not interrupt doInBackground, and AsyncTask then skips
             * onPostExecute for a cancelled task. That is why the progress dialog is closed here.
             */
            @Override
            public void onFinish() {
                // 取消QuestionTask对象
                QuestionTask.this.cancel(false);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

}
