/*
 * Loads the tree score of one class for the current term and passes it to the view. The user and
 * term are read from the `Commons` singleton once, when the presenter is built. Each
 * `loadClassTree` call sends them to `ClassTreeScoreModel` together with the class id. Only a
 * successful response reaches the view, and errors are only logged.
 */
package app.classscore

import android.util.Log
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.ClassTreeScoreEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import classtree.ClassTreeScoreView
import classtree2.ClassTreeScoreModel
import exception.ApiException
import observer.ApiObserver

class ClassTreeScorePresenter : BasePresenter<ClassTreeScoreView>() {
    /**
     * Every load goes through this model. Because it is a `var`, assigning a new one changes where
     * later calls go.
     */
    var api: ClassTreeScoreModel = ClassTreeScoreModel()
    val user: UserBean? = Commons.getInstance().userBean
    /**
     * This is captured once at construction, so a term changed later in `Commons` is not seen by
     * this presenter.
     */
    private val term: TermEntity? = Commons.getInstance().termEntity
    fun loadClassTree(classId: String?) {
        // A missing term sends a null year and id and a term type of 1. A term whose `termType` is
        // null also sends 1.
        api.getClassTreeScore(classId,
                term?.termYear,
                term?.id,
                term?.termType ?: 1,
                user?.orgId,user?.schoolCode)
                .`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<ClassTreeScoreEntity>>(view.context) {
                    // The failure is written to the log only, and the view is not told about it.
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        Log.e("onError", e?.message.toString())
                    }

                    override fun onNext(bean: BaseBean<ClassTreeScoreEntity>) {
                        super.onNext(bean)
                        // There is no else branch, so an unsuccessful response leaves the view
                        // unchanged.
                        if (bean.isSuccessful)view.showClassTreeScore(bean.target)
                    }
                })
    }
}
