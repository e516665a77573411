package app.honor.view

import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardLevel
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import com.banzhi.lib.base.IView

/**
 * View of AwardPresenter: a child's honors with their category and level filters and the count of
 * each level. Each list may be null.
 */
interface AwardView : IView {
    fun showCategories(categorys: List<AwardCategory>?)

    fun showLevels(levels: List<AwardLevel>?)

    fun showAwards(awards: List<AwardBean>?)

    fun showPromotedAwards(awards: List<AwardPromotedBean>?)
}
