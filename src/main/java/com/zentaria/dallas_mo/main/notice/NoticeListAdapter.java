/*
 * Binds each NoticeItemBean to a notice row. The text comes from the Tamil or the default title,
 * chosen by the int stored under "arrmote_language" in the "logout" SPUtils store. Rows whose
 * DetailFlag is "N" show the first content entry's title inline; after layout, that text collapses
 * to 8 lines with an expand/stow toggle when it is longer. Other rows show a check-detail link
 * handled by onClick, which marks the notice read on the server and locally and, for PageType 2,
 * opens FrgWebView through the parent fragment. The inner NoticeContentAdapter renders content
 * entries, using tvSetParColor to colour a substring described as "start,count".
 */
package com.zentaria.dallas_mo.main.notice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.adapter.QuickAdapter;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends QuickAdapter<NoticeItemBean> implements View.OnClickListener {
    /**
     * These are the ReadFlag values compared against; they pick the read or unread icon and, in
     * tvSetValue and the content adapter, the text colour.
     */
    private static final String READ = "Y";
    private static final String NO_READ = "N";
    /**
     * Used only by onClick, to reach the parent fragment's support delegate so the web page can be
     * started.
     */
    private final DallasFragment FRAGMENT;
    private Context context;
    private List<NoticeItemBean> objects = new ArrayList<>();


    public NoticeListAdapter(int layoutResId, List<NoticeItemBean> data, Context context, DallasFragment fragment) {
        super(layoutResId, data);
        this.FRAGMENT = fragment;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NoticeItemBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvPushTime = helper.getView(R.id.tv_push_time);
        TextView tvDetail = helper.getView(R.id.tv_detail);
        TextView lvNotice = helper.getView(R.id.lv_notice);
        ImageView img_level = helper.getView(R.id.img_level);
       // Only element 0 of this list is read below, so every item needs at least one content entry
       // or get(0) throws.
       final List<NoticeContentItemBean> noticeContentItemBeans = item.getNoticeContentItemBeans();
        // Language rule used throughout this class: 0 or -1 (SPUtils returns -1 when the key is
        // absent) shows Title; 1 shows TitleTamil, falling back to Title when TitleTamil is empty;
        // 2 shows Title.
        if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {

                    if (TextUtils.isEmpty(item.getTitleTamil())){
                        tvTitle.setText(item.getTitle());
                    }else {
                        tvTitle.setText(item.getTitleTamil());
                    }


            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                tvTitle.setText(item.getTitle());
            }
        } else {
            tvTitle.setText(item.getTitle());
        }
        tvPushTime.setText(item.getPushTime());
        // The same language rule applies to the first content entry's title, which becomes the
        // row's body text.
        if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                if (TextUtils.isEmpty(noticeContentItemBeans.get(0).getTitleTamil())){
                    lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
                }else {
                    lvNotice.setText(noticeContentItemBeans.get(0).getTitleTamil());
                }
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
            }
        } else {
            lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
        }
        // "N" rows expand inline. Every other value takes the check-detail branch, which opens a
        // separate page on click.
        if (item.getDetailFlag().equals("N")) {
            // The check runs after the view is laid out, because getWidth returns 0 before layout
            // and then every text would count as longer than 8 lines.
            lvNotice.post(new Runnable() {
                @Override
                public void run() {
                    TextPaint paint = lvNotice.getPaint();
                    paint.setTextSize(lvNotice.getTextSize());
                    // Collapse to 8 lines with a "detail" toggle when the shown text is longer than that
                    int measureText = (int) paint.measureText(lvNotice.getText().toString());
                    // This treats the text's single-line pixel width as a rough line count. For
                    // example, a view 300 px wide with text measuring 2500 px gives 2500 > 2400,
                    // so the text is collapsed and the toggle shown; text measuring 2000 px hides
                    // the toggle.
                    if (measureText > lvNotice.getWidth() * 8) {
                        tvDetail.setVisibility(View.VISIBLE);
                        tvDetail.setText(context.getResources().getString(R.string.detail));
                        tvDetail.setTextColor(context.getResources().getColor(R.color.tv_color));
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_message_detail);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvDetail.setCompoundDrawables(null, null, drawable1, null);
                        lvNotice.setEllipsize(TextUtils.TruncateAt.END);
                        lvNotice.setMaxLines(8);
                    } else {
                        tvDetail.setVisibility(View.GONE);
                    }
                }
            });
            if (item.getReadFlag().equals(READ)) {
                img_level.setBackgroundResource(R.drawable.icon_see_finish);

            } else {
                img_level.setBackgroundResource(R.drawable.icon_no_see);
            }
            // The expanded state is stored on the first content bean. Each tap flips it, switching
            // between an 8-line ellipsized view with the detail label and unlimited lines with the
            // stow label.
            tvDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noticeContentItemBeans.get(0).isOpen()) {
                        tvDetail.setText(context.getResources().getString(R.string.detail));
                        tvDetail.setTextColor(context.getResources().getColor(R.color.tv_color));
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_message_detail);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvDetail.setCompoundDrawables(null, null, drawable1, null);
                        lvNotice.setEllipsize(TextUtils.TruncateAt.END);
                        lvNotice.setMaxLines(8);
                        noticeContentItemBeans.get(0).setOpen(false);
                    } else {
                        tvDetail.setText(context.getResources().getString(R.string.stow));
                        tvDetail.setTextColor(context.getResources().getColor(R.color.theme));
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_message_stow);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvDetail.setCompoundDrawables(null, null, drawable1, null);
                        lvNotice.setMaxLines(Integer.MAX_VALUE);
                        noticeContentItemBeans.get(0).setOpen(true);
                    }
                    // After maxLines changes, the text is set again using the same language rule
                    // as at bind time.
                    if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                        if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                            if (TextUtils.isEmpty(noticeContentItemBeans.get(0).getTitleTamil())){
                                lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
                            }else {
                                lvNotice.setText(noticeContentItemBeans.get(0).getTitleTamil());
                            }
                        } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                            lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
                        }
                    } else {
                        lvNotice.setText(noticeContentItemBeans.get(0).getTitle());
                    }
                }
            });
        } else {
            // The row's item is stored as the tag so the shared onClick below can tell which
            // notice was tapped. Both read states use the theme colour, and only the icon differs.
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setTag(item);
            tvDetail.setText(context.getResources().getString(R.string.check_detail));
            tvDetail.setCompoundDrawables(null, null, null, null);
            tvDetail.setOnClickListener(this);
            if (item.getReadFlag().equals(READ)) {
                img_level.setBackgroundResource(R.drawable.icon_see_finish);
                tvDetail.setTextColor(context.getResources().getColor(R.color.theme));
            } else {
                img_level.setBackgroundResource(R.drawable.icon_no_see);
                tvDetail.setTextColor(context.getResources().getColor(R.color.theme));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The read-flag update is sent without waiting for its result, and the local flag is set
        // to "Y" at once. The adapter is not notified here, so the row's icon changes only when it
        // is next bound.
        final NoticeItemBean tag = (NoticeItemBean) v.getTag();
        updateBrowse(tag.getId());
        tag.setReadFlag("Y");
        Bundle args = new Bundle();
        // Only PageType 2 opens a page; any other type just marks the notice read.
        if (tag.getPageType() == 2) {
            FrgWebView frgWebView = new FrgWebView();
            frgWebView.setArguments(args);
            // The web page receives WEB_URL and a TITLE chosen by the same language rule as the
            // row title.
            args.putString("WEB_URL", tag.getWebUrl());
            if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                    if (TextUtils.isEmpty(tag.getTitleTamil())){
                        args.putString("TITLE", tag.getTitle());
                    }else {
                        args.putString("TITLE", tag.getTitleTamil());
                    }
                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                    args.putString("TITLE", tag.getTitle());
                }
            } else {
                args.putString("TITLE", tag.getTitle());
            }
            frgWebView.setArguments(args);
            // The page is pushed through the parent of the fragment passed to the constructor, not
            // through that fragment itself.
            FRAGMENT.getParentFragments().getSupportDelegate().start(frgWebView);
        }

    }



    /**
     * The text is set first through tvSetValue, then one substring may be recoloured. parColor
     * holds "start,count"; for example, "3,4" with "#FF0000" colours characters 3 to 6, with the
     * span ending before index 7. An empty start becomes -1 and an empty count becomes 0, and
     * either one leaves the plain text in place. color must be a value Color.parseColor accepts.
     */
    private void tvSetParColor(TextView tv, String s, String parColor, String color, String readFlag) {
        tvSetValue(tv, s, readFlag);
        if (!s.isEmpty() && !parColor.isEmpty()) {
            String start = parColor.substring(0, parColor.indexOf(","));
            String count = parColor.substring(parColor.indexOf(",") + 1, parColor.length());
            int startIndex = start.isEmpty() ? -1 : Integer.parseInt(start);
            int countIndex = count.isEmpty() ? 0 : Integer.valueOf(count);
            if (startIndex >= 0 && countIndex != 0) {
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, startIndex + countIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        }
    }

    /**
     * An empty value hides the view. Otherwise "N" sets black text and "Y" sets theme_gray; any
     * other flag leaves the current colour as it is.
     */
    private void tvSetValue(TextView view, String value, String readFlag) {
        if (value.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
            if (readFlag.equals(NO_READ)) {
                view.setTextColor(Color.BLACK);
            } else if (readFlag.equals(READ)) {
                view.setTextColor(context.getResources().getColor(R.color.theme_gray));
            }
        }

    }

    /**
     * A ListView adapter over one notice's content entries. The single readFlag it receives sets
     * the colour of every row.
     */
    protected class NoticeContentAdapter extends BaseAdapter {
        private List<NoticeContentItemBean> list;
        private String readFlag;

        public NoticeContentAdapter(List<NoticeContentItemBean> list, String readFlag) {
            this.list = list;
            this.readFlag = readFlag;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public NoticeContentItemBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v;
            // Standard view recycling: a new row is inflated only when none is handed in, and its
            // ViewHolder travels in the view tag so lookups by id happen once per row.
            if (view == null) {
                v = LayoutInflater.from(NoticeListAdapter.this.context).inflate(R.layout.fragment_notice_content_item, null);
                v.setTag(new ViewHolder(v));
            } else {
                v = view;
            }
            initializeViews(getItem(i), (ViewHolder) v.getTag());
            return v;
        }

        /**
         * @param holder The holder in which you place the data for a cell
         */
        private void initializeViews(NoticeContentItemBean object, ViewHolder holder) {
            if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {

                        if (TextUtils.isEmpty(object.getTitleTamil())){
                            holder.tv_title.setText(object.getTitle());
                        }else {
                            holder.tv_title.setText(object.getTitleTamil());
                        }

                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                    holder.tv_title.setText(object.getTitle());
                }
            } else {
                holder.tv_title.setText(object.getTitle());
            }

            // The title colour follows the notice's read flag: black for unread, theme_gray for
            // read.
            if (readFlag.equals(NO_READ)) {
                holder.tv_title.setTextColor(Color.BLACK);
            } else if (readFlag.equals(READ)) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.theme_gray));
            }
            // The content value goes through tvSetParColor, so an empty value hides tv_content.
            tvSetParColor(holder.tv_content, object.getValue(), object.getColorLength(), object.getColor(), readFlag);
        }

        protected class ViewHolder {
            private TextView tv_title;
            private TextView tv_content;


            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Posts the notice Id with no success, error or failure callback, so neither the result nor a
     * failure reaches the caller.
     */
    private void updateBrowse(String id) {
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("UPD_READ_FLAG_API_ID")
                .params("Id", id)
                .params("Func", "APPFrame-Push-UpdReadFlag")
                .build().post();
    }
}
