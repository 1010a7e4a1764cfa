/*
 * Shows a word's entries in a wrapping flex list and plays two kinds of audio: a reference clip
 * whose path arrives in the intent (or text-to-speech of the word when no path is given), and the
 * user's own recording from the record button. initData reads the intent extras and starts
 * preparing the reference player, then initLayout parses the list JSON and wires the recorder.
 * Both players share one set of listeners that restore the button icons. The shared audioType
 * field decides which button those listeners and playAudio update, so it is set before every
 * playAudio call. onDestroy releases both players.
 */
package com.zalbenex.cidian.ui.words.activity

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.log.XLog

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.words.adapter.ReadWordAdapter
import com.zalbenex.cidian.ui.words.present.ReadWordsAP
import com.zalbenex.cidian.util.MusicUtil
import com.zalbenex.cidian.util.SharePreferceUtils
import com.zalbenex.cidian.util.TTSUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_words_read.*

import java.io.File
import java.io.IOException

class ReadWordsActivity : XActivity<ReadWordsAP>(), View.OnClickListener {

    /**
     * JSON array of WordInfo taken from the "Data" extra and parsed in initLayout; when empty, the
     * list stays empty.
     */
    private var data: String? = null
    private var modelLists: MutableList<WordInfo> = mutableListOf()
    /**
     * When this is empty, mediaPlayer stays null and the left button falls back to text-to-speech.
     */
    private var audioPaths: String? = null
    var mediaPlayerFile: MediaPlayer? = null
    var mediaPlayer: MediaPlayer? = null
    private var ttsUtils: TTSUtils? = null
    private var searchName: String? = null
    /**
     * Set by the prepared listener and cleared when playAudio stops a playing player.
     */
    var prepared: Boolean = false
    private var wordName: String? = null
    private var audioType: Int = 0// 1 自己的  0  发音

