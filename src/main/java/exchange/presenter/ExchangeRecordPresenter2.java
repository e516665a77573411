/*
 * Loads one page of exchange records for a class and date range and passes the returned root
 * object to the view. The school comes from the user read at construction; every other filter is a
 * parameter of loadRecords. The subscription lives as long as the view's auto-dispose binding. An
 * optional refresh layout, set through setRefreshLayout, is reset when the query completes or
 * fails.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeRecordView;

import app.exchange.ExchangeQueryModel;

import exception.ApiException;
import observer.ApiObserver;
import app.signature.LoadingDialog;

public class ExchangeRecordPresenter2 extends BasePresenter<ExchangeRecordView> {

    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();
    public SwipeRefreshLayout refreshLayout;
    public UserBean user;

    public ExchangeRecordPresenter2() {
        user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * The dates are day strings, and the range is widened to whole days: a begin day b and an end
     * day e become b + " 00:00:00" and e + " 23:59:59". The students value is sent as the select
     * type and content as the search name. user must be non-null for the school id.
     */
    public void loadRecords(String termId, String beginDate, String endDate,
                            String termYear, int termType, String classId,
                            int students, String content, int pageIndex) {
        ExchangeRequest request = new ExchangeRequest();
        request.setTermId(termId);
        request.setClassId(classId);
        request.setSchoolId(user.getOrgId());
        request.setSelectType(students);
        request.setSearchName(content);
        request.setStartDate(beginDate + " 00:00:00");
        request.setEndDate(endDate + " 23:59:59");
        request.setTermYearStr(termYear);
        request.setTermType(termType);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        // Pages hold 40 rows, and the caller chooses which page through pageIndex.
        pagerInfo.setPageSize(40);
        request.setPagerInfo(pagerInfo);
        recordRemote.queryRecordRoot(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<ExchangeRecordRoot>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<ExchangeRecordRoot> responseBody) {
                        if (responseBody.isSuccessful()) {
                            ExchangeRecordRoot record = responseBody.getTarget();
                            getView().showRecords(record);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Runs the refresh reset after the base error handling, so the indicators
                        // stop even when the query fails.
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
