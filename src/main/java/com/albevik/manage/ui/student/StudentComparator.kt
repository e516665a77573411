package com.albevik.manage.ui.student

import com.albevik.base.entity.StudentEntity
import pinyin.PinyinUtils

/**
 * Orders students by the first pinyin letter of their order name (names with no letter last),
 * then by the full pinyin.
 */
class StudentComparator : Comparator<StudentEntity?> {
    override fun compare(a: StudentEntity?, b: StudentEntity?): Int {
        val ka = key(a)
        val kb = key(b)
        return ka.compareTo(kb)
    }

    private fun key(s: StudentEntity?): String {
        val pinyin = PinyinUtils.getChineseToPinyin(s?.orderName)?.lowercase() ?: ""
        return if (pinyin.isEmpty() || pinyin[0] !in 'a'..'z') "{$pinyin" else pinyin
    }
}
