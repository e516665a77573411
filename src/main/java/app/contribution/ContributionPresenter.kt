/*
 * Loads a teacher's contribution for one week through ContributionModel and hands the result to
 * the bound ContributionView. The call is tied to the view's auto-dispose scope and observed by an
 * ApiObserver that shows a LoadingDialog. A successful response's target goes to showContribution;
 * otherwise the bean shows its own message, and failures are only logged.
 */
package app.contribution

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.BaseBean
import com.albevik.growthcompass4.setting.bean.ContributionBean
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver

class ContributionPresenter:BasePresenter<ContributionView>() {

    /**
     * Created on first use, then reused for every later load.
     */
    private val model by lazy {
        ContributionModel()
    }

    fun loadContribution(teacherId: String?, schoolId: String?, weekNo: Int) {
        model.loadContribution(teacherId, schoolId, weekNo)
            .`as`(view.bindAutoDispose())
            .subscribe(object :ApiObserver<BaseBean<ContributionBean>>(view.context,LoadingDialog()){
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    Log.e("tag",e.toString())
                }

                override fun onNext(bean: BaseBean<ContributionBean>) {
                    super.onNext(bean)
                    if(bean.isSuccessful){
                        view.showContribution(bean.getTarget())
                    }else{
                        bean.showMessage()
                    }
                }
            })
    }
}
