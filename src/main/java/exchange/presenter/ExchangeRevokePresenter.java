/*
 * Handles revoking an exchange and loads the student shown on the revoke screen. revokeExchange
 * picks a user id from the current user type and loads that user through SchoolDataRepository. It
 * then flatMaps the result into an exchange-detail request built by buildRevokeObservable, so the
 * revoke is only sent after the user lookup succeeds. cancelRecord sends a cancel-transaction
 * request for a record and finishes the view on success. Term and user are read from Commons at
 * construction and used by every request builder.
 */
package exchange.presenter;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import app.data.remote.SchoolDataRepository;

import app.exchange.ExchangeService;
import app.exchange.ExchangeQueryModel;

import exchange.ExchangeRevokeView;

import observer.ApiObserver;

import app.signature.LoadingDialog;

import io.reactivex.ObservableSource;

/**
 * 撤销兑换Presenter
 */
public class ExchangeRevokePresenter extends BasePresenter<ExchangeRevokeView> {

    public ExchangeService exchangeRepository = new ExchangeService();
    public TermEntity termEntity;
    public UserBean userBean;

    public ExchangeRevokePresenter() {
        termEntity = Commons.Companion.getInstance().getTermEntity();
        userBean = Commons.Companion.getInstance().getUserBean();
    }


    /**
     * Passes the fixed arguments 2 and true to the lookup. A successful response with a null
     * entity is ignored, and a failed one shows its own message.
     */
    public void loadUser(String studentId) {
        SchoolDataRepository model = new SchoolDataRepository();
        model.loadUserEntityById(studentId, 2, true)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<UserEntity>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<UserEntity> bean) {
                        if (bean.isSuccessful()) {
                            UserEntity entity = bean.getTarget();
                            if (entity != null) {
                                getView().showUser(bean.getTarget());
                            }
                        } else {
                            bean.showMessage();
                        }
                    }
                });
    }

    /**
     * targetId is used only when the current user type is 1. For any other type the id comes from
     * the current user's JZGLXX value and targetId is ignored, so a type-3 user always revokes for
     * the user named by JZGLXX.
     */
    public void revokeExchange(String articleId, String recordId, String targetId, double price, String classId, String gradeId) {
        SchoolDataRepository model = new SchoolDataRepository();
        String userId;
        if (userBean.getUserType() == 1) {
            userId = targetId;
        } else {
            userId = userBean.getJZGLXX();
        }
        // flatMap makes the revoke request wait for the loaded user entity, whose user name, id
        // and name fill the student fields.
        model.loadUserByUserId(userId, 2)
                .flatMap(userEntity -> buildRevokeObservable(articleId, recordId, price, classId, gradeId, userEntity))
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<ExchangeBean>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<ExchangeBean> bean) {
                        if (bean.isSuccessful() && bean.getTarget() != null) {
                            ExchangeBean exchangeBean = bean.getTarget();
                            // Only result 0 counts as revoked. Any other result, even on a
                            // successful response, shows a failure toast.
                            if (exchangeBean.getResult() == 0) {
                                getView().showRevokeResult(exchangeBean.getRecordId());
                            } else {
                                ToastUtils.showShort("撤销失败!");
                            }
                        } else {
                            // A failed response or an empty target shows the response message as a
                            // toast.
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a one-item revoke request (change number 1) from the loaded user and the caller's
     * article, record, price, class and grade. It declares Exception so it can be called directly
     * inside the flatMap lambda.
     */
    private ObservableSource<BaseBean<ExchangeBean>> buildRevokeObservable(String articleId, String recordId, double price, String classId, String gradeId, UserEntity userEntity) throws Exception {
        ExchangeRequest request = new ExchangeRequest();
        request.setExchangeArticleId(articleId);
        request.setRecordId(recordId);
        request.setSchoolId(userBean.getOrgId());
        request.setChangeNumber(1);
        request.setTermId(termEntity.getId());
        request.setPrice(price);
        request.setClassId(classId);
        request.setGradeId(gradeId);
        request.setStudentCode(userEntity.getUserName());
        request.setStudentId(userEntity.getUserId());
        request.setStudentName(userEntity.getName());
        // For user type 3 the loaded user is recorded as the revoker; for every other type the
        // current user is.
        if (userBean.getUserType() == 3) {
            request.setRevokeExchangeUserId(userEntity.getUserId());
            request.setRevokeExchangeUserName(userEntity.getName());
        } else {
            request.setRevokeExchangeUserId(userBean.getUserId());
            request.setRevokeExchangeUserName(userBean.getXSM());
        }
        return exchangeRepository.getExchangeDetail(request);
    }


    /**
     * Needs no user lookup: the current user is the revoker, and term year and type are sent along
     * with the term id.
     */
    public void cancelRecord(String recordId) {
        ExchangeRequest request = new ExchangeRequest();
        request.setExchangeId(recordId);
        request.setTermId(termEntity.getId());
        request.setSchoolId(userBean.getOrgId());
        request.setRevocationChangeId(userBean.getUserId());
        request.setRevocationChangeName(userBean.getXSM());
        request.setTermYearStr(termEntity.getTermYear());
        request.setTermType(termEntity.getTermType());
        // cancelTransaction is called on a new ExchangeQueryModel made per call, not on the
        // ExchangeService field.
        ExchangeQueryModel queryModel=new ExchangeQueryModel();
        queryModel.cancelTransaction(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccessful()) {
                            // finishWithResult is reached only on success; a failure shows the
                            // server message and keeps the view open.
                            getView().finishWithResult();
                        } else {
                            ToastUtils.showShort(baseBean.getMessage());
                        }
                    }
                });
    }
}
