/*
 * Copies the four arguments into a TeamRequest and loads through TeamRepository with a loading
 * dialog. A successful team list goes to showAwardTeams; otherwise the reply shows its own
 * message.
 */
package presenter

import app.award4.AwardView
import app.signature.LoadingDialog
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass2.honor.bean.AwardTeam
import com.albevik.growthcompass2.honor.bean.TeamRequest
import com.banzhi.lib.base.BasePresenter
import honor.TeamRepository
import observer.ApiObserver

/**
 * Loads the teams TeamListActivity offers (AwardApi.getCustomGroup through TeamRepository).
 */
class TeamListPresenter : BasePresenter<AwardView>() {

    /**
     * One repository per presenter, reused by every load.
     */
    private val model = TeamRepository()

    fun loadTeams(orgId: String?, termId: String?, userId: String?, teamType: Int) {
        val request = TeamRequest()
        request.orgId = orgId
        request.termId = termId
        request.userId = userId
        // teamType is sent unchanged; this presenter attaches no meaning to it.
        request.teamType = teamType
        model.loadTeams(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AwardTeam>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<AwardTeam>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showAwardTeams(t.target)
                    } else {
                        t.showMessage()
                    }
                }
            })
    }
}
