/*
 * Handles the reply to GroupPresenter.saveGroup. On success it stores the group id against the
 * current user's org in CacheManager, calls removeGroupId for that id when groupType is 1, and
 * tells the view to select the row at the saved position; otherwise it shows the reply's message.
 */
package app.group2

import android.content.Context
import observer.ApiObserver
import app.signature.LoadingDialog
import app.util.CacheManager
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean

class GroupSaveObserver internal constructor(
    private val groupId: String?,
    private val groupType: Int,
    private val presenter: GroupPresenter,
    private val position: Int, context: Context?, loadingDialog: LoadingDialog?
) : ApiObserver<BaseBean<String?>>(context,loadingDialog ) {
    override fun onNext(bean: BaseBean<String?>) {
        super.onNext(bean)
        if (bean.isSuccessful) {
            CacheManager.getInstance().saveGroup(
                groupId,
                Commons.getInstance().userBean?.orgId
            )
            if (groupType == 1)
                CacheManager.getInstance().removeGroupId(groupId)
          presenter.requireView().selectGroup(position)
        } else
            bean.showMessage()
    }
}
