/*
 * Fetches the exchanges of one given student in one term through ExchangeService.queryExchanges
 * and passes the list to the view's showRecords. The school id comes from the user read at
 * construction.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import app.exchange.ExchangeQueryModel;
import app.exchange.ExchangeService;

import exchange.ExchangeRecordsView;

import observer.ApiObserver;
import app.signature.LoadingDialog;

import java.util.List;

public class StudentExchangeListPresenter extends BasePresenter<ExchangeRecordsView> {
    public ExchangeQueryModel recordRemote = new ExchangeQueryModel();
    public UserBean user;

    public StudentExchangeListPresenter() {
        this.user = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * No pager info is attached to this request, and the validity end status is fixed at 2. user
     * must be non-null for the school id.
     */
    public void loadStudentExchanges(String studentId, String termId,
                                     String yearStr, int termType) {
        ExchangeRequest request = new ExchangeRequest();
        request.setStudentId(studentId);
        request.setTermId(termId);
        request.setSchoolId(user.getOrgId());
        request.setValidityEndStatus(2);
        request.setTermYearStr(yearStr);
        request.setTermType(termType);
        // Uses a new ExchangeService for each call rather than a field.
        new ExchangeService().queryExchanges(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> responseBody) {
                        // The view is updated only when the body reports success.
                        if (responseBody.isSuccessful()) {
                            List<ExchangeBean> list = responseBody.getTarget();
                            getView().showRecords(list);
                        }
                    }

                });
    }
}
