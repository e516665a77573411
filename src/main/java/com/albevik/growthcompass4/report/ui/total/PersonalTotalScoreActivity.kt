/*
 * Shows a score table in an excel-style panel with one row per member and one column per
 * first-level index, followed by a total column. loadScores asks the view model for data, and
 * results come back through totalScoreLiveData to handleTotalScoreBean. That method rebuilds
 * indexInfos (the column headers), then scoreLists (the rows) and names (the row headers). Name
 * search, header-click sorting and date-range changes all push data to the adapter from these
 * shared lists. Picking a date schedules a reload two seconds later, and each new pick cancels the
 * one already waiting.
 */
package com.albevik.growthcompass4.report.ui.total

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.TotalScoreBean
import com.albevik.growthcompass4.report.bean.TotalScoreBeanNew
import com.albevik.growthcompass4.report.databinding.ActivityPersonalTotalScoreBinding
import com.albevik.growthcompass4.report.ui.total.viewmodel.PersonalTotalScoreViewModel

import app.report.adapter.PersonalTotalScoreAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import app.util.ActiveEntityCache
import app.util.DateUtils
import app.util.ReportNavigator
import app.util.ThemeManager

@Route(path = "/report/PersonalTotalScoreActivity")
class PersonalTotalScoreActivity : BaseVMActivity<ActivityPersonalTotalScoreBinding, PersonalTotalScoreViewModel>() {

    private var activeId: String? = null
    private var evaluateId: String? = null
    private var termId: String? = null
    private var stageId: String? = null
    private var courseId: String? = null
    private var classId: String? = null
    /**
     * Also used as the default when the intent carries no activeType extra.
     */
    private var activeType: Int = 4

    private lateinit var adapter: PersonalTotalScoreAdapter
    private var activeEntity: ActiveEntity? = null

    private var indexInfos: MutableList<EvalutionIndexInfo> = mutableListOf()
    private var names: MutableList<String> = mutableListOf()
    private var scoreLists: MutableList<MutableList<TotalScoreBean>> = mutableListOf()
    private var searchKeyword: String? = null
    /**
     * sortByColumn toggles this flag before sorting, so the first header click turns it from true
     * to false.
     */
    private var sortDescending = true

    private var startDateTime: String? = null
    private var endDateTime: String? = null
    private var timePicker: TimePickerView? = null

    /**
     * Message code for the pending reload, so scheduleRefresh can cancel the earlier one by code.
     */
    private val refreshWhat = 1795
    private val refreshDelay = 2000L

