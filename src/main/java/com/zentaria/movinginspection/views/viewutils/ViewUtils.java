/*
 * Holds shared view helpers. One builds a horizontal attachment strip whose taps open remote
 * files, local images and local videos in different viewers. The other formats a number and name
 * pair for list display.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.adapters.query.ImageHorAdapter;
import com.zentaria.movinginspection.atys.query.ShowPhotoOrVideoActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.luck.picture.lib.PictureSelector;

import java.util.List;

public class ViewUtils {
    // 展示附件 RecyclerView 初始化
    public static ImageHorAdapter initShowFileRv(BaseFragment fragment, RecyclerView rv,
                                                 List<ImageVideoTempBean.DataBean> data) {
        // Uses the fragment's host activity as the context.
        return initShowFileRv(fragment.getActivity(), rv, data);
    }

    // 展示附件 RecyclerView 初始化
    public static ImageHorAdapter initShowFileRv(Activity mContext, RecyclerView rv,
                                                 List<ImageVideoTempBean.DataBean> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);

        ImageHorAdapter adapter = new ImageHorAdapter(data);
        rv.setAdapter(adapter);
        // A single Intent is reused for every tap, and each branch that starts it sets both URL
        // and FileType, so values from an earlier tap are overwritten.
        Intent intent = new Intent(mContext, ShowPhotoOrVideoActivity.class);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ImageVideoTempBean.DataBean bean = (ImageVideoTempBean.DataBean) adapter1.getData().get(position);
            if (bean != null && !StringUtils.isEmpty(bean.getAnnexPath())) {
                String path = bean.getAnnexPath();
                // The "http" prefix also matches https. Remote files open in
                // ShowPhotoOrVideoActivity as VIDEO when annexType is "1", and as IMAGE otherwise.
                if (path.startsWith("http")) {// 网络图片
                    intent.putExtra("URL", path);
                    intent.putExtra("FileType", "1".equals(bean.getAnnexType()) ? "VIDEO" : "IMAGE");
                    mContext.startActivity(intent);
                } else {
                    // Local videos go to PictureSelector's external player instead of the
                    // activity.
                    if ("1".equals(bean.getAnnexType())) { // 本地播放视频
                        PictureSelector.create(mContext).externalPictureVideo(StringUtils.isEmpty(bean.getAnnexPath()) ?
                                "" : bean.getAnnexPath());
                    } else {// 本地图片
                        intent.putExtra("URL", StringUtils.isEmpty(bean.getAnnexPath()) ? "" : bean.getAnnexPath());
                        intent.putExtra("FileType", "IMAGE");
                        mContext.startActivity(intent);
                    }
                }
            } else {
                ToastUtils.showLongToast(mContext, "文件地址不存在");
            }
        });
        return adapter;
    }

    // 列表显示 工号(姓名)
    public static String showUserEmpAndName(String num, String name) {
        if (StringUtils.isEmpty(num)) {
            if (StringUtils.isEmpty(name)) {
                return "";
            }
            return name;
        } else {
            if (StringUtils.isEmpty(name)) {
                return num;
            }
            return num + "(" + name + ")";
        }
    }
}
