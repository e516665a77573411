/*
 * Loads the elective members linked to the current teacher and cancels the electives of a chosen
 * subset. After a confirmed cancellation it removes the same member ids from the local
 * CacheManager store and from the view, in that order. The teacher identity in both requests comes
 * from the user read when the presenter is built. Term type, join type and school code do not go
 * to the server; they are used only to locate the cached students to remove.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.bean.ElectiveResultBean;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheManager;

import app.signature.LoadingDialog;

import elective.ElectiveCancelView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * 选课撤销
 */
public class ElectiveCancelPresenter extends BasePresenter<ElectiveCancelView> {
    /**
     * Shared repository; both requests in this class go through it.
     */
    public ElectiveRepository api = new ElectiveRepository();
    /**
     * Its userId and XSM are used as the teacher in both requests. They are not re-read per call.
     */
    public UserBean user = Commons.Companion.getInstance().getUserBean();

    /**
     * The current user's id is always sent as teacherId, so the summary is scoped to that teacher.
     */
    public void loadMembers(String categoryId, String schoolId, String termId, String curriculaId,
             String termYearStr) {
        ElectiveRequest request =new ElectiveRequest();
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        request.setSchoolId(schoolId);
        request.setTeacherId(user.getUserId());
        request.setCategoryId(categoryId);
        request.setTermYearStr(termYearStr);
        api.loadMemberSummary(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveMember>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<List<ElectiveMember>> bean) {
                   if (bean.isSuccessful()){
                       // The cast requires the repository to deliver an ArrayList at runtime; any
                       // other List type throws ClassCastException here.
                       getView().onMembersLoaded((ArrayList<ElectiveMember>) bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }

    /**
     * The last four parameters are not placed in the request. They only select which cached
     * students to delete after the server confirms.
     */
    public void cancelElective(String categoryId, String schoolId, String termId,
                               String curriculaId, List<ElectiveMember> members,
                               String termYearStr, int myTermTypeValue, int memberJoinType,
                               String schCode) {
        ElectiveRequest request = new ElectiveRequest();
        request.setTermId(termId);
        request.setCurriculaId(curriculaId);
        request.setSchoolId(schoolId);
        request.setMemberList(members);
        request.setTeacherId(user.getUserId());
        request.setTeacherName(user.getXSM());
        request.setCategoryId(categoryId);
        api.deleteElective(request)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<ElectiveResultBean>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
               }

               @Override
               public void onNext(BaseBean<ElectiveResultBean> bean) {
                   if (bean.isSuccessful()){
                       // Only resultCode 1 counts as cancelled. Any other code is reported as
                       // already handled or not found, and the cache and view are left unchanged.
                       if (bean.getTarget().getResultCode() == 1){
                           // Ids come from the same members list that was sent, so the cache and
                           // the view drop exactly the members submitted.
                           List<String> ids = memberIds(members);
                           CacheManager.getInstance().removeElectiveStudents(
                                   termYearStr,
                                   myTermTypeValue,
                                   memberJoinType,
                                   schCode,
                                   schoolId,
                                   ids
                           );
                           // The view update follows the cache removal, so a screen rebuilt from
                           // the cache will not bring the removed members back.
                           getView().onMembersRemoved(ids);

                           ToastUtils.showShort("选课撤消成功");
                       }else {
                           ToastUtils.showShort("该条数据已处理过了或不存在");
                       }
                   }else {
                       bean.showMessage();
                   }
               }
           });
    }

    /**
     * Collects each member's memberId in list order, keeping any duplicates. A null list gives an
     * empty result instead of throwing.
     */
    public final List<String> memberIds(List<ElectiveMember> members) {
        List<String> ids = new ArrayList<>();
        if (members != null) {
            for (ElectiveMember member : members) {
                ids.add(member.getMemberId());
            }
        }
        return ids;
    }
}
