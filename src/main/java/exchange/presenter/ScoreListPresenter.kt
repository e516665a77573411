/*
 * Requests the student score ranking for the current user's organisation and term, then hands the
 * result to the view.
 */
package exchange.presenter

import app.exchange.ExchangeQueryModel
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.exchange.bean.StudentScoreInfo
import exchange.ScoreRankView

class ScoreListPresenter : BasePresenter<ScoreRankView>() {
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null
    private val apiServer: ExchangeQueryModel by lazy {
        ExchangeQueryModel()
    }

    /**
     * The user and term are copied from Commons once, at construction. Later changes there are not
     * seen unless these public fields are reassigned before loadScores.
     */
    init {
        userBean = Commons.instance.userBean
        termEntity = Commons.instance.termEntity
    }

    fun loadScores() {
        // Either argument may be null if Commons held no user or term. The view supplies the
        // context, the loading dialog's context and the auto-dispose binding, so it must be
        // present when this is called. Results reach showRanks after ApiObserver's own onNext has
        // run.
        apiServer.queryStudentScoreRank(userBean?.orgId, termEntity?.termYear)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<MutableList<StudentScoreInfo>>(view.context,
                        LoadingDialog(view.context, "正在加载...")) {
                    override fun onNext(t: MutableList<StudentScoreInfo>) {
                        super.onNext(t)
                        view.showRanks(t)
                    }
                })
    }
}
