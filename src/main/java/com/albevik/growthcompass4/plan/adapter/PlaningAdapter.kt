/*
 * Binds PlanInfo rows into name, content, frequency, teacher and a date range. Frequency is either
 * a weekly count when mode is 2, or the output of formatFrequency. formatFrequency turns a per-day
 * flag string into weekday names and colours the names part. The date range converts startDate and
 * endDate from dateTimeFormat to dayFormat and joins them with "~".
 */
package com.albevik.growthcompass4.plan.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import app.attendance.DateFormats

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.utils.TimeUtils
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.bean.PlanInfo

class PlaningAdapter(datas: MutableList<PlanInfo>) : BaseRecyclerViewAdapter<PlanInfo, BaseViewHolder>(datas) {
    /**
     * Index 0 is Monday; formatFrequency relies on this order to map character positions to days.
     */
    var weekNames= listOf<String>("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
    override fun getLayoutId(viewType: Int) = R.layout.item_planing
    override fun bindView(holder: BaseViewHolder, info: PlanInfo, position: Int) {
        holder.setText(R.id.planName, info.planName)
        holder.setText(R.id.planContent, info.planContent)

        val tvFrequency=holder.getView<TextView>(R.id.planFrequency)
        // Mode 2 ignores frequency and shows count per week.
        if (info.mode==2){
            tvFrequency.text="每周${info.count}次"
        }else{
            // If formatFrequency returns null, the TextView shows empty text.
            tvFrequency.text=formatFrequency(info.frequency)

        }
        holder.setText(R.id.planTeacher, info.createUserName)
        holder.setText(R.id.planTime, TimeUtils.String2String(info.startDate, DateFormats.dateTimeFormat, DateFormats.dayFormat) + "~" + TimeUtils.String2String(info.endDate, DateFormats.dateTimeFormat, DateFormats.dayFormat))

    }

    private fun formatFrequency(frequencyStr: String): SpannableString?{
        return try {
            // week advances for every character, so character i maps to weekNames[i].
            var week=0
            var frequencyArray=frequencyStr.toCharArray()
            val  list= mutableListOf<String>()
            // frequency 中为 1 的位依次对应星期一到星期日
            frequencyArray.forEach {
                // Only the character '1' marks a day; any other character is skipped.
                if (it.toString()=="1"){
                    list.add(weekNames[week])
                }
                week++
            }
            // "1010100" gives "星期一,星期三,星期五\t各一次", and seven '1's give "每天\t一次".
            val frequencyText = if (list.size==7){
                "每天\t一次"
            }else{
                TextUtils.join(",",list) + "\t各一次"
            }
            SpannableString(frequencyText).apply {
                // The span ends at the last tab, so only the day names are coloured and the suffix
                // is not.
                this.setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(R.color.color_14d089)),
                    0,
                    frequencyText.lastIndexOf("\t"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }catch (e:Exception){
            // Any failure, such as a '1' after the seventh character indexing past weekNames,
            // makes the result null.
            null
        }
    }

}
