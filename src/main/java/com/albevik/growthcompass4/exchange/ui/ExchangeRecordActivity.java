/*
 * Lists the signed-in user's exchange records for one term and one usage state, with paging, a
 * term picker and a detail screen per row. The state tab sets tabStatus and the picker sets
 * currentTerm. Both feed loadRecords together with page. The presenter replies through
 * showRecords, which clears the list only for page 1 and otherwise appends. Opening a row passes
 * its index to the detail screen, and a successful return with that index removes the row locally
 * instead of reloading. The status bar is dimmed just before the term picker shows and restored
 * when it is dismissed.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeRecordAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import exchange.ExchangeStatusView;

import exchange.presenter.ExchangeStatusListPresenter;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;

import util.ChartColors;
import app.util.ThemeManager;

@Route(path = "/exchange/ExchangeRecordActivity")
public class ExchangeRecordActivity extends BaseActivity<ExchangeStatusView, ExchangeStatusListPresenter,
        ViewDataBinding> implements ExchangeStatusView{

    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public TermEntity currentTerm;
    /**
     * Terms offered by the picker, filled once in initData for the user's organisation; picker
     * indexes map straight into this list.
     */
    public List<TermEntity> terms = new ArrayList<>();
    /**
     * Built on the first showTermPicker call and reused for every later one.
     */
    public OptionsPickerView termPicker;

    public List<ExchangeBean> records;
    public ExchangeRecordAdapter adapter;
    /**
     * 1-based page sent with each request; showRecords treats page 1 as a fresh list.
     */
    public int page = 1;
    //0：未使用；1：已使用
    public int tabStatus = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    public void initData() {
        // init term list
        List<TermEntity> showTerms = Commons.Companion.getInstance().getTermEntities(mPresenter.user.getOrgId());
        terms.addAll(showTerms);
        currentTerm = Commons.Companion.getInstance().getTermEntity();
        setSubTitle(currentTerm.getName());

        records = new ArrayList<>();
        adapter = new ExchangeRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        loadRecords();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener((View v) -> onBackPressed());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restarts at page 1 so the new state's first page replaces the old
                // rows rather than being appended to them.
                page = 1;
                tabStatus = tab.getPosition();
                loadRecords();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            resetPageAndLoad();
        });

        refreshLayout.setOnPullUpRefreshListener(() -> {
            loadNextPage();
        });

        adapter.setOnItemClickListener((v, position) -> {
            onItemClick(v,position);
        });
    }

    private void onItemClick(View view, int position) {
        // Rows are read from records, the same list the adapter was built on and is redrawn from.
        ExchangeBean bean = records.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bean);
        bundle.putString("termId", currentTerm.getId());
        // The detail screen's status is the inverse of the tab index: tab 0 sends status 1 and tab
        // 1 sends status 0.
        bundle.putInt("status", tabStatus == 0 ? 1 : 0);
        bundle.putInt("position", position);
        // Request code 581 is the only one onActivityResult acts on.
        gotoActivityForResult(ExchangeDetailForParentActivity.class, bundle, 581);
    }

    private void resetPageAndLoad() {
        page = 1;
        loadRecords();
    }

    private void loadNextPage() {
        page++;
        loadRecords();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("兑换记录");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        tabLayout = findView(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("待使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已使用"));

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 581:
                    int position = data.getIntExtra("position", -1);
                    // A missing extra gives -1 and skips removal, and the size check keeps remove
                    // from running on an empty list.
                    if (records.size() > 0 && position > -1) {
                        records.remove(position);
                        adapter.notify(records);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter_screen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the term picker, and the call still falls through to the base
        // handler.
        showTermPicker();
        return super.onOptionsItemSelected(item);
    }

    public final void showTermPicker(){
        if (termPicker == null){
            //条件选择器初始化
            termPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                currentTerm = terms.get(options1);
                setSubTitle(currentTerm.getName());
                resetPageAndLoad();
                termPicker.dismiss();
            })
                    .setTitleText("选择学期")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLACK)
                    .setContentTextSize(20)
                    .isDialog(true)
                    .build();

            termPicker.setOnDismissListener(dialogInterface -> {
                setStatusBarColor();
            });
            //设置数据
            termPicker.setPicker(terms);
        }
        // The bar is dimmed on every show, not only the first, because each dismiss restores it.
        setStatusBarColorWithAlpha();
        termPicker.show();
    }

    /**
     * 恢复状态栏原来的颜色
     */
    public final void setStatusBarColor(){
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false);
    }

    /**
     * 设置半透明的颜色
     */
    public final void setStatusBarColorWithAlpha(){
        BarUtils.setColorBar(this,ThemeManager.getInstance().getThemeColor(),95,false);
    }

    public final void loadRecords() {
        // Term id, year and type all come from currentTerm, so a term change, a tab change and a
        // page change all take effect through this one call.
        mPresenter.loadStatusList(currentTerm.getId(), currentTerm.getTermYear(),
                currentTerm.getTermType(), tabStatus, page);
    }

    @Override
    public void showRecords(List<ExchangeBean> result) {
        // Example: after pages 1 and 2 fill the list, a pull-down sets page 1 and the reply
        // replaces every row, while a pull-up sets page 3 and the reply is appended. A null reply
        // adds nothing, leaving the list empty on page 1.
        if (page == 1) {
            records.clear();
        }
        if (result != null) {
            records.addAll(result);
        }
        adapter.setMode(records, tabStatus);
    }
}
