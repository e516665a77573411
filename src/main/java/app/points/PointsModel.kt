/*
 * Passes a caller-built MinePointsRequest to the student points API and returns the Observable
 * with SchedulerUtils.switchSchedulers applied, adding no fields of its own.
 */
package app.points

import app.api.model.ApiModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.quarerix.bean.MinePointsRequest
import com.albevik.growthcompass4.quarerix.bean.PointsBean
import io.reactivex.Observable

class PointsModel: ApiModel() {


    fun loadPoints(request: MinePointsRequest): Observable<BaseBean<PointsBean>> {
        return api.getStudentPoints(request).compose(SchedulerUtils.switchSchedulers())
    }
}
