// Stands in for the youth banner library 2.x (com.youth.banner).
package com.youth.banner.indicator;

import android.view.View;

import com.youth.banner.config.IndicatorConfig;

/** What a Banner needs of its page indicator. */
public interface Indicator {
    View getIndicatorView();

    void setIndicatorConfig(IndicatorConfig config);

    void onPageChanged(int count, int currentPosition);
}
