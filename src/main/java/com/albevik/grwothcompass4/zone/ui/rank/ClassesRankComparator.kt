package com.albevik.grwothcompass4.zone.ui.rank

import com.albevik.grwothcompass4.zone.bean.ClassesRankBean

/**
 * Orders classes by growth tree points, highest first; equal points keep their order.
 */
class ClassesRankComparator : Comparator<ClassesRankBean> {
    override fun compare(o1: ClassesRankBean, o2: ClassesRankBean): Int {
        return o2.jf.compareTo(o1.jf)
    }
}
