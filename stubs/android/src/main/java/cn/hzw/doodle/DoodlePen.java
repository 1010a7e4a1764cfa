// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    /** Paints in the current colour. */
    BRUSH;

    @Override
    public void config(Paint paint) {
        paint.setXfermode(null);
    }
}
