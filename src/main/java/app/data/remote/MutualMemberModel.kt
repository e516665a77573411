/*
 * Chooses a source for the people to evaluate. Mutual activities go through MutualEntity lists,
 * which are either built from the class roster on the device or fetched from SchoolDataRepository.
 * Teacher targets zip a grouped-teacher request with the school's teachers and courses, and every
 * other target maps the class roster. Instance methods only build and combine Observables, while
 * companion functions convert and filter the responses. Companion builders that take a BaseBean
 * return an empty list when a response they check is unsuccessful.
 */
package app.data.remote

import android.util.Log
import app.rx.SchedulerUtils
import app.util.EvaluateHelper
import com.albevik.base.base.BaseModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TeacherRootByGroup
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.MutualEntity
import com.albevik.base.entity.evaluate.TeacherRoleEntity
import com.albevik.base.entity.request.TeacherByCourseBean
import com.albevik.base.entity.request.TeacherByCourseRequest
import com.albevik.base.entity.TeacherRoleRequest
import io.reactivex.Observable

/**
 * Builds evaluation member lists for mutual, teacher and student evaluations. Each loader returns
 * an Observable stream of EvaluateMemberInfo.
 */
class MutualMemberModel : BaseModel() {

    /**
     * activeType 2 takes the mutual path. Otherwise eobjType 2 takes the teacher path and anything
     * else takes the student roster. teacherId goes on as pjrId, the person excluded from locally
     * built mutual lists. Example: with a null activeEntity, hpfw becomes 1 and hpcs 0, so for
     * eobjType 1 the list is every enabled roster student except teacherId.
     */
    fun loadMembers(activeEntity: ActiveEntity?, evaluateId: String?, stageId: String?,
                    teacherId: String?, termId: String?, courseId: String?,
                    eobjType: Int, schoolId: String?, classId: String?,
                    activeType: Int): Observable<List<EvaluateMemberInfo>> {
        // Can be null, and the ?. chains below then pass a null termYear and termType 1.
        val termEntity = Commons.getInstance().getTermEntity(termId)

        // 互评活动
        return if (activeType == 2) {
            loadMutualMembers(eobjType, classId, schoolId, evaluateId, stageId, teacherId,
                    termEntity?.termYear, termEntity?.termType ?: 1, activeEntity?.hpfw
                    ?: 1, activeEntity?.hpcs ?: 0)
        } else {
            // 评价对象为老师
            if (eobjType == 2) {
                val roleList = EvaluateHelper.buildTeacherRoles(activeEntity, activeType, evaluateId, courseId, classId)
                loadTeacherMembers(roleList, schoolId, classId, termId, activeType)
            } else {
                loadStudentMembers(termId, schoolId, classId, termEntity?.termYear)
            }
        }
    }

    fun loadMutualMembers(eobjType: Int, classId: String?, schoolId: String?, evaluateId: String?, stageId: String?,
                          pjrId: String?, termYear: String?, termType: Int,
                          hpType: Int, hpCount: Int): Observable<List<EvaluateMemberInfo>> {
        return loadMutualEntities(eobjType, classId, schoolId, evaluateId, stageId, pjrId, termYear, termType, hpType, hpCount)
                .map { mutualToMembers(it) }
    }

    fun loadMutualEntities(eobjType: Int, classId: String?, schoolId: String?, evaluateId: String?, stageId: String?,
                           pjrId: String?, termYear: String?, termType: Int,
                           hpType: Int, hpCount: Int): Observable<List<MutualEntity>> {
        // Only eobjType 1 with hpCount 0 is built on the device from the roster. Every other
        // combination, including eobjType 1 with a nonzero hpCount, is fetched from
        // SchoolDataRepository, which also receives termType.
        return if (eobjType == 1 && hpCount == 0) {
            //班级内互评生成参评人
            loadStudentMutuals(classId, termYear, schoolId, hpType, pjrId)
        } else {
            SchoolDataRepository().loadMutuals(eobjType, classId, schoolId, evaluateId, stageId, pjrId, termYear, termType)
        }
    }

    fun loadStudentMutuals(classId: String?, termYear: String?,
                           schoolId: String?, hpType: Int, pjrId: String?): Observable<List<MutualEntity>> {
        // buildMutualList uses hpType as its mode and pjrId as the student to exclude and, in mode
        // 2, to take the group from.
        return StudentModel().requestStudents(classId, 2, 1, termYear, schoolId)
                .map { buildMutualList(hpType, pjrId, it) }
    }

    fun loadStudentMembers(termId: String?, schoolId: String?,
                           classId: String?, termYear: String?): Observable<List<EvaluateMemberInfo>> {
        // Same roster request as loadStudentMutuals, but every enabled student becomes a member
        // and nobody is excluded.
        return StudentModel().requestStudents(classId, 2,
                1, termYear, schoolId)
                .compose(SchedulerUtils.switchSchedulers())
                .map { studentMembers(it) }
    }


