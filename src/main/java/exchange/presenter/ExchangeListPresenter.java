/*
 * Builds exchange queries for the signed-in teacher from the user and term captured at
 * construction and hands the returned lists to the view. loadExchanges goes through
 * ExchangeService and ends in showRevokeList. loadTodayExchanges goes through ExchangeQueryModel,
 * is limited to the current day, and ends in showTransactionList. Both ask for a single page of up
 * to 9999 rows, and both subscriptions are tied to the view with bindAutoDispose. A refresh layout
 * passed to setRefreshLayout is reset when the first query finishes or fails.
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

import app.exchange.ExchangeQueryModel;
import app.exchange.ExchangeService;

import exchange.ExchangeListView;

import exception.ApiException;
import observer.ApiObserver;
import app.signature.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeListPresenter extends BasePresenter<ExchangeListView> {

    public ExchangeService exchangeRemote=new ExchangeService();
    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();
    /**
     * Read once in the constructor from the shared Commons instance. Either may be null, which
     * loadExchanges tolerates and loadTodayExchanges does not.
     */
    public TermEntity term;
    public UserBean user;

    public SwipeRefreshLayout refreshLayout;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ExchangeListPresenter() {
        this.term = Commons.Companion.getInstance().getTermEntity();
        this.user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * Fills only the fields whose source is present. With no user, the teacher and school ids stay
     * unset; with no term, the three term fields stay unset. The status values 2, 0 and 1 are
     * fixed filters sent on every call, and the request always asks for page 1.
     */
    public void loadExchanges(String key) {
        ExchangeRequest request = new ExchangeRequest();
        if (user != null) {
            request.setTeacherId(user.getUserId());
            request.setSchoolId(user.getOrgId());
        }
        if (term != null) {
            request.setTermId(term.getId());
            request.setTermYearStr(term.getTermYear());
            request.setTermType(term.getTermType());
        }

        request.setValidityEndStatus(2);
        request.setExChangeStatus(0);
        request.setCancelStatus(1);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(1);
        pagerInfo.setPageSize(9999);
        request.setPagerInfo(pagerInfo);
        exchangeRemote.queryExchanges(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        // When the body is unsuccessful, the view is not updated.
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showRevokeList(list);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After the base handling, the same reset as on success runs, so the
                        // pull-down and pull-up indicators stop on failure as well.
                        super.onError(e);
                        onComplete();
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
     * Reads user and term directly, so both must be non-null when this is called. Sends
     * transaction status 1 and a range covering the current day: a day d formatted as yyyy-MM-dd
     * gives a begin time of d + " 00:00" and an end time of d + " 23:59".
     */
    public void loadTodayExchanges(String key) {
        ExchangeRequest request = new ExchangeRequest();
        request.setTransactionStatus(1);
        request.setTeacherId(user.getUserId());
        request.setSchoolId(user.getOrgId());
        request.setTermId(term.getId());
        request.setTermYearStr(term.getTermYear());
        request.setTermType(term.getTermType());
        request.setBeginTime(dateFormat.format(new Date()) + " 00:00");
        request.setEndTime(dateFormat.format(new Date()) + " 23:59");
        request.setSFJSDHJY(1);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(1);
        pagerInfo.setPageSize(9999);
        request.setPagerInfo(pagerInfo);
        recordRemote.queryExchangeItems(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showTransactionList(list);

                        }
                    }

                });
    }

    /**
     * 设置刷新控件
     *
     * @param refreshLayout
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

}
