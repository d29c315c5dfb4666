/*
 * Shows one page of a longer role list as a grid of tiles and tracks which tile is selected. Each
 * instance covers page curIndex of pageSize items, so local positions are translated to indexes in
 * the shared unpaged list. clickPosition holds such a global index. A tile click records the index
 * and reports it through RefreshClick, while refreshClickItem sets the selection and rebinds every
 * tile.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.gsonbean.GetMobileInspectionScanPermitBean;
import com.zentaria.movinginspection.utils.DensityUtils;
import com.zentaria.publics.util.ScreenUtils;

import java.util.List;

public class FuncListAdapter extends RecyclerView.Adapter<FuncListAdapter.ViewHolder> {
    private final Context context;
    private final List<GetMobileInspectionScanPermitBean.ListBean> mDatas;// 未分页数据源
    /**
     * Zero-based page number; together with pageSize it fixes which slice of mDatas this adapter
     * shows.
     */
    private final int curIndex;
    private final int pageSize;
    /**
     * Global index into mDatas, not a position within this page.
     */
    private int clickPosition = 0;
    private RefreshClick refreshClick;

    public FuncListAdapter(Context context, List<GetMobileInspectionScanPermitBean.ListBean> list, int curIndex, int pageSize, int clickPosition) {
        this.context = context;
        this.mDatas = list;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.clickPosition = clickPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_view_item_func_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Converts the page-local position to a list index; for example, on page 1 with pageSize
        // 6, position 3 reads list index 9.
        int index = position + curIndex * pageSize;
        GetMobileInspectionScanPermitBean.ListBean data = mDatas.get(index);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.flRoot.getLayoutParams();
        // Three tiles per row share the screen width minus 60dp, which matches the 10dp left and
        // right margins of three tiles. With a 1080px screen and dp2px(60) at 180px, the width is
        // 300px and the height, kept at a 197:138 ratio, is 210px.
        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(60)) / 3.0);
        layoutParams.height = (int) (layoutParams.width / 197.0 * 138.0);
        layoutParams.setMargins(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);

        // Compared against the global index, so the highlight appears on at most one page.
        if (index != clickPosition) {
            holder.ivIcon.setVisibility(View.GONE);
            holder.flRoot.setBackgroundResource(R.drawable.bg_white_line_corner_5);
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.flRoot.setBackgroundResource(R.drawable.bg_theme_5);
        }
        holder.tvTitle.setText(data.getRoleName());

        // Captures this bind's index and data. The click stores the selection but does not rebind,
        // so tiles change appearance only after refreshClickItem or another rebind.
        holder.flRoot.setOnClickListener(v -> {
            clickPosition = index;
            if (refreshClick != null) refreshClick.onItemClick(index, data);
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the same global index as onBindViewHolder, so ids differ between pages.
        return position + (long) curIndex * pageSize;
    }

    @Override
    public int getItemCount() {
        // Full pages get pageSize items and the last page gets the remainder. With 10 items and
        // pageSize 6, page 0 holds 6 items and page 1 holds 4.
        return mDatas.size() <= ((curIndex + 1) * pageSize) ? mDatas.size() - curIndex * pageSize : pageSize;
    }

    /**
     * Takes a global index and rebinds all tiles, so the old highlight clears and the new one
     * shows.
     */
    public void refreshClickItem(int index) {
        clickPosition = index;
        notifyDataSetChanged();
    }

    public void setRefreshClick(RefreshClick refreshClick) {
        this.refreshClick = refreshClick;
    }

    /**
     * Receives the clicked tile's global index and its bean.
     */
    public interface RefreshClick {
        void onItemClick(int index, GetMobileInspectionScanPermitBean.ListBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flRoot;
        private ImageView ivIcon;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            flRoot = itemView.findViewById(R.id.fl_root);
            ivIcon = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
