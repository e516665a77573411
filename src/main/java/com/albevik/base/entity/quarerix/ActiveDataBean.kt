package com.albevik.base.entity.quarerix

import java.io.Serializable

/**
 * An active as the growth report lists it (comments and other actives): what it is (dataType) and
 * what it shows (content, code, or a link).
 */
class ActiveDataBean : Serializable {
    var id: String? = null
    var name: String? = null
    var isHome: Boolean = false
    var dataType: Int = 0
    var content: String? = null
    var code: String? = null
    var url: String? = null
    var linkType: Int = 0
}
