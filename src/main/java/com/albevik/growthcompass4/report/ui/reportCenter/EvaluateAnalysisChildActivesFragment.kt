/*
 * Shows the child activities handed in through arguments as a vertical list, on the
 * presenter-based BaseFragment rather than a view model. newInstance stores the list, hasCourse
 * and activeType under fixed keys. initView copies the list into childActives and builds the
 * adapter with findView and mActivity, and initListener passes each tapped child on with the two
 * stored flags. initData and loadData do nothing, since all data comes from the arguments.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.AnalysisChildActiveAdapter

/**
 * The child activities of an activity (EvaluateAnalysisActivesActivity); the one tapped goes to the listener with the
 * parent's hasCourse and activeType.
 */
class EvaluateAnalysisChildActivesFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    private val childActives = mutableListOf<ActiveChildEntity>()
    private lateinit var mAdapter: AnalysisChildActiveAdapter
    private var itemSelectListener: ((ActiveChildEntity?, Boolean, Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(childActives: ArrayList<ActiveChildEntity>?, hasCourse: Boolean, activeType: Int): EvaluateAnalysisChildActivesFragment {
            val fragment = EvaluateAnalysisChildActivesFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("childActives", childActives)
                putBoolean("hasCourse", hasCourse)
                putInt("activeType", activeType)
            }
            return fragment
        }
    }

    /**
     * Accepts null, which clears the listener so taps are ignored.
     */
    fun setItemSelectListener(itemSelectListener: ((ActiveChildEntity?, Boolean, Int) -> Unit)?) {
        this.itemSelectListener = itemSelectListener
    }

    override fun getLayoutId(): Int = R.layout.fragment_evaluate_analysis_actives

    override fun initView() {
        // Cleared before filling so that rerunning initView does not duplicate rows; a null list
        // from newInstance leaves it empty.
        childActives.clear()
        arguments?.getParcelableArrayList<ActiveChildEntity>("childActives")?.let { childActives.addAll(it) }
        val recyclerView = findView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = AnalysisChildActiveAdapter(childActives)
        recyclerView.adapter = mAdapter
    }

    override fun initListener() {
        // If arguments is null, the flags fall back to false and 7; a Bundle lacking a key would
        // give false and 0 instead.
        mAdapter.setOnItemClickListener { _, position ->
            itemSelectListener?.invoke(mAdapter.getItem(position), arguments?.getBoolean("hasCourse") ?: false,
                arguments?.getInt("activeType") ?: 7)
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }

    override fun processClick(v: View) {
    }
}
