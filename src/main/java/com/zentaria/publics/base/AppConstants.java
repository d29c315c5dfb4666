/*
 * Shared constants: codes for choosing between adding images or videos, a maximum recording time,
 * and a key string.
 */
package com.zentaria.publics.base;

public interface AppConstants {
    /**
     * 选择添加图片 视频 类型
     */
    int ADD_IMAGE_VIDEO_TYPE = 1;
    /**
     * 添加图片
     */
    int IMAGE_TYPE = 2;
    /**
     * 添加视频
     */
    int VIDEO_TYPE = 3;
    /**
     * 最长录制时间
     */
    int TIME_MAX = 60;
    String EMAIL_ADD_PERSON_KEY = "email_person";
}
