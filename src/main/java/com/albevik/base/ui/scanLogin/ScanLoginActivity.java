/*
 * Confirmation screen for logging in by scanned QR code, shown without toolbar or base layout.
 * handleIntent reads the QRCodeBean from the "codeBean" extra, and initData takes the current user
 * from Commons. The login button passes both to the presenter. The back and cancel buttons, and
 * the presenter's closeScreen callback, all leave through onBackPressed.
 */
package com.albevik.base.ui.scanLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.albevik.base.R;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.databinding.ActivityScanLoginBinding;
import com.albevik.base.entity.QRCodeBean;
import com.albevik.base.entity.UserBean;

import scanlogin.ScanLoginPresenter;
import scanlogin.ScanLoginView;

public class ScanLoginActivity extends BaseActivity<ScanLoginView, ScanLoginPresenter, ActivityScanLoginBinding> implements ScanLoginView {

    public QRCodeBean codeBean;
    public UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    public boolean hasToolbarLayout() {
        return false;
    }

    @Override
    public boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        // With no extras, codeBean stays null and is passed to the presenter as null.
        if (bundle != null) {
            codeBean = bundle.getParcelable("codeBean");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        userBean = Commons.Companion.getInstance().getUserBean();
    }

    @Override
    public void initListener() {
        // Clicks are wired only once the base class has created the binding.
        if (mBinding != null) {
            setOnClick(mBinding.tvBack);
            setOnClick(mBinding.tvLogin);
            setOnClick(mBinding.tvCancle);
        }
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.tv_back || view.getId() == R.id.tv_cancle) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_login) {
            mPresenter.login(codeBean, userBean);
        }
    }

    /**
     * Called by the presenter through ScanLoginView, and closes the screen the same way as the
     * back button.
     */
    @Override
    public void closeScreen() {
        onBackPressed();
    }
}
