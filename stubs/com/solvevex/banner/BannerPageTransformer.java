// Stand-in for com.solvevex.banner.BannerPageTransformer: pages shrink and fade as they slide away.
package com.solvevex.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - away * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - away * 0.5f);
    }
}
