package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.beans.recyclerviewbean.ChooseContractsSelectBean;
import com.zentaria.movinginspection.contract.ChooseContracts;
import com.zentaria.movinginspection.presenter.ChooseContractsPresenter;

import java.util.List;

/**
 * Loads the e-mail recipients of the user, grouped by the first letter of their names.
 */
public interface ContactsData extends ChooseContracts.View {

    default void getContactsList(String tag) {
        new ChooseContractsPresenter(this).getContractsList(tag);
    }

    @Override
    default void loadContractsListSuccess(List<ChooseContractsSelectBean> list) {
        setContactsList(list);
    }

    void setContactsList(List<ChooseContractsSelectBean> list);
}
