// Stands in for the ShadowLayout library (com.lihang.ShadowLayout).
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card container: its children sit on a rounded background with a soft grey shadow around it
 * (the shadow takes a few dp of padding on every side).
 */
public class ShadowLayout extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int shadow = (int) (4 * density);
        card.setColor(0xFFFFFFFF);
        card.setCornerRadius(8 * density);
        GradientDrawable[] rings = new GradientDrawable[shadow];
        for (int i = 0; i < shadow; i++) {
            rings[i] = new GradientDrawable();
            rings[i].setColor(((0x0A * (i + 1) / shadow) << 24) | 0x000000);
            rings[i].setCornerRadius(8 * density + shadow - i);
        }
        LayerDrawable background = new LayerDrawable(concat(rings, card));
        for (int i = 0; i < shadow; i++) background.setLayerInset(i, i, i, i, i);
        background.setLayerInset(shadow, shadow, shadow, shadow, shadow);
        setBackground(background);
        setPadding(shadow, shadow, shadow, shadow);
    }

    private static android.graphics.drawable.Drawable[] concat(GradientDrawable[] rings, GradientDrawable card) {
        android.graphics.drawable.Drawable[] all = new android.graphics.drawable.Drawable[rings.length + 1];
        System.arraycopy(rings, 0, all, 0, rings.length);
        all[rings.length] = card;
        return all;
    }

    /** The card's colour (the shadow stays). */
    public void setLayoutBackground(int color) {
        card.setColor(color);
        invalidate();
    }
}
