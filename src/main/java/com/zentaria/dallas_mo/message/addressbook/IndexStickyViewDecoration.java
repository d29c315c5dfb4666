package com.zentaria.dallas_mo.message.addressbook;

import android.content.Context;

import com.zentaria.dallas_core.ui.view.decoration.CommonItemDecoration;

/**
 * A thin divider under each row of the contact list: the app's common list divider.
 */
public class IndexStickyViewDecoration extends CommonItemDecoration {

    public IndexStickyViewDecoration(Context context) {
        super();
    }
}
