/*
 * Screen contract for rankings. It receives growth systems, rank lists with their orgId and share
 * flag, and rank frequency lists, any of which may be null.
 */
package rank

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.grwothcompass4.home.bean.RankRoot

interface RankView : IView {
    fun showGrowthSystems(systems: List<GrowthSystemEntity>?)
    fun showRanks(ranks: List<RankRoot>?, orgId: String?, isShare: Boolean)
    fun showRankFrequencies(list: List<RankFrequencyEntity>?)
}
