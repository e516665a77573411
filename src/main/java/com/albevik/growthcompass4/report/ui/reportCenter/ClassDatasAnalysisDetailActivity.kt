/*
 * Shows a class's analysis detail list, paged, with tabs that switch between the class view and
 * the student view. handleIntent stores the intent extras, and every request uses them. initView
 * builds the tabs, the refresh layout and two adapters that share one list. initListener connects
 * tab changes and pull gestures to requestAnalysis, which sends the current analysisType and
 * pageIndex to the presenter. Results return through showClassAnalysisDetails, which resets the
 * shared list on page 1, appends on later pages, and attaches the adapter that matches
 * analysisType.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ClassDatasAnalysisDetailAdapter
import com.albevik.growthcompass4.report.adapter.ClassDatasAnalysisDetailByStudentAdapter
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import report4.ClassAnalysisDetailView
import app.report4.ClassAnalysisPresenter
import util.ChartColors

/**
 * @描述：班级数据分析详情
 */
@Route(path = "/report/ClassDatasDetailAnalysisActivity")
class ClassDatasAnalysisDetailActivity : BaseActivity<ClassAnalysisDetailView, ClassAnalysisPresenter, ViewDataBinding>(),
 ClassAnalysisDetailView {
    /**
     * Single backing list shared by both adapters; only showClassAnalysisDetails changes its
     * contents.
     */
    private val datas = mutableListOf<ClassAnalysisDetailBean>()
    private lateinit var mAdapter: ClassDatasAnalysisDetailAdapter
    private lateinit var studentAdapter: ClassDatasAnalysisDetailByStudentAdapter
    private var classId:String?=null
    private var className:String?=null
    private var systemId:String?=null
    private var startTime:String?=null
    private var endTime:String?=null
    /**
     * Passed to both adapters in initView, so the intent value only reaches them if handleIntent
     * has run before initView.
     */
    private var isLimitPermission = false
    //分析类型，1=学生，2=班级
    private var analysisType = 2
    /**
     * One-based page number: reset to 1 on tab change and pull-down, incremented on pull-up.
     */
    private var pageIndex = 1

    /**
     * Missing string extras stay null and are sent to the presenter as null in every request.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            classId= intent.getStringExtra("classId")
            className= intent.getStringExtra("className")
            systemId= intent.getStringExtra("systemId")
            startTime = intent.getStringExtra("startTime")
            endTime = intent.getStringExtra("endTime")
            isLimitPermission = it.getBooleanExtra("isLimitPermission", false)
        }
    }

    override fun processClick(v: View) {

    }

    override fun getLayoutId(): Int = R.layout.activity_class_datas_analysis_detail

    override fun initData() {
        // The first request uses the field defaults, analysisType 2 and pageIndex 1.
        requestAnalysis()
    }

    private fun requestAnalysis(){
        mPresenter.loadClassAnalysis(
            systemId, classId, startTime, endTime, analysisType, pageIndex
        )
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Resetting the page makes the response replace the list instead of appending to
                // rows of the previously selected type.
                pageIndex = 1
                // Matches on tab text: the first tab added in initView selects type 2, and any
                // other tab selects type 1.
                if (tab.text == "班级"){
                    analysisType = 2
                }else{
                    analysisType = 1
                }
                requestAnalysis()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnPullUpRefreshListener {
            // Pull-up asks for the next page; for example, from page 1 this requests page 2, and
            // its rows are appended.
            pageIndex++
            requestAnalysis()
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            requestAnalysis()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(className)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<TabLayout>(R.id.tabLayout).let {
            it.addTab(it.newTab().setText("班级"))
            it.addTab(it.newTab().setText("学生"))
        }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            // BOTH mode enables the pull-down and pull-up listeners registered in initListener.
            setMode(SwipeRefresh.Mode.BOTH)
        }.run {
            ChartColors.applyTo(this)
            mPresenter.refreshLayout = this
        }
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            // Both adapters wrap the same datas list, and only the one attached to the
            // RecyclerView is visible; showClassAnalysisDetails swaps them.
            mAdapter = ClassDatasAnalysisDetailAdapter(datas,isLimitPermission)
            studentAdapter = ClassDatasAnalysisDetailByStudentAdapter(datas,isLimitPermission)
            it.adapter = mAdapter
        }
    }

    override fun showClassAnalysisDetails(list: List<ClassAnalysisDetailBean>?) {
        // Page 1 replaces the list and later pages append to it; a null list adds nothing, so on
        // page 1 it leaves the list empty.
        if (pageIndex == 1){
            datas.clear()
        }
        list?.forEach {
            datas.add(it)
        }
        // The adapter is chosen from analysisType when the response arrives, so the tab selected
        // at that moment decides the layout of the rows.
        if(analysisType == 2){
            findViewById<RecyclerView>(R.id.recyclerView).let {
                it.adapter = mAdapter
                mAdapter.notify(datas)
            }

        }else{
            findViewById<RecyclerView>(R.id.recyclerView).let {
                it.adapter = studentAdapter
                studentAdapter.notify(datas)
            }

        }

    }
}
