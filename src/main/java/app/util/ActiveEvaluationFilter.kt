/*
 * Narrows an evaluation activity (ActiveEntity) to the evaluation objects, class ids and child
 * activities that apply to one teacher or to one class. prepareActiveEntityForTeacher and
 * prepareActiveEntityForClass choose a child or non-child builder from isChildActive, log the
 * result as JSON and sort its stages by kssj. On the teacher path, filterRelatedEobjects narrows
 * each object's roleOrCourse entries, collectEvaClasses fills a caller-supplied gradeNumbers list
 * while gathering class ids, and filterByGradeNumbers then uses those grades. On the class path,
 * buildClassIdList and filterByClassGrade use the grade of the class's org from
 * Commons.getInstance(). Grade tests compare decimal text with comma-separated entries through
 * containsGrade.
 */
package app.util

import android.util.Log
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TeacherRole
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ActiveStageEntity
import com.albevik.base.entity.evaluate.RoleOrCourse
import com.albevik.base.entity.evaluate.UserEObjectEntity

object ActiveEvaluationFilter {
    /**
     * Changes the given activeEntity in place and returns the same instance, keeping only objects
     * whose eObjectBM equals eobjCode; because Kotlin == is null-safe, a null eobjCode keeps the
     * objects whose eObjectBM is null.
     */
    fun filterByEobjCode(activeEntity: ActiveEntity, eobjCode: String?): ActiveEntity {
        Commons.getInstance().orgEntities
        val tempList = java.util.ArrayList<UserEObjectEntity>()
        for (entity in activeEntity.userEObjectList) {
            if (entity.eObjectBM == eobjCode) {
                tempList.add(entity)
            }
        }
        activeEntity.userEObjectList = tempList
        return activeEntity
    }

    fun prepareActiveEntityForTeacher(
        teacherRole: TeacherRole,
        courseEntity: CourseTableEntity?,
        activeEntity: ActiveEntity
    ): ActiveEntity {
        val orgEntities = Commons.getInstance().orgEntities
        // Only isChildActive == 1 takes the child builder; every other value, including 0, is
        // treated as a non-child activity.
        val copyActive = if (activeEntity.isChildActive == 1) {
            buildChildEntityForTeacher(teacherRole, courseEntity, activeEntity, orgEntities)
        } else {
            buildNonChildEntityForTeacher(teacherRole, courseEntity, activeEntity, orgEntities)
        }
        Log.e("Handler", Gson().toJson(copyActive))
        val stages = copyActive.actEvaStageList
        // Sorting is skipped for a null list or a single stage; compareBy orders a null kssj
        // before all others and keeps equal keys in their current order.
        if (stages != null && stages.size > 1) {
            stages.sortWith(compareBy<ActiveStageEntity> { it.kssj })
        }
        // teacherRole is set only here, after building, so the class path returns entities without
        // it.
        copyActive.teacherRole = teacherRole
        return copyActive
    }

    /**
     * Output parameters: classIds and gradeNumbers are appended to without duplicates and keep
     * first-seen order. Example: gradeNumberList ["1","3"] and an org of grade 3 with children c1,
     * c2 add 3 to gradeNumbers and c1, c2 to classIds; a null orgList or gradeNumberList adds
     * nothing.
     */
    fun collectClassIds(
        orgList: List<OrgEntity>?,
        gradeNumberList: List<String>?,
        classIds: MutableList<String>,
        gradeNumbers: MutableList<Int>
    ) {
        orgList?.forEach { org ->
            val matched = gradeNumberList?.contains(org.gradeNumber.toString()) == true
            if (!matched) return@forEach
            if (!gradeNumbers.contains(org.gradeNumber)) {
                gradeNumbers.add(org.gradeNumber)
            }
            org.chidOrgList?.forEach { child ->
                if (!classIds.contains(child.id)) {
                    classIds.add(child.id)
                }
            }
        }
    }

    fun filterByGradeNumbers(
        eobjList: List<UserEObjectEntity>?,
        gradeNumbers: List<Int>
    ): List<UserEObjectEntity>? {
        // An empty gradeNumbers means no filtering at all, not removal of every object, so an
        // activity that collected no grades keeps its full list.
        if (eobjList.isNullOrEmpty() || gradeNumbers.isEmpty()) return eobjList
        val filtered = java.util.ArrayList<UserEObjectEntity>()
        // Example: gradeNumbers [2] keeps an object whose gradeNumbers is "1, 2", because
        // containsGrade trims each entry.
        eobjList.forEach { eobj ->
            val matched = matchesAnyGrade(eobj.gradeNumbers, gradeNumbers)
            if (matched) filtered.add(eobj)
        }
        return filtered
    }

