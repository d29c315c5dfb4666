package com.zentaria.dallas_mo.signforverification;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormTrack;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.view.ExpandTextView3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * description：表单跟踪 新界面
 */
public class AtyFormsTrackNew extends DallasFragment implements View.OnClickListener{
    private Context context;
    private ProgressDialog pDialog;
    private static final String SAVEPATH = AppContants.SYS_DIR_CONF.SpFile_save_dirpath;
    View view1;

    /**
     * Renders the step timeline: a connector above, a dot and a connector below, then the step
     * name, time and message.
     */
    private class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.ViewHolder> {
        private Context context;
        private List<FormTrack.KVMV> list;

        public SignInfoAdapter(Context mContext, List<FormTrack.KVMV> mList) {
            this.context = mContext;
            this.list = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.form_sign_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int i) {
            // NO_POSITION is -1, and list.get(-1) would throw.
            if (i == RecyclerView.NO_POSITION) return;
            final FormTrack.KVMV kvmv = list.get(i);
            // The first row hides the connector above its dot and the last row hides the one
            // below. With a single row, the first branch wins, so its lower connector stays
            // visible.
            if (i == 0) {
                holder.view1.setVisibility(View.INVISIBLE);
                holder.view3.setVisibility(View.VISIBLE);
            } else {
                if (i == list.size() - 1) {
                    holder.view3.setVisibility(View.INVISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                } else {
                    holder.view3.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                }
            }
            // Fields are joined with "%&&%". key holds state, step name, time and message at
            // indexes 0-3, and val holds three colour strings. String.split drops trailing empty
            // parts, so an empty last field leaves a shorter array, and key[3] or val[2] then
            // throws.
            String[] key = kvmv.getKey().split("%&&%");
            String[] val = kvmv.getVal().split("%&&%");
            // Only states "0", "1" and "2" set colours. Any other value keeps whatever colours the
            // recycled holder last had. view2's background must be a GradientDrawable, or the cast
            // throws.
            if ("0".equals(key[0])) {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_black));
                GradientDrawable gd = (GradientDrawable) holder.view2.getBackground();
                gd.setColor(getResources().getColor(R.color.form_black));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_black));
            } else if ("1".equals(key[0])) {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_black));
                GradientDrawable gd = (GradientDrawable) holder.view2.getBackground();
                gd.setColor(getResources().getColor(R.color.theme));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_gray));
            } else if ("2".equals(key[0])) {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_gray));
                GradientDrawable gd = (GradientDrawable) holder.view2.getBackground();
                gd.setColor(getResources().getColor(R.color.form_gray));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }

            // Views are recycled, so every optional text is reset to GONE before being shown
            // again. Otherwise a row without a time or message would keep the previous row's
            // values.
            holder.tv_step_name.setVisibility(View.GONE);
            holder.tv_opt_time.setVisibility(View.GONE);
            holder.tv_opt_explain.setVisibility(View.GONE);
            String strKey = key[1].trim().toString();
            if (!TextUtils.isEmpty(strKey)) {
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, and that aborts the bind.
                holder.tv_step_name.setTextColor(Color.parseColor(val[0]));
                holder.tv_step_name.setVisibility(View.VISIBLE);
                boolean isExpand = true;
                String text = "";
                holder.tv_step_name.showKeyText(context, isExpand, text);
                holder.tv_step_name.setText(ToDBC(stringFilter(key[1])), false, new ExpandTextView3.Callback() {
                    @Override
                    public void onExpand() {
                        holder.ll_unfold.setVisibility(View.VISIBLE);
                        holder.tv_unfold.setText(getString(R.string.pack_up));
                        holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_up_form);
                        // This writes back the value already stored. The stored state only flips
                        // in the ll_unfold click handler.
                        kvmv.setExpanded(kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }

                    @Override
                    public void onCollapse() {
                        holder.ll_unfold.setVisibility(View.VISIBLE);
                        holder.tv_unfold.setText(getString(R.string.develop));
                        holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_down_form);
                        kvmv.setExpanded(kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }

                    @Override
                    public void onLoss() {
                        holder.ll_unfold.setVisibility(View.GONE);
                    }
                });
                // Expansion state lives on the row item, not the holder, so it is re-applied on
                // every bind and survives recycling.
                kvmv.setExpanded(kvmv.isExpanded());
                holder.tv_step_name.setChanged(kvmv.isExpanded());
                holder.ll_unfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle the stored state first, then push it to the view, so the next
                        // bind shows the same state.
                        kvmv.setExpanded(!kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }
                });
            }
            String sTime = key[2].trim().toString();
            if (!TextUtils.isEmpty(sTime)) {
                holder.tv_opt_time.setText(key[2]);
                holder.tv_opt_time.setTextColor(Color.parseColor(val[1]));
                holder.tv_opt_time.setVisibility(View.VISIBLE);
            }
            String sMessage = key[3].trim().toString();
            if (!TextUtils.isEmpty(sMessage)) {
                holder.tv_opt_explain.setText(key[3]);
                holder.tv_opt_explain.setTextColor(Color.parseColor(val[2]));
                holder.tv_opt_explain.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of throwing.
            return null == list ? 0 : list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private View view1;
            private View view2;
            private View view3;
            private ExpandTextView3 tv_step_name;
            private TextView tv_opt_time;
            private TextView tv_opt_explain;
            private TextView tv_unfold;
            private ImageView iv_arrow;
            private LinearLayout ll_unfold;

            public ViewHolder(View itemView) {
                super(itemView);
                view1 = itemView.findViewById(R.id.viewUp);
                view2 = itemView.findViewById(R.id.viewMiddle);
                view3 = itemView.findViewById(R.id.viewDown);
                tv_step_name = (ExpandTextView3) itemView.findViewById(R.id.tv_step_name);
                tv_opt_time = (TextView) itemView.findViewById(R.id.tv_opt_time);
                tv_opt_explain = (TextView) itemView.findViewById(R.id.tv_opt_explain);
                tv_unfold = (TextView) itemView.findViewById(R.id.tv_unfold);
                iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll_unfold = (LinearLayout) itemView.findViewById(R.id.ll_unfold);
            }
        }

    }

    /**
     * The constructor runs on the caller's thread, not in run(), so it must be created on a thread
     * that can show a dialog.
     */
    public class DownloadThread extends Thread {
        private String filePath;
        private String netPath;
        private String fileName;

        public DownloadThread(String filePath,
                              String netPath, String fileName) {
            this.filePath = filePath;
            this.netPath = netPath;
            this.fileName = fileName;

            pDialog = new ProgressDialog(context,
                    ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(context.getResources().getString(R.string.loding));
            pDialog.show();
            // Not cancelable, so the dialog stays up until run() dismisses it in the finally
            // block.
            pDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            HttpsURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile fos = null;
            try {
                URL url = new URL(netPath);
                // netPath must be an https URL. Any other scheme fails this cast, and the generic
                // catch then posts message 8.
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the read timeout is set, 30000 ms, so connecting uses the default timeout.
                conn.setReadTimeout(30000);
                int rspHead = conn.getResponseCode();

                // The save directory is created before writing, because filePath is expected to
                // sit inside SAVEPATH.
                File dirFiles = new File(SAVEPATH);
                if (!dirFiles.exists()) {
                    dirFiles.mkdirs();
                }

                if (rspHead == 200) {
                    is = conn.getInputStream();
                    // In "rwd" mode each write of file content is flushed to storage
                    // synchronously.
                    fos = new RandomAccessFile(filePath, "rwd");
                    byte[] buf = new byte[1024 * 3];
                    int len = -1;
                    while ((len = is.read(buf)) != -1) {
                        if (len < 0) {
                            System.out.println("len = " + len);
                        }
                        fos.write(buf, 0, len);
                    }
                    // On success the handler gets message 16 with a Bundle holding FilePath and
                    // FileName.
                    Message msg = Message.obtain();
                    msg.what = 16;
                    Bundle extras = new Bundle();
                    extras.putString("FilePath", filePath);
                    extras.putString("FileName", fileName);
                    msg.obj = extras;
                    handler.sendMessage(msg);

                    if (null != is) {
                        is.close();
                    }
                    fos.close();
                } else {
                    Toast.makeText(
                            context,
                            getResources().getString(
                                    R.string.download_failed2), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (java.net.SocketException e) {
                e.printStackTrace();
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every other failure posts message 8 with the same two Bundle keys as success.
                Message msg = Message.obtain();
                msg.what = 8;
                Bundle extras = new Bundle();
                extras.putString("FilePath", filePath);
                extras.putString("FileName", fileName);
                msg.obj = extras;
                handler.sendMessage(msg);
            } finally {
                // On success fos was already closed. Closing a RandomAccessFile a second time has
                // no effect.
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // pDialog is nulled after dismissing, so whichever path ran first is the only one
                // that dismisses it.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }
    }

    class RvDataPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        RvDataPageListSinglePageBean rvDataPageListSinglePageBean;

        @Override
        public int getItemCount() {
            // rvDataPageListSinglePageBean must be assigned before the adapter is attached,
            // because a null bean or list throws here.
            return rvDataPageListSinglePageBean.getList().size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public MyHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        class HideHolder extends RecyclerView.ViewHolder {
            private ImageView iv_show_more;

            public HideHolder(View itemView) {
                super(itemView);
                iv_show_more = itemView.findViewById(R.id.iv_show_more);
            }
        }

        class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
                item = itemView.findViewById(R.id.item);
            }
        }

        class LinkUrlHolder extends RecyclerView.ViewHolder {
            TextView key;
            TextView value;
            LinearLayout item;

            public LinkUrlHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

    }

    /**
     * 表单翻页逻辑实现
     */
    class DataPageListPageIndex {
        int index;
        int total;
        int postIndex;
        int pageNum;

        public DataPageListPageIndex(int index, int total, int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
            // pageNum always starts at 0. Only index, total and postIndex come from the caller.
            this.pageNum = 0;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPostIndex() {
            return postIndex;
        }

        public void setPostIndex(int postIndex) {
            this.postIndex = postIndex;
        }

    }

    class GirdViewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String[] imgs;

        public GirdViewAdapter(Context context, String[] imgs) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // imgs must be non-null.
            return imgs.length;
        }

        @Override
        public Object getItem(int position) {
            return imgs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder gridViewHolder;
            // The holder is stored as the view's tag, so a recycled convertView skips inflating
            // and the findViewById lookups.
            if (convertView == null) {
                gridViewHolder = new GridViewHolder();
                convertView = inflater.inflate(R.layout.forms_track_photo_list_gridview_item, null);
                gridViewHolder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
                gridViewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            String img = imgs[position];

            // Glide clears the recycled ImageView's earlier request, so a late load cannot land on
            // the wrong cell.
            Glide.with(context)
                    .load(img)
                    .into(gridViewHolder.img_pic);
            // A new listener is set on every bind so a recycled cell opens its current image, not
            // the old one.
            gridViewHolder.img_pic.setOnClickListener(new GridViewClick(img));
            return convertView;
        }

        class GridViewHolder {
            ImageView img_pic = null;
            TextView tv = null;
        }

        private class GridViewClick implements View.OnClickListener {

            private String img;

            public GridViewClick(String img) {
                this.img = img;
            }

            @Override
            public void onClick(View v) {
                new PhotoDialog(context, img).show();
            }
        }
    }

    /**
     * 表单翻页逻辑实现
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;

        }

        //判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the page View itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        //销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view must not already have a parent, so a page has to be removed in destroyItem
            // before it is added again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }


        //返回要滑动的view的个数
        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so changes
            // to mViewList show up.
            return POSITION_NONE;
        }
    }

    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        DataPageListPageIndex AlldataPageListPageIndex;
        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        /**
         * Each view type is a distinct power of two.
         */
        private final int TXT_TYPE = 1;
        private final int LINE_FEED_TYPE = 2;
        private final int PICTURE_TYPE = 4;
        private final int LIST_TYPE = 8;
        private final int WEB_LINK_TYPE = 16;
        private final int DOWN_LOAD_TYPE = 32;
        private final int PICTURE_LIST_TYPE = 64;
        private final int DROP_DOWN_TYPE = 128;
        private final int TITLE_TYPE = 256;
        private final int DATA_PAGE_LIST_TYPE = 32768;
        private final int DATA_LIST_TYPE = 65536;
        private final int LINK_URL_TYPE = 131072;
        private final int HIDE_TYPE = 262144;
        private String mFormCode = "";
        private Context context;
        private List<FormTrack.KVMV> list;
        private String dataLength;
        private View mView;
        private String mTitle;
        private FormSliceAdapter formSliceAdapter;
        private FormTrack.Field mPosition;
        private String rowId;

        public FormInfoAdapter(FormSliceAdapter formSliceAdapter, FormTrack.Field mPosition, Context context,
                               List<FormTrack.KVMV> list, String mFormCode, String dataLength, View mView, String mTitle, String rowId) {
            this.context = context;
            this.list = list;
            this.mFormCode = mFormCode;
            this.dataLength = dataLength;
            this.mView = mView;
            this.mTitle = mTitle;
            this.formSliceAdapter = formSliceAdapter;
            this.mPosition = mPosition;
            this.rowId = rowId;
            //超出显示条数的条目隐藏，并在末尾追加一个“展开”条目
            if (dataLength != null && !"".equals(dataLength) && this.list.size() > Integer.parseInt(this.dataLength)) {
                for (int i = 0; i < this.list.size(); i++) {
                    if (i < Integer.parseInt(this.dataLength)) {
                        this.list.get(i).setHide(false);
                    } else {
                        this.list.get(i).setHide(true);
                    }
                }
                FormTrack.KVMV kvmv = new FormTrack.KVMV();
                kvmv.setKeyType("hide_type_zzy");
                kvmv.setHide(true);
                // The marker is only appended when the last row is not already one, so building a
                // second adapter over the same list does not add it twice.
                if (!"hide_type_zzy".equals(this.list.get(this.list.size() - 1).getKeyType())) {
                    this.list.add(kvmv);
                }
            }
        }
    }
}
