package com.zentaria.dallas_mo.tmpc2;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.standin.TestApp;

import me.yokeyword.fragmentation.ISupportFragment;

/** Temporary: opens a C2 screen without the sign-in, while the home tab is broken. */
public final class DevC2Test {
    public static MainActivity open(String emp, String name, String cls) {
        return open(emp, name, cls, null);
    }

    public static MainActivity open(String emp, String name, String cls, android.os.Bundle args) {
        MainActivity main = TestApp.launch();
        DallasPreference.setEmpNo(emp);
        DallasPreference.setEmpName(name);
        main.getSupportDelegate().start((ISupportFragment) Fragment.instantiate(main, cls, args));
        TestApp.idle();
        return main;
    }
}
