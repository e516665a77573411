/*
 * Loads course timetables by key and term, keeps them in an in-memory map, and turns one into a
 * flat grid of cells. getCourseTable checks the map, then queries greenDAO, caching only non-null
 * results. buildCourseTable merges rows that differ only by teacher and groups them into
 * period-and-day slots of up to three week-parity variants. It then emits one cell per slot,
 * blanking any slot without a fitting, enabled, unfiltered course.
 */
package app.util

import com.banzhi.lib.utils.LogUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.WeekEntity
import com.albevik.base.greendao.CourseTableEntityDao

class CourseTableCache {
    /**
     * Keyed by key-termId; a null key or term is spelled null inside the key text.
     */
    var entityCache = linkedMapOf<String, CourseTableEntity>()

    companion object {
        val instance
            get() = SingletonHolder.sharedCache
    }

    object SingletonHolder {
        val sharedCache = CourseTableCache()

    }

    /**
     * Null results are not cached, so a missing table is queried again on every call.
     */
    fun getCourseTable(key: String?, termId: String?): CourseTableEntity? {
        if (entityCache.containsKey(key + "-" + termId)) {
            return entityCache[key + "-" + termId]
        }
        val entity = queryCourseTable(key, termId)
        entity?.let {
            entityCache[key + "-" + termId] = entity
        }
        return entity
    }

    /**
     * A null key returns null without touching the database; otherwise it expects at most one row
     * with that key.
     */
    fun queryCourseTable(key: String?, termId: String?): CourseTableEntity? {
        if (key == null) {
            return null
        }
        return CacheManager.getInstance()
            .getDaoSession()
            .courseTableEntityDao
            .queryBuilder()
            .where(CourseTableEntityDao.Properties.Key.eq(key + "-" + termId))
            .unique()
    }

    /**
     * Yields jc × week cells ordered by period, then day: with jc 2 and week 5, cells run 1:1…1:5,
     * then 2:1…2:5. Blank cells are empty CourseTableInfo objects carrying only week and num.
     */
    fun buildCourseTable(
        courseEntity: CourseTableEntity,
        classList: List<String>?,
        evaluateClass: String?,
        filterList: List<String>?
    ): List<CourseTableInfo> {
        val weekEntity = Commons.instance.getCurrentWeek()
        val data = mutableListOf<CourseTableInfo>()
        val tempList = linkedMapOf<String, Array<CourseTableInfo?>?>()
        val xq = courseEntity.week
        val jc = courseEntity.jc
        val courseList = courseEntity.classScheduleList
        // Slots are keyed num:week; kklx 1, 2 and 3 fill index 0, 1 and 2, so kklx must be 1..3. A
        // later row with the same slot and kklx replaces an earlier one.
        for (tableInfo in mergeTeacherEntries(courseList)) {
            val temp = "${tableInfo.num}:${tableInfo.week}"
            val kklx = tableInfo.kklx
            // Renames the row in place, adding a suffix for kklx 2 and 3.
            val name = if (kklx == 2) {
                tableInfo.courseName + "-单周"
            } else if (kklx == 3) {
                tableInfo.courseName + "-双周"
            } else {
                tableInfo.courseName
            }
            tableInfo.courseName = name
            if (tempList.containsKey(temp)) {
                val arr = tempList[temp]
                arr?.let {
                    arr[kklx - 1] = tableInfo
                }
                tempList[temp] = arr
            } else {
                val arr = arrayOfNulls<CourseTableInfo>(3)
                arr[kklx - 1] = tableInfo
                tempList[temp] = arr
            }

        }
        for (num in 1..jc) {
            LogUtils.e("num=>${num}")
            for (index in 1..xq) {
                LogUtils.e("week=>${index}")
                val key = "${num}:${index}"
                if (tempList.containsKey(key)) {
                    val array = tempList[key]
                    val tmpTable = pickWeekSlot(array, weekEntity)
                    if (tmpTable == null) {
                        data.add(CourseTableInfo().also {
                            it.week = index
                            it.num = num
                        })
                        continue
                    }
                    if (!isClassEnabled(tmpTable.classId)) {
                        data.add(CourseTableInfo().also {
                            it.week = index
                            it.num = num
                        })
                        continue
                    }
                    // filterByClass never returns null, so a cell is always added here, empty when
                    // the entry was filtered out.
                    val table = filterByClass(tmpTable, classList, filterList)
                    table?.let {
                        it.week = index
                        it.num = num
                    }
                    table?.let { data.add(it) }
                } else {
                    val table = CourseTableInfo()
                    table.week = index
                    table.num = num
                    data.add(table)
                }

            }
        }

        return data
    }

