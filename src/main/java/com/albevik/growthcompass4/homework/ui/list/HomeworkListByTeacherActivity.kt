/*
 * Shows a teacher's homework records as a paged, pull-to-refresh list, filtered by a date range
 * and a term and fetched through HomeworkTeacherPresenter. Intent extras supply the title, the
 * teacher and an optional course filter, and initData takes the starting range from the current
 * term in Commons before the first query. Every query goes through queryHomework using the shared
 * pageIndex. The presenter answers through showTeachers, which replaces or extends homeworkList,
 * the same list object the adapter holds. Tapping a row opens the detail screen for a result, and
 * a RESULT_OK reply that carries a position removes that row.
 */
package com.albevik.growthcompass4.homework.ui.list

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkListByTeacherAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo

import com.bigkoo.pickerview.builder.TimePickerBuilder
import homework.HomeworkTeacherPresenter
import homework.HomeworkTeacherView

import router.RouterHelper

import com.bigkoo.pickerview.view.TimePickerView

import util.ChartColors
import app.util.DateUtils

import kotlinx.android.synthetic.main.activity_homework_list_by_teacher.beginTime as tvBeginTime
import kotlinx.android.synthetic.main.activity_homework_list_by_teacher.endTime as tvEndTime

/**
 * 老师作业列表
 **/
@Route(path = "/homework/HomeworkListByTeacherActivity")
class HomeworkListByTeacherActivity:
    BaseActivity<HomeworkTeacherView, HomeworkTeacherPresenter, ViewDataBinding>(),
    HomeworkTeacherView {
    private var title: String? = null
    private var teacherId: String?= null
    private var filterCourse: String?= null
    private var adapter: HomeworkListByTeacherAdapter? = null
    /**
     * These are the range bounds shown in tvBeginTime and tvEndTime; they start from the term and
     * the picker overwrites them, and both stay null when Commons has no term.
     */
    private var beginTime: String? = null
    private var endTime: String? = null
    private var termId: String? = null
    private var timePicker: TimePickerView? = null
    // 打开作业详情页的请求码
    private val requestCode = 1795
    /**
     * Tells the shared picker callback which bound the chosen date belongs to; processClick sets
     * it just before showing the picker.
     */
    private var isBeginTimeSelected = true
    /**
     * This is the same instance handed to the adapter in initView, so it is cleared and appended
     * to in place and never reassigned.
     */
    private var homeworkList :MutableList<HomeworkTeacherInfo> = mutableListOf()
    /**
     * Page to request next: 1 replaces the list and higher pages append, so two pull-ups after a
     * refresh request page 3.
     */
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.activity_homework_list_by_teacher

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // initView falls back to a default title when this extra is null.
            title =it.getStringExtra(/* name = */ "title")
            teacherId =it.getStringExtra(/* name = */ "teacherId")
            filterCourse =it.getStringExtra(/* name = */ "filterCourse")
        }
    }

    override fun initData() {
        // Without a current term, termId and both bounds stay null, and the first query is sent
        // with nulls.
        val defaultTerm = Commons.getInstance().termEntity
        if (defaultTerm != null) {
            termId = defaultTerm.id
            beginTime = DateUtils.toDateString(defaultTerm.beginTime)
            endTime = DateUtils.toDateString(defaultTerm.endTime)
            tvBeginTime.text = beginTime
            tvEndTime.text = endTime
        }
        queryHomework()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(tvBeginTime)
        setOnClick(tvEndTime)
        val refreshLayout: SwipeRefreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.apply {
            setOnRefreshListener {
                // Pull-down starts over at page 1, so showTeachers replaces the rows.
                pageIndex = 1
                queryHomework()
            }
            setOnPullUpRefreshListener {
                pageIndex ++
                queryHomework()
            }
        }
        adapter?.setOnItemClickListener { view, pos ->
            val homeworkTeacherInfo = homeworkList[pos]
            RouterHelper.instance()
                .build("/homework/HomeworkInfoActivity")
                .withString("teacherId", teacherId)
                .withParcelable("homeworkInfo", homeworkTeacherInfo)
                .withInt("position", pos)
                .navigation(this, requestCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(title ?: "作业检查")
        val refreshLayout: SwipeRefreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        mPresenter.refreshLayout = refreshLayout
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = HomeworkListByTeacherAdapter(homeworkList)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DiyDecoration(
                recyclerView.context,
                6,
                R.color.bg_main
            )
        )
    }

    override fun showTeachers(teachers: List<HomeworkTeacherInfo>?) {
        // Page 1 replaces the rows, and later pages are appended after them.
        if (pageIndex == 1) {
            homeworkList.clear()
        }
        // A null response adds nothing but still refreshes the adapter; with filterCourse "A",
        // items whose kCId is "A" or "B" keep only the "A" one.
        teachers?.forEach { info ->
            if (TextUtils.isEmpty(filterCourse)) {
                homeworkList.add(info)
            } else if (filterCourse == info.kCId) {
                homeworkList.add(info)
            }
        }
        adapter?.notify(homeworkList)
    }

    /**
     * Only a RESULT_OK reply whose data holds a non-negative "position" changes the list: position
     * 2 removes the third row, and a missing extra gives -1 and is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == RESULT_OK) {
                val position = data.getIntExtra("position", -1)
                if (position > -1) {
                    homeworkList.removeAt(position)
                    adapter?.notify(homeworkList)
                }
            }
        }
    }

    /**
     * A set endTime gets " 23:59:59" appended, and a null endTime is passed as null.
     */
    private fun queryHomework() {
        // 结束日期包含当天全天
        mPresenter.loadTeachers(beginTime, endTime?.let { "$it 23:59:59" }, teacherId, termId, pageIndex)
    }

    /**
     * The two date labels share one picker, and the flag set here decides which bound the chosen
     * date replaces.
     */
    override fun processClick(view: View) {
        when (view) {
            tvBeginTime -> {
                isBeginTimeSelected = true
                showTimePicker()
            }

            tvEndTime -> {
                isBeginTimeSelected = false
                showTimePicker()
            }
        }
    }

    private fun showTimePicker() {
        // The picker is built once and then reused; its callback reads isBeginTimeSelected when a
        // date is picked, so it writes whichever bound was tapped last. The setType flags turn on
        // only the year, month and day columns.
        if (timePicker == null) {
            timePicker = TimePickerBuilder(this) { date, v ->
                if (isBeginTimeSelected) {
                    beginTime = DateUtils.formatDate(date)
                    tvBeginTime.text = beginTime
                } else {
                    endTime = DateUtils.formatDate(date)
                    tvEndTime.text = endTime
                }
                // Every pick reloads from the first page.
                pageIndex = 1
                queryHomework()
            }.setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
        }
        timePicker?.show()
    }

}