    fun loadTeacherMembers(roleList: List<TeacherRoleEntity>?, schoolId: String?,
                           classId: String?, termId: String?, activeType: Int): Observable<List<EvaluateMemberInfo>> {
        // roleList is both sent to the server and passed to buildTeacherMembers, where each role's
        // orgEvaType limits the allowed zzlb values when activeType is 4.
        val teacherRoleRequest = apiServer.getTeachersByGroup(TeacherRoleRequest().also {
            it.teacherRoleList = roleList
            it.classId = classId
            it.termId = termId
        })
        val allTeachers = TeacherModel().loadTeachers(schoolId)
        // zip waits for one response from each of the three requests. If any fails, doOnError logs
        // it and the error still reaches the subscriber.
        return Observable.zip(teacherRoleRequest, allTeachers, SchoolDataRepository().loadSchoolCourses(schoolId),
                { t1, t2, t3 ->
                    buildTeacherMembers(roleList, activeType, t1, t2, t3)
                })
                .compose(SchedulerUtils.switchSchedulers())
                .doOnError { logError(it) }
    }


    fun loadCourseTeachers(schoolId: String?, termId: String?, courseIds: String): Observable<List<EvaluateMemberInfo>> {
        val allTeachers = TeacherModel().loadTeachers(schoolId)
        val teachersRequest = loadTeachersByCourse(schoolId, termId, courseIds)
        // Any failure is logged and replaced by an empty list, so subscribers of this method never
        // receive an error.
        return Observable.zip(allTeachers, teachersRequest,
                { t1, t2 ->
                    courseTeacherMembers(t1, t2)
                })
                .onErrorReturn { emptyOnError(it) }
    }

    fun loadTeachersByCourse(schoolId: String?, termId: String?, courseIds: String): Observable<BaseBean<List<TeacherByCourseBean>>>? {
        return apiServer.getTeachersByCourse(TeacherByCourseRequest().also {
            it.schoolId = schoolId
            it.termId = termId
            it.courseS = courseIds
        })
                .compose(SchedulerUtils.switchSchedulers())
    }


