package com.albevik.manage.adapter

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

/**
 * Rows of AccountNumberActivity: number, student, the parent's account and phone.
 */
class AccountNumberAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(students) {

    override fun bindView(holder: BaseViewHolder, info: StudentEntity, position: Int) {
        holder.setText(R.id.tvOrder, "${position + 1}")
        holder.setText(R.id.tvName, info.name)
        holder.setText(R.id.tvAccountNumber, info.patriarchAccountNumber)
        holder.setText(R.id.tvPhone, formatPhoneNumber(info.patriarchPhoneNumber))
    }

    /**
     * An 11-digit mobile number with its middle four digits hidden (139****0001); others as they are.
     */
    fun formatPhoneNumber(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        return if (phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_account_number
    }
}
