/*
 * Sends two record actions on behalf of the current user. cancelExchange posts a revocation to one
 * of two endpoints chosen by isStudent. confirmExchange sends a status request that names the user
 * as teacher and includes a grade id. The user is read from Commons at construction, but the term
 * is filled only by setTerm, so setTerm must run before either action or building the request
 * fails on a null term. Results reach the view only on success, through onSureClick and
 * onCancelClick.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import view.ExchangeCancelView;

import app.exchange.ExchangeQueryModel;

import observer.ApiObserver;

import app.signature.LoadingDialog;

/**
 * 撤销兑换记录Presenter
 */
public class ExchangeCancelPresenter extends BasePresenter<ExchangeCancelView> {

    public ExchangeQueryModel exchangeRepository = new ExchangeQueryModel();
    public TermEntity termEntity;
    public UserBean userBean;

    public ExchangeCancelPresenter() {
        // termEntity stays null here; only setTerm fills it.
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * Looks the term up in Commons by id. If that lookup yields null, the next action fails when
     * it reads the term id.
     */
    public void setTerm(String termId) {
        termEntity = Commons.Companion.getInstance().getTermEntity(termId);
    }

    /**
     * The current user is recorded as the revoker by id and by the XSM name, together with the
     * term's id, type and year.
     */
    public void cancelExchange(String exchangeId, boolean isStudent) {
        ExchangeRequest request = new ExchangeRequest();
        request.setExchangeId(exchangeId);
        request.setTermId(termEntity.getId());
        request.setSchoolId(userBean.getOrgId());
        request.setRevocationChangeId(userBean.getUserId());
        request.setRevocationChangeName(userBean.getXSM());
        request.setTermType(termEntity.getTermType());
        request.setTermYearStr(termEntity.getTermYear());
        String url;
        // true selects the teachercanceltransaction path and false the canceltransaction path; the
        // request body is the same for both.
        if (isStudent) {
            url = "v1/StudentExchangeArticle/teachercanceltransaction";
        } else {
            url = "/v1/StudentExchangeArticle/canceltransaction";
        }
        exchangeRepository.postRequest(request, url)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Success shows a toast and then calls onSureClick. Failure only shows a
                        // toast and leaves the view as it is.
                        if (baseBean.isSuccessful()) {
                            ToastUtils.showShort("撤销成功!");
                            getView().onSureClick();
                        } else {
                            ToastUtils.showShort("撤销失败!");
                        }
                    }
                });
    }

    /**
     * department is sent as the grade id, and recordId as the exchange id.
     */
    public void confirmExchange(String recordId, String department) {
        ExchangeRequest request = new ExchangeRequest();
        request.setExchangeId(recordId);
        request.setTeacherId(userBean.getUserId());
        request.setTeacherName(userBean.getXSM());
        request.setSchoolId(userBean.getOrgId());
        request.setTermId(termEntity.getId());
        request.setTermYearStr(termEntity.getTermYear());
        request.setTermType(termEntity.getTermType());
        request.setGradeId(department);
        exchangeRepository.queryExchangeStatus(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only success is acted on: a failed response calls nothing on the view
                        // and shows no message from this code.
                        if (baseBean.isSuccessful()) {
                            getView().onCancelClick();
                        }
                    }
                });
    }

}
