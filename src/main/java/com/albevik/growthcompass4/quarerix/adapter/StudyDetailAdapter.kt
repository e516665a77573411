/*
 * Binds each course item of a growth-report study section to one of three layouts, chosen from the
 * item's template. Each bind method walks the item's zdmk records and matches each one to a
 * template model by id. It turns the activeType 0 records into student, class and grade bars for
 * setupBarChart. The horizontal and star binds also merge the records into one StudyModelDataInfo
 * row per model name for a nested list. The chart's series and grouping follow dataType, which is
 * read once from ReportStateHolder. The question layout reads questionnaires and answers from
 * ReportStateHolder and needs courseId set before it binds.
 */
package com.albevik.growthcompass4.quarerix.adapter

import chart.AxisLabelFormatter
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.albevik.base.entity.quarerix.CourseCommentBean
import com.albevik.base.entity.quarerix.StudyModelBean
import com.albevik.base.entity.quarerix.StudyQuestionBean
import com.albevik.growthcompass4.quarerix.bean.ReportChartStudyCourseInfo
import com.albevik.growthcompass4.quarerix.bean.StudyModelDataInfo
import com.albevik.growthcompass4.grwothreport.R
import app.quarerix.model.ReportStateHolder

/**
 * 成长报告-成长分析-学习详情
 *
 */
class StudyDetailAdapter(datas: List<ReportChartStudyCourseInfo>?) : BaseRecyclerViewAdapter<ReportChartStudyCourseInfo, BaseViewHolder>(datas) {
    /**
     * The three view-type codes only need to differ from one another: getItemViewType returns them
     * and getLayoutId maps them back to layouts.
     */
    val horizontalViewType = 774 //横版
    val starViewType = 1795 //星级评价
    val questionViewType = 788 //问卷星
    /**
     * Read once when the adapter is built, so later changes to the shared template are not seen
     * here. setupBarChart treats 0 as student bars only, 1 as adding class, 2 as adding grade and
     * 3 as adding both.
     */
    val dataType = ReportStateHolder.template?.studyBean?.dataType ?: 0

    /**
     * getItemViewType only ever returns these three codes, so every item reaches one of these
     * branches.
     */
    override fun bindView(holder: BaseViewHolder, info: ReportChartStudyCourseInfo, position: Int) {
        when (holder.itemViewType) {
            horizontalViewType -> {
                bindHorizontalView(holder, info)
            }
            starViewType -> {
                bindStarView(holder, info)
            }
            questionViewType -> {
                bindQuestionView(holder, info)
            }
        }
    }

    /**
     * A displayMode of 1 gives the horizontal layout whatever the commentType is. Otherwise
     * commentType 5 gives the questionnaire layout and any other commentType gives the star
     * layout; for example, displayMode 2 with commentType 3 gives star.
     */
    override fun getItemViewType(position: Int): Int = this.run {
        if (datas[position].template.displayMode == 1) {
            return horizontalViewType
        } else {
            return if (datas[position].template.commentType != 5) {
                starViewType
            } else {
                questionViewType
            }
        }
    }

    /**
     * An unknown code falls back to the horizontal layout.
     */
    override fun getLayoutId(viewType: Int): Int = when (viewType) {
        horizontalViewType -> R.layout.item_gc_study_detail_horizontal
        starViewType -> R.layout.item_gc_study_detail_vertical_star
        questionViewType -> R.layout.item_gc_study_detail_vertical_question
        else -> R.layout.item_gc_study_detail_horizontal
    }

