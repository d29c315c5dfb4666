package com.zentaria.dallas_mo.signforverification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.dialog.PhotoDialog;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.signforverification.bean.FormDetail;
import com.zentaria.dallas_mo.signforverification.bean.RvDataPageListSinglePageBean;
import com.zentaria.dallas_mo.view.ExpandTextView3;
import java.util.List;

public class AtyMOFormSignInfoNew extends DallasFragment implements View.OnClickListener {
    private Context context;
    View view2;

    /**
     * Paging state for a DataPageList. pageNum counts the pages already requested and starts at 0
     * for each new instance.
     */
    class DataPageListPageIndex{

        int index = 0;
        int total = 0;
        int postIndex = 0;
        //请求过的页数
        int pageNum = 0;

        public DataPageListPageIndex(int index, int total,int postIndex) {
            this.index = index;
            this.total = total;
            this.postIndex = postIndex;
            //请求过的页数
            pageNum = 0;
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

    private class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.ViewHolder> {

        private Context context;
        private List<FormDetail.KVMV> list;

        public SignInfoAdapter(Context context, List<FormDetail.KVMV> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false keeps the item's layout params, and
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.form_sign_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final SignInfoAdapter.ViewHolder holder, int position) {
            //position:流程进度节点的位置
            final FormDetail.KVMV kvmv = list.get(position);
            // The first node hides its upper connector and the last hides its lower one. With a
            // single item only the first branch runs, so the lower connector stays visible.
            if(position == 0){
                holder.view1.setVisibility(View.INVISIBLE);
                holder.view3.setVisibility(View.VISIBLE);
            }else if(position == list.size() - 1){
                holder.view3.setVisibility(View.INVISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
            }else{
                holder.view3.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
            }

            //key格式：状态%&&%名称%&&%时间%&&%说明；val为名称、时间、说明的颜色，以%&&%分隔
            String strVal[] = kvmv.getKey().split("%&&%");
            // The val must hold the colors for name, time and explanation at indexes 0, 1 and 2,
            // each in a form Color.parseColor accepts. Otherwise it throws
            // IllegalArgumentException.
            String strColor[] = kvmv.getVal().split("%&&%");

            //虚线连接已办赋黑,代办主题色,未办赋灰
            if("0".equals(strVal[0]))
            {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.view2.getBackground()).setColor(getResources().getColor(R.color.form_black));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_black));
            }
            else if("1".equals(strVal[0]))
            {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.view2.getBackground()).setColor(getResources().getColor(R.color.theme));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }
            else if("2".equals(strVal[0]))
            {
                holder.view1.setBackgroundColor(getResources().getColor(R.color.form_gray));
                ((GradientDrawable)holder.view2.getBackground()).setColor(getResources().getColor(R.color.form_gray));
                holder.view3.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }

