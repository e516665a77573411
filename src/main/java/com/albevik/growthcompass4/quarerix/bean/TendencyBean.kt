/*
 * Holds one evaluation activity's results across nine grades, two terms each, with a matching
 * class average beside every result, as thirty-six doubles that default to 0.0. sum folds another
 * activity into this one field by field. Calling it across a list of activities therefore leaves
 * the running totals in the bean it is called on.
 */
package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/**
 * A student's result in an evaluation activity (HDId) in each term since enrolment, next to the
 * class average: YN..JN are grades 1 to 9, JS the first and JX the second term of the grade.
 */
class TendencyBean : Serializable {
    /**
     * sum does not touch HDId, so after summing it still names the receiver's activity.
     */
    var HDId: String? = null
    var YNJS: Double = 0.0
    var YNJX: Double = 0.0
    var YNJSAvg: Double = 0.0
    var YNJXAvg: Double = 0.0
    var ENJS: Double = 0.0
    var ENJX: Double = 0.0
    var ENJSAvg: Double = 0.0
    var ENJXAvg: Double = 0.0
    var SNJS: Double = 0.0
    var SNJX: Double = 0.0
    var SNJSAvg: Double = 0.0
    var SNJXAvg: Double = 0.0
    var FNJS: Double = 0.0
    var FNJX: Double = 0.0
    var FNJSAvg: Double = 0.0
    var FNJXAvg: Double = 0.0
    var WNJS: Double = 0.0
    var WNJX: Double = 0.0
    var WNJSAvg: Double = 0.0
    var WNJXAvg: Double = 0.0
    var LNJS: Double = 0.0
    var LNJX: Double = 0.0
    var LNJSAvg: Double = 0.0
    var LNJXAvg: Double = 0.0
    var QNJS: Double = 0.0
    var QNJX: Double = 0.0
    var QNJSAvg: Double = 0.0
    var QNJXAvg: Double = 0.0
    var BNJS: Double = 0.0
    var BNJX: Double = 0.0
    var BNJSAvg: Double = 0.0
    var BNJXAvg: Double = 0.0
    var JNJS: Double = 0.0
    var JNJX: Double = 0.0
    var JNJSAvg: Double = 0.0
    var JNJXAvg: Double = 0.0

    /** Adds another activity's results to these, term by term. */
    fun sum(other: TendencyBean) {
        // Changes only this bean and reads other without changing it. The Avg fields are added
        // too, so they hold summed averages: YNJSAvg 80.0 plus 90.0 gives 170.0, not 85.0. A term
        // with no data stays 0.0 and adds nothing.
        YNJS += other.YNJS
        YNJX += other.YNJX
        YNJSAvg += other.YNJSAvg
        YNJXAvg += other.YNJXAvg
        ENJS += other.ENJS
        ENJX += other.ENJX
        ENJSAvg += other.ENJSAvg
        ENJXAvg += other.ENJXAvg
        SNJS += other.SNJS
        SNJX += other.SNJX
        SNJSAvg += other.SNJSAvg
        SNJXAvg += other.SNJXAvg
        FNJS += other.FNJS
        FNJX += other.FNJX
        FNJSAvg += other.FNJSAvg
        FNJXAvg += other.FNJXAvg
        WNJS += other.WNJS
        WNJX += other.WNJX
        WNJSAvg += other.WNJSAvg
        WNJXAvg += other.WNJXAvg
        LNJS += other.LNJS
        LNJX += other.LNJX
        LNJSAvg += other.LNJSAvg
        LNJXAvg += other.LNJXAvg
        QNJS += other.QNJS
        QNJX += other.QNJX
        QNJSAvg += other.QNJSAvg
        QNJXAvg += other.QNJXAvg
        BNJS += other.BNJS
        BNJX += other.BNJX
        BNJSAvg += other.BNJSAvg
        BNJXAvg += other.BNJXAvg
        JNJS += other.JNJS
        JNJX += other.JNJX
        JNJSAvg += other.JNJSAvg
        JNJXAvg += other.JNJXAvg
    }
}
