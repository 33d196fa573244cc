/*
 * Returns the user id that PrefsUtils stores, nothing more.
 */
package com.md.obj.utils;

public class UserUtils {

    public static String getUserId() {
        return PrefsUtils.getUserId();
    }
}
