/*
 * Shows the child activities passed in through arguments as a vertical list; nothing is loaded, so
 * initData stays empty. newInstance writes the list, hasCourse and activeType into the arguments
 * Bundle. initView reads the list back into childActives and builds the adapter, and initListener
 * sends each tap with the two flags read from the same Bundle. The key strings in newInstance and
 * in the reads must stay equal.
 */
package com.albevik.growthcompass4.report.ui.acitves

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.AnalysisChildActiveAdapter
import com.albevik.growthcompass4.report.databinding.FragmentEvaChildActivesBinding

/**
 * The child activities of an activity (ReportEvaluateActivesActivity); the one tapped goes to the listener with the
 * parent's hasCourse and activeType.
 */
class EvaluateEvaChildActivesFragment : BaseVMFragment<FragmentEvaChildActivesBinding, BaseViewModel>() {
    private val childActives = mutableListOf<ActiveChildEntity>()
    private lateinit var mAdapter: AnalysisChildActiveAdapter
    private var childActiveClickListener: ((ActiveChildEntity?, Boolean, Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(childActives: ArrayList<ActiveChildEntity>?, hasCourse: Boolean, activeType: Int): EvaluateEvaChildActivesFragment {
            val fragment = EvaluateEvaChildActivesFragment()
            fragment.arguments = Bundle().apply {
                // A null list is stored as null, so initView adds nothing and the list shows
                // empty.
                putParcelableArrayList("childActives", childActives)
                putBoolean("hasCourse", hasCourse)
                putInt("activeType", activeType)
            }
            return fragment
        }
    }

    fun setOnChildActiveClickListener(listener: (ActiveChildEntity?, Boolean, Int) -> Unit) {
        childActiveClickListener = listener
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_eva_child_actives

    override fun initVariableId(): Int = -1

    override fun initView() {
        // Clearing first keeps a second initView from listing each child twice.
        childActives.clear()
        arguments?.getParcelableArrayList<ActiveChildEntity>("childActives")?.let { childActives.addAll(it) }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = AnalysisChildActiveAdapter(childActives)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun initListener() {
        // The fallbacks false and 7 apply only when arguments is null; a Bundle that lacks a key
        // returns false or 0, not 7.
        mAdapter.setOnItemClickListener { _, position ->
            childActiveClickListener?.invoke(mAdapter.getItem(position), arguments?.getBoolean("hasCourse") ?: false,
                arguments?.getInt("activeType") ?: 7)
        }
    }

    override fun processClick(view: View) {
    }
}
