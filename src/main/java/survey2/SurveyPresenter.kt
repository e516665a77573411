/*
 * Loads a survey together with the current user's earlier answers, and saves new answers. Loading
 * zips two model calls, so the view gets one combined SurveyTempBean only after both replies
 * arrive. Saving builds a SurveyRequest from the user and term held by the Commons singleton. On
 * success it asks the view to refresh.
 */
package survey2

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.notice.bean.SurveyQuestionInfo
import com.albevik.growthcompass4.notice.bean.SurveyRequest
import com.albevik.growthcompass4.notice.bean.SurveyResultBean
import com.albevik.growthcompass4.notice.bean.SurveyRoot
import com.albevik.growthcompass4.notice.bean.SurveyTempBean
import exception.ApiException
import observer.ApiObserver
import survey.SurveyView
import app.survey.SurveyModel

class SurveyPresenter : BasePresenter<SurveyView>() {

    private val model by lazy { SurveyModel() }

    /**
     * The user and the term are both read once, when the presenter is built. Every request then
     * uses those values even if Commons later changes.
     */
    private var userBean = Commons.getInstance().userBean
    private var termEntity = Commons.getInstance().termEntity

    fun loadSurvey(noticeId:String?){
        // zipWith pairs the two replies one to one. If either call fails, the pair is not emitted
        // and onError runs instead.
        model.loadSurvey(noticeId,userBean?.classId,
                termEntity?.id,userBean?.orgId)
                .zipWith(
                        model.loadSurveyResult(noticeId,userBean?.orgId,termEntity?.id,userBean?.getJZGLXX()),
                        { bean: BaseBean<SurveyRoot>, bean1: BaseBean<SurveyResultBean> -> combineSurvey(bean,bean1) }
                )
                .`as`(view.bindAutoDispose<SurveyTempBean>())
                .subscribe(object : ApiObserver<SurveyTempBean>(view.context){
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // A null message is logged as an empty string.
                        Log.e("ERROR", (e?.message ?: ""))
                    }

                    override fun onNext(t: SurveyTempBean) {
                        super.onNext(t)
                        view.showSurveyResult(t.getSurveyRoot(),t.getResultBean())
                    }
                })


    }

    /**
     * The answered questions are turned into one JSON string with Gson. The free-text content goes
     * in its own field.
     */
    fun submitSurvey(noticeId:String?,content:String?,list:List<SurveyQuestionInfo>){
        val submitRequest = SurveyRequest()
        submitRequest.setXSId(userBean?.getJZGLXX())
        submitRequest.setDCId(noticeId)
        submitRequest.setBJId(userBean?.classId)
        submitRequest.setSSXX(userBean?.orgId)
        submitRequest.setSSXQ(termEntity?.id)
        submitRequest.setYJTJY(content)
        submitRequest.setDCNR(Gson().toJson(list))
        model.saveSurvey(submitRequest).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<String>>(view.context) {
                    override fun onNext(t: BaseBean<String>) {
                        super.onNext(t)
                        // Only a successful save triggers a refresh; otherwise the server's
                        // message is shown.
                        if (t.isSuccessful) {
                            view.refreshSurvey()
                        } else {
                            t.showMessage()
                        }
                    }
                })
    }

    companion object {

        /**
         * Copies each reply's target into the holder without checking isSuccessful, so a failed
         * reply may pass on a null target.
         */
        private fun combineSurvey(
            rootBean: BaseBean<SurveyRoot>,
            resultBean: BaseBean<SurveyResultBean>
        ): SurveyTempBean {
            val temp = SurveyTempBean()
            temp.surveyRoot = rootBean.target
            temp.resultBean = resultBean.target
            return temp
        }
    }
}
