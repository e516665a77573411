package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** How many times an index (id) was given in an active, with the index's name and evaluation form. */
class IndexCountBean : Serializable {
    var id: String? = null
    var name: String? = null
    var indexType: Int = 0
    var count: Int = 0
}
