/*
 * Two separate requests feed an IndexManagerView. loadIndexes fetches a teacher's custom indexes
 * for an evaluation and hands a successful list to onIndexesLoaded. removeIndex deletes one index
 * through CustomIndexModel and reports the row's position to onItemRemoved. A failed reply shows
 * its own message instead.
 */
package presenter

import com.albevik.base.base.BaseModel
import app.index.CustomIndexModel
import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CustomIndexRequest
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity
import com.albevik.base.entity.request.EvalutionIndexRequest
import com.banzhi.lib.base.BasePresenter
import contract.IndexManagerView
import observer.ApiObserver

/** Loads the teacher's custom indexes of an evaluation and removes one. */
class IndexManagerPresenter : BasePresenter<IndexManagerView>() {

    fun loadIndexes(teacherId: String?, evaluationId: String?, schoolId: String?, eObjects: List<UserEObjectEntity>?) {
        val request = EvalutionIndexRequest().apply {
            setTeacherId(teacherId)
            // The same teacher id is sent as both the teacher id and the user id.
            setUserId(teacherId)
            setEvaltionId(evaluationId)
            setSchoolId(schoolId)
            setUserEObjectList(eObjects)
        }
        BaseModel().apiServer.getUserCustomIndexes(request)
            .compose(SchedulerUtils.switchSchedulers())
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<EvalutionIndexInfo>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<EvalutionIndexInfo>>) {
                    if (t.isSuccessful) view.onIndexesLoaded(t.target) else t.showMessage()
                }
            })
    }

    fun removeIndex(indexId: String?, position: Int, teacherId: String?, evaluationId: String?, schoolId: String?, eObjects: List<UserEObjectEntity>?) {
        val request = CustomIndexRequest().apply {
            // The delete request carries only the index id, the evaluation id as activeId, and the
            // school id.
            indexInfo = com.albevik.base.entity.IndexInfo().apply {
                id = indexId
                activeId = evaluationId
                // The this. is required: inside apply, a bare schoolId resolves to the function
                // parameter, not the IndexInfo property.
                this.schoolId = schoolId
            }
        }
        CustomIndexModel().deleteIndex(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<String>) {
                    // position is only echoed back. For example, a call with 3 leads to
                    // onItemRemoved(3) once the server accepts the delete.
                    if (t.isSuccessful) view.onItemRemoved(position) else t.showMessage()
                }
            })
    }
}