    fun bindHorizontalView(holder: BaseViewHolder, item: ReportChartStudyCourseInfo) {
        holder.setText(R.id.tvTagName, item.name)
        //1.bar chart view
        val barChart = holder.getView<BarChart>(R.id.barChart)

        var longTagCount = 0
        val tagList: MutableList<String> = ArrayList()
        val studentEntries: MutableList<BarEntry> = ArrayList()
        val classEntries: MutableList<BarEntry> = ArrayList()
        val gradeEntries: MutableList<BarEntry> = ArrayList()
        var hasNegativeScore = false

        val modelInfoList = item.template.modelList
        val modelDataMap = LinkedHashMap<String?, StudyModelDataInfo?>()
        // Each record takes the name of the first template model with the same id. A record with
        // no matching model gets a null name and is keyed under the empty string below.
        item.zdmk?.forEachIndexed { index, it->
            val modelInfo = modelInfoList?.firstOrNull { modelInfo-> modelInfo.id == it.id }
            it.name = modelInfo?.name
            // Only composite records (activeType 0) become bars, so the x positions count
            // composite records only, not every record.
            if (it.activeType == 0) {
                tagList.add(modelInfo?.name ?: "")
                // Counts labels longer than four characters; setupBarChart uses this share to
                // decide whether to rotate the axis labels.
                if ((modelInfo?.name?.length ?: 0) > 4) {
                    longTagCount++
                }
                // The x value is the item's position in tagList, so it matches the axis labels.
                val x = (tagList.size - 1).toFloat()
                studentEntries.add(BarEntry(x, it.score.toFloat()))
                classEntries.add(BarEntry(x, it.cavg.toFloat()))
                gradeEntries.add(BarEntry(x, it.gave.toFloat()))

                // Once any student, class or grade value below zero is seen, the flag stays true
                // for the rest of the loop.
                if (!hasNegativeScore) {
                    hasNegativeScore = it.score<0 ||it.cavg<0||it.gave<0
                }
            }

            // Records for the same model name share one row. For example, an activeType 0 record
            // and an activeType 1 record for one model fill compositeValue and selfValue on the
            // same object. Two models with equal names merge into one row. A missing model gives
            // studyType 2 and orderNum 0.
            var modelData = modelDataMap[modelInfo?.name ?: ""]
            if (modelData == null) {
                modelData = StudyModelDataInfo()
                modelData.id = modelInfo?.id
                modelData.name = modelInfo?.name
                modelData.studyType = modelInfo?.studyType ?: 2
                modelData.orderNum = modelInfo?.orderNum ?: 0
            }
            // Records with activeType 3 or any other unlisted type still create or keep the row
            // but set no value on it.
            when (it.activeType) {
                0 -> {//综合
                    modelData.compositeValue = it.value
                }
                1 -> {
                    modelData.selfValue = it.value
                }
                2 -> {//互评
                    modelData.mutualValue = it.value
                }
                4 -> {
                    modelData.proactiveValue = it.value
                }
            }
            modelDataMap[modelInfo?.name ?: ""] = modelData
        }

        setupBarChart(barChart, tagList, longTagCount, studentEntries, classEntries, gradeEntries, hasNegativeScore)

        //2.horizontal recycler view
        val studyDetailDataList: MutableList<StudyModelDataInfo?> = mutableListOf()
        // Header row holding the column titles. Its orderNum of -1 sorts it ahead of models whose
        // orderNum is zero or above.
        val headerStudyDetailData = StudyModelDataInfo()
        headerStudyDetailData.name = ""
        headerStudyDetailData.selfValue = "自评"
        headerStudyDetailData.mutualValue = "互评"
        headerStudyDetailData.proactiveValue = "主评"
        headerStudyDetailData.compositeValue = "综合"
        headerStudyDetailData.orderNum = -1
        studyDetailDataList.add(headerStudyDetailData)
        modelDataMap.entries
            .forEach {
                val modelData = it.value
                // The name is reset from the map key, so a row for an unmatched record shows the
                // empty string.
                modelData?.name = it.key
                studyDetailDataList.add(modelData)
            }

        // The list always holds the header, so sorting is skipped when it is the only row.
        if (studyDetailDataList.size > 1) {
            studyDetailDataList.sortWith(compareBy { it?.orderNum })
        }

        val horizontalRecycler = holder.getView<RecyclerView>(R.id.horizontalRecycler)
        // The column count equals the row count, capped at four. For example, 3 rows give 3
        // columns and 6 rows give 4 columns; the header guarantees at least one column.
        val layoutManager = GridLayoutManager(mContext, if (studyDetailDataList.size > 4) 4 else studyDetailDataList.size, LinearLayoutManager.VERTICAL, false)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        horizontalRecycler.setLayoutManager(layoutManager)
        horizontalRecycler.setHasFixedSize(true)
        horizontalRecycler.setNestedScrollingEnabled(false)
        horizontalRecycler.isFocusableInTouchMode = false
        horizontalRecycler.setAdapter(StudyDetailHorizontalAdapter(studyDetailDataList, item.template.activeType))

        // The comment is built from the sorted rows, header included; buildComment compares the
        // index remarks against these rows.
        bindCommentText(holder.getView(R.id.tvComment), item, studyDetailDataList)
    }

