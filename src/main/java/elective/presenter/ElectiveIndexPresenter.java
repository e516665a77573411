/*
 * Loads the evaluation indexes for one elective course, period and school year, and hands the list
 * to the view. The school id comes from the logged-in user held in Commons, not from the caller.
 * Each call creates a fresh repository, and the subscription is bound to the view's lifecycle.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveRequest;

import java.util.List;

import app.signature.LoadingDialog;
import elective.FirstIndexsView;
import elective2.ElectiveRepository;
import observer.ApiObserver;

/**
 * Elective Index Presenter
 * 选修评价指标选项
 */

public class ElectiveIndexPresenter extends BasePresenter<FirstIndexsView> {

    public void loadIndexes(String courseId, String periodId, String yearTimeId) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(courseId);
        request.setTermId(periodId);
        // periodId goes into termId, while yearTimeId goes into termYearStr.
        request.setTermYearStr(yearTimeId);
        // A user bean must already be present in Commons when this runs.
        request.setSchoolId(Commons.Companion.getInstance().getUserBean().getOrgId());
        new ElectiveRepository()
                .loadIndexesWithTemplate(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveIndexBean>>>(getView().getContext(),
                        new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ElectiveIndexBean>> bean) {
                        // Errors have no override here and are left to ApiObserver's own handling.
                        // An unsuccessful response leaves the view untouched.
                        if (bean.isSuccessful()) {
                            getView().onIndexList(bean.getTarget());
                        }
                    }
                });
    }

}
