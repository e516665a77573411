/*
 * Builds a teacher-list request from filter values and the logged-in user, subscribes through
 * HomeworkRepository under the view's auto-dispose scope, and hands successful lists to
 * HomeworkTeacherView. An optional refresh layout, assigned from outside, has its pull-down and
 * pull-up indicators cleared when the request ends, whether it succeeds or fails.
 */
package homework

import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo
import exception.ApiException
import observer.ApiObserver

class HomeworkTeacherPresenter : BasePresenter<HomeworkTeacherView>() {

    private val repository = HomeworkRepository()
    /**
     * Fetched once at construction and reused for every request; when it is null, the user-derived
     * request fields stay null.
     */
    private val user = Commons.getInstance().getUserBean()

    var refreshLayout:SwipeRefreshLayout?=null

    fun loadTeachers(beginTime:String?,endTime:String?,teacherId: String?,termId: String?,page:Int){

        val request = HomeworkRequest()
        request.beginTime = beginTime
        request.endTime = endTime
        // An explicit teacherId wins; when it is null, the current user's id is sent instead.
        request.CJR = teacherId ?: user?.userId
        request.SSXQ = termId
        request.SSXX = user?.orgId
        val info = PagerInfo()
        info.pageIndex = page
        request.pagerInfo = info

        repository.loadHomeworkTeachers(request).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<BaseBean<MutableList<HomeworkTeacherInfo>>>(view.getContext(),LoadingDialog()){
            override fun onError(e: ApiException?) {
                // Rx delivers no onComplete after an error, so it is called here to clear the
                // refresh indicators on failure as well.
                super.onError(e)
                onComplete()
            }

            override fun onNext(t: BaseBean<MutableList<HomeworkTeacherInfo>>) {
                super.onNext(t)
                if (t.isSuccessful){
                    view.showTeachers(t.target)
                }else{
                    t.showMessage()
                }
            }

            override fun onComplete() {
                super.onComplete()

                refreshLayout?.apply {
                    isRefreshing=false
                    isPullUpRefreshing=false
                }

            }
        })
    }
}
