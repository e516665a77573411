package app.util

import com.albevik.base.entity.evaluate.EvalutionIndexInfo

/**
 * 评估指标信息查找工具类
 * 根据指标ID从多个数据源查找对应的 EvalutionIndexInfo
 */
@Suppress("unused")
class IndexInfoHelper {
    companion object Finder {
        /**
         * 根据 ID 从列表中查找对应的 EvalutionIndexInfo
         * @param list 指标列表
         * @param indexId 指标ID
         * @return 找到的 EvalutionIndexInfo，未找到返回 null
         */
        fun findIndexInfoById(list: List<EvalutionIndexInfo>?, indexId: String?): EvalutionIndexInfo? {
            // The first match wins when ids repeat, and a null list gives null.
            return list?.firstOrNull { it.id == indexId }
        }

        /**
         * 根据 ID 从多个列表中查找对应的 EvalutionIndexInfo
         * 当 ID 长度 >= 32 时，优先在 customList 中查找，兜底在 list 中查找
         * 适用于同时存在自定义项和普通项的场景
         * @param list 普通指标列表
         * @param customList 自定义指标列表
         * @param indexId 指标ID
         * @return 找到的 EvalutionIndexInfo，未找到返回 null
         */
        @Suppress("UNUSED")
        fun findIndexInfo(
            list: List<EvalutionIndexInfo>?,
            customList: List<EvalutionIndexInfo>?,
            indexId: String?
        ): EvalutionIndexInfo? {
            // ID 长度 >= 32 时优先从 customList 查找
            if ((indexId?.length ?: 0) >= 32) {
                // A null id, or one shorter than 32 characters, never searches customList. A
                // custom hit wins over an equal id in list.
                val customItem = customList?.firstOrNull { it.id == indexId }
                if (customItem != null) {
                    return customItem
                }
            }
            // 兜底：从普通 list 查找
            return list?.firstOrNull { it.id == indexId }
        }
    }
}
