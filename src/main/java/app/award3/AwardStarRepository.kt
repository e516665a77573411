/*
 * Wraps two report requests on the inherited api, one for the promoted-count list and one for its
 * summary tips, and returns each as an Observable composed with SchedulerUtils.switchSchedulers().
 * It keeps no state, so the two calls are independent.
 */
package app.award3

import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import app.rx.SchedulerUtils
import io.reactivex.Observable
import servicemodel.ServiceModel

class AwardStarRepository : ServiceModel() {

    /**
     * 加载列表
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardBean>> Observable
     */
    fun loadStarList(
        awardRequest: AwardRequest
    ): Observable<BaseBean<List<AwardBean>>> {
        return api
            .getPromotedCountReportList(awardRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载提示信息列表
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardPromotedBean>> Observable
     */
    fun loadStarTip(
        awardRequest: AwardRequest
    ): Observable<BaseBean<List<AwardPromotedBean>>> {
        // Takes the same AwardRequest as loadStarList but calls the count report instead of the
        // list endpoint.
        return api
            .getPromotedCountReport(awardRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }

}
