/*
 * Builds requests for an elective's indexes and for its group ranking report and sends them
 * through ElectiveRepository and ElectiveGroupReportModel. Successful results go to the bound
 * ElectiveGroupRankView. Both calls subscribe through the view's auto-dispose binding and show a
 * LoadingDialog while they run, so a view must be attached before either is called. A failed
 * ranking response shows the server's message, while a failed index response leaves the view
 * unchanged.
 */
package elective.presenter

import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ElectiveIndexBean
import com.albevik.base.entity.ElectiveRequest
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRankInfo
import com.albevik.growthcompass4.elective.bean.ElectiveGroupReportRequest
import elective.ElectiveGroupRankView
import elective2.ElectiveGroupReportModel
import elective2.ElectiveRepository

class ElectiveReportPresenter2 : BasePresenter<ElectiveGroupRankView>() {
    var reportModel = ElectiveGroupReportModel()

    /**
     * Read once when the presenter is created, so a later change of user is not seen here; with no
     * logged-in user it falls back to an empty string.
     */
    var orgId=Commons.getInstance().userBean?.orgId?:""

    fun loadElectiveIndex(curriculaId: String?,termId: String?,termYear: String?){
        val request=ElectiveRequest().apply {
            this.curriculaId=curriculaId
            this.termId=termId
            this.termYearStr=termYear
            // Unlike orgId, this reads the user at call time, and the !! throws when no user bean
            // is set.
            this.schoolId= Commons.getInstance().userBean!!.orgId
        }

        // The `as` call ties the subscription to the view's lifecycle scope through
        // bindAutoDispose.
        ElectiveRepository().loadIndexesWithTemplate (request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ElectiveIndexBean>>>(view.context, LoadingDialog()){
                override fun onNext(bean: BaseBean<List<ElectiveIndexBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.onIndexList(bean.target)
                    }
                }
            })
    }


    fun loadGroupReport(
        curriculaId: String?,
        classId: String?,
        termId: String?,
        peroidType: Int,
        indexId: String?
    ) {
        val request = ElectiveGroupReportRequest()
        request.curriculaId = curriculaId
        request.classId = classId
        request.termId = termId
        request.schoolId = orgId
        request.indexId = indexId
        // The period type is copied unchanged into the request's rqlx field.
        request.rqlx= peroidType
        reportModel.loadGroupRanks(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ElectiveGroupReportRankInfo>>>(view.context,LoadingDialog()){
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // The exception's own string form is toasted after the base observer has
                    // handled the error.
                    ToastUtils.showShort("$e")
                }

                override fun onNext(bean: BaseBean<List<ElectiveGroupReportRankInfo>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful){
                        view.showRankList(bean.target)
                    }else{
                        bean.showMessage()
                    }

                }
            })
    }
}
