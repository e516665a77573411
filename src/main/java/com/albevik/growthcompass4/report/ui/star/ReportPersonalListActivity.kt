/*
 * Shows a class's students in a table, one row per student and one column per evaluation index for
 * a single stage, ranked by total score, and opens a student's personal report when a row is
 * tapped. handleIntent fills the public fields from the launching intent. initView resolves the
 * class to set the title and `parent`, and initData builds the adapter and asks the presenter to
 * load. The presenter answers through showStageReport, which builds `list` and `titles` on an IO
 * coroutine, sorts the rows and hands them to the adapter on the main thread.
 */
package com.albevik.growthcompass4.report.ui.star

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import app.report.adapter.PersonalStageAdapter
import app.report6.ClassEvaluationPresenter
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.PersonalListByStageBean
import kotlinx.android.synthetic.main.activity_report_personal_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reportview.StageReportView

@Route(path = "/report/ReportPersonalListActivity")
class ReportPersonalListActivity : BaseActivity<StageReportView, ClassEvaluationPresenter, ViewDataBinding>(), StageReportView {


    @JvmField
    var classId: String? = null

    @JvmField
    var courseId: String? = null

    @JvmField
    var courseName: String? = null

    @JvmField
    var activeId: String? = null

    @JvmField
    var evaluationId: String? = null

    @JvmField
    var stageId: String? = null

    @JvmField
    var termId: String? = null

    /**
     * Falls back to 7 when the intent carries no "activeType" extra.
     */
    @JvmField
    var activeType: Int = 7

    /**
     * Falls back to 4 when the intent carries no "permissionType" extra; it is passed on unchanged
     * to the personal report.
     */
    @JvmField
    var permissionType = 4

    /**
     * Table body: each inner list is one student, with a name-only cell first and then one score
     * cell per index, in the order of the presenter's index list.
     */
    private val list = arrayListOf<List<PersonalListByStageBean>>()
    private var indexNameList = mutableListOf<String>()
    /**
     * Column headers for the adapter, built alongside the rows so that each index appears only
     * once.
     */
    private var titles = mutableListOf<EvalutionIndexInfo>()

    /**
     * Created in initData, so initListener must run after initData or this lateinit is still
     * unset.
     */
    private lateinit var mAdapter: PersonalStageAdapter
    private var activeEntity: ActiveEntity? = null

    /**
     * Parent id of the class organisation; it is set only in initView and stays null when the
     * class id does not resolve.
     */
    private var parent: String? = null

