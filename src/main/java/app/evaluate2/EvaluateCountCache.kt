/*
 * Keeps an in-memory, process-wide tally of evaluations already made for each evaluation id and
 * activity type. It compares that tally with the limit from
 * EvaluateHelper.EvaluateRules.calcEvaluationCount to decide whether another evaluation is
 * allowed. Counts persist until clear is called.
 */
package app.evaluate2

import app.util.EvaluateHelper
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo

object EvaluateCountCache {

    @JvmField
    var counts: MutableMap<String, Int> = mutableMapOf()

    fun putCount(evaluateId: String?, activityType: Int?, count: Int) {
        counts[buildKey(evaluateId, activityType)] = count
    }

    fun getCount(evaluateId: String?, activityType: Int): Int {
        return counts[buildKey(evaluateId, activityType)] ?: 0
    }

    fun buildKey(evaluateId: String?, activityType: Int?): String {
        // The key is plain concatenation: id "abc" with type 2 gives "abc2", and a null id with
        // type 1 gives "null1".
        return "$evaluateId$activityType"
    }

    fun isAvailableForType(activityType: Int, evaluateId: String?, activeEntity: ActiveEntity?, courseId: String?, classId: String?): Boolean {
        return EvaluateHelper.EvaluateRules.calcEvaluationCount(activeEntity, activityType, evaluateId, courseId, classId, null) != Int.MAX_VALUE
    }

    fun isAvailableForInfo(info: EvaluateInfo?, activeEntity: ActiveEntity?): Boolean {
        return EvaluateHelper.EvaluateRules.calcEvaluationCount(activeEntity, info?.hdxx, info?.evationId, info?.courseId, info?.classId, info?.hourList) != Int.MAX_VALUE
    }

    /** 计算剩余可评价次数（MAX_VALUE 表示不限次数） */
    fun remainingCount(info: EvaluateInfo?, activeEntity: ActiveEntity?): Int {
        // activeMode 2 returns unlimited before any limit lookup or stored count is consulted.
        if (activeEntity?.activeMode == 2) return Int.MAX_VALUE
        val maxCount = EvaluateHelper.EvaluateRules.calcEvaluationCount(activeEntity, info?.hdxx, info?.evationId, info?.courseId, info?.classId, info?.hourList)
        val usedCount = getCount(info?.evationId, info?.hdxx ?: 0)
        // With a limit of 3 and 1 recorded, 2 remain; a stored count above the limit yields a
        // negative number.
        return if (maxCount == Int.MAX_VALUE) Int.MAX_VALUE else maxCount - usedCount
    }

    /** 是否允许评价：剩余次数 > 0；不计次的类型（上限 0 且未评过）也允许 */
    fun canEvaluate(info: EvaluateInfo?, activeEntity: ActiveEntity?): Boolean {
        val remaining = remainingCount(info, activeEntity)
        // A limit of 0 with nothing recorded allows evaluation; a limit of 2 with 2 recorded
        // leaves 0 and a non-zero count, so it is refused.
        return remaining > 0 || remaining == 0 && getCount(info?.evationId, info?.hdxx ?: 0) == 0
    }

    fun clear() {
        counts.clear()
    }
}
