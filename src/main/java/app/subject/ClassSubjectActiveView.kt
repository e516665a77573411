package app.subject

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean

/**
 * 班级科目活跃度的视图
 */
interface ClassSubjectActiveView :IView{

    /**
     * 展示班级科目活跃度
     */
    fun showClassSubjectActive(classId: String?, list: List<ClassSubjectActiveBean>?)

}
