/*
 * Loads the people and groups that can be evaluated, plus evaluation counts and mutual-evaluation
 * lists, as RxJava Observables. Each method builds one or more repository or model requests and
 * maps each BaseBean response into a plain list, mostly treating a failed or empty response as an
 * empty list. loadGroupMembers zips the group and member streams and hands the pair to
 * GroupMemberMerger. loadTeacherMembers zips three requests and builds a de-duplicated teacher
 * list from role and org teacher sets. Requests start only on subscription; some methods apply
 * SchedulerUtils.switchSchedulers and others leave threading to the caller.
 */
package evaluate.member

import android.util.Log

import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TeacherRootByGroup
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.evaluate.MutualEntity
import com.albevik.base.entity.evaluate.TeacherRoleEntity
import com.albevik.base.entity.TeacherRoleRequest

import app.evaluate2.EvaluateCountCache
import app.data.remote.GroupRepository
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import app.rx.SchedulerUtils
import app.evaluate.model.EvaluationModel

import io.reactivex.Observable

/**
 * 评价人员列表加载器
 * 负责加载学生分组、师生成员列表、互评名单等。
 */
class EvaluateMemberLoader : EvaluationModel() {

    /**
     * 加载评价数量，成功时写入缓存
     */
    fun loadEvaluate(
        evaluateId: String?,
        teacherId: String?,
        etType: Int,
        schoolId: String?,
        schoolCode: String?,
        termId: String?,
        termYear: String?,
        termType: Int,
        orgId: String?,
        courseId: String?,
        verifyType: Int
    ): Observable<BaseBean<Int>> {
        // All arguments go straight to the repository. The count is cached under evaluateId and
        // etType only when the response is successful, and the bean is passed on unchanged either
        // way, so failures still reach the subscriber.
        return SchoolDataRepository()
            .loadEvaluateCountByParams(
                evaluateId,
                teacherId,
                etType,
                schoolId,
                schoolCode,
                termId,
                termYear,
                termType,
                orgId,
                courseId,
                verifyType
            )
            .map { result: BaseBean<Int> ->
                if (result.isSuccessful) EvaluateCountCache.putCount(evaluateId, etType, result.target)
                result
            }
    }

    /**
     * 加载小组列表，仅保留启用的小组
     */
    fun loadGroups(
        evaluateId: String?,
        teacherId: String?,
        classId: String?,
        courseId: String?,
        groupType: Int
    ): Observable<BaseBean<List<GroupEntity>>> {
        // The argument order differs from this method's own signature: evaluateId, classId,
        // courseId, teacherId, groupType.
        return GroupRepository()
            .queryGroups(evaluateId, classId, courseId, teacherId, groupType)
            .map { result: BaseBean<List<GroupEntity>> ->
                if (result.isSuccessful) {
                    val groups = ArrayList<GroupEntity>()
                    // Only reached on success, so target is assumed non-null here. A failed bean
                    // keeps its original target.
                    for (groupEntity in result.target) {
                        if (groupEntity.isEnable) {
                            groups.add(groupEntity)
                        }
                    }
                    // Replaces the server list with the enabled subset, so subscribers never see
                    // disabled groups. For example, three groups with one disabled become two.
                    result.target = groups
                }
                result
            }
    }

