package com.albevik.growthcompass2.honor.bean

/**
 * What adding an honor answers: the ids of the records made, one a member.
 */
class HonorAddedResponse {
    var ids: MutableList<String>? = null
}
