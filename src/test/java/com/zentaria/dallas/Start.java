package com.zentaria.dallas;

import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (mvn test -Dtest=Start): starts the server stand-in and the app from
 * its launcher, signs in when -Dstart.account and -Dstart.password are given, then prints the
 * texts that the screen shows and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity main = TestApp.launch();
        String account = System.getProperty("start.account");
        if (account != null && !account.isEmpty()) {
            TestApp.signIn(main, account, System.getProperty("start.password", ""));
            long end = System.currentTimeMillis() + 3000;
            TestApp.waitFor(() -> System.currentTimeMillis() > end);
        }
        System.out.println("Screen: " + TestApp.top(main).getClass().getName());
        for (String text : TestApp.texts(main)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        TestApp.screenshot(main, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
