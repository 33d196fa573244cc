/*
 * Forwards dp-to-pixel conversion to ScreenUtils, which rounds to the nearest pixel.
 */
package com.md.obj.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(context, dp);
    }
}
