package com.albevik.growthcompass4.evaluate.bean

/**
 * The server's answer to a revoke: the record that was revoked, the evaluations the user has made
 * in the activity since (residueNumber), and per evaluated object the score (df) and factor (xs)
 * taken back.
 */
class RevocationBean {
    var sjbs: String? = null
    var residueNumber: Int = 0
    var bpjdxDataList: List<RevokedObject>? = null

    class RevokedObject {
        var bpjdxId: String = ""
        var df: Double = 0.0
        var xs: Double = 0.0
    }
}
