package app.award3

import com.albevik.base.entity.AwardRequest
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardBean
import com.albevik.growthcompass2.honor.bean.AwardPromotedBean
import app.rx.SchedulerUtils
import lg.n_2
import servicemodel.ServiceModel

/**
 * Both calls return the api result with SchedulerUtils.switchSchedulers applied. No local merging
 * is done here, unlike AwardRepository.
 */
class AwardStarRepository : ServiceModel() {

    /**
     * 加载列表
     *
     * @param awardRequest 查询参数
     * @return BaseBean<List<AwardBean>> Observable
     */
    fun loadStarList(
        awardRequest: AwardRequest
    ): n_2<BaseBean<List<AwardBean>>> {
        return apiServer
            .loadStarList(awardRequest)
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
    ): n_2<BaseBean<List<AwardPromotedBean>>> {
        return apiServer
            .loadStarTip(awardRequest)
            .compose(SchedulerUtils.switchSchedulers())
    }

}
