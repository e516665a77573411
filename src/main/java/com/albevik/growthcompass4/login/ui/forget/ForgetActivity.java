/*
 * Runs password recovery as two steps in one container: ForgetPwdFragment is shown first, and when
 * it reports a verified request through the listener callback, ResetPwdFragment built from that
 * same request replaces it. The activity also sets up the toolbar and its back arrow.
 */
package com.albevik.growthcompass4.login.ui.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.entity.request.ForgetPwdBean;
import com.albevik.growthcompass4.login.R;

import org.jetbrains.annotations.NotNull;

@Route(path = "/login/ForgetActivity")
public class ForgetActivity extends BaseActivity implements ForgetPwdFragment.ForgetPwdListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public boolean hasBaseLayout() {
        return false;
    }

    @Override
    public boolean hasToolbarLayout() {
        return false;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        ForgetPwdFragment forgetPwdFragment = ForgetPwdFragment.newInstance();
        // The listener is registered before the fragment is attached, so its onVerified callback
        // reaches this activity.
        forgetPwdFragment.setOnForgetPwdListener(this);
        smartFragmentReplace(R.id.container, forgetPwdFragment);
    }

    @Override
    public void initListener() {
        // The toolbar's back arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findView(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The title is cleared so only the back icon shows on the toolbar.
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void onVerified(@NotNull ForgetPwdBean data) {
        // The verified request data is passed on to the reset step, which takes over the same
        // container.
        smartFragmentReplace(R.id.container, ResetPwdFragment.newInstance(data));
    }
}
