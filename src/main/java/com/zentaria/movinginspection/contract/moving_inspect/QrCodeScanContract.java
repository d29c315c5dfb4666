/*
 * Resolves a scanned QR code, sent together with the user number, into address items; on success
 * the view receives them as a list of address data beans for display or selection.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.AddressBean;

import java.util.List;

/**
 * Describe:  QrCodeScanContract
 */
public class QrCodeScanContract {
    public interface Presenter {

        /**
         * 根据二维码获取Index
         *
         * @param QRCodeIndex 二维码
         */
        void getAddressItem(String s_user_no, String QRCodeIndex);
    }

    public interface View  extends BaseView {

        /**
         * 地址加载成功
         *
         * @param list 地址
         */
        void loadAddressItemSuccess(List<AddressBean.DataBean> list);
    }

}
