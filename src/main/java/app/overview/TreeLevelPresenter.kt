/*
 * Presenter that loads the school's tree levels for the logged-in user's org and class grade, then
 * hands the list to a TreeLevelView.
 */
package app.overview

import app.data.remote.SchoolHomeModel
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.UserBean
import observer.ApiObserver
import views.TreeLevelView

/**
 * 加载学校的层级
 */
class TreeLevelPresenter : BasePresenter<TreeLevelView>() {
    var user: UserBean? = Commons.instance.userBean

    fun loadTreeLevels() {
        // If the user's class has no org entity, grade 0 is sent.
        SchoolHomeModel().loadSchoolTreeLevels(user?.orgId, Commons.instance.getOrgEntityById(user?.classId)?.gradeNumber ?: 0)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<TreeLevelEntity>>(view.context) {
                override fun onNext(t: List<TreeLevelEntity>) {
                    super.onNext(t)
                    view.showTreeLevels(t)
                }
            })
    }
}
