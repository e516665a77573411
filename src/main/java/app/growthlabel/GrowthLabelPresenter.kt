/*
 * Loads report tags for a student and term in the user's school through SchoolDataRepository. It
 * shows only the tags whose id equals the requested labelId. A reply that is not successful shows
 * the server's message instead of updating the list.
 */
package app.growthlabel

import app.data.remote.SchoolDataRepository
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import com.albevik.base.entity.UserBean
import growthlabel.GrowthLabelView
import observer.ApiObserver

class GrowthLabelPresenter : BasePresenter<GrowthLabelView>() {

    /**
     * Captured when the presenter is constructed. If it is null, the request carries a null
     * schoolId.
     */
    var user: UserBean? = Commons.getInstance().userBean

    /**
     * Defers creating the repository until loadGrowthLabels first reads model.
     */
    private val modelLazy = lazy {
        SchoolDataRepository()
    }
    private val model by modelLazy

    fun loadGrowthLabels(studentId: String?, termId: String?, labelId: String?) {
        val request = GrowthLableRequest()
        request.schoolId = user?.orgId
        request.studentId = studentId
        request.termId = termId
        model.loadReportTags(request).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<GrowthLableBean>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onNext(bean: BaseBean<List<GrowthLableBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        // keep only the label whose id matches labelId
                        val tagList = arrayListOf<GrowthLableBean>()
                        // A null target skips the loop, so the view still receives an empty list.
                        // Tags that share an id are all kept: ids [a, b, a] with labelId a give
                        // two tags.
                        bean.target?.forEach {
                            // Plain equality, so a null labelId matches only tags whose id is also
                            // null.
                            if (it.id == labelId) {
                                tagList.add(it)
                            }
                        }
                        view.showGrowthLabels(tagList)
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }
}
