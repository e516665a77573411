package app.weldavia

import observer.ApiObserver
import app.data.remote.EvaluationModel
import app.record.WeldaViaPresenter as WeldaViaModel
import app.parent.view.WeldaViaView
import io.reactivex.Observable as Observable2
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.parent.bean.WeldaViaActiveBean
import com.albevik.parent.bean.WeldaViaActiveRequest
import com.albevik.parent.bean.WeldaViaBean
import com.albevik.parent.bean.WeldaViaRequest

class WeldaViaPresenter : BasePresenter<WeldaViaView>() {

    private val repository = WeldaViaModel()

    /**
     * user and term are read once when the presenter is created. Later changes in Commons do not
     * reach requests made by this instance.
     */
    private var user: UserBean? = Commons.getInstance().userBean
    private var term: TermEntity? = Commons.getInstance().termEntity
    /**
     * Set by the view. The observer toggles its indicators and skips them while this is null.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    // Gives the observers access to the protected view.
    fun requireView(): WeldaViaView = view

    fun loadWeldaVia(
        xsId: String?,
        hdId: String?,
        hdlx: Int,
        lastDataId: Int,
        lastDataType: Int,
        page: Int
    ) {
        val weldaViaRequest = WeldaViaRequest()
        weldaViaRequest.hdId = hdId
        weldaViaRequest.hdlx = hdlx
        weldaViaRequest.xsId = xsId
        weldaViaRequest.xxbm = user?.schoolCode
        weldaViaRequest.ssxx = user?.orgId
        // Without a term, the term fields on the request stay unset.
        if (term != null) {
            weldaViaRequest.ssxn = term!!.termYear
            weldaViaRequest.xqlx = term!!.termType
            weldaViaRequest.ssxq = term!!.id
        }
        weldaViaRequest.lastDataId = lastDataId
        weldaViaRequest.lastDataType = lastDataType
        // Page 1 is the only page that makes WeldaViaObserver force the pull-down spinner on.
        weldaViaRequest.pagerInfo = PagerInfo(page)

        val observable = createWeldaViaObservable(weldaViaRequest)
        observable.`as`(view.bindAutoDispose())
            .subscribe(
                WeldaViaObserver(
                    page,
                    this, hdlx,
                    view.context, LoadingDialog()
                )
            )

    }


    fun loadActiveRecordTrees(orgId: String?) {
        val orgEntity = Commons.getInstance().getOrgEntityById(orgId)
        val request = WeldaViaActiveRequest()
        // Every field here, including schoolId, is filled only when a term exists. A missing org
        // gives grade number 0.
        if (term != null) {
            request.beginTime = term!!.beginTime
            request.endTime = term!!.endTime
            request.gradeNubmer = orgEntity?.gradeNumber ?: 0
            request.schoolId = user?.orgId
            request.termId = term!!.id
        }
        repository
            .loadActiveTree(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<WeldaViaActiveBean>>>(
                view.context
            ) {
                override fun onNext(bean: BaseBean<MutableList<WeldaViaActiveBean>>) {
                    super.onNext(bean)
                    // Failures are ignored without any message, and no loading dialog is shown for
                    // this request.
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
            bean: BaseBean<List<WeldaViaBean>>
        ): BaseBean<List<WeldaViaBean>> {
            if (bean.isSuccessful) {
                val records = bean.target
                records.forEach { recordBean ->
                    val type = types.find {
                        it.id == recordBean.xq
                    }
                    if (type != null) {
                        recordBean.xq = type.name
                        if (type.indexClassify == 2) {
                            // For example, df 3 with an index score of 2 becomes 6.
                            recordBean.df = recordBean.df * type.score
                        }
                    }
                }
                bean.target = records
            }
            return bean
        }
    }

    private fun createWeldaViaObservable(request: WeldaViaRequest): Observable2<BaseBean<List<WeldaViaBean>>> {
        return when (request.hdlx) {
            // These activity types need the school's evaluation indexes to resolve names and scores.
            1, 2, 3 -> {
                // Both sources must emit before the mapped result is produced. The indexes are
                // fetched with ssxx, which is the user's orgId.
                Observable2.zip(
                    EvaluationModel().fetchSchoolIndexesByType(request.ssxx, 0),
                    repository.loadWeldaViaWithCourses(request)
                ) { types, bean -> applyEvaluationIndexes(types, bean) }
            }
            else -> repository.loadWeldaViaWithCourses(request)
        }
    }
}
