/*
 * Builds a QuareRixRequest from the caller's activity, student, term and course arguments plus the
 * stored user's org and school code. It asks QuareRixModel for the activity's index details and
 * passes a successful list to ChartActiveView.showActiveDetails; a failed response shows its own
 * message instead.
 */
package app.growthchart.presenter

import app.growthchart.ChartActiveView
import app.signature.LoadingDialog
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.ChartActiveIndexDetailBean
import com.albevik.growthcompass4.quarerix.bean.QuareRixRequest
import app.growthchart.model.QuareRixModel

class QuareRixPresenter :BasePresenter<ChartActiveView>() {

    /**数据Model*/
    private val modelLazy: Lazy<QuareRixModel> = lazy {  QuareRixModel() }
    /**
     * The model is created on first access and reused for every later request from this presenter.
     */
    val mModel: QuareRixModel get() = modelLazy.value

    /**
     * Captured once at construction; orgId and schoolCode below become null when no user is
     * stored.
     */
    var userBean: UserBean? =Commons.instance.getUserBean()

    /**
     * @description 根据活动获取所有项目
     */
    fun loadActiveIndexDetail(activeId:String?,studentId:String?,termId:String?,termYear:String?,termType:Int,courseId:String?){

        // orgId, studentId and termId go through the constructor; every other field is set as a
        // property afterwards.
        val request= QuareRixRequest(userBean?.orgId,studentId,termId)
        request.termYear=termYear
        request.termType=termType
        request.schoolCode=userBean?.schoolCode
        request.courseId=courseId
        request.activeId=activeId

        mModel.loadIndexDetails(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<List<ChartActiveIndexDetailBean>>>(view.context,
                LoadingDialog()
            ){
                override fun onNext(t: BaseBean<List<ChartActiveIndexDetailBean>>) {
                    super.onNext(t)
                    if (t.isSuccessful){
                        view.showActiveDetails(t.target)
                    }else{
                        t.showMessage()
                    }
                }

            })
    }

}