    /**
     * Builds the same bar chart as the other layouts, but the nested list shows questionnaire
     * questions instead of per-model rows.
     */
    fun bindQuestionView(holder: BaseViewHolder, item: ReportChartStudyCourseInfo) {
        holder.setText(R.id.tvTagName, item.name)
        //1.bar chart view
        val barChart = holder.getView<BarChart>(R.id.barChart)

        var longTagCount = 0
        val tagList: MutableList<String> = ArrayList()
        val studentEntries: MutableList<BarEntry> = ArrayList()
        val classEntries: MutableList<BarEntry> = ArrayList()
        val gradeEntries: MutableList<BarEntry> = ArrayList()
        var hasNegativeScore = false

        val modelInfoList = item.template.modelList
        item.zdmk?.forEachIndexed { index, it->
            val modelInfo = modelInfoList?.firstOrNull { modelInfo-> modelInfo.id == it.id }
            if (it.activeType == 0) {
                tagList.add(modelInfo?.name ?: "")
                if ((modelInfo?.name?.length ?: 0) > 4) {
                    longTagCount++
                }
                val x = (tagList.size - 1).toFloat()
                studentEntries.add(BarEntry(x, it.score.toFloat()))
                classEntries.add(BarEntry(x, it.cavg.toFloat()))
                gradeEntries.add(BarEntry(x, it.gave.toFloat()))
                if (!hasNegativeScore) {
                    hasNegativeScore = it.score<0 ||it.cavg<0||it.gave<0
                }
            }
        }

        setupBarChart(barChart, tagList, longTagCount, studentEntries, classEntries, gradeEntries, hasNegativeScore)

        //2.horizontal recycler view
        val questionAnswers = ReportStateHolder.reportData?.questionEntities
        // 当前分析模块下对应的问卷
        val questionnaires = ReportStateHolder.template?.studyBean?.wjxq
        // 题目集合
        val questionRows = mutableListOf<StudyQuestionBean>()
        // Writes the questionnaire's id and name onto its question objects, which belong to the
        // shared ReportStateHolder template, so the change stays after binding.
        questionnaires?.forEach { questionnaire ->// 遍历所有问卷
            if (questionnaire.getmKId().contains(item.id)) {// 判断当前问卷对应的模块
                questionnaire.questions?.forEach { question ->
                    question.questionId = questionnaire.id
                    question.questionName = questionnaire.name
                    questionRows.add(question)
                }
            }
        }
        // The header is added only when at least one question matched, so an item with no
        // questions passes an empty list.
        if (questionRows.isNotEmpty()) {// 添加表头
            val headerRow = StudyQuestionBean()
            headerRow.questionName = "问卷名称"
            headerRow.tmmc = "评价项"
            questionRows.add(0, headerRow)
        }

        val horizontalRecycler = holder.getView<RecyclerView>(R.id.horizontalRecycler)
        // A single-column vertical list, unlike the grid used by the horizontal layout.
        val layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        horizontalRecycler.setLayoutManager(layoutManager)
        horizontalRecycler.setHasFixedSize(true)
        horizontalRecycler.setNestedScrollingEnabled(false)
        horizontalRecycler.isFocusableInTouchMode = false
        // courseId comes from setCourseId and is read at bind time, so it must be set before items
        // bind.
        horizontalRecycler.setAdapter(StudyDetailVerticalQuestionAdapter(questionRows, questionAnswers, item.template,courseId, item.template.isEnableSuffix))
    }