    companion object {


        /**
         * Mode 1 keeps every enabled student except studentId. Mode 2 also requires the groupId of
         * studentId's own roster entry. Any other type, or an unsuccessful response, gives an
         * empty list. Example for mode 2: roster A(g1), B(g1), C(g2), D(g1, disabled) with
         * studentId A gives [B].
         */
        fun buildMutualList(type: Int, studentId: String?,
                            bean: BaseBean<List<StudentEntity?>?>): List<MutualEntity> {
            val list = ArrayList<MutualEntity>()
            if (!bean.isSuccessful) {
                return list
            }
            val studentEntities = bean.target
            when (type) {
                1 -> // 除自己外的全部学生
                {
                    studentEntities?.forEach {
                        if (it!!.isEnable && it.id != studentId) {
                            list.add(MutualEntity().also { entity ->
                                entity.id = it.id
                                entity.gender = it.gender
                                entity.name = it.name
                                entity.photo = it.photo
                                // 学生
                                entity.userType = 2
                            })
                        }
                    }
                }
                2 -> //小组内互评
                {
                    // If studentId is not in the roster, groupId is null and the filter below
                    // keeps students whose groupId is also null.
                    val groupId = studentEntities?.find { it?.id == studentId }?.groupId
                    Log.e("groupId", "小组内互评 小组id  groupId=>$groupId")
                    studentEntities?.forEach {
                        if (it!!.isEnable && it.id != studentId && it.groupId == groupId) {
                            list.add(MutualEntity().also { entity ->
                                entity.id = it.id
                                entity.gender = it.gender
                                entity.name = it.name
                                entity.photo = it.photo
                                // 学生
                                entity.userType = 2
                            })
                        }
                    }
                }
            }
            return list
        }


        /**
         * t3 is not checked for success, and null courses only leave courseName null. Members are
         * added in two passes sharing teacherIdList, so each teacher id appears once: role
         * teachers first, then jgTeacher entries not yet added.
         */
        fun buildTeacherMembers(list: List<TeacherRoleEntity>?, activeType: Int,
                                t1: BaseBean<TeacherRootByGroup>, t2: BaseBean<List<TeacherEntity>>, t3: BaseBean<List<SchoolCourseEntity>>): List<EvaluateMemberInfo> {
            val membersList = ArrayList<EvaluateMemberInfo>()
            if (!t1.isSuccessful || !t2.isSuccessful) {
                return membersList
            }
            val teacherRoot = t1.target
            val teachers = t2.target
            val courses = t3.target

            // 添加角色老师, 同一老师的课程名合并
            val teacherIdList = ArrayList<String>()
            teacherRoot.roleTeacher?.forEach { role ->
                role.teacherList?.forEach { teacher ->
                    val teacherBean = teachers.firstOrNull { it.id == teacher.id }
                    // A role teacher is kept only if found in t2 and enabled.
                    if (teacherBean != null && teacherBean.isEnable()) {
                        if (!teacherIdList.contains(teacher.id)) {
                            teacherIdList.add(teacher.id)
                            val teacherRole = EvaluateMemberInfo.teacher2Member(teacherBean, teacher.isGroupLeader)
                            val courseName = courses?.firstOrNull { it.id == teacher.kcId }?.name
                            teacherRole.courseName = courseName
                            membersList.add(teacherRole)
                        } else {
                            // A repeated teacher adds no new member; the course name is appended
                            // instead. Example: one teacher listed under two roles with courses
                            // Math and Art ends with courseName "Math,Art".
                            val existTeacher = membersList.firstOrNull { it.collegeObjectId == teacherBean.id }
                            if (existTeacher != null) {
                                val courseName = courses?.firstOrNull { it.id == teacher.kcId }?.name
                                courseName?.let {
                                    existTeacher.courseName = if (existTeacher.courseName == null) courseName else existTeacher.courseName + ',' + courseName
                                }
                            }
                        }
                    }
                }
            }

            // 按角色的部门评价类型得出可选的教师类别
            val teacherLevelList = ArrayList<Int>()
            // orgEvaType 1 maps to level 2 and any other value to level 1, so roles with
            // orgEvaType [1, 3] allow zzlb [2, 1]. A null or empty role list leaves this empty,
            // and with activeType 4 every jgTeacher entry is then skipped.
            list?.forEach {
                when (it.orgEvaType) {
                    1 -> teacherLevelList.add(2)
                    else -> teacherLevelList.add(1)
                }
            }

            // 添加 JGTeacher 中尚未添加的老师
            teacherRoot.jgTeacher?.forEach { group ->
                group.teacherList.forEach { teacher ->
                    if (activeType == 4 &&
                            !teacherLevelList.contains(teacher.zzlb)) { // activeType 为 4 时只取相对应部门类别
                        // Skips only the current teacher, since the label names the inner forEach.
                        return@forEach
                    }
                    val teacherBean = teachers.firstOrNull { it.id == teacher.id }
                    // Added only if found in t2 and not already added by either pass.
                    if (teacherBean != null && !teacherIdList.contains(teacher.id)) {
                        teacherIdList.add(teacher.id)
                        membersList.add(EvaluateMemberInfo.teacher2Member(teacherBean, teacher.isGroupLeader))
                    }
                }
            }
            return membersList
        }


        /**
         * Only t2 is checked for success. Each course row adds the teacher whose id equals its
         * skjs, in row order. A teacher on several rows still appears once, and rows whose skjs is
         * not in t1 are dropped.
         */
        private fun courseTeacherMembers(t1: BaseBean<List<TeacherEntity>>, t2: BaseBean<List<TeacherByCourseBean>>): List<EvaluateMemberInfo> {
            val membersList = ArrayList<EvaluateMemberInfo>()
            if (!t2.isSuccessful) {
                return membersList
            }
            val teachers = t1.target
            t2.target?.forEach { course ->
                teachers.firstOrNull { it.id == course.skjs }?.takeIf { t -> membersList.none { m -> m.collegeObjectId == t.id } }?.let {
                    membersList.add(EvaluateMemberInfo.teacher2Member(it, false))
                }
            }
            return membersList
        }

        private fun emptyOnError(it: Throwable): List<EvaluateMemberInfo> {
            // Both error helpers log under the same tag. A throwable without a message logs the
            // text null.
            Log.e("ERRR==>253", it.message.toString())
            return ArrayList()
        }

        private fun logError(it: Throwable) {
            Log.e("ERRR==>253", it.message.toString())
        }


        /**
         * One member per MutualEntity, in input order, with no filtering.
         */
        fun mutualToMembers(it: List<MutualEntity>): List<EvaluateMemberInfo> {
            val list = ArrayList<EvaluateMemberInfo>()
            it.forEach { mutual -> list.add(EvaluateMemberInfo.mutual2Member(mutual)) }
            return list
        }


        /**
         * Disabled students are skipped, and the return@forEach below moves on to the next student
         * only.
         */
        fun studentMembers(it: BaseBean<List<StudentEntity?>?>): List<EvaluateMemberInfo> {
            val list = ArrayList<EvaluateMemberInfo>()
            if (!it.isSuccessful) {
                return list
            }
            it.target?.forEach { student ->
                if (!student!!.isEnable) {
                    return@forEach
                }
                list.add(EvaluateMemberInfo.student2Member(student))
            }
            return list
        }


    }
}
