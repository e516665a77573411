/*
 * Backs the audit screen of an elective's sign-ups. loadAuditMembers fetches one page of sign-ups,
 * filtered by audit status. submitAudit sends the ids of the checked members with a status and a
 * remark; on success the view reloads its list. The optional refreshLayout field is shared by the
 * loads: whenever a load ends, by completion or by error, both its indicators are stopped. Each
 * request is bound to the view's lifecycle.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.PagerInfo;

import java.util.ArrayList;
import java.util.List;

import app.signature.LoadingDialog;
import elective.ElectiveAuditView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * Loads an elective's sign-ups for the audit screen and sends the teacher's audit of the checked ones.
 */
public class ElectiveAuditPresenter extends BasePresenter<ElectiveAuditView> {
    /**
     * Null until setRefreshLayout is called; loads then stop no indicator.
     */
    public SwipeRefreshLayout refreshLayout;
    public ElectiveRepository api = new ElectiveRepository();

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * auditType 0 lists the sign-ups waiting for their audit, 1 those audited.
     */
    public void loadAuditMembers(String schoolId, String termId, String curriculaId, int auditType, String termYearStr, int pageIndex) {
        ElectiveRequest request = new ElectiveRequest();
        request.setSchoolId(schoolId);
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        // The same elective id is sent both as curriculaId and as activityId.
        request.setActivityId(curriculaId);
        request.setAuditStatus(auditType);
        request.setTermYearStr(termYearStr);
        // One page per call; the caller passes the page index to fetch.
        request.setPagerInfo(new PagerInfo(pageIndex));
        api.loadAuditMembers(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ElectiveMember>> bean) {
                        if (bean.isSuccessful()) {
                            // A null target becomes an empty list, because showMembers takes a
                            // non-null Kotlin list.
                            getView().showMembers(bean.getTarget() == null ? new ArrayList<>() : bean.getTarget());
                        } else {
                            bean.showMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Runs this observer's onComplete, with its super call, in place of the
                        // inherited error handling, so the indicators also stop when the load
                        // fails.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A missing layout is skipped, so loading also works without
                        // pull-to-refresh.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setPullUpRefreshing(false);
                        }
                    }
                });
    }

    /**
     * auditStatus 2 passes the members' sign-ups, 3 rejects them with the remark.
     */
    public void submitAudit(String schoolId, String termId, String curriculaId, String categoryId, List<ElectiveMember> members,
                            int auditStatus, String remark, String teacherId, String teacherName, String activityId, String termYearStr) {
        ElectiveRequest request = new ElectiveRequest();
        request.setSchoolId(schoolId);
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        request.setCategoryId(categoryId);
        request.setActivityId(activityId);
        request.setTeacherId(teacherId);
        request.setTeacherName(teacherName);
        request.setTermYearStr(termYearStr);
        request.setAuditStatus(auditStatus);
        request.setRemark(remark);
        // Only the member ids are sent, in the list's order; an empty list sends an empty id list,
        // and a null list throws before any request is made.
        List<String> ids = new ArrayList<>();
        for (ElectiveMember member : members) {
            ids.add(member.getMemberId());
        }
        request.setIds(ids);
        api.auditMembers(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<Object>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        // The server's message is shown whether or not the audit succeeded; only a
                        // success makes the view reload.
                        bean.showMessage();
                        if (bean.isSuccessful()) {
                            getView().reload();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The exception's text is shown, and the view is left as it was.
                        ToastUtils.showShort(e.toString());
                    }
                });
    }
}
