/*
 * Presenter contract with one request method that takes a caller tag string.
 */
package com.zentaria.movinginspection.contract.spot_check;

public interface GetPowersTypePresenter {

    void getContactsType(String tag);
}
