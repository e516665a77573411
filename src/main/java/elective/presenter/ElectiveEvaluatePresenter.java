/*
 * Serves the evaluation screen of an elective. loadIndexList fetches the elective's indexes for
 * the teacher and the term year and passes them to the view. submitEvaluation sends a request that
 * the caller has already built and tells the view once it succeeds. Both calls are bound to the
 * view's lifecycle. A failed answer shows the server's message, and an exception is shown as a
 * toast of its text.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.ElectiveRequest;
import com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest;

import java.util.List;

import app.signature.LoadingDialog;
import elective.ElectiveEvaluateView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * Loads an elective's indexes (first indexes with their child indexes) and sends the teacher's
 * evaluation of the chosen members against one child index.
 */
public class ElectiveEvaluatePresenter extends BasePresenter<ElectiveEvaluateView> {
    /**
     * Repository of elective calls, created with the presenter.
     */
    public ElectiveRepository api = new ElectiveRepository();

    public void loadIndexList(String curriculaId, String teacherId, String termYearStr) {
        ElectiveRequest request = new ElectiveRequest();
        request.setCurriculaId(curriculaId);
        request.setTeacherId(teacherId);
        request.setTermYearStr(termYearStr);
        api.loadIndexesWithTemplate(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ElectiveIndexBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ElectiveIndexBean>> bean) {
                        if (bean.isSuccessful()) {
                            // The target is passed on even when it is null, because
                            // onIndexListLoaded accepts a nullable list.
                            getView().onIndexListLoaded(bean.getTarget());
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
     * The caller fills the whole request, including the members and the index, and it is sent
     * unchanged.
     */
    public void submitEvaluation(ElectiveEvaluateRequest request) {
        api.evaluateElective(request).as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<String>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.isSuccessful()) {
                            // The string returned with a success is ignored; the view only learns
                            // that the evaluation was stored.
                            getView().onEvaluateSuccess();
                        } else {
                            bean.showMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On an exception only its text is shown, and the view is not told, so the
                        // screen stays open for another try.
                        ToastUtils.showShort(e.toString());
                    }
                });
    }
}
