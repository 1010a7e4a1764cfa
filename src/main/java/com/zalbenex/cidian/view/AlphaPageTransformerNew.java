package com.zalbenex.cidian.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Fades banner pages by their distance from the centre: the shown page is opaque, its neighbours
 * fade down to MIN_ALPHA as they leave.
 */
public class AlphaPageTransformerNew implements ViewPager2.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        page.setAlpha(1f - distance * (1f - MIN_ALPHA));
    }
}
