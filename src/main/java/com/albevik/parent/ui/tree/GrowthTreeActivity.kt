/*
 * Shows a student's growth-tree records in a refreshable list that can be filtered by an
 * evaluation activity. Startup asks the presenter for the class's activities, and
 * showActiveRecords fills the picker list and then triggers the first record load. Each record
 * load sends the student id, the chosen activity, its tree mode, the paging cursor (lastID,
 * lastType) and the page number. showTreeRecords replaces or appends the list and moves the cursor
 * forward. Pull-to-refresh, load-more and the activity picker all feed back into loadRecords.
 */
package com.albevik.parent.ui.tree

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parent.view.GrowthTreeView
import app.growthtree.GrowthTreePresenter
import util.ChartColors
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SizeUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseActivity
import com.albevik.parent.R
import com.albevik.parent.adapter.GrowthTreeRecordAdapter
import com.albevik.parent.bean.GrowthTreeActiveBean
import com.albevik.parent.bean.GrowthTreeRecordBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import statuslayout.StatusLayoutHelper
import marker.RefreshMarker
import java.util.regex.Pattern

@Route(path = "/parent/WeldaViaActivity")
class GrowthTreeActivity : BaseActivity<GrowthTreeView, GrowthTreePresenter, ViewDataBinding>(),
    GrowthTreeView {

    private var classId: String? = null
    private var idStudent: String? = null
    private var studentName: String? = null
    private lateinit var mAdapter: GrowthTreeRecordAdapter
    private var statusView: StatusLayoutHelper? = null

    private var idActive: String? = null
    private var mActiveTitleView: TextView? = null

    /**
     * lastID and lastType form the paging cursor taken from the last shown record; 0 for both
     * means start from the beginning.
     */
    private var lastID: Int = 0
    private var lastType: Int = 0
    private var typePicker: OptionsPickerView<GrowthTreeActiveBean>? = null
    /**
     * The adapter receives this list in initView, and showTreeRecords changes it in place before
     * notifying the adapter.
     */
    private val mData = mutableListOf<GrowthTreeRecordBean>()
    private var mPage: Int = 1
    private var mType: Int = 1
    /**
     * Filled by showActiveRecords; it backs the picker options and is used to turn record activity
     * ids into names.
     */
    private val solutions = mutableListOf<GrowthTreeActiveBean>()

    private fun createEmptyView(): View {
        return layoutInflater.inflate(R.layout.view_empty_record, null)
    }

    private fun createTitleView(): TextView {
        // Built once and cached, so processClick can compare the clicked view against this exact
        // instance.
        if (mActiveTitleView == null) {
            mActiveTitleView = TextView(this)
            mActiveTitleView!!.text = "评价活动"
            mActiveTitleView!!.gravity = Gravity.RIGHT
            ThemeManager.getInstance().setTextColor(mActiveTitleView!!, R.color.colorWhite)
            mActiveTitleView!!.setSingleLine()
            mActiveTitleView!!.setCompoundDrawables(
                null,
                null,
                ResHelper.getDrawable(this, R.drawable.icon_bott_drag),
                null
            )
            val px8 = SizeUtils.dp2px(8f)
            mActiveTitleView!!.compoundDrawablePadding = px8
            mActiveTitleView!!.setPadding(px8, px8, px8, px8)
            mActiveTitleView!!.ellipsize = TextUtils.TruncateAt.END
            mActiveTitleView!!.gravity = Gravity.CENTER
            val params = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.RIGHT
            params.rightMargin = px8
            mActiveTitleView!!.layoutParams = params
        }
        return mActiveTitleView!!

    }

    /**
     * Only a non-empty string made up entirely of ASCII digits passes, so "42" is true while "",
     * null and "-3" are false.
     */
    private fun isNumeric(str: String?): Boolean {
        return if (str.isNullOrEmpty()) {
            false
        } else {
            val pattern = Pattern.compile("[0-9]+")
            pattern.matcher(str).matches()
        }
    }

    @RefreshMarker
    private fun loadRecords() {
        mPresenter.loadTreeRecords(
            idStudent,
            idActive,
            mType,
            lastID,
            lastType,
            mPage
        )
    }

    private fun applyStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    /**
     * The page number is left alone here; callers that start over set mPage = 1 themselves.
     */
    private fun resetPaging() {
        lastType = 0
        lastID = 0
    }

    /**
     * Applied while the picker is open; the picker's dismiss listener calls applyStatusBarColor to
     * put the plain theme colour back.
     */
    private fun applyPickerStatusBar() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }

    private fun showActivityPicker() {
        // Built lazily on the first click, with the solutions list that is current at that moment.
        if (typePicker == null) {
            typePicker = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v ->
                val selectType = solutions[options1]
                mPage = 1
                resetPaging()
                mType = selectType.treeMode
                idActive = selectType.id
                mActiveTitleView?.text = selectType.name
                loadRecords()
            }
                .setTitleText("选择活动")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build()
            typePicker?.setPicker(solutions)
            typePicker?.setOnDismissListener { v -> applyStatusBarColor() }
        }
        typePicker?.show()
        applyPickerStatusBar()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_record_tree
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            idStudent = intent.getStringExtra("studentId")
            studentName = intent.getStringExtra("studentName")
            classId = intent.getStringExtra("classId")
        }
    }

    override fun showTreeRecords(list: List<GrowthTreeRecordBean>?, type: Int) {
        // Page 1 replaces the list, and any later page appends to it.
        if (mPage == 1) {
            mData.clear()
        }
        list?.forEach { item ->
            if (isTreeMode(type)) {
                // In tree modes a record's hdmc holds an activity id; it is swapped for that
                // activity's name when a matching entry exists and kept as it is otherwise.
                solutions.find { it.id == item.hdmc }?.let {
                    item.hdmc = it.name
                }
            }
            mData.add(item)
        }
        mAdapter.notify(mData)
        // The empty view appears only when nothing at all has been loaded, not when a later page
        // comes back empty.
        if (mData.isNullOrEmpty()) {
            statusView?.showEmpty()
        } else {
            statusView?.showContent()
        }
        if (isTreeMode(type)) {
            // The last loaded record is the cursor for the next page
            val last = mData.lastOrNull()
            val idStr = last?.id
            // If the last record's id is "128" then lastID becomes 128; if the id is null or not
            // all digits, such as "a1", the cursor restarts at 0.
            lastID = if (isNumeric(idStr) && idStr != null) {
                idStr.toInt()
            } else {
                0
            }
            lastType = last?.dataTableType ?: 0

        } else {
            // Modes outside 1–3, such as the "其他" entry's 0, load without a cursor.
            resetPaging()
        }
    }

    override fun initData() {
        // The record load happens only after the activity list arrives, in showActiveRecords.
        mPresenter.loadActiveRecordTrees(classId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Load-more raises the page number and keeps the cursor from the last showTreeRecords
        // call.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayoutTree).setOnPullUpRefreshListener {
            // Loading more keeps the cursor set by the last showTreeRecords call.
            mPage = mPage + 1
            loadRecords()
        }
        // Pull-down refresh starts over from page 1 with an empty cursor.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayoutTree).setOnRefreshListener {
            mPage = 1
            resetPaging()
            loadRecords()
        }
        statusView = StatusLayoutHelper.StatusLayoutBuilder(this)
            .setContentView(findViewById<FrameLayout>(R.id.treeContainer))
            .setEmptyView(createEmptyView()).build()
        statusView?.setListener(this)
        // Uses the title view created in initView, which the toolbar already holds.
        setOnClick(mActiveTitleView)
    }

    /**
     * Types 1, 2 and 3 use the id cursor and hdmc name lookup, while every other value skips both.
     */
    private fun isTreeMode(type: Int): Boolean {
        return type == 1 || type == 3 || type == 2
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(studentName ?: "")
        mToolbar?.addView(createTitleView())
        val layout = findViewById<SwipeRefreshLayout>(R.id.refreshLayoutTree)
        layout.setMode(SwipeRefresh.Mode.BOTH)
        ChartColors.applyTo(layout)
        // The presenter gets the layout, which lets it act on the refresh state.
        mPresenter.refreshLayout = layout
        val mRecycler = findViewById<RecyclerView>(R.id.treeRecycler)
        mRecycler.layoutManager = LinearLayoutManager(this)
        mAdapter = GrowthTreeRecordAdapter(mData)
        mRecycler.adapter = mAdapter
    }

    override fun processClick(v: View) {
        if (v == mActiveTitleView) {
            showActivityPicker()
        }
    }

    /**
     * Rebuilds the picker options in full on each call, so calling it twice does not produce
     * duplicates.
     */
    override fun showActiveRecords(list: List<GrowthTreeActiveBean>?) {
        solutions.clear()
        list?.let {
            solutions.addAll(list)
        }
        // A default entry with treeMode 1 and no id is always put at index 0, so the first load
        // runs in tree mode with no activity chosen.
        GrowthTreeActiveBean().apply {
            name = "评价活动"
            treeMode = 1
            solutions.add(0, this)
        }
        // A catch-all entry with treeMode 0 is always the last option, so choosing it loads
        // without a paging cursor.
        GrowthTreeActiveBean().apply {
            name = "其他"
            treeMode = 0
            solutions.add(this)
        }
        // Uses the current mPage and cursor, which are 1 and 0 on first start.
        loadRecords()
    }
}
