/*
 * Loads what a message evaluation screen needs: the target students or groups, plus either school
 * courses or active-cache entries. The choice follows the message's `dxlx`. In the shown branches
 * 1 means students and 4 means groups, and any other value makes no request at all. Each loader
 * builds its requests from repository or model objects created on the spot. Parallel requests are
 * merged with `Observable.zip` into a MessageEvaluateBean, which goes to one of the view
 * callbacks. `userBean` and `termEntity` are taken from the Commons singleton at construction and
 * supply the org id and term year for every request. An unsuccessful response leaves its bean
 * field unset instead of failing the load.
 */
package app.message3

import android.text.TextUtils
import app.data.remote.GroupRepository
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import contract.MessageEvaluateView
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageEvaluateBean
import io.reactivex.Observable

class MessageEvaluatePresenter : BasePresenter<MessageEvaluateView>() {
    /**
     * Assigned in `init` from Commons, and mutable afterwards. Requests built later read whatever
     * values are current then.
     */
    var userBean: UserBean?
    var termEntity: TermEntity?

    init {
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity
    }

    /**
     * The class-scoped request (args 2, 1) needs both `isActive` and a non-empty classId.
     * Otherwise the org id goes in classId's place with 0, 1. For example, `loadActives` with
     * `dxsszzjg` "c1" takes the class path, but an empty id falls back to the org.
     * `loadEvaluateData` always passes false, so it always takes the org path.
     */
    fun loadStudents(classId: String?, isActive: Boolean): Observable<BaseBean<List<StudentEntity>>> {
        return if (isActive && !TextUtils.isEmpty(classId))
            StudentModel().requestStudents(classId, 2, 1, termEntity?.termYear, userBean?.orgId)
        else {
            StudentModel().requestStudents(userBean?.orgId, 0, 1, termEntity?.termYear, userBean?.orgId)
        }
    }

    fun loadGroups(
            groupClassId: String?,
            userId: String?,
            classId: String?,
            courseId: String?
    ): Observable<List<GroupEntity>> {
        // Concatenates evaluation groups first, then class groups, with no de-duplication. An
        // unsuccessful or null-target response contributes nothing, so both failing gives an empty
        // list rather than an error.
        return Observable.zip(
                GroupRepository().loadGroupsByEva(groupClassId, userId, classId, courseId),
                GroupRepository().loadClassGroups(classId, userId),
                { t1: BaseBean<List<GroupEntity>>, t2: BaseBean<List<GroupEntity>> ->
                    val list = mutableListOf<GroupEntity>()
                    if (t1.isSuccessful) {
                        t1.target?.let { list.addAll(it) }
                    }
                    if (t2.isSuccessful) {
                        t2.target?.let { list.addAll(it) }
                    }
                    list
                }
        )
    }

