/*
 * Loads evaluation data for one student in an elective course: the index list, the student's
 * report, and paged records for one index. Each method builds an ElectiveRequest, calls the
 * repository, binds the subscription to the view's lifecycle, and passes the target of a
 * successful response to a matching view callback. Only loadReportRecords stops the indicators of
 * the optional SwipeRefreshLayout set through setRefreshLayout. Both report methods send a period
 * type of 0 as 5.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.PagerInfo;
import com.albevik.growthcompass4.elective.bean.ElectiveReportBean;
import com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean;

import java.util.List;

import app.signature.LoadingDialog;
import elective.ElectiveStudentReportView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * Elective Course Presenter
 */

public class ElectiveReportPresenter3 extends BasePresenter<ElectiveStudentReportView> {

    /**
     * Used by loadReport and loadReportRecords. loadIndexes creates its own repository instead.
     */
    public ElectiveRepository service;
    /**
     * Null until setRefreshLayout is called. It is read only by loadReportRecords.
     */
    public SwipeRefreshLayout refreshLayout;


    public ElectiveReportPresenter3() {
        service = new ElectiveRepository();
    }

    /**
     * Builds the same request as ElectiveIndexPresenter.loadIndexes. The school id comes from the
     * logged-in user in Commons rather than from an orgId argument like the other two methods
     * take.
     */
    public void loadIndexes(String courseId, String periodId, String yearTimeId) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(courseId);
        request.setTermId(periodId);
        request.setTermYearStr(yearTimeId);
        request.setSchoolId(Commons.Companion.getInstance().getUserBean().getOrgId());
        new ElectiveRepository()
                .loadIndexesWithTemplate(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveIndexBean>>>(getView().getContext(),
                        new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ElectiveIndexBean>> bean) {
                        // No onError override, so failures go to ApiObserver's default handling.
                        if (bean.isSuccessful()) {
                            getView().onIndexList(bean.getTarget());
                        }
                    }
                });
    }

    /**
     * 获取成绩
     *
     * @param studentId   学生Id
     * @param periodId    周期ID
     * @param courseId    课程ID
     * @param status      周期类型, 为 0 时按 5 处理
     * @param orgId       机构id
     * @param termYearStr 学年
     */
    public void loadReport(String courseId, String periodId, String orgId, String studentId, int status, String termYearStr) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(courseId);
        request.setTermId(periodId);
        request.setSchoolId(orgId);
        request.setStudentId(studentId);
        request.setMemberId(studentId);
        // Only 0 is remapped, for example 0 is sent as 5. Any other value, including a negative
        // one, is sent unchanged.
        request.setPeriodType(status == 0 ? 5 : status);
        request.setTermYearStr(termYearStr);
        service.loadStudentElectives(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveReportBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        // A failure only shows a toast. This load does not touch the refresh
                        // layout.
                        ToastUtils.showShort(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<List<ElectiveReportBean>> bean) {
                        if (bean.isSuccessful()) {
                            // An unsuccessful response calls nothing on the view.
                            getView().onReportLoaded(bean.getTarget());
                        }
                    }
                });
    }

    /**
     * 获取报表记录信息
     *
     * @param courseId    课程id
     * @param periodId    评价周期id
     * @param orgId       机构id
     * @param studentId   成员id
     * @param indexId     指标id
     * @param state       周期类型, 为 0 时按 5 处理
     * @param termYearStr 学年
     * @param pageIndex   页码
     */
    public void loadReportRecords(String courseId, String periodId, String orgId, String studentId, String indexId, int state, String termYearStr, int pageIndex) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(courseId);
        request.setTermId(periodId);
        request.setSchoolId(orgId);
        // studentId fills both the student and member id fields, as in loadReport.
        request.setStudentId(studentId);
        request.setMemberId(studentId);
        request.setPeriodType(state == 0 ? 5 : state);
        request.setIndexId(indexId);
        request.setTermYearStr(termYearStr);
        // Only the page index is set here. The other paging fields keep whatever a new PagerInfo
        // holds.
        PagerInfo pageInfo = new PagerInfo();
        pageInfo.setPageIndex(pageIndex);
        request.setPagerInfo(pageInfo);
        service.loadReportRecords(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveReportRecordBean>>>(getView().getContext(),
                        new LoadingDialog()) {
                    // On an error a toast is shown and the refresh indicators are turned off.
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.toString());
                        // RxJava does not call onComplete after onError, so it is invoked here
                        // directly.
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ElectiveReportRecordBean>> bean) {
                        if (bean.isSuccessful()) {
                            // The view receives one page of records at a time. Whether that page
                            // is appended or replaces earlier records is up to onRecordsLoaded.
                            getView().onRecordsLoaded(bean.getTarget());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setPullUpRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Must be called before loadReportRecords for its indicators to be cleared. The presenter
     * keeps a reference to the layout.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
