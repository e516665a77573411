/*
 * Shows a scrollable list of evaluation indexes and reports the one the user taps to a registered
 * callback. newInstance packs seven identifiers into the arguments Bundle, onCreate copies them
 * back into fields, initData looks up the cached ActiveEntity by activeId, and loadData hands
 * everything to the presenter. The presenter answers through showIndexes, which fills the shared
 * indexes list that the adapter was built on. A tap on a row becomes an onIndexLoaded call on the
 * callback, carrying the item at that position.
 */
package com.albevik.growthcompass4.index.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.evaluation.callback.EvaluationIndexCallback
import app.evaluation.view.EvalIndexView
import app.util.ActiveEntityCache
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.index.R
import com.albevik.growthcompass4.index.adapter.FirstIndexAdapter
import evaluate.IndexLoadPresenter

class FirstIndexFragment : BaseFragment<EvalIndexView, IndexLoadPresenter, ViewDataBinding>(),
    EvalIndexView {
    companion object {
        @JvmStatic
        fun newInstance(
            activeId: String?,
            evaltionId: String?,
            teacherId: String?,
            classId: String?,
            gradeId: String?,
            courseId: String?,
            activeType: Int
        ): FirstIndexFragment {
            val fragment = FirstIndexFragment()
            val args = Bundle()
            args.putString("activeId", activeId)
            args.putString("evaltionId", evaltionId)
            args.putString("teacherId", teacherId)
            args.putString("classId", classId)
            args.putString("gradeId", gradeId)
            args.putString("courseId", courseId)
            // activeType is always written here, so the getInt in onCreate reads the caller's
            // value rather than falling back to 0.
            args.putInt("activeType", activeType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set from outside through setOnFirstIndexClickListener rather than through the arguments;
     * while it is null, row taps do nothing.
     */
    private var clickListener: EvaluationIndexCallback? = null

    private var activeId: String? = null
    private var evaltionId: String? = null
    private var teacherId: String? = null
    private var classId: String? = null
    private var gradeId: String? = null
    private var courseId: String? = null
    private var activeType: Int = 4

    private var activeEntity: ActiveEntity? = null

    private var adapter: FirstIndexAdapter? = null
    /**
     * The same list instance is given to the adapter in initView, so adapter positions index
     * directly into it in onItemClick.
     */
    private var indexes: MutableList<EvalutionIndexInfo> = mutableListOf()

    fun setOnFirstIndexClickListener(listener: EvaluationIndexCallback?) {
        this.clickListener = listener
    }

    /**
     * A null result is ignored; otherwise the new items are appended after any already held rather
     * than replacing them, and the adapter is given the whole list.
     */
    override fun showIndexes(indexs: List<EvalutionIndexInfo>?) {
        if (indexs != null) {
            indexes.addAll(indexs)
            adapter?.notify(indexes)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.index_fragment_first_index
    }


    override fun initData() {
        // Depends on activeId having been read in onCreate; the entity found here may be null and
        // is passed to the presenter as is.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
    }

    override fun initListener() {
        // Uses a safe call, so if initView has not yet created the adapter, no item listener is
        // attached.
        adapter?.setOnItemClickListener { view, position ->
            onItemClick(view, position)
        }
    }

    override fun initView() {
        val container = findView(R.id.recyclerView) as RecyclerView
        container.layoutManager = LinearLayoutManager(container.context)
        adapter = FirstIndexAdapter(indexes)
        container.adapter = adapter
    }

    override fun loadData() {
        mPresenter.loadEvaluationIndexes(
            activeEntity, evaltionId, teacherId, classId, gradeId, courseId, activeType
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            activeId = getString("activeId")
            evaltionId = getString("evaltionId")
            teacherId = getString("teacherId")
            classId = getString("classId")
            gradeId = getString("gradeId")
            courseId = getString("courseId")
            activeType = getInt("activeType")
        }
    }

    override fun processClick(v: View) {

    }

    private fun onItemClick(view: View, position: Int) {
        this.clickListener?.onIndexLoaded(indexes[position])
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