           //设置标题 时间 属性
            holder.tv_step_name.setVisibility(View.GONE);
            holder.tv_opt_time.setVisibility(View.GONE);
            holder.tv_opt_explain.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(strVal[1].trim().toString()))
            {
                holder.tv_step_name.setTextColor(Color.parseColor(strColor[0]));
                holder.tv_step_name.setVisibility(View.VISIBLE);
                holder.tv_step_name.showKeyText(context,true,"");
                holder.tv_step_name.setText(ToDBC(stringFilter(strVal[1])), false ,new ExpandTextView3.Callback() {
                    @Override
                    public void onExpand() {
                        holder.ll_unfold.setVisibility(View.VISIBLE);
                        // The label reads "收起" while expanded and "展开" while collapsed, and the
                        // arrow icon matches.
                        holder.tv_unfold.setText("收起");
                        holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_up_form);
                        kvmv.setExpanded(kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }

                    @Override
                    public void onCollapse() {
                        holder.ll_unfold.setVisibility(View.VISIBLE);
                        holder.tv_unfold.setText("展开");
                        holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_down_form);
                        kvmv.setExpanded(kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }

                    @Override
                    public void onLoss() {
                        // This hides the toggle row entirely when ExpandTextView3 reports onLoss.
                        holder.ll_unfold.setVisibility(View.GONE);
                    }
                });
                kvmv.setExpanded(kvmv.isExpanded());
                // This applies the item's stored expanded state to the reused text view after its
                // text is set.
                holder.tv_step_name.setChanged(kvmv.isExpanded());

                holder.ll_unfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state is stored on the item, not the holder, so it survives
                        // recycling. setChanged pushes the new state to the view.
                        kvmv.setExpanded(!kvmv.isExpanded());
                        holder.tv_step_name.setChanged(kvmv.isExpanded());
                    }
                });
            }

            if (!TextUtils.isEmpty(strVal[2].trim().toString())) {
                holder.tv_opt_time.setText(strVal[2]);
                holder.tv_opt_time.setTextColor(Color.parseColor(strColor[1]));
                holder.tv_opt_time.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(strVal[3].trim().toString())) {
                holder.tv_opt_explain.setText(strVal[3]);
                holder.tv_opt_explain.setTextColor(Color.parseColor(strColor[2]));
                holder.tv_opt_explain.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View view1,view2,view3;
            private ExpandTextView3 tv_step_name;
            private TextView tv_opt_time,tv_opt_explain,tv_unfold;
            private ImageView iv_arrow;
            private LinearLayout ll_unfold;

            public ViewHolder(View view) {
                super(view);
                view1 = view.findViewById(R.id.viewUp);
                view2 = view.findViewById(R.id.viewMiddle);
                view3 = view.findViewById(R.id.viewDown);
                tv_step_name = (ExpandTextView3) view.findViewById(R.id.tv_step_name);
                tv_opt_time = (TextView) view.findViewById(R.id.tv_opt_time);
                tv_opt_explain = (TextView) view.findViewById(R.id.tv_opt_explain);
                tv_unfold = (TextView) view.findViewById(R.id.tv_unfold);
                iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
                ll_unfold = (LinearLayout) view.findViewById(R.id.ll_unfold);
            }
        }
    }

    class GirdViewAdapter extends BaseAdapter{

        private Context context = null;
        private LayoutInflater inflater = null;
        private String[] imgs;
        /**
         * context是上下文引用
         * imgs是要展示的图片地址数组
         * */
        public GirdViewAdapter(Context context,String[] imgs){
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgs = imgs;
        }
        @Override
        public int getCount() {
            // imgs must not be null, because its length is read directly.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            DataWrapper wapper = null;
            // Reused rows keep their ImageView in a DataWrapper tag, so findViewById runs only
            // once per inflated row.
            if(convertView == null){
                // With a null root, the layout params declared on the item's root element are not
                // applied.
                convertView = inflater.inflate(R.layout.forms_track_photo_list_gridview_item,
                        null);
                ImageView img_pic = (ImageView)convertView.findViewById(R.id.img_pic);
                wapper = new DataWrapper(img_pic);
                convertView.setTag(wapper);
            }else{
                wapper = (DataWrapper)convertView.getTag();
            }

            ImageView img_pic = wapper.img_pic;
            //给ImageView设置资源
            String strUrl = imgs[position];
            // Glide clears any earlier request on the same ImageView, so a reused row does not
            // show the previous picture.
            Glide.with(context).load(strUrl).into(img_pic);

            // The listener is replaced on every bind so a reused row opens its current URL.
            img_pic.setOnClickListener(new GridViewClick(strUrl));

            return convertView;
        }

        class DataWrapper{
            ImageView img_pic = null;
            public DataWrapper(ImageView img_pic){
                this.img_pic = img_pic;
            }
        }

        private class GridViewClick implements View.OnClickListener{
            private String img = null;

            public GridViewClick(String img){
                this.img= img;
            }
            @Override
            public void onClick(View v) {
                //首先新建一个Dialog对象
                PhotoDialog dialog = new PhotoDialog(context,this.img);
                //调用show方法显示即可
                dialog.show();

            }


        }

    }

    private class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private View mView;
        DataPageListPageIndex AlldataPageListPageIndex;

        List<RvDataPageListSinglePageBean> AllrvDataPageListSinglePageBeanList;
        private FormSliceAdapter formSliceAdapter;
        private FormDetail.Field mPosition;
        /**
         * View type values only need to be distinct for RecyclerView. Powers of two are used, so
         * LINK_URL_TYPE is 131072 and HIDE_TYPE is 262144.
         */
        private final int TXT_TYPE = 1;         //文本：共用
        private final int PHOTO_TYPE = 2;       //图片：共用
        private final int DROP_DOWN_TYPE = 3;   //下拉
        private final int DOWN_LOAD_TYPE = 4;    //下载附件
        private final int TITLE_TYPE = 8;         //文本：仅标题
        private final int LINE_FEED_TYPE = 16;         //文本：单独占一行
        private final int LIST_TYPE = 32;
        private final int WEB_LINK_TYPE = 64;
        private final int PICTURE_LIST_TYPE = 128;
        private final int TEXT_AREA_TYPE = 256;
        private final int SELECT_TYPE = 512;
        private final int BOOL_TYPE = 1024;
        private final int RADIO_TYPE = 2048;
        private final int SELECT_BLOCK_TYPE = 4096;
        private final int INPUT_TYPE = 8192;
        private final int SELECT_CHECK_TYPE = 16384;
        private final int DATA_PAGE_LIST_TYPE = 32768;
        private final int DATA_LIST_TYPE = 65536;
        private final int LINK_URL_TYPE = 65536*2;
        private final int HIDE_TYPE = 65536*4;
        private List<FormDetail.KVMV> list;
        private Context context;
        private String dataLength;
        private String mFormCode = "";

        private String rowId;
        private String mTitle;

        public FormInfoAdapter(FormSliceAdapter formSliceAdapter,FormDetail.Field position,Context context, List<FormDetail.KVMV> list, String mFormCode, String dataLength, View mView, String mTitle,String rowId) {
            this.context = context;
            this.list = list;
            this.mFormCode = mFormCode;
            this.dataLength = dataLength;
            this.mView = mView;
            this.mTitle = mTitle;
            this.formSliceAdapter = formSliceAdapter;
            this.mPosition = position;
            this.rowId = rowId;
            //超过注册实例展示的长度后，收缩显示
            if(dataLength != null && !"".equals(dataLength) && list.size() > Integer.parseInt(this.dataLength)){
                for(int i=0;i<list.size();i++){
                    if(i<Integer.parseInt(this.dataLength)){
                        list.get(i).setHide(false);
                    }else{
                        list.get(i).setHide(true);
                    }
                }
                //最后一条数据添加隐藏收起展开
                FormDetail.KVMV kvmv = new FormDetail.KVMV();
                // This key type is mapped to HIDE_TYPE in getItemViewType.
                kvmv.setKeyType("hide_type_zzy");
                kvmv.setHide(true);
                // The marker is added only if the last item is not already one, so building the
                // adapter again on the same list does not stack markers. On a second pass the old
                // marker sits at or past dataLength and is simply hidden again.
                if(!("hide_type_zzy".equals(list.get(list.size()-1).getKeyType()))){
                    list.add(kvmv);
                }
            }
        }

        @Override
        public int getItemViewType(int pos) {

            // A null or empty key type falls back to plain text, and so does any unlisted type in
            // the final else.
            if (TextUtils.isEmpty(list.get(pos).getKeyType())) {
                return TXT_TYPE;
            }

            if (list.get(pos).getKeyType().equals("Text"))
                return TXT_TYPE;
            else if (list.get(pos).getKeyType().equals("Picture"))   //照片类：标题 + 图片
                return PHOTO_TYPE;
            else if (list.get(pos).getKeyType().equals("DownLoad"))//附件
                return DOWN_LOAD_TYPE;
            else if (list.get(pos).getKeyType().equals("Title"))//标题
                return TITLE_TYPE;
            else if (list.get(pos).getKeyType().equals("LineFeed"))//直接在下一行显示
                return LINE_FEED_TYPE;
            else if (list.get(pos).getKeyType().equals("List"))
                return LIST_TYPE;
            else if (list.get(pos).getKeyType().equals("WebLink"))
                return WEB_LINK_TYPE;
            else if (list.get(pos).getKeyType().equals("PictureList"))
                return PICTURE_LIST_TYPE;
            else if (list.get(pos).getKeyType().equals("Dropdown"))
                return DROP_DOWN_TYPE;
            else if (list.get(pos).getKeyType().equals("TextArea"))
                return TEXT_AREA_TYPE;
            else if (list.get(pos).getKeyType().equals("Select"))
                return SELECT_TYPE;
            else if (list.get(pos).getKeyType().equals("Boolean"))
                return BOOL_TYPE;
            else if (list.get(pos).getKeyType().equals("Radio"))
                return RADIO_TYPE;
            else if (list.get(pos).getKeyType().equals("SelectBlock"))
                return SELECT_BLOCK_TYPE;
            else if (list.get(pos).getKeyType().equals("Input"))
                return INPUT_TYPE;
            else if (list.get(pos).getKeyType().equals("SelectCheck"))
                return SELECT_CHECK_TYPE;
            else if (list.get(pos).getKeyType().equals("DataPageList"))
                return DATA_PAGE_LIST_TYPE;
            else if (list.get(pos).getKeyType().equals("DataList"))
                return DATA_LIST_TYPE;
            else if (list.get(pos).getKeyType().equals("LinkUrl"))
                return LINK_URL_TYPE;
            else if (list.get(pos).getKeyType().equals("hide_type_zzy"))
                return HIDE_TYPE;
            else
                return TXT_TYPE;
        }

    }
}
