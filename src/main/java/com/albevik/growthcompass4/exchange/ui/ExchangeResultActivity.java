/*
 * Shows the outcome of submitting an exchange, or its revocation, for one article and record.
 * initData selects the term on the presenter and schedules a delayed submit. The presenter answers
 * through showResult, which maps the result code to state and may schedule another attempt;
 * updateView then draws the matching icon, text and buttons. The back button caches the reduced
 * score for a student and returns RESULT_OK with the launching intent.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.banzhi.lib.utils.ResHelper;
import com.banzhi.lib.utils.SPUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.R;

import app.exchange.cache.ExchangeQuotaManager;

import exchange.ExchangeSubmitView;
import exchange.presenter.ExchangeSubmitPresenter2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 兑换结果页面
 */
public class ExchangeResultActivity extends BaseActivity<ExchangeSubmitView, ExchangeSubmitPresenter2, ViewDataBinding> implements ExchangeSubmitView {

    public String articleId;
    public String articleName;
    public String recordId;
    public String termId;

    public double price;
    public double studentScore;
    /**
     * Type 1 is an exchange; any other value takes the revocation texts and the opposite quota
     * update.
     */
    public int type = 1;

    // 0-加载，1-失败，2-成功
    public int state = 0;
    /**
     * Serves both as the attempt counter and as the delay in seconds before the next scheduled
     * submit; it starts at 1.
     */
    public int retryCount = 1;

    public TextView resultText;
    public TextView refreshButton;
    public TextView backButton;

    public UserBean userBean;
    /**
     * Holds the latest scheduled submit so that onNext and onDestroy can cancel it.
     */
    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_result;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                articleId = bundle.getString("articleId");
                articleName = bundle.getString("articleName");
                recordId = bundle.getString("recordId");
                termId = bundle.getString("termId");
                price = bundle.getDouble("price");
                studentScore = bundle.getDouble("studentScore");
                // A missing type defaults to 1; a missing price or score defaults to 0.0.
                type = bundle.getInt("type", 1);
            }
        }
    }

    @Override
    public void initData() {
        // The term is selected on the presenter before the first delayed submit fires.
        mPresenter.selectTerm(termId);

        userBean = Commons.Companion.getInstance().getUserBean();

        scheduleRetry();
    }

    @Override
    public void initListener() {
        setOnClick(backButton);
        setOnClick(refreshButton);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        resultText = (TextView) findView(R.id.tv_result);
        refreshButton = (TextView) findView(R.id.tvRefresh);
        backButton = (TextView) findView(R.id.tv_back);

        resultText.setText(R.string.exchange_loading);
        resultText.setCompoundDrawables(null, ResHelper.getDrawable(this, R.drawable.icon_tj_wait), null, null);
        // Back stays hidden while loading and appears on a result or after repeated pending
        // answers.
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void scheduleRetry() {
        // interval would emit every retryCount seconds, but onNext disposes after the first
        // emission, so each call makes one delayed submit. disposable is overwritten by each new
        // subscription.
        Observable.interval(retryCount, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.submitExchange(articleId,recordId, type);
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void processClick(View v) {
        if (v == backButton) {
            // For example, a score of 100 and a price of 30 stores the string "70.0". Only user
            // type 1 writes the cached value, and only after a successful exchange.
            double newScore = studentScore - price;
            //学生用户缓存扣除后的分数
            SPUtils spUtils = SPUtils.getInstance("exchangeScore");
            if (userBean.getUserType() == 1 && state == 2 && type == 1) {
                spUtils.put("studentScore", "" + newScore);
            }
            // Returns the intent this activity was started with, so the caller gets its own extras
            // back with RESULT_OK.
            setResult(RESULT_OK, getIntent());
            onBackPressed();
        } else if (v == refreshButton) {
            // Refresh submits at once, with no delay, and leaves retryCount unchanged.
            mPresenter.submitExchange(articleId,recordId, type);
        }
    }

    @Override
    public void showResult(int result, String reason) {
        // Result 1 is success, 0 is still pending and -1 is failure; any other code shows a toast
        // and skips updateView, so the screen keeps its last state.
        if (result==1) {
            state = 2;
        }else if (result==0){
            state = 0;
            // For example, a first pending answer makes retryCount 2 and schedules a submit 2
            // seconds later. A second makes it 3, schedules one 3 seconds later and shows the back
            // and refresh buttons. A third makes it 4 and schedules nothing more.
            ++retryCount;
            if (retryCount<=3) {
                scheduleRetry();
            }
        }
        else if (result==-1){
            state = 1;
        }
        else {
            ToastUtils.showShort("数据异常!");
            return;
        }
        updateView(reason);
    }

    public final void updateView(String reason) {
        new StringBuilder().append("updateView: ").append(retryCount);

        if (state == 0) {
            resultText.setText(R.string.exchange_loading);
            resultText.setCompoundDrawables(null,
                    ResHelper.getDrawable(this, R.drawable.icon_tj_wait),
                    null, null);
            if (retryCount==3) {
                backButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
            }
        } else if (state == 1) {
            resultText.setCompoundDrawables(null,
                    ResHelper.getDrawable(this, R.drawable.icon_tj_fail),
                    null, null);
            // On failure, an exchange adds the price back through ExchangeQuotaManager and a
            // revocation subtracts it; an empty reason falls back to a default failure text.
            if (type == 1) {
                String r = TextUtils.isEmpty(reason) ? "兑换失败" : reason;
                resultText.setText(Html.fromHtml(String.format(getResources().getString(R.string.exchange_fail), r)));
                ExchangeQuotaManager.INSTANCE.addScore(price);
            } else {
                ExchangeQuotaManager.INSTANCE.addScore(-price);
                resultText.setText("撤销失败!");
            }
            backButton.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            resultText.setCompoundDrawables(null,
                    ResHelper.getDrawable(this, R.drawable.icon_tj_success),
                    null, null);
            if (type == 1) {
                resultText.setText(Html.fromHtml(String.format(getResources().getString(R.string.exchange_success), articleName)));
            } else {
                resultText.setText("撤销成功!");
            }
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasToolbarLayout() {
        return false;
    }

}