    /**
     * Objects are chosen by pJCYDXLB: 2 matches by teacher role, 1 by course, 4 by org; any other
     * value is dropped. Each kept object is a deepCopy whose roleOrCourse holds only the matching
     * entries, so the assignment does not touch the input objects.
     */
    fun filterRelatedEobjects(
        eobjList: List<UserEObjectEntity>,
        courseEntity: CourseTableEntity?,
        teacherRole: TeacherRole
    ): List<UserEObjectEntity> {
        val result = java.util.ArrayList<UserEObjectEntity>()
        eobjList.forEach { eobj ->
            when (eobj.pJCYDXLB) {
                2 -> {
                    val relatedRole = filterByTeacherRole(teacherRole, eobj.roleOrCourse)
                    val hasRole = hasMatchingRole(relatedRole, eobj.objectType)
                    if (hasRole) {
                        // The !! throws a NullPointerException if deepCopy returns null, which
                        // stops the whole filter.
                        val copy = EvalutionIndexInfoMapper.deepCopy(eobj)
                        copy!!.roleOrCourse = relatedRole
                        result.add(copy)
                    }
                }
                1 -> {
                    val relatedCourses = filterByCourse(courseEntity, eobj.roleOrCourse)
                    if (relatedCourses.isNotEmpty()) {
                        val copy = EvalutionIndexInfoMapper.deepCopy(eobj)
                        copy!!.roleOrCourse = relatedCourses
                        result.add(copy)
                    }
                }
                4 -> {
                    val relatedOrgs = filterByOrg(teacherRole, eobj.roleOrCourse, eobj.objectType)
                    if (hasMatchingRole(relatedOrgs, eobj.objectType)) {
                        val copy = EvalutionIndexInfoMapper.deepCopy(eobj)
                        copy!!.roleOrCourse = relatedOrgs
                        result.add(copy)
                    }
                }
            }
        }
        return result
    }

    /**
     * objectType 2 needs at least one entry with pJLX 2, objectType 4 needs one with pJLX 1, and
     * any other type needs only a non-empty list.
     */
    fun hasMatchingRole(relatedRole: List<RoleOrCourse>, objectType: Int): Boolean {
        return when (objectType) {
            2 -> {
                relatedRole.any { it.pJLX == 2 }
            }
            4 -> {
                relatedRole.any { it.pJLX == 1 }
            }
            else -> {
                relatedRole.isNotEmpty()
            }
        }
    }

    fun filterByCourse(
        courseEntity: CourseTableEntity?,
        roleOrCourses: List<RoleOrCourse>?
    ): List<RoleOrCourse> {
        // A null courseEntity or courseList yields an empty list, so course-based objects are
        // dropped in filterRelatedEobjects.
        val result = java.util.ArrayList<RoleOrCourse>()
        roleOrCourses?.forEach { role ->
            val matched = courseEntity?.courseList?.contains(role.roleCourseId) == true
            if (matched) result.add(role)
        }
        return result
    }

    fun filterByOrg(
        teacherRole: TeacherRole,
        roleOrCourse: List<RoleOrCourse>?,
        objectType: Int
    ): List<RoleOrCourse> {
        val result = java.util.ArrayList<RoleOrCourse>()
        roleOrCourse?.forEach { role ->
            val relatedOrg = teacherRole.isRelatedOrg(role.roleCourseId, role.orgEvaType, objectType)
            if (relatedOrg) result.add(role)
        }
        return result
    }

    fun filterByTeacherRole(
        teacherRole: TeacherRole,
        roleOrCourses: List<RoleOrCourse>?
    ): List<RoleOrCourse> {
        val result = java.util.ArrayList<RoleOrCourse>()
        roleOrCourses?.forEach { role ->
            val relatedRole = teacherRole.isRelatedRoles(role.roleCourseId)
            // Entries with pJLX 2 are kept even when unrelated to the teacher, so an objectType 2
            // object with any pJLX 2 entry always passes hasMatchingRole.
            if (relatedRole || role.pJLX == 2) {
                result.add(role)
            }
        }
        return result
    }