    /**
     * The view hears about teachers only on a successful response. An unsuccessful one produces no
     * callback.
     */
    fun loadTeachers(messageDetailBean: MessageDetailBean) {
        createTeacherRequest.`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<TeacherEntity>>>(view.context) {
            override fun onNext(bean: BaseBean<List<TeacherEntity>>) {
                super.onNext(bean)
                if (bean.isSuccessful) {
                    view.onTeacherEvaluateLoaded(bean.target)
                }
            }
        })
    }

    /**
     * The getter builds a new model and observable on every read, so each access is an independent
     * request.
     */
    private val createTeacherRequest: Observable<BaseBean<List<TeacherEntity>>>
        get() = TeacherModel().loadTeachers(userBean?.orgId)

    /**
     * Like the teacher request, a fresh active-cache request is built on every read.
     */
    private val createActiveRequest: Observable<BaseBean<List<ActiveCacheEntity>>>
        get() = SchoolDataRepository().loadActiveCache(userBean?.orgId)

    /**
     * Loads the evaluation targets (students for type 1, groups for type 4),
     * together with the school courses when the message has a course.
     */
    fun loadEvaluateData(messageDetailBean: MessageDetailBean) {
        // Without a course id only the targets are loaded; with one, the school courses are zipped
        // alongside.
        if (TextUtils.isEmpty(messageDetailBean.kcId)) {
            if (messageDetailBean.dxlx == 1) {
                loadStudents(messageDetailBean.dxsszzjg, false).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<StudentEntity>>>(view.context) {
                    override fun onNext(baseBean: BaseBean<List<StudentEntity>>) {
                        super.onNext(baseBean)
                        val messageEvaluateBean = MessageEvaluateBean()
                        if (baseBean.isSuccessful) {
                            messageEvaluateBean.students = baseBean.target
                        }
                        // The view is called even for an unsuccessful response, with `students`
                        // left unset.
                        view.onStudentEvaluateLoaded(messageEvaluateBean)
                    }
                })
            } else if (messageDetailBean.dxlx == 4) {
                // `glhdId` is used when non-empty, otherwise `hdId`. For example, an empty
                // `glhdId` and an `hdId` of "h1" query groups for "h1".
                loadGroups(if(TextUtils.isEmpty(messageDetailBean.glhdId)) messageDetailBean.hdId else messageDetailBean.glhdId, messageDetailBean.cjr, messageDetailBean.dxsszzjg, messageDetailBean.kcId)
                        .`as`(view.bindAutoDispose())
                        .subscribe(object : ApiObserver<List<GroupEntity>>(view.context) {
                            override fun onNext(groups: List<GroupEntity>) {
                                super.onNext(groups)
                                val messageEvaluateBean = MessageEvaluateBean()
                                messageEvaluateBean.groups = groups
                                view.onStudentEvaluateLoaded(messageEvaluateBean)
                            }
                        })
            }
        } else {
            if (messageDetailBean.dxlx == 1) {
                // Both requests must emit before the bean is built, and an error in either skips
                // `onNext` entirely.
                Observable.zip(
                        loadStudents(messageDetailBean.dxsszzjg, false),
                        createCourseRequest,
                        { t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<SchoolCourseEntity>> ->
                            val messageEvaluateBean = MessageEvaluateBean()
                            if (t1.isSuccessful) {
                                messageEvaluateBean.students = t1.target
                            }
                            if (t2.isSuccessful) {
                                messageEvaluateBean.courses = t2.target
                            }
                            messageEvaluateBean
                        }).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<MessageEvaluateBean>(view.context) {
                    override fun onNext(messageEvaluateBean: MessageEvaluateBean) {
                        super.onNext(messageEvaluateBean)
                        view.onStudentEvaluateLoaded(messageEvaluateBean)
                    }
                })
            } else if (messageDetailBean.dxlx == 4) {
                // Group lists never fail on a bad response, since `loadGroups` already absorbed
                // it, so only the courses need a success check.
                Observable.zip(
                        loadGroups(if(TextUtils.isEmpty(messageDetailBean.glhdId)) messageDetailBean.hdId else messageDetailBean.glhdId, messageDetailBean.cjr, messageDetailBean.dxsszzjg, messageDetailBean.kcId),
                        createCourseRequest,
                        { groups: List<GroupEntity>, coursesBaseBean: BaseBean<List<SchoolCourseEntity>> ->
                            val messageEvaluateBean = MessageEvaluateBean()
                            messageEvaluateBean.groups = groups
                            if (coursesBaseBean.isSuccessful) {
                                messageEvaluateBean.courses = coursesBaseBean.target
                            }
                            messageEvaluateBean
                        }
                ).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<MessageEvaluateBean>(view.context) {
                    override fun onNext(messageEvaluateBean: MessageEvaluateBean) {
                        super.onNext(messageEvaluateBean)
                        view.onStudentEvaluateLoaded(messageEvaluateBean)
                    }
                })
            }
        }
    }

    /**
     * Courses alone are delivered through `onGroupEvaluateLoaded`, with `courses` unset when the
     * response is unsuccessful.
     */
    fun loadCourses(messageDetailBean: MessageDetailBean) {
        createCourseRequest.`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<List<SchoolCourseEntity>>>(view.context) {
            override fun onNext(bean: BaseBean<List<SchoolCourseEntity>>) {
                super.onNext(bean)
                val messageEvaluateBean = MessageEvaluateBean()
                if (bean.isSuccessful) {
                    messageEvaluateBean.courses = bean.target
                }
                view.onGroupEvaluateLoaded(messageEvaluateBean)
            }
        })
    }

    /**
     * A fresh course request is built on every read, so `loadEvaluateData` and `loadCourses` each
     * trigger their own call.
     */
    private val createCourseRequest: Observable<BaseBean<List<SchoolCourseEntity>>>
        get() = SchoolDataRepository().loadSchoolCourses(userBean?.orgId)

    /**
     * Pairs the targets with active-cache entries and reports through `onActiveEvaluateLoaded`.
     * Students here are class-scoped, because `isActive` is true.
     */
    fun loadActives(messageDetailBean: MessageDetailBean) {
        if (messageDetailBean.dxlx == 1) {
            Observable.zip(
                    loadStudents(messageDetailBean.dxsszzjg, true),
                    createActiveRequest,
                    { t1: BaseBean<List<StudentEntity>>, t2: BaseBean<List<ActiveCacheEntity>> ->
                        val messageEvaluateBean = MessageEvaluateBean()
                        if (t1.isSuccessful) {
                            messageEvaluateBean.students = t1.target
                        }
                        if (t2.isSuccessful) {
                            messageEvaluateBean.actives = t2.target
                        }
                        messageEvaluateBean
                    }).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<MessageEvaluateBean>(view.context) {
                        override fun onNext(messageEvaluateBean: MessageEvaluateBean) {
                            super.onNext(messageEvaluateBean)
                            view.onActiveEvaluateLoaded(messageEvaluateBean)
                        }
                    })
        } else if (messageDetailBean.dxlx == 4) {
            Observable.zip(
                    loadGroups(messageDetailBean.glhdId, messageDetailBean.cjr, messageDetailBean.dxsszzjg, messageDetailBean.kcId),
                    createActiveRequest,
                    { groups: List<GroupEntity>, baseBean: BaseBean<List<ActiveCacheEntity>> ->
                        val messageEvaluateBean = MessageEvaluateBean()
                        messageEvaluateBean.groups = groups
                        // Groups are always set, while `actives` is set only on a successful
                        // response.
                        if (baseBean.isSuccessful) messageEvaluateBean.actives = baseBean.target
                        messageEvaluateBean
                    }
            ).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<MessageEvaluateBean>(view.context) {
                override fun onNext(messageEvaluateBean: MessageEvaluateBean) {
                    super.onNext(messageEvaluateBean)
                    view.onActiveEvaluateLoaded(messageEvaluateBean)
                }
            })
        }
    }
}
