/*
 * Banner adapter that shows one daily word per page of the home page's top carousel. Each bind
 * sets the word and its definition. It then splits the word, its space-separated pinyin and its
 * structure with HelpUtils.updateAsList and hands the per-index entries to the holder's
 * PileAvertView. Tapping the page opens WordActivity with the word's category, code and name,
 * unless the name is empty.
 */
package com.zalbenex.cidian.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.router.Router;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.ui.words.activity.WordActivity;
import com.zalbenex.cidian.util.HelpUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTopAdapter extends BannerAdapter<DailyWordInfo, RecyclerView.ViewHolder> {

    private Context context;

    public HomeTopAdapter(List<DailyWordInfo> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every page uses the same layout, so viewType is not consulted.
        return new HomeTopHolder(BannerUtils.getView(parent, R.layout.home_banner_top));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final DailyWordInfo data, int position, int size) {
        HomeTopHolder homeTopHolder = (HomeTopHolder) holder;
        // Returning here leaves a recycled holder showing the text and click listener of whatever
        // page it last displayed.
        if (data == null) {
            return;
        }
        homeTopHolder.tvName.setText(data.wordName);
        homeTopHolder.tv_content.setText(data.definitionInterpret);
        List<DailyWordInfo> dailyWordInfos = new ArrayList<>();
        // The three lists are read at the same index; a character past the end of pinyin or
        // structure gets an empty one.
        List<String> wordNames = HelpUtils.updateAsList(data.wordName, "");
        List<String> wordPinyins = HelpUtils.updateAsList(data.wordPinyin, " ");
        List<String> wordStructures = HelpUtils.updateAsList(data.wordStructure, "");
        try {
            // The word's list sets how many entries are built. For example, three names with two
            // pinyins give a third entry whose pinyin is empty.
            for (int i = 0; i < wordNames.size(); i++) {
                DailyWordInfo dailyWordInfo = new DailyWordInfo();
                dailyWordInfo.wordName = wordNames.get(i);
                dailyWordInfo.wordPinyin = i < wordPinyins.size() ? wordPinyins.get(i) : "";
                dailyWordInfo.wordStructure = i < wordStructures.size() ? wordStructures.get(i) : "";
                dailyWordInfos.add(dailyWordInfo);
            }
            // Any exception while building or setting the entries is caught and ignored, so the
            // avatar row may keep a recycled holder's old content while the name, definition and
            // click listener are still updated.
            homeTopHolder.mLinear.setAvertImages(dailyWordInfos,data);
        } catch (Exception e) {
        }
        // A new listener replaces the previous one on each bind and captures this page's data.
        homeTopHolder.mlinearHomeTop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.wordName))
                    Router.newIntents(context).to(WordActivity.class)
                            .putInt("TYPE",data.wordCategory)
                            .putString("ID",data.wordCode)
                            .putString("Data",data.wordName)
                            .launch();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type every holder is a HomeTopHolder, which is what lets onBindView
        // cast without checking.
        return 0;
    }
}
