package com.albevik.parent.ui.home

import com.albevik.base.entity.GrowthSystemEntity

/**
 * Orders growth systems by their sort number (PXH), ascending.
 */
class GrowthSystemEntityComparator : Comparator<GrowthSystemEntity> {
    override fun compare(a: GrowthSystemEntity, b: GrowthSystemEntity): Int = a.pxh.compareTo(b.pxh)
}
