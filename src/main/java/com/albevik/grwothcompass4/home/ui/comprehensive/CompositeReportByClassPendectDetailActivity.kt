/*
 * Shows how the classes of one grade compare. It takes the class reports from the session cache,
 * names each class from the grade's child organisations, and waits for the presenter to deliver
 * dimensions. It then builds the highlight rows (highest total, most balanced, top class per
 * parent dimension) and the grade average radar values for the footer. initView must run before
 * initData, because initData uses the lateinit adapter, head view and foot views that initView
 * creates. initData starts loadDimensions, and its answer reaches showDimensions, which reads the
 * shared reportBeans and popInfos.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.data.RadarEntry
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.DimensionEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SimplePopInfo
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.adapter.TeacherCompoiseFootAdapter
import com.albevik.grwothcompass4.home.adapter.TeacherCompoiseReportPendectDetailAdapter
import com.albevik.grwothcompass4.home.bean.CompositeClassReportBean
import com.albevik.grwothcompass4.home.bean.ReportByDimensionBean
import kotlinx.android.synthetic.main.activity_composite_report_by_class_pendect_detail.*
import app.view.DimensionView
import home3.DimensionPresenter
import app.util.SessionCache
import kotlin.math.abs

@Route(path = "/home/CompositeReportByClassPendectDetailActivity")
class CompositeReportByClassPendectDetailActivity :
    BaseActivity<DimensionView, DimensionPresenter, ViewDataBinding>(), DimensionView {


    var gradeName: String? = null
    var gradeId: String? = null

    lateinit var contentAdapter: TeacherCompoiseReportPendectDetailAdapter
    var popInfos = mutableListOf<SimplePopInfo>()
    lateinit var headImage: ImageView
    lateinit var footRecycler: RecyclerView
    lateinit var footView: View
    lateinit var footAdapter: TeacherCompoiseFootAdapter
    var reportBeans= mutableListOf<CompositeClassReportBean>()

    var orgEntities = mutableListOf<OrgEntity>()

    /**
     * Picks the class with the largest sum of dimension scores. maxScore starts at 0, so if every
     * total is 0 or below the result is "". On a tie the earlier class wins. For example, totals
     * of 12.5 and 15 give the second class.
     */
    fun getHighestClassName(): String {
        var maxScore = 0.0
        var className = ""
        reportBeans.forEach { bean ->
            val totalScore = sumScores(bean.getClassEvaluationReportByDimension)
            if (totalScore > maxScore) {
                maxScore = totalScore
                className = bean.clazzName
            }
        }
        return className
    }

    /**
     * 素养最均衡班级：偏差最小
     * 偏差 = max(|各维度分 - 平均分|)
     */
    fun getMostBalancedClassName(dimensionList: List<DimensionEntity>?): String {
        var bestClassName = ""
        var minDeviation = 0.0
        var isFirst = true

        reportBeans.forEach { bean ->
            val scores = bean.getClassEvaluationReportByDimension
            // The sum is divided by the number of parent dimensions, not by how many scores the
            // class has, and by 1 when the list is null. For example, scores 80, 90 and 70 over 3
            // dimensions give an average of 80 and a deviation of 10.
            val avg = sumScores(scores) / (dimensionList?.size ?: 1)
            val deviation = getMaxDeviation(scores, avg)
            // isFirst makes the first class the starting candidate whatever its deviation. The
            // strict less-than keeps the earlier class on a tie.
            if (isFirst || deviation < minDeviation) {
                minDeviation = deviation
                bestClassName = bean.clazzName ?: ""
                isFirst = false
            }
        }

        return bestClassName
    }

    /**
     * A null list sums to 0.
     */
    fun sumScores(list: List<ReportByDimensionBean>?): Double {
        var sum = 0.0
        list?.forEach { sum += it.score }
        return sum
    }

    /**
     * Returns the largest absolute distance from avg. A null or empty list gives 0.
     */
    fun getMaxDeviation(list: List<ReportByDimensionBean>?, avg: Double): Double {
        var max = 0.0
        list?.forEach {
            max = maxOf(max, abs(it.score - avg))
        }
        return max
    }

    /**
     * 每个维度得分最高的班级
     */
    fun getTopClassNameByDimension(dimensionId: String?): String? {
        var className: String? = null
        // Starting at -1 lets a class scoring 0 still win. The result stays null when no report
        // has this dimensionId, and ties keep the first class found.
        var maxScore = -1.0

        reportBeans.forEach { bean ->
           bean.getClassEvaluationReportByDimension.forEach { dim ->
                if (dimensionId == dim.dimensionId && dim.score > maxScore) {
                    maxScore = dim.score
                    className = bean.clazzName
                }
            }
        }

        return  className

    }

    /**
     * 初始化底部视图
     *
     */
    fun initFootView() {
        // The view is inflated against recyclerView for its layout params but is not attached
        // here. initData adds it to contentAdapter as the footer.
        footView =
            LayoutInflater.from(this).inflate(R.layout.nestedlistview, recyclerView, false)

        footRecycler = footView.findViewById(R.id.listview)
        footRecycler.layoutManager = LinearLayoutManager(this)
        footRecycler.isFocusableInTouchMode = false
        footRecycler.requestFocus()
    }

    fun initHeadView() {
        headImage = ImageView(this)
        // RecyclerView.LayoutParams are used because the image becomes a header item of
        // contentAdapter in initData.
        headImage.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        headImage.scaleType = ImageView.ScaleType.FIT_XY
        headImage.setImageResource(R.drawable.img_bangdan)

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_composite_report_by_class_pendect_detail
    }

    override fun showDimensions(dimensions: List<DimensionEntity>?) {

        // Only parent dimensions feed the highlight rows, the radar and the footer table.
        var parentDims =
            dimensions?.filter {
                it.isParent
            }?.toMutableList()

        Log.e("TAG", Gson().toJson(parentDims))
        // 1️⃣ 素养总分最高班级
        val highestClassName = getHighestClassName()
        // Rows are appended in a fixed order: overall best, most balanced, then one row per parent
        // dimension in list order.
        popInfos.add(SimplePopInfo("总素养最高", highestClassName))

        // 2️⃣ 素养最均衡班级
        val balancedClassName = getMostBalancedClassName(parentDims)
        popInfos.add(SimplePopInfo("素养最均衡", balancedClassName))

        // 3️⃣ 每个维度最高班级
        parentDims?.forEach { dim ->
            val topClassInDim = getTopClassNameByDimension(dim.id)
            // A dimension that no class reported gets no row.
            if (!TextUtils.isEmpty(topClassInDim)) {
                popInfos.add(SimplePopInfo(dim.name, topClassInDim))
            }
        }

        // 4️⃣ 通知适配器刷新
        contentAdapter.notify(popInfos)

        // The radar values follow parentDims order, the same list that refreshData receives.
        footAdapter.setAverageEntries(buildRadarEntries(parentDims))
        footAdapter.refreshData(reportBeans,parentDims)

    }

    fun buildRadarEntries(dimensions: List<DimensionEntity>?): ArrayList<RadarEntry> {
        val entries = ArrayList<RadarEntry>()

        // 用于存储每个维度的总分
        val dimensionScoreMap = mutableMapOf<String, Double>()

        // 遍历所有班级的数据，累加每个维度的分数
        reportBeans.forEach { bean ->
            bean.getClassEvaluationReportByDimension?.forEach { dimensionReport ->
                val dimId = dimensionReport.dimensionId
                if (dimensionScoreMap.containsKey(dimId)) {
                    dimensionScoreMap[dimId] = dimensionScoreMap[dimId]!! + dimensionReport.score
                } else {
                    dimensionScoreMap[dimId] = dimensionReport.score
                }
            }
        }

        // 遍历维度，计算每个维度的平均分
        dimensions?.forEach {
                // Totals come from summing each dimensionId over all classes. The total is divided
                // by the number of child organisations in the grade, not by the number of reports.
                // For example, 80 and 90 with 2 classes gives 85. A dimension with no scores
                // becomes 0.
                val totalScore = dimensionScoreMap[it.id]
            // 计算平均分
            val averageScore = totalScore?.div(orgEntities.size)?.toFloat()
            entries.add(RadarEntry(averageScore ?: 0f))
        }

        Log.e("TAG==>",entries.toString())

        return entries
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        // With a null intent, gradeName and gradeId stay null.
        if (intent != null) {
            gradeName = intent.getStringExtra("gradeName")
            gradeId = intent.getStringExtra("gradeId")
        }
    }

    override fun initData() {
        // When the grade is not found, orgEntities stays empty, so every clazzName below becomes
        // null and the radar divisor is 0.
        Commons.getInstance().getOrgEntityById(gradeId)?.let { orgEntities.addAll(it.chidOrgList) }

       // The cached list is cast without a check. If nothing is stored, reportBeans stays empty.
       var source =  SessionCache.getInstance().get("datas") as MutableList<CompositeClassReportBean>?

        source?.forEach { bean->
            val orgEntity = orgEntities.firstOrNull { it.id==bean.classId }
            // The class name is always replaced by the name of the organisation whose id equals
            // classId, or by null if none matches.
            bean.clazzName = orgEntity?.name

            reportBeans.add(bean)
        }

        // The footer adapter receives the same reportBeans list that the ranking methods read.
        footAdapter = TeacherCompoiseFootAdapter(reportBeans)

        footRecycler.adapter = footAdapter
        contentAdapter.addHeadView(headImage)
        contentAdapter.addFootView(footView)

        // This is called last, because the resulting showDimensions call needs footAdapter, the
        // header and footer, and the filled reportBeans.
        mPresenter.loadDimensions()

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Uses gradeName from handleIntent, so the intent must already have been handled.
        title = "${gradeName}表现情况"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // popInfos is handed to the adapter here, before showDimensions fills it.
        contentAdapter = TeacherCompoiseReportPendectDetailAdapter(popInfos)
        recyclerView.adapter = contentAdapter

        initHeadView()
        initFootView()
    }

    override fun processClick(v: View) {
    }
}
