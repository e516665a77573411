/*
 * Wraps two index endpoints, one adding a custom evaluation index and one deleting it. Each
 * returns the server observable with SchedulerUtils' scheduler switch applied, and both take the
 * same request type.
 */
package app.index

import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CustomIndexRequest
import com.albevik.base.entity.IndexInfo
import app.rx.SchedulerUtils
import io.reactivex.Observable

class CustomIndexModel: BaseModel() {
    fun loadCustomIndex(request: CustomIndexRequest): Observable<BaseBean<IndexInfo>> {
        return apiServer.addEvaluationIndex(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun deleteIndex(request: CustomIndexRequest): Observable<BaseBean<String>> {
        return apiServer.deleteCustomIndex(request)
            .compose(SchedulerUtils.switchSchedulers())
    }
}
