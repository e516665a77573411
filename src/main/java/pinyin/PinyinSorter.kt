package pinyin

import index.IndexBean
import java.util.Collections

/**
 * Sorts index rows by the pinyin of their order name, names that start with no letter ("#") last.
 */
class PinyinSorter {

    fun sort(list: List<*>?) {
        if (list == null || list.size < 2) return
        @Suppress("UNCHECKED_CAST")
        Collections.sort(list as MutableList<Any?>) { a, b -> key(a).compareTo(key(b)) }
    }

    operator fun invoke(list: List<*>?) = sort(list)

    private fun key(item: Any?): String {
        val name = (item as? IndexBean)?.orderName
        val pinyin = PinyinUtils.getChineseToPinyin(name)?.lowercase() ?: ""
        return if (pinyin.isEmpty() || pinyin[0] !in 'a'..'z') "{$pinyin" else pinyin
    }
}
