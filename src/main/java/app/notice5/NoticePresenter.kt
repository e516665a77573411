/*
 * Loads one page of notices for the signed-in user, marks the ones that user created, and hands
 * the list to the NoticeView. The call is bound to the view's auto-dispose lifecycle and runs
 * through an ApiObserver with a loading dialog. An optional SwipeRefreshLayout is switched on when
 * a first-page load starts and switched off again when the call completes or fails.
 */
package app.notice5

import exception.ApiException
import app.notice3.NoticeView
import app.notice4.NoticeListApi
import observer.ApiObserver
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.notice.bean.NoticeBean

class NoticePresenter: BasePresenter<NoticeView>() {

    var refreshLayout: SwipeRefreshLayout? = null

    var model = NoticeListApi()
    /**
     * Both values are read from Commons once, when the presenter is created, so later changes
     * there are not seen.
     */
    var user: UserBean? = Commons.instance.userBean
    var termId: String? = Commons.instance.getTermId()

    fun loadNotices(page:Int) {
        user?.let {
            // Nothing is sent when no user is set, and for userType 3 the jzglxx value is sent in
            // place of userId.
            model.loadNoticeList(it.orgId, termId, if(it.userType == 3) it.jzglxx else it.userId, it.userType,page).`as`(view.bindAutoDispose())
                .subscribe(object : ApiObserver<BaseBean<List<NoticeBean>>>(view.context,LoadingDialog()){
                    override fun onNext(bean: BaseBean<List<NoticeBean>>) {
                        super.onNext(bean)
                        if(bean.isSuccessful){
                            bean.target?.forEach {
                                 if(it.createUserId == user?.userId) {
                                     it.isCreator = true
                                 }
                            }
                            view.showNotices(bean.target)
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                        refreshLayout?.apply {
                            isRefreshing = false
                            setPullUpRefreshing(false)
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // The error path reuses onComplete so the refresh indicators are cleared
                        // after a failure too.
                        onComplete()
                    }

                    override fun onStart() {
                        super.onStart()
                        // When refreshLayout is null the comparison is false, so only an existing,
                        // idle layout is switched on, and only for page 1.
                        if(page == 1&& refreshLayout?.isRefreshing == false) {
                            refreshLayout?.isRefreshing = true}

                    }
                })

        }
    }

}
