/*
 * Shows a centered dialog, 80% of screen width, listing up to four formation names and a grid of
 * related words. setFormationData fills the four name slots in order from its first list and
 * builds the grid from its second, so it must run after the views are bound. The close control
 * dismisses the dialog.
 */
package com.zalbenex.cidian.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.popwindow.DialogHelper;

import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.home.model.WordInfo;
import com.zalbenex.cidian.ui.words.adapter.WordsFormationPopAdapter;
import com.zalbenex.cidian.ui.words.bean.WordFormationinfo;

import java.util.List;

public class UIFormationPopDialog extends DialogHelper {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_name3)
    TextView tv_name3;
    @BindView(R.id.tv_name4)
    TextView tv_name4;
    @BindView(R.id.iv_formation)
    ImageView iv_formation;
    @BindView(R.id.iv_delete)
    RelativeLayout iv_delete;
    @BindView(R.id.wordRecyclerView)
    RecyclerView wordRecyclerView;
    private WordsFormationPopAdapter mAdapter;
    /**
     * Handed to the grid adapter together with the word list.
     */
    private String searchName;
    private Context context;
    public UIFormationPopDialog(Activity context,String name) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.searchName = name;
        setFullWidthScreen_80();
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_formation;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });
    }

    @Override
    protected void dialogDismiss() {
        dismiss();
    }
    public void setFormationData(List<WordFormationinfo> wordFormationModel,List<WordInfo> modelList){
        // Names past the fourth are ignored, and a null or empty list leaves every slot as laid
        // out. Example: three entries fill tv_name to tv_name3 and leave tv_name4 untouched.
        if(wordFormationModel != null && wordFormationModel.size() != 0){
            tv_name.setText(wordFormationModel.get(0).formationName);
            if(wordFormationModel.size() >= 2){
                tv_name2.setText(wordFormationModel.get(1).formationName);
            }
            if(wordFormationModel.size() >= 3){
                tv_name3.setText(wordFormationModel.get(2).formationName);
            }
            if(wordFormationModel.size() >= 4){
                tv_name4.setText(wordFormationModel.get(3).formationName);
            }

        }
        // The column count is the word count capped at 5, so 3 words give 3 columns and 8 words
        // give 5. modelList must be non-null and non-empty, because GridLayoutManager needs at
        // least one column.
        int size = 5;
        if(modelList.size() < 5){
            size = modelList.size();
        }
        wordRecyclerView.setLayoutManager(new GridLayoutManager(mContext,size));
        // 关闭条目刷新动画
        ((SimpleItemAnimator) wordRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each call builds a fresh adapter, which replaces any earlier grid.
        mAdapter = new WordsFormationPopAdapter(modelList,searchName,0);
        wordRecyclerView.setAdapter(mAdapter);
    }
}
