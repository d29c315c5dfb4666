/*
 * Fills item_query_image rows with image or video attachments. Each bind first cancels the
 * animator from the row's previous bind and shows the play icon only for video-type entries. It
 * then starts a repeating level animation on the ImageView and loads the URL with Glide, and the
 * load listener stops the animation on success or failure. The animator is kept as a view tag so
 * that a later bind of the recycled view can find it.
 */
package com.zentaria.movinginspection.adapters.query;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class ImageHorAdapter extends BaseQuickAdapter<ImageVideoTempBean.DataBean, BaseViewHolder> {

    public ImageHorAdapter(List<ImageVideoTempBean.DataBean> data) {
        super(R.layout.item_query_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageVideoTempBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.images_iv);
        // Stops the animator left by the previous binding of this row, if any.
        Object oldAnim = imageView.getTag(R.id.images_iv);
        // The view's own id is the tag key. A missing tag or one that is not an animator is
        // ignored.
        if (oldAnim instanceof ObjectAnimator) {
            ((ObjectAnimator) oldAnim).cancel();
        }
        // An annex type of exactly "1" shows the play overlay. Any other value, including null,
        // hides it, which also resets recycled rows.
        helper.setVisible(R.id.play_iv, "1".equals(item.getAnnexType()));
        String url=item.getImageUrl();
        L.d("图片或视频地址",url);
        if (!StringUtils.isEmpty(url)){
            // Sweeps the drawable level over its full 0 to 10000 range every 800 ms and repeats
            // without end, since -1 means infinite. It keeps running until the listener or the
            // next bind cancels it.
            ObjectAnimator anim = ObjectAnimator.ofInt(imageView, "ImageLevel", 0, 10000);
            anim.setDuration(800);
            anim.setRepeatCount(-1);
            anim.start();
            // The animator is stored before the load starts so that a rebind while loading can
            // still cancel it.
            imageView.setTag(R.id.images_iv, anim);
            Glide.with(getContext()).load(url).placeholder(R.drawable.loadinggif)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            anim.cancel();
                            // Returning false leaves Glide to apply the error drawable itself. The
                            // success callback likewise returns false so the loaded drawable is
                            // still set.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            anim.cancel();
                            return false;
                        }
                    })
                    .error(R.mipmap.image_error).into(imageView);
        }else {
            // With no URL the image is cleared. Any earlier animator was already cancelled at the
            // top of the method.
            imageView.setImageDrawable(null);
        }
    }
}
