/*
 * Runs a filtered search of exchange items and hands the returned list to the view's showRecords.
 * Every filter comes from the parameters of loadSearchResults, and the query goes through
 * ExchangeQueryModel.queryExchangeItems. The subscription is tied to the view through
 * bindAutoDispose.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.PagerInfo;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import app.exchange.ExchangeQueryModel;

import exchange.ExchangeRevokeView;

import observer.ApiObserver;
import app.signature.LoadingDialog;

import java.util.List;

public class ExchangeSearchPresenter2 extends BasePresenter<ExchangeRevokeView> {
    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();
    /**
     * Taken once from the shared Commons instance at construction.
     */
    public TermEntity term;
    public UserBean user;

    public ExchangeSearchPresenter2() {
        this.term = Commons.Companion.getInstance().getTermEntity();
        this.user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * flag is sent as the transaction status and key as the search name. The begin and end days
     * are widened to whole days by appending " 00:00" and " 23:59", so both must be passed as day
     * strings. pageIndex selects the page, and each page holds up to 9999 rows.
     */
    public void loadSearchResults(int flag, String schoolId,
                                  String termId, String yearStr, int termType,
                                  String teacherId, String classId,
                                  String beginDate, String endDate,
                                  String key,int pageIndex) {
        ExchangeRequest request = new ExchangeRequest();
        request.setTransactionStatus(flag);
        request.setSchoolId(schoolId);
        request.setClassId(classId);
        request.setTermYearStr(yearStr);
        request.setTermType(termType);
        request.setTermId(termId);
        request.setTeacherId(teacherId);
        request.setBeginTime(beginDate + " 00:00");
        request.setEndTime(endDate + " 23:59");
        request.setSearchName(key);
        PagerInfo pagerInfo = new PagerInfo();
        pagerInfo.setPageIndex(pageIndex);
        pagerInfo.setPageSize(9999);
        request.setPagerInfo(pagerInfo);
        recordRemote.queryExchangeItems(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        // The list reaches the view only when the body reports success. This
                        // observer overrides neither onError nor onComplete, so those events go to
                        // ApiObserver's own handling.
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showRecords(list);
                        }
                    }

                });
    }


}
