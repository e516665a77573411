/*
 * Searches exchangeable articles by text, category and score match, and loads the category list
 * for the search screen. searchExchanges sends the query through ExchangeService, drops expired
 * items and passes the rest to showExchangeList. loadCategories hands the categories to
 * showCategories. The search sends empty ids when the term or user is missing instead of failing.
 * A refresh layout attached by setRefreshLayout has both indicators cleared when a search
 * completes or fails.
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
import com.albevik.growthcompass4.exchange.bean.ExchangeCategory;
import com.albevik.growthcompass4.exchange.bean.ExchangeRequest;

import exchange.ExchangeArticlesView;

import app.exchange.ExchangeService;

import observer.ApiObserver;

import exception.ApiException;

import app.signature.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品兑换搜索 Presenter
 */
public class ExchangeSearchPresenter extends BasePresenter<ExchangeArticlesView> {

    public ExchangeService exchangeRepository = new ExchangeService();
    public TermEntity termEntity;
    public UserBean userBean;
    public SwipeRefreshLayout refreshLayout;

    public ExchangeSearchPresenter() {
        termEntity = Commons.Companion.getInstance().getTermEntity();
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    /**
     * partPrice is sent as the score match value. The page size is fixed at 99999, with the
     * caller's page as the index.
     */
    public void searchExchanges(String searchContent, String categoryId, double partPrice, int page) {
        ExchangeRequest request = new ExchangeRequest();
        request.setSearchName(searchContent);
        request.setCategoryId(categoryId);
        request.setScoreMatch(partPrice);
        // A null term or user turns into an empty id here, so the search can still be sent without
        // them.
        request.setTermId(termEntity == null ? "" : termEntity.getId());
        request.setSchoolId(userBean == null ? "" : userBean.getOrgId());
        PagerInfo info = new PagerInfo();
        info.setPageSize(99999);
        info.setPageIndex(page);
        request.setPagerInfo(info);
        exchangeRepository.queryExchangeList(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeBean>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onError(ApiException e) {
                        // Forwarding to onComplete stops the refresh indicators after a failed
                        // search too.
                        super.onError(e);
                        onComplete();
                    }

                    @Override
                    public void onNext(BaseBean<List<ExchangeBean>> baseBean) {
                        if (baseBean.isSuccessful()) {
                            // Starting from a new list means the view always gets a non-null list
                            // on success. That list is empty when the target is null, and
                            // otherwise holds only the items whose isExpired is false. For
                            // example, 5 returned items with 2 expired give a list of 3.
                            List<ExchangeBean> list = new ArrayList<>();
                            List<ExchangeBean> target = baseBean.getTarget();
                            if (target == null) {
                                getView().showExchangeList(list);
                            } else {
                                for (ExchangeBean exchangeBean : target) {
                                    if (!exchangeBean.isExpired()) {
                                        list.add(exchangeBean);
                                    }
                                }
                                getView().showExchangeList(list);
                            }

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
     * Needs a non-null userBean, since its org id is read directly. A failed response is not
     * reported to the view.
     */
    public void loadCategories() {
        ExchangeRequest request = new ExchangeRequest();
        request.setSchoolId(userBean.getOrgId());
        exchangeRepository.queryCategories(request)
                .as(getView().bindAutoDispose())
                .subscribe(new ApiObserver<BaseBean<List<ExchangeCategory>>>(getView().getContext(), new LoadingDialog()) {
                    @Override
                    public void onNext(BaseBean<List<ExchangeCategory>> categoryBean) {
                        if (categoryBean.isSuccessful()) {
                            getView().showCategories(categoryBean.getTarget());
                        }
                    }
                });
    }

    /**
     * The field is read only in the search's onComplete, so it may be attached at any time before
     * a search ends.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
