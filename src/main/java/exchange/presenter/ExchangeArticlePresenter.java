/*
 * Builds paged exchange-record queries and sends them through ExchangeService. Each query combines
 * the caller's class, search text and page with the term and school read from Commons at
 * construction. Successful lists go to the view's onRecordsLoaded. The two loading methods differ
 * in which service call they make and which filters they set. Both share an optional
 * SwipeRefreshLayout, attached with setRefreshLayout, whose pull-down and pull-up indicators are
 * cleared when a request ends or fails. Each request passes through the view's bindAutoDispose and
 * is observed by an ApiObserver given a new LoadingDialog.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeRecordsView;

import app.exchange.ExchangeService;

import observer.ApiObserver;

import exception.ApiException;

import app.signature.LoadingDialog;

import java.util.List;

/**
 * Loads exchange articles for a class, 20 per page, and hands them to the view through
 * onRecordsLoaded. Term and user come from Commons at construction.
 */
public class ExchangeArticlePresenter extends BasePresenter<ExchangeRecordsView> {

    /**
     * Stays null until setRefreshLayout is called; onComplete checks for null, so loads also run
     * without a refresh widget.
     */
    public SwipeRefreshLayout refreshLayout;
    public ExchangeService exchangeRepository = new ExchangeService();
    /**
     * Both references are taken once in the constructor, so a different term or user object handed
     * out by Commons later is not picked up. The loading methods read them without null checks.
     */
    public TermEntity termEntity;
    public UserBean userBean;

    public ExchangeArticlePresenter() {
        termEntity = Commons.Companion.getInstance().getTermEntity();
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * Unlike loadAllArticles, this also sends the term type and year, a fixed validity-end status
     * of 2 and an exchange status of 0, and it calls queryExchanges. page is passed unchanged as
     * the page index, with a fixed page size of 20.
     */
    public void loadArticles(String classId, String searchContent, int page) {
        ExchangeRequest request = new ExchangeRequest();
        request.setClassId(classId);
        request.setTermId(termEntity.getId());
        request.setTermType(termEntity.getTermType());
        request.setTermYearStr(termEntity.getTermYear());
        request.setSearchName(searchContent);
        request.setValidityEndStatus(2);
        request.setSchoolId(userBean.getOrgId());
        request.setExChangeStatus(0);
        PagerInfo info = new PagerInfo();
        info.setPageIndex(page);
        info.setPageSize(20);
        request.setPagerInfo(info);
        exchangeRepository.queryExchanges(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        // Calling onComplete after the base error handling makes sure the refresh
                        // indicators are stopped on failure as well as on normal completion.
                        super.onError(e);
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> exchangeBeanBaseBean) {
                        // An unsuccessful response is dropped with no message. On success the list
                        // handed on is whatever getTarget returns, so the view must cope with a
                        // null or empty list.
                        if (exchangeBeanBaseBean.isSuccessful()) {
                            List<ExchangeBean> list = exchangeBeanBaseBean.getTarget();
                            getView().onRecordsLoaded(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears both the pull-down and pull-up states, whichever gesture started
                        // the load, since the presenter does not record which one it was.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setPullUpRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Queries the history with only class, term, search text and school. Both methods fill the
     * same onRecordsLoaded, so the view cannot tell which query produced the list.
     */
    public void loadAllArticles(String classId, String searchContent, int page) {
        // Leaves term type, term year and both status filters unset, and calls
        // queryExchangeHistory; paging is the same, with a fixed size of 20 and the caller's page
        // as the index.
        ExchangeRequest request = new ExchangeRequest();
        request.setClassId(classId);
        request.setTermId(termEntity.getId());
        request.setSearchName(searchContent);
        request.setSchoolId(userBean.getOrgId());
        PagerInfo info = new PagerInfo();
        info.setPageIndex(page);
        info.setPageSize(20);
        request.setPagerInfo(info);
        exchangeRepository.queryExchangeHistory(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> exchangeBeanBaseBean) {
                        if (exchangeBeanBaseBean.isSuccessful()) {
                            List<ExchangeBean> list = exchangeBeanBaseBean.getTarget();
                            getView().onRecordsLoaded(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setPullUpRefreshing(false);
                        }
                    }
                });
    }

    /**
     * The field is read only when a request completes, so attaching the layout after a load has
     * started still stops its indicators.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
