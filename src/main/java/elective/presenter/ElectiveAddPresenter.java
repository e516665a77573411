/*
 * Builds elective requests from the caller's arguments and sends them through one
 * ElectiveRepository. Each reply goes to the bound ElectiveAddView, or to a short toast. Every
 * call ties its subscription to the view's auto-dispose scope and shows a LoadingDialog through
 * ApiObserver, so a view must be attached when any method is called. Adding members has a further
 * step on a confirmed success: the chosen members are turned into StudentEntity objects and
 * written to CacheManager, and only then handed to the view. Adding by id string skips that cache
 * step and simply reports success.
 */
package elective.presenter;

import android.text.TextUtils;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.bean.ElectiveGradeLimit;
import com.albevik.growthcompass4.elective.bean.ElectiveMemberRequest;
import com.albevik.growthcompass4.elective.bean.ElectiveResultBean;
import com.albevik.growthcompass4.elective.ui.teacher.ElectiveMemberActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheManager;

import app.signature.LoadingDialog;

import elective.ElectiveAddView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * 选课添加
 */
public class ElectiveAddPresenter extends BasePresenter<ElectiveAddView> {
    /**
     * One repository per presenter; every request in this class goes through it.
     */
    public ElectiveRepository api = new ElectiveRepository();
    /**
     * Read once when the presenter is built, not on each call.
     */
    public UserBean user = Commons.Companion.getInstance().getUserBean();


    /**
     * Sends only the curricula id and term year. A successful reply's list goes to
     * showGradeLimits. A server-side failure shows the server's own message, and a transport error
     * toasts the exception text.
     */
    public void loadGradeLimits(String curriculaId, String termYearStr) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(curriculaId);
        request.setTermYearStr(termYearStr);
        // Binding to the view's auto-dispose scope ends the request with the view's lifecycle.
        // Calling getView() here means the view must already be attached.
        api.loadGradeLimits(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveGradeLimit>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<List<ElectiveGradeLimit>> bean) {
                   if (bean.isSuccessful()){
                       getView().showGradeLimits(bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }

    /**
     * Sends the class, category, term and end-time filters together. Unlike appendMembers,
     * refreshMembers receives the result, so the list on screen comes from this reply.
     */
    public void loadMembersByCategory(String curriculaId, String categoryId, String termId, String schoolId,String classId, String termYearStr, String endTime) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(curriculaId);
        request.setTermId(termId);
        request.setSchoolId(schoolId);
        request.setClassId(classId);
        request.setCategoryId(categoryId);
        request.setTermYearStr(termYearStr);
        request.setEndTime(endTime);
        api.loadMemberList(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<List<ElectiveMember>> bean) {
                   if (bean.isSuccessful()){
                       getView().refreshMembers(bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }
           });

    }

    /**
     * Precondition: members must be non-empty. The same list is both sent to the server and, on
     * success, converted into cached students.
     */
    public void addMembers(String curriculaId, String termId, String schoolId, List<ElectiveMember> members,
                           String categoryId, String categoryName, String classId, String teacherId,
                           String teacherName, String termYear){
        // A null or empty list only raises a toast, and no request is made.
        if (members == null || members.size() == 0){
            ToastUtils.showShort("未选择要添加的成员");
            return;
        }
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(curriculaId);
        request.setTermId(termId);
        request.setSchoolId(schoolId);
        request.setMemberList(members);
        request.setClassId(classId);
        request.setCategoryId(categoryId);
        request.setCategoryName(categoryName);
        request.setTeacherId(user.getUserId());
        request.setTeacherName(user.getXSM());
        // These calls replace the logged-in user's id and name set just above, so the request
        // carries the teacherId and teacherName arguments.
        request.setTeacherId(teacherId);
        request.setTeacherName(teacherName);
        request.setTermYearStr(termYear);
        api.updateElectiveMember(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<ElectiveResultBean>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               // The reply is decoded in layers. Nothing is shown unless isSuccessful holds. Then
               // code 0 means resultCode must be inspected, code 2 means more members were chosen
               // than places remain, and any other code shows the server message.
               @Override
               public void onNext(BaseBean<ElectiveResultBean> bean) {
                   if (bean.isSuccessful()){
                       if (bean.getCode() == 0){
                           ElectiveResultBean target = bean.getTarget();
                           // Only resultCode 1 adds students. Codes 2 to 6 each map to one limit
                           // message, and any other value shows nothing. For example, resultCode 1
                           // with success 3 and failed 1 toasts that 3 were added and 1 failed.
                           if (target.getResultCode() == 1){
                               // 选课成功
                               getView().onStudentsSelected(toStudents(members, schoolId, curriculaId, termYear  ));
                               ToastUtils.showShort("操作成功!添加成功"+target.getSuccess()+"人，添加失败"+target.getFailed()+"人");

                           }else if (target.getResultCode() == 2){
                               ToastUtils.showShort("学生的该类别已经超出限制");
                           }else if (target.getResultCode() == 3){
                               ToastUtils.showShort("学生的选课总数超出限制");
                           }else if (target.getResultCode() == 4){
                               ToastUtils.showShort("活动的总人数已满");
                           }else if (target.getResultCode() == 5){
                               ToastUtils.showShort("活动的该生所在年级人数已满");
                           }else if (target.getResultCode() == 6){

                               ToastUtils.showShort("学生已经选课该课程了");
                           }
                       }else if (bean.getCode() == 2){
                           ToastUtils.showShort("选择人数已超过剩余人数");
                       }else {
                           ToastUtils.showShort(bean.getMessage());
                       }

                   }

               }
           });
    }
    /**
     * Each member becomes one StudentEntity, in list order. The uniqueId is the string join of
     * member id, member class id and curriculaId, so ids m1, c2 and k3 give m1c2k3. Source type
     * and user type are both fixed at 2. An empty member list yields an empty list, which is still
     * saved.
     */
    public final List<StudentEntity> toStudents(List<ElectiveMember> members, String schoolId, String curriculaId, String termYear) {
        List<StudentEntity> students = new ArrayList<>();
        for (ElectiveMember member : members) {
            StudentEntity student = new StudentEntity();
            student.setUniqueId((member.getId() + member.getClassId() + curriculaId));
            student.setTermYear(termYear);
            student.setSchoolId(schoolId);
            student.setSourceType(2);
            student.setCurriculaId(curriculaId);
            student.setId(member.getMemberId());
            student.setName(member.getMemberName());
            student.setPhoto(member.getPhoto());
            student.setGender(member.getGender());
            student.setGroupId(member.getGroupId());
            student.setClassId(member.getClassId());
            student.setGradeId(member.getGradeId());
            student.setXH(member.getStudentCode());
            student.setUserType(2);
            students.add(student);
        }
        // The cache is written before the list is returned, so the view's onStudentsSelected sees
        // students that are already stored.
        CacheManager.getInstance().saveStudents(students);
        return students;
    }