    /**
     * 合并分组与成员列表
     */
    fun loadGroupMembers(
        evaluateId: String?,
        schoolCode: String?,
        teacherId: String?,
        termId: String?,
        courseId: String?,
        eobjType: Int,
        classId: String?,
        schoolId: String?,
        groupType: Int,
        activeType: Int,
        stageId: String?,
        activeMode: Int,
        etType: Int
    ): Observable<List<EvaluateMemberInfo>> {
        // Both Observables are only built here; no request runs until the zipped stream is
        // subscribed.
        val groups = this.loadGroups(evaluateId, teacherId, classId, courseId, groupType)
        val members = this.loadMembers(
            evaluateId, teacherId, eobjType, activeType, schoolId, schoolCode, termId, classId,
            courseId, stageId, activeMode, etType
        )
        // zip pairs the first group response with the first member list, so GroupMemberMerger sees
        // both together. An error from either source terminates the combined stream.
        return Observable.zip(groups, members, GroupMemberMerger())
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载成员列表
     */
    fun loadMembers(
        evaluateId: String?,
        teacherId: String?,
        getDataType: Int,
        activeType: Int,
        schoolId: String?,
        schoolCode: String?,
        termId: String?,
        orgId: String?,
        courseId: String?,
        stageId: String?,
        activeMode: Int,
        etType: Int
    ): Observable<List<EvaluateMemberInfo>> {
        return SchoolDataRepository()
            .loadEvaluateMemberList(
                evaluateId, teacherId, getDataType, activeType, schoolId, schoolCode, termId,
                orgId, courseId, stageId, activeMode, etType
            )
            .map { result: BaseBean<List<EvaluateMemberInfo>> ->
                val memberInfoList = ArrayList<EvaluateMemberInfo>()
                // A failed bean or a null target yields an empty list rather than an error, so the
                // merger then attaches no scores.
                if (result.isSuccessful && result.target != null) {
                    memberInfoList.addAll(result.target)
                }
                memberInfoList
            }
    }

    fun loadMutuals(
        eobjType: Int,
        classId: String?,
        schoolId: String?,
        evaluateId: String?,
        stageId: String?,
        pjrId: String?,
        termYear: String?,
        termType: Int,
        hpType: Int,
        hpCount: Int
    ): Observable<List<MutualEntity>> {
        // Only eobjType 1 with hpCount 0 builds the list locally from the class roster. For
        // example, eobjType=1 with hpCount=3 still goes to the server.
        if (eobjType == 1 && hpCount == 0) {
            return loadStudentMutuals(classId, termYear, schoolId, hpType, pjrId)
        }
        return SchoolDataRepository().loadMutuals(eobjType, classId, schoolId, evaluateId, stageId, pjrId, termYear, termType)
    }

    /**
     * hpType 1 returns every enabled student except pjrId. hpType 2 limits this to students
     * sharing pjrId's group. Any other hpType, or a failed roster, gives an empty list.
     */
    fun loadStudentMutuals(
        classId: String?,
        termYear: String?,
        schoolId: String?,
        hpType: Int,
        pjrId: String?
    ): Observable<List<MutualEntity>> {
        val requestStudents = StudentModel().requestStudents(classId, 2, 1, termYear, schoolId)
        return requestStudents.map { studentEntityBaseBean: BaseBean<List<StudentEntity>> ->
            val mutualEntities = ArrayList<MutualEntity>()
            if (studentEntityBaseBean.isSuccessful) {
                val studentEntities: List<StudentEntity>? = studentEntityBaseBean.target
                if (hpType == 1) {
                    if (studentEntities != null) {
                        for (studentEntity in studentEntities) {
                            // Excluding pjrId keeps the evaluator out of their own mutual list.
                            if (studentEntity.isEnable && studentEntity.id != pjrId) {
                                val entity = MutualEntity()
                                entity.id = studentEntity.id
                                entity.gender = studentEntity.gender
                                entity.name = studentEntity.name
                                entity.photo = studentEntity.photo
                                entity.userType = 2
                                mutualEntities.add(entity)
                            }
                        }
                    }
                } else if (hpType == 2) {
                    // The group is taken from the evaluator's own roster entry. If pjrId is not in
                    // the roster, groupId is null and only students with a null groupId pass the
                    // filter below.
                    val groupId = studentEntities?.firstOrNull { it.id == pjrId }?.groupId
                    Log.e("groupId", "小组内互评 小组id  groupId=>$groupId")
                    if (studentEntities != null) {
                        for (studentEntity in studentEntities) {
                            if (studentEntity.isEnable && studentEntity.id != pjrId && studentEntity.groupId == groupId) {
                                val entity = MutualEntity()
                                entity.id = studentEntity.id
                                entity.gender = studentEntity.gender
                                entity.name = studentEntity.name
                                entity.photo = studentEntity.photo
                                entity.userType = 2
                                mutualEntities.add(entity)
                            }
                        }
                    }
                }
            }
            mutualEntities
        }
    }

    /**
     * Returns the enabled students of the class as EvaluateMemberInfo entries.
     */
    fun loadStudentMembers(
        termId: String?,
        schoolId: String?,
        classId: String?,
        termYear: String?
    ): Observable<List<EvaluateMemberInfo>> {
        return StudentModel().requestStudents(classId, 2, 1, termYear, schoolId)
            .compose(SchedulerUtils.switchSchedulers())
            .map { listBaseBean: BaseBean<List<StudentEntity>> ->
                val studentMemberInfoList = ArrayList<EvaluateMemberInfo>()
                if (listBaseBean.isSuccessful) {
                    if (listBaseBean.target != null) {
                        for (info in listBaseBean.target) {
                            // Disabled students are dropped before conversion.
                            if (!info.isEnable) continue
                            val student2Member = EvaluateMemberInfo.student2Member(info)
                            studentMemberInfoList.add(student2Member)
                        }
                    }
                }
                studentMemberInfoList
            }
    }

    fun loadCourseMembers(
        classId: String?,
        termId: String?,
        schoolId: String?,
        courseIds: List<String>
    ): Observable<List<EvaluateMemberInfo>> {
        // Builds the teacher list from the class course table, not from a teacher directory.
        return SchoolDataRepository().loadCourseTable(2, classId, schoolId, termId)
            .map { rationInfoBeanBaseBean ->
                val teacher = ArrayList<EvaluateMemberInfo>()
                val idFilter = ArrayList<String>()
                // A null target or schedule list yields an empty list; isSuccessful is not checked
                // here.
                rationInfoBeanBaseBean.target?.classScheduleList?.forEach { classInfo ->
                    if (!courseIds.contains(classInfo.courseId) || idFilter.contains(classInfo.teacherId)) return@forEach
                    val t1 = EvaluateMemberInfo()
                    t1.collegeObjectId = classInfo.teacherId
                    t1.name = classInfo.teacherName
                    t1.userType = 1
                    t1.image = classInfo.photo
                    t1.gender = classInfo.gender
                    teacher.add(t1)
                    idFilter.add(classInfo.teacherId)
                }
                teacher
            }
    }

    fun loadTeacherMembers(
        roleList: List<TeacherRoleEntity>?,
        schoolId: String?,
        classId: String?,
        termId: String?,
        activeType: Int
    ): Observable<List<EvaluateMemberInfo>> {
        // api comes from the inherited EvaluationModel.
        val api = this.api
        val request = TeacherRoleRequest()
        request.teacherRoleList = roleList
        request.classId = classId
        request.termId = termId
        val teacherGroup = api.loadTeacherByGroup(request)
        val teacherModel = TeacherModel()
        val teachers = teacherModel.loadTeachers(schoolId)
        val schoolCourses = SchoolDataRepository().loadSchoolCourses(schoolId)
        // Combines role/org teacher groupings, the school teacher directory, and school courses.
        // The grouping only supplies IDs, so display data is looked up in the directory.
        return Observable.zip(teacherGroup, teachers, schoolCourses, { t1: BaseBean<TeacherRootByGroup>, t2: BaseBean<List<TeacherEntity>>, t3: BaseBean<List<SchoolCourseEntity>> ->
            val teacherRoleInfos = ArrayList<EvaluateMemberInfo>()
            // Both the grouping and the directory must succeed, or the result is empty. A failed
            // course response only leaves course names unresolved, through the null-safe lookups.
            if (t1.isSuccessful && t2.isSuccessful) {
                val teacherRootByGroup = t1.target
                val list = t2.target
                val courses = t3.target
                val filterIds: ArrayList<String> = ArrayList()
                // Role teachers are processed first, and filterIds records each teacher already
                // added. This keeps the later org pass from adding duplicates.
                teacherRootByGroup.roleTeacher?.forEach { groupTeacherEntity ->
                    groupTeacherEntity.teacherList.forEach { t ->
                        list.find { it.id == t.id }?.let { teacher ->
                            if (!teacher.isEnable()) return@forEach
                            // A teacher found again under another role gets that role's course
                            // name appended. For example, Math then English gives "Math,English".
                            if (filterIds.contains(t.id)) {
                                // 同一教师出现在多个角色中时，追加课程名称
                                teacherRoleInfos.find { it.collegeObjectId == teacher.id }?.apply {
                                    courses?.find { it.id == t.kcId }?.name?.let {
                                        courseName = if (courseName == null) it else "$courseName,$it"
                                    }
                                }
                            } else {
                                filterIds.add(t.id)
                                val t1 = EvaluateMemberInfo.teacher2Member(teacher, t.isGroupLeader)
                                // courseName stays null when kcId matches no school course.
                                t1.courseName = courses?.find { it.id == t.kcId }?.name
                                teacherRoleInfos.add(t1)
                            }
                        }
                    }
                }
                // Converts each role's orgEvaType into the zzlb value it admits: orgEvaType 1 maps
                // to 2, and anything else maps to 1. A null roleList gives an empty list.
                val teacherTypes = roleList?.map { role ->
                    if (role.orgEvaType == 1) 2 else 1
                } ?: emptyList()
                t1.target?.jgTeacher?.forEach { groupTeacherEntity ->
                    groupTeacherEntity.teacherList.forEach { t ->
                        if (activeType == 4 && !teacherTypes.contains(t.zzlb)) {
                            return@forEach
                        }
                        list.find { it.id == t.id }?.let { teacher ->
                            if (filterIds.contains(t.id)) return@forEach
                            filterIds.add(t.id)
                            val t1 = EvaluateMemberInfo.teacher2Member(teacher, t.isGroupLeader)
                            teacherRoleInfos.add(t1)
                        }
                    }
                }
            }
            teacherRoleInfos as List<EvaluateMemberInfo>
        })
            .compose(SchedulerUtils.switchSchedulers())
            .doOnError { e -> Log.e("ERRR==>253", e.message.toString()) }
    }
}
