/*
 * Builds a doodle drawing surface over a bitmap decoded from a drawable resource and adds it to a
 * given FrameLayout, keeping the view, its params and its gesture listener in singleton fields.
 * onDoodleViewWrapper creates the view with a ready callback that applies pen, shape, color and
 * size. It then attaches a touch detector whose selection listener swaps the drawing settings to
 * the selected item's and restores them once nothing is selected. Each item added to the view is
 * reported by its pivot point to simpleListener, set through setOnSimpleListener, and each call to
 * onDoodleViewWrapper replaces the previous call's fields.
 */
package com.zalbenex.cidian.ui.words.activity

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleColor
import cn.hzw.doodle.core.IDoodleItem
import cn.hzw.doodle.core.IDoodleItemListener
import cn.hzw.doodle.core.IDoodlePen
import cn.hzw.doodle.core.IDoodleSelectableItem

object DoodleViewUtil {
    /**
     * Holds the same object as mDoodleView once onDoodleViewWrapper has run, used for the IDoodle
     * setting calls.
     */
    private var mDoodle:IDoodle ?=null
    /**
     * Read by every DoodleViewWrapper inside addItem, so setting it to null stops the pivot
     * callbacks.
     */
    var simpleListener:SimpleListener<*> ?=null
        private set
    private var mDoodleParams: DoodleParams?=null
    private var mTouchGestureListener: DoodleOnTouchGestureListener?=null
    private var mDoodleView: DoodleView? = null

    fun setOnSimpleListener(simpleListener: SimpleListener<*>?) {
        this.simpleListener = simpleListener
    }

    fun onDoodleViewWrapper(
        resources:Resources,
        context:Activity,
        doodleContainer:FrameLayout,
        drawable:Int
    ):IDoodle{
        var dest =
            BitmapFactory.decodeResource(resources, drawable)

        // Only these four settings are changed from a fresh DoodleParams; optimize drawing,
        // drawable-outside and the scale limits are read below as they come.
        mDoodleParams = DoodleParams()
        mDoodleParams!!.mIsFullScreen = true
        mDoodleParams!!.mPaintUnitSize = 7f
        mDoodleParams!!.mPaintColor = Color.BLACK
        mDoodleParams!!.mSupportScaleItem = false
        //初始化涂鸦控件
       mDoodleView = DoodleViewWrapper(
            context,
            dest,
            mDoodleParams!!.mOptimizeDrawing,
            object : IDoodleListener{
                override fun onSaved(doodle: IDoodle, bitmap: Bitmap,callback: Runnable) {
                }

                // Dereferences mDoodle and mTouchGestureListener with !!, and both are assigned in
                // onDoodleViewWrapper only after the view is constructed, so this needs them in
                // place before it runs.
                override fun onReady(doodle: IDoodle) {
                    // Size is unit-based first: with mPaintUnitSize 7 and a unitSize of 2 the pen
                    // is 14; only a non-positive result falls back to mPaintPixelSize, then to the
                    // doodle's current size.
                    var size = if (mDoodleParams!!.mPaintUnitSize > 0)
                        mDoodleParams!!.mPaintUnitSize * mDoodle!!.unitSize
                    else
                        0f
                    if (size <= 0) {
                        size = if (mDoodleParams!!.mPaintPixelSize > 0)
                            mDoodleParams!!.mPaintPixelSize
                        else
                            mDoodle!!.size
                    }
                    mDoodle!!.size = size
                    mDoodle!!.setPen(DoodlePen.BRUSH)
                    mDoodle!!.setShape(DoodleShape.HAND_WRITE)
                    mDoodle!!.color = DoodleColor(mDoodleParams!!.mPaintColor)
                    mDoodle!!.setZoomerScale(mDoodleParams!!.mZoomerScale)
                    mTouchGestureListener!!.setSupportScaleItem(mDoodleParams!!.mSupportScaleItem)
                }

            })
        mDoodle = mDoodleView

        //设置手势识别
        mTouchGestureListener = object :
            DoodleOnTouchGestureListener(mDoodleView, object : DoodleOnTouchGestureListener.ISelectionListener {

                var mIDoodleItemListener: IDoodleItemListener =
                    IDoodleItemListener {
                        if (mTouchGestureListener!!.selectedItem == null) {
                        }
                    }

                // mSize, mLastPen and mLastColor keep the settings from before the first
                // selection; null means nothing is saved.
                var mSize: Float? = null

                var mLastPen: IDoodlePen? = null
                var mLastColor: IDoodleColor? = null

                override fun onCreateSelectableItem(doodle: IDoodle, x: Float, y: Float) {
                }

                override fun onSelectedItem(doodle: IDoodle, selectableItem: IDoodleSelectableItem, selected: Boolean) {
                    if (selected) {
                        // Saving only when nothing is stored means moving from one selected item
                        // to another still restores the settings from before the first selection,
                        // not the previous item's.
                        if (mLastPen == null) {
                            mLastPen = mDoodle!!.pen
                        }
                        if (mLastColor == null) {
                            mLastColor = mDoodle!!.color
                        }
                        if (mSize == null) {
                            mSize = mDoodle!!.size
                        }
                        mDoodleView!!.setEditMode(true)
                        //设置需要预览的参数
                        mDoodle!!.pen = selectableItem.pen
                        mDoodle!!.color = selectableItem.color
                        mDoodle!!.size = selectableItem.size
                        //设置监听
                        selectableItem.addItemListener(mIDoodleItemListener)
                    } else {
                        selectableItem.removeItemListener(mIDoodleItemListener)
                        // Restores only once no item is selected; clearing each saved value lets
                        // the next selection save fresh ones.
                        if (mTouchGestureListener!!.selectedItem == null) {
                            //还原
                            if (mLastPen != null) {
                                mDoodle!!.pen = mLastPen
                                mLastPen = null
                            }
                            if (mLastColor != null) {
                                mDoodle!!.color = mLastColor
                                mLastColor = null
                            }

                            if (mSize != null) {
                                mDoodle!!.size = mSize!!
                                mSize = null
                            }
                        }
                    }
                }
            }) {
            override fun setSupportScaleItem(supportScaleItem: Boolean) {
                super.setSupportScaleItem(supportScaleItem)
            }
        }
        // Hooks the gesture listener above to the view's touches.
        mDoodleView!!.setDefaultTouchDetector(DoodleTouchDetector(context, mTouchGestureListener))
        mDoodle!!.setIsDrawableOutside(mDoodleParams!!.mIsDrawableOutside)
       //添加涂鸦控件
        doodleContainer.addView(
            mDoodleView as View,
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mDoodle!!.doodleMinScale = mDoodleParams!!.mMinScale
        mDoodle!!.doodleMaxScale = mDoodleParams!!.mMaxScale
        return mDoodle!!
    }
    private class DoodleViewWrapper(
        context: Context,
        dest: Bitmap,
        optimizeDrawing: Boolean,
        listener: IDoodleListener
    ) : DoodleView(
        context,
        dest,
        optimizeDrawing,
        listener
    ) {

        /**
         * super runs first so the item is already in the doodle when the listener hears of it; the
         * listener is cast unchecked to SimpleListener<Any> and gets the pivot x and y as
         * onClick's arguments.
         */
        override fun addItem(item: IDoodleItem) {
            super.addItem(item)
            if (simpleListener!=null){
                var mListener = simpleListener as SimpleListener<Any>
                mListener.onClick(item.pivotX,item.pivotY)
            }

        }
    }
}
