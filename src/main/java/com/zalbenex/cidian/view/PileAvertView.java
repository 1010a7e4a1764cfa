/*
 * Builds a row of character tiles inside a PileView: the constructor inflates
 * layout_group_pile_avert into this LinearLayout and binds pileView, then setAvertImages or
 * setAvertWordDeyailImages clears pileView and adds one inflated child per DailyWordInfo. Each
 * child's background image and margins are picked from its wordStructure code "0" to "9". The home
 * variant shows name and pinyin and opens WordActivity on click. The detail variant colours each
 * part red or grey against a search string, passes clicks to the SimpleListener set beforehand,
 * and adds left padding to pileView for long lists.
 */
package com.zalbenex.cidian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleListener;
import cn.droidlover.xdroidmvp.router.Router;

import com.zalbenex.cidian.App;
import com.zalbenex.cidian.R;
import com.zalbenex.cidian.ui.home.model.DailyWordInfo;
import com.zalbenex.cidian.ui.words.activity.WordActivity;

import java.util.List;

public class PileAvertView  extends LinearLayout {

    /**
     * Kept for inflating children and for starting the router; both constructors assign it.
     */
    private Context context = null;
    /**
     * 显示多少张照片
     */
    public static final int VISIBLE_COUNT = 3;

    /**
     * Filled by ButterKnife during initView; it is null until the constructor has finished.
     */
    @BindView(R.id.pile_view)
    PileView pileView;

