/*
 * Sends a feedback request through apiService.submitSuggestion and applies the shared scheduler
 * switch, so the presenter subscribes directly.
 */
package setting.feedback

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.ProblemRequest
import io.reactivex.Observable
import model.ApiModel

class ProblemRepository : ApiModel(){
    fun commitProblem(request:ProblemRequest): Observable<BaseBean<String>>{
        return apiService.submitSuggestion(request).compose(SchedulerUtils.switchSchedulers())
    }
}
