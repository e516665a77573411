/*
 * Reading-report screen for a student: it copies the student, class and term identifiers from the
 * launching intent into fields, gives the toolbar a back arrow and a title, and styles the radar
 * chart through ChartStyler. It acts as the ReportReadView that ReadPresenter reports to through
 * showReportRead.
 */
package com.albevik.growthcompass4.quarerix.ui.read

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.RadarChart
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.quarerix.bean.ReportReadBean
import com.albevik.growthcompass4.quarerix.ui.read.presenter.ReadPresenter
import com.albevik.growthcompass4.grwothreport.R

import quarerix.ReportReadView

import util.ChartStyler

@Route(path = "/quarerix/ReportReadActivity")
class ReportReadActivity : BaseActivity<ReportReadView, ReadPresenter, ViewDataBinding>(),
    ReportReadView {

    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_report_read

    /**
     * A null intent leaves every field null, and each extra missing from the intent leaves only
     * its own field null.
     */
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

    override fun initListener() {
        // mToolbar is nullable, so with no toolbar no back listener is set; otherwise the arrow
        // ends in onBackPressed through onBackClick.
        mToolbar?.setNavigationOnClickListener { onBackClick(it) }
        // The detail text view is handed to the base class's setOnClick hook, and processClick is
        // the override for click handling.
        setOnClick(findViewById<TextView>(R.id.report_read_detail))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("我的阅读")
        // The chart gets its styling here, once, while the screen is built, and not in
        // showReportRead.
        ChartStyler.initRadarChart(findViewById<RadarChart>(R.id.readRadar))
    }

    override fun initData() {}

    override fun processClick(v: View) {}

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun showReportRead(bean: ReportReadBean?) {}
}
