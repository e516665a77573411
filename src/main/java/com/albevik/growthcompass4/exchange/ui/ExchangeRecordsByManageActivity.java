/*
 * Hosts a manager's record list for one class and picks one of two fragments by record type.
 * handleIntent fills recordType, classId and className from the extras. initView builds the title
 * from those fields, and initFragment passes the same three values to whichever fragment it shows.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.albevik.base.base.BaseActivity;
import com.albevik.growthcompass4.exchange.R;

public class ExchangeRecordsByManageActivity extends BaseActivity {

    public int recordType;
    public String classId;
    public String className;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_records_by_manage;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing recordType defaults to 1, so a launch without that extra shows the
                // exchange-record fragment.
                recordType = extras.getInt("recordType", 1);
                classId = extras.getString("classId");
                className = extras.getString("className");
            }
        }
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getTitleStr());
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // Type 1 gets the exchange-record fragment; any other value, such as 2, gets the
        // transaction-record fragment with the same arguments.
        if (recordType==1) {
            ExchangeRecordsByManagerFragment fragment = ExchangeRecordsByManagerFragment.newInstance(recordType,classId,className);
            smartFragmentReplace(R.id.exchange_container,fragment);
        }else {
            TransactionRecordsByManagerFragment fragment = TransactionRecordsByManagerFragment.newInstance(recordType,classId,className);
            smartFragmentReplace(R.id.exchange_container,fragment);
        }
    }

    public final String getTitleStr() {
        String recordStr = "兑换记录";
        if (recordType != 1) recordStr = "交易记录";
        // The type label and className are joined with a hyphen; if className was not passed, the
        // text after the hyphen reads "null".
        return recordStr + "-" + className;
    }

}
