/*
 * Shows a preview of a word-download document and lets the user send it by email. initData reads a
 * DownLoadSelectInfo and an int category from the intent, loads two fonts, and asks the presenter
 * for a DownLoadPdfModel. The presenter answers through getPdfCharacterPreviewSuccess, which fills
 * each section (character grid, explanations, scene picture, synonyms, antonyms, writing frames)
 * according to the model's controlData flags. That callback also records the explanation block's
 * laid-out size in width and height. sendToEmail later renders the explanation list at that size
 * into a base64 image, attaches it to downLoadInfo, and opens SendEmailActivity; it does nothing
 * until a model has loaded.
 */
package com.zalbenex.cidian.ui.download

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.Base64Utils
import cn.droidlover.xdroidmvp.util.ScreenUtils
import cn.droidlover.xdroidmvp.util.TintBar

import com.bumptech.glide.Glide
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.download.adapter.PreviewExplanationAdapter
import com.zalbenex.cidian.ui.download.adapter.WordWriteAdapter
import com.zalbenex.cidian.ui.download.adapter.WordsPreviewAdapter
import com.zalbenex.cidian.ui.download.model.DownLoadPdfModel
import com.zalbenex.cidian.ui.download.model.DownLoadSelectInfo
import com.zalbenex.cidian.ui.download.present.DownloadPreviewAP
import com.zalbenex.cidian.ui.home.model.DailyWordInfo
import com.zalbenex.cidian.ui.home.model.WordInfo
import com.zalbenex.cidian.ui.words.adapter.WordsAdapter
import com.zalbenex.cidian.ui.words.bean.DefinitionDetailList
import com.zalbenex.cidian.util.GlideUtils
import com.zalbenex.cidian.util.SharePreferceUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

import kotlinx.android.synthetic.main.activity_download_preview.*

/**
 *
 * describe：下载   预览
 *
 */
class DownloadPreviewActivity : XActivity<DownloadPreviewAP>(), View.OnClickListener {

    // Set from the loaded model in getPdfCharacterPreviewSuccess.
    private var wordData: DownLoadPdfModel.CharacterData? = null
    // Read from the intent extra "ID" (0 when absent) and handed to WordsPreviewAdapter.
    private var wordCategory=0
    // Stays null until the presenter succeeds; sendToEmail skips all work while it is null, and
    // initAdapterWrite dereferences it with !!.
    private var downLoadPdfModels: DownLoadPdfModel?=null
    // Read from the intent extra "Data"; getPdfCharacterPreview dereferences it with !!, so a
    // missing extra fails there.
    private var downLoadInfo: DownLoadSelectInfo?=null
    var modelList = mutableListOf<WordInfo>()
    // Loaded in initData before the fetch starts; initAdapterWrite requires both fonts to be
    // non-null.
    private var tf : Typeface ?=null
    private var tfs : Typeface ?=null
    private var emailBase64:String?=null

    private var mAdapter: WordsPreviewAdapter?=null

    // Filled by the post in getPdfCharacterPreviewSuccess and used as the capture size in
    // createBitmapByView; they stay 0 until that post runs, and Bitmap.createBitmap needs both to
    // be positive.
    private var width=0
    private var height=0

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        // The cast is to a nullable type, so a missing extra yields null here rather than
        // throwing.
        downLoadInfo = intent.getSerializableExtra("Data") as DownLoadSelectInfo?
        wordCategory = intent.getIntExtra("ID", 0)
        uiTitle.setTitleText(R.string.down_preview)
        uiTitle.setRightContentVisbile(true)
        uiTitle.setRigthTextView(R.string.down_email2)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
        uiTitle.setRightTextViewColor(Color.parseColor("#ffffff"))
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        uiTitle.setBackImageVisiale(true)
        uiTitle.setOnBackImageClickListener { finish() }
        uiTitle.setOnRightTextViewClickListener { sendToEmail() }
        val mgr = context.assets
        tf = Typeface.createFromAsset(mgr, "fonts/KaiXinSong2.1.ttf")
        tfs= Typeface.createFromAsset(mgr, "fonts/ClavisSinica Regular.ttf")
        // Starts the async fetch; the result arrives later through getPdfCharacterPreviewSuccess.
        getPdfCharacterPreview()
        tv_down_bottom.text="© Example Lexicon Ltd."

