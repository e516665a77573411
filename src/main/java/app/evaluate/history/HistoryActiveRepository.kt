/*
 * Fetches child activities for a history request through the api inherited from EvaluationModel,
 * returning the Observable with SchedulerUtils' scheduler switch already composed so callers
 * subscribe directly.
 */
package app.evaluate.history

import app.evaluate.model.EvaluationModel
import io.reactivex.Observable
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.growthcompass4.evaluate.bean.HistoryActiveRequest

class HistoryActiveRepository : EvaluationModel() {
    /**
     * 历史活动
     */
    fun loadHistoryActive(request: HistoryActiveRequest): Observable<BaseBean<List<ActiveChildEntity>>> {
        return api.loadActiveChildren(request).compose(SchedulerUtils.switchSchedulers())
    }
}
