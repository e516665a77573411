/*
 * Queries exchange details by article, date range and term, and submits a chosen set of detail ids
 * as one batch transaction. The user read from Commons supplies the org id, school code, user id
 * and name for both requests. Both subscriptions are bound to the view's lifecycle.
 */
package exchange.presenter

import android.util.Log
import app.exchange.ExchangeQueryModel
import exception.ApiException
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.exchange.bean.ExchangeQueryDetailBean
import com.albevik.growthcompass4.exchange.bean.TransactionByMoreRequet
import exchange.ExchangeDetailView

class ExchangeDetailPresenter : BasePresenter<ExchangeDetailView>() {

    val model: ExchangeQueryModel by lazy {
        ExchangeQueryModel()
    }

    //用户
    var user: UserBean? = Commons.getInstance().userBean

    /**
     * 根据日期条件查询兑换详情
     */
    fun queryDetails(articleId:String?,startTime:String?,endTime:String?,termId:String?,termYear:String?,termType:Int) {
        // The observer takes the list itself rather than a BaseBean, so no success flag is checked
        // before the list goes to the view.
        model.queryExchangeDetails(user?.orgId,user?.schoolCode,articleId,startTime,endTime,termId,termYear,termType)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<ExchangeQueryDetailBean>>(view.context) {

                override fun onError(e: ApiException?) {
                    // Logs the message after the base observer has handled the error.
                    super.onError(e)
                    Log.e("error",e?.message.toString())
                }

                override fun onNext(t: List<ExchangeQueryDetailBean>) {
                    super.onNext(t)
                    view.showDetailList(t)
                }
            })
    }

    /**
     * 提交选择的兑换详情记录，获取名单
     */
    fun submitTransactions(idList:MutableList<String>,termYear:String?,termType:Int){
        // An empty selection shows a toast and returns without sending a request.
        if (idList.isEmpty()){
            ToastUtils.showShort("请只是选择一个学生进行交易!")
            return
        }


        val request = TransactionByMoreRequet()
        request.idList = idList

        /* 用户信息 */
        request.xxbm = user?.schoolCode
        request.xqlx = termType
        request.ssxn = termYear
        // The person making the transaction is the logged-in user: jyr holds the user id and jyrxm
        // holds xsm.
        request.jyr = user?.userId
        request.jyrxm = user?.xsm

        model.submitBatchTransaction(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    // On success the view receives the same idList that was submitted. The
                    // server's message is shown whether or not the call succeeded.
                    if (t.isSuccessful) {
                        view.showNameList(idList)
                    }
                    t.showMessage()
                }
            })


    }


}
