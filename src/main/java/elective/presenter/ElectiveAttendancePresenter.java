/*
 * Drives one day's attendance of an elective. loadAttendanceList fetches the members marked absent
 * for a class, date and join type. submitAttendance sends the list of absent members; on success
 * the view is told to refreshData, so it loads the list again. revokeAttendance clears one
 * member's absence and returns that member's id to the view. Each call is bound to the view's
 * lifecycle. A failed answer shows the server's message, and an exception is shown as a toast of
 * its text.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.entity.AfterSchoolAttendancesInfo;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRequest;

import java.util.ArrayList;
import java.util.List;

import app.signature.LoadingDialog;
import elective.ElectiveAttendanceView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * An elective's attendance of one day: the members marked absent, marking them, and revoking one
 * member's absence.
 */
public class ElectiveAttendancePresenter extends BasePresenter<ElectiveAttendanceView> {
    /**
     * Repository of elective calls, created with the presenter and used by all three requests.
     */
    public ElectiveRepository api = new ElectiveRepository();

    public void loadAttendanceList(String schoolId, String termId, String curriculaId, String classId, String date,
                                   int joinType, String termYearStr) {
        ElectiveRequest request = new ElectiveRequest();
        request.setSchoolId(schoolId);
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        request.setClassId(classId);
        request.setDate(date);
        // The join type goes to the server as memberJoinType, alongside the class and the date.
        request.setMemberJoinType(joinType);
        request.setTermYearStr(termYearStr);
        api.loadAttendances(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ElectiveMember>> bean) {
                        if (bean.isSuccessful()) {
                            // A null target becomes an empty list, because showAttendanceList
                            // takes a non-null Kotlin list, which would reject null passed from
                            // Java.
                            getView().showAttendanceList(bean.getTarget() == null ? new ArrayList<>() : bean.getTarget());
                        } else {
                            bean.showMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only the exception's text is shown; the view is not told, so it keeps
                        // what it already shows.
                        ToastUtils.showShort(e.toString());
                    }
                });
    }

    /**
     * Each entry of members is one absence to store; unlike the load, no term year or join type is
     * sent.
     */
    public void submitAttendance(String curriculaId, String termId, String teacherId, String teacherName, String schoolId,
                                 String date, List<AfterSchoolAttendancesInfo> members, String classId) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(curriculaId);
        request.setTermId(termId);
        request.setTeacherId(teacherId);
        request.setTeacherName(teacherName);
        request.setSchoolId(schoolId);
        request.setDate(date);
        request.setMemberList(members);
        request.setClassId(classId);
        api.submitAttendances(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<Object>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccessful()) {
                            // After the success toast, refreshData makes the view load the list
                            // again, so it shows what the server stored.
                            ToastUtils.showShort("考勤成功");
                            getView().refreshData();
                        } else {
                            bean.showMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.toString());
                    }
                });
    }

    /**
     * Only the member, the elective and the date identify the absence; no school or term is sent.
     */
    public void revokeAttendance(String memberId, String curriculaId, String date) {
        ElectiveRequest request = new ElectiveRequest();
        request.setMemberId(memberId);
        request.setCurriculaId(curriculaId);
        request.setDate(date);
        api.revokeAttendance(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<Object>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccessful()) {
                            // The id reported is the memberId argument captured by the observer,
                            // not a value from the answer.
                            getView().onMemberSigned(memberId);
                        } else {
                            bean.showMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.toString());
                    }
                });
    }
}
