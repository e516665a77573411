/*
 * Handles the server's reply to a group-list upload started by GroupPresenter.submitGroups. On
 * success it caches the submitted groups under the current user's org and user ids, together with
 * the group id, type and evaluation id given at construction, then asks the presenter's view to
 * refresh. On failure it shows the reply's message.
 */
package app.group2

import android.content.Context
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.CacheManager
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity

class GroupListSaveObserver internal constructor(
    private val orgEntities: List<GroupEntity?>?,
    private val groupId: String?,
    private val groupType: Int,
    private val evalId: String?,
    private val presenter: GroupPresenter,
    context: Context?,
    loadingDialog: LoadingDialog?
) : ApiObserver<BaseBean<String?>>(context,loadingDialog) {


    override fun onNext(bean: BaseBean<String?>) {
        super.onNext(bean)
        if (bean.isSuccessful) {
            val userBean = Commons.getInstance().userBean
            CacheManager.getInstance().saveGroupList(
                orgEntities,
                userBean?.orgId,
                groupId,
                userBean?.userId,
                groupType,
                evalId
            )
            presenter.requireView().notifyDataChanged()
        } else
            bean.showMessage()
    }
}
