/*
 * Shows a grade's evaluation counts as a table, with one row per enabled class and one column per
 * activity, and exports the same counts to a spreadsheet. Class records and the activity list
 * arrive through SessionCache, and the class list comes from the org looked up by the gradeId
 * intent extra. initData loads them and calls fillTable, and each chip click in the flex list
 * rebuilds the columns through fillTable from the selected ids. A menu selection shows a progress
 * dialog and runs exportExcel, whose exporter sends the file path to the handler, which closes the
 * dialog and shares the file.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.util.ExcelExporter
import app.util.FileShare
import app.util.SessionCache
import cn.zhouchaoyuan.excelpanel.ExcelPanel
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IBaseActivity
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.entity.SimplePopInfo
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.ActiveFlexAdapter
import com.albevik.grwothcompass4.home.bean.ClassEvaluationCountRecordBean
import com.albevik.grwothcompass4.home.bean.ClassEvaluationExcelBean
import com.albevik.grwothcompass4.home.bean.CompositeClassRecordBean
import excel.ExcelHead
import home.evaluation.adapter.ComprehensiveAdapter
import java.io.File

@Route(path = "/home/CompositeReportByClassCountDetailActivity")
class CompositeReportByClassCountDetailActivity : IBaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var gradeName: String? = null
    private var gradeId: String? = null
    private lateinit var flexAdapter: ActiveFlexAdapter
    lateinit var adapter: ComprehensiveAdapter
    var progressDialog: CustomProgressDialog? = null
    private var classRecords: MutableList<CompositeClassRecordBean> = mutableListOf()
    private var popInfos: MutableList<SimplePopInfo> = mutableListOf()
    /**
     * classNames and orgEntities are filled together, so row i of the table is orgEntities[i].
     */
    private var classNames: MutableList<String> = mutableListOf()
    private var activeNames: MutableList<String> = mutableListOf()
    private var orgEntities: MutableList<OrgEntity> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_composite_report_by_class_count_detail
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            gradeName = it.getStringExtra("gradeName")
            gradeId = it.getStringExtra("gradeId")
        }
    }

    override fun initData() {
        adapter = ComprehensiveAdapter(this)
        val excelPanel: ExcelPanel = findViewById(R.id.excelPanel)
        excelPanel.setAdapter(adapter)
        // Records and activities are handed over through SessionCache under "datas" and
        // "activeList". A missing key just leaves the list empty.
        val datas: MutableList<CompositeClassRecordBean>? = SessionCache.getInstance()
            .get("datas") as MutableList<CompositeClassRecordBean>?
        datas?.let { classRecords.addAll(it) }
        val activeList: MutableList<SimplePopInfo>? = SessionCache.getInstance()
            .get("activeList") as MutableList<SimplePopInfo>?
        activeList?.forEachIndexed { index, activeInfo ->
            if (index == 0) {
                activeInfo.id = "all"
                activeInfo.name = "评价总量"
            }
            popInfos.add(activeInfo)
        }
        val orgEntity = Commons.getInstance().getOrgEntityById(gradeId)
        orgEntity?.let {
            it.chidOrgList.forEach {
                // Disabled classes are skipped, so they appear neither in the table nor in the
                // export.
                if (it.isEnable()) {
                    orgEntities.add(it)
                    classNames.add(it.name)
                }
            }
        }
        // A null filter shows every activity column.
        fillTable(null)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        flexAdapter.setOnItemClickListener { view, position -> onActiveItemClick(view, position) }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar = findView<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("${gradeName}评价量详情")
        val flexRecycler: RecyclerView = findViewById(R.id.flexRecycler)
        // 创建 FlexboxLayoutManager
        val layoutManager = FlexboxLayoutManager(flexRecycler.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        flexRecycler.layoutManager = layoutManager
        flexAdapter = ActiveFlexAdapter(popInfos)
        flexRecycler.adapter = flexAdapter
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun processClick(v: View) {

    }


    /**
     * Toggles the clicked chip and rebuilds the table from the currently selected ids. An empty
     * selection falls back to all columns inside fillTable.
     */
    private fun onActiveItemClick(view: View, position: Int) {
        val activeInfo = popInfos[position]
        val id = activeInfo.itemId
        flexAdapter.toggleSelect(id, position)
        val values = flexAdapter.getSelectedIds()
        fillTable(values)
    }

    /**
     * A null list gives 0. The sum covers every record of the class, including activities that are
     * not listed in popInfos.
     */
    fun sumCounts(list: List<ClassEvaluationCountRecordBean>?): Int {
        var sum = 0
        list?.forEach { item ->
            sum += item.count
        }
        return sum
    }

    /**
     * Recomputes the column names and one count row per class. For example, with popInfos [total,
     * X, Y] and filterList holding only X's id, activeNames is [X] and each row holds that class's
     * X count, or 0 if it has none. With a null or empty filter, each row is [sum of all counts,
     * X, Y].
     */
    fun fillTable(filterList: List<String>?) {
        activeNames.clear()
        val countList = mutableListOf<List<ClassEvaluationCountRecordBean>>()
        orgEntities.forEach { org ->
            val classRecordBeans = classRecords.find { it.classId == org.id }
            val bean = classRecordBeans?.classEvaluationCountRecord
            var total = this.sumCounts(bean)
            val classList = mutableListOf<ClassEvaluationCountRecordBean>()
            popInfos.forEachIndexed { index, activeInfo ->
                if (filterList.isNullOrEmpty() || filterList.contains(activeInfo.id)) {
                    // Names are collected once across all classes, so the header has one name per
                    // record in each row.
                    if (!activeNames.contains(activeInfo.name)) {
                        activeNames.add(activeInfo.name)
                    }
                    val record = ClassEvaluationCountRecordBean()
                    if (index == 0){
                        record.count =total
                    } else {
                        val bean = bean?.find { it.activityId == activeInfo.id }
                        record.count = bean?.count ?: 0
                        record.activityId = bean?.activityId
                    }

                    classList.add(record)
                }
            }
            countList.add(classList)
        }
        // Row labels, column labels and count rows are passed in matching order, with row i
        // belonging to classNames[i].
        adapter.setData(classNames, activeNames, countList)
    }

    /**
     * Builds one sheet named after the grade. The first column holds the class name and then comes
     * one column per activity, always unfiltered whatever chips are selected.
     */
    private fun exportExcel() {
        val sheetscells = mutableListOf<SampleExcelCell<ClassEvaluationExcelBean>>()
        val heads = mutableListOf<ExcelHead>()
        heads.add(
            ExcelHead(
                "班级",
                "name",
                true
            )
        )
        val classBeans: MutableList<ClassEvaluationExcelBean> = arrayListOf()
        orgEntities.forEach { org ->
            // 遍历所有的班级  找到每个班级的guid
            val list = mutableListOf<ClassEvaluationCountRecordBean>()
            // 通过班级ID找到记录
            val bean = classRecords.find { it.classId == org.id }
            val classRecordBeans = bean?.classEvaluationCountRecord
            var total = this.sumCounts(classRecordBeans)

            popInfos.forEach { activeInfo ->
                if (!heads.any { it.headId == activeInfo.id }) {
                    heads.add(
                        ExcelHead(
                            activeInfo.name,
                            activeInfo.id,
                            false
                        )
                    )
                }
                val record = ClassEvaluationCountRecordBean()
                val find = classRecordBeans?.find { it.activityId == activeInfo.id }
                // The "all" column gets the class total, and every other column gets the matching
                // activity count, or 0 when the class has none.
                record.count = if (activeInfo.id == "all") total else find?.count ?: 0
                record.activityId = activeInfo.id
                record.activityName = activeInfo.name
                list.add(record)
            }
            val classEvaluationExcelBean = ClassEvaluationExcelBean()
            classEvaluationExcelBean.className = org.name
            classEvaluationExcelBean.list = list
            classBeans.add(classEvaluationExcelBean)
        }
        sheetscells.add(SampleExcelCell(gradeName, classBeans))
        // Empty here means the grade has no enabled classes. The dismiss closes the dialog that
        // onOptionsItemSelected opened before calling this method.
        if (classBeans.isEmpty()) {
            ToastUtils.showShort("没有数据可导出!")
            progressDialog?.dismiss()
            return
        }
        // The result comes back through handler, which closes the dialog and shares the file.
        ExcelExporter.export(
            sheetscells,
            heads,
            "班级体系分析",
            handler,
            this
        )

    }

    private fun showProgress() {
        if (progressDialog == null)
            progressDialog = CustomProgressDialog(this)
        progressDialog?.show()
    }

    /**
     * Expects msg.obj to be the exported file's path as a String, so a message carrying anything
     * else fails the cast.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            val path = msg.obj as String
            FileShare.shareFile(
                this@CompositeReportByClassCountDetailActivity,
                File(path)
            )

        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item starts an export. The dialog is shown first so that both the
        // empty-data path and the handler have something to dismiss.
        showProgress()
        exportExcel()
        return super.onOptionsItemSelected(item)
    }
}
