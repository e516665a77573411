/*
 * Shows the activities from EvaActivesViewModel in a three-column grid and forwards a tap to a
 * listener set from outside. initView builds the adapter on the actives list. initData then
 * observes the view model's LiveData, refills that same list on each emission and asks the view
 * model to load. initListener wires the taps. Both later steps use the lateinit mAdapter, so they
 * must run after initView.
 */
package com.albevik.growthcompass4.report.ui.acitves

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.vm.BaseVMFragment
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.AnalysisActivesAdapter
import com.albevik.growthcompass4.report.databinding.FragmentEvaActivesBinding

/** The activities of ReportEvaluateActivesActivity, as its view model loads them, three a row; the one tapped goes to the listener. */
class EvaluateEvaActivesFragment : BaseVMFragment<FragmentEvaActivesBinding, EvaActivesViewModel>() {
    /**
     * The list the adapter is built on; each emission clears and refills it in place rather than
     * replacing it.
     */
    private val actives = mutableListOf<ActiveEntity>()
    private lateinit var mAdapter: AnalysisActivesAdapter
    /**
     * Read at tap time, so a listener set after initListener still gets taps; with none set, taps
     * do nothing.
     */
    private var activeClickListener: ((ActiveEntity?) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(): EvaluateEvaActivesFragment = EvaluateEvaActivesFragment()
    }

    fun setOnActiveClickListener(listener: (ActiveEntity?) -> Unit) {
        activeClickListener = listener
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_eva_actives

    override fun initVariableId(): Int = -1

    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mAdapter = AnalysisActivesAdapter(actives)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        viewModel?.getActiveLiveData()?.observe(viewLifecycleOwner) { list ->
            actives.clear()
            // A null emission leaves the grid empty rather than keeping the old items.
            list?.let { actives.addAll(it) }
            mAdapter.notify(actives)
        }
        viewModel?.loadActiveEntities()
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, position -> activeClickListener?.invoke(mAdapter.getItem(position)) }
    }

    override fun processClick(view: View) {
    }
}
