/*
 * Requests the dimension list for the user's organisation, passing a loading dialog to the
 * observer. A successful result goes to showDimensions, and any other result shows its own
 * message. The user is read once, when the presenter is created.
 */
package home3

import app.data.remote.SchoolDataRepository
import observer.ApiObserver
import app.signature.LoadingDialog
import app.view.DimensionView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.DimensionEntity

class DimensionPresenter : BasePresenter<DimensionView>() {

    var user = Commons.getInstance().getUserBean()
    fun loadDimensions() {
        SchoolDataRepository().loadDimensions(user?.orgId)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<DimensionEntity>>>(view.context, LoadingDialog()){
                    override fun onNext(t: BaseBean<List<DimensionEntity>>) {
                        super.onNext(t)
                        if (t.isSuccessful) {
                            view.showDimensions(t.target)
                        } else {
                            t.showMessage()
                        }
                    }
                })

    }
}
