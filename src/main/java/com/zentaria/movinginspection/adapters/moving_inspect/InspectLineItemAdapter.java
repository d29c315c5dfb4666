/*
 * Binds one row per sign point of an inspection line: the site string is split into a location and
 * a room, one colour taken from the item tints all three texts, and a marker image shows only on
 * the final row.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.application.MineApplication;
import com.zentaria.movinginspection.beans.moving_inspect.InpectLineBean;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class InspectLineItemAdapter extends BaseQuickAdapter<InpectLineBean.DataBean.SignListBean, BaseViewHolder> {



    /**
     * Red by default. This field is reset to red for each row, so a row whose colour is empty,
     * the wrong length or unparsable is drawn red.
     */
    private int mColor = MineApplication.getInstance().getResources().getColor(R.color.colorFF0000);

    InspectLineItemAdapter(int layoutResId, List<InpectLineBean.DataBean.SignListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InpectLineBean.DataBean.SignListBean item) {
       String xcSiteStr = item.getXcSite();
       String xcSite = "";
       String roomNum = "";
       // The string is split at its last space, so "A3 2F 205" gives location "A3 2F" and room "
       // 205" with the leading space kept; a value with no space leaves both views blank.
       if (xcSiteStr.contains(" ")){
           xcSite = xcSiteStr.substring(0,xcSiteStr.lastIndexOf(" "));
           roomNum =xcSiteStr.substring(xcSiteStr.lastIndexOf(" "));
       }

        String color = item.getColor();
       mColor = MineApplication.getInstance().getResources().getColor(R.color.colorFF0000);
       if (!StringUtils.isEmpty(color)){
           // Only values of 6 to 8 characters are parsed, with "#" put in front: "00FF00" gives
           // opaque green, and 8 characters are read with alpha first. A 7-character value makes
           // the parse throw, which is logged, and the row stays red.
           if (color.length()>5 && color.length() <9){
               //有颜色
               try{
                   mColor = Color.parseColor("#"+item.getColor());
               }catch (Exception e){
                   L.e("InspectLineItemAdapter","convert()-"+e);
               }
           }
       }
       helper.setText(R.id.tv_inspect_num,""+item.getNowSign())
                     .setText(R.id.tv_door_address,roomNum)
                     .setText(R.id.tv_floor_address,xcSite);
       helper.setTextColor(R.id.tv_inspect_num,mColor)
               .setTextColor(R.id.tv_door_address,mColor)
               .setTextColor(R.id.tv_floor_address,mColor);
       ImageView mSanImgView = helper.getView(R.id.iv_inspect_line_san);
       int position = getItemPosition(item);
       // The marker is shown only when this row's position plus one equals the list size. Every
       // other row hides it explicitly, because the holder may be reused from the last row.
       if (getData().size() == position+1){
           mSanImgView.setVisibility(View.VISIBLE);
       }else {
           mSanImgView.setVisibility(View.GONE);
       }
    }
}
