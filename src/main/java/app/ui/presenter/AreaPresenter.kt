/*
 * Loads the list of city areas for an area search screen. loadAreas sends a new AreaRequest with
 * no fields set here through the repository and ties the subscription to the view. It passes the
 * list to the view only when the response reports success.
 */
package app.ui.presenter

import android.util.Log
import app.data.remote.SchoolDataRepository
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import app.ui.view.AreaSearchView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.AreaBean
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.AreaRequest

class AreaPresenter : BasePresenter<AreaSearchView>() {
    /**
     * Created on first use, so building the presenter does not build the repository.
     */
    val areaRepo by lazy { SchoolDataRepository() }

    //加载城区列表
    fun loadAreas() {
        val request = AreaRequest()
        areaRepo.loadAreas(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<AreaBean>>>(view.context, LoadingDialog()) {
                override fun onNext(bean: BaseBean<List<AreaBean>>) {
                    super.onNext(bean)
                    // An unsuccessful response leaves the view untouched, and only errors reaching
                    // onFailure are logged.
                    if (bean.isSuccessful) {
                        view.showAreaSearchResult(bean.target)
                    }
                }

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    Log.e("TAG", "AreaPresenter 40===================>${e?.message}")
                }
            })
    }
}
