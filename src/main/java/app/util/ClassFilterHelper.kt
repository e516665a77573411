/*
 * Builds grade-to-class trees, keeping only the classes allowed by a permission type, a user's
 * linked classes or an evaluation rule's class and grade lists. The find methods work out which id
 * list applies, from the rule itself or its matching child rule. Each builder then reads the org
 * list from Commons, filters each grade's children and adds a clone of the grade that carries only
 * the kept children. A grade with no kept children is dropped, except under permission 1 and in
 * the empty-list case of collectOrgsForEvaluation. The collect methods append to the caller's list
 * without clearing it, so their results land on top of whatever that list already holds.
 */
package app.util

import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.ActiveEntity

/**
 * 班级组织架构过滤工具类
 * 负责根据用户权限筛选可用的班级和年级组织
 *
 * 核心逻辑说明：
 * 1. 组织结构 = 年级 -> 班级列表 (树形结构)
 * 2. 权限类型决定了用户能看到哪些班级：
 *    - 1：所有班级
 *    - 2：自己负责的班级(isLeader)
 *    - 3：自己教授的班级(isLecturer)
 *    - 4：规则评估配置的班级(evaClassList)
 *    - 5：自己负责或教授的班级(isLecturerOrLeader)
 * 3. 年级过滤：先按权限过滤班级，再只保留有班级的年级节点
 */
