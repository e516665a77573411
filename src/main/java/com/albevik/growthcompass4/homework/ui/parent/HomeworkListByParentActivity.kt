/*
 * Shows a paged list of homework for a student or class within a term, filtered by a begin and end
 * date that the user can change. handleIntent reads the extras first, initView builds the list and
 * refresh layout, and initData fills in the default dates from the term and runs the first load.
 * Every load goes through loadData with the shared pageIndex and date range, and each page arrives
 * in showHomeworkList. Tapping an item with status 1 or 2 opens a finished-homework screen, whose
 * result either reloads the list or updates that item's attachments in place.
 */
package com.albevik.growthcompass4.homework.ui.parent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager

import presenter.ComprehensiveReportPresenter
import presenter.HomeworkListByParentPresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.Attachment
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkListByParentAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo

import kotlinx.android.synthetic.main.activity_homework_list_by_parent.beginTime as beginTimeTV
import kotlinx.android.synthetic.main.activity_homework_list_by_parent.endTime as endTimeTV
import kotlinx.android.synthetic.main.activity_homework_list_by_parent.recyclerView
import kotlinx.android.synthetic.main.activity_homework_list_by_parent.refreshLayout

import util.ChartColors
import app.util.DateUtils

@Route(path = "/homework/HomeworkListByParentActivity")
class HomeworkListByParentActivity : BaseActivity<ComprehensiveReportPresenter, HomeworkListByParentPresenter, ViewDataBinding>(),ComprehensiveReportPresenter {
    private var title: String? = null
    private var studentId: String? = null
    private var classId:String? = null
    private lateinit var listAdapter: HomeworkListByParentAdapter
    private var beginTime: String? = null
    private var endTime: String? = null
    private var termId: String? = null
    private var timePicker: TimePickerView? = null
    private var homeworkList: MutableList<HomeworkParentInfo> = ArrayList()
    /**
     * Page number sent with each load; 1 means the result replaces the list, and higher values
     * append to it.
     */
    private var pageIndex = 1
    /**
     * The two request codes decide what onActivityResult does with the returned screen's result.
     */
    private val finishRequestCode = 1795
    private val recordRequestCode = 1030
    // true while the time picker edits the begin date, false for the end date
    private var selectingBegin = true

    /**
     * Page 1 clears the list first, so a refresh or a date change replaces the data. Later pages
     * are appended: with 10 items shown, page 2 with 10 more gives 20. A null list adds nothing
     * and does not notify the adapter.
     */
    override fun showHomeworkList(list: List<HomeworkParentInfo>?) {
        if (pageIndex == 1) {
            homeworkList.clear()
        }
        list?.let {
            homeworkList.addAll(it)
            listAdapter.notify(homeworkList)
        }
    }

    private fun loadData() {
        mPresenter.loadHomeworkList(studentId, classId, termId, beginTime, endTime, pageIndex)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_homework_list_by_parent
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            title = getStringExtra("title")
            studentId = getStringExtra("studentId")
            classId = getStringExtra("classId")
            termId = getStringExtra("termId")
        }
    }

    override fun initData() {
        // If termId resolves to a term, its id replaces termId and its dates become the default
        // range and label text. Otherwise the dates stay null. loadData runs in both cases.
        Commons.getInstance().getTermEntity(termId)?.run {
            this@HomeworkListByParentActivity.termId = id
            this@HomeworkListByParentActivity.beginTime = DateUtils.toDateString(this.beginTime)
            this@HomeworkListByParentActivity.endTime = DateUtils.toDateString(this.endTime)
            beginTimeTV.text = this@HomeworkListByParentActivity.beginTime
            endTimeTV.text = this@HomeworkListByParentActivity.endTime
        }
        loadData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(beginTimeTV)
        setOnClick(endTimeTV)
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
        // Incrementing before loading makes showHomeworkList append this page instead of replacing
        // the list.
        refreshLayout.setOnPullUpRefreshListener {
            pageIndex++
            loadData()
        }
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = homeworkList[position]
            // Only status 1 and status 2 open a screen; taps on any other status do nothing.
            if (item.zywcqk == 1 || item.zywcqk == 2) {
                val postcard = ARouter.getInstance().build("/homework/HomeworkFinishedActivity")
                        .withString("termId", termId)
                        .withString("homeworkId", item.zyId)
                        .withString("courseName", item.kcmc)
                        .withString("homeworkContent", item.zynr)
                        .withInt("type", item.tjnr)
                // Status 2 also passes the record id and any existing attachments, and uses
                // recordRequestCode so the result patches attachments. Status 1 uses
                // finishRequestCode so the result reloads the whole list.
                if (item.zywcqk == 2) {
                    postcard.withString("fjbs", item.zywcfjbs)
                    postcard.withString("recordId", item.zywcId)
                    if (!item.wcFjList.isNullOrEmpty()) {
                        // The cast matches the ArrayList-of-Parcelable parameter. The extra is
                        // left out when there are no attachments.
                        postcard.withParcelableArrayList("fjList", item.wcFjList as java.util.ArrayList<out Parcelable>)
                    }
                    postcard.navigation(this, recordRequestCode)
                } else {
                    postcard.navigation(this, finishRequestCode)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Uses a fixed default title when no title extra was passed.
        setTitle(title ?: "提交作业")
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(refreshLayout)
        mPresenter.bindRefreshLayout(refreshLayout)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The adapter gets the same homeworkList instance, so later in-place changes to it appear
        // once the adapter is notified.
        listAdapter = HomeworkListByParentAdapter(homeworkList)
        // The adapter is told whether a studentId extra was present and non-empty.
        listAdapter.setHasStudent(!TextUtils.isEmpty(studentId))
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(DiyDecoration(recyclerView.context, 6, R.color.bg_main))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, or that carry no data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val homeworkId = data.getStringExtra("homeworkId")
            if (requestCode == finishRequestCode) {
                pageIndex = 1
                loadData()
            } else if (requestCode == recordRequestCode) {
                updateAttachments(homeworkId, data.getParcelableArrayListExtra<Attachment>("fjList"))
            }
        }
    }

    /**
     * Every item whose zyId matches gets the returned attachments, and only that row is redrawn. A
     * null fjList sets the item's attachments to null.
     */
    private fun updateAttachments(homeworkId: String?, fjList: ArrayList<Attachment>?) {
        homeworkList.forEachIndexed { index, item ->
            if (item.zyId == homeworkId) {
                item.wcFjList = fjList?.toMutableList()
                listAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The picker is built once and reused. Its callback checks selectingBegin when a date is
     * picked, so the same picker serves both fields. It shows only year, month and day. Any pick
     * resets to page 1 and reloads.
     */
    private fun showTimePicker() {
        if (timePicker == null) {
            timePicker = TimePickerBuilder(this) { date, _ ->
                if (selectingBegin) {
                    beginTime = DateUtils.formatDate(date)
                    beginTimeTV.text = beginTime
                } else {
                    endTime = DateUtils.formatDate(date)
                    endTimeTV.text = endTime
                }
                pageIndex = 1
                loadData()
            }.setType(booleanArrayOf(true, true, true, false, false, false)).build()
        }
        timePicker?.show()
    }

    /**
     * Views are matched by identity, so each date label sets which date the picker edits before
     * opening it.
     */
    override fun processClick(v: View) {
        when (v) {
            beginTimeTV -> {
                selectingBegin = true
                showTimePicker()
            }
            endTimeTV -> {
                selectingBegin = false
                showTimePicker()
            }
        }
    }

}