        // The QR image is shown only when a non-empty string is stored; create2DCode returns null
        // if encoding fails.
        val downloadApp = SharePreferceUtils.getString("downloadApp")
        if(!TextUtils.isEmpty(downloadApp)){
            val bitmap = create2DCode(downloadApp)
            Glide.with(this).load(bitmap).into(iv_code)
        }
    }

    // The dialog shown here is hidden again in getPdfCharacterPreviewSuccess.
    private fun getPdfCharacterPreview() {
        showProgressDialog()
        p.getPdfCharacterPreview(downLoadInfo!!)
    }

    /**
     *    发送邮件
     */
    private fun sendToEmail() {
        // Both the request info and the loaded model are required, so tapping the title button
        // before loading completes does nothing.
        if(downLoadInfo!=null&&downLoadPdfModels!=null){

            // An image is attached only when the definition section is enabled and has entries;
            // otherwise imageBase64 keeps whatever value it already had.
            if(downLoadPdfModels!!.controlData.isDefinition){
                if(downLoadPdfModels!!.wordData.definitionList!=null
                    &&downLoadPdfModels!!.wordData.definitionList.size!=0){
                    // Renders the explanation list at the size measured after layout and prefixes
                    // the encoded bytes with a data-URI header.
                    emailBase64="data:image/jpg;base64,"+Base64Utils.bitmapToBase64(viewSaveToImage(mExplanationRecyclerView))
                    downLoadInfo!!.imageBase64=emailBase64
                }
            }

            Router.newIntent(context)
                .to(SendEmailActivity::class.java)
                .putString("TYPE","word")
                .putSerializable("Data",downLoadInfo)
                .launch()
        }
    }


    /**
     * 获取控件的截图，返回一个Bitmap对象
     */
    private fun viewSaveToImage(view: View): Bitmap {
        // Drawing cache settings are switched on around the render and the cache is destroyed
        // afterward; the white cache background keeps transparent areas from turning black.
        view.isDrawingCacheEnabled = true
        //启用DrawingCache并创建位图
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        view.setDrawingCacheBackgroundColor(Color.WHITE)
        //防止View上面无背景时变为黑色
        val bitmap = createBitmapByView(view)
        view.destroyDrawingCache()
        return bitmap
    }

    /**
     * 根据测量的宽、高，构建Bitmap
     */
    private fun createBitmapByView(v: View): Bitmap {
        // Width is forced exactly and height is capped, but the bitmap always uses the full stored
        // height. For example, with width 1000 and height 2400, a list measuring 1800 high is
        // drawn into a 1000x2400 bitmap with white below it.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        return bmp
    }

    override fun newP(): DownloadPreviewAP? {
        return DownloadPreviewAP();
    }

    // Only the first comma-separated entry is loaded. For "a.jpg,b.jpg", a.jpg is used. Height is
    // 16:9 of screen width with integer division: 1080/16=67, 67*9=603.
    private fun initAdaptermScene(wordScene:String) {
        if(!TextUtils.isEmpty(wordScene)){
            val list = wordScene.split(",")
            GlideUtils.loadBannerRoundViewHolder(context, list[0], view_image_preview)
            //设置图片圆角角度
            view_image_preview.setRectAdius(10f);
            val layoutParams = view_image_preview.layoutParams
            layoutParams.height = ScreenUtils.getScreenWidth(context) / 16 * 9
            view_image_preview.layoutParams = layoutParams
        }
    }


    // Shared by the synonym and antonym sections: a two-column grid over a mutable copy of the
    // list.
    private fun initAdapterSynonym(mListRecyclerView: RecyclerView, synonymList: List<DailyWordInfo>) {
        mListRecyclerView.layoutManager = GridLayoutManager(context, 2)
        (mListRecyclerView.getItemAnimator() as SimpleItemAnimator)
            .supportsChangeAnimations = false
        mListRecyclerView.adapter = WordsAdapter(synonymList.toMutableList(),2)
    }

    /**
     *  列表
     */
    private fun initAdapter(wordData: DownLoadPdfModel.CharacterData) {
        // Cleared first so that a repeated success callback rebuilds the grid rather than
        // appending to it.
        modelList.clear()
       // A null entry still adds an empty WordInfo, so it occupies a grid cell. An exception
       // leaves the list partly built and the layout continues.
       try{
           if (wordData.pinyinWordList != null && wordData.pinyinWordList.isNotEmpty()) {
               for (info in wordData.pinyinWordList) {
                   val wordInfo = WordInfo()
                   if (info != null) {
                       wordInfo.wordPinyin = info.pinyinName
                       wordInfo.wordName = info.wordName
                   }
                   modelList.add(wordInfo)
               }
           }
       } catch (e: Exception) {
           // 忽略异常
       }
    // 汉字列表（自适应高度）
            val layoutParams = mRelativeWordTop.layoutParams
            // The base height keeps a 155:345 dp ratio to screenWidth, which is one row's worth.
            layoutParams.height = screenWidth * ScreenUtils.dp2px(context,155f) / ScreenUtils.dp2px(context,345f)
            // Columns follow the word count. Counts 1 to 4 give one row with that many columns, 5
            // to 8 give four columns, and anything else, including 0, gives five. For example, 7
            // words give 4 columns and ceil(7/4)=2 rows, while 12 words give 5 columns and 3 rows.
            var rowCount=Math.ceil(modelList.size*1.0/4.0).toInt()
            //根据word个数来判定行数
            if (modelList.size==1){
                wordRecyclerView.layoutManager = GridLayoutManager(this,1)
            }else if (modelList.size==2){
                wordRecyclerView.layoutManager = GridLayoutManager(this,2)
            }else if (modelList.size==3){
                wordRecyclerView.layoutManager = GridLayoutManager(this,3)
            }else if (modelList.size==4){
                wordRecyclerView.layoutManager = GridLayoutManager(this,4)
            }else if (modelList.size in 5..8){
                wordRecyclerView.layoutManager = GridLayoutManager(this,4)
                rowCount=Math.ceil(modelList.size*1.0/4.0).toInt()
            }else{
                wordRecyclerView.layoutManager = GridLayoutManager(this,5)
                rowCount=Math.ceil(modelList.size*1.0/5).toInt()
            }
            if(rowCount>1){

                // Each row beyond the first adds 35dp to the 155dp base, scaled by the same ratio.
                // For 3 rows that is 155+70=225dp, so height = screenWidth*225dp/345dp.
                var rowsHeight =ScreenUtils.dp2px(context,155f)+ScreenUtils.dp2px(context,35f)*(rowCount-1)
                layoutParams.height = screenWidth * rowsHeight / ScreenUtils.dp2px(context,345f)
            }
      mRelativeWordTop.layoutParams = layoutParams
      (wordRecyclerView.getItemAnimator() as SimpleItemAnimator)
      .setSupportsChangeAnimations(false);
      mAdapter = WordsPreviewAdapter(modelList,"",wordCategory)
      wordRecyclerView.adapter = mAdapter
      //列表点击（无操作）
      mAdapter!!.setListener(object : SimpleListener<Int>() {


          override fun onClick(positon: Int) {
          }
      })
    }


    // Called by the presenter on success. It reveals the main layout, then shows or hides each
    // section by its controlData flag.
    fun getPdfCharacterPreviewSuccess(downLoadPdfModel: DownLoadPdfModel){
        hideProgressDialog()
        releateDownPreview.visibility=View.VISIBLE
        downLoadPdfModels=downLoadPdfModel
        linear_main.visibility = View.VISIBLE
        wordData=downLoadPdfModel.wordData

        if(downLoadPdfModel.wordData!=null){
            tvWordMethodType.text=downLoadPdfModel.wordData.wordMethodType
            initAdapter(downLoadPdfModel.wordData)
        }
        if(downLoadPdfModel.controlData.isDefinition){
        if(downLoadPdfModel.wordData.definitionList!=null&&downLoadPdfModel.wordData.definitionList.size!=0) {
                mExplanationRecyclerView.layoutManager = GridLayoutManager(context, 1)
                (mExplanationRecyclerView.getItemAnimator() as SimpleItemAnimator)
                    .setSupportsChangeAnimations(false);
                val definitionList = downLoadPdfModel.wordData.definitionList

                val definitionDetailList = mutableListOf<DefinitionDetailList?>()
                // Only definitions with userIsBuy set contribute, and their detail entries are
                // flattened in order into one list.
                for (definitionLists in definitionList) {
                    if(definitionLists.userIsBuy){
                        if(definitionLists.definitionDetailList.size!=0){
                            for (definitionListData in definitionLists.definitionDetailList) {
                                definitionDetailList.add(definitionListData)
                            }
                        }
                    }
                }
                // The section is hidden when no bought definition has any detail.
                if(definitionDetailList.size!=0){
                    linearInterpretation.visibility=View.VISIBLE
                     learn_interpretation.text=downLoadPdfModel.titleData.explanation

                    var mExplanationAdapter=
                        PreviewExplanationAdapter(definitionDetailList,downLoadPdfModel.wordData.wordName)
                    mExplanationRecyclerView.adapter=mExplanationAdapter
                }else{
                    linearInterpretation.visibility=View.GONE
                }
            }
        //测量截图
            mLinearExplanation.post(object : Runnable {//在handler中执行run
                override fun run() {
                    width = mLinearExplanation.getWidth()
                    height = mLinearExplanation.getHeight()
                }
            })




    }else{
        linearInterpretation.visibility=View.GONE
    }
        //场景
        if(downLoadPdfModel.controlData.isWordSence){
            linearScene.visibility=View.VISIBLE
            tv_down_image_title.text=downLoadPdfModel.titleData.picture
            initAdaptermScene(downLoadPdfModel.wordData.wordScene)
        }else{
            linearScene.visibility=View.GONE
        }
        //近义
        if(downLoadPdfModel.controlData.isSynonym){

            // Synonyms are hidden both when the flag is off and when the list is null or empty;
            // antonyms below follow the same rule.
            if(downLoadPdfModel.wordData.synonymList!=null&&downLoadPdfModel.wordData.synonymList.size!=0) {
                linearSynonym.visibility=View.VISIBLE
                down_synonym.text=downLoadPdfModel.titleData.synonym
                initAdapterSynonym(mSynonymRecyclerView,downLoadPdfModel.wordData.synonymList)
            }else{
                linearSynonym.visibility=View.GONE
            }
        }else{
            linearSynonym.visibility=View.GONE
        }
        //反义
        if(downLoadPdfModel.controlData.isAntonym){

            if(downLoadPdfModel.wordData.antonymList!=null&&downLoadPdfModel.wordData.antonymList.size!=0){
                linearantonym.visibility=View.VISIBLE
                down_antonym.text=downLoadPdfModel.titleData.antonym
                val mAntonymRecyclerView=findViewById<RecyclerView>(R.id.mAntonymRecyclerView)
                initAdapterSynonym(mAntonymRecyclerView,downLoadPdfModel.wordData.antonymList)
            }else{
                linearantonym.visibility=View.GONE
            }
        }else{
            linearantonym.visibility=View.GONE
        }
        //写框格

        if(downLoadPdfModel.controlData.isWriteFrame){
            linearWriteFrame.visibility=View.VISIBLE
            down_write.text=downLoadPdfModel.titleData.tryToWrite
           val mWrite2RecyclerView=findViewById<RecyclerView>(R.id.mWrite2RecyclerView)
            initAdapterWrite(mWrite2RecyclerView)
        }else{
            linearWriteFrame.visibility=View.GONE
        }
        // The dialog is hidden a second time at the end of the callback.
        hideProgressDialog()
    }
    // One row per pinyinWordList entry, drawn with both fonts loaded in initData.
    private fun initAdapterWrite(mListRecyclerView: RecyclerView) {
        mListRecyclerView.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL,false)
        (mListRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mListRecyclerView.adapter = WordWriteAdapter(downLoadPdfModels!!.wordData.pinyinWordList,tf!!,tfs!!)
    }
    // Encodes str as a 250x250 QR matrix and copies it row-major into a pixel array. For example,
    // cell x=3, y=2 goes to index 2*250+3=503. Set cells become black. Returns null when ZXing
    // throws WriterException.
    private fun create2DCode(str: String): Bitmap? { //生成二维码
        val matrix: BitMatrix
        try {
            matrix = MultiFormatWriter().encode(
                str,
                BarcodeFormat.QR_CODE, 250, 250
            )
            val width = matrix.width
            val height = matrix.height
            //二维矩阵转为一维像素数组
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (matrix[x, y]) {
                        // Pixels that are not set stay 0, fully transparent.
                        pixels[y * width + x] = Color.BLACK
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }


    // Layout whose synthetic view properties are referenced throughout this activity.
    override fun getLayoutId(): Int
        = R.layout.activity_download_preview

}
