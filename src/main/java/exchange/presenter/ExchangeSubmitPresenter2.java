/*
 * Submits an exchange of an article for the current user within a chosen term and shows the
 * server's code and message. The user is read at construction, while the term is set separately,
 * so selectTerm must run before submitExchange.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeSubmitView;

import app.exchange.ExchangeService;

import observer.ApiObserver;
import app.signature.LoadingDialog;

public class ExchangeSubmitPresenter2 extends BasePresenter<ExchangeSubmitView> {

    public ExchangeService exchangeRemote = new ExchangeService();
    public UserBean user;
    public TermEntity term;

    public ExchangeSubmitPresenter2() {
        this.user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * 根据学期ID获取学期
     */
    public void selectTerm(String termId) {
        // Replaces the term used by later submissions with the entry that Commons returns for this
        // id.
        term = Commons.Companion.getInstance().getTermEntity(termId);
    }

    /**
     * 提交兑换
     *
     * @param articleId
     * @param recordId
     * @param exChangeArticleType
     */
    public void submitExchange(String articleId, String recordId, int exChangeArticleType) {
        // Dereferences term and user, so a term must have been selected first. The article id,
        // record id and article type are passed through unchanged.
        ExchangeRequest request = new ExchangeRequest();
        request.setArticleId(articleId);
        request.setStudentId(user.getJZGLXX());
        request.setTermId(term.getId());
        request.setSchoolId(user.getOrgId());
        request.setRecordId(recordId);
        request.setExchangeArticleType(exChangeArticleType);
        request.setTermYearStr(term.getTermYear());
        request.setTermType(term.getTermType());
        exchangeRemote.submitExchange(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<BaseBean>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<BaseBean> responseBody) {
                        if (responseBody.isSuccessful()) {
                            // The response wraps a second BaseBean. Its code and message, not the
                            // outer ones, are passed to the view.
                            BaseBean bean = responseBody.getTarget();
                            getView().showResult(bean.getCode(), bean.getMessage());
                        }
                    }
                });
    }

}