    /**
     * Returns class ids and, as a side effect, appends the grades of the matched classes to
     * gradeNumbers. Only objectType 4 objects contribute. The activity-level fields
     * evaluatedObject, courseTableType and allCourse are read from activeEntity even when a
     * child's objects are passed.
     */
    fun collectEvaClasses(
        teacherRole: TeacherRole,
        courseEntity: CourseTableEntity?,
        orgEntities: List<OrgEntity>?,
        userEObjectList: List<UserEObjectEntity>,
        gradeNumberList: List<String>?,
        gradeNumbers: MutableList<Int>,
        activeEntity: ActiveEntity
    ): List<String> {
        val evaClassList = java.util.ArrayList<String>()
        // With evaluatedObject 2 nothing is collected and gradeNumbers stays empty, so
        // filterByGradeNumbers later leaves the object list unchanged.
        if (activeEntity.evaluatedObject == 2) return evaClassList

        userEObjectList.forEach { eobj ->
            if (eobj.objectType != 4) return@forEach
            when (eobj.pJCYDXLB) {
                2 -> {
                    eobj.roleOrCourse?.forEach { roleOrCourse ->
                        when (roleOrCourse.roleType) {
                            // roleType 1 takes the teacher's classTeacher class ids; 3 takes the
                            // classes of the course schedule; other role types add every class of
                            // the object's grades.
                            1 -> {
                                teacherRole.classTeacher?.forEach { clzId ->
                                    val org = Commons.getInstance().getOrgEntityById(clzId)
                                    val gradeNumber = org?.gradeNumber
                                    // A class id that resolves to no org gives the text "null" as
                                    // its grade. It matches only if that text is one of
                                    // eobj.gradeNumbers.
                                    val matched = containsGrade(eobj.gradeNumbers, gradeNumber)
                                    // This skips only the current class id, not the remaining ones
                                    // or the current object.
                                    if (!matched) return@forEach
                                    if (!evaClassList.contains(clzId)) {
                                        evaClassList.add(clzId)
                                    }
                                    if (gradeNumber != null && !gradeNumbers.contains(gradeNumber)) {
                                        gradeNumbers.add(gradeNumber)
                                    }
                                }
                            }
                            3 -> {
                                courseEntity?.classScheduleList?.forEach { schedule ->
                                    val org = Commons.getInstance().getOrgEntityById(schedule.classId)
                                    val gradeNumber = org?.gradeNumber
                                    val matched = containsGrade(eobj.gradeNumbers, gradeNumber)
                                    if (!matched) return@forEach
                                    if (!evaClassList.contains(schedule.classId)) {
                                        evaClassList.add(schedule.classId)
                                    }
                                    if (gradeNumber != null && !gradeNumbers.contains(gradeNumber)) {
                                        gradeNumbers.add(gradeNumber)
                                    }
                                }
                            }
                            else -> {
                                // Example: gradeNumbers "1,3" becomes ["1","3"]; entries are not
                                // trimmed, so "1, 3" yields " 3", which collectClassIds does not
                                // match.
                                val gradeNumberList = eobj.gradeNumbers.split(",")
                                collectClassIds(orgEntities, gradeNumberList, evaClassList, gradeNumbers)
                            }
                        }
                    }
                }
                1 -> {
                    courseEntity?.classScheduleList?.forEach { schedule ->
                        val org = Commons.getInstance().getOrgEntityById(schedule.classId)
                        val gradeNumber = org?.gradeNumber
                        // courseTableType 1 accepts every scheduled class; any other value
                        // requires the scheduled courseId to be listed in allCourse.
                        val matchedCourse = activeEntity.courseTableType == 1 || activeEntity.allCourse.contains(schedule.courseId)
                        val matchedGrade = containsGrade(eobj.gradeNumbers, gradeNumber)
                        if (!matchedCourse || !matchedGrade) return@forEach
                        if (!evaClassList.contains(schedule.classId)) {
                            evaClassList.add(schedule.classId)
                        }
                        if (gradeNumber != null && !gradeNumbers.contains(gradeNumber)) {
                            gradeNumbers.add(gradeNumber)
                        }
                    }
                }
                else -> {
                    val gradeNumberList = eobj.gradeNumbers.split(",")
                    collectClassIds(orgEntities, gradeNumberList, evaClassList, gradeNumbers)
                }
            }
        }
        return evaClassList
    }

