/*
 * Submits and revokes article exchanges for a student and keeps ExchangeQuotaManager's per-article
 * count in step with the results. Both flows first load the target user through
 * SchoolDataRepository, then flatMap into a request built from that user, the term and user read
 * from Commons, and the caller's arguments. submitExchange is guarded by the submitting flag so
 * only one submission runs at a time; the flag is cleared in onComplete, which onError also calls.
 * A successful exchange adds 1 to the article's count and a successful revoke subtracts 1. The
 * view then gets the record id through onExchangeClick or showExchangeResult.
 */
package exchange.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.banzhi.lib.base.BasePresenter;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.UserEntity;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import app.data.remote.SchoolDataRepository;

import app.exchange.ExchangeService;

import app.exchange.cache.ExchangeQuotaManager;

import exchange.ExchangeDetailParentView;

import observer.ApiObserver;

import exception.ApiException;

import app.signature.LoadingDialog;

import io.reactivex.ObservableSource;

/**
 * 商品兑换提交 Presenter
 */
public class ExchangeSubmitPresenter extends BasePresenter<ExchangeDetailParentView> {

    public ExchangeService exchangeRepository = new ExchangeService();
    public TermEntity termEntity;
    public UserBean userBean;
    /**
     * True from the start of submitExchange until its observer completes or fails. While it is
     * true, any further submit only shows a wait toast and returns.
     */
    public boolean submitting = false;

