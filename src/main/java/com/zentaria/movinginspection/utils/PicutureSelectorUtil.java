/*
 * A lazily created singleton that opens the PictureSelector camera or gallery for images or for a
 * video, with result code 1000. Each open method first checks the limit: 5 images, or 1 video.
 * When the limit is reached, it shows a toast and returns an empty list. Otherwise it copies the
 * caller's list. getChooseLocalMedias then removes from the caller's own list the items of the
 * other media type and any cropped items, and records each one with its original index. The
 * trimmed list goes to the selector as preselected media, and the removed records are returned.
 */
package com.zentaria.movinginspection.utils;

import android.app.Activity;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.BeforeRemoveLocalMedias;
import com.zentaria.movinginspection.views.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PicutureSelectorUtil {

    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully built, as
     * double-checked locking needs.
     */
    private volatile static PicutureSelectorUtil instance;

    private PicutureSelectorUtil() {
    }

    public static PicutureSelectorUtil getInstance() {
        if (instance == null) {
            // The lock is DialogUtils.class; the second null check inside it makes two threads
            // that both passed the first check create only one instance.
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new PicutureSelectorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Full when the image count is 5 or more. It then shows a toast and returns true.
     */
    public boolean isOverTotalImage(Activity activity, List<LocalMedia> selectList){

        // Only entries whose mime type counts as an image are counted, so 4 images plus 1 video
        // gives 4, and the list is not full.
        int count = 0;
        for (LocalMedia localMedia : selectList){
            if (PictureMimeType.isHasImage(localMedia.getMimeType())){
                count++;
            }
        }
        if (count >= 5){
            ToastUtils.showLongToast(activity,"照片数量不能超过5张");
            return true;
        }
        return false;

    }

    /**
     * Full when exactly one video is in the list; it then shows a toast and returns true.
     */
    public boolean isOverTotalVideo(Activity activity,List<LocalMedia> selectList){

        int count = 0;
        for (LocalMedia localMedia : selectList){
            if (PictureMimeType.isHasVideo(localMedia.getMimeType())){
                count++;
            }
        }
        if (count == 1){
            ToastUtils.showLongToast(activity,"视频数量不能超过1条");
            return true;
        }
        return false;
    }

    /**
     * Opens the camera for images with a fixed limit of 5, whatever was removed; it changes
     * selectList in place.
     */
    public List<BeforeRemoveLocalMedias> openCameraImage(Activity activity,List<LocalMedia> selectList){

        boolean isOverTotal = isOverTotalImage(activity,selectList);
        ArrayList<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();
        if (isOverTotal) return beforeRemoveLocalMedias;

        // The copy is needed because selectList shrinks during removal; looping over the copy
        // keeps each recorded index equal to the item's original position.
        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);
        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, true);

        // The trimmed selectList is handed to the selector as its preselected media.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(5)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(1000);

        return beforeRemoveLocalMedias;
    }
    /**
     * Same as openCameraImage, except the limit is 5 minus the removed count; for [img, video,
     * img] the video at index 1 is removed, so the limit is 4 and two images stay preselected.
     */
    public List<BeforeRemoveLocalMedias> openCameraImage1(Activity activity,List<LocalMedia> selectList){

        boolean isOverTotal = isOverTotalImage(activity,selectList);
        List<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();
        if (isOverTotal) return beforeRemoveLocalMedias;

        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);
        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, true);

        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(5 - beforeRemoveLocalMedias.size())
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(1000);
        return beforeRemoveLocalMedias;
    }

    /**
     * Opens the camera for one video of at most 15 seconds; passing false to getChooseLocalMedias
     * strips images and cropped items instead.
     */
    public List<BeforeRemoveLocalMedias> openCameraVideo(Activity activity,List<LocalMedia> selectList){

        boolean isOverTotal = isOverTotalVideo(activity,selectList);
        ArrayList<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();
        if (isOverTotal) return beforeRemoveLocalMedias;

        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);
        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, false);

        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .videoMaxSecond(15)
                .forResult(1000);

        return beforeRemoveLocalMedias;
    }

    /**
     * Gallery image picking with a fixed limit of 5, and no video preview because only images are
     * listed.
     */
    public List<BeforeRemoveLocalMedias> selectGalleryImage(Activity activity,List<LocalMedia> selectList){
        boolean isOverTotal = isOverTotalImage(activity,selectList);
        ArrayList<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();

        if (isOverTotal) return beforeRemoveLocalMedias;

        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);
        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, true);

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(5)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(1000);

        return beforeRemoveLocalMedias;
    }

    /**
     * Gallery video picking with a limit of 1, after the image entries are stripped from
     * selectList.
     */
    public List<BeforeRemoveLocalMedias> selectGalleryVideo(Activity activity,List<LocalMedia> selectList){

        boolean isOverTotal = isOverTotalVideo(activity,selectList);

        ArrayList<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();
        if (isOverTotal) return beforeRemoveLocalMedias;

        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);

        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, false);

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(1000);


        return beforeRemoveLocalMedias;
    }
    /**
     * Like selectGalleryImage, but the limit is 5 minus the number of removed entries, as in
     * openCameraImage1.
     */
    public List<BeforeRemoveLocalMedias> selectGalleryImage1(Activity activity,List<LocalMedia> selectList){
        boolean isOverTotal = isOverTotalImage(activity,selectList);
        List<BeforeRemoveLocalMedias> beforeRemoveLocalMedias = new ArrayList<>();

        if (isOverTotal) return beforeRemoveLocalMedias;

        List<LocalMedia> oldSelectList = new ArrayList<>();
        oldSelectList.addAll(selectList);
        //最终需要选择的本地图片
        getChooseLocalMedias(oldSelectList, selectList, beforeRemoveLocalMedias, true);

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(5 - beforeRemoveLocalMedias.size())
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(1000);
        return beforeRemoveLocalMedias;
    }

    /**
     * An entry is removed when isHasVideo equals isImage, meaning it is of the other media type,
     * or when its cut path is non-empty, whatever its type. For example [imgA, vidB, imgC with cut
     * path] with isImage true leaves [imgA] and records vidB at 1 and imgC at 2.
     */
    private void getChooseLocalMedias(List<LocalMedia> oldSelectList, List<LocalMedia> newSelectList, List<BeforeRemoveLocalMedias> beforeRemoveLocalMedias, boolean isImage){
        // The snapshot is a copy of this list, so an empty list means nothing is removed or
        // recorded.
        if (!newSelectList.isEmpty()){
            for (int i = 0; i < oldSelectList.size(); i++) {
                LocalMedia localMedia = oldSelectList.get(i);
                String cutPath = localMedia.getCutPath();
                if ((PictureMimeType.isHasVideo(localMedia.getMimeType()) == isImage || !StringUtils.isEmpty(cutPath))){
                    // This removes by object from the caller's list; i indexes the unchanged
                    // snapshot.
                    newSelectList.remove(oldSelectList.get(i));
                    BeforeRemoveLocalMedias beforeRemoveLocalMedia = new BeforeRemoveLocalMedias();
                    beforeRemoveLocalMedia.setIndex(i);
                    beforeRemoveLocalMedia.setLocalMedia(oldSelectList.get(i));
                    beforeRemoveLocalMedias.add(beforeRemoveLocalMedia);
                }
            }
        }
    }


}
