/*
 * Turns evaluation data into display lists: question groups are flattened into one list of
 * QuestionInfo tagged with their group and evaluation object, optionally copied per course or
 * course-teacher pair, and index records are assembled into parent/child trees. The helpers live
 * in the interface's companion object, so callers reach them through EvaluationApi. The flattening
 * calls append to a caller-supplied list, and they also rewrite fields of, and reorder, the
 * question lists held by the passed entities. The tree builders attach copies from
 * EvalutionIndexInfoMapper.deepCopy tagged with the matching object's objectId, and every
 * comparator here sorts ascending by orderNubmer or pxh.
 */
package app.util

import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.QuestionEntity
import com.albevik.base.entity.evaluate.QuestionInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity

interface EvaluationApi {

    companion object EvaluationHelper {

        /**
         * Sorts ascending by orderNubmer; compareValues puts a null before any non-null value.
         * buildIndexTree uses it for each first-level index's children.
         */
        class IndexOrderComparator : Comparator<EvalutionIndexInfo> {
            override fun compare(o1: EvalutionIndexInfo, o2: EvalutionIndexInfo): Int {
                return compareValues(o1.orderNubmer, o2.orderNubmer)
            }
        }

        /**
         * Same ordering as IndexOrderComparator; buildChildIndexes uses it for the lists attached
         * below each child.
         */
        class ChildIndexOrderComparator : Comparator<EvalutionIndexInfo> {
            override fun compare(o1: EvalutionIndexInfo, o2: EvalutionIndexInfo): Int {
                return compareValues(o1.orderNubmer, o2.orderNubmer)
            }
        }

        /**
         * Sorts ascending by pxh, with null first; collectCourseQuestions uses it.
         */
        class QuestionSeqComparator : Comparator<QuestionInfo> {
            override fun compare(o1: QuestionInfo, o2: QuestionInfo): Int {
                return compareValues(o1.pxh, o2.pxh)
            }
        }

        /**
         * Matching is by exact token with no trimming, so an evaIndexStr of "q1, q2" yields " q2"
         * and does not match questionId "q2".
         */
        private fun findEObjectId(eobjs: List<UserEObjectEntity>?, questionId: String): String? {
            var objectId: String? = null
            // Returns the objectId of the first entry whose comma-separated evaIndexStr lists
            // questionId. Returns null when eobjs is null or nothing matches.
            eobjs?.let { eobj ->
                objectId = eobj.find { it.evaIndexStr.split(",").contains(questionId) }?.eObjectId
            }
            return objectId
        }

        /**
         * Orders by pxh like QuestionSeqComparator, but each comparison also stamps both elements
         * with the entity's id, name and looked-up objectId, running the lookup twice per call.
         */
        class QuestionObjectComparator(
            private val entity: QuestionEntity,
            private val eobjs: List<UserEObjectEntity>?
        ) : Comparator<QuestionInfo> {
            override fun compare(o1: QuestionInfo, o2: QuestionInfo): Int {
                o1.questionId = entity.id
                o1.questionName = entity.name
                o1.objectId = EvaluationHelper.findEObjectId(eobjs, entity.id)
                val compare1 = o1.pxh
                o2.questionId = entity.id
                o2.questionName = entity.name
                o2.objectId = EvaluationHelper.findEObjectId(eobjs, entity.id)
                return compareValues(compare1, o2.pxh)
            }
        }

        /**
         * For each entity in order, stamps its tmLis items with the entity's id, name and
         * objectId, sorts them by pxh, and appends those same instances to infoList. A null list
         * adds nothing, and entity.tmLis itself is left sorted.
         */
        fun collectQuestions(
            list: List<QuestionEntity>?,
            infoList: MutableList<QuestionInfo>,
            eobjs: List<UserEObjectEntity>?
        ) {
            list?.forEach { entity ->

                val tmLis: MutableList<QuestionInfo> = entity.tmLis
                tmLis.forEach {
                    it.questionId = entity.id
                    it.questionName = entity.name
                    it.objectId = findEObjectId(eobjs, entity.id)
                }
                if (tmLis.size > 1) {
                    tmLis.sortWith(QuestionObjectComparator(entity, eobjs))
                }
                infoList.addAll(tmLis)
            }
        }

        /**
         * 添加以课程维度的评价问题
         */
        fun collectCourseQuestions(
            questions: List<QuestionEntity>?,
            entity: CourseTableEntity?,
            infoList: MutableList<QuestionInfo>,
            eobjs: List<UserEObjectEntity>?,
            eobjType: Int
        ) {
            // Questions are stamped and sorted like in collectQuestions, and groups with a null or
            // empty tmLis are skipped. A group with courseIds yields one copied set per matching
            // schedule entry; a group without them is added once, uncopied.
            questions?.forEach { src ->

                val tmLis = src.tmLis
                if (tmLis == null || tmLis.isEmpty()) {
                    return@forEach
                }

                tmLis.forEach { tm ->
                    tm.questionId = src.id
                    tm.questionName = src.name
                    tm.objectId = findEObjectId(eobjs, src.id)
                }
                if (tmLis.size > 1) {
                    tmLis.sortWith(QuestionSeqComparator())

                }

                //不以课程或老师维度
                val courseIds = src.courseIds
                if (courseIds == null || courseIds.isEmpty()) {
                    infoList.addAll(tmLis)
                    return@forEach
                }

                // Keys already emitted for this group. With schedules (c1,t1) and (c1,t2),
                // eobjType 2 gives keys "c1-t1" and "c1-t2" and two copies; any other type gives
                // the key "c1" once, so only the t1 entry produces a copy.
                val courseIdList = ArrayList<String>()
                entity?.classScheduleList?.forEach {
                    //只筛选与课程相关
                    val courseKey = if (eobjType == 2) {
                        "${it.courseId}-${it.teacherId}"
                    } else {
                        it.courseId
                    }
                    if (courseIds.contains(it.courseId) && !courseIdList.contains(courseKey)) {
                        courseIdList.add(courseKey)
                        // Fresh copies per schedule entry keep each course's course and teacher
                        // fields apart; the stamped originals are not added on this path.
                        val copyList = tmLis.map { EvalutionIndexInfoMapper.deepCopy(it) }
                        copyList?.forEach { tm ->
                            tm.courseId = it.courseId
                            tm.courseName = it.courseName
                            tm.teacherId = it.teacherId
                            tm.teacherName = it.teacherName
                        }
                        if (copyList != null) {
                            infoList.addAll(copyList)
                        }
                    }
                }
            }
        }


        /**
         * Whether [pId] with its last "-" segment removed equals [indexId].
         */
        private fun isParentMatch(indexId: String, pId: String): Boolean {
            // For pId "a-b-c" the prefix is "a-b", so indexId "a-b" matches; a pId with no dash
            // never matches.
            if (pId.contains("-")) {
                return indexId == pId.substring(0, pId.lastIndexOf("-"))
            }
            return false
        }


        /**
         * Returns two levels below the objects. The returned list holds copies of the indexes
         * whose parentId is an object's id, grouped by object in objList order and left unsorted.
         * Each copy in turn gets a childList of copies of its own children.
         */
        fun buildChildIndexes(
            statIndexList: List<EvalutionIndexInfo>,
            objList: List<EvalutionIndexInfo>
        ): List<EvalutionIndexInfo> {
            val childIndex = ArrayList<EvalutionIndexInfo>()
            objList.forEach { obj ->
                statIndexList.forEach { index ->
                    if (obj.id == index.parentId) {
                        val copy = EvalutionIndexInfoMapper.deepCopy(index)
                        copy.objectId = obj.objectId
                        childIndex.add(copy)
                    }
                }
            }

            // Grandchildren inherit the child's objectId, which is the originating object's, and
            // are sorted by orderNubmer.
            childIndex.forEach { c ->
                val curIndexChild = ArrayList<EvalutionIndexInfo>()
                statIndexList.forEach {
                    if (c.id == it.parentId) {
                        val copy = EvalutionIndexInfoMapper.deepCopy(it)
                        copy.objectId = c.objectId
                        curIndexChild.add(copy)
                    }
                }
                if (curIndexChild.size > 1) {
                    curIndexChild.sortWith(ChildIndexOrderComparator())
                }
                c.childList = curIndexChild
            }
            return childIndex
        }


        /**
         * Example: objects "1-1" and "1-2", enabled indexes "1", then "1-1" and "1-2" with
         * parentId "1". Index "1" is the dash-parent of "1-1", so it becomes a first-level copy.
         * "1-1" and "1-2" match their object ids and are grouped under key "1". The result is
         * index "1" with children "1-1" and "1-2". Disabled indexes are ignored.
         */
        fun buildIndexTree(
            statIndexList: List<EvalutionIndexInfo>,
            objList: List<EvalutionIndexInfo>
        ): List<EvalutionIndexInfo> {

            // Direct matches grouped by parentId; insertion order matters for the fallback below.
            val eobjIndexMatchedMap =
                LinkedHashMap<String, MutableList<EvalutionIndexInfo>>()
            val eobjIndexList = mutableListOf<EvalutionIndexInfo>()

            statIndexList.forEach { index ->
                if (index.isEnable) {

                    for (obj in objList) {
                        if (obj.id == index.id) {
                            val curIndexChild =
                                eobjIndexMatchedMap[index.parentId] ?: arrayListOf()
                            if (!curIndexChild.contains(index)) {
                                val copy = EvalutionIndexInfoMapper.deepCopy(index)
                                copy.objectId = obj.objectId
                                curIndexChild.add(copy)
                            }
                            eobjIndexMatchedMap[index.parentId] = curIndexChild
                        }
                        //获取一级指标
                        if (isParentMatch(index.id, obj.id)) {
                            if (!eobjIndexList.contains(index)) {
                                val copy = EvalutionIndexInfoMapper.deepCopy(index)
                                copy.objectId = obj.objectId
                                eobjIndexList.add(copy)
                                // Once the first-level copy is added, no later object is checked
                                // against this index, including direct id matches.
                                break
                            }
                        }
                    }
                }
            }
            val indexIterator: MutableIterator<EvalutionIndexInfo> = eobjIndexList.iterator()
            if (eobjIndexList.isEmpty()) {
                // With no first-level index found, only the group inserted first is returned, or
                // an empty list.
                return eobjIndexMatchedMap.values.firstOrNull() ?: arrayListOf()
            } else {
                while (indexIterator.hasNext()) {
                    val index = indexIterator.next()
                    // The value is null when no direct match had this index as parent, so the
                    // first-level index keeps no children.
                    index.childList = eobjIndexMatchedMap[index.id]

                    if (!index.childList.isNullOrEmpty() && (index.childList?.size ?: 0) > 1) {
                        index.childList?.sortWith(IndexOrderComparator())
                    }
                }
            }

            return eobjIndexList
        }
    }
}
