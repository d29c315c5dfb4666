package com.zentaria.movinginspection;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.movinginspection.base.TwoMenuActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevE2Test {
    @Test
    public void explore() {
        TwoMenuActivity a = MovingUi.open("WaterE");
        MovingUi.waitFor(() -> MovingUi.shows(a, "管道漏水"));
        E2Ui.input(a, R.id.item2_ll3, "水管破裂");
        E2Ui.tapRow(a, R.id.layout_add_people_item2);
        E2Ui.enterNumber("E2001");
        MovingUi.waitFor(() -> MovingUi.shows(a, "Deepak Nair"));
        MovingUi.click(a, "Add");
        System.out.println("TEXTS1 " + TestApp.texts(a));
        MovingUi.click(a, "上传");
        E2Ui.confirm();
        MovingUi.waitFor(() -> MovingUi.toasted("上传成功"));
        System.out.println("TEXTS2 " + TestApp.texts(a));
        System.out.println("REC " + E2Ui.last("waterElectricInfo"));
    }
}
