/*
 * Shows a one-column list of exercises, with an optional tutor id taken from the launch intent,
 * under a red title bar. initData reads the intent first, then builds the adapter with the
 * resulting hideTeacher flag and tutor id, and only then asks the presenter for the list.
 * getClassLevelExercisesListSuccess hands the returned list to that adapter, so it depends on
 * initAdapter having already run.
 */
package com.zalbenex.cidian.ui.classf.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.droidlover.xdroidmvp.util.TintBar
import com.zalbenex.cidian.R
import com.zalbenex.cidian.ui.XActivity
import com.zalbenex.cidian.ui.classf.adapter.TutorsExercisesAdapter
import com.zalbenex.cidian.ui.classf.model.ExercisesInfoModel
import com.zalbenex.cidian.ui.classf.present.TutorsExercisesAP
import kotlinx.android.synthetic.main.activity_tutors_exercises.*

class TutorsExercisesActivity : XActivity<TutorsExercisesAP>(), View.OnClickListener {

    private var mAdapter: TutorsExercisesAdapter? = null
    // Set to 1 only when an "ID" extra is present, and read once when the adapter is built.
    private var hideTeacher = 0
    private var tutorId = ""
    // Given to the adapter as its starting data; later results go through setNewData instead.
    var modelList: MutableList<ExercisesInfoModel> = ArrayList()

    /**
     * When the "ID" extra is null or empty, tutorId and hideTeacher keep their defaults, so the adapter
     * gets hideTeacher 0 and the request still goes out.
     */
    override fun initData(savedInstanceState: Bundle?) {
        TintBar.fitTitleBar(this, null, false, 1)
        uiTitle.setBackImageVisiale(true)
        uiTitle.setBackImageView(R.mipmap.ic_back_write)
        uiTitle.setOnBackImageClickListener {
            finish()
        }
        uiTitle.setBackGroundColor(Color.parseColor("#FF5C58"))
        if (!TextUtils.isEmpty(intent.getStringExtra("ID"))) {
            tutorId = intent.getStringExtra("ID").toString()
            hideTeacher = 1
        }


        // The adapter has to exist before the request goes out, or a reply would find mAdapter
        // still null.
        initAdapter()
        initNetData()
    }

    private fun initNetData() {
        p.getClassLevelExercisesList(tutorId)
    }

    override fun newP(): TutorsExercisesAP = TutorsExercisesAP()
    override fun widgetClick(v: View?) {
    }
    override fun getLayoutId(): Int = R.layout.activity_tutors_exercises

    private fun initAdapter() {
        // A span count of 1 lays the grid out as a single column.
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // hideTeacher and tutorId are read only here, so changing them after this call does not
        // reach the adapter.
        mAdapter = TutorsExercisesAdapter(modelList, hideTeacher, tutorId)
        recyclerView.adapter = mAdapter
    }

    /* init Success */
    fun getClassLevelExercisesListSuccess(infoModel: List<ExercisesInfoModel>) {
        // If this runs while mAdapter is null, the safe call drops the result without any error.
        mAdapter?.setNewData(infoModel)
    }

}
