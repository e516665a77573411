package honor

import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardTeam
import com.albevik.growthcompass2.honor.bean.TeamRequest
import app.rx.SchedulerUtils
import reactive.Observable2
import servicemodel.ServiceModel

class TeamRepository : ServiceModel() {

    /**
     * Returns the team list stream with SchedulerUtils.switchSchedulers() already composed in.
     */
    fun loadTeams(request: TeamRequest): Observable2<BaseBean<MutableList<AwardTeam>>> {
        return api.loadTeams(request).compose(SchedulerUtils.switchSchedulers())
    }
}
