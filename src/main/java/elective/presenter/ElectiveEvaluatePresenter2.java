/*
 * Sends an elective evaluation request through the repository and calls the view's onSave when the
 * server reports success. Errors appear only as a toast. The subscription is bound to the view's
 * lifecycle through bindAutoDispose, and ApiObserver is given the view's context and a new
 * LoadingDialog.
 */
package elective.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.entity.BaseBean;
import com.albevik.growthcompass4.elective.bean.ElectiveEvaluateRequest;

import app.signature.LoadingDialog;
import elective.ElectiveIndexUploadView;
import elective2.ElectiveRepository;
import exception.ApiException;
import observer.ApiObserver;

/**
 * Elective Evaluate Presenter
 * 提交选修评价
 */

public class ElectiveEvaluatePresenter2 extends BasePresenter<ElectiveIndexUploadView> {
    /**
     * Created once per presenter and reused by every submission.
     */
    public ElectiveRepository service;

    public ElectiveEvaluatePresenter2() {
        service = new ElectiveRepository();
    }

    public void submitEvaluation(ElectiveEvaluateRequest request) {
        // getView() is called before subscribing, so the presenter must already be attached to a
        // view.
        service.evaluateElective(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<String>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // A response that arrives but is not successful triggers neither onSave
                        // nor a message.
                        if (bean.isSuccessful()) {
                            getView().onSave();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }

}
