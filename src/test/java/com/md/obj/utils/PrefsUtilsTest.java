/*
 * Writes an encrypted URL straight into the application's preferences and expects PrefsUtils to
 * return the plain text.
 */
package com.md.obj.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.md.obj.base.MyApplication;
import com.md.obj.net.AesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    /** The base URL setting is stored AES-encrypted in "myspreference" and read back decrypted. */
    @Test
    public void urlSettingIsDecrypted() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before PrefsUtils reads it.
        app.getSharedPreferences("myspreference", Context.MODE_PRIVATE).edit()
                .putString("url", AesCipher.getInstance().encrypt("http://127.0.0.1:8080/")).commit();
        assertEquals("http://127.0.0.1:8080/", PrefsUtils.getUrlString());
    }
}
