/*
 * Lists a student's medical-examination items in a vertical list under a header showing the
 * avatar, name and class, and displays the examination's analysis text. handleIntent stores the
 * launch extras. initView builds the list and creates the adapter from the activity's infoList.
 * initData asks the presenter for the report, and the presenter delivers it through
 * showPhysiqueExam. That callback appends the report's items to infoList and hands the list to the
 * adapter through notify.
 */
package com.albevik.growthcompass4.quarerix.ui.physique

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.quarerix.adapter.PhysiqueExaminationAdapter
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamBean
import com.albevik.growthcompass4.quarerix.bean.PhysiqueExamInfo
import com.albevik.growthcompass4.quarerix.ui.physique.presenter.PhysiqueExaminationPresenter
import com.albevik.growthcompass4.grwothreport.R

import quarerix.PhysiqueExamView

import kotlinx.android.synthetic.main.activity_physique_examination.*

import app.util.PortraitLoader

@Route(path = "/quarerix/PhysiqueExaminationActivity")
class PhysiqueExaminationActivity : BaseActivity<PhysiqueExamView, PhysiqueExaminationPresenter, ViewDataBinding>(), PhysiqueExamView {
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * Assigned in initView. showPhysiqueExam uses it, so delivering a report before initView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: PhysiqueExaminationAdapter
    /**
     * In this file the list is only appended to. Each delivered report's items are added after any
     * items already present.
     */
    private val infoList = ArrayList<PhysiqueExamInfo>()
    override fun getLayoutId(): Int = R.layout.activity_physique_examination

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            studentId = it.getStringExtra("studentId")
            studentName = it.getStringExtra("studentName")
            studentPhoto = it.getStringExtra("studentPhoto")
            classId = it.getStringExtra("classId")
            clazzName = it.getStringExtra("clazzName")
            termId = it.getStringExtra("termId")
        }
    }

    override fun initData() {
        // The term lookup may return null. The year is then sent as null and the term type falls
        // back to 1.
        val termEntity = Commons.getInstance().getTermEntity(termId)
        mPresenter.loadPhysiqueExamination(classId,
                studentId,termId,termEntity?.termYear,termEntity?.termType?:1)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.run {
            setNavigationIcon(R.drawable.icon_nav_back)
        }
        setTitle("我的体检报告")
        val linearLayoutManager = LinearLayoutManager(recyclerView.context).also {
            it.isSmoothScrollbarEnabled = true
            it.isAutoMeasureEnabled = true
        }
        recyclerView.apply {
            // setHasFixedSize tells RecyclerView that changes to the adapter's content do not
            // change the list's own size.
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = linearLayoutManager
            addItemDecoration(DiyDecoration(recyclerView.context,1, R.color.bg_main))
        }
        // The adapter receives infoList at construction, and showPhysiqueExam passes the same list
        // again through notify.
        mAdapter = PhysiqueExaminationAdapter(infoList)
        recyclerView.adapter = mAdapter
        showStudentInfo()
    }

    private fun showStudentInfo() {
        PortraitLoader.loadStudentAvatarForActivity(this,studentPhoto,ivStudentHead,1)
        tvStudentName.text = studentName
        tvStudentClass.text = clazzName
    }

    override fun processClick(v: View) {

    }

    override fun showPhysiqueExam(bean: PhysiqueExamBean?) {
        bean?.let {
            // No fallback text is set here. A null analysis leaves the view empty.
            tvContent.text = it.analysisContent
            // A null infoList adds nothing, but the adapter is still notified with the current
            // list.
            bean.infoList?.let {list-> infoList.addAll(list) }
            mAdapter.notify(infoList)
        }
    }
}
