/*
 * Creates a custom evaluation index on the server and, after it succeeds, caches a local copy and
 * refreshes the view. addIndex builds an IndexInfo from the arguments, the parent index and the
 * current user and school, then submits it through CustomIndexModel. On a successful response,
 * buildIndexInfo makes an EvalutionIndexInfo carrying the server-assigned id, and that copy is
 * cached. The submitting flag blocks a second submission until onComplete clears it. The user and
 * term are read once from Commons when the presenter is constructed.
 */
package evaluate

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import app.evaluation.view.RefreshView
import app.index.CustomIndexModel
import app.signature.LoadingDialog
import app.util.CacheManager
import app.util.ThemeManager
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CustomIndexRequest
import com.albevik.base.entity.IndexInfo
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.evaluate.UserEObjectEntity
import exception.ApiException
import observer.ApiObserver

class IndexAddPresenter : BasePresenter<RefreshView>() {
    /**
     * Captured at construction, so a later change to Commons.instance.userBean is not seen by this
     * presenter.
     */
    private var user: UserBean?

    private var term: TermEntity?
    private var submitting = false

    init {
        user = Commons.instance.userBean
        term = Commons.instance.termEntity
    }


    @SuppressLint("CheckResult")
    fun addIndex(
        parentIndex: EvalutionIndexInfo?, activeId: String?, logo: String?,
        indexName: String?, indexType: Int,
        score: Double?, userEObjects: List<UserEObjectEntity>?, courseId: String?
    ) {
        // A repeated call while a request is in flight only shows a "please wait" toast and
        // submits nothing.
        if (submitting){
            ToastUtils.showShort("请求正在提交,请稍后...")
            return
        }
        submitting = true
        val indexInfo = IndexInfo()
        indexInfo.activeId = activeId
        // The logo path gets a prefix: the school entity's webFilePath if there is one, otherwise
        // the user's; e.g. prefix "files/" and logo "a.png" give "files/a.png".
        if (!TextUtils.isEmpty(logo)) {
            if (Commons.instance.getSchoolEntity() != null) {
                indexInfo.indexLogo = Commons.instance.getSchoolEntity()!!.webFilePath + logo
            } else {
                indexInfo.indexLogo = user?.webFilePath + logo
            }
        }
        indexInfo.setKCId(courseId)
        indexInfo.indexName = indexName
        indexInfo.indexType = indexType
        // score must be non-null here; the !! throws NullPointerException otherwise.
        indexInfo.score = score!!
        // A child index takes the parent's dimension and scoring settings and sits one level below
        // it; e.g. a parent with cj 2 gives the new index cj 3.
        if (parentIndex!=null){
            indexInfo.dimensionId = parentIndex.dimensionalityId
            indexInfo.defaultScore = parentIndex.defaultScore
            indexInfo.intervalScore = parentIndex.intervalScore
            indexInfo.parentId = parentIndex.id
            indexInfo.maxScore = parentIndex.maxScore
            indexInfo.scoringManager = parentIndex.scoringManner

            indexInfo.setCJ(parentIndex.cj + 1)

        }


        // An index with no parent is top level, cj 1.
        if (parentIndex==null){
            indexInfo.setCJ(1)
        }
        // statType is always 1; the school id comes from the user's orgId and the creator from the
        // user's userId.
        indexInfo.statType = 1
        indexInfo.schoolId = user?.orgId
        indexInfo.createUserName = user?.userId

        val request: CustomIndexRequest = CustomIndexRequest()
        request.setIndexInfo(indexInfo)
        request.setXKId(courseId)
        CustomIndexModel().loadCustomIndex(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<IndexInfo>>(view.context,LoadingDialog()){
                // onComplete is called explicitly so that submitting is also reset after a
                // failure.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils.e(e.toString())
                    onComplete()
                }

                override fun onNext(t: BaseBean<IndexInfo>) {
                    super.onNext(t)
                    if (t.isSuccessful){
                        // The local copy uses the id the server returned in target.id.
                        val evalutionIndexInfo = buildIndexInfo(
                            parentIndex, indexName, logo, indexType, score,
                            t.target.id
                        )
                        Log.e("TAG", Gson().toJson(evalutionIndexInfo))
                        CacheManager.getInstance().cacheIndex(
                            evalutionIndexInfo,
                            user?.userId,
                            activeId,
                            user?.orgId,
                            userEObjects
                        )
                        // In evaluation mode the same object is also cached as an evaluation
                        // index, tagged with activeId as evaId.
                        if (ThemeManager.getInstance().isEvaluationMode) {
                            evalutionIndexInfo.evaId = activeId
                            CacheManager.getInstance().cacheEvaluationIndex(evalutionIndexInfo, user?.orgId)
                        }
                        ToastUtils.showShort("指标添加成功!")
                        view.refresh()
                    }else{
                        // For an unsuccessful response the server's message is shown and no
                        // caching or refresh happens.
                        t.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    submitting = false
                }

            })
    }


    /**
     * Mirrors the submitted fields for the local cache, with the same level rule as addIndex; the
     * picture is the raw logo without the webFilePath prefix, indexClassify is fixed at 4, and CJR
     * is the current user's id.
     */
    @SuppressLint("CheckResult")
    fun buildIndexInfo(
        parentIndex: EvalutionIndexInfo?, indexName: String?,
        indexLogo: String?, indexType: Int, score: Double, indexId: String?
    ): EvalutionIndexInfo {
        val indexInfo = EvalutionIndexInfo()
        indexInfo.setName(indexName)
        indexInfo.setPicture(indexLogo)
        indexInfo.setIndexType(indexType)
        indexInfo.setScore(score)
        indexInfo.setId(indexId)
        if (parentIndex!=null){
            indexInfo.setMaxScore(parentIndex.maxScore)
            indexInfo.setDimensionalityId(parentIndex.dimensionalityId)
            indexInfo.setScoringManner(parentIndex.scoringManner)
            indexInfo.setIntervalScore(parentIndex.intervalScore)
            indexInfo.setParentName(parentIndex.name)
            indexInfo.setParentId(parentIndex.id)
            indexInfo.setObjectId(parentIndex.objectId)
            indexInfo.setDefaultScore(parentIndex.defaultScore)
            indexInfo.setCJ(parentIndex.cj + 1)
        }
        if (parentIndex==null){
            indexInfo.setCJ(1)
        }
        indexInfo.setCJR(user?.userId)
        indexInfo.setIndexClassify(4)
        return indexInfo
    }


}
