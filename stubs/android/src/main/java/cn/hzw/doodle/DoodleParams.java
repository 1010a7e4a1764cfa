// Stands in for the Doodle library 5.5.x (cn.hzw.doodle).
package cn.hzw.doodle;

/** Settings for a doodle, read by its caller. */
public class DoodleParams {
    public boolean mIsFullScreen = false;
    public float mPaintUnitSize = 6;
    public float mPaintPixelSize = -1;
    public int mPaintColor = 0xFFFF0000;
    public boolean mSupportScaleItem = true;
    public boolean mOptimizeDrawing = true;
    public float mZoomerScale = 0;
    public boolean mIsDrawableOutside = false;
    public float mMinScale = 1;
    public float mMaxScale = 1;
}
