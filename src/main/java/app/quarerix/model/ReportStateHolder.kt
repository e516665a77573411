/*
 * Holds, in one process-wide object, the current report template and the report data that fills
 * it, and answers lookups against both. Callers store the two entities through the setters first.
 * Each find method then walks the template or the data by dimension id, then by active id, and
 * returns the first match or null. The build methods turn template and data entries into
 * ActiveDataBean lists for display. findStudyCourse combines class and term data from Commons with
 * termYearDiff to pick a course by grade.
 */
package app.quarerix.model

import com.albevik.base.common.Commons
import com.albevik.base.entity.quarerix.ActiveDataBean
import com.albevik.base.entity.quarerix.DimensionBean
import com.albevik.base.entity.quarerix.ReportActiveBean
import com.albevik.base.entity.quarerix.ReportTemplateEntity
import com.albevik.base.entity.quarerix.StudyCourseInfo
import com.albevik.growthcompass4.quarerix.bean.ReportActiveDataBean
import com.albevik.growthcompass4.quarerix.bean.ReportChartDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportDataEntity
import com.albevik.growthcompass4.quarerix.bean.ReportLinkedDataEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 报告状态容器
 * 持有当前报告的模板数据和填充数据，提供所有状态查询逻辑
 */
object ReportStateHolder {

    /** 当前报告模板实体 */
    @JvmField
    var template: ReportTemplateEntity? = null

    /** 当前报告数据实体 */
    @JvmField
    var reportData: ReportDataEntity? = null

    /** 存储模板数据 */
    fun setTemplate(templateEntity: ReportTemplateEntity?) {
        // Replaces the stored template only and leaves the report data as it was, so callers must
        // set both for a new report.
        template = templateEntity
    }

    /** 获取模板数据 */
    fun getTemplate(): ReportTemplateEntity? = template

    /** 存储报告数据 */
    fun setReportData(dataEntity: ReportDataEntity?) {
        reportData = dataEntity
    }

    /** 获取当前报告数据 */
    fun getReportData(): ReportDataEntity? = reportData

    // region 模板查询

    /**
     * 根据维度id查询维度模板
     */
    fun findDimensionBean(dimensionId: String?): DimensionBean? {
        // Any missing link in the chain gives null; because == is null-safe, a null id matches the
        // first dimension whose id is also null.
        return template?.chartBean?.dimensionBean?.find { it.id == dimensionId }
    }

    /**
     * 根据活动id查询活动模板数据
     */
    fun findReportActive(dimensionId: String?, activeId: String?): ReportActiveBean? {
        return findDimensionBean(dimensionId)?.actives?.find { it.id == activeId }
    }

    // endregion

    // region 填充数据查询

    /**
     * 根据维度id查询填充数据
     */
    fun findChartEntity(dimensionId: String?): ReportChartDataEntity? {
        return reportData?.chartEntity?.find { it.id == dimensionId }
    }

    /**
     * 根据维度id、活动id查询填充数据
     */
    fun findActiveDataBean(dimensionId: String?, activeId: String?): ReportActiveDataBean? {
        // Searches only inside the dimension returned by findChartEntity, so the same active id
        // under another dimension is not returned.
        return findChartEntity(dimensionId)?.activeDataBeans?.find { it.id == activeId }
    }

    // endregion

    // region 构建展示数据

    /**
     * 构建评语数据列表（ActiveDataBean格式）
     */
    fun buildCommentActives(): List<ActiveDataBean> {
        val result = ArrayList<ActiveDataBean>()
        val commentModels = template?.commentBeans
        val commentDatas = reportData?.commentEntities

        // Output follows the order of the comment data; entries with a null or empty value, or
        // with no template comment of the same id, are dropped.
        commentDatas?.forEach { commentData ->
            if (!commentData.value.isNullOrEmpty()) {
                val commentModel = commentModels?.find { it.id == commentData.id }
                if (commentModel != null) {
                    val activeBean = ActiveDataBean()
                    activeBean.id = commentModel.id
                    activeBean.name = commentModel.name
                    activeBean.isHome = true
                    activeBean.dataType = 1
                    activeBean.content = commentData.value
                    result.add(activeBean)
                }
            }
        }
        return result
    }

