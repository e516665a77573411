/*
 * Loads the assistant menu list for the cached user and passes it unchanged to MenuView. The
 * response is a plain list rather than a BaseBean, so there is no success check.
 */
package app.assistant3

import app.signature.LoadingDialog
import assistant2.MenuView
import assistant3.AssistantModel
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.UserBean
import observer.ApiObserver

class MenuPresenter : BasePresenter<MenuView>() {

    val model by lazy {
        AssistantModel()
    }

    var userBean: UserBean? = Commons.instance.getUserBean()

    fun loadMenus() {
        model.loadAssistantMenus(
            userBean?.orgId,
            userBean?.userId,
            userBean?.userType ?: 1,
            userBean?.section ?: 1
        )
            .`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<List<MenuEntity>>(view.context,LoadingDialog()){
                override fun onNext(t: List<MenuEntity>) {
                    super.onNext(t)
                    view.showMenus(t)
                }
            })
    }
}
