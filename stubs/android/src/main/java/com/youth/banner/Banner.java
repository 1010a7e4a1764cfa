// Stands in for the youth banner library 2.x (com.youth.banner).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnPageChangeListener;

/**
 * A carousel: a ViewPager2 showing the adapter's pages, an indicator over its bottom edge and,
 * once started, a move to the next page (wrapping to the first) every loop time.
 * Not generic: the app uses it raw.
 */
public class Banner extends FrameLayout {
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final IndicatorConfig config = new IndicatorConfig();
    private BannerAdapter adapter;
    private Indicator indicator;
    private long loopTime = 3000;
    private boolean autoLoop = true, started, paused;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                // Going from the last page back to the first is an unanimated jump here; the
                // library's banner loops endlessly by default, padding the adapter with extra
                // pages so the slide keeps moving forward.
                pager.setCurrentItem(next, next != 0);
            }
            scheduleLoop();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pagesChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pagesChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pagesChanged();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onPageSelected(int position) {
                RecyclerView list = (RecyclerView) pager.getChildAt(0);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (adapter != null && holder != null) adapter.setViewHolder(holder);
                if (indicator != null) indicator.onPageChanged(getItemCount(), position);
                scheduleLoop();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) removeCallbacks(loopTask);
                else if (state == ViewPager2.SCROLL_STATE_IDLE) scheduleLoop();
            }
        });
    }

    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    // ON_START only lifts the pause here, so nothing loops until start() has been
                    // called; the library's lifecycle observer calls start() itself on ON_START.
                    paused = false;
                    scheduleLoop();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    paused = true;
                    removeCallbacks(loopTask);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    started = false;
                    removeCallbacks(loopTask);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return this;
    }

    public Banner setAdapter(BannerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(dataObserver);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        pager.setAdapter(adapter);
        pagesChanged();
        return this;
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public Banner setDatas(java.util.List datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
            pager.setCurrentItem(0, false);
        }
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) removeView(this.indicator.getIndicatorView());
        this.indicator = indicator;
        indicator.setIndicatorConfig(config);
        addView(indicator.getIndicatorView());
        refreshIndicator();
        indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        return this;
    }

    public Banner setIndicatorSelectedColorRes(int colorRes) {
        config.selectedColor = ContextCompat.getColor(getContext(), colorRes);
        return refreshIndicator();
    }

    public Banner setIndicatorNormalColorRes(int colorRes) {
        config.normalColor = ContextCompat.getColor(getContext(), colorRes);
        return refreshIndicator();
    }

    public Banner setIndicatorWidth(int normalWidth, int selectedWidth) {
        config.normalWidth = normalWidth;
        config.selectedWidth = selectedWidth;
        return refreshIndicator();
    }

    public Banner setIndicatorGravity(int gravity) {
        config.gravity = gravity;
        return refreshIndicator();
    }

    public Banner setIndicatorSpace(int space) {
        config.space = space;
        return refreshIndicator();
    }

    public Banner setIndicatorMargins(IndicatorConfig.Margins margins) {
        config.margins = margins;
        return refreshIndicator();
    }

    /** The indicator always follows the pages; kept for the callers' chain. */
    public Banner setIndicatorPageChange() {
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner addOnPageChangeListener(final OnPageChangeListener listener) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        scheduleLoop();
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        scheduleLoop();
        return this;
    }

    public Banner start() {
        started = true;
        scheduleLoop();
        return this;
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void pagesChanged() {
        if (indicator != null) indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        scheduleLoop();
    }

    private void scheduleLoop() {
        removeCallbacks(loopTask);
        if (started && autoLoop && !paused && getItemCount() > 1) postDelayed(loopTask, loopTime);
    }

    private Banner refreshIndicator() {
        if (indicator == null) return this;
        View view = indicator.getIndicatorView();
        int horizontal = config.gravity == IndicatorConfig.Direction.LEFT ? Gravity.START
                : config.gravity == IndicatorConfig.Direction.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontal);
        IndicatorConfig.Margins m = config.margins;
        lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        view.setLayoutParams(lp);
        view.requestLayout();
        view.invalidate();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
