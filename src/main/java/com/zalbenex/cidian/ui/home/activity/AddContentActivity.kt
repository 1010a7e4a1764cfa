/*
 * Collects a new-word submission: a word prefilled from the "Data" extra, an email, a city, an
 * introduction and optional reference images. modelList feeds a two-column image grid whose last
 * entry is an empty-url, type 0 placeholder. Tapping the placeholder runs the permission check and
 * then the single-image picker, and onActivityResult rebuilds the list with the picked path in
 * front of a fresh placeholder. The confirm button joins the image paths into the bean's
 * reference, checks the required fields, shows progress and hands the bean to getP().addNewWord.
 * addNewWordSuccess opens a thanks popup and closes the screen once it is dismissed.
 */
package com.zalbenex.cidian.ui.home.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils
import cn.droidlover.xdroidmvp.view.UITitleBackView
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterThanksPopupView
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.adapter.AddConetentImageAdapter
import com.zalbenex.cidian.ui.home.model.AddNewWordBean
import com.zalbenex.cidian.ui.home.model.ImageData
import com.zalbenex.cidian.ui.home.present.AddContentAP
import com.zalbenex.cidian.view.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.manager.PictureCacheManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.activity_add_content.*

class AddContentActivity : XActivity<AddContentAP>(), View.OnClickListener {
    private var mAdapter: AddConetentImageAdapter? = null
    // The adapter is handed this same list, so changes made here only show after
    // notifyDataSetChanged or setNewData; picked images are stored with type 1 and the trailing
    // placeholder with type 0.
    var modelList: MutableList<ImageData> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_add_content

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)

        uiTitle.setTitleText(R.string.search_add_new_words)
        uiTitle.setOnBackImageClickListener(UITitleBackView.OnBackImageClickListener { finish() })
        uiTitle.setBackImageVisiale(true)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setTitleTextColor(Color.parseColor("#ffffff"))
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        uiTitle.setBackImageView(R.mipmap.ic_back_write)

        // A missing or empty extra leaves the word field blank.
        if (!TextUtils.isEmpty(intent.getStringExtra("Data"))) {
            val data = intent.getStringExtra("Data")

            ed_new_word.setText(data)
        }

        tvComfirm.setOnClickListener(this)

        tv_search_reference.text = getString(R.string.search_reference) + getString(R.string.search_optional)

        initAdapter()
    }

    override fun newP(): AddContentAP = AddContentAP()

    override fun widgetClick(v: View?) {
        when (v?.id) {

            R.id.tvComfirm -> {
                val newWord = AddNewWordBean()
                newWord.wordName = ed_new_word.text.toString()
                newWord.userEmail = ed_email.text.toString()
                newWord.userCity = ed_country.text.toString()
                newWord.introduction = ed_introduction.text.toString()
                // A size of 0 or 1 means there is no picked image, so reference stays unset; for
                // example [a, b, placeholder] (size 3) loops over i = 0 and 1 and gives "a,b".
                if (modelList.size != 0 && modelList.size != 1) {
                    // The last item is the "add image" placeholder; it is skipped but kept in the list
                    var data = ""
                    for (i in 0 until modelList.size - 1) {
                        data = if (i == 0) {
                            modelList[0].url
                        } else {
                            "$data,${modelList[i].url}"
                        }
                    }
                    newWord.reference = data
                }
                // The checks run after the bean is built, in the order word, email, city; the
                // first empty one shows its message and returns before any request is sent, while
                // introduction and reference may stay empty.
                if (TextUtils.isEmpty(newWord.wordName)) {
                    ToastUtils.showMessage(this, getString(R.string.search_add_new_words_regional))
                    return
                }
                if (TextUtils.isEmpty(newWord.userEmail)) {
                    ToastUtils.showMessage(this, getString(R.string.login_find_enter_email))
                    return
                }
                if (TextUtils.isEmpty(newWord.userCity)) {
                    ToastUtils.showMessage(this, getString(R.string.search_enter_country_city))
                    return
                }

                // Only reached when the word, email and city are all filled.
                showProgressDialog()
                getP().addNewWord(newWord)
            }

        }
    }

    private fun initAdapter() {
        // The placeholder is seeded before the adapter is built, so the grid starts with only the
        // add tile.
        val model = ImageData()
        model.url = ""
        model.type = 0
        modelList.add(model)

        // Change animations are turned off because the grid is redrawn through
        // notifyDataSetChanged and setNewData.
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = AddConetentImageAdapter(modelList)
        recyclerView.adapter = mAdapter
        // The Int callback removes the tapped entry, and the no-argument callback handles a tap on
        // the add tile.
        mAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                // The position is used directly as a modelList index because the adapter shows
                // this same list.
                modelList.removeAt(position)
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onClick() {
                checkCAMERAPermission()
            }
        })
    }

    private fun checkCAMERAPermission() {
        // The picker opens at once only when camera, read storage and write storage are all
        // granted; otherwise all three are requested, the picker opens only when the combined
        // result is true, and a denial does nothing.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            pictureSelector()
        else {
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted -> if (granted!!) pictureSelector() }
        }
    }

    private fun pictureSelector() {
        // The picker cache is cleared before every session; compression is off, one image can be
        // taken from the gallery or the camera, and the result comes back under CHOOSE_REQUEST.
        PictureCacheManager.deleteAllCacheDirRefreshFile(context)
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .compress(false)
                .isPageStrategy(false)

                .synOrAsy(true)

                .maxSelectNum(1)

                .selectionMode(PictureConfig.SINGLE)

                .isCamera(true)

                .isZoomAnim(true)

                .loadImageEngine(GlideEngine.createGlideEngine())

                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun addNewWordSuccess() {
        // Any dismissal, including a back press or a tap outside, finishes the activity, and
        // confirm does nothing.
        val popupView = CenterThanksPopupView(context)
        XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(popupView)
                .show()
        popupView.setOnViewClickedListener(object : CenterPopupView.OnViewClickedListener {

            override fun onDismiss() {
                finish()
            }

            override fun onConfirm(popupView: BasePopupView, view: View) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed result leaves the list untouched.
        if (resultCode == RESULT_OK) {
            // The trailing placeholder is dropped so that new images land in front of it, and it
            // is added again below for every OK result, even one with another request code, so it
            // always ends up last.
            modelList.removeAt(modelList.size - 1)
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (media in selectList) {
                    // realPath is preferred and androidQToPath is the fallback; a media entry with
                    // neither is skipped.
                    val path: String? = when {
                        !TextUtils.isEmpty(media.realPath) -> media.realPath
                        else -> media.androidQToPath
                    }
                    if (!TextUtils.isEmpty(path)) {
                        val model = ImageData()
                        model.url = path!!
                        model.type = 1
                        modelList.add(model)
                    }
                }

            }

            val model = ImageData()
            model.url = ""
            model.type = 0
            modelList.add(model)

            // The same list is handed back to the adapter to refresh the grid.
            mAdapter!!.setNewData(modelList)
        }

    }
}
