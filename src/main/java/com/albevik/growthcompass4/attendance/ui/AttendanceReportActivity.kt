/*
 * Shows a class's per-student attendance report for either the current week or the whole term.
 * initData reads the linked class, and a term callback fills in the term and week date ranges and
 * then asks the presenter for the week's report. The presenter answers through
 * showAttendanceReport, which refills the shared reports list that the adapter was built with. A
 * radio selector added to the toolbar switches between the week and term ranges and reloads. Three
 * header views re-sort the same list in place and then tell the adapter.
 */
package com.albevik.growthcompass4.attendance.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.attendance.R
import com.albevik.growthcompass4.attendance.adapter.StudentAttendanceReportAdapter
import com.albevik.growthcompass4.attendance.bean.AttendanceReportBean
import com.albevik.growthcompass4.attendance.bean.AttendanceReportRoot

import app.attendance.view.AttendanceReportView
import app.attendance3.AttendanceReportPresenter
import app.util.DateUtils
import app.util.TermChecker

@Route(path = "/attendance/AttendanceReportActivity")
class AttendanceReportActivity : BaseActivity<AttendanceReportView, AttendanceReportPresenter, ViewDataBinding>(), AttendanceReportView {

    private lateinit var mAdapter: StudentAttendanceReportAdapter

    /**
     * These range bounds stay null until the getTermEntity callback in initData assigns them, and
     * loadReport passes them on as they are.
     */
    private var termBeginTime: String? = null
    private var termEndTime: String? = null
    private var weekBeginTime: String? = null
    private var weekEndTime: String? = null
    private var teacherClass: String? = null
    private var termYear: String? = null
    private var termId: String? = null
    /**
     * This is the same list instance that initView hands to the adapter, so sorting or refilling
     * it changes the data the adapter holds.
     */
    private var reports: MutableList<AttendanceReportBean> = mutableListOf()
    // 2: week, 1: term
    private var periodType = 2
    private var radioGroup: RadioGroup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_report
    }

    override fun initData() {
        teacherClass = Commons.instance.linkedClass?.teacherClass
        Commons.instance.getTermEntity {
            termBeginTime = it.beginTime
            termEndTime = it.endTime
            termYear = it.termYear
            termId = it.id
            weekBeginTime = DateUtils.weekStartString()
            weekEndTime = DateUtils.weekEndString()
            loadReport(weekBeginTime, weekEndTime)
        }
        initPeriodSelector()
    }

    fun initPeriodSelector() {
        // Outside the current term no selector is added and radioGroup stays null, so the report
        // stays on the week range requested in initData.
        if (!TermChecker.isCurrentTerm(termId)) {
            return
        }
        val periodView =
            LayoutInflater.from(this).inflate(R.layout.layout_peroid, mToolbar, false)
        radioGroup = periodView.findViewById(R.id.peroidGroup)

        val params = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.RIGHT
        periodView.layoutParams = params
        mToolbar?.addView(periodView)

        // Pre-checks the button that matches periodType: child 0 for week (2) and child 1 for term
        // (1).
        val rb = if (periodType == 2) radioGroup!!.getChildAt(0) else radioGroup!!.getChildAt(1)
        (rb as RadioButton).isChecked = true
    }

    override fun initListener() {
        setOnClick(findViewById<TextView>(R.id.tv_order1))
        setOnClick(findViewById<TextView>(R.id.tv_order2))
        setOnClick(findViewById<TextView>(R.id.tv_order3))
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // When no selector was added, radioGroup is null and no period listener is registered.
        // Switching stores periodType and reloads with the matching range; for example, picking
        // term sends termBeginTime and termEndTime.
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.peroidWeek) {
                periodType = 2
                loadReport(weekBeginTime, weekEndTime)
            } else if (checkedId == R.id.peroidTerm) {
                periodType = 1
                loadReport(termBeginTime, termEndTime)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = "考勤报表"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        mAdapter = StudentAttendanceReportAdapter(reports)
        recyclerView.adapter = mAdapter
    }

    /**
     * Each request also carries the class, term year and term id, so a week reload and a term
     * reload differ only in the two bounds.
     */
    private fun loadReport(beginTime: String? , endTime: String?) {
        mPresenter.loadAttendanceReport(teacherClass, termYear, termId,beginTime,endTime)
    }

    override fun processClick(v: View) {
        // The clicked view is matched by looking up each header again, and the three branches
        // differ only in their comparator.
        when (v) {
            findViewById<TextView>(R.id.tv_order1) -> {
                // Sorting is skipped for zero or one entry, but the adapter is still notified.
                if (reports.size > 1) {
                    reports.sortWith(FirstOrderComparator())
                }
                mAdapter.notify(reports)
            }
            findViewById<TextView>(R.id.tv_order2) -> {
                if (reports.size > 1) {
                    reports.sortWith(SecondOrderComparator())
                }
                mAdapter.notify(reports)
            }
            findViewById<TextView>(R.id.tv_order3) -> {
                if (reports.size > 1) {
                    reports.sortWith(ThirdOrderComparator())
                }
                mAdapter.notify(reports)
            }
        }
    }

    /**
     * A null root, or a missing or empty students list, leaves reports empty, and a missing
     * totalDays is passed as 0.
     */
    override fun showAttendanceReport(root: AttendanceReportRoot?) {
        reports.clear()
        root?.students?.let {
            if (it.isNotEmpty()) {
                reports.addAll(it)
            }
        }
        mAdapter.setData(reports, root?.totalDays ?: 0)
    }
}
