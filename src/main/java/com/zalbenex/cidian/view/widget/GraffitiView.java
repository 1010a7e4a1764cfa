/*
 * A freehand drawing view. Each finger stroke is added to one Path and smoothed with quadratic
 * curves. On every frame the whole path is drawn into an offscreen bitmap, and that bitmap is then
 * drawn to the screen. The x and y of each accepted point are collected into two comma-joined
 * strings, which go to OnFingerUpInterface when the finger lifts. The bitmap and its Canvas are
 * first made in onMeasure once the size is nonzero, so onDraw does nothing until then. Only
 * clearAllPath resets the path and strings, so strokes build up across gestures.
 */
package com.zalbenex.cidian.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalbenex.cidian.R;

import java.util.ArrayList;

public class GraffitiView extends View {

    private Paint mPaint;
    private Path mPath;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int height;
    private int width;
    /**
     * Last accepted touch point, used as the start and control point of the next curve segment.
     */
    float x, y;
    float strokeWidth = 14;
    /**
     * XAxis and YAxis hold matching lists, so entry i of each gives one point. An empty string
     * means no point has been accepted yet.
     */
    String XAxis = "";
    String YAxis = "";
    private ArrayList mEventList;
    private final Context mContext;
    public GraffitiView(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext=context;
        initView(attrs);
    }
    public void setOnFingerUpInterface(OnFingerUpInterface onFingerUpInterface) {
        this.mOnFingerUpInterface = onFingerUpInterface;
    }
    public GraffitiView(Context context) {
        this(context,null);
    }

    private void initView(AttributeSet attrs) {

        mPaint = new Paint();
        // Context.getColor needs API 23. On older devices the Paint keeps its default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            mPaint.setColor(mContext.getColor(R.color.color_040404));
        }
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        mPath = new Path();
    }
    /**
     * onDraw redraws the whole path, so a new width is painted over every stroke so far, on top of
     * the pixels already in the bitmap.
     */
    public void updateStrokeW(Float lineWidth) {
        mPaint.setStrokeWidth(lineWidth);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // a bitmap cannot be created with a zero size
        if (mBitmap == null && width > 0 && height > 0) {
            // The bitmap is created only once. Later size changes are picked up only when
            // clearAllPath builds a new one.
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        }
        if (mCanvas == null && mBitmap != null) {
            mCanvas = new Canvas(mBitmap);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCanvas == null) {
            return;
        }
        // The bitmap keeps its pixels, so the full path is drawn again in the same place on each
        // frame.
        mCanvas.drawPath(mPath, mPaint);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
    }

    public void clearAllPath() {

        // Before the first measure with a nonzero size, this does nothing.
        if (width >0 && height >0){
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
            // The bitmap, path and point strings are cleared together, so the next finger-up
            // reports only points drawn after the clear.
            mPath.reset();
            XAxis = "";
            YAxis = "";
            invalidate();
        }

    }

    public void setPaintColor(int colorRes) {
        mPaint.setColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setPaintSize(int spInt) {
        mPaint.setStrokeWidth(spInt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Actions other than these three, such as ACTION_CANCEL, only trigger the redraw below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下

                onFingerDown(event);

                break;
            case MotionEvent.ACTION_MOVE://手指移动

                onFingerMove(event);

                break;
            case MotionEvent.ACTION_UP://手指抬起

                onFingerUp(event);

                break;
        }

        invalidate();
        // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;
    }


    public OnFingerUpInterface mOnFingerUpInterface;


    private void onFingerDown(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        // moveTo starts a new subpath, so a new stroke is not joined to the previous one.
        mPath.moveTo(x, y);
    }
    private void onFingerUp(MotionEvent event) {
        // Reports every point gathered since the last clear, not just this stroke.
        mOnFingerUpInterface.onFingerUpInter(XAxis, YAxis);
    }

    private void onFingerMove(MotionEvent event) {

        float x1 = event.getX();
        float y1 = event.getY();

        float previousX = x;
        float previousY = y;

        float dx = Math.abs(x1 - previousX);
        float dy = Math.abs(y1 - previousY);

        // Moves under 3 px on both axes are skipped, and x/y are left unchanged, so distance keeps
        // adding up from the last accepted point. From (10,10), a move to (12,11) is skipped, and
        // a later move to (14,11) gives dx 4 and is accepted.
        if (dx >= 3 || dy >= 3) {
            float cX = (x1 + previousX) / 2;
            float cY = (y1 + previousY) / 2;

            // The curve ends at the midpoint, with the previous point as control. From (10,10) to
            // (20,16) this gives quadTo(10,10,15,13).
            mPath.quadTo(previousX, previousY, cX, cY);

            x = x1;
            y = y1;
            // The first value has no leading comma. Accepting x 20 and then 24 gives "20.0,24.0",
            // the raw touch points, not the midpoints.
            if (TextUtils.isEmpty(XAxis)) {
                XAxis = "" + x;
            } else {
                XAxis = XAxis + "," + x;
            }
            if (TextUtils.isEmpty(YAxis)) {
                YAxis = "" + y;
            } else {
                YAxis = YAxis + "," + y;
            }
        }
    }
    public interface OnFingerUpInterface{
        void onFingerUpInter(String sX,String sY);
    }
    String[] data;
}
