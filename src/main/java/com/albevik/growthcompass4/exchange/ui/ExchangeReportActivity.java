/*
 * Shows the exchange report for the current term: a summary line with the total exchange and
 * transaction counts above a paged list of per-article counts. The activity is reachable by its
 * route path and takes its title from the "title" extra. Pull-to-refresh reloads page 1 and
 * pull-up loads the next page, both through requestReport. The presenter answers through
 * showReport, which fills the list the adapter was given in initData.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeReportAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeReportInfo;

import util.ChartColors;

import exchange.ExchangeReportView;
import exchange.presenter.ExchangeReportPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品兑换报表
 */
@Route(path="/exchange/ExchangeReportActivity")
public class ExchangeReportActivity extends BaseActivity<ExchangeReportView, ExchangeReportPresenter, ViewDataBinding> implements ExchangeReportView {

    public String title;
    public TextView summaryView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public int pageIndex = 1;
    public TermEntity currentTerm;
    public ExchangeReportAdapter adapter;
    public List<ExchangeReportInfo> infos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_report;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        // Without extras the title stays null.
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Override
    public void initData() {
        // The term is read once from the shared Commons instance; every request uses its id and
        // its begin and end times.
        currentTerm = Commons.Companion.getInstance().getTermEntity();
        infos = new ArrayList<>();
        adapter = new ExchangeReportAdapter(infos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        refreshLayout.setOnRefreshListener(this::reloadFromFirstPage);
        refreshLayout.setOnPullUpRefreshListener(this::loadNextPage);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle(title);
        summaryView = (TextView) findView(R.id.tv_total);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        // Adds one menu item relabeled for past terms; selecting it only runs the default
        // handling.
        MenuItem menuItem = menu.findItem(R.id.menu_commit);
        menuItem.setTitle("往期");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    private void reloadFromFirstPage() {
        // Resetting to 1 makes showReport clear the list before adding the answer.
        pageIndex = 1;
        requestReport();
    }

    private void loadNextPage() {
        // For example, after two pull-ups pageIndex is 3, and that page's rows are appended after
        // the first two pages.
        ++pageIndex;
        requestReport();
    }

    public final void requestReport() {
        mPresenter.loadReport(currentTerm.getId(),
                currentTerm.getBeginTime(),
                currentTerm.getEndTime(),
                pageIndex
        );
    }

    @Override
    public void showReport(ExchangeReportBean bean) {
        showSummary(bean);
        // Only page 1 clears; later pages append in arrival order. The per-article list is added
        // as given, so it must be non-null.
        if (pageIndex==1) {
            infos.clear();
        }
        infos.addAll(bean.getExchangeArticleRecordCountList());
        adapter.notify(infos);
    }

    public final void showSummary(ExchangeReportBean bean) {
        // The format string takes the total exchange count, then the total transaction count, and
        // is rendered as HTML.
        String format = getResources().getString(R.string.exchange_report);
        summaryView.setText(Html.fromHtml(String.format(format,
                bean.getTotalExchangeCount(),
                bean.getTotalTransactionCount())));
    }

}
