/*
 * Shows the personal center: login state, membership, profile details and avatar, a small grid,
 * and links to other screens. initData asks the MineFP presenter for parameters once, and onResume
 * redraws the views and requests user info and languages again each time. Public methods such as
 * getUserInfoSuccess, getParamSuccess, getLanguageSuccess and uploadFile take results and either
 * redraw views from SharePreferceUtils values or store them in fields that click handlers read
 * later. Editing a profile picks a square, compressed image, uploads it, and then attaches the
 * returned URL to the next profile save. Choosing a language saves its code and relaunches the
 * app.
 */
package com.zalbenex.cidian.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.droidlover.xdroidmvp.BaseApplication
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.bean.EventBusModel
import cn.droidlover.xdroidmvp.cache.SharedPref
import cn.droidlover.xdroidmvp.imageloader.ILFactory
import cn.droidlover.xdroidmvp.mvp.XFragment
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.util.ToastUtils

import com.blankj.utilcode.util.AppUtils
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterLoginPopupView
import com.zalbenex.cidian.dialog.UIEditProfileDialog
import com.zalbenex.cidian.dialog.UILanguageDialog
import com.zalbenex.cidian.model.BaseInfoModel
import com.zalbenex.cidian.model.MLanguage
import com.zalbenex.cidian.model.MThirdParty
import com.zalbenex.cidian.model.ParamInfoModel
import com.zalbenex.cidian.reqBean.BaseInfoBean
import com.zalbenex.cidian.ui.mine.activity.IncomeActivity
import com.zalbenex.cidian.ui.mine.activity.InvideActivity
import com.zalbenex.cidian.ui.mine.activity.MyCollectActivity
import com.zalbenex.cidian.ui.mine.activity.MyLearnActivity
import com.zalbenex.cidian.ui.mine.activity.MyScoreActivity
import com.zalbenex.cidian.ui.mine.adapter.MyHomeWorkAdapter
import com.zalbenex.cidian.ui.mine.model.EditUserBean
import com.zalbenex.cidian.ui.mine.present.MineFP
import com.zalbenex.cidian.ui.setting.SettingActivity
import com.zalbenex.cidian.ui.setting.WebViewActivity
import com.zalbenex.cidian.ui.third.CreateMemberActivity
import com.zalbenex.cidian.ui.user.LoginActivity
import com.zalbenex.cidian.ui.user.UserSettingActivity
import com.zalbenex.cidian.util.SharePreferceUtils
import com.zalbenex.cidian.view.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : XFragment<MineFP>(), View.OnClickListener {
    // Filled by getLanguageSuccess and empty until then; the language dialog is loaded from it,
    // and its clicked position is used as an index into it.
    private var modelList: List<MLanguage> = ArrayList()
    private var childAdapter: MyHomeWorkAdapter? = null
    // Set by getParamSuccess; while it is null, clicking the about row does nothing.
    private var baseInfo: ParamInfoModel? = null
    private var dialogEdit: UIEditProfileDialog? = null
    private var dialog: UILanguageDialog? = null
    // URL of the last uploaded avatar; it is kept between dialog submissions and copied into each
    // EditUserBean while it is non-empty.
    private var imageUrl: String? = null
    // Backing list passed to MyHomeWorkAdapter; initHomeWorkAdapter clears and refills it in
    // place.
    var modelLists: MutableList<MThirdParty> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    // Parameters are requested once per view creation, unlike user info and languages, which are
    // requested on every resume.
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(context, null, false, 1)
        val baseInfoBean = BaseInfoBean()
        p.getParam(baseInfoBean)
    }

    // Redrawing on each resume picks up stored preference values that changed while another screen
    // was in front.
    override fun onResume() {
        super.onResume()
        updateUIData()
    }

    /**
     * 填充数据信息
     */
    private fun updateUIData() {
        tv_title.text = context.getString(R.string.main_my_center)

        // MineActivity sets TYPE to "1"; any other value, or no arguments at all as from
        // newInstance, keeps the back arrow hidden.
        if (arguments != null && requireArguments().getString("TYPE") == "1") {
            iv_back.visibility = View.VISIBLE
            // Listeners are set again on every resume; each setOnClickListener call replaces the
            // view's previous listener instead of adding another.
            iv_back.setOnClickListener {
                context.finish()
            }
        } else {
            iv_back.visibility = View.GONE
        }

        IvImageRight.setOnClickListener {
            Router.newIntent(context).to(SettingActivity::class.java).launch()
        }

        mRelativeSingIn.setOnClickListener(this)
        iv_logo.setOnClickListener(this)
        tv_update.setOnClickListener(this)
        iv_edit_profile.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        tv_learn.setOnClickListener(this)
        tv_collections.setOnClickListener(this)
        tv_language.setOnClickListener(this)
        rl_about.setOnClickListener(this)
        tv_invide.setOnClickListener(this)
        tv_income.setOnClickListener(this)
        tv_integral.setOnClickListener(this)
        tv_location.setOnClickListener(this)


        initHomeWorkAdapter()
        // Both requests repeat on every resume, so their result methods can run many times over
        // the fragment's life.
        getNetData()
    }


    private fun initHomeWorkAdapter() {
        // Each call refills modelLists with three references to one shared MThirdParty instance. The
        // grid lays them out two per row.
        val item = MThirdParty()
        modelLists.clear()
        modelLists.add(item)
        modelLists.add(item)
        modelLists.add(item)
        recyclerViewHomeWork.layoutManager = GridLayoutManager(context, 2)
        childAdapter = MyHomeWorkAdapter(modelLists)
        recyclerViewHomeWork.adapter = childAdapter
        // The item click handler is empty, so tapping a grid item has no effect.
        childAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {}
        })
    }

    private fun getNetData() {
        val baseInfoBean = BaseInfoBean()
        p.getUserInfo(baseInfoBean)
        p.getLanguage(baseInfoBean)
    }


    // Any result other than "success" goes to checkIsLogin, which opens the login popup only when
    // IS_LOGIN is false; a logged-in user whose fetch fails keeps the views as they were.
    fun getUserInfoSuccess(result: String) {
        if (result == "success") {
            showMineData()
        } else {
            checkIsLogin()
        }
    }


    fun editUserInfoSuccess() {
        hideProgressDialog()
        ToastUtils.showMessage(context, context.getString(R.string.registered_success))
    }

    // Only the reference is replaced; an existing language dialog gets the new list the next time
    // it is opened.
    fun getLanguageSuccess(list: List<MLanguage>) {
        modelList = list
    }

    // Membership and login are checked separately, so a stored user_IsMember of 1 shows the renew
    // text and expiry even when IS_LOGIN is false; for example, an expiry of "X" shows as the
    // expired label plus ":X" at 12sp.
    private fun showMineData() {
        val isMember = SharePreferceUtils.getInt("user_IsMember", 0)
        val classify = SharePreferceUtils.getInt("UserClassify", 0)
        val isLogin = SharePreferceUtils.getBoolean("IS_LOGIN", false)

        if (isMember == 1) {
            tv_update.setText(context.getString(R.string.mine_update_renew))

            val endTime = SharePreferceUtils.getString("userExpireDate")
            mine_membership.setText(context.getString(R.string.home_member_expired) + ":" + endTime)
            mine_membership.textSize = 12f
        } else {
            tv_update.setText(context.getString(R.string.mine_update_member))
            mine_membership.setText(context.getString(R.string.mine_membership))
            mine_membership.textSize = 13f
        }

        if (isLogin) {
            mRelativeSingIn.visibility = View.GONE
            mRelativeMineUserLogin.visibility = View.VISIBLE

            tv_name.text = SharePreferceUtils.getString("USER_NAME")

            if (!TextUtils.isEmpty(SharePreferceUtils.getString("userEmail"))) {
                linear_mine_email.visibility = View.VISIBLE
                tv_mine_email.text = SharePreferceUtils.getString("userEmail")
            } else {
                linear_mine_email.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(SharePreferceUtils.getString("USER_PHONE"))) {
                linear_mine_phone.visibility = View.VISIBLE
                tv_mine_phone.text = SharePreferceUtils.getString("USER_PHONE")
            } else {
                linear_mine_phone.visibility = View.GONE
            }

            // With no stored Photo, the default image is set explicitly so a photo from an earlier
            // account does not stay in the reused view.
            if (!TextUtils.isEmpty(SharePreferceUtils.getString("Photo"))) {
                ILFactory.getLoader().loadCircle(
                    SharePreferceUtils.getString("Photo"),
                    iv_logo, null
                )
            } else {
                iv_logo.setImageResource(R.mipmap.ic_user_profile)
            }
        } else {
            mRelativeMineUserLogin.visibility = View.GONE
            mRelativeSingIn.visibility = View.VISIBLE
        }
    }

    override fun newP(): MineFP {
        return MineFP()
    }


    // Returns true when IS_LOGIN is stored as true. Otherwise it shows a login popup that back
    // press and outside touches cannot dismiss, and returns false so callers skip their
    // navigation.
    private fun checkIsLogin(): Boolean {
        if (!SharePreferceUtils.getBoolean("IS_LOGIN", false)) {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CenterLoginPopupView(context))
                .show()
            return false
        }
        return true
    }

    override fun widgetClick(v: View?) {
        // A null view gives a null id that matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tv_update -> if (checkIsLogin()) {
                Router.newIntent(context)
                    .to(CreateMemberActivity::class.java)
                    .launch()
            }

            R.id.mRelativeSingIn -> Router.newIntent(context).to(LoginActivity::class.java)
                .launch()

            R.id.iv_logo -> checkIsLogin()

            R.id.iv_edit_profile -> if (checkIsLogin()) {
                initEditProfileDialog()
            }

            R.id.tv_location -> if (checkIsLogin()) {
                Router.newIntent(context)
                    .to(UserSettingActivity::class.java)
                    .launch()
            }

            // Both ids open the same screen and, like tv_learn and tv_language, need no login
            // check.
            R.id.tv_save, R.id.tv_collections -> Router.newIntent(context).to(
                MyCollectActivity::class.java
            ).launch()

            // baseInfo arrives later through getParamSuccess, so a click before that is ignored.
            R.id.rl_about -> if (baseInfo != null) {
                Router.newIntent(context)
                    .putString("WEB_URL", baseInfo!!.aboutUs)
                    .to(WebViewActivity::class.java)
                    .launch()
            }

            R.id.tv_integral -> if (checkIsLogin()) {
                Router.newIntent(context)
                    .to(MyScoreActivity::class.java)
                    .launch()
            }

            R.id.tv_income -> if (checkIsLogin()) {
                Router.newIntent(context)
                    .to(IncomeActivity::class.java)
                    .launch()
            }

            R.id.tv_invide -> if (checkIsLogin()) {
                Router.newIntent(context)
                    .to(InvideActivity::class.java)
                    .launch()
            }

            R.id.tv_learn -> {
                Router.newIntent(context)
                    .to(MyLearnActivity::class.java)
                    .launch()
            }

            R.id.tv_language -> initUILanguageDialog()
        }
    }

    fun getParamSuccess(baseInfo: ParamInfoModel) {
        this.baseInfo = baseInfo
    }


    // The dialog is created once and reused, which lets uploadFile push a new image into the same
    // instance later.
    private fun initEditProfileDialog() {
        if (dialogEdit == null) {
            dialogEdit = UIEditProfileDialog(context)
        }
        dialogEdit!!.show()
        dialogEdit!!.setSimpleListener(object : SimpleListener<EditUserBean>() {
            // The String callback starts the photo flow: gallery with camera, square crop and
            // compression, then upload.
            override fun onClick(position: String) {
                super.onClick()
                checkCAMERAPermission()
            }

            override fun onClick(bean: EditUserBean) {
                super.onClick()
                // imageUrl is attached only after an upload has stored one; otherwise userPhoto
                // stays as the dialog set it.
                if (!TextUtils.isEmpty(imageUrl)) {
                    bean.userPhoto = imageUrl
                }
                p.editUserInfo(bean)
            }
        })
    }

    private fun checkCAMERAPermission() {
        pictureSelector()
    }


    // Keeps the uploaded URL for the next profile save and shows it in the edit dialog if that
    // dialog was ever created.
    fun uploadFile(data: BaseInfoModel) {
        imageUrl = data.url
        ToastUtils.showMessage(context, context.getString(R.string.registered_success))

        if (dialogEdit != null) {
            dialogEdit!!.updateImage(data.url)
        }
    }

    private fun pictureSelector() {
        PictureSelector.create(context) // 主列表页面的上下文，必须是activity
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .isEnableCrop(true).withAspectRatio(1, 1).isCompress(true).isCamera(true)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // 处理选择结果回调
                    val path = result[0]!!.compressPath
                    if (!TextUtils.isEmpty(path)) {
                        showProgressDialog()
                        p.uploadFile(path)
                    }
                }

                override fun onCancel() {}
            })
    }

    private fun initUILanguageDialog() {
        if (dialog == null) {
            dialog = UILanguageDialog(context)
        }
        // The list is passed in before every show, so the dialog reflects the most recent
        // getLanguageSuccess result.
        dialog!!.updateData(modelList)
        dialog!!.show()
        dialog!!.setOnSimpleListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                super.onClick()
                val model = modelList.get(position)
                if (model != null) {
                    // The code is saved before relaunchApp because the restart ends this process,
                    // and anything written after that call would not run.
                    SharedPref.getInstance(BaseApplication.getInstance())
                        .putString("language", model.languageCode)
                    AppUtils.relaunchApp()
                }
            }
        })
    }


    override fun onEventMainThread(eventBusModel: EventBusModel) {
        super.onEventMainThread(eventBusModel)
        // Only the "Login" tag triggers a redraw of the membership and profile views here; other
        // tags are left to the base handler.
        if (TextUtils.equals("Login", eventBusModel.tag)) {
            showMineData()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so its back arrow stays hidden.
         */
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
