/*
 * Lists the evaluation indexes for a scanned code in a four-column grid and submits the one the
 * user taps. handleIntent stores the comma-separated "value" extra. initData passes parts of it to
 * the presenter, which calls back showEvaluationIndexes to refill evaluationItems, the same list
 * the adapter wraps. A tap turns one index into a single ScanEvaIndexInfo and submits it.
 * onIndexSaved then either shows the score dialog and leaves the screen, or re-enables taps. The
 * lateinit adapter is set in initView, so initListener and showEvaluationIndexes need initView to
 * have run first.
 */
package com.albevik.base.ui.scanevaluate

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.view.EvaluationIndexView
import app.ui.presenter.ScanEvaluatePresenter2

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.R
import com.albevik.base.adapter.ScanEvalutionAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.ScanEvaIndexInfo
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.widget.ScoreResultDialog

@Route(path = "/base/ScanEvaluateSecondToLastActivity")
class ScanEvaluateSecondToLastActivity : BaseActivity<EvaluationIndexView, ScanEvaluatePresenter2, ViewDataBinding>(), EvaluationIndexView {
    /**
     * The raw comma-separated "value" extra. It stays null when there is no intent or extra;
     * initData then loads nothing, and submitScan receives null as its first argument.
     */
    var extraValue: String? = null

    /**
     * Set on a tap and cleared only when a save fails, so after a successful save every later tap
     * is ignored.
     */
    private var itemClicked = false
    private lateinit var adapter: ScanEvalutionAdapter
    private var emptyView: TextView? = null
    /**
     * The adapter holds this same list instance, so showEvaluationIndexes clears and refills it in
     * place instead of replacing it.
     */
    private var evaluationItems: MutableList<EvalutionIndexInfo> = mutableListOf()

    /**
     * On failure the tap guard is reset so the user can pick again. On success the dialog's
     * callback closes the screen via onBackPressed.
     */
    override fun onIndexSaved(isSuccess: Boolean) {
        if (isSuccess) {
            ScoreResultDialog.show(this, mBaseLayout, 2) {
                onBackPressed()
            }
        } else {
            itemClicked = false
        }
    }

    private fun createEmptyView(): TextView {
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            // Default empty-state text; showEvaluationIndexes puts it back whenever the presenter
            // sends no message.
            text = "没有指标可评价"
            setOnClick(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_evaluate_second_to_last
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            this.extraValue = intent.getStringExtra("value")
        }
    }

    override fun initData() {
        // The value needs at least four parts, or it[3] throws. For "a,b,c,d,e" the call is
        // loadEvaluationIndexes("b", "d", "c", "e"): the third and fourth parts go in swapped
        // order, and the last part is always the final one.
        extraValue?.split(",")?.let {
            mPresenter.loadEvaluationIndexes(it[1], it[3], it[2], it.last())
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        adapter.setOnItemClickListener { _, position: Int ->
            // Ignore further taps until the submission result arrives
            if (itemClicked) return@setOnItemClickListener
            itemClicked = true

            val evalutionIndexInfo = adapter.getItem(position)
            val scanEvaIndexInfoList = mutableListOf<ScanEvaIndexInfo>()
            // Copies the tapped index field by field into the submission type. Only this one item
            // is sent per tap.
            val scanInfo = ScanEvaIndexInfo().apply {
                id = evalutionIndexInfo.id
                df = evalutionIndexInfo.score
                pjcydxId = evalutionIndexInfo.objectId
                indexType = evalutionIndexInfo.indexClassify
                fzbId = evalutionIndexInfo.parentId
                zbmc = evalutionIndexInfo.name
                zblx =
                    evalutionIndexInfo.indexType
            }
            scanEvaIndexInfoList.add(scanInfo)
            // The first segment of the same value is sent with the list; for "a,b,c,d,e" that is
            // "a".
            mPresenter.submitScan(
                extraValue?.split(",")?.firstOrNull(),
                scanEvaIndexInfoList
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("扫码评价")
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        adapter = ScanEvalutionAdapter(evaluationItems)
        emptyView = createEmptyView()
        adapter.setEmptyView(emptyView)
        recyclerView.adapter = adapter
    }

    override fun processClick(v: View) {

    }

    /**
     * A null list is treated as empty, which leaves the adapter showing emptyView. A non-empty
     * message replaces the empty text so the presenter's reason is shown.
     */
    override fun showEvaluationIndexes(message: String?, eila: List<EvalutionIndexInfo>?) {
        evaluationItems.clear()
        eila?.let {
            evaluationItems.addAll(it)
        }
        adapter.notify(evaluationItems)
        if (!message.isNullOrEmpty()){
            emptyView?.text = message
        }else{
            emptyView?.text = "没有指标可评价"
        }
    }
}
