package com.md.obj.utils;

/**
 * d, e and i have empty bodies (error and info call e and i), so these logging calls do nothing.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void error(String tag, String msg) { e(tag, msg); }

    public static void info(String tag, String msg) { i(tag, msg); }

}
