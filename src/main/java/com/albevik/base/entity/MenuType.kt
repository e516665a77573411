package com.albevik.base.entity

/**
 * The activity a menu or activity code stands for in the score records: the records of an activity carry its id,
 * which is the code (CodeOrId) that the activity lists and caches give, so a code stands for itself.
 */
object MenuType {
    fun findTypeByCode(code: String?): String? = code
}
