/*
 * Reads the system screen brightness and its automatic mode from Settings.System, and sets a
 * brightness override on one Activity's window. getScreenBrightness picks the float or int reader
 * according to isAutoBrightness, but both read the same SCREEN_BRIGHTNESS setting. Every reader
 * returns 0, or false, when the read fails. setBrightness changes only the window's attributes and
 * leaves the system setting untouched.
 */
package com.md.obj.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenBrightness {
    public static int getAutoScreenBrightness(Activity activity) {
        float nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // The stored value is read as a float and truncated by the cast below; any exception
            // leaves 0.
            nowBrightnessValue = Settings.System.getFloat(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) nowBrightnessValue;
    }

    public static int getManualScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Catches any exception, unlike getSystemBrightness, which catches only
            // SettingNotFoundException.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static int getScreenBrightness(Activity activity) {
        return isAutoBrightness(activity) ? getAutoScreenBrightness(activity) : getManualScreenBrightness(activity);
    }


    /**
     * 判断系统是否为自动亮度调节模式
     */
    public static boolean isAutoBrightness(Activity activity) {
        boolean automaticBrightness = false;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // A missing mode setting leaves false, so callers then take the int reader.
            automaticBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automaticBrightness;
    }


    public static void setBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            //将0-255的亮度值转为0-1
            lp.screenBrightness = brightness * (1f / 255f);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSystemBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int nowBrightnessValue = 0;
        try {
            // Same setting as getManualScreenBrightness; a missing setting yields 0.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }
}
