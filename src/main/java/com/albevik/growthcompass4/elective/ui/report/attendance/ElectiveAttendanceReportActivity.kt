/*
 * Shows an absence report list that can be filtered by activity and by a start and end date, and
 * exports it to Excel. initParams reads the term id and activity list from the intent, and
 * initData fills the dates from that term and makes the first load. Date changes reload after a
 * debounce that runs through the Handler, while picking an activity reloads at once. The view
 * model's rows get their activeName from activeList and are shown through the adapter. The menu
 * exports the shown rows, and ExcelExporter reports completion through the same Handler so the
 * file can be shared.
 */
package com.albevik.growthcompass4.elective.ui.report.attendance

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.SampleExcelCell
import com.albevik.base.widget.CustomProgressDialog
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.adapter.ElectiveAttendanceReportAdapter
import com.albevik.growthcompass4.elective.bean.ElectiveAttendanceReportBean
import com.albevik.growthcompass4.elective.databinding.ActivityElectiveAttendanceReportBinding
import excel.ExcelHead
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.io.File
import app.signature.CoursePopupMenu
import app.util.DateUtils
import app.util.ExcelExporter
import app.util.FileShare
import app.util.ThemeManager
import com.bigkoo.pickerview.view.TimePickerView

/**
 * desc： 缺勤报表
 */
@Route(path = "/elective/ElectiveAttendanceReportActivity")
class ElectiveAttendanceReportActivity : BaseVMActivity<ActivityElectiveAttendanceReportBinding,AttendanceViewModel>() {
    /**
     * Filled from the intent's "termId" extra in initParams and passed to loadTerm in initData.
     */
    @JvmField
    var termId: String? = null
    private lateinit var mAdapter: ElectiveAttendanceReportAdapter
    private var activeId: String? = null       //活动id
    private var startTime: String? = null   //开始时间
    private var endTime: String? = null     //结束时间

    private var activePicker: CoursePopupMenu<ElectiveBean>? = null
    private var timePicker: TimePickerView? = null

    /**
     * The Handler treats every other what code as a finished export, so this code must differ from
     * the one used for export messages.
     */
    private val msgReload = 1795
    /**
     * A second date change within these 2000 ms replaces the pending reload instead of adding one.
     */
    private val delayMillis = 2000L

    private val activeList = ArrayList<ElectiveBean>()
    private val reportList = ArrayList<ElectiveAttendanceReportBean>()
    private fun initTabs() {
        binding.tabView.setMinEms(4)
        // The single tab sits at index 0, and the activity picker later overwrites its text with
        // the chosen name.
        binding.tabView.setTabs(1, arrayOf("全部"))
    }

    //防抖
    private fun debounceLoad() {
        // Removing first keeps only the latest request: a start date set at 0 s and an end date
        // set at 1.5 s give a single load at 3.5 s.
        handler.removeMessages(msgReload)
        handler.sendEmptyMessageDelayed(msgReload, delayMillis)
    }

    private fun loadReport() {
        viewModel?.loadAttendanceReport(this.activeId, this.startTime, this.endTime)
    }

    private var progressDialog: CustomProgressDialog? = null
    /**
     * Built while the activity is constructed, so its messages are handled on that thread's
     * looper.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any message other than msgReload counts as a finished export. Its obj must then be
            // the exported file path as a String, or the cast throws.
            if (msg.what == msgReload) {
                loadReport()
            } else {
                // 导出完成，msg.obj 为导出文件路径
                progressDialog?.dismiss()
                FileShare.shareFile(this@ElectiveAttendanceReportActivity, File(msg.obj as String))
            }
        }
    }

    /**
     * 导出缺勤统计
     */
    private fun exportExcel(list: List<ElectiveAttendanceReportBean>?) {
        // The check comes before showProgress, so the dialog is never opened for an export that
        // doesn't run.
        if(null==list || list.isEmpty()){
            ToastUtils.showShort("无数据可导出")
            return
        }
        showProgress()
        val listSheet = ArrayList<SampleExcelCell<ElectiveAttendanceReportBean>>()
        // All rows go into one sheet titled "缺勤统计".
        listSheet.add(SampleExcelCell("缺勤统计", list))
        Log.e("datas", Gson().toJson(list))

        val heads = ArrayList<ExcelHead>()
        // Each head's second value names a bean property to read. "activeName" is only filled by
        // the observer in initListener, so exported rows rely on that step having run.
        heads.add(ExcelHead("成员", "memberName",true))
        heads.add(ExcelHead("活动", "activeName",true))
        heads.add(ExcelHead("班级", "clazzName",true))
        heads.add(ExcelHead("缺勤", "AbNumber",true))

        // The handler is passed in so completion arrives as a message that closes the dialog and
        // shares the file.
        ExcelExporter.export(listSheet, heads,"缺勤统计",handler,this)
    }

