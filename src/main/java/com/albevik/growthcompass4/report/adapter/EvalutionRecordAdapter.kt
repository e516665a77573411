package com.albevik.growthcompass4.report.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo

/**
 * The teacher's evaluation records (EvalutionRecordActivity): who was evaluated (with the class when students are
 * evaluated), the index and score, the time; above them the class the list was opened for (headerName).
 */
class EvalutionRecordAdapter(datas: MutableList<EvalutionRecordInfo>) : BaseRecyclerViewAdapter<EvalutionRecordInfo, BaseViewHolder>(datas) {
    private var headerName: String? = null
    private var objectType: Int = 1
    private var header: TextView? = null

    fun setHeaderName(name: String?) {
        headerName = name
        header?.text = name
        header?.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setObjectType(type: Int) {
        objectType = type
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (header == null) {
            header = View.inflate(recyclerView.context, R.layout.item_evalution_record_header, null) as TextView
            addHeadView(header!!)
            setHeaderName(headerName)
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_evalution_record

    override fun bindView(holder: BaseViewHolder, info: EvalutionRecordInfo, position: Int) {
        // Classes (3) and teachers (2) are evaluated without a class of their own.
        val people = if (objectType == 3 || objectType == 2 || info.clazzName.isNullOrEmpty()) info.collegePeople
        else "${info.clazzName}\t${info.collegePeople}"
        holder.setText(R.id.recordPeople, people)
        holder.setText(R.id.recordIndex, "${info.indexName}\t${info.score}")
        holder.setText(R.id.recordTime, info.createTime)
    }
}
