/*
 * View contract through which a presenter delivers a mutable, nullable list of exchange query
 * records.
 */
package exchange

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean

interface ExchangeRecordView2 : IView {
    fun showRecords(records: MutableList<ExchangeQueryRecordBean>?)
}
