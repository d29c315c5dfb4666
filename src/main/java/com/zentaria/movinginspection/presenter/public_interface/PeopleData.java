package com.zentaria.movinginspection.presenter.public_interface;

/**
 * The lookups of a people block: the person types and the person's data.
 */
public interface PeopleData extends SelectedType2Data, UserInfo2Data {
}