    override fun initData(savedInstanceState: Bundle?) {
        setStatusColor(true, 1)
        setStatusBlack()
        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back)
        uiTitle.setOnBackImageClickListener { finish() }
        data = intent.getStringExtra("Data")
        searchName = intent.getStringExtra("ID")
        wordName = intent.getStringExtra("IDS")
        audioPaths = intent.getStringExtra("DataS")
        // Only a non-empty path creates mediaPlayer, so the listener call after it can rely on
        // mediaPlayer being non-null.
        if (!TextUtils.isEmpty(audioPaths)) {
            initDataPlayer(audioPaths!!)
            initDataPlayerListener(mediaPlayer!!)
        }
        initLayout()
    }

    private fun initLayout() {
        ttsUtils = TTSUtils.getInstance(context)
        iv_wordAudioLeft.setOnClickListener(this)
        tv_write_write.setOnClickListener(this)
        tv_write_write.isSelected=false
        ivWordAudio.setAnimationButton(ivWordAudio)
        if (!TextUtils.isEmpty(data)) {
            // Gson builds an ArrayList for a List type, so the cast to MutableList succeeds.
            modelLists = getDataModelJsonList(data!!) as MutableList<WordInfo>
        }
        initAdapter()
        ivWordAudio.setOnFinishedRecordListener(object :RecordReadButton.OnStartFinishedRecordListener{
            override fun onStartRecord() {
                checkAUDIOPermission()
            }

            // Each finished recording releases mediaPlayerFile and makes a new player, prepared at
            // once from the local file, so a tap right after can play it.
            override fun onFinishedRecord(audioPath: String, time: Int) {
                val audio = File(audioPath)
                ivWordAudio.setBackgroundResource(R.mipmap.ic_word_read_audio)
                tv_write_write.isSelected=true
                // Marks the recording as the current source, so completion and error listeners
                // reset ivWordAudio rather than the left button.
                audioType=1
                if (audio.exists()) {
                    initDataPlayerFile(audioPath)
                    initDataPlayerListener(mediaPlayerFile!!)
                    XLog.e("--->>>>$audioPath")
                }
            }
        })
    }

    private fun getDataModelJsonList(jsonData: String): List<WordInfo> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the element type, so Gson builds WordInfo objects
        // instead of generic maps.
        return gson.fromJson(jsonData, object : TypeToken<List<WordInfo>>() {}.type)
    }

    /**
     * Recording starts at once if the permission is already held, otherwise only after the user
     * grants it; a denial starts nothing.
     */
    private fun checkAUDIOPermission() {
        //检查权限
        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            ivWordAudio.initStartRecord()
        } else { //请求录音权限
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe { granted ->
                if (granted) {
                    ivWordAudio.initStartRecord()
                }
            }

        }
    }

    private fun initAdapter() {
        // Row direction with wrapping lays items left to right and moves them onto new lines when
        // a row is full.
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        //配置如何换行
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        mRecyclerView.layoutManager = manager
        mRecyclerView.isNestedScrollingEnabled = false
        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val readWordAdapter = ReadWordAdapter(modelLists)
        mRecyclerView.adapter = readWordAdapter

    }

    override fun getLayoutId() = R.layout.activity_words_read

    override fun newP() = ReadWordsAP()


    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.iv_wordAudioLeft -> {
                // Set before playAudio so the animation and icon reset land on the left button.
                audioType=0
                if (mediaPlayer != null) playAudio(mediaPlayer) else if (!TextUtils.isEmpty(wordName)) {
                    // Without a "DataS" recording the word is spoken only when "IDS" is non-empty.
                    TTSUtils.getInstance(context).playText(wordName, iv_wordAudioLeft, 1)
                }
            }
            R.id.ivWordAudio -> {

            }
            R.id.tv_write_write -> {
                audioType=1
                // Does nothing until a recording has finished.
                if (mediaPlayerFile != null) {
                    playAudio(mediaPlayerFile!!)
                }
            }
        }
    }

    /**
     * Prepares synchronously, so the player is ready as soon as this returns; an IOException is
     * only printed, leaving the player unprepared.
     */
    private fun initDataPlayerFile(audioPath: String) {
        mediaPlayerFile?.release()
        mediaPlayerFile = MediaPlayer()
        try {
            mediaPlayerFile!!.setDataSource(audioPath)
            mediaPlayerFile!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * prepareAsync returns at once; readiness is reported later through the prepared listener.
     */
    private fun initDataPlayer(audioPath: String) {
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(audioPath)
            mediaPlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun initDataPlayerListener(mediaPlayer: MediaPlayer) {
        mediaPlayer.setOnCompletionListener {
            if (audioType==0){
                iv_wordAudioLeft.setBackgroundResource(R.mipmap.ic_word_yingping_two)
            }else{
                ivWordAudio.setBackgroundResource(R.mipmap.ic_word_read_audio)
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            if (audioType==0){
                iv_wordAudioLeft.setBackgroundResource(R.mipmap.ic_word_yingping_two)
            }else{
                ivWordAudio.setBackgroundResource(R.mipmap.ic_word_read_audio)
            }
            true
        }
        mediaPlayer.setOnPreparedListener {
            prepared = true
        }
    }

    /**
     * Works as a toggle: a player that is not playing gets the animated background and is started.
     * A playing one is stopped and reset to its first frame. Exceptions from either path are
     * swallowed.
     */
    private fun playAudio(player: MediaPlayer?) {

        try {
            if (player == null || !player.isPlaying) {
                if (audioType==0){
                    iv_wordAudioLeft.setBackgroundResource(R.drawable.animation_audio_white_sound)
                    val background = iv_wordAudioLeft.background
                    (background as AnimationDrawable).start()
                }else{
                    ivWordAudio.setBackgroundResource(R.drawable.animation_audio_big_read)
                    val background = ivWordAudio.background
                    (background as AnimationDrawable).start()
                }


            } else {
                // A stopped MediaPlayer cannot be started again until prepare is called, so it is
                // re-prepared here for the next tap.
                player.stop()
                prepared = false
                player.prepare()
                player.seekTo(0)
                if (audioType==0){
                    iv_wordAudioLeft.setBackgroundResource(R.mipmap.ic_word_yingping_two)
                }else{
                    ivWordAudio.setBackgroundResource(R.mipmap.ic_word_read_audio)
                }

                return
            }
            // Playback starts only after the animation has begun, and the speed is applied
            // immediately after start.
            player!!.start()
            doPlay(player)

        } catch (e: Exception) {

        }

    }

    private fun doPlay(player: MediaPlayer?) {
        //设置播放速度
        MusicUtil.setPlaySpeed(player, SharePreferceUtils.getInt("AUDIOSPEED",100).toFloat()/100)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both players are released here, because a MediaPlayer holds native resources until
        // release is called.
        mediaPlayer?.release()
        mediaPlayerFile?.release()
    }


}