    private fun showActivePicker(view:View){
        // The list is only empty when the intent had no "activeList"; otherwise it holds at least
        // the prepended "全部" entry.
        if(activeList.isEmpty()){
            ToastUtils.showShort("无可筛选条件!")
            return
        }
        // The popup and its click listener are built once; the data is set again on every show.
        if(activePicker==null){
            activePicker = CoursePopupMenu<ElectiveBean>(this@ElectiveAttendanceReportActivity)
            activePicker?.setOnItemClickListener { _, position ->
                val bean = activeList[position]
                binding.tabView.setTabText(0, bean.name)
                // Picking the prepended entry sends its id, which initParams never sets.
                activeId = bean.id
                // Unlike a date change, an activity choice reloads immediately without the
                // debounce.
                loadReport()
            }
        }
        activePicker?.setData(activeList)
        activePicker?.show(view)
    }

    private fun showTimePicker(view:View) {
        // A new picker is built on each call, and the callback tells the fields apart by view
        // identity.
        timePicker= TimePickerBuilder(this) { date, _ ->
            when (view) {
                binding.tvStartDate -> {
                    // Start times begin at 00:00:00 and end times stop at 23:59:59, so choosing
                    // the same day for both covers that whole day.
                    startTime = DateUtils.formatDate(date)+" 00:00:00"
                    binding.tvStartDate.text = startTime
                }
                binding.tvEndDate -> {
                    endTime = DateUtils.formatDate(date)+" 23:59:59"
                    binding.tvEndDate.text = endTime
                }
            }
            // A reload is queued even when the view matched neither date field.
            debounceLoad()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("选择${if (view == binding.tvStartDate) "开始" else "结束"}时间")
            .build()
        timePicker?.show()
    }

    private fun showProgress() {
        // One dialog is created lazily and reused for later exports.
        if(null == progressDialog){
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.show()
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_elective_attendance_report
    }

    override fun initParams() {
        intent?.let {
            termId = it.getStringExtra("termId")
            val list = it.getParcelableArrayListExtra<ElectiveBean>("activeList")
            if (null != list) {
                activeList.addAll(list)
                val electiveBean = ElectiveBean()
                electiveBean.name = "全部"
                // The entry is inserted at index 0 after addAll, so the first row of the picker
                // matches the tab's initial "全部" text.
                activeList.add(0, electiveBean)
            }
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        title = "缺勤报表"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(DiyDecoration(this,1,R.color.lineColor))

        mAdapter=ElectiveAttendanceReportAdapter(reportList)
        mAdapter.setActiveList(activeList)
        mAdapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty_record,null))
        binding.recyclerView.adapter=mAdapter

        initTabs()
    }

    override fun initData() {
        // The term is replaced before it is read. If no term is found, startTime and endTime stay
        // null and the first request sends nulls.
        viewModel?.loadTerm(termId)
        viewModel?.getTerm?.let {
            binding.tvStartDate.text = it.beginTime
            binding.tvEndDate.text = it.endTime
            startTime = it.beginTime
            endTime = it.endTime
        }
        // The first load skips the debounce.
        loadReport()
    }

    override fun initListener() {
        setOnClick(binding.tvStartDate)
        setOnClick(binding.tvEndDate)
        binding.tabView.setOnTabClickListener { button, _ ->
            showActivePicker(button)
        }
        // Each emission replaces the whole contents of reportList, which is the same list instance
        // the adapter was built with.
        viewModel?.getReportData?.observe(this){
            reportList.clear()
            it?.forEach {  bean ->
                bean.activeName = activeList.find { it.id == bean.HDId }?.name?:""
                reportList.add(bean)
            }
            mAdapter.notify(reportList)
        }
    }

    override fun processClick(view: View) {
        when (view) {
            binding.tvStartDate,binding.tvEndDate -> {
                showTimePicker(view)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item starts the export, using the rows currently on screen.
        exportExcel(reportList)
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Pending reloads are dropped so loadReport doesn't run after destruction; export
        // completion messages are not removed here.
        handler.removeMessages(msgReload)
        super.onDestroy()
    }
}
