/*
 * Wraps the message endpoints of apiService as observables. The detail call zips the school's
 * index list from the evaluation model with the detail response, and mergeIndexInfo fills in each
 * index entry's name and logo. The other loaders build or forward a MessageRequest and pass the
 * raw response on.
 */
package app.message2

import app.api2.ApiModel
import app.data.remote.EvaluationModel as IndexModel
import app.rx.SchedulerUtils
import com.google.gson.Gson
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean
import com.albevik.growthcompass4.message.bean.MessagePushBean
import com.albevik.growthcompass4.message.bean.MessageRequest
import io.reactivex.Observable

/**
 * Requests for the message screens; each call is moved onto the schedulers chosen by
 * SchedulerUtils.switchSchedulers().
 */
class MessageModel : ApiModel() {
    companion object {
        /**
         * Only a successful t2 is changed; a failed one is returned as it came. Each entry of
         * indexList is matched against t1 by id == zbId, and the first hit wins. For example, an
         * entry with zbId "5" takes the name and picture of the info whose id is "5", while an
         * entry with no match keeps its old zbmc and logo. The list is changed in place and then
         * written to zb as JSON, so zb matches indexList.
         */
        private fun mergeIndexInfo(t1: List<EvalutionIndexInfo>, t2: BaseBean<MessageDetailBean>):
                BaseBean<MessageDetailBean> {
            if (t2.isSuccessful) {
                t2.target.run {
                    indexList?.forEach {
                        val indexInfo = t1.find { info ->
                            info.id == it.zbId
                        }
                        indexInfo?.let { index ->
                            it.zbmc = index.name
                            it.logo = index.picture
                        }
                    }
                    // If indexList is null, Gson writes the text "null" into zb.
                    zb = Gson().toJson(indexList)
                    t2.target = this
                }
            }
            return t2
        }
    }

    fun loadInteractiveMessages(request: MessageRequest): Observable<BaseBean<List<MessageInteractiveBean>>> {
        return apiService.getInteractiveMessage(request)
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * zip emits only after both sources have produced a value, and an error from either one ends
     * the result. The schedulers are composed onto the zipped stream, not onto each source.
     */
    fun loadDetailMessage(request: MessageRequest): Observable<BaseBean<MessageDetailBean>> = Observable.zip(
            IndexModel().fetchSchoolIndexesByType(
                    request.schoolId, 0),
            apiService.getGeneralMessageDetail(request),
            { t1: List<EvalutionIndexInfo>,
              t2: BaseBean<MessageDetailBean> -> mergeIndexInfo(t1, t2) }
    ).compose(SchedulerUtils.switchSchedulers())

    fun loadCommonMessages(schCode: String?, schoolId: String?,
                           termYear: String?, termEndTime: String?, termId: String?
                           , termType: Int, teacherId: String?):
            Observable<BaseBean<List<MessageCommonBean>>> {
        val commonRequest = MessageRequest()
        commonRequest.run {
            this.schCode = schCode
            this.schoolId = schoolId
            this.termEndTime = termEndTime
            this.termId = termId
            this.termYearStr = termYear
            this.termType = termType
            this.teacherId = teacherId
        }
        return apiService.getGeneralMessage(commonRequest)
                .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadPushMessages(classId: String?, deviceId: String?): Observable<BaseBean<List<MessagePushBean>>> {
        return MessageRequest()
                .apply {
                    this.deviceId = deviceId
                    this.classId = classId
                }
                .run {
                    apiService.getPushMessage(this)
                            .compose(SchedulerUtils.switchSchedulers())
                }
    }
}
