package com.zalbenex.cidian.ui.words.adapter;

import android.content.Context;

import java.util.List;

/**
 * Banner adapter of image addresses (pictures and handwriting GIFs). The pages are those of
 * ImageRoundAdapter.
 */
public class ImageAdapter extends ImageRoundAdapter {
    public ImageAdapter(List<String> mDatas, Context context) {
        super(mDatas, context);
    }
}
