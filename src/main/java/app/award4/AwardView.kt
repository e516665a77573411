/*
 * View contract for a screen that receives a possibly null list of award teams.
 */
package app.award4

import com.banzhi.lib.base.IView
import com.albevik.growthcompass2.honor.bean.AwardTeam

/**
 * 荣誉
 */
interface AwardView : IView {
    fun showAwardTeams(showTeams: List<AwardTeam>?)
}
