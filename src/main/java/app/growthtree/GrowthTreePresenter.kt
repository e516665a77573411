/*
 * Presenter for the growth tree: it loads paged record lists and the term's active activities for
 * the current user and term held by Commons. Record requests go through
 * createTreeRecordsObservable, which for activity types 1 to 3 pairs the records with the school's
 * evaluation indexes before GrowthTreeObserver delivers them. The observer reads refreshLayout,
 * which the caller sets.
 */
package app.growthtree

import observer.ApiObserver
import app.data.remote.EvaluationModel
import app.record.GrowthTreeModel
import app.parent.view.GrowthTreeView
import io.reactivex.Observable
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.parent.bean.GrowthTreeActiveBean
import com.albevik.parent.bean.GrowthTreeActiveRequest
import com.albevik.parent.bean.GrowthTreeRecordBean
import com.albevik.parent.bean.GrowthTreeRecordRequest

class GrowthTreePresenter : BasePresenter<GrowthTreeView>() {

    private val repository = GrowthTreeModel()

    /**
     * Read once at construction; a different user or term set later in Commons does not replace
     * these references.
     */
    private var user: UserBean? = Commons.getInstance().userBean
    private var term: TermEntity? = Commons.getInstance().termEntity
    var refreshLayout: SwipeRefreshLayout? = null

    // Gives the observers access to the protected view.
    fun requireView(): GrowthTreeView = view

    fun loadTreeRecords(
        xsId: String?,
        hdId: String?,
        hdlx: Int,
        lastDataId: Int,
        lastDataType: Int,
        page: Int
    ) {
        val recordRequest = GrowthTreeRecordRequest()
        recordRequest.hdId = hdId
        recordRequest.hdlx = hdlx
        recordRequest.xsId = xsId
        recordRequest.xxbm = user?.schoolCode
        recordRequest.ssxx = user?.orgId
        // Without a term, the year, term type and term id stay unset in the request.
        if (term != null) {
            recordRequest.ssxn = term!!.termYear
            recordRequest.xqlx = term!!.termType
            recordRequest.ssxq = term!!.id
        }
        recordRequest.lastDataId = lastDataId
        recordRequest.lastDataType = lastDataType
        // Page 1 is the only page that makes GrowthTreeObserver force the pull-down spinner on.
        recordRequest.pagerInfo = PagerInfo(page)

        createTreeRecordsObservable(recordRequest).`as`(view.bindAutoDispose())
            .subscribe(
                GrowthTreeObserver(
                    page,
                    this, hdlx,
                    view.context, LoadingDialog()
                )
            )

    }


    fun loadActiveRecordTrees(orgId: String?) {
        val orgEntity = Commons.getInstance().getOrgEntityById(orgId)
        val request = GrowthTreeActiveRequest()
        // Without a term, no field of the request is filled, school id and grade number included.
        if (term != null) {
            request.beginTime = term!!.beginTime
            request.endTime = term!!.endTime
            // An org not found by id gives grade number 0.
            request.gradeNubmer = orgEntity?.gradeNumber ?: 0
            request.schoolId = user?.orgId
            request.termId = term!!.id
        }
        repository
            .loadActiveTree(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<GrowthTreeActiveBean>>>(
                view.context
            ) {
                override fun onNext(bean: BaseBean<MutableList<GrowthTreeActiveBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showActiveRecords(bean.target)
                    }

                }
            })
    }


    companion object {
        // Replaces each record's index id with the index name and scales the score of classify-2 indexes.
        private fun applyEvaluationIndexes(
            types: List<EvalutionIndexInfo>,
            bean: BaseBean<List<GrowthTreeRecordBean>>
        ): BaseBean<List<GrowthTreeRecordBean>> {
            // Each record takes the first index whose id equals its xq. For example, a record with
            // df 4 matched to a classify-2 index of score 2 leaves with df 8, while a record with
            // no match keeps its id and score. A failed reply is returned untouched.
            if (bean.isSuccessful) {
                val records = bean.target
                records.forEach { recordBean ->
                    val type = types.find {
                        it.id == recordBean.xq
                    }
                    if (type != null) {
                        recordBean.xq = type.name
                        if (type.indexClassify == 2) {
                            recordBean.df = recordBean.df * type.score
                        }
                    }
                }
                bean.target = records
            }
            return bean
        }
    }

    private fun createTreeRecordsObservable(request: GrowthTreeRecordRequest): Observable<BaseBean<List<GrowthTreeRecordBean>>> {
        return when (request.hdlx) {
            // These activity types need the school's evaluation indexes to resolve names and scores.
            1, 2, 3 -> {
                // zip waits for one item from each source and pairs them, so records are emitted
                // only after the index list arrives, and an error from either source fails the
                // whole stream.
                Observable.zip(
                    EvaluationModel().fetchSchoolIndexesByType(request.ssxx, 0),
                    repository.loadTreeRecordsWithActiveNames(request)
                ) { types, bean -> applyEvaluationIndexes(types, bean) }
            }
            else -> repository.loadTreeRecordsWithActiveNames(request)
        }
    }
}
