/*
 * Forwards to SystemUtils.getUuid and adds no caching or checks of its own.
 */
package com.md.obj.utils;

import android.content.Context;

public class UuidUtils {

    /**
     * The 36-character UUID that SystemUtils keeps on storage.
     */
    public static String getUuid(Context context) {
        return SystemUtils.getUuid(context);
    }
}
