package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.CommonResult;
import java.util.List;

/**
 * Reply of APPFrame-GetHomeSettingInfo: the home sections in order, whether to rebuild them, and the face tips.
 */
public class GetHomeSettingInfoBean extends CommonResult {
    private String IsRefresh;
    private String FaceTips;
    private List<SectionItem> list;

    public String getIsRefresh() {
        return IsRefresh;
    }

    public void setIsRefresh(String isRefresh) {
        this.IsRefresh = isRefresh;
    }

    public String getFaceTips() {
        return FaceTips;
    }

    public void setFaceTips(String faceTips) {
        this.FaceTips = faceTips;
    }

    public List<SectionItem> getList() {
        return list;
    }

    public void setList(List<SectionItem> list) {
        this.list = list;
    }

    public static class SectionItem extends HomeFirstItem {
        private String ModuleNameTamil;
        private String MenuNameKanada;

        public String getModuleNameTamil() {
            return ModuleNameTamil;
        }

        public void setModuleNameTamil(String moduleNameTamil) {
            this.ModuleNameTamil = moduleNameTamil;
        }

        public String getMenuNameKanada() {
            return MenuNameKanada;
        }

        public void setMenuNameKanada(String menuNameKanada) {
            this.MenuNameKanada = menuNameKanada;
        }
    }
}
