/*
 * Loads the students of a class with their scores for the exchange list and passes them to the
 * view's onStudentsLoaded. The request uses the term and teacher read from Commons at
 * construction. finishLoad plays no part in the request; it is handed back unchanged with the
 * result.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;

import app.exchange.ExchangeService;

import exchange.ExchangeListView;

import observer.ApiObserver;

import app.signature.LoadingDialog;

import java.util.List;

/**
 * 学生兑换Presenter
 */
public class ExchangeStudentPresenter extends BasePresenter<ExchangeListView> {

    public ExchangeService exchangeRepository = new ExchangeService();
    public TermEntity termEntity;
    public UserBean userBean;

    public ExchangeStudentPresenter() {
        termEntity = Commons.Companion.getInstance().getTermEntity();
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * The current user is sent as the teacher. Only the term's id and year are sent, not its type.
     */
    public void loadStudents(String classId, boolean finishLoad) {
        ExchangeRequest request = new ExchangeRequest();
        request.setTermId(termEntity.getId());
        request.setTeacherId(userBean.getUserId());
        request.setClassId(classId);
        request.setSchoolId(userBean.getOrgId());
        request.setTermYearStr(termEntity.getTermYear());
        exchangeRepository.queryStudentsWithScore(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeStudentBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ExchangeStudentBean>> listBaseBean) {
                        if (listBaseBean.isSuccessful()) {
                            getView().onStudentsLoaded(listBaseBean.getTarget(), finishLoad);
                        } else {
                            // A failed response shows its own message and onStudentsLoaded is not
                            // called, so the view gets no finishLoad value for that call.
                            listBaseBean.showMessage();
                        }

                    }
                });
    }
}
