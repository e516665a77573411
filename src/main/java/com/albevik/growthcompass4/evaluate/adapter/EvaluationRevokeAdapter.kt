/*
 * Shows evaluation records as rows giving the evaluated object and index in one text view, plus
 * the record's creation time to the minute. When the record already carries collegePeopleName, the
 * row text is built from that name, an optional class-name prefix and the pjrc and zbs counts.
 * Otherwise resolveAndShowName looks the name up through Commons according to bpjdxlx. Both paths
 * finish in showNameAndIndex, so every row's text has the same name, tab, index layout.
 */
package com.albevik.growthcompass4.evaluate.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.report.bean.EvalutionRecordInfo
import app.util.DateUtils

class EvaluationRevokeAdapter(datas: List<EvalutionRecordInfo>) : BaseRecyclerViewAdapter<EvalutionRecordInfo, BaseViewHolder>(datas) {

    @JvmField
    var mode:Int=2

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_revoke_content
    }

    override fun bindView(holder: BaseViewHolder, bean: EvalutionRecordInfo, position: Int) {
        val textView=holder.getView(R.id.item_revoke_checkbox)as AppCompatTextView
        val collegePName=bean.collegePeopleName
        if (collegePName.isNullOrEmpty()){
            resolveAndShowName(bean,textView)
        }else{
            val name=when(bean.bpjdxlx){
                // For bpjdxlx 1 or 4, the name of the org entity for classId, followed by a tab,
                // becomes the prefix; when the lookup returns null the prefix is empty.
                1,4->("${Commons.getInstance().getOrgEntityById(bean.classId)?.name ?: ""}"+"\t")
                else->{""}
            }
            val cpName=when{
                // Example: collegePeopleName "Li" and pjrc 3 gives "Li等3人" after any prefix; pjrc
                // of 1 or less gives just prefix plus name.
                bean.pjrc>1->"$name${bean.collegePeopleName}"+"等"+"${bean.pjrc}"+"人"
                else->name+bean.collegePeopleName
            }
            val indexName=when{
                // Example: indexName "Reading" and zbs 2 gives "Reading等2个指标"; zbs of 1 or less
                // leaves the index name unchanged.
                bean.zbs>1->bean.indexName +"等"+"${bean.zbs}"+"个指标"
                else->bean.indexName
            }
           showNameAndIndex(textView,cpName,indexName)
        }
        holder.setText(R.id.item_time,DateUtils.toMinuteString(bean.createTime))
    }

    // Looks up the evaluated object's name by its type when the record carries none
    fun resolveAndShowName(bean: EvalutionRecordInfo, textView: AppCompatTextView) {
        // name starts empty, so an unknown type or a failed lookup leaves only a tab and the index
        // name in the row.
        var name = ""
        when (bean.bpjdxlx) {
            // Types 1 and 2 ask getUserEntity with user-type arguments 2 and 1 respectively, and
            // the text is written only when the callback runs, which may be after bindView has
            // returned.
            1 -> {
                Commons.getInstance().getUserEntity(
                    2,
                    bean.collegePeopleId
                ) { user ->
                    name = user?.name ?: ""
                    showNameAndIndex(textView, name, bean.indexName)
                }
            }
            2 -> {
                Commons.getInstance().getUserEntity(
                    1,
                    bean.collegePeopleId
                ) { user ->
                    name = user?.name ?: ""
                    showNameAndIndex(textView, name, bean.indexName)
                }
            }
            3 -> {
                val className=Commons.getInstance().getOrgEntityById(bean.collegePeopleId)?.name
                name=className?:name
                // The class-count suffix is added even when the class lookup fails; example: pjrc
                // 2 and class "C1" gives "C1\t等2个班级".
                name+="\t等"+"${bean.pjrc}"+"个班级"
                showNameAndIndex(textView,name,bean.indexName)
            }
            4 -> {
                val groupName=Commons.getInstance().getGroupById(bean.collegePeopleId)?.name
                name=groupName ?: name
                showNameAndIndex(textView, name, bean.indexName)
            }
            else->{
                showNameAndIndex(textView, name, bean.indexName)
            }
        }
    }

    fun showNameAndIndex(textView: AppCompatTextView, name: String?, indexName: String?) {
        // String templates render a null name or index as the literal text "null".
        textView.text="$name\t$indexName"
    }

    fun setMode(mode:Int){
        this.mode=mode
    }

    override fun notify(datas: MutableList<EvalutionRecordInfo>) {
        super.notify(datas)
    }

}
