/*
 * Lists evaluation activities in a three-column grid and reports taps to a listener set by the
 * host. loadData asks the presenter for activities. showActives appends them to the list the
 * adapter wraps, sorts the list by activeType, and refreshes the adapter. initListener uses
 * mAdapter, so it depends on initView having created the adapter first.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.AnalysisActivesAdapter
import report4.ActiveListView
import app.report4.ActiveListPresenter
import kotlin.jvm.JvmStatic

class EvaluateAnalysisActivesFragment : BaseFragment<ActiveListView,ActiveListPresenter, ViewDataBinding>(),
    ActiveListView{
    private lateinit var mAdapter: AnalysisActivesAdapter
    private val actives = mutableListOf<ActiveEntity>()
    private lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
    /**
     * Null until the host calls setItemSelectListener; taps before that are ignored.
     */
    private var itemSelectListener:((ActiveEntity?)->Unit)?=null

    companion object Factory {

        @JvmStatic
         fun create(): EvaluateAnalysisActivesFragment {
            val fragment = EvaluateAnalysisActivesFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun getLayoutId(): Int = R.layout.fragment_evaluate_analysis_actives

    override fun processClick(v: View) {
    }

    fun setItemSelectListener(itemSelectListener:((ActiveEntity?)->Unit)?){
        this.itemSelectListener = itemSelectListener
    }

    override fun initData() {
    }
    override fun initListener() {
        mAdapter.setOnItemClickListener { _, position ->
            itemSelectListener?.invoke(mAdapter.getItem(position))
        }
    }

    override fun initView() {
        recyclerView = findView(R.id.recyclerView) as androidx.recyclerview.widget.RecyclerView
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(mActivity,3)
        mAdapter = AnalysisActivesAdapter(actives)
        recyclerView.adapter = mAdapter
    }

    override fun loadData() {
        mPresenter.loadActiveEntities()
    }

    override fun showActives(newActives: MutableList<ActiveEntity>?) {
        newActives?.let {
            // Appends rather than replaces, so rows from earlier calls stay in the list.
            actives.addAll(it)
        }
        //按活动类型升序排列
        if (actives.size > 1){
            // sortWith is stable, so activities with the same activeType keep the order in which
            // they arrived.
            actives.sortWith(compareBy<ActiveEntity> { it.activeType })
        }
        mAdapter.notify(actives)
    }

}
