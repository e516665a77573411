/*
 * Shows a teacher's weekly report as a list of cards and lets the teacher switch the week.
 * initData builds a sorted week list, picks the current week and the linked class, then asks the
 * presenter for the report. The presenter calls back showTeacherReport, which rebuilds
 * reportItems. That list is the same instance the adapter was given, so the adapter is then
 * notified. The menu action view shows the selected week's text. Tapping it opens a popup, and
 * picking a week there updates currentWeekNumber and loads the report again.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.WeekEntity
import com.albevik.base.widget.ListPopupWindow
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.TeacherReportAdapter
import com.albevik.grwothcompass4.home.bean.TeacherReportBean
import com.albevik.grwothcompass4.home.bean.TeacherReportUIInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.util.DateFormats
import app.view.TeacherReportView
import presenter.TeacherReportPresenter
import router.RouterHelper

@Route(path = "/home/TeacherReportActivity")
class TeacherReportActivity : BaseActivity<TeacherReportView, TeacherReportPresenter, ViewDataBinding>(),
    TeacherReportView {
    /**
     * Created in initView, so initListener must run after initView to register the item click
     * handler.
     */
    private lateinit var reportAdapter: TeacherReportAdapter

    private var termEntity:TermEntity?=null
    /**
     * Stays 0, and currentWeekText stays empty, when Commons reports no current week for the term.
     */
    private var currentWeekNumber = 0
    private var linkedClass:LinkedClassEntity?=null

    /**
     * Assigned in onCreateOptionsMenu; onWeekSelected writes to it, which can only happen after
     * the menu has opened the popup.
     */
    lateinit var actionView: TextView

    private var weekPopup: ListPopupWindow<WeekEntity>?=null
    /**
     * Shared by reference with reportAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private var reportItems= mutableListOf<TeacherReportUIInfo>()
    private var currentWeekText: String = ""
    private var weekList = mutableListOf<WeekEntity>()

    val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    override fun getLayoutId(): Int =R.layout.activity_teacher_report

    override fun initData() {
        termEntity=Commons.getInstance().termEntity

        val weeks = Commons.getInstance().getWeeks(termEntity?.id)
        // A week is kept when TimeUtils.compareTime returns 0 or more when its begin time, or
        // failing that its end time, is compared with the current time in the same format.
        weeks?.forEach {
            if (TimeUtils.compareTime(
                    it.beginTime,
                    DateFormats.dateTimeFormat.format(Date()),
                    DateFormats.dateTimeFormat
                ) > -1
            ) {
                weekList.add(it)
            } else if (TimeUtils.compareTime(
                    it.endTime,
                    DateFormats.dateTimeFormat.format(Date()),
                    DateFormats.dateTimeFormat
                ) > -1
            ) {
                weekList.add(it)
            }
        }
        // The list is sorted by week number here, before the popup exists, so popup position p
        // matches weekList[p] in onWeekSelected.
        weekList = weekList.sortedBy { it.weekNumber }.toMutableList()
        Commons.getInstance().getCurrentWeek(termEntity?.id)?.let {
            this.currentWeekNumber=it.weekNumber
            this.currentWeekText=it.itemText
        }

        linkedClass=Commons.getInstance().getLinkedClass()

        loadReport()
    }

    /**
     * A null or empty teacherClass counts as having no head-teacher class, which hides the
     * per-activity score cards.
     */
    private fun hasHeadTeacherClass():Boolean=!TextUtils.isEmpty(linkedClass?.teacherClass)

    private fun loadReport() {
        mPresenter.loadTeacherReport(termEntity?.id,currentWeekNumber,linkedClass?.teacherClass)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        reportAdapter.setOnItemClickListener { v, p ->
            this.onItemClick(v,p)
        }
    }

    fun onNavigationClick(view: View?) {
        onBackPressed()
    }

    fun onItemClick(view: View?, i: Int) {
        // Only the award-audit card navigates, opening the honor list with fixed title, member
        // type, list type and audit permission. Activity cards, whose id is an activityId, and
        // cards with no id do nothing.
        when(reportItems[i].id){
            "award_audit"->{
                RouterHelper.getInstance().build("/honor/HonorListActivity")
                    .withString("title", "获奖审核")
                    .withInt("memberType", 1)
                    .withInt("listType", 2)
                    .withInt("auditPermission", 3)
                    .navigation()
            }
            else -> {

            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("我的报告")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            reportAdapter= TeacherReportAdapter(
                reportItems
            )
            adapter =reportAdapter
        }
    }

    override fun processClick(v: View) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_filter, menu)
        val item = menu.findItem(R.id.menu_filter)
        item.setActionView(R.layout.layout_menu_text)
        // A custom action view takes the taps itself, so its listener forwards them to
        // onOptionsItemSelected by hand.
        actionView = item.actionView as TextView
        actionView.setOnClickListener {
            this.onActionViewClick(
                item,
                it
            )
        }
        // Shows the week chosen in initData; later changes come from onWeekSelected.
        actionView.text = this.currentWeekText
        return super.onCreateOptionsMenu(menu)
    }

    private fun onActionViewClick(item: MenuItem, view: View) {
        onOptionsItemSelected(item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item that reaches here opens the week popup before the default handling runs.
        showWeekPopup()
        return super.onOptionsItemSelected(item)
    }

    private fun showWeekPopup() {
        // The popup is built once and reused, keeping the week list and the click handler set on
        // first use.
        if (null == weekPopup) {
            weekPopup =  ListPopupWindow<WeekEntity>(this,0.4f,0.5f)
            weekPopup?.setData(weekList)
            weekPopup?.setGravity(Gravity.CENTER)

            weekPopup?.setOnItemClickListener { v, p ->
                this.onWeekSelected(v, p)
            }
        }
        val locations = IntArray(2)
        // The popup is placed at the on-screen position of tv_tip, with END|TOP gravity inside the
        // container view.
        findViewById<TextView>(R.id.tv_tip).getLocationOnScreen(locations)
        weekPopup?.showAtLocation(
            findView<View>(R.id.container),
            Gravity.END or Gravity.TOP,
            locations[0],
            locations[1]
        )
    }

    private fun onWeekSelected(v: View?, p: Int) {
        val weekEntity=weekList[p]
        actionView.text = weekEntity.itemText
        currentWeekNumber = weekEntity.weekNumber
        loadReport()
        weekPopup?.dismiss()
    }

    override fun showTeacherReport(bean: TeacherReportBean?) {
        // With a null bean the list stays empty, and the adapter is still notified, so old cards
        // disappear.
        reportItems.clear()
        bean?.also { report ->
            reportItems.add(
                TeacherReportUIInfo(
                    "本周贡献度",
                    report.evaluationCount,
                    false,
                    "打败了${report.improveTeacherCout}位教师"
                )
            )

            // The comment text depends on the count: 0 unevaluated classes gives the praise
            // message, any other count gives the "looking forward" message.
            reportItems.add(
                TeacherReportUIInfo(
                    "本周未评课堂",
                    report.noEvaluationCount,
                    false,
                    if(report.noEvaluationCount==0)"给你大大的赞!" else "期待你的关注!"
                )
            )

            reportItems.add(
                TeacherReportUIInfo(
                    "本周班上学生被评",
                    report.studentByEvaluationCount,
                    false,
                    "超越了${report.improveClassCout}个班级"
                )
            )

            // The layout is three fixed cards, then one card per activity score when the teacher
            // heads a class, then the award card. Two activity scores give 6 cards; with no
            // head-teacher class there are 4.
            if (hasHeadTeacherClass()){
                // Type 1 labels the card for students and any other type labels it for the class.
                // The score is converted with toInt, so a fractional score such as 4.7 shows as 4.
                report.headTeacherActivityEvaluationScore?.forEach {it ->
                    reportItems.add(
                        TeacherReportUIInfo(
                            "本周${if (it.type==1)"学生" else "班级"}在${it.activityName}上获得",
                            it.score.toInt(),
                            true,
                            "去看看"
                        ).apply {
                            id=it.activityId
                        }
                    )
                }
            }

            reportItems.add(
                TeacherReportUIInfo(
                    "你在荣誉管理里有${report.awardAuditCount}个奖项需要去审核",
                    report.awardAuditCount,
                    false,
                    "去看看"
                ).apply {
                    // This id is the one onItemClick checks to open the award-audit list.
                    id="award_audit"
                }
            )
        }
        reportAdapter.notify(reportItems)
    }

}
