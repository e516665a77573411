/*
 * Wraps the teacher contribution API call: the three arguments are packed into one
 * ContributionRequest, and the Observable is returned with SchedulerUtils.switchSchedulers
 * applied.
 */
package app.contribution

import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.ContributionBean
import com.albevik.growthcompass4.setting.bean.ContributionRequest
import io.reactivex.Observable
import model.ApiModel

class ContributionModel: ApiModel() {
    fun loadContribution(teacherId: String?, schoolId: String?, weekNo: Int): Observable<BaseBean<ContributionBean>> {
        return apiService.loadTeacherContribution(ContributionRequest(teacherId, schoolId, weekNo)).compose(SchedulerUtils.switchSchedulers())
    }

}
