/*
 * Loads a page of exchange items that match filters chosen by the caller and shows them in the
 * view. No user or term is read from shared state; the school, teacher, class and term values all
 * arrive as parameters. The query goes through ExchangeQueryModel.queryExchangeItems. An optional
 * refresh layout is reset when the query completes or fails.
 */
package exchange.presenter;

import android.text.TextUtils;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import app.exchange.ExchangeQueryModel;

import exchange.ExchangeTeacherView;

import exception.ApiException;
import observer.ApiObserver;
import app.signature.LoadingDialog;

import java.util.List;

public class ExchangeTeacherListPresenter extends BasePresenter<ExchangeTeacherView> {

    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();

    public SwipeRefreshLayout refreshLayout;

    public ExchangeTeacherListPresenter() {
    }


    /**
     * flag is sent as the transaction status and key as the search name. Each page holds 20 rows,
     * and pageIndex selects which one.
     */
    public void loadTeacherResults(int flag, String schoolId,
                                   String termId, String yearStr, int termType,
                                   String teacherId, String classId,
                                   String beginDate, String endDate,
                                   String key,int pageIndex) {
        ExchangeRequest request = new ExchangeRequest();
        request.setSchoolId(schoolId);
        request.setTransactionStatus(flag);
        request.setTermId(termId);
        request.setTermYearStr(yearStr);
        request.setTermType(termType);
        request.setClassId(classId);
        request.setTeacherId(teacherId);
        // An empty or null day leaves that end of the range unset, because TextUtils.isEmpty
        // catches both and null is sent instead of a bare time. A non-empty day d becomes d + "
        // 00:00" for the begin time and d + " 23:59" for the end time.
        request.setBeginTime(TextUtils.isEmpty(beginDate)?null:(beginDate + " 00:00"));
        request.setEndTime(TextUtils.isEmpty(endDate)?null:(endDate + " 23:59"));
        request.setSearchName(key);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        pagerInfo.setPageSize(20);
        request.setPagerInfo(pagerInfo);
        recordRemote.queryExchangeItems(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        // Calls onComplete after the base handling, so success and failure share
                        // the same refresh reset.
                        super.onError(e);
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showRecords(list);

                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stops both the pull-down and the pull-up indicators, since either kind
                        // of refresh may have started this load.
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
