/*
 * Shows three totals for one activity, built by summing DF values grouped by HDXS. onCreate reads
 * the ids from the arguments, and initView binds the three text views. initData then looks up the
 * term to fill groupId and reportType before it asks the presenter for details. showActiveDetails
 * adds up the returned items and writes one total into each view.
 */
package com.albevik.growthcompass4.quarerix.ui.reportchild

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.grwothreport.R

import app.growthchart.ChartActiveView
import app.growthchart.presenter.QuareRixPresenter

class ReportChartChildSetupDetailQuestionFragment :
    BaseFragment<ChartActiveView, QuareRixPresenter, ViewDataBinding>()
    ,ChartActiveView {

    /**
     * Filled from fragment arguments in onCreate. Any missing key stays null.
     */
    private var activeId: String? = null
    private var studentId: String? = null
    private var termId: String? = null
    private var groupId: String? = null
    private var courseId: String? = null

    private lateinit var selfScoreView:TextView
    private lateinit var mutualScoreView:TextView
    private lateinit var proactiveScoreView:TextView

    /**
     * Replaced by the term's termType when initData finds the term. Otherwise it stays 1.
     */
    private var reportType = 1
    
    private fun requestDetail() {
        mPresenter.loadActiveIndexDetail(activeId, studentId, termId, groupId, reportType, courseId)
    }

    /**
     * HDXS 1, 2 and 4 add DF to the self, mutual and proactive totals. Other codes are ignored,
     * and null details show 0.0 in all three. Example: items with HDXS 1 and DF 2.5 and 3.0 show
     * "5.5".
     */
    override fun showActiveDetails(details: List<ChartActiveIndexDetailBean>?) {
        var selfScore = 0.0
        var mutualScore = 0.0
        var proactiveScore = 0.0
        details.orEmpty().forEach {
            when (it.HDXS) {
                1 -> {
                    selfScore += it.DF
                }
                2 -> {
                    mutualScore += it.DF
                }
                4 -> {
                    proactiveScore += it.DF
                }
            }
        }
        selfScoreView.text = selfScore.toString()
        mutualScoreView.text = mutualScore.toString()
        proactiveScoreView.text = proactiveScore.toString()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_report_chart_child_setup_detail_question
    }

    override fun loadData() {
    }

    override fun initData() {
        // An unknown termId leaves groupId null and reportType 1 for the request.
        Commons.instance.getTermEntity(termId)?.let {
            groupId = it.termYear
            reportType = it.termType
        }
        // Runs after the term lookup, so the request carries the resolved groupId and reportType.
        requestDetail()
    }

    override fun initView() {
        selfScoreView = findView(R.id.tvSelf)
        mutualScoreView = findView(R.id.tvMutual)
        proactiveScoreView = findView(R.id.tvProactive)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeId = it.getString("activeId")
            studentId = it.getString("studentId")
            termId = it.getString("termId")
            courseId = it.getString("courseId")
        }
    }

    override fun initListener() {

    }

    override fun processClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
