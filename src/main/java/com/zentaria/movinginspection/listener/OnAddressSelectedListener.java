/*
 * Callback that receives a three-level address selection: the top bean, a ChildBean, and a nested
 * ChildBean2.
 */
package com.zentaria.movinginspection.listener;

import com.zentaria.movinginspection.beans.gsonbean.AddressDataBean;

public interface OnAddressSelectedListener {
    void onSelected(AddressDataBean addressDataBean, AddressDataBean.ChildBean childBean, AddressDataBean.ChildBean.ChildBean2 beanBeanBeanList2);
}
