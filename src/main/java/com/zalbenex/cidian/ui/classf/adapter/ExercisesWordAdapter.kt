/*
 * Binds ExercisesWordInfo rows: the word name and pinyin, an optional scene image, and a collect
 * icon that reflects the liked flag. Tapping the row opens WordActivity for that word. Tapping the
 * collect icon reports the row's position to the listener, so the host screen can look up the item
 * and update it.
 */
package com.zalbenex.cidian.ui.classf.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.log.XLog
import cn.droidlover.xdroidmvp.router.Router

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.classf.model.ExercisesWordInfo
import com.zalbenex.cidian.ui.words.activity.WordActivity
import com.zalbenex.cidian.util.GlideUtils
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class ExercisesWordAdapter(data: List<ExercisesWordInfo>) : BaseQuickAdapter<ExercisesWordInfo, BaseViewHolder>(R.layout.item_exercises_words, data) {

    private var listener: SimpleListener<*>? = null

    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ExercisesWordInfo) {
        val title = helper.getView<TextView>(R.id.tv_exercise_title)
        val collect = helper.getView<ImageView>(R.id.ic_word_collect)
        val avatar = helper.getView<QMUIRadiusImageView>(R.id.exercisesImage)
        val mLinearClass = helper.getView<LinearLayout>(R.id.mLinearExercises)
        val pinyin = helper.getView<TextView>(R.id.tv_word_content)
        title.text = item.wordName
        pinyin.text=item.wordPinyin

        // Rows without a scene string keep whatever image the recycled view last showed.
        if (!TextUtils.isEmpty(item.wordScene)){
            val wordFace= item.wordScene
            // the first of the comma-separated scene images is shown
            val strings = wordFace.split(",")
            // For example, "a.jpg,b.jpg" loads "a.jpg". A string with no comma loads the whole
            // string.
            GlideUtils.loadViewStringHolder(mContext, strings[0],avatar)
        }
        // Sends wordCategory as the int "TYPE" (0, WordActivity's default, when absent), wordCode
        // as "ID" and wordName as "Data".
        mLinearClass.setOnClickListener {
            Router.newIntents(mContext)
                    .to(WordActivity::class.java)
                    .putInt("TYPE",item.wordCategory ?: 0)
                    .putString("ID",item.wordCode)
                    .putString("Data",item.wordName)
                    .launch()
        }
        XLog.e("----》》》》》》"+item)
        // An unliked word shows ic_word_collect_select, and a liked one shows
        // ic_word_collect_select_pre.
        if (!item.liked){

            collect.setImageResource(R.mipmap.ic_word_collect_select)
        }else{
            collect.setImageResource(R.mipmap.ic_word_collect_select_pre)
        }
        // The position is captured when the row is bound, so the click sends that value rather
        // than one read at tap time.
        val index=helper.adapterPosition
        collect.setOnClickListener {
            listener?.onClick(index)
        }
    }
}
