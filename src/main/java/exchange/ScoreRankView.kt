/*
 * View contract through which a presenter delivers a mutable, nullable list of student score
 * entries.
 */
package exchange

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo

interface ScoreRankView : IView {

    fun showRanks(ranks: MutableList<StudentScoreInfo>?)
}
