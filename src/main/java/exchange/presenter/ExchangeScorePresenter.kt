/*
 * Loads the current term's article counts into ExchangeQuotaManager, and loads a student's total
 * score for the view. The user and the term are read once from Commons when the presenter is
 * built, and both requests are bound to the view's lifecycle.
 */
package exchange.presenter

import app.exchange.ExchangeService
import app.exchange.cache.ExchangeQuotaManager
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.exchange.bean.ExchangeArticleNumBean
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest
import exchange.ExchangeScoreView

/**
 * 积分兑换
 */
class ExchangeScorePresenter: BasePresenter<ExchangeScoreView>() {

    val model: ExchangeService by lazy {
        ExchangeService()
    }
    //用户
    var user: UserBean? = Commons.getInstance().userBean
    //学期信息
    var term:TermEntity?= Commons.getInstance().termEntity

    fun loadArticleNum(){
        // When the term or its termType is null, termType defaults to 1.
        model.queryArticleNum(term?.termYear,term?.termType?:1)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<ExchangeArticleNumBean>>>(view.context) {
                override fun onNext(t: BaseBean<MutableList<ExchangeArticleNumBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        // The shared quota cache is updated only when the call succeeds and the
                        // target list is non-null. Otherwise the cache keeps its previous counts.
                        t.target?.let {
                            ExchangeQuotaManager.updateArticleCounts(it)
                        }
                    }
                }
            })

    }

    fun loadScore(studentId:String?,studentCode:String?){
        // This request carries the term id and term year string but no term type or time range,
        // unlike the balance-record request.
        val request = ExchangeRequest()
        request.studentId = studentId
        request.studentCode = studentCode
        request.schoolId = user?.orgId
        request.termId = term?.id
        request.termYearStr = term?.termYear
        model.queryTotalScore(request).`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<Double>>(view.context){
                override fun onNext(t: BaseBean<Double>) {
                    super.onNext(t)
                    // The balance is shown only on success, and the target is passed as-is.
                    if (t.isSuccessful){
                        view.showBalance(t.target)
                    }
                }
            })
    }
}
