// Stands in for the app maker's changed XDroidMvp library (cn.droidlover.xdroidmvp).
package cn.droidlover.xdroidmvp.popwindow;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import cn.droidlover.xdroidmvp.base.SimpleListener;

/**
 * A dialog whose content is getLayoutId(), with its views bound (ButterKnife) and initView() and
 * initData() run before the subclass constructor goes on.
 */
public abstract class DialogHelper extends android.app.Dialog {
    protected Context mContext;
    protected SimpleListener listener;

    public DialogHelper(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(content);
        ButterKnife.bind(this, content);
        initView();
        initData();
    }

    public void setSimpleListener(SimpleListener listener) {
        this.listener = listener;
    }

    /** The window takes 80% of the screen width. */
    protected void setFullWidthScreen_80() {
        Window window = getWindow();
        if (window == null) return;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8f);
        window.setAttributes(lp);
    }

    protected void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) window.setGravity(gravity);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void dialogDismiss();
}
