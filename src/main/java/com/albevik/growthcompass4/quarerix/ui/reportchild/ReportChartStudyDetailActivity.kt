/*
 * Displays one course's study detail: a grid of module scores ending with an overall entry, and a
 * list of modules shown as charts. handleIntent reads classId, termId and a parcelled course bean.
 * initView sizes the grid from that bean and creates both adapters over the topItems and
 * chartItems lists. initData looks up the template course in cached report state, sets the title
 * and passes the course id to the chart adapter; bindCourseInfo then fills and sorts both lists.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.quarerix.StudyCourseInfo
import com.albevik.growthcompass4.quarerix.adapter.CourseModelAdapter
import com.albevik.growthcompass4.quarerix.adapter.StudyDetailAdapter
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseBean
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseInfo
import com.albevik.growthcompass4.grwothreport.R
import app.quarerix.model.ReportStateHolder

@Route(path = "/quarerix/ReportChartStudyDetailActivity")
class ReportChartStudyDetailActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>
    () {
    private var courseBean: ReportChartStudyCourseBean? = null
    private var classId: String? = null
    private var termId: String? = null

    private lateinit var topAdapter: CourseModelAdapter
    private lateinit var chartAdapter: StudyDetailAdapter

    private var topItems: MutableList<ReportChartStudyCourseInfo> = mutableListOf()
    private var chartItems: MutableList<ReportChartStudyCourseInfo> = mutableListOf()


    override fun getLayoutId(): Int = R.layout.activity_report_chart_study_detail

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent == null) return
        classId = intent.getStringExtra("classId")
        termId = intent.getStringExtra("termId")
        courseBean = intent.getParcelableExtra("courseBean")
    }

    override fun initData() {
        val templateCourse = ReportStateHolder.findStudyCourse(courseBean?.id, classId, termId)
        setTitle(templateCourse?.name)
        chartAdapter.setCourseId(courseBean?.id)
        bindCourseInfo(templateCourse)
    }


    /**
     * Merges the bean's course infos with the template's module definitions by id, writing name,
     * order and template into the bean's own objects. Infos whose id has no template module are
     * left out of both lists. A module reaches the chart only if its zdmk is non-empty, so
     * chartItems is always a subset of topItems.
     */
    private fun bindCourseInfo(templateCourse: StudyCourseInfo?) {
        val modelBeans = templateCourse?.modelBeans
        courseBean?.courseInfos?.forEach { courseInfo ->
            val modelBean = modelBeans?.find { it.id == courseInfo.id }
            if (modelBean != null) {
                courseInfo.name = modelBean.name
                courseInfo.orderNum = modelBean.orderNUm
                courseInfo.template = modelBean
                topItems.add(courseInfo)
                if (!courseInfo.zdmk.isNullOrEmpty()) {
                    chartItems.add(courseInfo)
                }
            }
        }
        if (topItems.size > 1) {
            // Sorts by ascending orderNum; for example, orders 3, 1, 2 become 1, 2, 3.
            topItems.sortWith(Comparator { o1, o2 -> o1.orderNum - o2.orderNum })
        }
        // This entry has no id and carries the bean's xValue. It is appended after sorting, so it
        // always stays last in the grid.
        val courseInfo = ReportChartStudyCourseInfo()
        courseInfo.name = "学业总评"
        courseInfo.value = courseBean?.xValue
        topItems.add(courseInfo)

        topAdapter.notify(topItems)

        if (chartItems.size > 1)
            // The chart is ordered by id rather than orderNum, so the chart list and the grid can
            // show modules in different orders.
            chartItems.sortWith(Comparator { o1, o2 -> o1.id.compareTo(o2.id) })

        chartAdapter.notify(chartItems)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val topRv = findViewById<RecyclerView>(R.id.topRecycler)
        val modelCount = 3
        // The span count is the number of course infos capped at three, plus one. Five infos give
        // 4 spans, two give 3, an empty list gives 1, and a missing list gives 2.
        val spanCount = if (courseBean?.courseInfos?.size ?: 0 > modelCount)
            modelCount + 1
        else (courseBean?.courseInfos?.size ?: 1) + 1
        topRv.layoutManager = GridLayoutManager(
            this,
            spanCount,
            RecyclerView.VERTICAL, false
        )
        topAdapter = CourseModelAdapter(topItems)
        topRv.adapter = topAdapter

        val chartRv = findViewById<RecyclerView>(R.id.chartRecycler)
        chartRv.layoutManager = LinearLayoutManager(this)
        // chartAdapter must exist before initData calls setCourseId on it.
        chartAdapter = StudyDetailAdapter(chartItems)
        chartRv.adapter = chartAdapter
    }

    override fun processClick(v: View) {

    }
}
