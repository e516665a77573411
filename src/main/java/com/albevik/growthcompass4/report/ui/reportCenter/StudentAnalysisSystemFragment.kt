/*
 * Lists the growth systems loaded by the presenter, with a locally built entry named "综合榜" placed
 * first, and hands the tapped entry to whatever callback the host stores in itemClickListener.
 * initView creates mAdapter over the systems list, initListener attaches the click handler, and
 * loadData leads to showGrowthSystemList. initListener needs initView to have run first, because
 * mAdapter is assigned only there.
 */
package com.albevik.growthcompass4.report.ui.reportCenter

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.StudentAnalysisGrowthSystemAdapter
import app.report4.GrowthSystemPresenter2
import report4.GrowthSystemView

class StudentAnalysisSystemFragment :
    BaseFragment<GrowthSystemView, GrowthSystemPresenter2, ViewDataBinding>(),
    GrowthSystemView {

    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: StudentAnalysisGrowthSystemAdapter

    /**
     * Set by the host; while it is null, taps are ignored.
     */
    var itemClickListener: ((GrowthSystemEntity) -> Unit)? = null

    private val systems = mutableListOf<GrowthSystemEntity>()

    override fun getLayoutId() = R.layout.fragment_student_analysis_system

    override fun initData() {

    }

    override fun initListener() {
        mAdapter.run {
            // Position 0 is the entry prepended in showGrowthSystemList.
            setOnItemClickListener { view: View, position: Int ->
                itemClickListener?.invoke(getItem(position))
            }
        }
    }

    override fun initView() {
        recyclerView = findView(R.id.recyclerView)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(mActivity)
            mAdapter = StudentAnalysisGrowthSystemAdapter(systems)
            adapter = mAdapter
        }
    }

    override fun loadData() {
        mPresenter.loadGrowthSystem()
    }

    override fun showGrowthSystemList(list: List<GrowthSystemEntity>?) {
        list?.let {
            systems.addAll(it)
        }
        // Only the name is set on this prepended entry, so a listener receiving it gets no other
        // fields from this code.
        val entity = GrowthSystemEntity()
        entity.name = "综合榜"
        systems.add(0, entity)
        mAdapter.notify(systems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun processClick(v: View) {

    }

    companion object {
        @JvmStatic
        fun newInstance() =
            StudentAnalysisSystemFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
