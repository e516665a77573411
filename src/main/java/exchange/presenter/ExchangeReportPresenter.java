/*
 * Fetches a paged exchange report for a term and time range and shows it in the view. The request
 * is built from loadReport's parameters and sent through ExchangeQueryModel.queryReportByTerm. The
 * subscription is bound to the view's auto-dispose scope. An optional refresh layout is reset when
 * the call ends, whether it succeeds or fails.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeReportView;

import app.exchange.ExchangeQueryModel;

import exception.ApiException;
import observer.ApiObserver;
import app.signature.LoadingDialog;

public class ExchangeReportPresenter extends BasePresenter<ExchangeReportView> {

    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();
    public UserBean user;

    public SwipeRefreshLayout refreshLayout;

    public ExchangeReportPresenter() {
        this.user = Commons.Companion.getInstance().getUserBean();
    }


    /**
     * Begin and end times are passed through exactly as given, with no time of day appended. Each
     * page holds 20 rows, and pageIndex selects which page is returned.
     */
    public void loadReport(String termId, String beginTime, String endTime, int pageIndex) {
        ExchangeRequest request = new ExchangeRequest();
        request.setTermId(termId);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        pagerInfo.setPageSize(20);
        request.setPagerInfo(pagerInfo);
        recordRemote.queryReportByTerm(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<ExchangeReportBean>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        // Calls onComplete after the base handling, so success and failure share
                        // the same refresh reset.
                        super.onError(e);
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<ExchangeReportBean> responseBody) {
                        // Only a successful body reaches the view; otherwise nothing is shown.
                        if (responseBody.isSuccessful()) {
                            ExchangeReportBean list = responseBody.getTarget();
                            getView().showReport(list);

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
     * 设置刷新控件
     *
     * @param refreshLayout
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