    public ExchangeSubmitPresenter() {
        termEntity = Commons.Companion.getInstance().getTermEntity();
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    public void submitExchange(String studentId, String studentName, String articleId, String articleName, String iconUrl, double price, String newClassId, String newClassName, String expirydate) {
        if (submitting) {
            ToastUtils.showShort("请求正在提交,请稍后...");
            return;
        }
        // Set before the user lookup starts, so a second tap during either request is also
        // rejected.
        submitting = true;
        SchoolDataRepository model = new SchoolDataRepository();
        model.loadUserByUserId(studentId, 2)
                .flatMap(userEntity -> buildExchangeObservable(studentId, studentName, articleId, price, articleName, iconUrl, newClassId, newClassName, expirydate, userEntity))
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<ExchangeBean>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Logs the error message under the "exchange" tag after the base handling.
                        Log.e("exchange", "=======>s" + e.getMessage());
                        // Calling onComplete here clears submitting after a failure, so the user
                        // can submit again.
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<ExchangeBean> bean) {
                        // The target is read before the checks but used only once the next line
                        // has confirmed success and a non-null target.
                        ExchangeBean exchangeBean = bean.getTarget();
                        if (bean.isSuccessful() && bean.getTarget() != null) {
                            // Results 1 to 4 are rejections, each with its own toast; any other
                            // value, such as 0, counts as a successful exchange. Result 4 shows
                            // the server's getErrMe text when it is not empty and otherwise a
                            // fixed message.
                            if (exchangeBean.getResult() == 1) {
                                ToastUtils.showShort("库存不足!");
                            } else if (exchangeBean.getResult() == 2) {
                                ToastUtils.showShort("积分不足!");
                            } else if (exchangeBean.getResult() == 3) {
                                ToastUtils.showShort("兑换数量已达上限!");
                            } else if (exchangeBean.getResult() == 4) {
                                if (!TextUtils.isEmpty(exchangeBean.getErrMe())) {
                                    ToastUtils.showShort(exchangeBean.getErrMe());
                                } else {
                                    ToastUtils.showShort("已超出总兑换物品个数!");
                                }
                            } else {
                                // The local count goes up by 1 only on success, matching the
                                // change number of 1 sent in the request.
                                ExchangeQuotaManager.INSTANCE.addArticleCount(articleId, 1);
                                getView().onExchangeClick(exchangeBean.getRecordId());
                            }
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after the base completion handling, so a new submit is allowed once
                        // this one has ended.
                        submitting = false;
                    }
                });
    }

    /**
     * Resolves the user the same way as ExchangeRevokePresenter: targetId for user type 1, and the
     * current user's JZGLXX value for any other type. Unlike submitExchange, it has no submitting
     * guard.
     */
    public void revokeExchange(String articleId, String recordId, String targetId, double price, String classId, String gradeId) {
        SchoolDataRepository model = new SchoolDataRepository();
        String userId;
        if (userBean.getUserType() == 1) {
            userId = targetId;
        } else {
            userId = userBean.getJZGLXX();
        }
        model.loadUserByUserId(userId, 2)
                .flatMap(userEntity -> buildRevokeObservable(articleId, recordId, price, classId, gradeId, userEntity))
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<ExchangeBean>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<ExchangeBean> bean) {
                        if (bean.isSuccessful() && bean.getTarget() != null) {
                            ExchangeBean exchangeBean = bean.getTarget();
                            if (exchangeBean.getResult() == 0) {
                                // Subtracting 1 reverses the count that a successful submit added
                                // for the same article.
                                ExchangeQuotaManager.INSTANCE.addArticleCount(articleId, -1);
                                getView().showExchangeResult(exchangeBean.getRecordId());
                            } else {
                                ToastUtils.showShort("撤销失败!");
                            }
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike the builder in ExchangeRevokePresenter, this always records the loaded user as the
     * revoker, whatever the current user type, and it also sends the school code.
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
        request.setRevokeExchangeUserId(userEntity.getUserId());
        request.setRevokeExchangeUserName(userEntity.getName());
        request.setSchCode(userBean.getSchoolCode());
        return exchangeRepository.getExchangeDetail(request);
    }

    /**
     * Fills a one-item exchange request. studentId and studentName come from the caller, while the
     * student code comes from the loaded user entity.
     */
    private ObservableSource<BaseBean<ExchangeBean>> buildExchangeObservable(String studentId, String studentName, String articleId, double price, String articleName, String iconUrl, String newClassId, String newClassName, String expirydate, UserEntity userEntity) throws Exception {
        ExchangeRequest request = new ExchangeRequest();
        request.setStudentId(studentId);
        request.setStudentName(studentName);
        request.setExchangeArticleId(articleId);
        request.setSchoolId(userBean.getOrgId());
        request.setTermId(termEntity.getId());
        request.setTermType(termEntity.getTermType());
        request.setTermYear(termEntity.getTermYear());
        request.setChangeNumber(1);
        request.setPrice(price);
        request.setExchangeArticleName(articleName);
        request.setPictureUrl(iconUrl);
        // A null or empty newClassId falls back to the current user's class. That id is also used
        // for the org lookup below, while newClassName is sent as given.
        if (TextUtils.isEmpty(newClassId)) {
            newClassId = userBean.getClassId();
        }
        request.setClassId(newClassId);
        request.setClassName(newClassName);
        request.setCreateUserId(userBean.getUserId());
        request.setCreateUserName(userBean.getXSM());
        request.setStudentCode(userEntity.getUserName());
        request.setExpiryDate(expirydate);
        // The class's org parent id is sent as the grade id, together with its grade number. If no
        // org is found for the class, neither field is set.
        OrgEntity orgEntity = Commons.Companion.getInstance().getOrgEntityById(newClassId);
        if (orgEntity != null) {
            String gradeId = orgEntity.getParentId();
            request.setGradeId(gradeId);
            request.setNJ(orgEntity.getGradeNumber());
        }
        request.setUserType(userBean.getUserType());
        String url;
        // Type 3 records the loaded student as the exchanging user and uses exchangearticle. Other
        // types record the current user and use teacherexchangearticle.
        if (userBean.getUserType() == 3) {
            request.setExchangeUserId(userEntity.getUserId());
            request.setExchangeUserName(userEntity.getName());
            url = "/v1/StudentExchangeArticle/exchangearticle";
        } else {
            request.setExchangeUserId(userBean.getUserId());
            request.setExchangeUserName(userBean.getXSM());
            url = "/v1/StudentExchangeArticle/teacherexchangearticle";
        }
        // The url chosen above selects the endpoint; the two paths differ in the body only by the
        // exchange-user fields.
        return exchangeRepository.queryExchange(request, url);
    }


}
