/*
 * Queries exchange record statistics by article name, date range and term, using the org id and
 * school code of the user read from Commons. Only a successful result's list is passed to the
 * view.
 */
package exchange.presenter

import app.exchange.ExchangeQueryModel
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryRecordBean
import exchange.ExchangeRecordView2

class ExchangeRecordPresenter : BasePresenter<ExchangeRecordView2>() {

    val model: ExchangeQueryModel by lazy {
        ExchangeQueryModel()
    }

    //用户
    var user: UserBean? = Commons.getInstance().userBean

    /**
     * 根据条件，进行兑换记录查询统计
     */
    fun queryRecords(articleName:String?,startTime:String?,endTime:String?,termId:String?,termYear:String?,termType:Int) {
        model.queryExchangeRecords(user?.orgId,user?.schoolCode,articleName,startTime,endTime,termId,termYear,termType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<ExchangeQueryRecordBean>>>(view.context) {

                override fun onNext(t: BaseBean<MutableList<ExchangeQueryRecordBean>>) {
                    super.onNext(t)
                    // On failure nothing beyond the base observer's handling happens, and no
                    // message is shown.
                    if (t.isSuccessful) {
                        view.showRecords(t.target)
                    }
                }
            })


    }


}