    /**
     * 构建其他活动列表（ActiveDataBean格式）
     */
    fun buildOtherActives(): List<ActiveDataBean> {
        val result = ArrayList<ActiveDataBean>()
        val otherModels = template?.otherBeans

        // Every template entry is emitted without checking the report data; null otherBeans gives
        // an empty list.
        otherModels?.forEach { barChartActiveBean ->
            val activeBean = ActiveDataBean()
            activeBean.id = barChartActiveBean.id
            activeBean.name = barChartActiveBean.name
            activeBean.isHome = true
            // Type 1 yields dataType 4 carrying code; any other type yields dataType 6 carrying
            // url and linkType.
            if (barChartActiveBean.type == 1) {
                activeBean.dataType = 4
                activeBean.code = barChartActiveBean.code
            } else {
                activeBean.dataType = 6
                activeBean.url = barChartActiveBean.url
                activeBean.linkType = barChartActiveBean.linkType
            }
            result.add(activeBean)
        }
        return result
    }

    /**
     * 根据模板活动的类型及活动code映射为展示类型值
     * 类型为3时根据活动code决定映射值，未匹配的情况均为4
     */
    fun mapActiveType(activeType: Int, code: String?): Int {
        return when (activeType) {
            1 -> 0
            2 -> 2
            3 -> {
                // The code matters only when activeType is 3; e.g. (3, "TotalMovement") gives 8,
                // (3, null) gives 4, and (5, anything) falls to the outer else and gives 4.
                when (code) {
                    "HomeWork", "CurriculaVariable" -> 11
                    "TotalMovement" -> 8
                    "HomesShooling" -> 12
                    "心理健康" -> 14
                    "AcademicJudgement" -> 3
                    "ReadTotalAmount" -> 7
                    "WinningAmount" -> 13
                    else -> 4
                }
            }
            4 -> 3
            else -> 4
        }
    }

    /**
     * 根据id查找关联数据
     */
    fun findLinkedData(linkedId: String?): ReportLinkedDataEntity? {
        return reportData?.linkedActives?.find { it.id == linkedId }
    }

    /**
     * 查询学习情况选修数据
     */
    fun findStudyCourse(courseId: String?, classId: String?, termId: String?): StudyCourseInfo? {
        val term = Commons.instance.getTermEntity(termId)
        val classOrg = Commons.instance.getOrgEntityById(classId)
        // Returns null early if the class has no getRXN value or the term has no begin time.
        val diffGrade = termYearDiff(classOrg?.getRXN() ?: return null, term?.beginTime ?: return null, term?.termType)
        return template?.studyBean?.courseInfos?.find {
            // A course matches when its grades contain diffGrade + 1 and its id equals courseId;
            // e.g. a diff of 2 matches grade 3.
            it.grades.contains(diffGrade + 1) && it.id == courseId
        }
    }

    /**
     * 计算两个时间的年差（相对于学期类型）
     */
    fun termYearDiff(time1: String?, time2: String?, termType: Int?): Int {
        // Both strings must follow this pattern; otherwise parse throws ParseException, and
        // nothing here catches it.
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date1 = df.parse(time1)
        val date2 = df.parse(time2)
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        val year1 = cal1[Calendar.YEAR]
        // Only the years are compared: with time1 in 2021 and time2 in 2023, termType 1 gives 2,
        // and any other termType, including null, gives 1.
        val year2 = if (termType == 1) {
            cal2[Calendar.YEAR]
        } else {
            cal2[Calendar.YEAR] - 1
        }
        return year2 - year1
    }

    // endregion

}
