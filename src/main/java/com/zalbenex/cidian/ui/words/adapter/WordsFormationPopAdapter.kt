/*
 * Binds word tiles for a popup grid. The tile size depends on how many words the list holds, and
 * the text style depends on whether the tile's word occurs in searchName.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.view.SquareLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.home.model.WordInfo

class WordsFormationPopAdapter(data: MutableList<WordInfo>, private var searchName: String = "", private var wordCategory: Int)
    : BaseQuickAdapter<WordInfo, BaseViewHolder>(R.layout.item_words_formation_bg, data) {

    private var datas = data
    private var listener: SimpleListener<*>? = null
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: WordInfo) {

        val squareLayout = helper.getView<SquareLayout>(R.id.mRelativeImage)
        val tvWordName = helper.getView<TextView>(R.id.tv_word_name)
        tvWordName.text = item.wordName

        // With fewer than five items, every tile is fixed at 60dp square. With five or more, the
        // layout's own size is kept.
        if (datas.size < 5){
            val layoutParams = squareLayout.layoutParams
            layoutParams.height =  ScreenUtils.dp2px(mContext, 60f)
            layoutParams.width =  ScreenUtils.dp2px(mContext, 60f)
            squareLayout.layoutParams = layoutParams
        }

        // When searchName is non-empty, tiles whose wordName appears anywhere inside it get the
        // highlight colour at 28sp, and the others get dark grey at 22sp. When searchName is
        // empty, the text style is not touched.
        if (!TextUtils.isEmpty(searchName)){
            if (searchName.contains(item.wordName)){
                tvWordName.setTextColor(Color.parseColor("#FF5C58"));
                tvWordName.setTextSize(28F);
            }else{
                tvWordName.setTextColor(Color.parseColor("#333333"));
                tvWordName.setTextSize(22F);
            }
        }

    }
}
