/*
 * Shows a class's exchange list in one of two modes, opens a detail screen for the tapped entry,
 * and removes that entry when the screen returns success. The field position picks the mode. With
 * 0, loadInfo points the adapter at records and asks the presenter for loadExchanges. With any
 * other value it uses records1 and loadTodayExchanges. The presenter answers through
 * showRevokeList or showTransactionList, which swap in the new list and redraw. The detail screen
 * gets the row index and hands it back, and onActivityResult drops that row from the list tied to
 * the request code.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeManagerRevokeAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import util.ChartColors;

import exchange.ExchangeListView;

import exchange.presenter.ExchangeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeManagerRevokeActivity extends BaseActivity<ExchangeListView, ExchangeListPresenter,
        ViewDataBinding> implements ExchangeListView{

    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ExchangeManagerRevokeAdapter adapter;
    /**
     * List for mode 0; showRevokeList replaces this reference with the presenter's list rather
     * than filling it.
     */
    public List<ExchangeBean> records;
    /**
     * List for mode 1, replaced the same way by showTransactionList.
     */
    public List<ExchangeBean> records1;

    public int page = 1;
    public String classId;
    /**
     * Current mode; it starts at 1 and the tab bar is hidden in initView, so the screen stays on
     * the loadTodayExchanges list unless a tab gets selected.
     */
    public int position = 1;

    @Override
    public void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_manager_revoke;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The launch intent or its extras may be absent; classId then stays null and is passed to
        // the presenter as null.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                classId = bundle.getString("classId");
            }
        }
    }

    @Override
    public void initData() {
        records = new ArrayList<>();
        records1 = new ArrayList<>();

        // The adapter starts on the empty records list; loadInfo then calls setMode to point it at
        // the list of the current mode.
        adapter = new ExchangeManagerRevokeAdapter(records);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());
        loadInfo();
    }

    public final View createEmptyView() {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.icon_anony);
        return imageView;
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener((View v) -> onBackPressed());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index 0 selects mode 0, every other index maps to mode 1, and the list for
                // that mode is then reloaded.
                if (tab.getPosition() == 0){
                    position = 0;
                    loadInfo();
                } else {
                    position = 1;
                    loadInfo();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Pull-down and pull-up both end in loadInfo; they differ only in how page is changed
        // first.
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

    private void resetPageAndLoad() {
        page = 1;
        loadInfo();
    }

    private void loadNextPage() {
        page++;
        loadInfo();
    }

    /**
     * Here position is the row index, while the screen's mode is read as this.position. Mode 0
     * opens the parent detail screen with status 1 and request code 887. Mode 1 opens the teacher
     * detail screen with isTeacher and request code 888. Both get the row index so they can return
     * it.
     */
    private void onItemClick(View view, int position) {
        ExchangeBean exchangeBean = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",exchangeBean);
        bundle.putInt("position",position);
        bundle.putString("studentId",exchangeBean.getStudentId());
        bundle.putString("studentName",exchangeBean.getStudentName());
        if (this.position == 0){
            bundle.putInt("status",1);
            gotoActivityForResult(ExchangeDetailForParentActivity.class,bundle,887);
        } else {
            bundle.putBoolean("isTeacher",true);
            gotoActivityForResult(ExchangeDetailByTeacherActivity.class,bundle,888);
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("撤销管理");
        tabLayout = findView(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("兑换记录"));
        tabLayout.addTab(tabLayout.newTab().setText("交易记录"));
        // The two tabs are added but the bar is hidden, so the user cannot switch modes by
        // tapping.
        tabLayout.setVisibility(View.GONE);

        refreshLayout = findView(R.id.refreshLayout);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DiyDecoration(this, LinearLayoutManager.VERTICAL, R.color.color_ec));

    }

    public final void loadInfo() {
        // setMode runs before the request so the adapter shows the cached list of the chosen mode
        // while the new one loads.
        if (position == 0) {
            adapter.setMode(position, records);
            mPresenter.loadExchanges(classId);
        } else {
            adapter.setMode(position, records1);
            mPresenter.loadTodayExchanges(classId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The local position is the returned row index and shadows the mode field, which is
            // read as this.position below; a missing extra gives -1 and nothing is removed.
            int position = data.getIntExtra("position", -1);
            if (position < 0) return;
            // Code 887 came from mode 0, so the row leaves records; any other code, including 888,
            // removes it from records1. Example: the teacher detail screen for row 2 returns OK
            // with position 2, so records1 loses its third entry and the adapter is redrawn.
            if (requestCode == 887) {
                records.remove(position);
                adapter.setMode(this.position, records);
            } else {
                records1.remove(position);
                adapter.setMode(this.position, records1);
            }
        }
    }

    @Override
    public void showRevokeList(List<ExchangeBean> result1) {
        records = result1;
        adapter.setMode(position, records);
    }

    @Override
    public void showTransactionList(List<ExchangeBean> result2) {
        records1 = result2;
        adapter.setMode(position, records1);
    }
}
