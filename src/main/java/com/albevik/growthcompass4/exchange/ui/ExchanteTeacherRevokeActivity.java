/*
 * Lists the current teacher's exchange records for the current term, searched with today's date,
 * and opens a record's detail in ExchangeDetailByTeacherActivity. initData queries
 * ExchangeSearchPresenter2, and showRecords receives the list. When the detail activity returns
 * RESULT_OK with a position, that row is dropped from the shared records list.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeManagerRevokeAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import exchange.ExchangeRevokeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import exchange.presenter.ExchangeSearchPresenter2;

@Route(path = "/exchange/ExchanteTeacherRevokeActivity")
public class ExchanteTeacherRevokeActivity extends BaseActivity<ExchangeRevokeView, ExchangeSearchPresenter2, ViewDataBinding> implements ExchangeRevokeView {
    public String title;
    public RecyclerView recyclerView;
    public ExchangeManagerRevokeAdapter adapter;
    public List<ExchangeBean> records;
    /**
     * Day-only pattern with Locale.CHINA, used to format today's date for the query.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Request code for the detail activity; onActivityResult does not compare it, so any RESULT_OK
     * result with a position removes a row.
     */
    public int detailRequestCode = 12;
    public UserBean user;
    public String termId;
    public String termYear;
    public int termType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchante_teacher_revoke;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                title = extras.getString("title", "交易记录");
            }
        }
    }

    @Override
    public void initData() {
        records = new ArrayList<>();
        user = Commons.Companion.getInstance().getUserBean();
        // With no current term, termId and termYear stay null and termType stays 0 in the query.
        TermEntity termEntity = Commons.Companion.getInstance().getTermEntity();
        if (termEntity != null) {
            termId = termEntity.getId();
            termYear = termEntity.getTermYear();
            termType = termEntity.getTermType();
        }
        String dateNow = dateFormat.format(new Date());
        adapter = new ExchangeManagerRevokeAdapter(records);
        // recyclerView is assigned in initView and must already exist here.
        recyclerView.setAdapter(adapter);
        // The same dateNow string fills both date arguments.
        mPresenter.loadSearchResults(1, user.getOrgId(), termId, termYear, termType, user.getUserId(), null, dateNow, dateNow, null, 1);
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // adapter is created in initData and must exist before this listener is bound.
        adapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
    }

    private void onItemClick(View view, int position) {
        //条目点击
        ExchangeBean exchangeBean = records.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", exchangeBean);
        // The row index travels with the record so the detail activity can send it back on its
        // result.
        bundle.putInt("position", position);
        gotoActivityForResult(ExchangeDetailByTeacherActivity.class, bundle, detailRequestCode);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // -1 is the default when "position" is absent, in which case nothing is removed.
            int position = data.getIntExtra("position", -1);
            if (position > -1) {
                records.remove(position);
                adapter.notify(records);
            }

        }
    }

    @Override
    public void processClick(View v) {

    }


    @Override
    public void showRecords(List<ExchangeBean> beans) {
        records.clear();
        // The contents are replaced in place because the adapter holds the same records reference.
        records.addAll(beans);
        adapter.notify(records);
    }
}
