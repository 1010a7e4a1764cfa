// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/** Something drawn on the doodle, in the picture's coordinates. */
public interface IDoodleItem {
    float getPivotX();

    float getPivotY();

    void draw(Canvas canvas);
}
