package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.MyGridView;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import java.util.List;

/**
 * Fragment that defines the adapters for a form's detail view. The outer list has one row per
 * FormDetail.Field, each with a nested list of FormDetail.KVMV items.
 */
public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {

    private Context context;

    /**
     * form info显示列表-不同类型显示不同布局
     */
    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<FormDetail.KVMV> list;

        /**
         * Items are read from list by adapter position. The list is kept as passed, so changes to
         * it show only after the adapter is notified.
         */
        public FormInfoAdapter(FormSliceAdapter formSliceAdapter, FormDetail.Field field, Context context,
                List<FormDetail.KVMV> list, String formCode, int dataLength, LinearLayout title, String tvTitle,
                String rowId) {
            this.context = context;
            this.list = list;
        }

        /**
         * form info不同类型显示不同布局
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each viewType from 0 to 19 maps to exactly one layout and holder class. A value
            // outside that range leaves holder null and returns it.
            RecyclerView.ViewHolder holder = null;
            View view;
            if (viewType == 0) {
                //Title类型
                view = LayoutInflater.from(context).inflate(R.layout.view_sign_details_title, parent, false);
                holder = new TitleViewHolder(view);
            } else if (viewType == 1) {
                //文本输入框-单行
                view = LayoutInflater.from(context).inflate(R.layout.form_item_txt, parent, false);
                holder = new TxTViewHolder(view);
            } else if (viewType == 2) {
                //文本输入框-多行
                view = LayoutInflater.from(context).inflate(R.layout.form_item_input__text,
                        parent, false);
                holder = new TextAreaViewHolder(view);

            } else if (viewType == 3) {
                //Radio Button-开关
                view = LayoutInflater.from(context).inflate(R.layout.form_item_bool,
                        parent, false);
                holder = new BoolViewHoler(view);
            } else if (viewType == 4) {
                //Radio Button-单选
                view = LayoutInflater.from(context).inflate(R.layout.form_item_select_block,
                        parent, false);
                holder = new SelectViewHolder(view);

            } else if (viewType == 5) {
                //Radio Button-单选平铺
                view = LayoutInflater.from(context).inflate(R.layout.form_item_radio,
                        parent, false);
                holder = new RadioViewHolder(view);

            } else if (viewType == 6) {
                //Button button-多选平铺
                view = LayoutInflater.from(context).inflate(R.layout.form_item_select_check_block,
                        parent, false);
                holder = new SelectBlockViewHolder(view);

            } else if (viewType == 7) {
                //下拉框单选
                view = LayoutInflater.from(context).inflate(R.layout.form_item_select,
                        parent, false);
                holder = new SelectCheckViewHolder(view);

            } else if (viewType == 8) {
                //下拉框多选
                view = LayoutInflater.from(context).inflate(R.layout.form_item_drop_down_new,
                        parent, false);
                holder = new DropDownHolder(view);

            } else if (viewType == 9) {
                //输入框-数字
                view = LayoutInflater.from(context).inflate(R.layout.form_item_input_number,
                        parent, false);
                holder = new InputViewHolder(view);

            } else if (viewType == 10) {
                //附件区域-多图片
                view = LayoutInflater.from(context).inflate(R.layout.form_item_pictures_list_new, parent, false);
                holder = new PhotoListViewHolder(view);

            } else if (viewType == 11) {
                //图片类型
                view = LayoutInflater.from(context).inflate(R.layout.form_item_pictures, parent, false);
                holder = new PhotoViewHolder(view);

            } else if (viewType == 12) {
                //附件-下载类型
                view = LayoutInflater.from(context).inflate(R.layout.form_item_down_loading2, parent, false);
                holder = new DownLoadViewHolder(view);

            } else if (viewType == 13) {
                //列表类型
                view = LayoutInflater.from(context).inflate(R.layout.form_item_list, parent, false);
                holder = new ListViewHolder(view);

            } else if (viewType == 14) {
                //线
                view = LayoutInflater.from(context).inflate(R.layout.view_line, parent, false);
                holder = new LineHolder(view);

            } else if (viewType == 15) {
                //表格类型
                view = LayoutInflater.from(context).inflate(R.layout.form_item_data_list, parent, false);
                holder = new DataListViewHolder(view);

            } else if (viewType == 16) {
                //表格分页类型
                view = LayoutInflater.from(context).inflate(R.layout.form_item_data_page, parent, false);
                holder = new DataPageListViewHolder(view);
            } else if (viewType == 17) {
                //标题右侧带链接
                view = LayoutInflater.from(context).inflate(R.layout.view_sign_detail_linkurl, parent, false);
                holder = new LinkUrlViewHolder(view);
            } else if (viewType == 18) {
                //web链接
                view = LayoutInflater.from(context).inflate(R.layout.form_item_web, parent, false);
                holder = new WebLinkViewHolder(view);
            } else if (viewType == 19) {
                view = LayoutInflater.from(context).inflate(R.layout.form_item_hide, parent, false);
                holder = new HideViewHolder(view);
            }


            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final FormDetail.KVMV kvmv = list.get(position);
            // Only view type 11 is bound here. loadPhoto casts the holder to PhotoViewHolder,
            // which holds only because onCreateViewHolder builds that class for type 11.
            if (holder.getItemViewType() == 11) {
                /** 图片显示  先显示Loading */
                loadPhoto(holder, kvmv);
            }
        }

        /**
         * 加载图片
         *
         * @param holder
         * @param kvmv
         */
        private void loadPhoto(final RecyclerView.ViewHolder holder, final FormDetail.KVMV kvmv) {

            //显示Loading
            ((PhotoViewHolder) holder).ll_loading.setVisibility(View.VISIBLE);
            ((PhotoViewHolder) holder).img_loading.setVisibility(View.VISIBLE);
            ((PhotoViewHolder) holder).img_error.setVisibility(View.GONE);
            // The animated loading graphic starts before the real request, so it is already
            // showing while filePath loads.
            Glide.with(context).asGif().load(R.raw.loading).into(((PhotoViewHolder) holder).img_loading);
            ((PhotoViewHolder) holder).tv_load.setText(getString(R.string.imgloading_failed));
            //加载图片
            String filePath = kvmv.getVal();
            // The listener only switches the loading and error overlays. Both callbacks return
            // false, so Glide still delivers the result itself into iv.
            Glide.with(context).load(filePath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //显示点击重新加载
                    ((PhotoViewHolder) holder).img_loading.setVisibility(View.GONE);
                    ((PhotoViewHolder) holder).img_error.setVisibility(View.VISIBLE);
                    ((PhotoViewHolder) holder).tv_load.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry re-runs the whole method on the same holder and item, so the
                            // loading overlay and animation show again before the new request
                            // starts.
                            loadPhoto(holder, kvmv);
                        }
                    });
                    // Returning false lets Glide go on with its own failure handling for iv after
                    // the overlay is switched to the error state.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((PhotoViewHolder) holder).ll_loading.setVisibility(View.GONE);
                    ((PhotoViewHolder) holder).img_loading.setVisibility(View.GONE);
                    ((PhotoViewHolder) holder).tv_load.setVisibility(View.GONE);

                    // Returning false lets Glide set the drawable into iv. Returning true would
                    // hide the overlay but leave iv empty.
                    return false;
                }
            }).into(((PhotoViewHolder) holder).iv);
            ((PhotoViewHolder) holder).iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoDialog photoDialog = new PhotoDialog(context, kvmv.getVal());
                    photoDialog.show();
                }
            });
        }

        /**
         * Span that forwards clicks to the given listener and draws its text in the theme colour
         * with no underline.
         */
        private class Clickable extends ClickableSpan {
            private final View.OnClickListener mListener;


            public Clickable(View.OnClickListener mListener) {

                this.mListener = mListener;
            }

            /**
             * 重写父类点击事件
             */
            @Override
            public void onClick(View view) {

                mListener.onClick(view);
            }

            /**
             * 重写父类updateDraw
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline first. The two lines after
                // it override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme));
            }
        }

        /**
         * Counts one row per KVMV item. The view type decides which layout each row uses.
         */
        @Override
        public int getItemCount() {

            // A null list counts as empty, so the nested list shows no rows instead of throwing.
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        /** ============  标题  ================== */
        public class TitleViewHolder extends RecyclerView.ViewHolder {

            private View severance;

            private TextView key;

            private LinearLayout item;

            public TitleViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = itemView.findViewById(R.id.key);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  线  ================== */
        public class LineHolder extends RecyclerView.ViewHolder {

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

        /** ============  表格列表  ================== */
        public class ListViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_key;

            private TextView tv_title;

            private ImageView iv_announce;
            private TextView tv_date;


            private TextView tv_content;

            private LinearLayout item;

            public ListViewHolder(View itemView) {
                super(itemView);
                iv_announce = (ImageView) itemView.findViewById(R.id.iv_announce);
                tv_key = itemView.findViewById(R.id.tv_key);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_content = itemView.findViewById(R.id.tv_content);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  附件-图片  ================== */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            private ImageView img_loading;

            private ImageView img_error;

            private TextView title;

            private ImageView iv;
            private TextView tv_load;

            private LinearLayout item;

            private LinearLayout ll_loading;

            /**
             * All views are found once per holder. loadPhoto only toggles their visibility and
             * listeners on each bind.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                img_error = itemView.findViewById(R.id.img_error);
                img_loading = itemView.findViewById(R.id.img_loading);
                title = itemView.findViewById(R.id.title);
                tv_load = itemView.findViewById(R.id.tv_load);
                item = itemView.findViewById(R.id.item);
                ll_loading = itemView.findViewById(R.id.ll_loading);
            }
        }

        /** ============  附件-图片  ================== */
        public class PhotoListViewHolder extends RecyclerView.ViewHolder {

            private TextView title;

            private MyGridView gridview;

            private LinearLayout item;

            public PhotoListViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                gridview = itemView.findViewById(R.id.gridview);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  下拉框多选  ================== */
        public class DropDownHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private TextView value;

            private ImageView drop_down;

            private LinearLayout item;

            public DropDownHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                drop_down = itemView.findViewById(R.id.drop_down);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  文本输入框-多行  ================== */
        public class TextAreaViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private EditText value;

            private LinearLayout item;

            public TextAreaViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.vaule_new);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  文本输入框-单行  ================== */
        public class TxTViewHolder extends RecyclerView.ViewHolder {

            private View severance;

            private TextView key;

            private TextView value;

            private LinearLayout item;

            public TxTViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  附件-下载  ================== */
        public class DownLoadViewHolder extends RecyclerView.ViewHolder {

            private TextView attachment_name;

            private LinearLayout item;

            public DownLoadViewHolder(View itemView) {
                super(itemView);
                attachment_name = itemView.findViewById(R.id.attachment_name);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  Radio Button-开关  ================== */
        public class BoolViewHoler extends RecyclerView.ViewHolder {

            private TextView key;

            private TextView value_left;

            private TextView value_right;

            private LinearLayout item;

            public BoolViewHoler(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value_left = itemView.findViewById(R.id.value_left);
                value_right = itemView.findViewById(R.id.value_right);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  Radio Button-单选  ================== */
        public class SelectViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private LinearLayout touch;

            private TextView value;

            private LinearLayout item;

            public SelectViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                touch = itemView.findViewById(R.id.touch);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  Radio Button-单选平铺  ================== */
        public class RadioViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private MyGridView value;

            private LinearLayout item;

            public RadioViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key_new);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  Radio Button-多选平铺  ================== */
        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private MyGridView value;

            private LinearLayout item;

            public SelectBlockViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key_new);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  有下拉选择框的  ================== */
        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private LinearLayout touch;

            private TextView value;

            private LinearLayout item;

            public SelectCheckViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                touch = itemView.findViewById(R.id.touch);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  文本输入框-数字  ================== */
        public class InputViewHolder extends RecyclerView.ViewHolder {

            private TextView key;

            private EditText value;

            private LinearLayout item;

            public InputViewHolder(View itemView) {
                super(itemView);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  表格  ================== */
        public class DataListViewHolder extends RecyclerView.ViewHolder {

            RecyclerView rv_data_list;

            LinearLayout item;

            public DataListViewHolder(View itemView) {
                super(itemView);
                rv_data_list = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  表格分页  ================== */
        public class DataPageListViewHolder extends RecyclerView.ViewHolder {

            TextView tv_previous_page;

            TextView tv_next_page;

            RecyclerView rv_data_page_list;

            TextView tv_page_num;

            TextView tv_index;

            LinearLayout ll_touch;

            LinearLayout item;

            LinearLayout ll_title;

            TextView tv_title;

            public DataPageListViewHolder(View itemView) {
                super(itemView);
                tv_previous_page = (TextView) itemView.findViewById(R.id.tv_previous_page);
                tv_next_page = (TextView) itemView.findViewById(R.id.tv_next_page);
                rv_data_page_list = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
                tv_page_num = itemView.findViewById(R.id.tv_page_num);
                tv_index = itemView.findViewById(R.id.tv_index);
                ll_touch = itemView.findViewById(R.id.ll_touch);
                item = itemView.findViewById(R.id.item);
                ll_title = itemView.findViewById(R.id.ll_title);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }

        /** ============  标题右侧带链接  ================== */
        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {

            private View severance;

            private TextView key;

            private TextView value;

            private LinearLayout item;

            public LinkUrlViewHolder(View itemView) {
                super(itemView);
                severance = itemView.findViewById(R.id.severance);
                key = itemView.findViewById(R.id.key);
                value = itemView.findViewById(R.id.value);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  web链接  ================== */
        public class WebLinkViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_key;

            private ExtendedWebView webview;

            private LinearLayout item;

            public WebLinkViewHolder(View itemView) {
                super(itemView);
                tv_key = itemView.findViewById(R.id.tv_key);
                webview = itemView.findViewById(R.id.webview);
                item = itemView.findViewById(R.id.item);
            }
        }

        /** ============  查看更多  ================== */
        public class HideViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_show_more;

            public HideViewHolder(View itemView) {
                super(itemView);
                iv_show_more = itemView.findViewById(R.id.iv_show_more);

            }
        }
    }

    /* ================  表单层级适配器  ====================== */

    private class FormSliceAdapter extends RecyclerView.Adapter<FormSliceAdapter.ViewHolder> {

        private Context context;

        /**
         * One row per FormDetail.Field. Each row holds its own nested RecyclerView of that field's
         * items.
         */
        private List<FormDetail.Field> list;

        //目标表单编码
        private String formCode;
        private FormSliceAdapter formSliceAdapter;

        public FormSliceAdapter(Context context, List<FormDetail.Field> list, String formCode) {
            this.context = context;
            this.list = list;
            this.formCode = formCode;
            // The adapter keeps a reference to itself so onBindViewHolder can hand it to each
            // nested FormInfoAdapter.
            this.formSliceAdapter = this;
        }

        /**
         * formslice外层布局
         */
        @Override
        public FormSliceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row view itself. The parent
            // is passed only so the layout params resolve.
            View inflate = LayoutInflater.from(context).inflate(R.layout.form_list_list_item, parent, false);
            return new FormSliceAdapter.ViewHolder(inflate);
        }

        /**
         * fieldList单独字段填充
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            FormDetail.Field field = list.get(position);
            // TextUtils.isEmpty treats null and an empty title alike, so a section without a title
            // hides its whole header row.
            if (!TextUtils.isEmpty(field.getTitle())) {
                holder.tv_title.setText(field.getTitle());
                holder.ll_title.setVisibility(View.VISIBLE);
            } else {
                holder.ll_title.setVisibility(View.GONE);
            }
            String student_sign_title = context.getResources().getString(R.string.signature_details);
            // The title is compared with the string for the current locale. A null title never
            // matches, so it falls through to FormInfoAdapter.
            if (student_sign_title.equals(field.getTitle())) {
                // A fresh adapter and layout manager are made on every bind. A recycled row
                // therefore never keeps the previous section's items.
                SignInfoAdapter adapter = new SignInfoAdapter(context, field.getList());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                holder.rv_form_info.setLayoutManager(manager);
                holder.rv_form_info.setAdapter(adapter);
            } else {
                //form info
                FormInfoAdapter adapter = new FormInfoAdapter(formSliceAdapter, field, context, field.getList(), formCode,
                        field.getDataLength(), holder.ll_title, field.getTitle(), field.getRowId());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                holder.rv_form_info.setLayoutManager(manager);
                holder.rv_form_info.setAdapter(adapter);
            }


        }

        @Override
        public int getItemCount() {
            // A null field list counts as empty, so no sections are shown.
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }


        /**
         * Holds the section header views and the nested list that each bind fills.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private View view_dec;

            private TextView tv_title;

            private RecyclerView rv_form_info;

            private LinearLayout ll_title;

            public ViewHolder(View itemView) {
                super(itemView);
                view_dec = itemView.findViewById(R.id.view_dec);
                tv_title = itemView.findViewById(R.id.tv_title);
                rv_form_info = itemView.findViewById(R.id.rv_form_info);
                ll_title = itemView.findViewById(R.id.ll_title);
            }
        }
    }

    /**
     * Pager over views created by the caller. The object returned for each page is the view
     * itself.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPagerAdapter(List<View> list) {
            mViewList = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in mViewList after removal, so the same instance can be added again
            // when its page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each prebuilt view must have no parent when added here. destroyItem keeps that true
            // by removing it from the container.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            // A null view list means zero pages.
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is enough to tie a view to
            // its page.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. A changed
            // mViewList is then shown in full rather than only for new positions.
            return POSITION_NONE;
        }

    }
}
