/*
 * Binds picked media items to thumbnail cells. convert tries four path getters in turn, using
 * filePathIsEmpty to decide when to move on, then loads the chosen path through GlideUtils or
 * clears the image. It also shows the video badge only for video mime types.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.GlideUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AttachmentAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public AttachmentAdapter(List<LocalMedia> data) {
        super(R.layout.attachment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {

        // The fallback order is the Android Q copy path, then the original path, then the path,
        // then the real path. A candidate is skipped whenever filePathIsEmpty rejects it.
        String compressPath = item.getAndroidQToPath();
        if (filePathIsEmpty(compressPath)) {
            compressPath = item.getOriginalPath();
        }
        if (filePathIsEmpty(compressPath)) {
            compressPath = item.getPath();
        }
        if (filePathIsEmpty(compressPath)) {
            // The real path is used whenever it is non-empty, even without a listed extension,
            // because the check below tests only emptiness.
            compressPath = item.getRealPath();
        }

        ImageView iv = helper.getView(R.id.content_iv);
        //加载图片
        if (!StringUtils.isEmpty(compressPath)) {
            GlideUtils.show(getContext(), iv, compressPath);
        } else {
            // Cleared explicitly because rows are recycled and would otherwise keep a previous
            // item's picture.
            iv.setImageDrawable(null);
        }
        //视频标识
        boolean isVideo = PictureMimeType.isHasVideo(item.getMimeType());
        helper.setGone(R.id.type_iv, !isVideo);
    }

    /**
     * True for null or empty paths and for paths not ending in .mp4, .jpg, .png or .jpeg in
     * all-lowercase or all-uppercase. A path like "a.Jpg" therefore counts as empty and falls
     * through to the next getter.
     */
    private boolean filePathIsEmpty(String path) {
        return StringUtils.isEmpty(path) ||
                (!path.endsWith(".mp4") && !path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".jpeg")
                        && !path.endsWith(".MP4") && !path.endsWith(".JPG") && !path.endsWith(".PNG") && !path.endsWith(".JPEG"));
    }
}