    /**
     * Receives clicks from the detail tiles only; the home tiles ignore it.
     */
    private SimpleListener simpleListener;
    /**
     * Delegates to the two-argument constructor so initView runs exactly once.
     */
    public PileAvertView(Context context)
    {
        this(context, null);
        this.context = context;
    }
    public PileAvertView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
       // Passing this as the root attaches the layout directly to this view, so the returned view
       // is this view itself.
       View view = LayoutInflater.from(context).inflate(R.layout.layout_group_pile_avert,this);
       // Binding the returned root therefore binds this PileAvertView through
       // PileAvertView_ViewBinding, which fills pileView.
       ButterKnife.bind(view);
        pileView.setNestedScrollingEnabled(false);
    }

    public float dp2px(float value)
    {
        // Converts dp to pixels with the current screen density, e.g. 10dp becomes 20px at density
        // 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 按词条结构显示每个部件，点击跳转到 data 对应的词条页
     */
    public void setAvertImages(final List<DailyWordInfo> images, final DailyWordInfo data) {

        // Clears the children from any previous call so repeated calls don't stack tiles; an empty
        // or null list leaves pileView empty.
        pileView.removeAllViews();


        if (images == null || images.size() == 0) {

            return;
        }
        // Passes the list with mode 1 before any child is added; the detail variant passes 2.
        pileView.setChildCounts(images,1);

        for (int i = 0; i < images.size(); i++) {
           View view = View.inflate(context, R.layout.item_home_top_child,null);


            LinearLayout mReleateWordStructure = view.findViewById(R.id.mReleateWordStructure);
            LinearLayout mReleatePinyin = view.findViewById(R.id.mReleatePinyin);
            TextView mReleateWordName = view.findViewById(R.id.mReleateWordName);
            TextView mReleateWordPinyin = view.findViewById(R.id.mReleateWordPinyin);
            LinearLayout mReleateWordTop = view.findViewById(R.id.mReleateWordTop);
            LinearLayout mReleateWord = view.findViewById(R.id.mReleateWord);


            // These are the layout objects already on the inflated views, changed in place and set
            // back after the structure switch so the new margins take effect.
            LinearLayout.LayoutParams params_pinyin = (LayoutParams) mReleatePinyin.getLayoutParams();
            LinearLayout.LayoutParams params_word = (LayoutParams) mReleateWordTop.getLayoutParams();
            LinearLayout.LayoutParams params_words = (LayoutParams) mReleateWord.getLayoutParams();

            // Reset on every child because structure "0" hides this block.
            mReleateWordTop.setVisibility(View.VISIBLE);
            DailyWordInfo info = images.get(i);
            mReleateWordName.setText(info.wordName);
                    // The pinyin uses the app-wide typeface from App.
                    mReleateWordPinyin.setTypeface(App.getInstance().getTypeface());
            mReleateWordPinyin.setText(info.wordPinyin);

            // Codes "1" to "9" each choose a background and raw pixel margins; "0" hides the
            // structure block, and any other value keeps the background and margins from the
            // inflated layout.
            if (info.wordStructure.equals("0")){
                mReleateWordTop.setVisibility(View.GONE);
            }else if (info.wordStructure.equals("1")){
                params_pinyin.setMargins(12,0,0,0);
                params_words.setMargins(10,0,0,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_01);
            }else if (info.wordStructure.equals("2")){
                params_pinyin.setMargins(0,0,10,0);
                params_words.setMargins(0,0,14,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_02);
            }else if (info.wordStructure.equals("3")){
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_03);
            }else if (info.wordStructure.equals("4")){
                params_words.setMargins(10,0,0,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_04);
            }else if (info.wordStructure.equals("5")){
                params_words.setMargins(0,0,12,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_05);
            }else if (info.wordStructure.equals("6")){
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_06);
            }else if (info.wordStructure.equals("7")){
               params_pinyin.setMargins(12,0,0,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_07);
            }else if (info.wordStructure.equals("8")){
                params_pinyin.setMargins(0,0,2,0);
                params_words.setMargins(0,0,2,0);
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_08);
            }else if (info.wordStructure.equals("9")){
                mReleateWordStructure.setBackgroundResource(R.mipmap.ic_white_09);
            }



            // Setting the params again makes the view apply the margins changed in place above.
            mReleatePinyin.setLayoutParams(params_pinyin);
            mReleateWord.setLayoutParams(params_words) ;
            mReleateWordTop.setLayoutParams(params_word);

            pileView.addView(view);
            // The listener reads data rather than info, so every tile opens the same entry,
            // passing its category, code and name under the keys TYPE, ID and Data.
            mReleateWordTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 借助路由框架来实现路由跳转

                    Router.newIntents(context)
                            .to(WordActivity.class)
                            .putInt("TYPE", data.wordCategory)
                            .putString("ID", data.wordCode)
                            .putString("Data", data.wordName)
                            .launch();

                }
            });;

        }

    }
    /**
     * Returns the listener used by the detail tiles; it is null until one is set.
     */
    public SimpleListener getSimpleListener() {
        return simpleListener;
    }

    /**
     * Must be called before setAvertWordDeyailImages is used for clicks to be reported; a null
     * listener makes clicks do nothing.
     */
    public void setOnSimpleListener(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }
    /**
     * Rebuilds pileView from item_word_detail_image children, with part colours based on
     * searchName and clicks reported to simpleListener instead of starting an activity.
     */
    public void setAvertWordDeyailImages(final List<DailyWordInfo> images, String searchName) {

        pileView.removeAllViews();
        // Resets the left padding that a previous call with more than 10 items may have set, so a
        // shorter list does not keep it.
        pileView.setPadding(0,0,0,0);


        if (images == null || images.size() == 0) {

            return;
        }
        // Mode 2 marks the detail layout to PileView, unlike the home mode 1.
        pileView.setChildCounts(images,2);

        for (int i = 0; i < images.size(); i++) {
            View view = View.inflate(context, R.layout.item_word_detail_image,null);

            LinearLayout mReleateWordStructure = view.findViewById(R.id.mReleateWordStructure);
            TextView mReleateWordName = view.findViewById(R.id.mReleateWordName);
            LinearLayout mReleateWordTop = view.findViewById(R.id.mReleateWordTop);
            LinearLayout mReleateWord = view.findViewById(R.id.mReleateWord);

            LinearLayout.LayoutParams params_word = (LayoutParams) mReleateWordTop.getLayoutParams();
            LinearLayout.LayoutParams params_words = (LayoutParams) mReleateWord.getLayoutParams();

            // Restored for each child because structure "0" hides it.
            mReleateWordTop.setVisibility(View.VISIBLE);
            DailyWordInfo info = images.get(i);
            mReleateWordName.setText(info.wordName);

            // 部件包含在搜索词中时显示红色，否则显示灰色
            if (info.wordStructure.equals("0")){
                mReleateWordTop.setVisibility(View.GONE);
            }else if (info.wordStructure.equals("1")){
                params_words.setMargins(6,0,0,0);

                // A part is also drawn red when searchName or info.name is empty, so with no
                // search term every part shows red.
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_01);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_01);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_01);
                }
            }else if (info.wordStructure.equals("2")){
                params_words.setMargins(0,0,10,0);
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_02);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_02);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_02);
                }
            }else if (info.wordStructure.equals("3")){
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_03);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_03);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_03);
                }
            }else if (info.wordStructure.equals("4")){
                params_words.setMargins(8,0,0,0);
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_04);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_04);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_04);
                }
            }else if (info.wordStructure.equals("5")){
                params_words.setMargins(0,0,7,0);
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_05);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_05);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_05);
                }
            }else if (info.wordStructure.equals("6")){
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_06);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_06);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_06);
                }
            }else if (info.wordStructure.equals("7")){
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_07);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_07);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_07);
                }
            }else if (info.wordStructure.equals("8")){
                params_words.setMargins(0,0,2,0);
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_08);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_08);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_08);
                }
            }else if (info.wordStructure.equals("9")){
                if (TextUtils.isEmpty(searchName)||TextUtils.isEmpty(info.name)) {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_09);
                } else if(searchName.contains(info.name)){
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_red_09);
                }else {
                    mReleateWordStructure.setBackgroundResource(R.mipmap.ic_grey_09);
                }
            }


            // Only the word margins are changed in this variant; params_word is set back
            // unchanged.
            mReleateWord.setLayoutParams(params_words) ;
            mReleateWordTop.setLayoutParams(params_word);

            pileView.addView(view);
            mReleateWordTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (simpleListener != null){
                        // info is a fresh local on each loop pass, so each tile reports its own
                        // wordName, not the last item's.
                        simpleListener.onClick(info.wordName);
                    }



                }
            });;

        }


        // 超过10个子项时增加左侧内边距
        if (images.size() > 10){
            // Counts the items beyond 10, e.g. 12 items gives 2.
            int paddingleft = images.size() - 10;
            // Fewer than 3 extra items get a fixed 80; from 3 on it is 26 per extra item, so 13
            // items give 78 and 20 items give 260.
            if (paddingleft < VISIBLE_COUNT){
                paddingleft = 80;
            }else {
                paddingleft = paddingleft * 26;
            }
            // Left padding in pixels. With 10 or fewer items it stays 0.
            pileView.setPadding(paddingleft,0,0,0);
        }
    }
}
