/*
 * Shows each student's name with an editable number and writes every edit back into that student's
 * bh. The edited list can then be read through getData.
 */
package com.albevik.manage.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R

/**
 * Rows of StudentNumberActivity: each student's name and an editable number, typed straight into the student's BH.
 */
class StudentNumberAdapter(students: MutableList<StudentEntity>) :
    BaseRecyclerViewAdapter<StudentEntity, BaseViewHolder>(students) {

    fun getData(): List<StudentEntity> = getDatas()

    override fun bindView(holder: BaseViewHolder, info: StudentEntity, position: Int) {
        holder.setText(R.id.tvName, info.name)
        val etNumber = holder.getView(R.id.etNumber) as EditText
        (etNumber.tag as? TextWatcher)?.let { etNumber.removeTextChangedListener(it) }
        etNumber.setText(info.bh)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An emptied field stores an empty string, not null.
                info.bh = s?.toString()
            }
        }
        etNumber.addTextChangedListener(watcher)
        // The tag keeps this watcher so that the next bind of this row can remove it.
        etNumber.tag = watcher
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_student_number
    }
}