@Suppress("unused")
class ClassFilterHelper {
    companion object Filter {
        /**
         * 查找规则评估中匹配的班级ID列表
         *
         * 核心逻辑：
         * 1. 若子规则ID匹配入参 → 返回该子规则的班级列表（可能为 null）
         * 2. 若子规则都不匹配 → 返回当前规则班级列表（兜底）
         *
         * @param activeEntity 规则评估实体
         * @param evationId 规则评估ID（可能是当前规则或子规则）
         * @return 班级ID列表
         */
        fun findEvaClassList(
            activeEntity: ActiveEntity?,
            evationId: String?
        ): List<String>? {
            // Looks only at child rules and never compares activeEntity.id. It returns the first
            // matching child's list even when that list is null: a child "c1" with no classes and
            // evationId "c1" gives null, where findEvaClassListForTarget would fall back to the
            // parent's list.
            val evaChildList = activeEntity?.evaChildList
            if (evaChildList != null) {
                // 在子规则中查找：当前 evationId 可能是子规则ID
                for (childEntity in evaChildList) {
                    if (childEntity.id == evationId) return childEntity.evaClassList
                }
            }
            // 兜底：使用当前规则的班级列表
            return activeEntity?.evaClassList
        }

        /**
         * 查找规则评估中匹配的班级ID列表（用于权限过滤）
         *
         * 核心逻辑：
         * 1. 若当前规则ID匹配入参 → 返回当前规则的班级列表
         * 2. 若子规则ID匹配入参且子规则有班级 → 返回子规则的班级列表
         * 3. 否则 → 返回当前规则的班级列表
         *
         * @param activeEntity 规则评估实体
         * @param evationId 规则评估ID（可能是当前规则或子规则）
         * @return 匹配的班级ID列表
         */
        fun findEvaClassListForTarget(
            activeEntity: ActiveEntity?,
            evationId: String?
        ): List<String>? {
            // When activeEntity and evationId are both null, the first branch matches and null
            // comes back. The elvis falls back to the parent's list both when no child matches and
            // when the matched child's list is null.
            return when {
                // 直接匹配主规则ID
                activeEntity?.id == evationId -> {
                    activeEntity?.evaClassList
                }
                // 匹配子规则ID，若子规则无班级则使用主规则的班级列表
                else -> activeEntity?.evaChildList?.firstOrNull { it.id == evationId }?.evaClassList
                    ?: activeEntity?.evaClassList
            }
        }

        /**
         * 根据评估ID查找匹配的年级ID列表
         *
         * 核心逻辑：
         * 1. 若当前规则ID匹配入参 → 返回当前规则的年级列表
         * 2. 若子规则ID匹配入参且子规则有年级 → 返回子规则的年级列表
         * 3. 否则 → 返回主规则的年级列表（fallback）
         *
         * @param activeEntity 规则评估实体，包含 id 和 gradeNumber
         * @param evationId 要查找的评估ID（可能是当前规则ID或子规则ID）
         * @return 匹配的年级ID列表，找不到时返回主规则的年级列表
         */
        fun findGradeNumbers(
            activeEntity: ActiveEntity?,
            evationId: String?
        ): List<String>? {
            // Resolves the same way as findEvaClassListForTarget, but over gradeNumber. With no
            // matching child, or a matching child whose gradeNumber is null, the parent's grades
            // are used.
            return when {
                // 直接匹配当前规则ID，使用当前规则的年级列表
                activeEntity?.id == evationId -> {
                    activeEntity?.gradeNumber
                }
                // 在子规则列表中查找匹配的ID，使用子规则的年级列表，找不到时使用主规则的年级列表
                else -> activeEntity?.evaChildList?.firstOrNull { it.id == evationId }?.gradeNumber
                    ?: activeEntity?.gradeNumber
            }
        }

        /**
         * 创建列表的浅拷贝
         */
        fun copyList(classList: List<String>?): List<String> {
            // A null input gives a new empty list. Otherwise the new list holds the same element
            // references in the same order, so later changes to the source list do not reach it.
            return mutableListOf<String>().apply {
                classList?.forEach { add(it) }
            }
        }

        /**
         * 获取有上课班级的组织列表
         *
         * 功能：
         * 1. 获取用户的上课班级ID列表
         * 2. 遍历所有组织及班级，筛选出有上课班级权限的项
         * 3. 仅保留有权限的班级节点
         *
         * @param userId 用户ID，默认为当前登录用户ID
         * @param termId 学期ID，默认为当前学期ID
         * @return 过滤后的组织列表，每个组织仅包含有权限的班级
         */
        fun getLecturerOrgs(
            userId: String? = Commons.getInstance().userBean?.userId,
            termId: String? = Commons.getInstance().getTermId()
        ): MutableList<OrgEntity>? {
            // Default arguments are evaluated at each call, so omitted ones take the user and term
            // current at that moment.
            val gradeList = mutableListOf<OrgEntity>()

            // 获取用户班级关系
            val linkedClass = Commons.getInstance().getLinkedClass(userId, termId)

            // 获取所有组织/班级信息
            val orgList = Commons.getInstance().getOrgEntities()

            // 上课班级ID列表（无数据时为空列表）
            val lecturerClassIds = linkedClass?.lecturerClass ?: mutableListOf()

            // 遍历所有组织，筛选出有上课班级权限的班级
            for (org in orgList) {
                // The kept children are the original class objects; only the grade node is cloned,
                // and its child list is replaced with these.
                val peixunOrgChildList = mutableListOf<OrgEntity>()
                org.chidOrgList.forEach {
                    // 只添加存在于上课班级列表中的班级
                    if (lecturerClassIds.contains(it.id)) {
                        peixunOrgChildList.add(it)
                    }
                }
                // 如果该组织下有有权限的班级，则保留
                if (peixunOrgChildList.isNotEmpty()) {
                    val clonedOrgEntity = EvalutionIndexInfoMapper.cloneOrg(org)
                    clonedOrgEntity?.chidOrgList = peixunOrgChildList
                    gradeList.add(clonedOrgEntity)
                }
            }
            return gradeList
        }

        /**
         * 根据班级ID列表获取有效的组织架构
         *
         * 功能：
         * 1. 根据传入的班级ID列表筛选组织
         * 2. 仅保留在班级ID列表中的班级
         * 3. 如果班级ID列表为空，返回空列表
         *
         * @param classIds 班级ID列表，空列表时返回空结果
         * @return 过滤后的组织列表
         */
        fun getOrgsForClassIds(classIds: List<String>?): MutableList<OrgEntity> {
            val gradeList = mutableListOf<OrgEntity>()
            // Null or empty ids return before the org entities are read. The result follows
            // getOrgEntities order, with no sorting.
            if (classIds.isNullOrEmpty()) return gradeList

            for (org in Commons.getInstance().getOrgEntities()) {
                val peixunOrgChildList = mutableListOf<OrgEntity>()
                org.chidOrgList.forEach {
                    if (classIds.contains(it.id)) {
                        peixunOrgChildList.add(it)
                    }
                }
                if (peixunOrgChildList.isNotEmpty()) {
                    val clonedOrgEntity = EvalutionIndexInfoMapper.cloneOrg(org)
                    clonedOrgEntity?.chidOrgList = peixunOrgChildList
                    gradeList.add(clonedOrgEntity)
                }
            }
            return gradeList
        }

        /**
         * 收集年级组织列表
         * 根据组织列表和权限类型，筛选出符合条件的年级及班级
         *
         * 处理流程：
         * 1. 按 gradeNumber 排序组织列表
         * 2. 过滤年级编号：只保留在 gradeNumber 列表中的年级
         * 3. 对每个符合条件的年级：
         *    a. 按 gradeNumber 排序其下的班级
         *    b. 根据权限类型过滤班级
         *    c. 如果有班级符合权限，则保留该年级节点（只包含过滤后的班级）
         *
         * 与其他方法的区别：
         * - collectGradeOrgs：会先过滤年级编号，只收集特定年级
         * - collectOrgsByPermission：不过滤年级，收集所有年级
         * - collectOrgsForEvaluation：按规则评估的班级列表过滤
         *
         * @param permissionType 权限类型(1-5)
         * @param activeEntity 规则评估实体，用于获取年级和班级配置
         * @param gradeList 结果存储列表
         * @param evationId 规则评估ID，用于查找对应的年级和班级配置
         */
        fun collectGradeOrgs(
            permissionType: Int,
            activeEntity: ActiveEntity?,
            gradeList: MutableList<OrgEntity>,
            evationId: String?
        ) {
            val orgList = Commons.getInstance().getOrgEntities()
            // A null grade list makes the != true test below skip every grade, so nothing is
            // added.
            val gradeNumberList = findGradeNumbers(activeEntity, evationId)
            val linkedClass = Commons.getInstance().getLinkedClass()

            // 按年级编号排序
            if (orgList.size > 1) orgList.sortWith(OrgGradeComparator())

            for (org in orgList) {
                // 只处理在指定年级列表中的年级
                if (gradeNumberList?.contains(org.gradeNumber.toString()) != true) continue

                val clonedOrgEntity = EvalutionIndexInfoMapper.cloneOrg(org)
                // Children come from childCloneList rather than chidOrgList, and are sorted in
                // place when there are two or more.
                val orgChildList = org.childCloneList

                // 按年级编号排序班级
                if (!orgChildList.isNullOrEmpty() && orgChildList.size > 1) {
                    orgChildList.sortWith(ChildGradeComparator())
                }

                // 根据权限类型处理班级列表
                when (permissionType) {
                    // Permission 1 keeps the grade even when its child list is empty or null.
                    1 -> {
                        // 所有班级
                        clonedOrgEntity.chidOrgList = orgChildList
                        gradeList.add(clonedOrgEntity)
                    }
                    2, 3, 4, 5 -> {
                        // 权限4需要规则评估的班级列表，其他权限直接过滤
                        val evaClassList = if (permissionType == 4) {
                            Filter.findEvaClassListForTarget(activeEntity, evationId)
                        } else null

                        // filterTo builds a fresh list and leaves the sorted childCloneList whole.
                        // With permission 3 and children A and B, where only B is a lecturer
                        // class, the clone gets [B] and the grade is kept.
                        val peixunOrgChildList = orgChildList.filterTo(mutableListOf()) { child ->
                            isPermitted(permissionType, linkedClass, evaClassList, child.id)
                        }
                        if (peixunOrgChildList.isNotEmpty()) {
                            clonedOrgEntity.chidOrgList = peixunOrgChildList
                            gradeList.add(clonedOrgEntity)
                        }
                    }
                    else -> {
                        // 无效权限类型，不添加
                    }
                }
            }
        }

        // 权限检查辅助方法，根据权限类型判断班级ID是否有权限
        private fun isPermitted(
            permissionType: Int,
            linkedClass: LinkedClassEntity?,
            evaClassList: List<String>?,
            classId: String
        ): Boolean {
            // Each == true comparison turns a null linkedClass or evaluation list into false, so
            // missing data denies the class instead of throwing.
            return when (permissionType) {
                2 -> linkedClass?.isLeader(classId) == true
                3 -> linkedClass?.isLecturer(classId) == true
                4 -> evaClassList?.contains(classId) == true
                5 -> linkedClass?.isLecturerOrLeader(classId) == true
                else -> false
            }
        }

        /**
         * 年级编号比较器（年级级别）
         * 比较 OrgEntity 的 gradeNumber 字段
         */
        private class OrgGradeComparator : Comparator<OrgEntity> {
            override fun compare(o1: OrgEntity, o2: OrgEntity): Int {
                // compareValues puts a null gradeNumber before any non-null value and gives 0 for
                // equal values, so grades come out in ascending gradeNumber order.
                return compareValues(o1.gradeNumber, o2.gradeNumber)
            }
        }

        /**
         * 年级编号比较器（班级级别）
         * 比较班级 OrgEntity 的 gradeNumber 字段
         */
        private class ChildGradeComparator : Comparator<OrgEntity> {
            override fun compare(o1: OrgEntity, o2: OrgEntity): Int {
                // Orders classes within a grade by their own gradeNumber, with nulls first.
                return compareValues(o1.gradeNumber, o2.gradeNumber)
            }
        }

        /**
         * 年级排序比较器（用于不筛选年级的场景）
         * 比较 OrgEntity 的 gradeNumber 字段
         */
        private class OrgSortComparator : Comparator<OrgEntity> {
            override fun compare(o1: OrgEntity, o2: OrgEntity): Int {
                return compareValues(o1.gradeNumber, o2.gradeNumber)
            }
        }

        /**
         * 班级排序比较器（用于不筛选年级的场景）
         * 比较班级 OrgEntity 的 gradeNumber 字段
         */
        private class ChildSortComparator : Comparator<OrgEntity> {
            override fun compare(o1: OrgEntity, o2: OrgEntity): Int {
                return compareValues(o1.gradeNumber, o2.gradeNumber)
            }
        }

        /**
         * 根据权限类型收集组织列表（不筛选年级）
         *
         * 功能：
         * 1. 遍历所有年级（不依赖 gradeNumber 过滤）
         * 2. 对每个年级下的班级进行权限过滤
         * 3. 权限为1时直接使用所有班级
         * 4. 权限2、3、5根据 LinkedClassEntity 进行过滤
         *
         * 与其他方法的区别：
         * - collectGradeOrgs：会先过滤年级编号，只收集特定年级
         * - collectOrgsByPermission：不过滤年级，收集所有年级
         *
         * @param permissionType 权限类型(1-5)
         * @param gradeList 结果存储列表
         */
        fun collectOrgsByPermission(permissionType: Int, gradeList: MutableList<OrgEntity>) {
            // Unlike collectGradeOrgs, this visits every grade whatever its gradeNumber.
            val orgList = Commons.getInstance().getOrgEntities()
            val linkedClass = Commons.getInstance().getLinkedClass()

            // 按年级编号排序
            if (orgList.size > 1) orgList.sortWith(OrgSortComparator())

            for (org in orgList) {
                // The clone is made before filtering and is dropped when no class passes.
                val clonedOrgEntity = EvalutionIndexInfoMapper.cloneOrg(org)
                val orgChildList = org.childCloneList

                // 按年级编号排序班级
                if (!orgChildList.isNullOrEmpty() && orgChildList.size > 1) {
                    orgChildList.sortWith(ChildSortComparator())
                }

                when (permissionType) {
                    1 -> {
                        // 所有班级
                        clonedOrgEntity.chidOrgList = orgChildList
                        gradeList.add(clonedOrgEntity)
                    }
                    // isPermitted receives null for the evaluation list here, so permission 4
                    // admits no class and adds no grade.
                    2, 3, 4, 5 -> {
                        // 按权限过滤班级
                        val peixunOrgChildList = orgChildList.filterTo(mutableListOf()) { child ->
                            isPermitted(permissionType, linkedClass, null, child.id)
                        }
                        if (peixunOrgChildList.isNotEmpty()) {
                            clonedOrgEntity.chidOrgList = peixunOrgChildList
                            gradeList.add(clonedOrgEntity)
                        }
                    }
                    else -> {
                        // 无效权限类型，不添加
                    }
                }
            }
        }

        /**
         * 获取可用于规则评估的组织班级列表
         *
         * 功能说明：
         * 1. 获取规则评估配置的班级ID列表（evaClassList）
         * 2. 遍历所有组织及班级，筛选出在班级ID列表中的班级
         * 3. 仅保留有评估班级的年级节点
         * 4. 如果班级ID列表为空，则直接返回原组织列表
         *
         * 核心逻辑：
         * - evaClassList 来自 ActiveEntity 或匹配的子规则的 evaClassList 字段
         * - 若 evaClassList 为空，返回原组织列表
         * - 若 evaClassList 有值，仅返回其中的班级节点
         *
         * @param gradeList 结果存储列表
         * @param activeEntity 规则评估实体
         * @param evationId 规则评估ID
         */
        fun collectOrgsForEvaluation(
            gradeList: MutableList<OrgEntity>,
            activeEntity: ActiveEntity?,
            evationId: String?
        ) {
            val orgList = Commons.getInstance().getOrgEntities()
            // copyList turns a null result from findEvaClassList into an empty list, so null and
            // empty take the same branch.
            val evaClassList = copyList(findEvaClassList(activeEntity, evationId))

            // On the empty branch the original org entities are added, not clones, with all their
            // children and in getOrgEntities order.
            if (evaClassList.isEmpty()) {
                // evaClassList 为空，直接使用原组织列表
                gradeList.addAll(orgList)
            } else {
                // 遍历所有组织，筛选出有评估班级的班级
                for (orgEntity in orgList) {
                    // Unlike the permission-based methods, this one reads chidOrgList and sorts
                    // neither grades nor classes.
                    val peixunOrgChildList = mutableListOf<OrgEntity>()
                    val clonedOrgEntity = EvalutionIndexInfoMapper.cloneOrg(orgEntity)

                    // 只添加存在于评估班级列表中的班级
                    orgEntity.chidOrgList.forEach {
                        // With evaClassList ["c2"] and a grade holding c1 and c2, the grade's
                        // clone is added carrying only [c2].
                        if (evaClassList.contains(it.id)) {
                            peixunOrgChildList.add(it)
                        }
                    }

                    // 仅当有评估班级时才保留该年级节点
                    if (peixunOrgChildList.isNotEmpty()) {
                        clonedOrgEntity.chidOrgList = peixunOrgChildList
                        gradeList.add(clonedOrgEntity)
                    }
                }
            }
        }
    }
}
