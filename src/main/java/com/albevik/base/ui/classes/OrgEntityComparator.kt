package com.albevik.base.ui.classes

import com.albevik.base.entity.OrgEntity

/**
 * Orders grades (or classes) by their number, ascending.
 */
class OrgEntityComparator : Comparator<OrgEntity> {
    override fun compare(a: OrgEntity, b: OrgEntity): Int = a.number.compareTo(b.number)
}
