package com.albevik.growthcompass4.evaluate.bean

/** The server's answer to a revoke: the record that was revoked. */
class RevocationBean {
    var sjbs: String? = null
}
