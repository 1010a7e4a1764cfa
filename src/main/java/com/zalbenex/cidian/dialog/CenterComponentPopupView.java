/*
 * Shows one component's details in a centred popup: its name in one of two passed typefaces or the
 * default one, its interpretation, up to four pictures and up to two recordings. onCreate fills
 * every view once, and loadImage and initAudio hide any view whose url is empty. A tap on a
 * recording goes through playAudio, which keeps at most one MediaPlayer in the mediaPlayer field.
 * releasePlayer frees that player on each new tap, on a data source that throws IOException and on
 * dismiss, so no sound outlives the popup.
 */
package com.zalbenex.cidian.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.words.bean.CharacterExhibitAudio;
import com.zalbenex.cidian.util.GlideUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.IOException;

//在中心的Dialog：部件详情
public class CenterComponentPopupView extends CenterPopupView {
    private CharacterExhibitAudio model;
    /**
     * Either typeface may be null; the name then falls back to Typeface.DEFAULT even when
     * fontLibrary asks for 1 or 2.
     */
    private Typeface tf, tfs;
    /**
     * Null whenever nothing is loaded or playing; releasePlayer puts it back to null.
     */
    private MediaPlayer mediaPlayer;

    public CenterComponentPopupView(Context context, CharacterExhibitAudio model, Typeface tf, Typeface tfs) {
        super(context);
        this.model = model;
        this.tf = tf;
        this.tfs = tfs;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_name = findViewById(R.id.tv_name);
        // 0 uses the default typeface, 1 uses tf and 2 uses tfs, as in LearnWordComponentAdapter.
        if (model.fontLibrary == 1 && tf != null) {
            tv_name.setTypeface(tf);
        } else if (model.fontLibrary == 2 && tfs != null) {
            tv_name.setTypeface(tfs);
        } else {
            tv_name.setTypeface(Typeface.DEFAULT);
        }
        tv_name.setText(model.name);
        TextView tv_interpretation = findViewById(R.id.tv_interpretation);
        tv_interpretation.setText(model.interpretation);
        // Each picture is hidden when the component has none.
        loadImage(R.id.iv_scene, model.scene);
        loadImage(R.id.iv_diagram_white, model.diagramPicWhite);
        loadImage(R.id.iv_diagram_dark, model.diagramPicDark);
        loadImage(R.id.iv_diagram_grey, model.diagramPicGrey);
        initAudio(R.id.tv_man, model.man);
        initAudio(R.id.tv_woman, model.woman);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loadImage(int id, String url) {
        ImageView imageView = findViewById(id);
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            // A non-empty url leaves the view visible as laid out and hands the loading to
            // GlideUtils.
            GlideUtils.loadViewStringHolder(getContext(), url, imageView);
        }
    }

    /**
     * url is final so the click listener can capture it; with no url the view is hidden and never
     * gets a listener.
     */
    private void initAudio(int id, final String url) {
        View view = findViewById(id);
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(url);
            }
        });
    }

    // A new tap stops whatever recording is playing and starts this one.
    private void playAudio(String url) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        // Playback starts only when the asynchronous prepare finishes, so a tap does not block the
        // UI thread while the recording loads.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; start happens later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Setting the field to null after release makes repeated calls do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Also frees a player that is still preparing, so a recording cannot start after the popup
        // closes.
        releasePlayer();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_component;
    }
}
