/*
 * Fetches the data a teacher's member screen needs, through one ElectiveRepository. That data is
 * joined members with scores, members grouped for one class, and the teacher's classes. Each
 * result goes to its own ElectiveMemberView method, with the list types passed as the repository
 * delivers them. Errors are handled lightly. Two requests do nothing on an ApiException, and the
 * class-members request only writes a log line. Every call needs an attached view for the
 * auto-dispose binding and the loading dialog's context.
 */
package elective.presenter;

import android.util.Log;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.SchoolEntity;
import com.albevik.growthcompass4.elective.bean.ClassBean;
import com.albevik.growthcompass4.elective.bean.ElectiveMemberRequest;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;

import java.util.ArrayList;
import java.util.List;

import app.signature.LoadingDialog;

import elective.ElectiveMemberView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

public class ElectiveMemberPresenter extends BasePresenter<ElectiveMemberView> {
    /**
     * One repository instance serves all three requests.
     */
    public ElectiveRepository api = new ElectiveRepository();

    public SchoolEntity school = Commons.Companion.getInstance().getSchoolEntity();


    /**
     * The join type and term type come from the caller, unlike the add presenter, which fixes join
     * type at 1. A successful list is cast to ArrayList, so a different List type would throw.
     */
    public void loadJoinMembers(String curriculaId, String schoolId, String schCode, String termId, String classId, int memberJoinType, String termYearStr, int termTypeValue) {
        ElectiveMemberRequest request = new ElectiveMemberRequest();
        request.setCurriculaId(curriculaId);
        request.setSchoolId(schoolId);
        request.setJoinType(memberJoinType);
        request.setClassId(classId);
        request.setTermId(termId);
        request.setTermYearStr(termYearStr);
        request.setSchCode(schCode);
        request.setTermType(termTypeValue);
        api.loadMembersWithScores(request).as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onNext(BaseBean<List<ElectiveMember>> bean) {
                   if (bean.isSuccessful()){
                       getView().showMembers((ArrayList<ElectiveMember>) bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }

               // On an ApiException nothing reaches the view or the user, so the previous list
               // stays on screen.
               @Override
               public void onError(ApiException e) {

               }

               // Overridden only to call the parent, which keeps the base completion behaviour
               // unchanged.
               @Override
               public void onComplete() {
                   super.onComplete();
               }
           });
    }

    /**
     * activityId fills both the curricula id and the activity id. The activity type is read from
     * the static ElectiveMemberActivity field. The teacher id is fetched from Commons on each call
     * rather than passed in.
     */
    public void loadClassMembers(String activityId, String schoolId, String schCode, String termId, String classId,
                                            String termYearStr, int memberJoinType, int termTypeValue) {

        ElectiveRequest req = new ElectiveRequest();
        req.setCurriculaId(activityId);
        req.setActivityId(activityId);
        req.setSchoolId(schoolId);
        req.setClassId(classId);
        req.setTermId(termId);
        req.setActivityType(ElectiveMemberActivity.activityType);
        req.setTermYearStr(termYearStr);
        req.setTeacherId(Commons.Companion.getInstance().getUserBean().getUserId());
        req.setMemberJoinType(memberJoinType);
        req.setSchCode(schCode);
        req.setTermType(termTypeValue);
        api.loadMembersForRequest(req).as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   // Errors are only logged under the tag "TAG"; the view gets no callback.
                   Log.e("TAG", "onError: "+e.toString() );
               }

               @Override
               public void onNext(BaseBean<List<ElectiveMember>> bean) {
                   if (bean.isSuccessful()){
                       getView().showGroups((ArrayList<ElectiveMember>) bean.getTarget());
                   }else{
                       // A server-side failure passes null, so showGroups must accept null, for
                       // example by clearing the groups.
                       getView().showGroups(null);
                   }
               }


           });

    }

    /**
     * Unlike loadClassMembers, the teacher id here comes from the caller. Transport errors are
     * ignored, and server failures show the server message.
     */
    public void loadClasses(String activityId, String schoolId, String termId, String teacherId, String termYearStr) {
        ElectiveRequest req = new ElectiveRequest();
        req.setCurriculaId(activityId);
        req.setSchoolId(schoolId);
        req.setTermId(termId);
        req.setTeacherId(teacherId);
        req.setTermYearStr(termYearStr);

        api.loadTeacherClasses(req).as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ClassBean>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {

               }

               @Override
               public void onNext(BaseBean<List<ClassBean>> bean) {
                   if (bean.isSuccessful()){
                       getView().showClasses(bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }
}
