/*
 * Shows one person's question detail rows for an activity, optionally filtered by course.
 * handleIntent copies the ids from the launching intent. initData resolves the cached ActiveEntity
 * and the current user. For a course evaluation with no courseId, it loads course tables first;
 * otherwise it loads details straight away. The presenter calls back showCourseTables, which picks
 * a default course and then requests details, and showQuestionDetails, which refills the list the
 * adapter was built on. Choosing a course in the popup replaces courseId and reloads.
 */
package com.albevik.growthcompass4.report.ui.question

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportQuestionPersonalDetailAdapter
import com.albevik.growthcompass4.report.bean.ReportQuestionDetailInfo
import kotlinx.android.synthetic.main.activity_report_question_personal_detail.*
import app.signature.CoursePopupMenu
import report.ReportPresenter
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import contract.PersonalDetailView

/**
 * ReportQuestionPersonalListActivity navigates to this exact path string, so changing it breaks
 * that link.
 */
@Route(path = "/report/ReportQuestionPersonalDetailActivity")
class ReportQuestionPersonalDetailActivity : BaseActivity<PersonalDetailView, ReportPresenter,ViewDataBinding>() ,PersonalDetailView{


    private var activeEntity: ActiveEntity? = null
    private var termId: String? = null
    private var activeId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    /**
     * Defaults to 0 when the extra is absent and is only forwarded to loadQuestionDetails.
     */
    private var activeType = 0
    private var personId: String? = null
    private var personName: String? = null
    private var classId: String? = null
    /**
     * Assigned in initView, so initView must run before any presenter callback reaches
     * showQuestionDetails, or the lateinit access throws.
     */
    private lateinit var mAdapter: ReportQuestionPersonalDetailAdapter

    private var userBean: UserBean? = null


    /**
     * Built lazily on the first tab click and then reused, so its item listener is attached only
     * once.
     */
    private var coursePopupMenu: CoursePopupMenu<CourseTableInfo>? =
        null
    /**
     * Defaults to 1 and is only used as the last argument of loadCourseTable.
     */
    private var permissionType = 1

    /**
     * The same instance is handed to the adapter in initView; callbacks clear and refill it
     * instead of replacing it.
     */
    private val questionDetails: MutableList<ReportQuestionDetailInfo> = mutableListOf()
    private val courseTables: MutableList<CourseTableInfo> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_question_personal_detail
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            // The key must match the sender's spelling; ReportQuestionPersonalListActivity puts
            // "evalutionId".
            evaluationId = getStringExtra("evalutionId")
            courseId = getStringExtra("courseId")
            personId = getStringExtra("personId")
            personName = getStringExtra("personName")
            classId = getStringExtra("classId")
            activeType = getIntExtra("activeType",0)
            permissionType = getIntExtra("permissionType",1)
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        userBean = Commons.getInstance().userBean
        // A course evaluation without a courseId shows the drop tab and waits for the course
        // tables. showCourseTables then triggers the detail load, so no details are requested here
        // on that path.
        if (EvaluateHelper.isCourseEvaluation(activeEntity)) {
            if (TextUtils.isEmpty(courseId)) {
                dropView.setVisibility(View.VISIBLE)
                mPresenter.loadCourseTable(classId, termId, activeEntity?.allCourse,permissionType)
            }else{
                dropView.setVisibility(View.GONE)
                refreshQuestionDetails()
            }
        } else {
            dropView.setVisibility(View.GONE)
            refreshQuestionDetails()
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { v -> onBackPressed() }
        // The tab position is ignored because initView creates only one tab.
        dropView.setOnTabClickListener { v, position -> showCourseFilter(v) }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(personName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        dropView.setTabCount(1)
        questionDetailRecycler.run {
            layoutManager = LinearLayoutManager(context)
            mAdapter = ReportQuestionPersonalDetailAdapter(questionDetails)
            adapter = mAdapter
        }
    }

    private fun refreshQuestionDetails() {
        // courseId may still be null, either for non-course evaluations or when no course tables
        // came back.
        mPresenter.loadQuestionDetails(activeEntity, userBean?.userId, personId,evaluationId, termId,courseId,activeType)
    }

    override fun processClick(v: View) {

    }



    private fun showCourseFilter(v: View) {
        // With no tables loaded, the user gets a short toast and no popup is created, so a later
        // tap can still build it once tables exist.
        if (courseTables.isEmpty()) {
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        if (coursePopupMenu == null) {
            coursePopupMenu = CoursePopupMenu<CourseTableInfo>(this).also { it.setData(courseTables) }
            coursePopupMenu?.setOnItemClickListener { _, position ->
                //学科选择
                val courseTable = courseTables[position]
                dropView.setTabText(0, courseTable.getCourseName())
                courseId = courseTable.getCourseId()
                refreshQuestionDetails()

            }
        }
        coursePopupMenu?.show(v)
    }

    override fun showCourseTables(list: List<CourseTableInfo>?) {
        // A null list leaves courseTables empty, which makes later filter taps show the toast.
        courseTables.clear()
        list?.run {
            courseTables.addAll(list)
        }
        if (courseTables.isNotEmpty()) {
            // The first course becomes the default selection. For example, tables [A, B] set
            // courseId to A's id and label the tab with A's name.
            val courseTableInfo = courseTables.also {
                courseId =  courseTables[0].courseId
            }[0]
            dropView.setTabText(0, courseTableInfo.courseName)
        }
        // Runs even when no tables arrived, so details are still requested, with whatever courseId
        // is current.
        refreshQuestionDetails()
    }

    override fun showQuestionDetails(recordList: List<ReportQuestionDetailInfo>?) {
        questionDetails.clear()
        recordList?.let {
            questionDetails.addAll(it)
        }
        // The adapter is notified with the same list instance it already holds.
        mAdapter.notify(questionDetails)
    }
}
