package com.md.obj.ui;

import static org.junit.Assert.assertFalse;

import com.md.obj.AppTest;
import com.md.obj.utils.PrefsUtils;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startLogsInAndShowsHome() {
        MainActivity main = startApp();
        assertFalse(PrefsUtils.getUserToken().isEmpty());
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));
    }
}
