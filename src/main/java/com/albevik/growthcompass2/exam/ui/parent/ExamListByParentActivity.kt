/*
 * Shows a parent the exams of one term for the user's class and opens the result screen of a
 * tapped exam. initData fills the term list from the class's cached terms, preselects the current
 * term and asks the presenter for its exams. The presenter hands the exams back through
 * showExamList. The filter menu opens a term picker, and a choice there reloads the exams and the
 * subtitle. The exams list is the same instance the adapter was built with, so it is refilled in
 * place, never replaced.
 */
package com.albevik.growthcompass2.exam.ui.parent

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.exam.ExamListView
import app.exam2.ExamGradePresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ExamEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass2.exam.R
import com.albevik.growthcompass2.exam.adapter.ExamListByParentAdapter
import app.util.ThemeManager

@Route(path = "/exam/ExamListByParentActivity")
class ExamListByParentActivity : BaseActivity<ExamListView, ExamGradePresenter, ViewDataBinding>(), ExamListView {

    /**
     * Read from the "title" extra in handleIntent and applied in initView, so the intent has to be
     * handled before the view is set up.
     */
    private var title: String? = null
    /**
     * Stays null when no cached term has isCurrent == 1; exams are then requested with a null term
     * id until the user picks one.
     */
    private var selectedTerm: TermEntity? = null
    private var termPicker: OptionsPickerView<TermEntity>? = null
    private val exams: MutableList<ExamEntity> = ArrayList()
    private val terms: MutableList<TermEntity> = ArrayList()

    private lateinit var adapter: ExamListByParentAdapter

    override fun initData() {
        // This local list shadows the terms field; the loop copies each entry into this.terms,
        // which the picker later indexes.
        val terms = Commons.getInstance().getTermEntities(mPresenter.user?.classId)
        terms?.forEach {
            // If several terms are flagged current, the last one in the list wins, since each
            // match overwrites selectedTerm and the subtitle.
            if (it.isCurrent == 1) {
                selectedTerm = it
                setSubTitle(it.name)
            }
            this.terms.add(it)
        }

        mPresenter.loadExams(selectedTerm?.id)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // Uses the lateinit adapter, so initView must have run before this listener is set.
        adapter.setOnItemClickListener { _, position ->
            val data = adapter.getItem(position)
            ARouter.getInstance().build("/exam/ExamResultByStudentActivity")
                .withString("examId", data.id)
                .withString("examName", data.examName)
                .withString("termId", selectedTerm?.id)
                .withString("termYear", selectedTerm?.termYear)
                .withInt("termType", selectedTerm?.termType ?: 1)
                .withInt("dataType", data.dataType)
                .navigation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_list_by_parent
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(title)

        val recyclerView = findViewById<RecyclerView>(R.id.examRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.lineColor))
        // The adapter keeps a reference to the exams field, which showExamList later clears and
        // refills.
        adapter = ExamListByParentAdapter(exams)
        recyclerView.adapter = adapter
    }

    override fun processClick(v: View) {

    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = it.getStringExtra("title")
        }
    }

    /**
     * A null list clears the screen: exams is emptied and nothing is added, so the adapter shows
     * no rows.
     */
    override fun showExamList(list: List<ExamEntity>?) {
        exams.clear()
        if (list != null) {
            exams.addAll(list)
        }
        adapter.notify(exams)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every item selection opens the term picker, whatever the item's id is.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showTermPicker()
        return super.onOptionsItemSelected(item)
    }

    private fun showTermPicker() {
        // The picker is built once and reused. options1 indexes into this.terms, which is the list
        // given to setPicker below.
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
                selectedTerm = terms[options1]
                mPresenter.loadExams(selectedTerm?.id)
                setSubTitle(selectedTerm?.name)
                termPicker?.dismiss()
            }
                .setTitleText("选择学期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setTitleColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build()
            termPicker?.setOnDismissListener {
                applyStatusBarColor()
            }
            termPicker?.setPicker(terms)
        }
        // The status bar is set with alpha 95 while the picker shows; the callback passed to
        // setOnDismissListener restores the plain theme color.
        applyTranslucentStatusBar()
        // Not null here, because the block above builds the picker whenever it is still missing.
        termPicker!!.show()
    }

    private fun applyStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false)
    }

    private fun applyTranslucentStatusBar() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false)
    }
}
