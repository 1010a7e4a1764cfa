/*
 * Shows a centered update prompt filled from a ParamInfoModel: the update notes, a close button,
 * and a tappable area that opens the update link. The model is read in onCreate, so it must be
 * non-null when the popup is built. A versionAttitude of 1 hides the close button and turns off
 * focus in touch mode.
 */
package com.zalbenex.cidian.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.model.ParamInfoModel;
import com.lxj.xpopup.core.CenterPopupView;

//在中心的Dialog
public class CenterVersionPopupView extends CenterPopupView {
    /**
     * Supplies updateContent, versionAttitude and versionUrl. It is held from construction and
     * read in onCreate and in the click handlers.
     */
    private ParamInfoModel model;
    //实现自定义布局只需集成CenterPopupView即可，在这里完成你的所有业务
    public CenterVersionPopupView(Context context, ParamInfoModel model) {
        super(context);
        this.model = model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_version_signal = findViewById(R.id.tv_version_signal);
        // The notes are parsed as HTML, so tags in updateContent render as styling. A null or
        // empty string hides the text view.
        if(!TextUtils.isEmpty(model.updateContent)){
            tv_version_signal.setVisibility(VISIBLE);
            tv_version_signal.setText(Html.fromHtml(model.updateContent));
        }else {
            tv_version_signal.setVisibility(GONE);
        }
        ImageView iv_cancel = findViewById(R.id.iv_cancel);
        // Any value other than 1 keeps the close button as the layout shows it.
        if(model.versionAttitude == 1 ){//强制更新
            iv_cancel.setVisibility(GONE);
            setFocusableInTouchMode(false);
        }
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.cl_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // versionUrl is opened as a view intent bound to the Google Play package, or by
                // any app when that is missing. A missing link opens nothing.
                if (!TextUtils.isEmpty(model.versionUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.versionUrl));
                    intent.setPackage("com.android.vending");
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        getContext().startActivity(intent.setPackage(null));
                    }
                }
                // Dismissed after the intent has been started, or at once without a link.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_app_version;
    }
}
