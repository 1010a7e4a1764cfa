// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.droidlover.xdroidmvp.bean.EventBusModel;
import cn.droidlover.xdroidmvp.util.EventBusUtils;
import cn.droidlover.xdroidmvp.util.ScreenUtils;

/**
 * Base fragment: returns the inflated getLayoutId() as its view, then runs initData and loadData
 * once that view exists, and receives EventBus posts while the view lives.
 */
public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P>, View.OnClickListener {
    protected Activity context;
    protected int screenWidth;

    private P p;
    private boolean paddedTop;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof Activity) context = (Activity) ctx;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getLayoutId();
        return id > 0 ? inflater.inflate(id, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paddedTop = false;
        screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        EventBusUtils.register(this);
        initData(savedInstanceState);
        loadData();
    }

    public P getP() {
        if (p == null) p = newP();
        if (p != null && !p.hasV()) p.attachV(this);
        return p;
    }

    public abstract P newP();

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public void loadData() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
    }

    public void showProgressDialog() {
        if (getActivity() instanceof XBaseActivity) ((XBaseActivity<?>) getActivity()).showProgressDialog();
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof XBaseActivity) ((XBaseActivity<?>) getActivity()).hideProgressDialog();
    }

    /** When true, pads the fragment's view down by the status-bar height at once. */
    public void setShouldPaddingTop(boolean b) {
        View root = getView();
        if (b && !paddedTop && root != null) {
            paddedTop = true;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + ScreenUtils.getStatusBarHeight(root.getContext()),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (p != null) p.detachV();
        super.onDestroy();
    }
}
