/*
 * Selects, filters and counts the evaluation objects, indexes, stages, classes and report flags of
 * an evaluation activity held in an ActiveEntity. Most lookups take an evaluation id: when it
 * equals the activity's own id they read the activity's lists, and otherwise they read the first
 * evaChildList entry with that id, still using the parent's evaluatedObject and evalutionFormat.
 * Two object filters feed the rest: filterEObjectsByClass, reached through findUserEObjects,
 * serves result types and evaluation counts, and filterEObjectsByGrade, reached through
 * findUserEObjectsByOrg, serves index ids, teacher roles and role-gated object lists. Leader and
 * lecturer gates and grade lookups read the linked class and organisations from Commons.instance.
 * Some stage lookups sort the activity's own stage lists in place, so later reads of those lists
 * see them ordered by kssj.
 */
package app.util

import android.text.TextUtils
import com.banzhi.lib.utils.TimeUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.ClassHourInfo
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvaIndex
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.ReportEntity
import com.albevik.base.entity.evaluate.RoleOrCourse
import com.albevik.base.entity.evaluate.TeacherRoleEntity
import com.albevik.base.entity.evaluate.UserEObjectEntity

class EvaluateHelper {

    /**
     * Every member lives in this companion, so callers reach them through the class name without
     * creating an instance.
     */
    companion object EvaluateRules {


        /**
         * Walks every index of every object and does two jobs at once: it appends each glId not
         * already in the caller's indexs list, so that list is both input and output, and it
         * collects each distinct courseIds string. The courseIds strings are joined with commas,
         * so indexes sharing "a,b" contribute it once, while "a" and "a,b" both appear.
         */
        fun joinCourseIds(eobjList: List<UserEObjectEntity>?, indexs: MutableList<String>): String {
            val courses = ArrayList<String>()

            eobjList?.forEach { eObject ->
                eObject.evaIndexList?.forEach { index ->
                    if (!indexs.contains(index.glId)) {
                        indexs.add(index.glId)
                    }
                    index.courseIds?.let { ids ->
                        if (!courses.contains(ids)) {
                            courses.add(ids)
                        }
                    }
                }
            }

            // A null or empty object list, or indexes without courseIds, give an empty string.
            return TextUtils.join(",", courses)
        }

        /**
         * Takes the grade-filtered objects from findUserEObjectsByOrg, then gates objects carrying
         * exactly one role: roleType 1 needs the linked class to report isLeader for classId, and
         * roleType 3 needs isLecturer. Objects with several roles or other role types pass
         * unchanged.
         */
        fun filterUserEObjects(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classId: String?,
        ): List<UserEObjectEntity> {
            val result = ArrayList<UserEObjectEntity>()
            val objects = findUserEObjectsByOrg(activeEntity, activeType, evationId, courseId, classId)
            objects?.forEach { eObject ->
                when {
                    // This branch is checked first, so an activity with evaluatedObject 2 keeps
                    // every object and skips both role gates.
                    activeEntity?.evaluatedObject == 2 -> result.add(eObject)


                    isLeaderRole(eObject.roleOrCourse) -> {
                        if (Commons.instance.getLinkedClass()?.isLeader(classId) == true) {
                            result.add(eObject)
                        }
                    }


                    isLecturerRole(eObject.roleOrCourse) -> {
                        if (Commons.instance.getLinkedClass()?.isLecturer(classId) == true) {
                            result.add(eObject)
                        }
                    }


                    else -> result.add(eObject)
                }
            }
            return result
        }


        fun hasEvaluationIndexes(
            activeEntity: ActiveEntity?,
            classId: String?,
            evationId: String?,
            activeType: Int,
            courseId: String?
        ): Boolean {
            val tempIndexs = ArrayList<String>()
            val eobjList = filterUserEObjects(activeEntity, activeType, evationId, courseId, classId)


            // The true result comes from the joined course string, not from tempIndexs: it is true
            // only when some surviving index has a non-empty courseIds value, so objects whose
            // indexes carry no courseIds give false.
            return joinCourseIds(eobjList, tempIndexs).length > 0
        }

        /** An elective (course-table type 3) activity: its reports are per elective course. */
        fun isElective(activeEntity: ActiveEntity?): Boolean = activeEntity?.courseTableType == 3

        /** An activity evaluated lesson by lesson (course-table type 1): its reports are per course. */
        fun isCourseEvaluation(activeEntity: ActiveEntity?): Boolean = activeEntity?.courseTableType == 1

        /**
         * A null activity gives false, as does courseTableType 1.
         */
        fun isNotCourseTable(activeEntity: ActiveEntity?): Boolean {
            return activeEntity != null && activeEntity.courseTableType != 1
        }

        /**
         * Appends the glId of each index that applies to courseId, without removing duplicates
         * already in indexs.
         */
        fun collectIndexIds(
            list: List<EvaIndex>?,
            indexs: MutableList<String>,
            courseId: String?,
            eObjectId: String?
        ) {
            list?.forEach {
                // An index is kept when it has no courseIds, when no courseId is asked for, or
                // when its courseIds text contains courseId.
                if (it.courseIds == null || courseId == null || it.courseIds.contains(courseId)) {

                    indexs.add(it.glId)
                }
            }
        }


        /**
         * Keeps objects whose pjfs equals evaluateType, whose grades include the class's grade and
         * whose objectType fits activeType, and when a courseId is given it adds a copy holding
         * only the roles that apply to that course. A null evaluateType matches nothing, giving an
         * empty list.
         */
        fun filterEObjectsByClass(
            userEObjectList: List<UserEObjectEntity>?,
            activeType: Int?,
            evaluateType: Int?,
            courseId: String?,
            classId: String?
        ): MutableList<UserEObjectEntity> {
            val result = ArrayList<UserEObjectEntity>()
            // The class's gradeNumber, or 0 when classId is null or empty or names no known
            // organisation; 0 turns the grade check below off.
            val gradeNum = if (classId.isNullOrEmpty()) {
                null
            } else {
                Commons.instance.getOrgEntityById(classId)
            }?.gradeNumber ?: 0

            userEObjectList?.forEach { eObject ->
                if (evaluateType != null && eObject.pjfs == evaluateType) {


                    // Objects without gradeNumbers are not filtered by grade either.
                    if (gradeNum != 0 && eObject.gradeNumbers != null && !ActiveEvaluationFilter.containsGrade(eObject.gradeNumbers, gradeNum)) {
                        return@forEach
                    }


                    // activeType 7 or 0 accepts every object type; any other value, including
                    // null, must equal the object's objectType.
                    val matchesType = activeType != null && (activeType == 7 || activeType == 0) ||
                            activeType == eObject.objectType

                    if (!matchesType) return@forEach

                    // With no course, the object itself is added with all of its roles.
                    if (courseId.isNullOrEmpty()) {
                        result.add(eObject)
                    } else {
                        // An object left with no roles for this course is dropped.
                        val courseRoles = filterRoleOrCourses(eObject.roleOrCourse, courseId)
                        if (!courseRoles.isNullOrEmpty()) {
                            // the copy carries only the roles matching the course
                            val clonedEntity = EvalutionIndexInfoMapper.deepCloneObject(eObject)
                            clonedEntity.roleOrCourse = courseRoles
                            result.add(clonedEntity)
                        }
                    }
                }
            }

            return result
        }


        /**
         * Roles with dataType 1 are kept only when their roleCourseId equals courseId; roles of
         * any other dataType are always kept. For roles (dataType 1, "c1"), (dataType 1, "c2"),
         * (dataType 2, "r") and courseId "c1", the result is the first and third.
         */
        fun filterRoleOrCourses(
            roleOrCourse: List<RoleOrCourse>?,
            courseId: String?
        ): MutableList<RoleOrCourse> {
            val courses = ArrayList<RoleOrCourse>()
            roleOrCourse?.forEach { course ->
                if (course.dataType == 1) {
                    if (course.roleCourseId == courseId) {
                        courses.add(course)
                    }
                } else {
                    courses.add(course)
                }
            }
            return courses
        }

        /**
         * Picks the object list for evationId and runs it through filterEObjectsByClass, returning
         * null when no child matches.
         */
        fun findUserEObjects(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classId: String?
        ): MutableList<UserEObjectEntity>? {
            // A null activity with a null evationId also lands here, because null equals null, and
            // yields an empty list rather than null.
            if (activeEntity?.id == evationId) {
                return filterEObjectsByClass(
                    activeEntity?.userEObjectList,
                    activeType,
                    activeEntity?.evalutionFormat,
                    courseId,
                    classId
                )
            } else {
                activeEntity?.evaChildList?.forEach { child ->
                    if (child.id == evationId) {
                        return filterEObjectsByClass(
                            child.userEObjectList,
                            activeType,
                            activeEntity.evalutionFormat,
                            courseId,
                            classId
                        )
                    }
                }
                return null
            }
        }
        /**
         * Builds an EvalutionIndexInfo with the index glId and the given object id for every index
         * that applies to courseId under the same rule as collectIndexIds, leaving out indexes
         * flagged isQRcodeIndex.
         */
        fun collectIndexInfos(
            list: List<EvaIndex>?,
            indexs: MutableList<EvalutionIndexInfo>,
            courseId: String?,
            eObjectId: String?
        ) {
            list?.forEach {
                if (it.courseIds == null || courseId == null || it.courseIds.contains(courseId)) {
                    if (!it.isQRcodeIndex) {
                        val indexInfo = EvalutionIndexInfo().apply {
                            id = it.glId
                            objectId = eObjectId
                        }
                        indexs.add(indexInfo)
                    }
                }
            }
        }
        /**
         * True only for a list of exactly one role with roleType 1; a list with that role plus
         * others gives false.
         */
        fun isLeaderRole(roles: List<RoleOrCourse>?): Boolean {
            return roles != null && roles.size == 1 && roles[0].roleType == 1
        }

        fun isLecturerRole(roles: List<RoleOrCourse>?): Boolean {
            return roles != null && roles.size == 1 && roles[0].roleType == 3
        }

        /**
         * Keeps objects whose pjfs equals evaluateType, that match the grade of the class or grade
         * named by classIdOrGradeId, whose objectType fits activeType and that are tied to
         * courseId. Matching objects are added as they are, with all their roles, unlike
         * filterEObjectsByClass.
         */
        fun filterEObjectsByGrade(
            userEObjectList: List<UserEObjectEntity>?,
            eobjType: Int?,
            activeType: Int?,
            courseId: String?,
            classIdOrGradeId: String?,
            evaluateType: Int?
        ): MutableList<UserEObjectEntity> {
            val result = ArrayList<UserEObjectEntity>()
            val organization = Commons.instance.getOrgEntityById(classIdOrGradeId)

            userEObjectList?.forEach { eObject ->
                if (evaluateType != null && eObject.pjfs == evaluateType) {


                    // eobjType 2 skips the grade test entirely; otherwise
                    // ActiveEvaluationFilter.containsGrade decides against the organisation's
                    // gradeNumber.
                    val isGradeMatch = eobjType == 2 ||
                            ActiveEvaluationFilter.containsGrade(eObject.gradeNumbers, organization?.gradeNumber)

                    if (isGradeMatch) {


                        val matchesType = activeType == 7 || activeType == 0 ||
                                activeType == eObject.objectType

                        if (matchesType) {


                            // An object passes the course test when no courseId is given, when it
                            // has no dataType-1 role, when it has no roles, or when any role's
                            // roleCourseId equals courseId.
                            if (TextUtils.isEmpty(courseId) ||
                                hasNoDataType1Role(eObject.roleOrCourse) ||
                                eObject.roleOrCourse?.isEmpty() == true ||
                                eObject.roleOrCourse?.any { it.roleCourseId == courseId } == true) {

                                result.add(eObject)
                            }
                        }
                    }
                }
            }

            return result
        }

        /**
         * Searches children first and falls back to the activity's own class list whenever no
         * child has this id, whatever the activity's own id is.
         */
        fun getEvaClassList(evaluateId: String?, activeEntity: ActiveEntity?): List<String>? {
            activeEntity?.evaChildList?.forEach { child ->
                if (child.id == evaluateId) {
                    return child.evaClassList
                }
            }
            return activeEntity?.evaClassList
        }

        /**
         * Unlike getEvaClassList, returns the activity's list only when its own id matches, and
         * null when neither the activity nor a child matches.
         */
        fun findEvaClassList(activeEntity: ActiveEntity?, evationId: String?): List<String>? {
            return if (activeEntity?.id == evationId) {
                activeEntity?.evaClassList
            } else {
                activeEntity?.evaChildList?.forEach { child ->
                    if (child.id == evationId) {
                        return child.evaClassList
                    }
                }
                null
            }
        }

        /**
         * Returns the smallest xzcslx among the class-filtered objects, turning 3 into 4 when the
         * activity's isAccumulativeEvaNum is 2, and 0 when no objects are found.
         */
        fun getEvaluationResultType(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classId: String?
        ): Int {
            val eobjList = findUserEObjects(activeEntity, activeType, evationId, courseId, classId)

            eobjList?.let {
                // Sorts the list returned by filterEObjectsByClass so the first element carries
                // the lowest xzcslx.
                it.sortBy { eObject -> eObject.xzcslx }

                it.firstOrNull()?.let { firstItem ->
                    return if (firstItem.xzcslx == 3 && activeEntity?.isAccumulativeEvaNum == 2) {
                        4
                    } else {
                        firstItem.xzcslx
                    }
                }
            }

            return 0
        }

        fun isActiveTypeOne(activeType: Int): Boolean = activeType == 1

        /**
         * Needs both the ThemeManager course-table flag and evaluatedObject 3.
         */
        fun hasCourseTableTeacher(activeEntity: ActiveEntity?): Boolean {
            return ThemeManager.getInstance().isCourseTable && activeEntity?.evaluatedObject == 3
        }

        /**
         * Requires activeType 1 or the course-table teacher case, and in both cases a button of
         * buttonType 2 on the activity.
         */
        fun isEvaluableActive(activeType: Int, activeEntity: ActiveEntity?): Boolean {
            return (isActiveTypeOne(activeType) || hasCourseTableTeacher(activeEntity)) &&
                    hasButtons(activeEntity)
        }

        fun hasReportType12(reportList: List<ReportEntity>?): Boolean {
            return reportList?.any { it.bbxz == 12 } == true
        }

        fun hasReportType14(reportList: List<ReportEntity>?): Boolean =
            reportList?.any { it.bbxz == 14 } == true


        /**
         * With isAccumulativeEvaNum 1 this is the current week's number, or 0 when there is no
         * current week; any other setting counts as a single week.
         */
        fun getCurrentWeekNumber(activeEntity: ActiveEntity?): Int {
            return if (activeEntity?.isAccumulativeEvaNum == 1) {
                Commons.instance.getCurrentWeek()?.weekNumber ?: 0
            } else 1
        }

        /**
         * Only courseTableType 3 reads the term's weekNumber, defaulting to 1 when the term is
         * absent.
         */
        fun getTermWeekNumber(activeEntity: ActiveEntity?): Int {
            return if (activeEntity?.courseTableType == 3) {
                Commons.instance.getTermEntity()?.weekNumber ?: 1
            } else 1
        }

        /**
         * Turns the roles of each grade-filtered object into TeacherRoleEntity records, optionally
         * only for objects whose evaIndexList has an index with glId equal to questionId. Records
         * are not de-duplicated, so two objects naming the same role give two records.
         */
        fun buildTeacherRoles(
            activeEntity: ActiveEntity?,
            activeType: Int,
            evaluateId: String?,
            courseId: String?,
            classId: String?,
            questionId: String? = null,
        ): List<TeacherRoleEntity> {
            val teacherRoles = ArrayList<TeacherRoleEntity>()
            val eobjList = findUserEObjectsByOrg(activeEntity, activeType, evaluateId, courseId, classId)

            // An empty or null questionId disables this filter.
            eobjList?.forEach { eObject ->
                if (!questionId.isNullOrEmpty() && eObject.evaIndexList.none { it.glId == questionId }) {


                    return@forEach
                }

                eObject.roleOrCourse?.forEach { course ->
                    when (course.dataType) {

                        // dataType 2 roles produce a record only when their pjlx is 2, and then
                        // always with getDataType 1.
                        2 -> {
                            if (course.pjlx == 2) {
                                val roleEntity = TeacherRoleEntity().apply {
                                    getDataType = 1


                                    jslx = course.roleType
                                    roleOrJGId = course.roleCourseId
                                }
                                teacherRoles.add(roleEntity)
                            }
                        }

                        4 -> {
                            // dataType 4 roles expand into one record per activity teacherRole
                            // jgId that starts with the role's roleCourseId; for roleCourseId
                            // "A01" and jgIds "A0105" and "B02", only "A0105" is emitted.
                            activeEntity?.teacherRole?.jgIds?.forEach { org ->
                                if (org.jgId.startsWith(course.roleCourseId)) {
                                    val roleEntity = TeacherRoleEntity().apply {
                                        getDataType = 2
                                        roleOrJGId = org.jgId
                                        orgEvaType = course.orgEvaType
                                    }
                                    teacherRoles.add(roleEntity)
                                }
                            }
                        }

                        else -> {
                            val roleEntity = TeacherRoleEntity().apply {
                                // Any other dataType, including 1, sets getDataType from the
                                // object's pjcydxlb: 2 gives 1 and anything else gives 2.
                                getDataType = if (eObject.pjcydxlb == 2) 1 else 2
                                jslx = course.roleType
                                roleOrJGId = course.roleCourseId
                            }
                            teacherRoles.add(roleEntity)
                        }
                    }
                }
            }

            return teacherRoles
        }


        /**
         * Lists the eObjectId of each object in the matching activity or child list that passes
         * the grade, type and course tests of collectEObjectIds.
         */
        fun getEObjectIds(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classIdOrGradeId: String?
        ): List<String> {
            return if (activeEntity?.id == evationId) {
                collectEObjectIds(
                    activeEntity?.userEObjectList,
                    activeEntity?.evaluatedObject,
                    activeType,
                    courseId,
                    classIdOrGradeId
                )
            } else {
                activeEntity?.evaChildList?.forEach { child ->
                    if (child.id == evationId) {
                        return collectEObjectIds(
                            child.userEObjectList,
                            activeEntity.evaluatedObject,
                            activeType,
                            courseId,
                            classIdOrGradeId
                        )
                    }
                }
                // No matching child gives an empty list, never null.
                return ArrayList()
            }
        }


        fun joinEObjectIds(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classIdOrGradeId: String?
        ): String? {
            val ids = getEObjectIds(activeEntity, activeType, evationId, courseId, classIdOrGradeId)
            // An empty id list joins to an empty string.
            return TextUtils.join(",", ids)
        }

        /**
         * Applies the same grade, objectType and course tests as filterEObjectsByGrade but without
         * the pjfs check, returning only ids.
         */
        fun collectEObjectIds(
            userEObjectList: List<UserEObjectEntity>?,
            eobjType: Int?,
            activeType: Int?,
            courseId: String?,
            classIdOrGradeId: String?
        ): List<String> {
            val ids = ArrayList<String>()
            val organization = Commons.instance.getOrgEntityById(classIdOrGradeId)

            userEObjectList?.forEach { eObject ->
                val isGradeMatch = eobjType == 2 ||
                        ActiveEvaluationFilter.containsGrade(eObject.gradeNumbers, organization?.gradeNumber)

                if (isGradeMatch) {
                    val matchesType = activeType == 7 || activeType == 0 ||
                            activeType == eObject.objectType

                    if (matchesType) {
                        if (TextUtils.isEmpty(courseId) ||
                            hasNoDataType1Role(eObject.roleOrCourse) ||
                            eObject.roleOrCourse?.isEmpty() == true ||
                            eObject.roleOrCourse?.any { it.roleCourseId == courseId } == true) {

                            ids.add(eObject.eObjectId)
                        }
                    }
                }
            }

            return ids
        }

        /**
         * An empty role list counts as having no dataType-1 role.
         */
        fun hasNoDataType1Role(roleOrCourse: List<RoleOrCourse>): Boolean {
            return roleOrCourse.none { it.dataType == 1 }
        }
        
        /**
         * Same selection as findUserEObjects but filtered with filterEObjectsByGrade, passing the
         * activity's evaluatedObject as the grade-bypass flag and its evalutionFormat as the pjfs
         * to match.
         */
        fun findUserEObjectsByOrg(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classIdOrGradeId: String?
        ): MutableList<UserEObjectEntity>? {
            if (activeEntity?.id == evationId) {
                return filterEObjectsByGrade(
                    activeEntity?.userEObjectList,
                    activeEntity?.evaluatedObject,
                    activeType,
                    courseId,
                    classIdOrGradeId,
                    activeEntity?.evalutionFormat
                )
            } else {
                activeEntity?.evaChildList?.forEach { child ->
                    if (child.id == evationId) {
                        return filterEObjectsByGrade(
                            child.userEObjectList,
                            activeEntity.evaluatedObject,
                            activeType,
                            courseId,
                            classIdOrGradeId,
                            activeEntity.evalutionFormat
                        )
                    }
                }
                return null
            }
        }

        /**
         * Returns the id of the first stage, in kssj order, whose hdId equals evaluteId and whose
         * kssj–jssj window TimeUtils.nowTimeBelong accepts for the current time; null when none
         * does.
         */
        fun getCurrentStageId(
            activeEntity: ActiveEntity?,
            evaluteId: String?
        ): String? {
            // For a child evaluation this call also sorts the child's stage list in place.
            val stageList = getSortedStageList(evaluteId, activeEntity)

            stageList?.forEach { stage ->
                if (stage.hdId == evaluteId) {

                    val isInCurrentPeriod = TimeUtils.nowTimeBelong(
                        stage.kssj,
                        stage.jssj,
                        DateUtils.dateTimeFormat
                    )

                    if (isInCurrentPeriod) {
                        return stage.id
                    }
                }
            }

            return null
        }

        /**
         * Collects index glIds from every grade-filtered object without the leader or lecturer
         * gates that getEvaIndexInfos applies, and keeps duplicates across objects.
         */
        fun getEvaIndexIds(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classIdOrGradeId: String?
        ): List<String> {
            val indexIds = ArrayList<String>()
            val eobjList = findUserEObjectsByOrg(activeEntity, activeType, evationId, courseId, classIdOrGradeId)

            eobjList?.forEach { eObject ->
                collectIndexIds(eObject.evaIndexList, indexIds, courseId, eObject.eObjectId)
            }

            return indexIds
        }

        /**
         * Mirrors filterUserEObjects, applying the same evaluatedObject-2 shortcut and single-role
         * leader and lecturer gates, but collects EvalutionIndexInfo records for each object's
         * indexes instead of the objects.
         */
        fun getEvaIndexInfos(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classIdOrGradeId: String?
        ): List<EvalutionIndexInfo> {
            val indexInfos = ArrayList<EvalutionIndexInfo>()
            val eobjList = findUserEObjectsByOrg(activeEntity, activeType, evationId, courseId, classIdOrGradeId)

            eobjList?.forEach { eObject ->
                when {
                    activeEntity?.evaluatedObject == 2 -> collectIndexInfos(eObject.evaIndexList, indexInfos, courseId, eObject.eObjectId)

                    isLeaderRole(eObject.roleOrCourse) -> {
                        if (Commons.instance.getLinkedClass()?.isLeader(classIdOrGradeId) == true) {
                            collectIndexInfos(eObject.evaIndexList, indexInfos, courseId, eObject.eObjectId)
                        }
                    }

                    isLecturerRole(eObject.roleOrCourse) -> {
                        if (Commons.instance.getLinkedClass()?.isLecturer(classIdOrGradeId) == true) {
                            collectIndexInfos(eObject.evaIndexList, indexInfos, courseId, eObject.eObjectId)
                        }
                    }

                    else -> collectIndexInfos(eObject.evaIndexList, indexInfos, courseId, eObject.eObjectId)
                }
            }

            return indexInfos
        }

        /**
         * Returns the stage list in its stored order; null when neither the activity nor any child
         * has this id.
         */
        fun getStageList(
            activeEntity: ActiveEntity?,
            evaluteId: String?
        ): MutableList<ActiveStageEntity>? {
            return if (activeEntity?.id == evaluteId) {
                activeEntity?.actEvaStageList
            } else {
                activeEntity?.evaChildList?.find { it.id == evaluteId }?.actEvaStageList
            }
        }

        // Child stage lists are sorted by start time in place before being returned
        fun getSortedStageList(
            evaluateId: String?,
            activeEntity: ActiveEntity?
        ): MutableList<ActiveStageEntity>? {
            // The activity's own list is returned in its stored order, unsorted.
            if (activeEntity?.id == evaluateId) {
                return activeEntity?.actEvaStageList
            }
            activeEntity?.evaChildList?.forEach { child ->
                if (child.id == evaluateId) {
                    child.actEvaStageList?.sortBy { it.kssj }
                    return child.actEvaStageList
                }
            }
            return null
        }

        /**
         * True when the selected evaluation has exactly one class; zero or several classes, or a
         * missing list, give false.
         */
        fun isSingleClassEvaluation(evaluateId: String?, activeEntity: ActiveEntity?): Boolean {
            if (activeEntity?.id == evaluateId && activeEntity?.evaClassList?.size == 1) {
                return true
            }

            return getEvaClassList(evaluateId, activeEntity)?.size == 1
        }

        /**
         * Looks for a stage that has both the given id and its isCurrentStage flag set.
         */
        fun isCurrentStage(activeEntity: ActiveEntity?, stageId: String?, evationId: String?): Boolean {
            val stageList = getStageList(activeEntity, evationId)

            // This sorts the activity's or child's own stage list, so the new order persists for
            // other readers.
            stageList?.sortBy { it.kssj }

            stageList?.forEach { stage ->
                if (stage.isCurrentStage && stage.id == stageId) {
                    return true
                }
            }

            return false
        }

        /**
         * The activity itself is never reported ended; only a child's isEnd flag is read, and an
         * unknown id gives false.
         */
        fun isEvaluationEnd(activeEntity: ActiveEntity?, evaluteId: String?): Boolean {
            if (activeEntity?.id == evaluteId) {
                return false
            }

            activeEntity?.evaChildList?.find { it.id == evaluteId }?.let { child ->
                return child.isEnd
            }

            return false
        }

        /**
         * The activity itself always counts as open, a child depends on its beginTime, and an
         * unknown id gives false.
         */
        fun isEvaluationOpen(activeEntity: ActiveEntity?, evaluteId: String?): Boolean {
            if (activeEntity?.id == evaluteId) {

                return true
            } else {

                activeEntity?.evaChildList?.find { it.id == evaluteId }?.let { child ->
                    return isNotBeforeNow(child.beginTime)
                }
            }

            return false
        }

        /**
         * True when TimeUtils.compareTime returns zero or more for the time read with
         * DateFormats.dateTimeFormat.
         */
        fun isNotBeforeNow(time: String): Boolean {
            val result = TimeUtils.compareTime(time, DateFormats.dateTimeFormat)
            return result >= 0
        }

        fun hasReportType3(reportList: List<ReportEntity>?): Boolean {
            return reportList?.any { it.bbxz == 3 } == true
        }

        fun hasEvFrequency2(activeEntity: ActiveEntity?): Boolean {
            return activeEntity?.evFrequency == 2
        }

        /**
         * Counts lessons over weekNum weeks that alternate between singular and even counts,
         * starting with a singular week; a null count defaults to 1.
         */
        fun calcLessonCount(weekNum: Int, singularLesson: Int?, evenLesson: Int?): Int {
            val singular = singularLesson ?: 1
            val even = evenLesson ?: 1

            // For weekNum 5, singular 2 and even 3: 2 + 3 + 2 * 5 - 3 = 12, which is three
            // singular weeks (6) plus two even weeks (6). For weekNum 4 the even branch gives 4 /
            // 2 * 5 = 10, and weekNum 0 gives 0.
            return if (weekNum % 2 == 1) {
                singular + even + (weekNum - 1) / 2 * (singular + even) - even
            } else {
                weekNum / 2 * (singular + even)
            }
        }

        /**
         * Sums how many evaluations the class-filtered objects allow. activeMode 2 and any object
         * with an xzcslx other than 2 or 3 mean no limit, returned as Int.MAX_VALUE; activeType
         * other than 1 or 4 gives 0.
         */
        fun calcEvaluationCount(
            activeEntity: ActiveEntity?,
            activeType: Int?,
            evationId: String?,
            courseId: String?,
            classId: String?,
            hourList: List<ClassHourInfo>?
        ): Int {
            var count = 0

            if (activeEntity?.activeMode == 2) {
                return Int.MAX_VALUE
            }

            if (activeType == 4 || activeType == 1) {
                // Only courseTableType 3 passes the class on; otherwise the grade check in
                // filterEObjectsByClass is skipped.
                val filterClassId = if (activeEntity?.courseTableType == 3) classId else null
                val filterEObjs = findUserEObjects(activeEntity, activeType, evationId, courseId, filterClassId)

                val weekNum = getCurrentWeekNumber(activeEntity)
                val termWeekNum = getTermWeekNumber(activeEntity)

                // xzcslx 2 counts over the whole term and 3 counts up to the current week; any
                // other value ends the loop with no limit.
                filterEObjs?.forEach { eObject ->
                    when (eObject.xzcslx) {
                        // activeType 1 takes the object's pjcs once; activeType 4 sums the
                        // per-role limitCount instead.
                        2 -> if (activeType != null && activeType == 1) {
                            count += eObject.pjcs
                        } else {
                            eObject.roleOrCourse?.forEach { course ->
                                if (activeEntity?.courseTableType == 3) {
                                    // For each grade in the comma-separated gradeNumbers that has
                                    // a ClassHourInfo, adds limitCount times the term's lesson
                                    // count; with limitCount 2, termWeekNum 5 and lessons 2 and 3,
                                    // that is 2 * 12 = 24 per grade.
                                    eObject.gradeNumbers.split(",").forEach { gradeNum ->
                                        hourList?.find { it.gradeNum.toString() == gradeNum }?.let { classHour ->
                                            count += course.limitCount * calcLessonCount(
                                                termWeekNum,
                                                classHour.singularLesson,
                                                classHour.evenLesson
                                            )
                                        }
                                    }
                                } else {
                                    count += course.limitCount
                                }
                            }
                        }
                        // activeType 1 scales pjcs by the current week number, so pjcs 3 in week 4
                        // gives 12.
                        3 -> if (activeType != null && activeType == 1) {
                            count += eObject.pjcs * weekNum
                        } else {
                            eObject.roleOrCourse?.forEach { course ->
                                if (activeEntity?.courseTableType == 3) {
                                    eObject.gradeNumbers.split(",").forEach { gradeNum ->
                                        hourList?.find { it.gradeNum.toString() == gradeNum }?.let { classHour ->
                                            count += if (activeEntity.isAccumulativeEvaNum == 2) {
                                                if (weekNum % 2 == 1) {
                                                    course.limitCount * classHour.singularLesson
                                                } else {
                                                    course.limitCount * classHour.evenLesson
                                                }
                                            } else {
                                                course.limitCount * calcLessonCount(
                                                    weekNum,
                                                    classHour.singularLesson,
                                                    classHour.evenLesson
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Outside courseTableType 3 each role contributes limitCount
                                    // per elapsed week.
                                    count += course.limitCount * weekNum
                                }
                            }
                        }
                        else -> return Int.MAX_VALUE
                    }
                }
            }

            return count
        }

        /**
         * For a child evaluation the class list comes from getEvaClassList, so an unknown id falls
         * back to the activity's first class.
         */
        fun getFirstEvaClass(activeEntity: ActiveEntity?, evaluateId: String?): String? {
            return if (activeEntity?.id == evaluateId) {
                // An empty class list gives null.
                activeEntity?.evaClassList?.firstOrNull()
            } else {
                val evaClassList = getEvaClassList(evaluateId, activeEntity)
                return evaClassList?.firstOrNull()
            }
        }

        fun getAllCourseList(activeEntity: ActiveEntity?, evaluateId: String?): List<String>? {
            return if (activeEntity?.id == evaluateId) {
                activeEntity?.allCourse
            } else {
                activeEntity?.evaChildList?.find { it.id == evaluateId }?.allCourse
            }
        }

        /**
         * Returns the bbxz of the first report, in list order, whose bbxz is 1, 5 or 7, or -1 when
         * none is.
         */
        fun getFirstReportType(reportList: List<ReportEntity>?): Int {
            reportList?.forEach { report ->
                if (report.bbxz == 1 || report.bbxz == 5 || report.bbxz == 7) {
                    return report.bbxz
                }
            }
            return -1
        }

        /**
         * For a child evaluation this is the stage with the earliest kssj, since
         * getSortedStageList sorts it; for the activity itself it is the first stage as stored.
         */
        fun getFirstStageId(activeEntity: ActiveEntity?, evaluateId: String?): String? {
            val stageList = getSortedStageList(evaluateId, activeEntity)

            return if (!stageList.isNullOrEmpty()) {
                stageList[0].id
            } else {
                null
            }
        }

        fun containsButtonType2(buttonList: List<ButtonEntity>?): Boolean {
            return buttonList?.any { it.buttonType == 2 } ?: false
        }

        fun hasButtons(activeEntity: ActiveEntity?): Boolean {
            return containsButtonType2(activeEntity?.evaltionButtonList)
        }

        /**
         * Only activities with courseTableType 1 are checked for a buttonType 8 button; other
         * types always give false.
         */
        fun hasButtonType8InCourseTable(activeEntity: ActiveEntity?): Boolean {
            if (activeEntity?.courseTableType == 1) {
                activeEntity?.evaltionButtonList?.forEach { button ->
                    if (button.buttonType == 8) {
                        return true
                    }
                }
            }
            return false
        }

        fun isCourseType2ForObject3(activeEntity: ActiveEntity?): Boolean {
            return activeEntity?.courseTableType == 2 && activeEntity?.evaluatedObject == 3
        }

        fun isCourseType3ForObject1(activeEntity: ActiveEntity?): Boolean {
            return activeEntity?.evaluatedObject == 1 && activeEntity.courseTableType == 3
        }

        /**
         * A null or empty list, or objects without roles, give true because nothing contradicts
         * it.
         */
        fun isAllRolesDataType1(eObList: List<UserEObjectEntity>?): Boolean {
            eObList?.forEach { eObject ->
                eObject.roleOrCourse.forEach { course ->
                    if (course.dataType != 1) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * True for an empty list; every object must have exactly one role, and that role must have
         * roleType 3.
         */
        fun isAllSingleLecturerRole(eObList: List<UserEObjectEntity>): Boolean {
            eObList.forEach { eObject ->
                val roleOrCourse = eObject.roleOrCourse
                if (roleOrCourse == null || roleOrCourse.size != 1 || roleOrCourse[0].roleType != 3) {
                    return false
                }
            }
            return true
        }

        fun isActiveType1Or2Or4(activeType: Int?): Boolean {
            return activeType == 1 || activeType == 2 || activeType == 4
        }

        fun isSpecialReportModel(reportModel: Int): Boolean {
            return reportModel == 11 || reportModel == 4 || reportModel == 6 || reportModel == 8
        }

        /**
         * Maps a permission type to a grade check against the linked class: 0, 1 and 4 always
         * pass, 2 needs the teacher class's grade in grades, 3 needs a lecturer class's grade
         * there, and 5 accepts either.
         */
        fun hasGradePermission(permissionType: Int, grades: List<String>?): Boolean {
            val linkedClass = Commons.instance.getLinkedClass()
            val teacherClass = linkedClass?.teacherClass

            // True when any lecturer class's gradeNumber, as text, is in grades; a class with no
            // organisation is tested as "0".
            val orgEntity = linkedClass?.lecturerClass?.any { c ->
                val org = Commons.instance.getOrgEntityById(c)
                grades?.contains((org?.gradeNumber ?: 0).toString()) == true
            } == true

            // With grades ["3"] and a teacher class whose organisation has gradeNumber 3, this is
            // true, so permission type 2 passes.
            val teacherGrade = if (teacherClass.isNullOrEmpty()) {
                false
            } else {
                val org = Commons.instance.getOrgEntityById(teacherClass)
                grades?.contains((org?.gradeNumber ?: 0).toString()) == true
            }

            return when (permissionType) {
                0, 1 -> true
                2 -> teacherGrade
                3 -> orgEntity
                4 -> true
                5 -> orgEntity || teacherGrade
                else -> false
            }
        }


        /**
         * An activity evaluated in stages (activeMode 2) is locked while none of its stages is
         * current: it takes no further evaluation.
         */
        fun isLocked(activeEntity: ActiveEntity?): Boolean {
            // The stage lookup uses the activity's own id, so it reads the activity's own unsorted
            // stage list.
            return activeEntity?.activeMode == 2 && getCurrentStageId(activeEntity, activeEntity.id) == null
        }
    }

}
