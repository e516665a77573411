/*
 * Loads a school's growth comment settings from SchoolDataRepository and hands each delivered
 * result to the attached view.
 */
package app.growth.comment

import app.data.remote.SchoolDataRepository
import app.growth.comment.view.CommentSetView
import observer.ApiObserver
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.entity.GrowthCommentSetEntity

class CommentSetPresenter : BasePresenter<CommentSetView>() {
    @JvmField
    var model: SchoolDataRepository = SchoolDataRepository()

    fun loadCommentSet(schoolId: String?){
        model.loadGrowthCommentSet(schoolId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<GrowthCommentSetEntity>(view.context) {
                override fun onNext(t: GrowthCommentSetEntity) {
                    // The ApiObserver's own handling runs before the view receives the result.
                    super.onNext(t)
                    view.onCommentSetLoaded(t)
                }
            })
    }
}