    /**
     * Builds the same per-model rows as bindHorizontalView, but shows them in a one-column list
     * through StudyDetailVerticalStarAdapter and sets no comment text.
     */
    fun bindStarView(holder: BaseViewHolder, item: ReportChartStudyCourseInfo) {
        holder.setText(R.id.tvTagName, item.name)
        //1.bar chart view
        val barChart = holder.getView<BarChart>(R.id.barChart)

        var longTagCount = 0
        val tagList: MutableList<String> = ArrayList()
        val studentEntries: MutableList<BarEntry> = ArrayList()
        val classEntries: MutableList<BarEntry> = ArrayList()
        val gradeEntries: MutableList<BarEntry> = ArrayList()
        var hasNegativeScore = false

        val modelDataMap = LinkedHashMap<String?, StudyModelDataInfo?>()
        val modelInfoList = item.template.modelList
        item.zdmk?.forEachIndexed { index, it->
            val modelInfo = modelInfoList?.firstOrNull { modelInfo-> modelInfo.id == it.id }
            it.name = modelInfo?.name
            if (it.activeType == 0) {
                tagList.add(modelInfo?.name ?: "")
                if ((modelInfo?.name?.length ?: 0) > 4) {
                    longTagCount++
                }
                val x = (tagList.size - 1).toFloat()
                studentEntries.add(BarEntry(x, it.score.toFloat()))
                classEntries.add(BarEntry(x, it.cavg.toFloat()))
                gradeEntries.add(BarEntry(x, it.gave.toFloat()))
                if (!hasNegativeScore) {
                    hasNegativeScore = it.score<0 ||it.cavg<0||it.gave<0
                }
            }

            var modelData = modelDataMap[modelInfo?.name ?: ""]
            if (modelData == null) {
                modelData = StudyModelDataInfo()
                modelData.id = modelInfo?.id
                modelData.name = modelInfo?.name
                modelData.studyType = modelInfo?.studyType ?: 2
                modelData.orderNum = modelInfo?.orderNum ?: 0
            }
            when (it.activeType) {
                0 -> {//综合
                    modelData.compositeValue = it.value
                }
                1 -> {//自评
                    modelData.selfValue = it.value
                }
                2 -> {//互评
                    modelData.mutualValue = it.value
                }
                4 -> {
                    modelData.proactiveValue = it.value
                }
            }
            modelDataMap[modelInfo?.name ?: ""] = modelData
        }

        setupBarChart(barChart, tagList, longTagCount, studentEntries, classEntries, gradeEntries, hasNegativeScore)

        //2.vertical recycler view
        val studyDetailDataList: MutableList<StudyModelDataInfo?> = mutableListOf()
        val headerStudyDetailData = StudyModelDataInfo()
        headerStudyDetailData.name = ""
        headerStudyDetailData.selfValue = "自评"
        headerStudyDetailData.mutualValue = "互评"
        headerStudyDetailData.proactiveValue = "主评"
        headerStudyDetailData.compositeValue = "综合"
        headerStudyDetailData.orderNum = -1
        studyDetailDataList.add(headerStudyDetailData)
        modelDataMap.entries
            .forEach {
                val modelData = it.value
                modelData?.name = it.key
                studyDetailDataList.add(modelData)
            }

        if (studyDetailDataList.size > 1) {
            studyDetailDataList.sortWith(compareBy { it?.orderNum })
        }

        val horizontalRecycler = holder.getView<RecyclerView>(R.id.horizontalRecycler)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        horizontalRecycler.setLayoutManager(layoutManager)
        horizontalRecycler.setHasFixedSize(true)
        horizontalRecycler.setNestedScrollingEnabled(false)
        horizontalRecycler.isFocusableInTouchMode = false
        horizontalRecycler.setAdapter(StudyDetailVerticalStarAdapter(studyDetailDataList, item.template))
    }

