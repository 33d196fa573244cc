package com.md.obj.utils;

/**
 * Every method has an empty body, so these logging calls do nothing.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

}
