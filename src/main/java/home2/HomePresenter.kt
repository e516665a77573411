/*
 * Loads parent evaluation counts for the user's school over the period chosen by type. The list is
 * handed to the view together with the isMonth flag.
 */
package home2

import app.home6.ParentCountPresenter
import app.home6.ParentCountView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.ParentEvaCountBean
import home.HomeModel
import observer.ApiObserver

class HomePresenter : BasePresenter<ParentCountView>(), ParentCountPresenter {

    private val model: HomeModel by lazy { HomeModel() }
    private var userBean: UserBean? = Commons.getInstance().userBean
    private var term: TermEntity? = Commons.getInstance().termEntity

    override fun loadParentCounts(type: Int, isMonth: Boolean) {
        // The request carries only the school id and the period type.
        val request = HomeRequest()
        request.schoolId = userBean?.orgId
        request.peroidType = type
        // isMonth is not sent to the server. It only travels alongside the result to
        // showParentCounts. The target is passed on without checking isSuccessful.
        model.loadParentEvaCount(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ParentEvaCountBean>>>(view.context) {
                override fun onNext(t: BaseBean<List<ParentEvaCountBean>>) {
                    super.onNext(t)
                    view.showParentCounts(t.target, isMonth)
                }
            })
    }

}
