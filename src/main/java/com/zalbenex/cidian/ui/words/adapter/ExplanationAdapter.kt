/*
 * Shows one card per lexicon with its header, and nests an ExplanationItemAdapter that lists that
 * lexicon's definitions. Each child adapter receives the full shared datas list, so the isLineBg
 * flags on DefinitionDetailList act as selection state across every card. A child click records
 * pickedIndex, rewrites the flags, rebinds everything and posts a SELECT_WORD_EXPLANATION event.
 * On cards the user has not bought, only the first definition is shown, and a "more meanings"
 * button leads to a membership popup.
 */
package com.zalbenex.cidian.ui.words.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.EventBusUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterNoFreePopupView
import com.zalbenex.cidian.ui.third.CreateMemberActivity
import com.zalbenex.cidian.ui.words.bean.DefinitionDetailList
import com.zalbenex.cidian.ui.words.bean.DefinitionList
import com.zalbenex.cidian.util.DetailLoadUtils
import com.zalbenex.cidian.util.GlideUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

class ExplanationAdapter( data: MutableList<DefinitionList>,wordName : String) : BaseQuickAdapter<DefinitionList, BaseViewHolder>(R.layout.item_words_explanation,data)  {
    private var listener: SimpleListener<*>? = null
    /**
     * The stored position is not read while binding rows. Setting it only forces a full rebind.
     */
    private var index : Int? = 0
    private var wordName:String= ""
    private var datas : MutableList<DefinitionList>? = null
    /**
     * -1 means no definition has been picked yet, and that is the only value for which the first
     * definition of the first card is flagged as highlighted.
     */
    private var pickedIndex :Int = 0
    init {
        datas =data
        this.wordName = wordName
        this.pickedIndex = -1
    }
    fun setListener(listener: SimpleListener<*>?) {
        this.listener = listener
    }
    fun setAdapterPosition(position: Int){
        this.index =position
        notifyDataSetChanged()
    }



    /**
     * A new child adapter and layout manager are built on every bind, so the nested lists never
     * reuse stale state from a recycled holder.
     */
    override fun convert(helper: BaseViewHolder, item: DefinitionList) {
        val mMaterialView = helper.getView<View>(R.id.view_line)
        val mRecyclerViews = helper.getView<RecyclerView>(R.id.mRecyclerView)
        val mMoreMeanings = helper.getView<TextView>(R.id.moreMeanings)
        val mImage = helper.getView<ImageView>(R.id.explanation_image)
        val mTitle = helper.getView<TextView>(R.id.tv_Title)
        val mMessage = helper.getView<TextView>(R.id.tv_message)
        val mWords = helper.getView<TextView>(R.id.tv_words)

        mTitle.text =item.lexiconMoreName
        mMessage.text = item.lexiconName
        mWords.text = item.lexiconContainWordNum +" "+ mContext.getString(R.string.word_article_num)
        if (!TextUtils.isEmpty(item.lexiconCoverImage)){
            var  images = item.lexiconCoverImage.split(",")
            GlideUtils.loadViewStringHolder(mContext,images[0],mImage)
        }

        // Example: if the card is not bought and has 3 definitions, mList holds only the first and
        // the button is shown. If it is not bought and has 1 definition, that one is shown and the
        // button is hidden. If it is bought, all are shown.
        val mList = ArrayList<DefinitionDetailList>()
        // The row's layout position is passed to the child list and later sent as the parent index
        // in the event, so the receiver can tell which card the click came from.
        val mPosition = helper.layoutPosition
        //判断是否购买
        if (item.userIsBuy){
            mMoreMeanings.visibility = View.GONE
            mList.addAll(item.definitionDetailList)
        }else{
            if (item.definitionDetailList.size > 1){
                mMoreMeanings.visibility = View.VISIBLE
                mList.add(item.definitionDetailList[0])
            }else{
                mMoreMeanings.visibility = View.GONE
                mList.addAll(item.definitionDetailList)
            }
        }
        mRecyclerViews.layoutManager =LinearLayoutManager(mContext , LinearLayoutManager.VERTICAL, false)
        // 去除默认动画部分抖动
        (mRecyclerViews.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val mAdapters = ExplanationItemAdapter(mList,wordName,mPosition,datas!!)
        mRecyclerViews.adapter = mAdapters
        mRecyclerViews.isNestedScrollingEnabled = false
        // The child may report either a boxed number or an int. The number form is unboxed and
        // routed to the int overload, so both paths update pickedIndex and the shared flags.
        mAdapters.setListener(object : SimpleListener<Any>() {
            override fun onClick(data: Any) {
                onClick((data as Number).toInt())
            }
            override fun onClick(index: Int) {
                pickedIndex = index
                updateBackgroundShow(mPosition,index)
            }
        })
        mMoreMeanings.setOnClickListener {
            // The popup appears only when the login check passes. Confirming opens the membership
            // screen with the card's lexiconCategory under "ID".
            if (DetailLoadUtils.getInstance().checkIsLogin(mContext)){
                val mCenterPopupView: CenterNoFreePopupView? = DetailLoadUtils.getInstance().showPopupView(mContext)
                mCenterPopupView!!.setOnViewClickedListener(object :
                    CenterPopupView.OnViewClickedListener{
                    override fun onConfirm(popupView: BasePopupView, view: View) {
                        Router.newIntents(mContext).to(CreateMemberActivity::class.java)
                            .putString("ID",item.lexiconCategory)
                            .launch()

                    }
                    override fun onDismiss() {
                        mCenterPopupView!!.dismiss()
                    }
                })
            }

        }
        //初始化背景值
        initializationBackgroundShows()
        // The divider is shown only under the last card. With 4 cards, only position 3 shows it.
        if (mPosition == datas!!.size-1 ){
            mMaterialView.visibility = View.VISIBLE
        }else{
            mMaterialView.visibility = View.GONE
        }


    }

    /**
     * For any picked index of 0 or more, this clears isLineBg on every definition of every card.
     * The flag of the first definition is set only while pickedIndex is still -1. It then rebinds
     * all cards and posts the child index as data and the card index as msg.
     */
    private fun updateBackgroundShow(parentPosition: Int, adapterPosition :Int) {
        for (parentIndex in 0 until datas!!.size) {
            var childList :MutableList<DefinitionDetailList>? = datas!!.get(parentIndex).definitionDetailList
            for ( sonIndex  in 0 until childList!!.size){
                //更新背景
                if (pickedIndex == -1){
                    datas!![0].definitionDetailList!![0].isLineBg = true
                }else{
                    datas!![parentIndex].definitionDetailList!![sonIndex].isLineBg = false

                }
            }
        }
        notifyDataSetChanged()
        // 发送数据操作
        var mEventBusModel  = EventBusModel()
        mEventBusModel.tag = "SELECT_WORD_EXPLANATION"
        mEventBusModel.data = adapterPosition.toString()
        mEventBusModel.msg =parentPosition.toString()
        EventBusUtils.sendEvent(mEventBusModel)
    }
    /**
     * 初始化背景值
     */
    private fun initializationBackgroundShows() {
        // Runs on every bind but changes nothing once a pick has been made, so a user's selection
        // is not overwritten by the default highlight.
        for (parentIndex in 0 until datas!!.size) {
            var childList :MutableList<DefinitionDetailList>? = datas!!.get(parentIndex).definitionDetailList
            for ( sonIndex  in 0 until childList!!.size){
                //更新背景
                if (pickedIndex == -1){
                    datas!![0].definitionDetailList!![0].isLineBg = true
                }
            }
        }
    }

}
