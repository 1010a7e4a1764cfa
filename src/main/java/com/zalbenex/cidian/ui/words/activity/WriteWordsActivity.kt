/*
 * Runs a word-writing practice screen. Its intent extras carry a JSON word list, a JSON list of
 * animation image URLs and an optional audio URL. It opens in play mode with the first word's
 * animation, and tapping a word in the flex-wrapped list shows that word's animation and text by
 * using the same index in both lists. The practice tab swaps the animation for a drawing canvas,
 * and the isShow flag, shared by the title's eye button and that tab, decides whether the word's
 * text is shown there. Audio is prepared when the screen starts, toggled by its button and
 * released in onDestroy.
 */
package com.zalbenex.cidian.ui.words.activity

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.GsonUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.words.adapter.WriteWordAdapter
import com.zalbenex.cidian.ui.words.present.WriteWordsAP
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.MusicUtil
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_words_write.*
import java.io.IOException

class WriteWordsActivity : XActivity<WriteWordsAP>(),View.OnClickListener{

    private var searchName:String? = null
    private var data: String? = null               //详情数据
    private var modelLists: MutableList<WordInfo> = mutableListOf()
    private var imageLists: MutableList<String> = mutableListOf()
    private var images: String? = null             //详情数据
    /**
     * Set to true by the prepared listener and back to false when playback is stopped and the
     * player is prepared again.
     */
    var prepared = false
    var mediaPlayer: MediaPlayer? = null
    /**
     * Whether the word text should show in practice mode. The eye button flips it, and switching
     * to practice mode reads it back.
     */
    private var  isShow = true

    override fun initData(savedInstanceState: Bundle?) {
        setStatusColor(true, 1);
        setStatusBlack()

        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setRigthImageView(R.mipmap.ic_write_eye)
        uiTitle.setOnBackImageClickListener { finish() }
        // Each tap flips isShow and sets the text's visibility and the eye icon to match, so all
        // three stay in step.
        uiTitle.setmRightImageViewClickListener {
            if (isShow){
                isShow = false
                mTextWrite.visibility = View.GONE
                uiTitle.setRigthImageView(R.mipmap.ic_write_eye_pre)
            }else{
                isShow = true
                mTextWrite.visibility = View.VISIBLE
                uiTitle.setRigthImageView(R.mipmap.ic_write_eye)
            }

        }


        searchName = intent.getStringExtra("ID");
        data = intent.getStringExtra("Data");
        images = intent.getStringExtra("DataS");
        // A player is built only when an audio URL is present. Otherwise mediaPlayer stays null.
        if (!TextUtils.isEmpty(intent.getStringExtra("IDS"))) {
            initDataPlayer(intent.getStringExtra("IDS")!!)
        }

        if (!TextUtils.isEmpty(data)) {
            // The decoded list must hold at least one entry, because index 0 is read right away to
            // fill the hint text.
            modelLists = getDataModelJsonList(data) as MutableList<WordInfo>
            mTextWrite.text = modelLists[0].wordName
            // Kept hidden at first because the screen opens in play mode, where the text is never
            // shown.
            mTextWrite.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(images)) {
            imageLists = GsonUtils.getStringList(images)
            // imageLists is indexed in parallel with modelLists, so entry i in each belongs to the
            // same word.
            GlideUtils.loadOneTimeGif(context, imageLists[0], mImagePlay)
        }

        // Posting defers this until after layout, so width is measured. Setting height to width
        // makes both panels square, for example 1080×1080 on a 1080-pixel-wide screen.
        mReleateWrite.post {

            //动态设置高宽适配手机
            val height: Int = mReleateWrite.width
            val layoutParams =  mReleateWrite.layoutParams
            layoutParams.height = height
            mReleateWrite.layoutParams = layoutParams

            val layoutParamsGraf =  mReleateWriteGraffiti.layoutParams
            layoutParamsGraf.height = height
            mReleateWriteGraffiti.layoutParams = layoutParamsGraf
        }

        // Must run after modelLists has been reassigned above, because the adapter keeps the list
        // it is handed at construction.
        initAdapter()

        //初始化手写
        mReleateWriteGraffiti.visibility = View.GONE

        //初始化监听
        initDataListener()

        // Sets the handwriting stroke width. The finger-up callback is left empty, so lifting a
        // finger triggers nothing beyond what the view itself does.
        graffitiView.updateStrokeW(25f)
        graffitiView.setOnFingerUpInterface { x, y -> }
    }

    /**
     * 获取当前解析的list
     */
    private fun getDataModelJsonList(jsonData:String?): List<WordInfo> {
        // The anonymous TypeToken keeps the generic List<WordInfo> type, which Gson needs to build
        // WordInfo elements.
        return Gson().fromJson(jsonData,
                object : TypeToken<List<WordInfo>>() {}.type)
    }

