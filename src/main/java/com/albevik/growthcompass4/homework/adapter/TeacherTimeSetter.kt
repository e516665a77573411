/*
 * A callback that takes a teacher and writes the teacher's name plus the formatted SHRQ date of
 * the captured info into tvTime. The text goes to whatever row the captured holder shows when
 * invoke runs.
 */
package com.albevik.growthcompass4.homework.adapter

import app.util.DateUtils
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.entity.TeacherEntity
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkParentInfo

class TeacherTimeSetter(val holder: BaseViewHolder, val info: HomeworkParentInfo) :
    Function1<TeacherEntity, Unit> {

    override fun invoke(it: TeacherEntity) {
        holder.setText(R.id.tvTime, "${it.name} ${DateUtils.toDateString(info.SHRQ)}")
    }

}
