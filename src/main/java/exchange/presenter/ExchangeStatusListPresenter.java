/*
 * Loads a page of exchanges filtered by term and exchange status through
 * ExchangeService.queryExchanges and shows the list in the view. The school id and the value sent
 * as student id come from the user read at construction; every other field is a parameter. A
 * refresh layout set through setRefreshLayout is reset when the query ends, whether it succeeds or
 * fails.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeStatusView;

import app.exchange.ExchangeService;

import exception.ApiException;
import observer.ApiObserver;
import app.signature.LoadingDialog;

import java.util.List;

public class ExchangeStatusListPresenter extends BasePresenter<ExchangeStatusView> {

    public ExchangeService exchangeRemote=new ExchangeService();
    public UserBean user;

    public SwipeRefreshLayout refreshLayout;

    public ExchangeStatusListPresenter() {
        this.user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * statusCode is sent as the exchange status and also picks the validity end status: 0 sends 2,
     * and any other value, for example 1, sends 0. Each page holds 20 rows.
     */
    public void loadStatusList(String termId,String yearStr,int type,int statusCode,int pageIndex) {
        ExchangeRequest request = new ExchangeRequest();
        // user must be non-null here, because it is dereferenced here and again for the school id.
        request.setStudentId(user.getJZGLXX());
        request.setTermId(termId);
        request.setTermYearStr(yearStr);
        request.setTermType(type);

        if(statusCode==0){
            request.setValidityEndStatus(2);
        }else {
            request.setValidityEndStatus(0);
        }

        request.setSchoolId(user.getOrgId());
        request.setExChangeStatus(statusCode);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        pagerInfo.setPageSize(20);
        request.setPagerInfo(pagerInfo);
        exchangeRemote.queryExchanges(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showRecords(list);

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Runs the same refresh reset as a finished query, so the indicators stop
                        // on failure too.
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
     * 设置刷新控件
     *
     * @param refreshLayout
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