    /**
     * Collapses rows sharing course, day, period and kklx into one entry that lists every teacher
     * in first-seen order. For example, two rows for course A at period 3, day 2 with T1 and T2
     * give teacherIds [T1, T2].
     */
    private fun mergeTeacherEntries(courseList: List<CourseTableInfo>): MutableList<CourseTableInfo> {
        val mergedList = mutableListOf<CourseTableInfo>()
        val tempMap = linkedMapOf<String, CourseTableInfo>()
        courseList.forEach { row ->
            val key = "${row.courseId}:${row.week}:${row.num}:${row.kklx}"
            if (tempMap.containsKey(key)) {
                val stored = tempMap[key]!!
                val teacherIds = stored.teacherIds
                teacherIds.add(row.teacherId)
                stored.teacherIds = teacherIds
                val teacherNames = stored.teacherNames
                teacherNames.add(row.teacherName)
                stored.teacherNames = teacherNames
                tempMap[key] = stored
            } else {
                val merged = EvalutionIndexInfoMapper.copy(row)
                merged.teacherIds = mutableListOf(merged.teacherId)
                merged.teacherNames = mutableListOf(merged.teacherName)
                tempMap[key] = merged
            }
        }
        for (entry in tempMap.entries) {
            mergedList.add(entry.value)
        }
        return mergedList
    }

    private fun pickWeekSlot(
        weekTables: Array<CourseTableInfo?>?,
        weekEntity: WeekEntity?
    ): CourseTableInfo? {
        var table = weekTables?.get(0)
        // A kklx 1 entry wins in every week; without a current week, no parity variant is tried.
        if (table != null || weekEntity == null) return table
        // Odd weeks take the kklx 2 variant and even weeks kklx 3: week 7 reads index 1, week 8
        // index 2.
        if (weekEntity.weekNumber % 2 == 1) {
            table = weekTables?.get(1)
        } else {
            table = weekTables?.get(2)
        }
        return table
    }

    /**
     * A non-empty classList blanks entries for other classes; a null or empty list lets every
     * class through to the course filter.
     */
    private fun filterByClass(
        tableInfo: CourseTableInfo,
        classList: List<String>?,
        subjects: List<String>?
    ): CourseTableInfo {
        if (classList != null && classList.isNotEmpty()) {
            return if (classList.contains(tableInfo.classId)) {
                filterByCourse(tableInfo, subjects)
            } else {
                CourseTableInfo()
            }
        }
        return filterByCourse(tableInfo, subjects)
    }

    private fun filterByCourse(tableInfo: CourseTableInfo, subjects: List<String>?): CourseTableInfo {
        if (subjects != null && subjects.isNotEmpty()) {
            return if (subjects.contains(tableInfo.courseId)) {
                tableInfo
            } else {
                CourseTableInfo()
            }
        }
        return tableInfo
    }

    /**
     * An unknown classId counts as disabled, which blanks the cell.
     */
    private fun isClassEnabled(classId: String?): Boolean {
        val orgEntity = Commons.instance.getOrgEntityById(classId)
        return orgEntity?.isEnable() ?: false
    }

    fun clearCache() {
        entityCache.clear()
    }

    /**
     * Writes only the in-memory map; the database is left unchanged.
     */
    fun putCourseTable(key: String?, termId: String?, entity: CourseTableEntity) {
        entityCache[key + "-" + termId] = entity
    }
}
