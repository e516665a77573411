/*
 * Builds request objects from a user and a term cached when the presenter is created, and sends
 * them through AssistantModel or SchoolDataRepository. Every call follows the same path. It fills
 * a request, binds the stream to the view's lifecycle with bindAutoDispose, and subscribes with an
 * ApiObserver that shows a LoadingDialog. A successful response goes to one AssistantView method,
 * and a failed one calls showMessage. Because userBean and term are read only once, a later change
 * in Commons is not seen by an existing presenter.
 */
package app.assistant3

import android.text.TextUtils
import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import assistant2.AssistantView
import assistant3.AssistantModel
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveClassBean
import com.albevik.growthcompass4.assistant.bean.AssistantElectiveRequest
import com.albevik.growthcompass4.assistant.bean.AssistantInfo
import com.albevik.growthcompass4.assistant.bean.AssistantRequest
import com.albevik.growthcompass4.assistant.bean.AssistantStudentBean
import exception.ApiException
import observer.ApiObserver

class AssistantPresenter : BasePresenter<AssistantView>() {

    val model by lazy {
        AssistantModel()
    }

    /**
     * Used only by loadElectiveClasses, whereas loadCourseTable asks Commons for the term id at
     * call time.
     */
    private var term: TermEntity? = Commons.instance.getTermEntity()

    private var userBean: UserBean? = Commons.instance.getUserBean()


    /**
     * The school id is written into info before it is wrapped, so the caller's object is changed.
     * A null info skips that step but is still sent. On success the view only gets showEmpty and
     * no data.
     */
    fun saveAssistantInfo(info: AssistantInfo?, studentIds: List<String>?) {
        info?.setSSXX(userBean?.orgId)
        val request = AssistantRequest()
        request.setXZSSZInfo(info)
        // Student ids are joined with commas, so ["a","b"] becomes "a,b", and a null list becomes
        // an empty string.
        request.setStudentTrs(TextUtils.join(",", studentIds ?: emptyList<String>()))
        request.setUserId(userBean?.userId)
        request.setUserName(userBean?.getXSM())
        //保存
        model.addAssistant(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showEmpty()
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * Ids are joined the same way as in saveAssistantInfo. On success showSelectedIds receives the
     * caller's own ids list, not anything from the response.
     */
    fun deleteAssistants(ids: List<String>?) {
        val request = AssistantRequest()
        request.setIds(TextUtils.join(",", ids ?: emptyList<String>()))
        request.setUserId(userBean?.userId)
        request.setUserName(userBean?.getXSM())
        model.deleteAssistant(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showSelectedIds(ids)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    /**
     * Every parameter is copied into the request unchanged, and the teacher and school come from
     * the cached user.
     */
    fun loadEvaluationStudents(
        evaType: Int,
        evaId: String?,
        classId: String?,
        courseId: String?,
        isChild: Int
    ) {
        val request = AssistantRequest()
        request.setEvaType(evaType)
        request.setEvaId(evaId)
        request.setClassId(classId)
        request.setCourseId(courseId)
        request.setIsChild(isChild)
        request.setTeacherId(userBean?.userId)
        request.setSchoolId(userBean?.orgId)

        model.loadAssistants(request).`as`(
            view.bindAutoDispose()
        ).subscribe(object :
            ApiObserver<BaseBean<MutableList<AssistantStudentBean>>>(view.context, LoadingDialog()) {

            override fun onNext(bean: BaseBean<MutableList<AssistantStudentBean>>) {
                super.onNext(bean)
                if (bean.isSuccessful) {
                    view.showStudents(bean.target)
                } else {
                    bean.showMessage()
                }
            }
        })
    }

    fun loadElectiveClasses(curriculaId: String?) {
        val request = AssistantElectiveRequest()
        request.setCurriculaId(curriculaId)
        request.setSchoolId(userBean?.orgId)
        request.setTermId(term?.id)
        request.setTeacherId(userBean?.userId)
        request.setTermYearStr(term?.termYear)

        // The request carries the cached term's id and term year. With no cached term, both are
        // null.
        model.loadTeacherClasses(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<AssistantElectiveClassBean>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(value: BaseBean<MutableList<AssistantElectiveClassBean>>) {
                    if (value.isSuccessful) {
                        view.showElectiveClasses(value.target)
                    } else {
                        value.showMessage()
                    }
                }

                //忽略错误提示
                override fun onApiError(e: ApiException?) {}

            })
    }

    /**
     * The literal first argument is passed through as is. The term id is read from Commons now
     * rather than from the cached term.
     */
    fun loadCourseTable() {
        SchoolDataRepository().loadCourseTable(
            1,
            userBean?.userId,
            userBean?.orgId,
            Commons.instance.getTermId()
        )
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<CourseTableEntity>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<CourseTableEntity>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // If target is null, showCourseTable receives null.
                        view.showCourseTable(bean.target?.classScheduleList)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

}
