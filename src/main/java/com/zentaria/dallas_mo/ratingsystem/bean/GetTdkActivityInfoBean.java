/*
 * Defines a response type that adds to CommonResult a list of activity entries. Each entry is a
 * flat set of String values with plain getters and setters and no logic. Every value, including
 * the two color values, stays unparsed text that the caller must interpret.
 */
package com.zentaria.dallas_mo.ratingsystem.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GetTdkActivityInfoBean extends CommonResult {


    /**
     * The field is named List, the same as the java.util.List type; Java keeps type and variable
     * names apart, so this compiles. The field stays null until setList is called.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * One activity entry, Serializable so it can be stored or passed on its own; every field is
     * null until its setter runs.
     */
    public static class ListBean implements Serializable{

        private String Id;
        private String ActivityName;
        private String ImgBg;
        private String ImgButton;
        private String ImgButton1;
        private String ImgBanner01;
        private String ImgBanner02;
        /**
         * Both color values are kept as plain text with no format check, so a bad value passes
         * through this bean unchanged.
         */
        private String ButtonColorVal01;
        private String ButtonColorVal02;


        public String getButtonColorVal01() {
            return ButtonColorVal01;
        }

        public void setButtonColorVal01(String buttonColorVal01) {
            ButtonColorVal01 = buttonColorVal01;
        }

        public String getButtonColorVal02() {
            return ButtonColorVal02;
        }

        public void setButtonColorVal02(String buttonColorVal02) {
            ButtonColorVal02 = buttonColorVal02;
        }

        public String getImgButton1() {
            return ImgButton1;
        }

        public void setImgButton1(String imgButton1) {
            ImgButton1 = imgButton1;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getImgBg() {
            return ImgBg;
        }

        public void setImgBg(String imgBg) {
            ImgBg = imgBg;
        }

        public String getImgButton() {
            return ImgButton;
        }

        public void setImgButton(String imgButton) {
            ImgButton = imgButton;
        }

        public String getImgBanner01() {
            return ImgBanner01;
        }

        public void setImgBanner01(String imgBanner01) {
            ImgBanner01 = imgBanner01;
        }

        public String getImgBanner02() {
            return ImgBanner02;
        }

        public void setImgBanner02(String imgBanner02) {
            ImgBanner02 = imgBanner02;
        }
    }
}
