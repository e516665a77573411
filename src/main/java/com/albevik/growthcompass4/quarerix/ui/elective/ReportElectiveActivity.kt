/*
 * Shows one student's elective activities for a term, together with the term's overall grade. The
 * intent extras give the student, class and term ids plus a display name and photo. initView draws
 * the header and attaches a ReportElectiveAdapter over electiveList, and initData resolves the
 * school, term and class entities through Commons and asks the presenter to load the data. The
 * presenter's result arrives in showElectiveRoot, which refills that same list, and tapping a row
 * opens the per-course student report with the ids passed along.
 */
package com.albevik.growthcompass4.quarerix.ui.elective

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.growthcompass4.quarerix.bean.ElectiveRoot
import app.quarerix.view.ElectiveRootView
import app.util.PortraitLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.quarerix.adapter.ReportElectiveAdapter
import com.albevik.growthcompass4.quarerix.bean.ElectiveBean
import com.albevik.growthcompass4.quarerix.ui.elective.presenter.ReportElectivePresenter
import com.albevik.growthcompass4.grwothreport.R
import router.RouterHelper

@Route(path = "/quarerix/ReportElectiveActivity")
class ReportElectiveActivity : BaseActivity<ElectiveRootView, ReportElectivePresenter,ViewDataBinding>(),
    ElectiveRootView {

    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * Created in initView; initListener and showElectiveRoot both use it, so initView must run
     * before either, or the lateinit access throws.
     */
    lateinit var mAdapter: ReportElectiveAdapter
    /**
     * The adapter is given this same list instance, so showElectiveRoot changes it in place
     * instead of replacing it.
     */
    private val electiveList:MutableList<ElectiveBean> = mutableListOf()

    override fun showElectiveRoot(root: ElectiveRoot?) {
        // The list is cleared before the null check, so a null root leaves it empty while the
        // score text and the adapter are not touched.
        electiveList.clear()
        if (root != null){
            findViewById<TextView>(R.id.tvStudentScore).text = "学期总评:\n ${root.level}"
            electiveList.addAll(root.activityList)
            mAdapter.notify(electiveList)

        }
    }

    private fun loadStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(
            this,
            studentPhoto,
            findViewById<CircleImageView>(R.id.ivStudentHead),
            1
        )
        findViewById<TextView>(R.id.tvStudentName).text = studentName
        findViewById<TextView>(R.id.tvStudentClass).text = clazzName
    }

    override fun processClick(v: View) {
    }

    override fun getLayoutId(): Int = R.layout.activity_report_elective
    /**
     * Fills the fields that loadStudentInfo, initData and the click route read; with no intent, or
     * with a missing extra, they stay null.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null){
            studentId = intent.getStringExtra("studentId")
            studentName = intent.getStringExtra("studentName")
            studentPhoto = intent.getStringExtra("studentPhoto")
            classId = intent.getStringExtra("classId")
            clazzName = intent.getStringExtra("clazzName")
            termId = intent.getStringExtra("termId")
        }
    }

    override fun initData() {
        // The lookups use safe calls, so a student, term or class not found in Commons sends null
        // for the fields derived from it instead of failing here.
        val studentEntity = Commons.getInstance().getUserEntityByUserId(studentId, 2)
        val termEntity = Commons.getInstance().getTermEntity(termId)
        val clazzEntity = Commons.getInstance().getOrgEntityById(classId)
        mPresenter.loadElective(studentEntity?.schoolId,studentId,studentEntity?.userName,termId,termEntity?.termYear,clazzEntity?.parentId,classId,clazzEntity?.areaId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // Only the course id and name, the student id and name and the term are forwarded; classId
        // and the photo are not, and peroidType is fixed at 1.
        mAdapter.setOnItemClickListener { view, position ->
            val item = mAdapter.getItem(position) as ElectiveBean
            RouterHelper.getInstance()
                .build("/elective/ElectiveStudentReportActivity")
                .withString("curriculaId",item.id)
                .withString("curriculaName",item.name)
                .withString("studentId",studentId)
                .withString("termId",termId)
                .withString("studentName",studentName)
                .withInt("peroidType",1)
                .navigation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "艺术爱好"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        loadStudentInfo()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        mAdapter = ReportElectiveAdapter(electiveList)
        recyclerView.adapter = mAdapter
    }
}