    // Reloads the scores once the selected date range has stopped changing.
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == refreshWhat) {
                loadScores()
            }
        }
    }

    /**
     * Removing the queued message first means that setting the start and then the end date within
     * two seconds triggers a single load.
     */
    private fun scheduleRefresh() {
        handler.removeMessages(refreshWhat)
        handler.sendEmptyMessageDelayed(refreshWhat, refreshDelay)
    }

    /**
     * A missing string extra leaves the field null, and the view model receives it that way.
     */
    override fun initParams() {
        intent?.let {
            activeId = it.getStringExtra("activeId")
            evaluateId = it.getStringExtra("evaluateId")
            termId = it.getStringExtra("termId")
            stageId = it.getStringExtra("stageId")
            courseId = it.getStringExtra("courseId")
            classId = it.getStringExtra("classId")
            activeType = it.getIntExtra("activeType", 4)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_personal_total_score

    override fun initVariableId(): Int = -1

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("总分表")
    }

    /**
     * The adapter is lateinit and filterByName pushes every update through it, so it must be
     * assigned before any score data arrives.
     */
    override fun initData() {
        viewModel?.loadTermEntity(termId)

        adapter = PersonalTotalScoreAdapter(this@PersonalTotalScoreActivity)
        binding.excelPanel.setAdapter(adapter)

        // If the cache has no entry, activeEntity stays null, hasSortButton then returns false,
        // and row clicks do nothing.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)

        loadScores()
    }

    override fun initListener() {
        binding.searchView.setOnSearchClickListener { keyword ->
            searchKeyword = keyword
            filterByName(keyword)
        }
        setOnClick(binding.tvStartDate)
        setOnClick(binding.tvEndDate)

        // Null emissions are ignored, so the table keeps whatever it last showed.
        viewModel?.totalScoreLiveData?.observe(this, Observer<TotalScoreBeanNew> {
            it?.let { handleTotalScoreBean(it) }
        })

        // Row clicks open a personal report only when the active entity has a button of type 12.
        adapter.setOnitemClickListener { row, column, _ ->
            if (!hasSortButton(activeEntity?.getEvaltionButtonList())) return@setOnitemClickListener

            // Every cell built by buildScoreRows is a TotalScoreBean that carries its member's id
            // and name, so any column of a row identifies the member.
            val item = adapter.getCellItem(row, column) as TotalScoreBean
            // Falls back to the globally stored term id when none came with the intent.
            val currentTermId = if (TextUtils.isEmpty(termId)) Commons.getInstance().getTermId() else termId

            ReportNavigator.openPersonalReportByEntity(
                this@PersonalTotalScoreActivity,
                activeEntity,
                currentTermId,
                evaluateId,
                null,
                item.getUserId(),
                item.getUserName(),
                0,
                viewModel?.schoolEntity?.schoolId,
                1,
                0,
                stageId
            )
        }

        // sortByColumn only reorders the shared lists, so re-applying the current search is what
        // sends the sorted rows to the adapter.
        adapter.setOnTopItemClickListener { i, view ->
            sortByColumn(i)
            updateSortIcon(view)
            filterByName(searchKeyword)
        }
    }

    private fun loadScores() {
        viewModel?.loadTotalScore(activeId, evaluateId, courseId, stageId, classId, activeType, startDateTime, endDateTime)
    }

    /**
     * Orders rows by the last cell (the total) descending, and breaks ties by the second cell
     * ascending. For example, totals 90 and 80 put 90 first, and two totals of 85 with second
     * cells 12 and 10 put the 10 row first.
     */
    private fun scoreListComparator(): Comparator<MutableList<TotalScoreBean>> {
        return Comparator { o1, o2 ->
            val compareValue = o2.last().getScore().compareTo(o1.last().getScore())
            if (compareValue == 0) {
                o1.get(1).getScore().compareTo(o2.get(1).getScore())
            } else {
                compareValue
            }
        }
    }

    /**
     * Orders indexes by ascending getSort value, so lower sort numbers become leftmost columns.
     */
    private fun indexComparator(): Comparator<TotalScoreBeanNew.HDYJZB> {
        return Comparator { o1, o2 ->
            val sort1 = o1!!.getSort()
            val sort2 = o2!!.getSort()
            if (sort1 > sort2) 1 else if (sort1 == sort2) 0 else -1
        }
    }

    /**
     * Rebuilds the column list in sort order, skipping any entry that contains() finds equal to
     * one already added, and always appends the "total" column last, which buildScoreRows depends
     * on.
     */
    private fun buildIndexList(indexs: MutableList<TotalScoreBeanNew.HDYJZB>?) {
        indexInfos.clear()

        if (indexs!!.size > 1) {
            indexs.sortWith(indexComparator())
        }

        for (item in indexs) {
            val index = EvalutionIndexInfo().apply {
                setId(item.getYJZBId())
                setName(item.getYJZBMC())
            }
            if (!indexInfos.contains(index)) {
                indexInfos.add(index)
            }
        }
        indexInfos.add(EvalutionIndexInfo().apply {
            setId("total")
            setName("总分")
        })
    }

    /**
     * Stops at the first button of type 12; a null or empty list gives false.
     */
    private fun hasSortButton(buttonList: List<ButtonEntity>?): Boolean {
        buttonList?.forEach {
            if (it.getButtonType() == 12) return true
        }
        return false
    }

    /**
     * Each row follows indexInfos in order and keeps a running sum, so when the trailing "total"
     * column is reached it holds the sum of every index cell. With index scores 3.0 and 4.5, the
     * row is [3.0, 4.5, 7.5].
     */
    private fun buildScoreRows(bean: TotalScoreBeanNew) {
        scoreLists.clear()
        names.clear()

        val dxzbdfList = bean.getDXZBDFS()
        for (member in bean.getMemberList()) {
            val row = mutableListOf<TotalScoreBean>()
            var totalScore = 0.0
            for (index in indexInfos) {
                if (index.getId() == "total") {
                    row.add(TotalScoreBean().apply {
                        setUserId(member.getCollegeObjectId())
                        setUserName(member.getName())
                        setScore(totalScore)
                    })
                } else {
                    val actualScore = sumScore(dxzbdfList, index.getId(), member.getCollegeObjectId())
                    totalScore += actualScore
                    row.add(TotalScoreBean().apply {
                        setUserId(member.getCollegeObjectId())
                        setUserName(member.getName())
                        setScore(actualScore)
                    })
                }
            }
            scoreLists.add(row)
        }

        // Names are rebuilt only after sorting, so each row header lines up with its row.
        if (scoreLists.size > 1) {
            scoreLists.sortWith(scoreListComparator())
        }

        scoreLists.map { it.firstOrNull()?.getUserName() ?: "-" }.forEach {
            names.add(it)
        }

        // With no members the adapter is not called at all.
        if (scoreLists.isNotEmpty()) {
            filterByName(searchKeyword)
        }
    }

    /**
     * Columns must be built before rows, because buildScoreRows walks indexInfos to lay out each
     * row.
     */
    private fun handleTotalScoreBean(bean: TotalScoreBeanNew?) {
        val model = bean ?: return

        buildIndexList(model.getHDYJZB())
        buildScoreRows(model)
    }

    /**
     * A null or empty keyword shows every row. Otherwise the cells whose user name contains the
     * keyword are kept, using a case-sensitive match. All cells in a row share one name, so a row
     * is either kept whole or dropped.
     */
    private fun filterByName(text: String?) {
        if (text.isNullOrEmpty()) {
            adapter.setAllData(names, indexInfos, scoreLists)
            return
        }

        val filteredNames = mutableListOf<String>()
        val filteredScoreLists = mutableListOf<MutableList<TotalScoreBean>>()

        scoreLists.forEachIndexed { i, list ->
            val row = list.filter {
                if (it.getUserName().contains(text)) {
                    if (!filteredNames.contains(it.getUserName())) {
                        filteredNames.add(it.getUserName())
                    }
                    true
                } else {
                    false
                }
            }.toMutableList()
            if (row.isNotEmpty()) {
                filteredScoreLists.add(row)
            }
        }

        // When nothing matches, a single empty name and null rows are passed to the adapter.
        if (filteredNames.isEmpty() && filteredScoreLists.isEmpty()) {
            filteredNames.add("")
        }

        adapter.setAllData(
            filteredNames,
            indexInfos,
            if (filteredScoreLists.isEmpty()) null else filteredScoreLists
        )
    }

    /**
     * Adds up this member's scores whose ZBId starts with the index id, so sub-index scores roll
     * up into their first-level index. For index "01", entries "0101"=2 and "0102"=3 give 5. A
     * null list gives 0.
     */
    private fun sumScore(list: MutableList<TotalScoreBeanNew.DXZBDF>?, s: String?, memberId: String?): Double {
        var sum = 0.0
        list?.forEach {
            if (memberId == it.getBPJDXId() && it.getZBId().startsWith(s!!)) {
                sum += it.getDXZBDF()
            }
        }
        return sum
    }

    private fun columnDescComparator(index: Int): Comparator<MutableList<TotalScoreBean>> {
        return Comparator { o1, o2 ->
            o2!!.get(index).getScore().compareTo(o1!!.get(index).getScore())
        }
    }

    private fun columnAscComparator(index: Int): Comparator<MutableList<TotalScoreBean>> {
        return Comparator { o1, o2 ->
            o1!!.get(index).getScore().compareTo(o2!!.get(index).getScore())
        }
    }

    /**
     * The index is a column position within each row. Only scoreLists and names change here; the
     * caller pushes the result to the adapter.
     */
    private fun sortByColumn(index: Int) {
        sortDescending = !sortDescending
        if (sortDescending) {
            if (scoreLists.size > 1) {
                scoreLists.sortWith(columnAscComparator(index))
            }
        } else {
            if (scoreLists.size > 1) {
                scoreLists.sortWith(columnDescComparator(index))
            }
        }

        names.clear()
        scoreLists.map { it.firstOrNull()?.getUserName() ?: "-" }.forEach {
            names.add(it)
        }
    }

    private fun updateSortIcon(view: View) {
        // The icon follows the flag value left after sortByColumn toggled it.
        val icon = if (sortDescending) R.drawable.desc_btn else R.drawable.asc_btn
        view.findViewById<ImageView>(R.id.ivOrder).setImageResource(icon)
    }

    override fun processClick(view: View) {
        when (view) {
            binding.tvStartDate, binding.tvEndDate -> showDatePicker(view)
        }
    }

    /**
     * A new picker is built on each click, with only year, month and day selectable. Start dates
     * get 00:00:00 and end dates get 23:59:59, so both chosen days are covered in full.
     */
    private fun showDatePicker(view: View) {
        timePicker = TimePickerBuilder(this@PersonalTotalScoreActivity) { date, _ ->
            val time = DateUtils.formatDate(date)
            if (view == binding.tvStartDate) {
                startDateTime = "$time 00:00:00"
                binding.tvStartDate.setText(time)
            } else if (view == binding.tvEndDate) {
                endDateTime = "$time 23:59:59"
                binding.tvEndDate.setText(time)
            }
            // Each confirmed pick delays the reload through the handler rather than loading at
            // once.
            scheduleRefresh()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("选择" + (if (view == binding.tvStartDate) "开始" else "结束") + "时间")
            .build()
        timePicker?.show()
    }
}
