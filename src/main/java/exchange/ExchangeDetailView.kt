/*
 * View contract for an exchange detail screen, fed a nullable list of detail beans and,
 * separately, a nullable list of names.
 */
package exchange

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean

interface ExchangeDetailView : IView {
    fun showDetailList(exchangeDetailBeans: List<ExchangeQueryDetailBean>?)
    fun showNameList(names:List<String>?)
}
