/*
 * Loads the homework level options for the cached user's school and hands them to a
 * `HomeworkLevelView`, showing the server message when the response is unsuccessful.
 */
package growth.homework

import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import app.signature.LoadingDialog
import exception.ApiException
import observer.ApiObserver

class HomeworkLevelPresenter : BasePresenter<HomeworkLevelView>() {
    var repository = HomeworkModel()
    /**
     * Read once at construction; with no user the school id sent is null.
     */
    var user: UserBean? = Commons.instance.userBean

    fun loadLevels() {
        val homeworkRequest = HomeworkRequest()
        homeworkRequest.ssxx = user?.orgId
        repository.loadLevels(homeworkRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<HomeworkLevelInfo>>>(view.context, LoadingDialog()) {
                override fun onNext(t: BaseBean<List<HomeworkLevelInfo>>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        view.showLevels(t.target)
                    } else {
                        t.showMessage()
                    }
                }

                // Failures are only logged beyond the base observer's own handling. The view gets
                // no callback, so `showLevels` is simply never called.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    LogUtils.e(e?.message)
                }
            })
    }
}