    /**
     * 初始化监听
     */
    private fun initDataListener(){
        // The activity itself is the listener for all four buttons, and widgetClick tells them
        // apart by view id.
        tv_write_audio.setOnClickListener(this)
        tv_write_clear.setOnClickListener(this)
        tv_write_play.setOnClickListener(this)
        tv_write_write.setOnClickListener(this)
    }

    /**
     * 初始化Adapter
     */
    private fun initAdapter() {
        //Flex
        var flex =  FlexboxLayoutManager(context);
        // Row direction with wrapping and start alignment lets word items flow left to right and
        // break onto new lines like text.
        flex.setFlexDirection(FlexDirection.ROW);
        flex.setFlexWrap(FlexWrap.WRAP);
        flex.setJustifyContent(JustifyContent.FLEX_START);

        mRecyclerView.layoutManager = flex
        mRecyclerView.isNestedScrollingEnabled = false
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val  adapter =  WriteWordAdapter(modelLists)
        mRecyclerView.adapter = adapter

        adapter.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                // The tapped position selects the same index in both lists, so imageLists needs at
                // least as many entries as modelLists.
                GlideUtils.loadOneTimeGif(context, imageLists[position], mImagePlay)
                mTextWrite.text = modelLists[position].wordName
            }
        })
    }

    override fun newP(): WriteWordsAP? {
        return WriteWordsAP()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_words_write
    }

    /**
     * Play and practice are two modes that swap which panel is visible and which tab gets the
     * highlighted background.
     */
    override fun widgetClick(v: View?) {
        when(v?.id){

            R.id.tv_write_play -> { //播放
                tv_write_play.setBackgroundResource(R.drawable.bg_shape_theme_24)
                tv_write_write.setBackgroundResource(R.drawable.bg_shape_999_24)
                uiTitle.setRightContentVisbile(false)

                mReleateWriteGraffiti.visibility = View.GONE
                mImagePlay.visibility = View.VISIBLE
                tv_write_clear.visibility = View.GONE
                mTextWrite.visibility = View.GONE
            }

             R.id.tv_write_write -> { //练习
                 uiTitle.setRightContentVisbile(true)

                 tv_write_write.setBackgroundResource(R.drawable.bg_shape_theme_24)
                 tv_write_play.setBackgroundResource(R.drawable.bg_shape_999_24)
                 mReleateWriteGraffiti.visibility = View.VISIBLE
                 tv_write_clear.visibility = View.VISIBLE
                 mImagePlay.visibility = View.GONE

                 // Brings the text and eye icon back in line with the isShow state left by earlier
                 // eye-button taps.
                 if (isShow){
                     mTextWrite.visibility = View.VISIBLE
                     uiTitle.setRigthImageView(R.mipmap.ic_write_eye)
                 }else{
                     mTextWrite.visibility = View.GONE
                     uiTitle.setRigthImageView(R.mipmap.ic_write_eye_pre)
                 }


             }

            R.id.tv_write_audio ->{ //播放
                playAudio()
            }

            R.id.tv_write_clear ->{ //清除
                graffitiView.clearAllPath()
            }
        }
    }

    /**
     * 初始化播放器
     */
    private fun initDataPlayer(audio: String) {
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(audio)
            // Preparation is asynchronous, so the player is usable only after the prepared
            // listener fires.
            mediaPlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        //播放结束监听
        mediaPlayer!!.setOnCompletionListener {
            tv_write_audio.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed)
        }
        //播放错误监听
        mediaPlayer!!.setOnErrorListener { mp, what, extra ->
            tv_write_audio.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed)
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            true
        }
        mediaPlayer!!.setOnPreparedListener {
            prepared = true
        }
    }

    /**
     * 播放媒体
     */
    private fun playAudio() {
        try {
            // After stop() a MediaPlayer must be prepared again before start() can succeed, so it
            // is prepared synchronously here and rewound to the beginning for the next tap.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                //停止播放
                mediaPlayer!!.stop()
                //改成未准备状态
                prepared = false
                mediaPlayer!!.prepare()
                mediaPlayer!!.seekTo(0)
                tv_write_audio.setBackgroundResource(R.mipmap.ic_word_sound_filling_pressed)
            } else {
                // The icon animation keeps running until the completion or error listener swaps
                // the background back to the static icon.
                mediaPlayer!!.start()
                tv_write_audio.setBackgroundResource(R.drawable.animation_audio_smaill_sound)
                (tv_write_audio.background as AnimationDrawable).start()
                doPlay() //设置播放倍速
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置播放倍速
     */
    private fun doPlay() {
        // The speed is stored as a percentage, so 150 becomes 1.5f and the default of 100 becomes
        // normal speed 1.0f.
        MusicUtil.setPlaySpeed(mediaPlayer, (SharePreferceUtils.getInt("AUDIOSPEED", 100) / 100.0f))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the native player. The safe call skips this when no audio URL was given.
        mediaPlayer?.release()
    }
}
