/*
 * Fetches the areas under one area code and passes a successful result to the attached
 * AreaListView. It builds an AreaRequest, calls loadAreaSchools on a lazily created
 * SchoolDataRepository, binds the stream through the view's bindAutoDispose and passes a
 * LoadingDialog to ApiObserver.
 */
package app.ui.presenter

import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import app.ui.view.AreaListView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.AreaBean
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.request.AreaRequest

class SubAreaPresenter : BasePresenter<AreaListView>() {
    /**
     * Created on first access, so a presenter that never loads creates no repository.
     */
    val areaRepo by lazy { SchoolDataRepository() }

    fun loadAreasByCode(areaCode: String?) {
        val request = AreaRequest()
        // A null areaCode is passed through as it is.
        request.areaCode = areaCode
        areaRepo.loadAreaSchools(request)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<AreaBean>>>(view.context, LoadingDialog()) {
                    // Only onNext is overridden, so failures get ApiObserver's base handling
                    // alone.
                    override fun onNext(t: BaseBean<List<AreaBean>>) {
                        super.onNext(t)
                        // The list is shown only on success. Other responses leave the view
                        // unchanged.
                        if (t.isSuccessful) {
                            view.showAreaList(t.target)
                        }
                    }
                })
    }
}
