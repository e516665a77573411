/*
 * Lays out a per-member score table for one class in an ExcelPanel. Class, time range, activity
 * definitions and member score data all arrive through Intent extras in handleIntent. initData
 * attaches a TotalFormAdapter and starts a background job that builds the header labels and one
 * row per member. The job then hands both to the adapter on the main thread. The job is cancelled
 * in onDestroy so a closed screen is not updated.
 */
package com.albevik.growthcompass4.report.ui.totalForm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.zhouchaoyuan.excelpanel.ExcelPanel

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.MenuType
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean

import app.report.adapter.TotalFormAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TotalFormDetailActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {
    var classId: String? = null
    var courseId: String?= null
    var className: String? = null
    var activeId: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    var weekId: String? = null

    /**
     * A null value means every activity with a non-empty hdId gets a column. Otherwise only the
     * activity whose hdId equals this value gets one.
     */
    var filterActiveId: String? = null

    lateinit var adapter: TotalFormAdapter

    private var loadJob: Job? = null

    var memberType = 1
    var groupType = 1

    var actives = mutableListOf<TotalFormActiveBean>()
    var datas = mutableListOf<TotalFormBean>()

    /**
     * Each inner list holds one member's cells, in the same order as headers.
     */
    val rows: MutableList<List<TotalFormBean>> = mutableListOf()
    var columnNames = mutableListOf<String>()
    /**
     * Shared by all rows; addHeader keeps each label once, even though the loop adds the labels
     * again for every member.
     */
    var headers = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_total_form_detail
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            filterActiveId = intent.getStringExtra("filterActiveId")

            classId = intent.getStringExtra("classId")
            courseId = intent.getStringExtra("courseId")
            className = intent.getStringExtra("className")
            activeId = intent.getStringExtra("activeId")
            beginTime = intent.getStringExtra("beginTime")
            endTime = intent.getStringExtra("endTime")
            weekId = intent.getStringExtra("weekId")
            memberType = intent.getIntExtra("memberType", 0)
            groupType = intent.getIntExtra("groupType", 1)

            // Appended to the initially empty lists, so activity order here decides column order.
            val activesParcel =
                intent.getParcelableArrayListExtra<TotalFormActiveBean>("actives")
            activesParcel?.let { actives.addAll(it) }

            val datas = intent.getParcelableArrayListExtra<TotalFormBean>("datas")
            datas?.let { this.datas.addAll(it) }
        }
    }

    override fun processClick(v: View) {
    }

    override fun initData() {
        adapter = TotalFormAdapter(this)
        // The adapter must be created before loadRows, because the background job writes to it.
        findViewById<ExcelPanel>(R.id.excelPanel).setAdapter(adapter)
        loadRows()
    }

    // Builds one row per entry: index, name, per-activity scores and total, then shows them
    private fun loadRows() {
        // rows and headers are filled on an IO thread and only read afterwards inside the Main
        // context.
        loadJob = GlobalScope.launch(Dispatchers.IO) {
            datas.forEach { data ->
                val row = mutableListOf<TotalFormBean>()
                // The same member bean is added twice, once for each of the first two columns.
                row.add(data)
                addHeader("序号")
                row.add(data)
                addHeader("姓名")
                val activities = data.activiList
                for (active in actives) {
                    // An activity is skipped when its hdId is empty. It is kept when no filter is
                    // set, or when its hdId matches the filter.
                    if (!TextUtils.isEmpty(active.hdId) && ((filterActiveId != null && active.hdId == filterActiveId) || filterActiveId == null)) {
                        addHeader(active.activeName ?: "")
                        val sum = TotalFormBean()
                        var df = 0.0
                        for (item in activities) {
                            // Scores are matched by mapping the activity code through MenuType.
                            // For example, two matching items with df 3.5 and 2.0 give a cell with
                            // df 5.5.
                            if (item.activeId == MenuType.findTypeByCode(active.hdId)) {
                                df += item.df
                            }
                        }
                        sum.df = df
                        row.add(sum)
                    }
                }
                // With no filter, the member's own bean fills the last column. With a filter, the
                // filtered activity's sum is computed again for that column. If no activity has
                // that hdId, the row gets no last cell.
                if (filterActiveId.isNullOrEmpty()) {
                    row.add(data)
                } else {
                    val active = actives.firstOrNull { it.hdId == filterActiveId }
                    if (active != null) {
                        val sum = TotalFormBean()
                        var df = 0.0
                        for (item in activities) {
                            if (item.activeId == MenuType.findTypeByCode(active.hdId)) {
                                df += item.df
                            }
                        }
                        sum.df = df
                        row.add(sum)
                    }
                }

                addHeader("总分")
                rows.add(row)
            }
            withContext(Dispatchers.Main) {
                // If there are no members, rows is empty and null is passed instead of an empty
                // list.
                adapter.setAllData(null, headers, rows.takeIf { it.isNotEmpty() })
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = className
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        // Stops a build that is still running, so the adapter is not touched after the activity is
        // destroyed.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
    }

    /**
     * Uses a linear contains check, which keeps the first-seen order of labels.
     */
    fun addHeader(top: String) {
        if (!headers.contains(top)) {
            headers.add(top)
        }
    }

}
