package util

import app.util.EvalutionIndexInfoMapper

/**
 * Deep copies of lists: each element copied with EvalutionIndexInfoMapper.deepCopy, so the copy
 * can change without touching the original.
 */
object DeepCopyUtil {
    @JvmStatic
    fun <T> deepCopy(list: List<T>?): MutableList<T>? = list?.mapTo(mutableListOf()) { EvalutionIndexInfoMapper.deepCopy(it) }
}