    /**
     * Join type is fixed at 1. Results are appended to what the view already holds rather than
     * replacing it. There is no onError override, so ApiObserver's own error handling applies.
     */
    public void loadAddableMembers(String curriculaId, String termId, String schoolId, String classId,String termYear) {
        ElectiveMemberRequest request = new ElectiveMemberRequest();
        request.setCurriculaId(curriculaId);
        request.setTermId(termId);
        request.setSchoolId(schoolId);
        request.setClassId(classId);
        request.setJoinType(1);
        request.setTermYearStr(termYear);
        api.loadMembersWithScores(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onNext(BaseBean<List<ElectiveMember>> bean) {
                   if (bean.isSuccessful()){
                       getView().appendMembers(bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }

    /**
     * Member ids travel as one string, not a list. activityId fills both the curricula id and the
     * activity id. The activity type is read from the static ElectiveMemberActivity.activityType
     * at call time.
     */
    public void addByIds(String activityId, String termId, String schoolId, String groupId, String memberIds) {
        // TextUtils.isEmpty treats both null and "" as nothing chosen, so no request is sent.
        if (TextUtils.isEmpty(memberIds)){
            ToastUtils.showShort("未选择要添加的成员");
            return;
        }
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(activityId);
        request.setActivityId(activityId);
        request.setActivityType(ElectiveMemberActivity.activityType);
        request.setTermId(termId);
        request.setSchoolId(schoolId);
        request.setIds(memberIds);
        request.setGroupId(groupId);
        api.manageElectiveGroups(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<String>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<String> bean) {
                   if (bean.isSuccessful()){
                       getView().onSaveSuccess();
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }
}