    /**
     * Shared by all three bind methods: it sets up the axes and legend, builds one to three data
     * sets from dataType, and groups the bars when there is more than one set.
     */
    fun setupBarChart(
        barChart: BarChart,
        tagList: MutableList<String>,
        longTagCount: Int,
        studentEntries: MutableList<BarEntry>,
        classEntries: MutableList<BarEntry>,
        gradeEntries: MutableList<BarEntry>,
        hasMinus:Boolean
    ) {
        //x坐标轴
        val xAxis = barChart.xAxis
        xAxis.setDrawGridLines(false)//取消网格线
        xAxis.granularity = 1f
        xAxis.labelCount = tagList.size
        // Grouped bars span whole x units after groupBars, so the labels are centred under each
        // group rather than on its left edge.
        xAxis.setCenterAxisLabels(dataType != 0)
        xAxis.setDrawLabels(true)
        xAxis.valueFormatter = AxisLabelFormatter(tagList)
        // Here && binds tighter than ||. Labels rotate when the chart is grouped and has more than
        // 4 labels, or when there are more than 3 labels and over half are long. For example, 4
        // labels with 3 long gives 0.75 > 0.5 and rotates them.
        if (dataType != 0 && tagList.size > 4 || tagList.size > 3 && longTagCount.toFloat() / tagList.size > 0.5) {
            xAxis.labelRotationAngle = 45f
        }
        val legend = barChart.legend
        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        legend.form = Legend.LegendForm.CIRCLE
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.xAxis.setDrawGridLines(false)
        // The left axis is pinned at zero only when no value is negative; otherwise the library
        // picks the range, so bars below zero stay visible.
        if(!hasMinus){
            barChart.axisLeft.axisMinimum = 0f
        }
        barChart.axisLeft.isEnabled = false
        barChart.axisRight.isEnabled = false
        barChart.axisLeft.setDrawGridLines(false)
        //bar
        val studentSet = BarDataSet(studentEntries, "个人")
        studentSet.color = mContext.resources.getColor(R.color.color_gc_student)
        studentSet.setDrawValues(false)
        val classSet = BarDataSet(classEntries, "班级")
        classSet.color = mContext.resources.getColor(R.color.color_gc_class)
        classSet.setDrawValues(false)
        val gradeSet = BarDataSet(gradeEntries, "年级")
        gradeSet.color = mContext.resources.getColor(R.color.color_gc_grade)
        gradeSet.setDrawValues(false)

        // The student set is always present; the class and grade sets are added only according to
        // dataType.
        val barData = BarData(studentSet)
        barData.setValueTextSize(10f)
        var barWidth = 0.3f
        barData.setBarWidth(barWidth)
        barData.setValueFormatter(DefaultValueFormatter(2))
        var groupCount = 1
        // Any dataType outside 1 to 3 leaves only the student set, with groupCount 1.
        when (dataType) {
            1 -> {
                barData.addDataSet(classSet)
                groupCount = 2
            }
            2 -> {
                barData.addDataSet(gradeSet)
                groupCount = 2
            }
            3 -> {
                barData.addDataSet(classSet)
                barData.addDataSet(gradeSet)
                groupCount = 3
            }
        }
        barChart.data = barData
        barChart.description = null
        // With several sets, each group fills exactly one x unit. For example, 5 tags with
        // dataType 3 give groupSpace 0.1 and barWidth 0.9 / 3 = 0.3. The group width is then 3 ×
        // 0.3 + 0.1 = 1.0 and the axis maximum is 5.
        if (dataType != 0) { //多组数据
            val barSpace = 0f
            var groupSpace: Float
            when (tagList.size) {
                1 -> groupSpace = 0.6f
                2 -> groupSpace = 0.3f
                else -> groupSpace = 0.1f
            }
            // The width is derived from the gap so the group width always comes out as 1. For
            // example, 1 tag with dataType 1 gives (1 − 0.6) / 2 = 0.2, and 2 × 0.2 + 0.6 = 1.0.
            barWidth = (1f - groupSpace) / groupCount - barSpace
            barChart.barData.barWidth = barWidth
            barChart.xAxis.axisMinimum = 0f
            barChart.xAxis.axisMaximum = 0 + barChart.barData.getGroupWidth(groupSpace, barSpace) * tagList.size
            // groupBars repositions bars that are already on the chart, so it must run after
            // barChart.data is assigned above.
            barChart.groupBars(0f, groupSpace, barSpace)
        }
        barChart.invalidate()
        barChart.animateXY(500, 500)
    }

