/*
 * Receives the loaded contribution from ContributionPresenter; the bean may be null.
 */
package app.contribution

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.setting.bean.ContributionBean

interface ContributionView:IView {
    fun showContribution(bean: ContributionBean?)
}
