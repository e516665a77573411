/*
 * Serves student evaluation templates, preferring those cached for the request's user id and
 * evaluation id over a network call. On a cache hit the list is wrapped in a new envelope with
 * code 0, so callers get the same type from both sources; a missing or empty cache falls through
 * to the api request.
 */
package app.evaluate.repository

import app.evaluate.model.EvaluationModel
import app.rx.SchedulerUtils
import app.util.CacheManager
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.TemplateInfo
import com.albevik.growthcompass4.evaluate.bean.TemplateRequest
import io.reactivex.Observable

class TemplateRepository : EvaluationModel() {
    /**
     * 获取学生评价模板
     */
    fun loadTemplates(request: TemplateRequest): Observable<BaseBean<List<TemplateInfo>>> {
        val temps = CacheManager.getInstance().getTemplates(request.userId, request.evaltionId)
        if (temps != null && temps.size > 0) {
            val bean: BaseBean<List<TemplateInfo>> = BaseBean()
            bean.code = 0
            bean.target = temps
            return Observable.just(bean)
                    .compose(SchedulerUtils.switchSchedulers())
        }
        return api.loadDescribeTemplate(request)
                .compose( SchedulerUtils.switchSchedulers())
    }
}