    /**
     * Only commentType values from 1 to 4 write the TextView; any other value leaves its current
     * text in place.
     */
    fun bindCommentText(tvComment:TextView,info: ReportChartStudyCourseInfo,infoList:List<StudyModelDataInfo?>) {
        when (info.template.commentType) {
            1 -> {//手动填充
                tvComment.text = info.template.remark
            }
            2, 3, 4 -> {
                //2、3 带前缀评语，2、4 带等级评语
                tvComment.text = buildComment(info.template, info,infoList)
            }
        }
    }

    fun setCourseId(courseId: String?) {
        this.courseId = courseId;
    }

    @JvmField
    var courseId: String? = null

    /**
     * Builds the text in order: optional prefix, then the item comment with any matching index
     * remarks, then the level suffix.
     */
    fun buildComment(template: StudyModelBean, info: ReportChartStudyCourseInfo,infoList:List<StudyModelDataInfo?>): StringBuilder {
        // The suffix holds the level remarks whose level equals the item's value; it is only built
        // when suffixes are enabled.
        val suffixStr = if (template.isEnableSuffix) {
            buildLevelRemarks(template.modelRemarks,info.value)
        } else {null}

        val sBuffer = StringBuilder()
        // The prefix is used only for commentType 2 and 3; type 4 starts with the item comment.
        if (template.commentType == 2 || template.commentType == 3) {
            if (!template.prefixRemark.isNullOrEmpty()) {
                sBuffer.append(template.prefixRemark)
            }
        }

        // When the item comment is empty, the buffer is cleared, which drops any prefix, so only
        // the suffix, if any, remains.
        if (!info.comment.isNullOrEmpty()) {
            sBuffer.append(info.comment)
            if (template.commentType == 2 || template.commentType == 4) {
                // Each index remark is appended at most once, and only if some row's active value
                // equals its level. The header row's column titles are compared as well.
                template.indexRemarks?.forEach { indexRemark->
                    infoList.firstOrNull { getActiveValue(info.template.activeType, it!!) == indexRemark.level }?.let {
                        sBuffer.append(indexRemark.level)
                        sBuffer.append(indexRemark.remark)
                    }
                }
            }
        } else {
            sBuffer.clear()
        }
        if (!suffixStr.isNullOrEmpty()){
            sBuffer.append(suffixStr)
        }
        return sBuffer
    }

    /**
     * 构建等级评语
     */
    fun buildLevelRemarks(modelRemarks: MutableList<CourseCommentBean>?, modelLevel: String?): StringBuilder {
        // Every remark whose level equals modelLevel is appended with its level, so equal levels
        // appear once for each matching remark.
        val sBuffer = StringBuilder()
        modelRemarks?.forEach {
            if (it.level == modelLevel) {
                sBuffer.append(it.level)
                if (!it.remark.isNullOrEmpty()) {
                    sBuffer.append(it.remark)
                }
            }
        }
        return sBuffer
    }
    /**
     * Picks the value column that buildComment checks for the template's activeType. Types 1 and 3
     * both read selfValue, type 2 reads mutualValue, and any other type, including 0, reads
     * proactiveValue.
     */
    fun getActiveValue(activeType:Int,modelDataInfo: StudyModelDataInfo):String{
        return when(activeType){
            1-> {
                modelDataInfo.selfValue
            }
            2->{
                modelDataInfo.mutualValue
            }
            3->{
                modelDataInfo.selfValue
            }
            else->{
                modelDataInfo.proactiveValue
            }
        }
    }
}