    /**
     * Objects are narrowed first because collectEvaClasses reads the narrowed
     * copyActive.userEObjectList; reversing the order would gather classes from objects the
     * teacher does not relate to.
     */
    fun buildNonChildEntityForTeacher(
        teacherRole: TeacherRole,
        courseEntity: CourseTableEntity?,
        activeEntity: ActiveEntity,
        orgEntities: List<OrgEntity>?
    ): ActiveEntity {
        val copyActive: ActiveEntity = EvalutionIndexInfoMapper.deepCopy(activeEntity)

        val relativeEobj = filterRelatedEobjects(activeEntity.userEObjectList, courseEntity, teacherRole)
        copyActive.userEObjectList = relativeEobj
        val gradeNumbers = java.util.ArrayList<Int>()
        val evaClassList = collectEvaClasses(
            teacherRole,
            courseEntity,
            orgEntities,
            copyActive.userEObjectList,
            activeEntity.gradeNumber,
            gradeNumbers,
            activeEntity
        )
        copyActive.evaClassList = evaClassList

        // Without any class, a non-2 evaluatedObject clears the object list; filterByGradeNumbers
        // then returns that null unchanged.
        if (activeEntity.evaluatedObject != 2 &&
            copyActive.evaClassList.isNullOrEmpty()
        ) {
            copyActive.userEObjectList = null
        }

        // Example: collected grades [3] keep only objects whose gradeNumbers text lists 3; objects
        // of other grades are dropped even if their roles matched.
        copyActive.userEObjectList = filterByGradeNumbers(copyActive.userEObjectList, gradeNumbers)

        return copyActive
    }

    fun prepareActiveEntityForClass(classId: String?, activeEntity: ActiveEntity): ActiveEntity {
        val copyActive = if (activeEntity.isChildActive == 1) {
            buildChildEntityForClass(classId, activeEntity)
        } else {
            buildNonChildEntityForClass(classId, activeEntity)
        }
        Log.e("Handler", Gson().toJson(copyActive))
        val stages = copyActive.actEvaStageList
        if (stages != null && stages.size > 1) {
            stages.sortWith(compareBy<ActiveStageEntity> { it.kssj })
        }
        return copyActive
    }

    /**
     * A null classId, or an org that cannot be found, adds nothing unless gradeNumberList contains
     * the text "null", and even then the let skips a null classId. The grade text is compared
     * exactly, without trimming.
     */
    fun buildClassIdList(
        classId: String?,
        evaluatedObject: Int,
        gradeNumberList: List<String>?
    ): List<String> {
        val evaClassList = java.util.ArrayList<String>()
        if (evaluatedObject == 2) return evaClassList

        val matched = gradeNumberList?.contains(
            Commons.getInstance().getOrgEntityById(classId)?.gradeNumber.toString()
        ) == true

        if (matched) {
            classId?.let { evaClassList.add(it) }
        }
        return evaClassList
    }

    /**
     * Returns an empty list, never null, for a null eobjList; the class's org is looked up again
     * for every object.
     */
    fun filterByClassGrade(
        eobjList: List<UserEObjectEntity>?,
        classId: String?,
        evaluatedObject: Int
    ): List<UserEObjectEntity> {
        val filtered = java.util.ArrayList<UserEObjectEntity>()

        // The grade is looked up among the comma-separated entries of eobj.gradeNumbers.
        // evaluatedObject 1 keeps non-type-4 objects, 2 keeps only type 4, and any other value
        // keeps nothing.
        eobjList?.forEach { eobj ->
            val matched = containsGrade(
                eobj.gradeNumbers,
                Commons.getInstance().getOrgEntityById(classId)?.gradeNumber
            )
            if (matched) {
                val typeValid = when (evaluatedObject) {
                    1 -> eobj.objectType != 4
                    2 -> eobj.objectType == 4
                    else -> false
                }
                if (typeValid) {
                    filtered.add(eobj)
                }
            }
        }
        return filtered
    }

    /**
     * Net effect: the object list becomes null only when evaluatedObject is not 2 and the class's
     * grade is missing from the activity's grades; otherwise it is filtered by that grade and by
     * object type.
     */
    fun buildNonChildEntityForClass(classId: String?, activeEntity: ActiveEntity): ActiveEntity {
        val copyActive = EvalutionIndexInfoMapper.deepCopy(activeEntity)

        copyActive.evaClassList = buildClassIdList(classId, activeEntity.evaluatedObject, activeEntity.gradeNumber)

        if (copyActive.evaClassList.isNullOrEmpty()) {
            if (activeEntity.evaluatedObject != 2) {
                copyActive.userEObjectList = null
            } else {
                // With evaluatedObject 2 the class list is always empty, so this branch keeps the
                // objectType 4 objects of the class's grade.
                copyActive.userEObjectList = filterByClassGrade(
                    activeEntity.userEObjectList, classId, activeEntity.evaluatedObject
                )
            }
        } else {
            copyActive.userEObjectList = filterByClassGrade(
                activeEntity.userEObjectList, classId, activeEntity.evaluatedObject
            )
        }

        return copyActive
    }

