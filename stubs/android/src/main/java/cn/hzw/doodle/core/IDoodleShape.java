// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleShape {
    /** Sets up the paint that draws an item. */
    void config(Paint paint);
}
