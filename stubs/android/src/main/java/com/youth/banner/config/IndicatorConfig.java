// Stands in for the youth banner library 2.x (com.youth.banner).
package com.youth.banner.config;

/** How a Banner's indicator looks and where it sits; shared by the banner and its indicator. */
public class IndicatorConfig {
    public int normalColor = 0x88FFFFFF;
    public int selectedColor = 0x88000000;
    public int normalWidth = dp(5);
    public int selectedWidth = dp(5);
    public int space = dp(5);
    public int gravity = Direction.CENTER;
    public Margins margins = new Margins(dp(5));

    private static int dp(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static class Direction {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
    }

    public static class Margins {
        public int leftMargin, topMargin, rightMargin, bottomMargin;

        public Margins(int marginSize) {
            leftMargin = topMargin = rightMargin = bottomMargin = marginSize;
        }
    }
}
