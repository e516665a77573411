/*
 * Lists evaluation question records per class, with a class picker in the toolbar. The class is
 * marked deprecated with ReportStarClassActivity as its replacement. initData fills the candidate
 * classes from the cached ActiveEntity, picks which score columns to show and creates the adapter.
 * Records load only after a class is picked, through ClassRecordPresenter.loadRecords, and arrive
 * in showQuestionRecords. Tapping a row opens the personal detail screen with the current ids plus
 * that row's person. initData must run before initListener, because listAdapter is null until then
 * and the safe call would skip attaching the row listener.
 */
package com.albevik.growthcompass4.report.ui.question

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.WheelBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.ReportQuestionRecordAdapter
import com.albevik.growthcompass4.report.bean.ReportQuestionRecordInfo
import kotlinx.android.synthetic.main.activity_report_question_personal_list.*
import com.bigkoo.pickerview.view.OptionsPickerView
import report.ClassRecordPresenter
import router.RouterHelper
import app.util.ActiveEntityCache
import app.util.ClassFilterHelper
import app.util.OrgWheelPicker
import contract.PersonalListView

@Deprecated("弃用此报表", ReplaceWith("ReportStarClassActivity"))
@Route(path = "/report/ReportQuestionPersonalListActivity")
class ReportQuestionPersonalListActivity : BaseActivity<PersonalListView, ClassRecordPresenter,ViewDataBinding>(),
    PersonalListView {

    private var termId: String? = null
    private var activeId: String? = null
    private var evaluationId: String? = null
    private var courseId: String? = null
    private var classId: String? = null
    private var activeEntity: ActiveEntity? = null
    /**
     * Created by ensureClassTextView, placed in the toolbar, and used as the only click target
     * that opens the class picker.
     */
    private var classTextView: TextView? = null
    private var listAdapter: ReportQuestionRecordAdapter? = null
    /**
     * Built once on the first tap and reused afterwards.
     */
    private var classPicker: OptionsPickerView<WheelBean>? = null
    /**
     * Filled by ClassFilterHelper in initData; the picker reads it only when it is first built.
     */
    private val classList: MutableList<OrgEntity> = mutableListOf()
    /**
     * The same instance is given to the adapter; showQuestionRecords refills it in place.
     */
    private val records: MutableList<ReportQuestionRecordInfo> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_question_personal_list
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            termId = getStringExtra("termId")
            activeId = getStringExtra("activeId")
            evaluationId = getStringExtra("evaltionId")
            courseId = getStringExtra("courseId")
        }
    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // The helper fills classList from the activity entity and evaluationId.
        ClassFilterHelper.collectOrgsForEvaluation(classList, activeEntity,evaluationId)
        // A null or unmatched activeType falls into the else branch and leaves the layout's
        // default visibilities.
        updateColumnVisibility(activeEntity?.activeType)
        listAdapter = ReportQuestionRecordAdapter(records)
        // setActiveType is skipped when the entity or its type is null.
        activeEntity?.activeType?.let {
            listAdapter?.setActiveType(it)
        }
        questionRecycler.adapter = listAdapter
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { v -> onBackPressed() }
        setOnClick(classTextView)
        // The position indexes records, the list the adapter was built with.
        listAdapter?.setOnItemClickListener { _, position ->
            val personInfo = records[position]
            // The extra keys must match what ReportQuestionPersonalDetailActivity reads in
            // handleIntent.
            RouterHelper.getInstance().getNavigation("/report/ReportQuestionPersonalDetailActivity")
                .withString("termId", termId)
                .withString("activeId", activeId)
                .withString("evalutionId", evaluationId)
                .withString("courseId", courseId)
                .withString("personId", personInfo.xsId)
                .withString("personName", personInfo.xsxm)
                .navigation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("问卷报表")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // ensureClassTextView returns one cached instance, so calling it again would hand back the
        // view already added here.
        mToolbar?.addView(ensureClassTextView())
        questionRecycler.run {
            layoutManager = LinearLayoutManager(this@ReportQuestionPersonalListActivity)
            addItemDecoration(DiyDecoration(this@ReportQuestionPersonalListActivity, 1, R.color.color_f7))
        }

    }

    /**
     * Every click routed here opens the picker, whichever view v is.
     */
    override fun processClick(v: View) {
        showClassPicker()
    }

    private fun ensureClassTextView(): TextView {
        if (classTextView == null) {
            classTextView = TextView(this).apply {
                gravity = Gravity.RIGHT
                setTextColor(Color.WHITE)
                setSingleLine()
                setCompoundDrawables(
                    null, null, ResHelper.getDrawable(
                        this@ReportQuestionPersonalListActivity, R.drawable.icon_bott_drag
                    ), null
                )
                // The value is in raw pixels, not dp.
                compoundDrawablePadding = 6
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
        // This is non-null here because the branch above assigns it whenever it was null.
        return classTextView!!
    }

    private fun refreshRecords() {
        // classId is null until the user picks a class, so no records are loaded before then.
        mPresenter.loadRecords(classId, evaluationId, termId, courseId)
    }

    private fun showClassPicker() {
        // The empty check runs only before the first build; once a picker exists it is shown
        // without checking again.
        if (classPicker == null) {
            if (classList.isEmpty()) {
                ToastUtils.showShort("无班级可筛选")
                return
            }
            // Picking a class stores its id, shows its text in the toolbar label and reloads
            // records for it.
            classPicker = OrgWheelPicker.buildPicker(this, classList) { _, bean, _ ->
                LogUtils.e(bean.toString())
                classId = bean.id
                classTextView?.text = bean.itemText
                refreshRecords()
            }
        }
        classPicker?.show()
    }

    // Which score columns are shown depends on the active type
    private fun updateColumnVisibility(activeType: Int?) {
        // Each type maps to a set of columns. For example, 1 shows only selfView, 2 only hpView, 4
        // only zpView, and 7 shows all three.
        when (activeType) {
            1 -> {
                selfView.visibility = View.VISIBLE
                zpView.visibility = View.GONE
                hpView.visibility = View.GONE
            }
            2 -> {
                selfView.visibility = View.GONE
                zpView.visibility = View.GONE
                hpView.visibility = View.VISIBLE
            }
            4 -> {
                selfView.visibility = View.GONE
                zpView.visibility = View.VISIBLE
                hpView.visibility = View.GONE
            }
            7 -> {
                selfView.visibility = View.VISIBLE
                zpView.visibility = View.VISIBLE
                hpView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun showQuestionRecords(recordList: List<ReportQuestionRecordInfo>?) {
        // Unlike the other screens, a null result keeps the previous rows instead of clearing
        // them.
        if (recordList != null) {
            records.clear()
            records.addAll(recordList)
            listAdapter?.notify(records)
        }
    }


}
