/*
 * Binds to-do items as rows of name, group icon and a status badge whose background, text colour
 * and label depend on isFinished.
 */
package com.albevik.parent.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.PortraitLoader
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.TodoEntity
import com.albevik.parent.R

class TodoAdapter(datas: MutableList<TodoEntity>?) : BaseRecyclerViewAdapter<TodoEntity, BaseViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_todo
    }

    override fun bindView(holder: BaseViewHolder, entity: TodoEntity, position: Int) {
        holder.setText(R.id.tvName, entity.name)
        PortraitLoader.loadDefaultGroupIcon(mContext,entity.logo, holder.getView<ImageView>(R.id.ivIcon))
        val status = holder.getView<TextView>(R.id.tvStatus)
        // Both branches set background, colour and text, so a recycled holder never keeps the
        // other state's look. Finished rows use color_cc text and unfinished rows use white.
        if (entity.isFinished) {
            status.setBackgroundResource(R.drawable.bg_finish)
            status.setTextColor(mContext.resources.getColor(R.color.color_cc))
            status.text = "已完成"
        } else {
            status.setTextColor(mContext.resources.getColor(R.color.colorWhite))
            status.setBackgroundResource(R.drawable.bg_unfinish)
            status.text = "去完成"
        }
    }
}
