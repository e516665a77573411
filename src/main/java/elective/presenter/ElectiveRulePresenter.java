/*
 * Loads a grade's elective rule and a student's list of electives, and passes them to an
 * ElectiveView. A failed rule load still calls showRule, with null, so the view can clear the
 * rule. A failed elective load ends through onComplete, so refresh indicators stop either way. The
 * grade for the elective list is not passed in; it is taken as the parent of the class's org
 * entity held in Commons. The refresh layout can be set through the public field or the setter.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveBean;
import com.albevik.base.entity.ElectiveRuleRequest;
import com.albevik.base.entity.ElectivesRequest;
import com.albevik.growthcompass4.elective.bean.ElectiveRule;

import java.util.List;

import app.signature.LoadingDialog;

import elective.ElectiveView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

public class ElectiveRulePresenter extends BasePresenter<ElectiveView> {
    public ElectiveRepository api = new ElectiveRepository();
    /**
     * Optional. When it is set, elective loads reset both of its indicators on completion.
     */
    public SwipeRefreshLayout refreshLayout;

    /**
     * Sends school id, school code and grade id. On success the rule goes to showRule; a reply
     * that is not successful shows nothing.
     */
    public void loadRule(String schoolId, String schCode, String gradeId) {
        ElectiveRuleRequest request = new ElectiveRuleRequest();
        request.setSchoolId(schoolId);
        request.setSchCode(schCode);
        request.setGradeId(gradeId);
        api.loadElectiveRule(request).as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<ElectiveRule>>(getView().getContext(),new LoadingDialog()) {

               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
                   // Passing null tells the view there is no rule to display after a failure.
                   getView().showRule(null);
               }

               @Override
               public void onNext(BaseBean<ElectiveRule> bean) {
                   if (bean.isSuccessful()){
                       getView().showRule(bean.getTarget());
                   }
               }

               @Override
               public void onComplete() {
                   super.onComplete();

               }
           });
    }


    /**
     * teacherId and myTermTypeValue are not added to the request.
     */
    public void  loadElectives(String schoolId, String teacherId, String studentId, String classId, String schCode,
                              String termYearStr, String studentCode, int myTermTypeValue
                               ){
        ElectivesRequest req = new ElectivesRequest();
        req.setSchoolId(schoolId);
        req.setTermYearStr(termYearStr);
        req.setStudentId(studentId);
        req.setStudentCode((studentCode));
        req.setSchCode(schCode);
        req.setClassId(classId);
        // The grade id is the parent id of the org entity found for classId, so classId must
        // resolve to an entity in Commons.
        req.setGradeId(Commons.Companion.getInstance().getOrgEntityById(classId).getParentId());
        api.loadElectiveList(req)
           .as(getView().bindAutoDispose())
           .subscribe(new ApiObserver<BaseBean<List<ElectiveBean>>>(getView().getContext(),new LoadingDialog()) {
               @Override
               public void onError(ApiException e) {
                   ToastUtils.showShort(e.toString());
                   // Called by hand because onError ends the stream without onComplete; this stops
                   // the refresh indicators on failure.
                   onComplete();
               }

               @Override
               public void onNext(BaseBean<List<ElectiveBean>> bean) {
                   if (bean.isSuccessful()){
                       getView().showElectives(bean.getTarget());
                   }else {
                       bean.showMessage();
                   }
               }

               @Override
               public void onComplete() {
                   super.onComplete();
                   if (refreshLayout != null){

                       refreshLayout.setRefreshing(false);
                       refreshLayout.setPullUpRefreshing(false);
                   }
               }
           });
    }

    /**
     * Same effect as assigning the public field directly. Passing null turns off the indicator
     * reset.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
