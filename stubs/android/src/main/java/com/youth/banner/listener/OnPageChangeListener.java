// Stands in for the youth banner library 2.x (com.youth.banner).
package com.youth.banner.listener;

/** Page events of a Banner (the same three methods as ViewPager's listener). */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
