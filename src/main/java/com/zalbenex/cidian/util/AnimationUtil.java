package com.zalbenex.cidian.util;

import android.view.View;

/**
 * Open and close animations of the word page's sections. "Top" is a section's title, "Bottom" its
 * body; "Up" plays when the section opens, "Down" when it closes.
 */
public class AnimationUtil {
    private static final long DURATION = 300;
    private static final float CLOSED_TITLE_ALPHA = 0.6f;

    /** The title slides in a little from the left and shows at full strength. */
    public static void onUpTopAnimation(View view, int screenWidth) {
        view.setTranslationX(-screenWidth / 4f);
        view.animate().translationX(0).alpha(1f).setDuration(DURATION).start();
    }

    /** The body comes in from the right edge, fading in. */
    public static void onUpBottomAnimation(View view, int screenWidth) {
        view.animate().cancel(); // ends a closing run first, so its hiding comes before the showing
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(screenWidth);
        view.setAlpha(0f);
        view.animate().translationX(0).alpha(1f).setDuration(DURATION).start();
    }

    /** The title dims while its section is closed. */
    public static void onDownTopAnimation(View view, int screenWidth) {
        view.animate().translationX(0).alpha(CLOSED_TITLE_ALPHA).setDuration(DURATION).start();
    }

    /** The body leaves to the right edge, fading out, and is then gone. */
    public static void onDownBottomAnimation(View view, int screenWidth) {
        view.animate().translationX(screenWidth).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    public static void onUpRecyclerTopAnimation(View view, int screenWidth) {
        onUpTopAnimation(view, screenWidth);
    }

    public static void onUpRecyclerBottomAnimation(View view, int screenWidth) {
        onUpBottomAnimation(view, screenWidth);
    }

    public static void onDownRecyclerTopAnimation(View view, int screenWidth) {
        onDownTopAnimation(view, screenWidth);
    }

    public static void onDownRecyclerBottomAnimation(View view, int screenWidth) {
        onDownBottomAnimation(view, screenWidth);
    }
}
