/*
 * Shows one tutor's profile and a two-column grid of that tutor's exercises, both filled from a
 * single detail request. initData reads the tutor id from the intent, sets up the grid with an
 * empty list and asks the presenter for the detail. The presenter answers through
 * getClassTutorDetailSuccess, which fills the profile views and either shows the exercises or
 * hides their section. The "more" link passes the same id on to TutorsExercisesActivity.
 */
package com.zalbenex.cidian.ui.classf.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.droidlover.xdroidmvp.base.SimpleListener
import cn.droidlover.xdroidmvp.imageloader.ILFactory
import cn.droidlover.xdroidmvp.router.Router
import cn.droidlover.xdroidmvp.util.TintBar

import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.classf.adapter.ClassVideoAdapter
import com.zalbenex.cidian.ui.classf.adapter.TutorsExercisesChildAdapter
import com.zalbenex.cidian.ui.classf.model.ExercisesInfo
import com.zalbenex.cidian.ui.classf.model.TutorInfoModel
import com.zalbenex.cidian.ui.classf.present.TutorsDetailAP
import kotlinx.android.synthetic.main.activity_tutors_detail.*

/**
 * 描述：导师详情
 */
class TutorsDetailActivity : XActivity<TutorsDetailAP>(), View.OnClickListener {
    private var mVideoAdapter: ClassVideoAdapter? = null
    private var childAdapter: TutorsExercisesChildAdapter? = null
    var modelList: MutableList<ExercisesInfo> = mutableListOf()
    private var tutorId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_tutors_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)//设置全屏模式

        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener { finish() }

        uiTitle.setRightContentVisbile(false)
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        // The "ID" extra is required; initNetData throws if it is missing.
        tutorId = intent.getStringExtra("ID")
        initVideoAdapter()
        initTutorsExercisesAdapter()
        initNetData()
        tv_tutors_more.setOnClickListener(this)
    }

    private fun initNetData() {
        p.getClassTutorDetail(tutorId!!)
    }

    override fun newP(): TutorsDetailAP {
        return TutorsDetailAP()
    }

    private fun initVideoAdapter() {
    }

    private fun initTutorsExercisesAdapter() {
        recyclerViewExercises.layoutManager = GridLayoutManager(context, 2)
        // The grid starts with the empty modelList, and its data is replaced wholesale once the
        // detail arrives.
        childAdapter = TutorsExercisesChildAdapter(modelList, 1)
        childAdapter!!.setNewData(modelList)
        recyclerViewExercises.adapter = childAdapter
        childAdapter!!.setListener(object : SimpleListener<Int>() {
            override fun onClick(position: Int) {
            }
        })
    }


    fun getClassTutorDetailSuccess(infoModel: TutorInfoModel) {
        // Without tutorInfo, the profile views keep whatever the layout gives them.
        if (infoModel.tutorInfo != null) {
            val tutorInfo = infoModel.tutorInfo
            ILFactory.getLoader().loadCircle(tutorInfo!!.tutorAvatar, iv_tutorsImage, null)
            tv_tutors_name.text = tutorInfo.tutorNick
            tv_tutorSchool.text = tutorInfo.tutorGraduatedSchool
            // The like count is shown exactly as the model supplies it.
            tv_tutorNum.text = tutorInfo.tutorLike
        }

        // A null or empty exercise list hides the whole section rather than leaving an empty grid.
        // Otherwise the returned rows replace the adapter's data.
        if (infoModel.exercises == null || infoModel.exercises!!.size == 0) {
            mLinearViewExercises.visibility= View.GONE
        } else {
            mLinearViewExercises.visibility= View.VISIBLE
            childAdapter?.setNewData(infoModel.exercises)
        }

    }

    override fun widgetClick(v: View?) {
        when (v?.id) {
            R.id.tv_tutors_more -> {
                // Forwards the same tutor id under the "ID" key, which is also the key this screen
                // reads.
                Router.newIntent(context)
                    .to(TutorsExercisesActivity::class.java)
                    .putString("ID",tutorId).launch()
            }
        }
    }
}
