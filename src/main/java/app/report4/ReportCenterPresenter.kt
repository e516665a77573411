/*
 * Loads the report-center entries for the signed-in user's organisation within the current term's
 * id and date range, and shows them in the ReportCenterView.
 */
package app.report4

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ReportCenterEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import report4.ReportCenterView
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver
import app.report3.ReportAnalysisRepository

class ReportCenterPresenter : BasePresenter<ReportCenterView>() {
    private val model : ReportAnalysisRepository by lazy { ReportAnalysisRepository() }
    var userBean: UserBean? = Commons.instance.userBean
    /**
     * Both references are read once from Commons at construction. A null termEntity sends null for
     * the term id, begin time and end time.
     */
    var termEntity: TermEntity? = Commons.instance.termEntity

    fun loadReportCenter() {
        model
            .loadReportCenter(userBean?.orgId, termEntity?.id, termEntity?.beginTime, termEntity?.endTime)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ReportCenterEntity>>>(view.context, LoadingDialog(view.context, "正在获取...")) {
                override fun onNext(t: BaseBean<List<ReportCenterEntity>>) {
                    super.onNext(t)
                    // Only a successful response reaches the view. An unsuccessful one is neither
                    // shown nor passed to showMessage, unlike the other presenters here.
                    if (t.isSuccessful) {
                        view.showReportCenter(t.target)
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Log.e("ERROR", "=====>${e?.message}")
                }
            })
    }
}
