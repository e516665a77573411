/*
 * Lists the stages of an activity that is evaluated by stage and reports the tapped stage to a
 * listener. Along with the stage, the listener receives the evaluation name, id and type the
 * fragment was created with. newInstance packs these values into the arguments, and onCreate
 * unpacks them into fields and copies the parcelable stage list into stages. The adapter built in
 * initView displays stages, and initListener attaches the click handler to that adapter.
 * initListener therefore depends on initView having run first.
 */
package com.albevik.growthcompass4.evaluate.ui.stage

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.growthcompass4.evaluate.R
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.base.IView

/**
 * 阶段列表：按阶段评价的活动先选阶段，点一行把阶段交给 [setStageClickListener] 设的监听。
 */
class StageFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    private var evaluateName: String? = null
    private var evaluateId: String? = null
    /**
     * Stays 1 when the arguments hold no type, matching the default read in onCreate.
     */
    private var evaluateType = 1
    private val stages = mutableListOf<ActiveStageEntity>()
    /**
     * lateinit: created in initView, so reading it earlier, as initListener would if called first,
     * throws.
     */
    private lateinit var adapter: BaseRecyclerViewAdapter<ActiveStageEntity, BaseViewHolder>
    /**
     * Receives, in order: the stage, evaluation name, evaluation id, evaluation type, stage id and
     * stage end time.
     */
    private var stageClickListener: ((ActiveStageEntity?, String?, String?, Int, String?, String?) -> Unit)? = null

    fun setStageClickListener(listener: (entity: ActiveStageEntity?, name: String?, id: String?, type: Int, stageId: String?, stageEndTime: String?) -> Unit) {
        stageClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            evaluateName = it.getString("evaluateName")
            evaluateId = it.getString("evaluateId")
            // Falls back to 1 when "evaluateType" is absent.
            evaluateType = it.getInt("evaluateType", 1)
            // A missing list leaves stages empty, so the screen shows no rows.
            it.getParcelableArrayList<ActiveStageEntity>("stageList")?.let { list -> stages.addAll(list) }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_stage

    override fun initView() {
        val recyclerView = findView(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = object : BaseRecyclerViewAdapter<ActiveStageEntity, BaseViewHolder>(stages) {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_stage

            override fun bindView(holder: BaseViewHolder, item: ActiveStageEntity, position: Int) {
                // The title comes from the row position, not the entity: position 0 reads "第1阶段",
                // position 2 reads "第3阶段".
                holder.setText(R.id.tv_stage_name, "第${position + 1}阶段")
                // The current stage gets a suffix after its time text; every other stage shows the
                // time alone.
                holder.setText(R.id.tv_stage_time, item.stageTime + if (item.isCurrentStage) "（当前）" else "")
            }
        }
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        // The position indexes stages, the list the adapter was built on, so it picks the tapped
        // entity.
        adapter.setOnItemClickListener { _, position ->
            val stage = stages[position]
            // stage.id fills the stageId slot and stage.jssj fills the stageEndTime slot of the
            // listener.
            stageClickListener?.invoke(stage, evaluateName, evaluateId, evaluateType, stage.id, stage.jssj)
        }
    }

    override fun initData() {}

    override fun loadData() {}

    override fun processClick(v: View) {}

    companion object {
        @JvmStatic
        fun newInstance(evaluateName: String?, evaluateId: String?, evaluateType: Int, stageList: MutableList<ActiveStageEntity>?, isReport: Boolean): StageFragment {
            return StageFragment().apply {
                arguments = Bundle().apply {
                    putString("evaluateName", evaluateName)
                    putString("evaluateId", evaluateId)
                    putInt("evaluateType", evaluateType)
                    putBoolean("isReport", isReport)
                    // A null list becomes an empty ArrayList, because putParcelableArrayList needs
                    // an ArrayList. The copy also keeps later changes to the caller's list out of
                    // the arguments.
                    putParcelableArrayList("stageList", ArrayList(stageList ?: emptyList()))
                }
            }
        }
    }
}
