/*
 * Fetches award teams through the inherited api's getCustomGroup call and returns the stream after
 * the shared scheduler transformer is applied; the caller subscribes.
 */
package honor

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardTeam
import com.albevik.growthcompass2.honor.bean.TeamRequest
import app.rx.SchedulerUtils
import io.reactivex.Observable
import servicemodel.ServiceModel

class TeamRepository : ServiceModel() {

    fun loadTeams(request: TeamRequest): Observable<BaseBean<List<AwardTeam>>> {
        return api.getCustomGroup(request).compose(SchedulerUtils.switchSchedulers())
    }
}
