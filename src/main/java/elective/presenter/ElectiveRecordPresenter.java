/*
 * Loads one page of a teacher's elective records and revokes single records, sending the results
 * to an ElectiveRecordView. An optional SwipeRefreshLayout, assigned by the caller, has both its
 * pull-down and pull-up indicators reset whenever a record load ends, whether it succeeds or
 * fails. Replies that are not successful are dropped silently in both requests. A revoke returns
 * the list position the caller gave, so the view knows which row to update.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.ElectiveRevokeInfo;
import com.albevik.base.entity.PagerInfo;
import com.albevik.growthcompass4.elective.bean.ElectiveRecordBean;
import com.albevik.growthcompass4.elective.bean.RevokeBean;

import java.util.List;

import app.signature.LoadingDialog;

import elective.ElectiveRecordView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * 选课记录
 */
public class ElectiveRecordPresenter extends BasePresenter<ElectiveRecordView> {
    public ElectiveRepository api = new ElectiveRepository();
    /**
     * Public and optional. When it is null, loads simply skip resetting refresh indicators.
     */
    public SwipeRefreshLayout refreshLayout;

    /**
     * searchText is sent as the category name. pageIndex selects which page the server returns,
     * and each call fetches exactly one page.
     */
    public void loadRecords(String teacherId, String schoolId, String schCode, String termId, String curriculaId,
                            String searchText, String classId, String currentDate, String termYear, int termTypeValue, int pageIndex) {
        ElectiveRequest request = new ElectiveRequest();
        request.setTeacherId(teacherId);
        request.setClassId(classId);
        request.setSchoolId(schoolId);
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        request.setCategoryName(searchText);
        request.setTermYearStr(termYear);
        request.setTermType(termTypeValue);
        request.setDate(currentDate);
        request.setSchCode(schCode);
        // Only the page index is set; any page size is whatever PagerInfo holds by default.
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        request.setPagerInfo(pagerInfo);
        api.loadRecordBeans(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveRecordBean>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
                   // An RxJava observer receives no onComplete after onError, so calling it here
                   // is what stops the refresh indicators after a failure.
                   onComplete();
               }

               @Override
               public void onNext(BaseBean<List<ElectiveRecordBean>> bean) {
                   // A reply that is not successful is ignored: no records and no message reach
                   // the view.
                   if (bean.isSuccessful()){
                       getView().showRecords(bean.getTarget());
                   }
               }

               @Override
               public void onComplete() {
                   super.onComplete();
                   // Both indicators are cleared, since the load may have started from either a
                   // pull-down refresh or a pull-up for the next page.
                   if (refreshLayout != null){
                       refreshLayout.setRefreshing(false);
                       refreshLayout.setPullUpRefreshing(false);
                   }
               }
           });

    }

    /**
     * startTime is sent as SJBS, and evaluationIdList carries the revoke entries. position is not
     * sent. It is only returned to onRevokeSuccess so the view can act on that row.
     */
    public void revokeRecord(String curriculaId, String curriculaName, String teacherId, String startTime, String schoolId,
                             String termId, List<ElectiveRevokeInfo> evaluationIdList, String classId,
                             String termYear, int termTypeValue, String schCode, int position) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId((curriculaId));
        request.setSchoolId(schoolId);
        request.setTermId(termId);
        request.setTermYearStr(termYear);
        request.setTermType(termTypeValue);
        request.setClassId(classId);
        request.setSchCode(schCode);
        request.setCurriculaName(curriculaName);
        request.setTeacherId(teacherId);
        request.setSJBS(startTime);
        request.setEvaluationIdList(evaluationIdList);
        api.revokeElective(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<RevokeBean>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<RevokeBean> bean) {
                   // A failed revoke shows nothing, so onRevokeSuccess is the only outcome the
                   // view learns of.
                   if (bean.isSuccessful()){
                       getView().onRevokeSuccess(position);
                   }
               }
           });
    }

}
