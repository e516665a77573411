package pinyin

import index.IndexBean

/** Sorts rows by the pinyin of their order name; names that start with no letter go last. */
class PinyinSorter {

    fun <T : IndexBean> sort(list: MutableList<T>) {
        list.sortWith(compareBy<T>({ !startsWithLetter(it) }, { PinyinUtils.getChineseToPinyin(it.orderName) ?: "" }))
    }

    private fun startsWithLetter(bean: IndexBean): Boolean {
        val letter = PinyinUtils.getFirstLetter(bean.orderName)
        return letter != null && Character.isLetter(letter[0])
    }
}
