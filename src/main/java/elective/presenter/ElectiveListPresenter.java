/*
 * Loads a teacher's electives for a term and time range and passes them to the view. It can also
 * stop the indicators of a SwipeRefreshLayout that is set through setRefreshLayout. That layout is
 * the presenter's only shared state and may be null, in which case only the list and any error
 * toast appear. Errors show a toast and also run the same completion step, so the refresh
 * indicators stop whether the request succeeds or fails.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveBean;
import com.albevik.base.entity.ElectivesRequest;

import java.util.List;

import app.signature.LoadingDialog;
import elective.ElectiveListView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

public class ElectiveListPresenter extends BasePresenter<ElectiveListView> {
    /**
     * Null until setRefreshLayout is called. onComplete checks for null before touching it.
     */
    public SwipeRefreshLayout refreshLayout;
    public ElectiveRepository service;
    public ElectiveListPresenter() {
        service = new ElectiveRepository();
    }

    /**
     * 获取选修课程列表
     */
    public void loadElectives(String schoolId,String orgId, String userId,
                              String termYearStr, String yearTimeValue, String beginTime, String endTime) {
        // The parameters map to different field names: userId goes to teacherId, orgId to schCode,
        // and yearTimeValue to termId.
        ElectivesRequest request = new ElectivesRequest();
        request.setSchoolId(schoolId);
        request.setTeacherId(userId);
        request.setTermYearStr(termYearStr);
        request.setSchCode(orgId);
        request.setTermId(yearTimeValue);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        service.loadElectiveBeans(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveBean>>>(getView().getContext(),
                        new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.toString());
                        // In RxJava an observer receives either onError or onComplete, never both.
                        // Calling onComplete by hand here is what stops the refresh indicators
                        // after a failure.
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ElectiveBean>> bean) {
                        if (bean.isSuccessful()) {
                            getView().showElectives(bean.getTarget());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            // Both the pull-down and pull-up indicators are cleared, whichever one
                            // started this load.
                            refreshLayout.setPullUpRefreshing(false);
                        }
                    }
                });
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
