// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import cn.droidlover.xdroidmvp.contrarywind.adapter.WheelAdapter;

/**
 * A vertical wheel picker: drag or fling it, or tap an item, and it settles on the nearest item,
 * then reports that item's index if it changed.
 */
public class WheelPinyinView extends View {
    public enum DividerType { Pinyin }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int IDLE = 0, DRAG = 1, FLING = 2, SETTLE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private final float density;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int visibleCount = 5;
    private boolean alphaGradient, cyclic;
    private int colorOut = Color.GRAY, colorCenter = Color.BLACK;
    private float sizeOut, sizeCenter, lineSpacing = 2f;
    private Typeface typeface = Typeface.DEFAULT;
    private DividerType dividerType;

    /** Scroll position in px; item i sits at i * itemHeight(). */
    private float pos;
    private int state = IDLE;
    private int startIndex;

    public WheelPinyinView(Context context) {
        this(context, null);
    }

    public WheelPinyinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPinyinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        sizeOut = 18 * density;
        sizeCenter = 20 * density;
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                if (state == IDLE) startIndex = getCurrentItem();
                state = DRAG;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                pos = clamp(pos + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxPos();
                scroller.fling(0, (int) pos, 0, (int) -vy, 0, 0, min, max);
                state = FLING;
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float rows = (e.getY() - getHeight() / 2f) / itemHeight();
                float target = clamp((Math.round(pos / itemHeight()) + Math.round(rows)) * itemHeight());
                state = SETTLE;
                scroller.startScroll(0, (int) pos, 0, (int) target - (int) pos, 200);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count);
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        pos = clamp(pos);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Pinyin: a line above and below the centre row. */
    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setTextColorOut(int color) {
        colorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        colorCenter = color;
        invalidate();
    }

    /** This wheel shows no labels, so there is nothing to centre. */
    public void isCenterLabel(boolean centerLabel) {
    }

    /** Text size of the rows off centre, in dp. */
    public void setTextOuterSize(float size) {
        sizeOut = size * density;
        invalidate();
    }

    /** Text size of the centre row, in dp; the row height follows it. */
    public void setTextCenterSize(float size) {
        sizeCenter = size * density;
        requestLayout();
        invalidate();
    }

    /** Row height as a multiple of the centre text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
        invalidate();
    }

    /** Shows the item at index without reporting it. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        state = IDLE;
        pos = Math.max(0, index) * itemHeight();
        if (adapter != null) pos = clamp(pos);
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) return 0;
        int i = Math.round(pos / itemHeight());
        return cyclic ? mod(i, count) : Math.max(0, Math.min(count - 1, i));
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Keeps the current index (clamped to the new items). */
    public void setAdapter(WheelAdapter adapter) {
        int index = Math.round(pos / itemHeight());
        this.adapter = adapter;
        pos = clamp(index * itemHeight());
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == DRAG) settle();
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (state != FLING && state != SETTLE) return;
        if (scroller.computeScrollOffset()) {
            pos = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (state == FLING) {
            settle();
        } else {
            state = IDLE;
            int index = getCurrentItem();
            pos = cyclic ? pos : index * itemHeight();
            invalidate();
            if (listener != null && count() > 0 && index != startIndex) listener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (visibleCount * itemHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        if (dividerType != null) {
            canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, dividerPaint);
            canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, dividerPaint);
        }
        int count = count();
        if (count == 0) return;
        int first = (int) Math.floor(pos / ih);
        int half = (int) Math.ceil(getHeight() / ih / 2) + 1;
        paint.setTypeface(typeface);
        for (int i = first - half; i <= first + half; i++) {
            int index = cyclic ? mod(i, count) : i;
            if (index < 0 || index >= count) continue;
            float d = (i * ih - pos) / ih;
            float t = Math.min(1f, Math.abs(d));
            paint.setTextSize(sizeCenter + (sizeOut - sizeCenter) * t);
            int color = t < 0.5f ? colorCenter : colorOut;
            int alpha = Color.alpha(color);
            if (alphaGradient) alpha = (int) (alpha * Math.max(0f, 1f - Math.abs(d) / (visibleCount / 2f + 0.5f)));
            paint.setColor((color & 0x00ffffff) | (alpha << 24));
            Object item = adapter.getItem(index);
            float baseline = cy + d * ih - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(item == null ? "" : item.toString(), cx, baseline, paint);
        }
    }

    private void settle() {
        float target = Math.round(pos / itemHeight()) * itemHeight();
        target = clamp(target);
        state = SETTLE;
        scroller.startScroll(0, (int) pos, 0, (int) target - (int) pos, 200);
        postInvalidateOnAnimation();
    }

    private static int mod(int i, int n) {
        return ((i % n) + n) % n;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return Math.max(1f, sizeCenter * lineSpacing);
    }

    private float maxPos() {
        return Math.max(0, count() - 1) * itemHeight();
    }

    private float clamp(float p) {
        return cyclic ? p : Math.max(0, Math.min(maxPos(), p));
    }
}
