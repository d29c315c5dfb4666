/*
 * Builds the bottom tab bar of the customer service home screen. Three tabs, each with an English
 * label, a Tamil label and an icon, are mapped to the fragment each one shows, and the map is
 * handed to the supplied builder. Icons are passed as android.resource URI strings produced by
 * imageTranslateUri rather than as raw resource ids.
 */
package com.zentaria.dallas_mo.custom.frg;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.fragments.bottom.BaseBottomFragment;
import com.zentaria.dallas_core.fragments.bottom.BottomItemBuilder;
import com.zentaria.dallas_core.fragments.bottom.BottomTabBean;
import com.zentaria.dallas_mo.R;

import java.util.LinkedHashMap;

public class CustomHome extends BaseBottomFragment {

    @Override
    public int setIndexFragment() {
        // Initial tab index; 0 is the Home entry, the first key put into the map in setItems.
        return 0;
    }

    @Override
    public int setClickColor() {
        return getResources().getColor(R.color.theme);
    }

    @Override
    public LinkedHashMap<BottomTabBean, DallasFragment> setItems(BottomItemBuilder listener) {
        // LinkedHashMap keeps insertion order, so the order of the put calls below is the tab
        // order.
        final LinkedHashMap<BottomTabBean, DallasFragment> items = new LinkedHashMap<>();
        final BottomTabBean home = new BottomTabBean();
        home.setMenuName("Home");
        home.setMenuNameTamil("வீடு");
        // The same URI is passed for both the checked and the unchecked icon.
        home.setCheckIcon(imageTranslateUri(R.mipmap.tab_home));
        home.setIcon(imageTranslateUri(R.mipmap.tab_home));
        items.put(home, new CustomServiceAnswerFrg());

        final BottomTabBean qa = new BottomTabBean();
        qa.setMenuName(getString(R.string.faq));
        qa.setMenuNameTamil("கேள்விகள்");
        qa.setCheckIcon(imageTranslateUri(R.mipmap.cunstom_servie_question));
        qa.setIcon(imageTranslateUri(R.mipmap.cunstom_servie_question));
        items.put(qa, new CustomServiceQuestionFrg());

        final BottomTabBean line = new BottomTabBean();
        line.setMenuName(getString(R.string.leave_message));
        line.setMenuNameTamil("செய்தி விடு");
        line.setCheckIcon(imageTranslateUri(R.mipmap.cunstom_servie_line));
        line.setIcon(imageTranslateUri(R.mipmap.cunstom_servie_line));
        items.put(line, new UserLeaveMsgFrg());
        return listener.addItems(items).build();
    }

    private String imageTranslateUri(int id) {
        Resources res = getResources();
        int resId = id;
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + res.getResourcePackageName(resId)
                + "/" + res.getResourceTypeName(resId)
                + "/" + res.getResourceEntryName(resId));
        String ruri = uri.toString();
        return ruri;
    }
}