    private var loadJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_report_personal_list
    }


    override fun handleIntent(intent: Intent?) {

        super.handleIntent(intent)
        intent?.run {
            classId = getStringExtra("classId")
            courseId = getStringExtra("courseId")
            courseName = getStringExtra("courseName")
            activeId = getStringExtra("activeId")
            evaluationId = getStringExtra("evaluationId")
            stageId = getStringExtra("stageId")
            termId = getStringExtra("termId")
            activeType = getIntExtra("activeType",7)
            permissionType = getIntExtra("permissionType",4)
        }
    }

    override fun initData() {
        // The cache may return null, and then the subtitle is skipped and the presenter receives
        // null.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        updateStageSubtitle()
        mAdapter = PersonalStageAdapter(this)
        excelPanel.adapter = mAdapter
        mPresenter.loadData(activeEntity, classId, parent, evaluationId, activeType, courseId, stageId)
    }


    override fun initListener() {

        mToolbar?.setNavigationOnClickListener {
            onNavigationClick(it)
        }

        mAdapter.setOnItemClickListener {
            onStudentClick(it)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // If classId does not resolve to an organisation, neither the title nor `parent` is set.
        Commons.getInstance().getOrgEntityById(classId)?.let { orgEntity ->
            parent = orgEntity.parentId
            // With organisation name "Class 3" and course name "Math", the title becomes "Class
            // 3-Math".
            val title = if (courseId.isNullOrEmpty()) {
                orgEntity.name
            } else {
                "${orgEntity.name}-$courseName"
            }
            setTitle(title)
        }
    }


    override fun showStageReport(orgTotalreports: List<EvalutionIndexInfo>?, stageScoreList: List<PersonalListByStageBean>?) {

        loadData(orgTotalreports, stageScoreList)

    }

    override fun processClick(v: View) {

    }

    override fun onDestroy() {
        // Cancelling the IO job means a load that is still running does not refresh the adapter
        // after the activity is gone.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
    }


    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onStudentClick(studentInfo: PersonalListByStageBean) {
        // A tap does nothing unless the active's buttons include type 12.
        if (!hasEditPermission(activeEntity?.evaltionButtonList)) return
        ReportNavigator.openPersonalReportByEntity(
            this,
            activeEntity,
            if (TextUtils.isEmpty(termId)) Commons.getInstance().getTermId() else termId,
            evaluationId,
            courseId,
            studentInfo.getXSId(),
            studentInfo.studentName,
            0,
            classId,
            1,
            permissionType,
            stageId
        )
    }


    /**
     * Without an id, columns are deduplicated by name; with an id they are deduplicated by id. Two
     * indices with the same name but different ids therefore both become columns.
     */
    private fun addIndexInfo(name: String, id: String?) {
        if (id.isNullOrEmpty()) {
            val has =
                titles.firstOrNull { it.name == name }
            if (has == null) {
                val zbInfo = EvalutionIndexInfo()
                zbInfo.name = name
                titles.add(zbInfo)
            }
        } else {
            val zbInfo = titles.find { it.id == id }
            if (zbInfo == null) {
                val zbInfo1 = EvalutionIndexInfo()
                zbInfo1.name = name
                zbInfo1.id = id
                titles.add(zbInfo1)
            }
        }

    }

    private fun sumScore(row: List<PersonalListByStageBean>): Double {
        var total = 0.0
        for (item in row) {
            total += item.df
        }
        return total
    }

    private fun loadData(
        orgTotalreports: List<EvalutionIndexInfo>?,
        stageScoreList: List<PersonalListByStageBean>?
    ) {
        // Rows are appended to `list` without clearing it first, so each callback adds its
        // students to the rows already built.
        loadJob = GlobalScope.launch(Dispatchers.IO) {
            stageScoreList?.forEach { studentScore ->
                val row = mutableListOf<PersonalListByStageBean>()
                // The name column is deduplicated by name, so it is added only on the first
                // student.
                addIndexInfo("姓名", null)
                row.add(PersonalListByStageBean().apply {
                    this.xsId = studentScore.getXSId()
                    this.studentName = studentScore.studentName
                })
                val infos = studentScore.details
                orgTotalreports?.forEach { indexInfo ->
                    addIndexInfo(indexInfo.name, indexInfo.id)
                    row.add(PersonalListByStageBean().apply {
                        this.xsId = studentScore.getXSId()
                        this.studentName = studentScore.studentName
                        // An index that has no matching detail scores 0.0. For example, with
                        // indices A and B and details only for A=80, the row is [name, 80, 0.0].
                        this.df =
                            infos.firstOrNull { it.getZBId() == indexInfo.getId() }?.getDF() ?: 0.0
                    })
                }
                list.add(row)
            }

            // Rows are sorted by descending row total, so a student totalling 170 is placed above
            // one totalling 150.
            if (list.size > 1) {
                list.sortByDescending {
                    sumScore(it)
                }
            }

            withContext(Dispatchers.Main) {
                // An empty table is passed as null rather than as an empty list.
                mAdapter.refresh(null, titles, list.ifEmpty { null })
            }
        }

    }


    /**
     * Returns true at the first button of type 12, and false for a null or non-matching list.
     */
    private fun hasEditPermission(buttonList: MutableList<ButtonEntity>?): Boolean {
        buttonList?.let { list ->
            list.forEach { button ->
                if (button.buttonType == 12) {
                    return true
                }
            }
            return false
        }
        return false
    }

    private fun updateStageSubtitle() {
        val active = activeEntity ?: return
        // When evaluationId equals activeId, the stage is looked up in the active's own stage
        // list.
        if (evaluationId == activeId) {
            val stage = active.actEvaStageList?.firstOrNull { it.id == stageId } ?: return
            mToolbar?.subtitle = stage.stageTime
        } else {
            val child = active.evaChildList?.firstOrNull { it.id == evaluationId } ?: return
            // In a child evaluation, its own stage list is used, falling back to the active's list
            // when the child's list is null or empty. Any failed lookup leaves the subtitle
            // unchanged.
            val stage = (child.actEvaStageList?.takeIf { it.isNotEmpty() }
                ?: active.actEvaStageList)?.firstOrNull { it.id == stageId } ?: return
            mToolbar?.subtitle = stage.stageTime
        }
    }
}
