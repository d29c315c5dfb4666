/*
 * Loads the mail-recipient contact list for the logged-in user and turns it into an alphabetically
 * grouped list for the view. getContractsList posts the saved employee number with empty park and
 * section filters. On success it drops entries without a name and tags each remaining entry with
 * the pinyin first letter of its name. It then sorts by that letter with sortList and puts a title
 * item before each letter group. The view gets loadContractsListSuccess only when at least one
 * named contact survives.
 */
package com.zentaria.movinginspection.presenter;

import android.text.TextUtils;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.ContractsBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;
import com.zentaria.movinginspection.contract.ChooseContracts;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.Cn2Spell;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseContractsPresenter implements ChooseContracts.Presenter {

    // 展示界面接口
    private ChooseContracts.View mView;

    public ChooseContractsPresenter(ChooseContracts.View view) {
        mView = view;
    }

    @Override
    public void getContractsList(String mPlantUrl) {
        mView.showLoading(null);
        //分场查询上级接口
        Map<String, Object> map = new HashMap<>();
        // Read from SPUtils, so the employee number must already be saved before this request is
        // useful.
        String trim = SPUtils.getUserEmpNo();
        map.put("park", "");
        map.put("section", "");
        map.put("s_user_no", trim);

        NetWorkUtils.getInstance().POST_JSON(mPlantUrl, "/mail/send/person/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String json) {
                mView.dismissLoading();
                if (!TextUtils.isEmpty(json)) {
                    ContractsBean contractsBean = GsonUtils.getGsonData(json, ContractsBean.class);
                    // Returns after loading has been dismissed, so the view gets neither a success
                    // nor a failure call; the same silent end happens when every name is blank.
                    if (contractsBean == null || contractsBean.getData() == null) {
                        return;
                    }
                    //首字母排序后直接显示
                    List<ContractsBean.DataBean> newData = contractsBean.getData();
                    //去除空值
                    List<ContractsBean.DataBean> contractsSelectList = new ArrayList<>();
                    for (ContractsBean.DataBean dataBean : newData) {
                        if(!StringUtils.isEmpty(dataBean.getName())){
                            contractsSelectList.add(dataBean);
                        }
                    }

                    // Holds each first letter that already has a title item. For example, after
                    // groups A and C it reads "AC", and contains() decides whether a new title is
                    // needed.
                    StringBuffer buffer = new StringBuffer();

                    if(!contractsSelectList.isEmpty()){
                        //对中文名字获取首字母
                        for (ContractsBean.DataBean dataBean : contractsSelectList) {
                            dataBean.setFirstChar(Cn2Spell.getPinYinFirstLetter(dataBean.getName()));
                        }
                        //对首字母进行排序
                        List<ContractsBean.DataBean> sortResultList = sortList(contractsSelectList);

                        ArrayList<ChooseContractsSelectBean> chooseContractsSelectBeans = new ArrayList<>();
                        for (ContractsBean.DataBean dataBean : sortResultList) {
                            //list item
                            ContractsBean.DataBean bean = new ContractsBean.DataBean(dataBean.getId(),dataBean.getEmpNo(),dataBean.getName(),dataBean.getMail(),dataBean.getTelephone(),dataBean.getPhone(), R.mipmap.ic_head_icon,false);
                            ChooseContractsSelectBean bean1 = new ChooseContractsSelectBean(bean);
                            if (!buffer.toString().contains(dataBean.getFirstChar())) {
                                //TitleBean（title项）
                                ChooseContractsSelectBean titleBean = new ChooseContractsSelectBean(true,dataBean.getFirstChar());
                                //添加头标签
                                chooseContractsSelectBeans.add(titleBean);
                                chooseContractsSelectBeans.add(bean1);
                                //将headStr拼凑进buffer
                                buffer.append(dataBean.getFirstChar());
                            } else {
                                //如果包含了headStr对应的title项,继续遍历
                                for (int i = 0; i < chooseContractsSelectBeans.size(); i++) {
                                    if (TextUtils.equals(chooseContractsSelectBeans.get(i).getHeadStr(), dataBean.getFirstChar())) {

                                        //则将该条目添加到对应的位置
                                        chooseContractsSelectBeans.add(i + 1, bean1);
                                        break;
                                    }
                                }
                            }
                        }

                        if(chooseContractsSelectBeans.isEmpty()){
                            return;
                        }

                        mView.loadContractsListSuccess(chooseContractsSelectBeans);
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                mView.showFail(code, msg);
                mView.dismissLoading();
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
                mView.dismissLoading();
            }
        });
    }

    /**
     * Sorts the given list in place by firstChar and returns the same list object.
     * Collections.sort is stable, so entries with equal letters keep the order the server sent
     * them in.
     */
    private List<ContractsBean.DataBean> sortList(List<ContractsBean.DataBean> contractsSelectList) {
        Collections.sort(contractsSelectList, (o1, o2) -> {
            // Turns compareTo into -1, 0 or 1. The ordering is the same as comparing the two
            // strings directly.
            if (o1.getFirstChar().compareTo(o2.getFirstChar()) < 0) {
                return -1;
            } else if (o1.getFirstChar().compareTo(o2.getFirstChar()) == 0) {
                return 0;
            } else {
                return 1;
            }
        });
        return contractsSelectList;
    }
}
