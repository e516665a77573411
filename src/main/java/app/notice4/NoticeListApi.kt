/*
 * Builds a paged notice-list request from the caller's school, term, user and page, then returns
 * the inherited API call with its schedulers switched by SchedulerUtils.
 */
package app.notice4

import app.rx.SchedulerUtils
import app.setting.SettingModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.PagerInfo
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import io.reactivex.Observable

class NoticeListApi : SettingModel() {


    fun loadNoticeList(schoolId: String?, termId: String?, userId: String?, userType: Int, page: Int): Observable<BaseBean<List<NoticeBean>>> {
        val request = NoticeRequest()
        request.schoolId = schoolId
        request.termId = termId
        request.userId = userId
        // A userType of 3 is sent as 2, and any other value passes through unchanged, so 1 stays
        // 1.
        request.userType = if (userType == 3) 2 else userType
        val pagerInfo = PagerInfo()
        pagerInfo?.pageIndex = page
        // The page size is fixed at 20, and only pageIndex follows the caller's page.
        pagerInfo?.pageSize = 20
        request.pagerInfo = pagerInfo

        return api.loadNoticeList(request).compose(SchedulerUtils.switchSchedulers())
    }
}
