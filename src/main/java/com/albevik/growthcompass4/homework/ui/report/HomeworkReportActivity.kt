/*
 * Shows a teacher's homework report, filtered by term, class, course and period. The teacher id
 * comes from the intent, and the term comes from Commons; the presenter then loads the course
 * table. showCourseTable groups the schedule into classes and their courses, picks the first entry
 * as the default selection and requests reports. The presenter answers through
 * showHomeworkReports, which refills the shared reportList and switches the status layout between
 * content and empty. Each of the three popups changes one filter field (classId, courseId or
 * periodType) and reloads through laodData.
 */
package com.albevik.growthcompass4.homework.ui.report

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import app.growth.homework.HomeworkPresenter
import app.growth.homework.HomeworkView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.ListPopupWindow
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkReportAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkClassInfo
import com.albevik.growthcompass4.homework.bean.HomeworkCourseInfo
import com.albevik.growthcompass4.homework.bean.HomeworkReportBean

import kotlinx.android.synthetic.main.activity_homework_report.*

import statuslayout.StatusLayoutHelper
import marker.RefreshMarker

/**
 * @desc 作业报表
 *
 */
@Route(path = "/homework/HomeworkReportActivity")
class HomeworkReportActivity : BaseActivity<HomeworkView, HomeworkPresenter, ViewDataBinding>(),
    HomeworkView {
    var teacherId: String? = null
    //选中的周期类型
    var periodType = 4
    //班级id
    var classId: String? = null

    //课程id
    var courseId: String? = null

    var statusHelper: StatusLayoutHelper? = null
    var adapter: HomeworkReportAdapter? = null
    /**
     * Position 0 sends periodType 1 and position 1 sends 4; the mapping lives in showPeriodPopup.
     */
    val periodOptions = mutableListOf<String>("本周", "本期")
    var term: TermEntity? = null
    /**
     * Insertion order is kept, so the first class met in the schedule becomes classList[0];
     * lookups depend on how HomeworkClassInfo defines equality.
     */
    val classCourseMap = linkedMapOf<HomeworkClassInfo, MutableList<HomeworkCourseInfo>>()
    val classList = arrayListOf<HomeworkClassInfo>()
    val courseList = arrayListOf<HomeworkCourseInfo>()
    var periodPopup: ListPopupWindow<String>? = null
    var classPopup: ListPopupWindow<HomeworkClassInfo>? = null
    var coursePopup: ListPopupWindow<HomeworkCourseInfo>? = null
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place.
     */
    val reportList = arrayListOf<HomeworkReportBean>()
    override fun showHomeworkReports(list: List<HomeworkReportBean>?) {
        reportList.clear()
        // When list is null, reportList is only cleared.
        list?.let { reportList.addAll(it) ;adapter?.notify(reportList) }
        //显示空布局
        if (adapter?.getDatas()==null||adapter!!.getDatas().isEmpty()) {
            statusHelper?.showEmpty()
        } else statusHelper?.showContent()
    }

    /**
     * Fills classCourseMap from the schedule, selects the first class and course as defaults, and
     * starts the first report load.
     */
    override fun showCourseTable(entity: CourseTableEntity) {
        entity.classScheduleList?.forEach {
            val classInfo = HomeworkClassInfo()
            classInfo.BJId=it.classId
            classInfo.BJMC=it.className
            // A new HomeworkClassInfo equal to an existing key reuses that key's list; for
            // example, two entries for one class with courses A and B give one key with [A, B].
            val courseList = if (classCourseMap.containsKey(classInfo)) classCourseMap[classInfo] else arrayListOf()
            val courseInfo = HomeworkCourseInfo()
            courseInfo.courseId=it.courseId
            courseInfo.courseName=it.courseName
            courseList?.apply {
                // The contains check stops the same course from being added twice when a class
                // repeats it.
                if (!contains(courseInfo)) add(courseInfo)
                classCourseMap[classInfo]=this
            }
            // Once an entry sets classId or courseId to something non-null, later entries skip
            // this branch, so only one default load runs.
            if (classId==null&&courseId==null) {
                //初始化班级和课程
                classId = it.classId
                tvClassesName.setText(it.className)
                courseId = it.courseId
                tvCourseName.setText(it.courseName)
                laodData()
            }
        }
        // Runs after the whole map is built, so the class list sees every class.
        collectClassList()
    }
    fun createEmptyView(): View? {
        val emptyView = TextView(context)
        // The empty text fills and centres in the content area.
        emptyView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        emptyView.gravity = Gravity.CENTER
        emptyView.setTextColor(Color.GRAY)
        emptyView.textSize = 12f
        emptyView.setBackgroundColor(Color.WHITE)
        emptyView.text = "无数据"
        return emptyView
    }
    //提取班级
    fun collectClassList(): List<HomeworkClassInfo> {
        classCourseMap.keys.forEach {
            classList.add(it)
        }
        if (classList.isNotEmpty()) {
            classCourseMap[classList[0]]?.apply {
                courseList.clear()
                courseList.addAll(this)
            }
        }
        return classList
    }

    @RefreshMarker
    fun laodData() {
        // A missing term passes a null term id to the presenter.
        mPresenter.loadHomework(term?.id, classId, courseId, periodType)
    }
    fun showClassPopup() {
        // The popup and its click listener are created on first use and reused afterwards.
        if (classPopup==null) {
            classPopup= ListPopupWindow<HomeworkClassInfo>(this,0.333333333f,LinearLayout.LayoutParams.WRAP_CONTENT)
            classPopup?.setDataList(classList)
            classPopup?.setGravity(Gravity.CENTER)
            classPopup?.setItemClickListener { _, position ->
                classList[position].apply {
                    this@HomeworkReportActivity.classId=this.BJId
                    tvClassesName.setText(this.BJMC)
                    //更新课程列表
                    courseList.clear()
                    val courses = classCourseMap[this]
                    courses?.let {
                        courseList.addAll(it)
                        // Picking a class also resets the course to that class's first course; a
                        // class with no courses clears courseId and shows "-".
                        if (it.isNotEmpty()) {
                            this@HomeworkReportActivity.courseId=it[0].courseId
                            tvCourseName.setText(it[0].courseName)
                        } else{
                            this@HomeworkReportActivity.courseId=null
                            tvCourseName.setText("-")
                        }
                    }

                    //查询作业数据
                    laodData()

                }
                //关闭弹框
                classPopup?.dismiss()
            }
        }
        classPopup?.showAtAnchorViewRelativeParent(mBaseLayout,flClassesName)
    }
    fun showCoursePopup() {
        if (coursePopup==null) {
            coursePopup= ListPopupWindow<HomeworkCourseInfo>(this,0.333333333f,LinearLayout.LayoutParams.WRAP_CONTENT)
            coursePopup?.setGravity(Gravity.CENTER)
            coursePopup?.setItemClickListener { _, position ->
                courseList[position].apply {
                    this@HomeworkReportActivity.courseId=this.courseId
                    tvCourseName.setText(this.courseName)
                    //查询作业数据
                    laodData()
                }
                //关闭弹框
                coursePopup?.dismiss()
            }
        }
        // Set on every open, because courseList is replaced whenever a different class is picked.
        coursePopup?.setDataList(courseList)
        coursePopup?.showAtAnchorViewRelativeParent(mBaseLayout,flCourseName)
    }
    fun showPeriodPopup() {
        if (periodPopup==null) {
            periodPopup= ListPopupWindow<String>(this,0.333333333f,LinearLayout.LayoutParams.WRAP_CONTENT)
            periodPopup?.setDataList(periodOptions)
            periodPopup?.setGravity(Gravity.CENTER)
            periodPopup?.setItemClickListener { _, position ->
                periodType = if (position==0) 1 else 4
                tvPeroidName.text = periodOptions[position]
                //查询作业数据
                laodData()
                //关闭弹框
                periodPopup?.dismiss()
            }
        }
        // Anchored to the period frame inside mBaseLayout, like the other two popups.
        periodPopup?.showAtAnchorViewRelativeParent(mBaseLayout,flPeroidName)
    }

    override fun getLayoutId(): Int = R.layout.activity_homework_report

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            // Read before initData, which passes it to loadCourseTable.
            teacherId = getStringExtra("teacherId")
        }
    }
    override fun initData() {
        //获取学期
        term = Commons.getInstance().getTermEntity()
        // Report loading waits until this course table returns, since classId and courseId are
        // still null here.
        mPresenter.loadCourseTable(1,teacherId,term?.id)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
             onBackPressed()
        }
        // The frame and its text view are both registered, so a tap on either goes to
        // processClick.
        setOnClick(flPeroidName)
        setOnClick(tvPeroidName)
        setOnClick(flClassesName)
        setOnClick(tvClassesName)
        setOnClick(flCourseName)
        setOnClick(tvCourseName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("作业报表")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        recyclerView.layoutManager=LinearLayoutManager(recyclerView.context)
        adapter = HomeworkReportAdapter(reportList)
        recyclerView.adapter=adapter
        recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, 1, R.color.bg_main))

        // Matches the default periodType of 4.
        tvPeroidName.setText("本期")
        //设置数据状态布局
        statusHelper = StatusLayoutHelper.StatusLayoutBuilder(this)
            .setContentView(recyclerView)
            .setEmptyView(createEmptyView())
            .build()
        // The activity itself is registered as the status layout's listener.
        statusHelper?.setListener(this)
    }

    override fun processClick(v: View) {
        // Matches by view identity, so each frame and its label open the same popup.
        when (v) {
            flPeroidName, tvPeroidName -> {
               showPeriodPopup()
            }
            flClassesName, tvClassesName -> {
                showClassPopup()
            }
            flCourseName, tvCourseName -> {
                showCoursePopup()
            }
        }
    }
}
