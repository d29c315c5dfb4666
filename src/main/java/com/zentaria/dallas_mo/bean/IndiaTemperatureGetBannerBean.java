package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of H5-IndiaTemperature-GetBanner-IWX: the banner images and the pages they open.
 */
public class IndiaTemperatureGetBannerBean extends CommonResult {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable {
        private String Url;
        private String ImageUrl;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            this.Url = url;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.ImageUrl = imageUrl;
        }
    }
}
