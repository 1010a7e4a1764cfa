/*
 * Shows the catalog of one dictionary entry, which arrives as JSON in the "Data" extra, with its
 * title in the "ID" extra. initNetData parses the JSON into directoryInfo, fills modelList and
 * sets the pay button's visibility. Tapping a catalog row opens MenuWordActivity for that row. For
 * a logged-in user the pay button shows a popup: confirm opens CreateMemberActivity with the
 * entry's directoryId as a string, and dismiss closes this screen.
 */
package com.zalbenex.cidian.ui.home.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.GsonUtils
import cn.droidlover.xdroidmvp.util.TintBar
import cn.droidlover.xdroidmvp.view.UITitleBackView
import com.zalbenex.cidian.R
import com.zalbenex.cidian.dialog.CenterNoFreePopupView
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.home.adapter.MenuAdapter
import com.zalbenex.cidian.ui.home.model.DictionaryInfo
import com.zalbenex.cidian.ui.home.present.MenuAP
import com.zalbenex.cidian.ui.third.CreateMemberActivity
import com.zalbenex.cidian.util.DetailLoadUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.activity_menu.*

class MenuActivity : XActivity<MenuAP>(), View.OnClickListener {

    private var mAdapter: MenuAdapter? = null
    var modelList: MutableList<DictionaryInfo> = ArrayList<DictionaryInfo>()
    // Raw JSON from the "Data" extra; directoryInfo holds its parsed form and stays null when
    // parsing yields nothing.
    private var data: String? = null
    private var directoryInfo: DictionaryInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_menu

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)

        uiTitle.setBackImageVisiale(true)
        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener(UITitleBackView.OnBackImageClickListener { finish() })
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))

        data = intent.getStringExtra("Data")
        val titleName = intent.getStringExtra("ID")
        down_deconstruction.text = titleName
        // This must run before initAdapter, because modelList is filled without any notify and the
        // adapter only sees the rows because it is created afterwards.
        initNetData()

        meun_pay.setOnClickListener(this)

        initAdapter()
    }

    override fun widgetClick(v: View?) {


        when (v?.id) {

            R.id.meun_pay -> {
                // When checkIsLogin returns false, the tap does nothing.
                if (DetailLoadUtils.getInstance().checkIsLogin(context)){

                    val noFreePopupView: CenterNoFreePopupView? = DetailLoadUtils.getInstance()!!.showPopupView(context)
                    noFreePopupView!!.setOnViewClickedListener(object : CenterPopupView.OnViewClickedListener {


                        // Closing the popup also closes the whole screen, not only the dialog.
                        override fun onDismiss() {
                            noFreePopupView.dismiss()
                            finish()
                        }

                        override fun onConfirm(popupView: BasePopupView, view: View) {
                            // Confirm does nothing when the JSON could not be parsed into
                            // directoryInfo.
                            if (directoryInfo != null){
                                Router.newIntent(context).to(CreateMemberActivity::class.java).putString("ID",directoryInfo?.directoryId.toString()).launch()

                            }
                        }

                    })
                }

            }
        }

    }

    override fun newP(): MenuAP = MenuAP()

    private fun initAdapter() {
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // One column, so each catalog row spans the full width.
        mAdapter = MenuAdapter(modelList)
        recyclerView.adapter = mAdapter

        mAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
                // The entry's directoryId goes on as an Int and its name as "Data".
                val entry = modelList[position]
                Router.newIntent(context)
                        .to(MenuWordActivity::class.java)
                        .putInt("ID", entry.directoryId)
                        .putString("Data",entry.directoryName)
                        .launch()


            }
        })
    }

    private fun initNetData() {
        // A null catalog, or JSON that does not parse, leaves both the list and the pay button as
        // they were laid out.
        directoryInfo = GsonUtils.getSingleBean(data, DictionaryInfo::class.java)
        if (directoryInfo != null) {
            if (directoryInfo!!.catalog != null) {
                // The pay button is shown only when isBuy is true and isView is false; for example
                // isBuy=true with isView=true hides it, and isBuy=false hides it whatever isView
                // is.
                if (directoryInfo!!.isBuy){
                    if (directoryInfo!!.isView){
                        meun_pay.visibility=View.GONE
                    }else{
                        meun_pay.visibility=View.VISIBLE
                    }
                }else{
                    meun_pay.visibility=View.GONE
                }
                // An empty catalog leaves modelList empty, so no rows are shown.
                if (directoryInfo!!.catalog.size != 0) {
                    modelList.clear()
                    modelList.addAll(directoryInfo!!.catalog)

                }
            }
        }
    }
}
