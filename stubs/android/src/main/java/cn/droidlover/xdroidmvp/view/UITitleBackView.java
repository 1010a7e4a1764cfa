// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar built in code: a back image on the left (hidden until shown), a centred title, and a
 * right area (hidden until shown) holding a text and an image.
 */
public class UITitleBackView extends RelativeLayout {
    public interface OnBackImageClickListener {
        void onClick(View v);
    }

    private final ImageView backImage;
    private final TextView titleText;
    private final LinearLayout rightContent;
    private final TextView rightText;
    private final ImageView rightImage;

    public UITitleBackView(Context context) {
        this(context, null);
    }

    public UITitleBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UITitleBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int bar = dp(48);
        setMinimumHeight(bar);

        backImage = new ImageView(context);
        backImage.setId(View.generateViewId());
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        backImage.setImageDrawable(new BackArrow(dp(2)));
        backImage.setVisibility(GONE);
        LayoutParams lpBack = new LayoutParams(bar, bar);
        lpBack.addRule(ALIGN_PARENT_START);
        lpBack.addRule(CENTER_VERTICAL);
        addView(backImage, lpBack);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(titleText, lpTitle);

        rightContent = new LinearLayout(context);
        rightContent.setOrientation(LinearLayout.HORIZONTAL);
        rightContent.setGravity(Gravity.CENTER_VERTICAL);
        rightContent.setPadding(dp(8), 0, dp(12), 0);
        rightContent.setVisibility(GONE);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.BLACK);
        rightText.setVisibility(GONE);
        rightContent.addView(rightText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bar));
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setVisibility(GONE);
        rightContent.addView(rightImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, bar);
        lpRight.addRule(ALIGN_PARENT_END);
        lpRight.addRule(CENTER_VERTICAL);
        addView(rightContent, lpRight);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setBackImageVisiale(boolean visible) {
        backImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackImageView(int resId) {
        backImage.setImageResource(resId);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows or hides the whole right area, text and image together. */
    public void setRightContentVisbile(boolean visible) {
        rightContent.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRigthTextView(int resId) {
        rightText.setText(resId);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextViewColor(int color) {
        rightText.setTextColor(color);
    }

    /** Sets the right image; the right area keeps its own visibility. */
    public void setRigthImageView(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setOnBackImageClickListener(OnBackImageClickListener listener) {
        backImage.setOnClickListener(listener == null ? null : listener::onClick);
    }

    public void setOnRightTextViewClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setOnTextContentClickListener(View.OnClickListener listener) {
        titleText.setOnClickListener(listener);
    }

    public void setmRightImageViewClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The default back image: a black "<" chevron. */
    private static final class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow(int stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.BLACK);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float h = b.height(), cx = b.exactCenterX(), cy = b.exactCenterY();
            Path path = new Path();
            path.moveTo(cx + h / 6, cy - h / 3);
            path.lineTo(cx - h / 6, cy);
            path.lineTo(cx + h / 6, cy + h / 3);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
