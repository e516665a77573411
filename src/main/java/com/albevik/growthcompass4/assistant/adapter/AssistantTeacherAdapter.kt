/*
 * Binds AssistantStudentBean entries to item_assistant_menu cells: a bean without a studentId
 * becomes an add slot, and a filled bean shows the student's avatar, name and a remove icon.
 */
package com.albevik.growthcompass4.assistant.adapter

import android.text.TextUtils
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.R
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean
import app.util.PortraitLoader

class AssistantTeacherAdapter(datas: List<AssistantStudentBean>) : BaseRecyclerViewAdapter<AssistantStudentBean, BaseViewHolder>(datas) {

    override fun bindView(holder: BaseViewHolder, bean: AssistantStudentBean, position: Int) {

        val imageView = holder.getView<CircleImageView>(R.id.item_menu_logo)
        val textView = holder.getView<TextView>(R.id.item_menu_text)

        // A null or empty studentId marks the add slot, which gets the add icon and blank text and
        // always hides the remove icon.
        if (TextUtils.isEmpty(bean.studentId)) {
            imageView.setImageResource(com.albevik.growthcompass4.assistant.R.drawable.icon_added)
            textView.text=""
            holder.setVisible(com.albevik.growthcompass4.assistant.R.id.ivRemove,false)
        } else {
            // The avatar is loaded from the bean's zp value together with its gender.
            PortraitLoader.loadStudentAvatar(mContext, bean.zp, imageView, bean.gender)
            textView.text=bean.studentName
            // The remove icon follows the adapter's isEdit flag, and its visibility is only set
            // here, so a change to isEdit shows only once the rows are bound again.
            holder.setVisible(com.albevik.growthcompass4.assistant.R.id.ivRemove,this.isEdit)
        }

        // The ivRemove click is registered for every row, including the add slot where the icon is
        // hidden.
        holder.addClickListener(com.albevik.growthcompass4.assistant.R.id.ivRemove)
    }

    override fun getLayoutId(viewType: Int): Int {
        return com.albevik.growthcompass4.assistant.R.layout.item_assistant_menu
    }

}