    /**
     * Each child is handled like a non-child activity, with its own grade list; children for which
     * EvaluateHelper.isNotBeforeNow(beginTime) is false are skipped entirely.
     */
    fun buildChildEntityForTeacher(
        teacherRole: TeacherRole,
        courseEntity: CourseTableEntity?,
        activeEntity: ActiveEntity,
        orgEntities: List<OrgEntity>?
    ): ActiveEntity {
        val childList = activeEntity.evaChildList
        val copyActive = EvalutionIndexInfoMapper.deepCopy(activeEntity)

        val copyChildList = java.util.ArrayList<ActiveChildEntity>()
        val copyReportTitles = java.util.ArrayList<ActiveChildEntity>()
        childList?.forEach { child ->

            val notBeforeNow = EvaluateHelper.isNotBeforeNow(child.beginTime)
            if (!notBeforeNow) return@forEach

            val childCopy = EvalutionIndexInfoMapper.deepCopy(child)
            // The child's narrowed objects feed collectEvaClasses, while evaluatedObject,
            // courseTableType and allCourse still come from the parent activity.
            val relativeEobj = filterRelatedEobjects(childCopy.userEObjectList, courseEntity, teacherRole)
            childCopy.userEObjectList = relativeEobj
            val gradeNumbers = java.util.ArrayList<Int>()
            val evaClassList = collectEvaClasses(
                teacherRole,
                courseEntity,
                orgEntities,
                childCopy.userEObjectList,
                childCopy.gradeNumber,
                gradeNumbers,
                activeEntity
            )
            childCopy.evaClassList = evaClassList

            if (activeEntity.evaluatedObject != 2 &&
                childCopy.evaClassList.isNullOrEmpty()
            ) {
                childCopy.userEObjectList = null
            }

            childCopy.userEObjectList = filterByGradeNumbers(childCopy.userEObjectList, gradeNumbers)

            // A child left with no objects is dropped from evaChildList.
            if (!childCopy.userEObjectList.isNullOrEmpty()) {
                copyChildList.add(childCopy)
            }
            // A report title is added for every child that passed the time check, even one dropped
            // above. Example: two such children, one with no objects, give one evaChildList entry
            // and two reportTitleChildList entries.
            ActiveChildEntity().apply {
                id = child.id
                name = child.name
                gradeNumber = child.gradeNumber
                copyReportTitles.add(this)
            }
        }

        copyActive.evaChildList = copyChildList
        copyActive.reportTitleChildList = copyReportTitles

        return copyActive
    }

    /**
     * Unlike the teacher path, this sets no reportTitleChildList.
     */
    fun buildChildEntityForClass(classId: String?, activeEntity: ActiveEntity): ActiveEntity {
        val childList = activeEntity.evaChildList

        val copyActive = EvalutionIndexInfoMapper.deepCopy(activeEntity)

        val copyChildList = java.util.ArrayList<ActiveChildEntity>()
        childList?.forEach { child ->

            val notBeforeNow = EvaluateHelper.isNotBeforeNow(child.beginTime)
            if (!notBeforeNow) return@forEach

            val childCopy = EvalutionIndexInfoMapper.deepCopy(child)

            childCopy.evaClassList = buildClassIdList(classId, activeEntity.evaluatedObject, child.gradeNumber)
            childCopy.userEObjectList = filterByClassGrade(child.userEObjectList, classId, activeEntity.evaluatedObject)

            // A child is kept when evaluatedObject is 2 or its class list contains classId, and it
            // still has objects; for evaluatedObject 2 the class list is empty, so only the object
            // filter decides.
            if (!(activeEntity.evaluatedObject != 2 &&
                        !childCopy.evaClassList.contains(classId))
            ) {
                if (!childCopy.userEObjectList.isNullOrEmpty()) {
                    copyChildList.add(childCopy)
                }
            }
        }

        copyActive.evaChildList = copyChildList

        return copyActive
    }

    fun matchesAnyGrade(raw: String?, gradeNumbers: List<Int>): Boolean {
        // Returns false for a null raw or an empty gradeNumbers. Each grade matches when its
        // decimal text equals one of the comma-separated entries in raw.
        gradeNumbers.forEach { grade ->
            val matched = containsGrade(raw, grade)
            // Stops at the first match. Example: raw "1,2" with grades [3, 2] fails on 3 and
            // returns true on 2.
            if (matched) return true
        }
        return false
    }

    /** Whether the grade's decimal text is one of the comma-separated entries of raw; false for a null raw. */
    fun containsGrade(raw: String?, grade: Int?): Boolean {
        // A null grade becomes the text "null". Each entry is trimmed before comparison, so raw "
        // 2 ,5" with grade 2 matches.
        val text = grade.toString()
        return raw?.split(",")?.any { it.trim() == text } == true
    }
}
