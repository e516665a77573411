package com.albevik.base.entity.evaluate

/**
 * The remarks of one star index (zBId, the index's id): for each number of stars, the remark that
 * fills the evaluation text when that many stars are given.
 */
class StarIndexRemarkBean {
    var zBId: String? = null
    var indexStarList: List<IndexStar>? = null

    class IndexStar {
        var number: Int = 0
        var remark: String? = null
    }
}
