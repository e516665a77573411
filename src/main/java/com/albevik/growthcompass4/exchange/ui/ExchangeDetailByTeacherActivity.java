/*
 * Screen that hosts the exchange detail fragment in revoke mode and hands the revoke outcome back
 * to the screen that opened it. handleIntent copies the bean, list position, grade id and teacher
 * flag out of the extras. initFragment builds the fragment with mode 1 from them. initListener
 * must run after initFragment, since it registers on that fragment. On a successful revoke the
 * original intent is returned with the position under RESULT_OK and the screen closes.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.albevik.base.base.BaseActivity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

public class ExchangeDetailByTeacherActivity extends BaseActivity {

    public ExchangeBean exchangeBean;
    public int position;
    public String gradeId;
    public boolean isTeacher;
    public ExchangeDetailByTeacherFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_detail_by_teacher;
    }


    @Override
    public void initListener() {
        // The toolbar back arrow behaves exactly like the system back button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Throws NullPointerException if fragment has not yet been created by initFragment.
        fragment.setOnViewClickResultListener(new ExchangeDetailByTeacherFragment.OnViewClickResultListener() {
            @Override
            public void onRevokeSuccess(int position) {
                setResultAndFinish();
            }

            @Override
            public void onRevokeCancel(int position) {

            }
        });
    }

    /**
     * Reuses the launching intent, so the caller gets its own extras back along with "position"
     * and can find which list row to update. The result is set before onBackPressed so it is in
     * place when the activity finishes.
     */
    public final void setResultAndFinish() {
        Intent intent = getIntent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("撤销交易");
    }

    @Override
    public void initData() {

    }

    /**
     * 获取通过的参数
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle extras = intent.getExtras();
        // Without extras the fields keep null, 0 and false, and the fragment is created with a
        // null bean.
        if (extras != null) {
            exchangeBean = (ExchangeBean) extras.getSerializable("data");
            position = extras.getInt("position");
            gradeId = extras.getString("gradeId");
            // The default false keeps the non-teacher path when the flag is absent.
            isTeacher = extras.getBoolean("isTeacher", false);
        }
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // Mode 1 selects the revoke path, because only mode 2 starts an exchange. termId is passed
        // as null, so the presenter's term is set to null.
        fragment = ExchangeDetailByTeacherFragment.newInstance(exchangeBean, 1, position, gradeId, null, isTeacher);
        smartFragmentReplace(R.id.container, fragment);
    }
}
