/*
 * Shows one student's report for one course: a pie chart of scores per index and a paged list of
 * records that can be filtered by index. Extras written by start supply the course, student, term
 * and period type. initData then asks the presenter for the index tabs, the chart data and the
 * first page of records. Tabs, pie slices and the period switch each change parentIndexId or
 * peroidType, reset page to 1 and reload the records, and the period switch also reloads the
 * chart. Record pages arrive in onRecordsLoaded, which replaces the list on page 1 and appends on
 * later pages.
 */
package com.albevik.growthcompass4.elective.ui.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveReportAdapter;
import com.albevik.growthcompass4.elective.bean.ElectiveReportBean;
import com.albevik.growthcompass4.elective.bean.ElectiveReportRecordBean;

import app.data.remote.EvaluationModel;

import util.ChartColors;
import util.ChartStyler;
import app.util.TermChecker;

import java.util.ArrayList;
import java.util.List;

import elective.ElectiveStudentReportView;

import elective.presenter.ElectiveReportPresenter3;

/**
 * 学生课程 报告
 *
 */
@Route(path = "/elective/ElectiveStudentReportActivity")
public class ElectiveStudentReportActivity extends BaseActivity<ElectiveStudentReportView, ElectiveReportPresenter3, ViewDataBinding> implements ElectiveStudentReportView {
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public PieChart pieChart;
    /**
     * Created only when addPeriodSwitcher finds the term current, so it can stay null, and every
     * use here checks for that.
     */
    public RadioGroup periodGroup;

    /**
     * 当前课程id
     **/
    public String curriculaId;
    /**
     * 当前课程名称
     **/
    public String curriculaName;
    /**
     * 当前学生id
     **/
    public String studentId;
    /**
     * 当前学生名称
     **/
    public String studentName;
    /**
     * 当前学期id
     **/
    public String termId;
    /**
     * 1: 学期   2: 周
     **/
    public int peroidType;

    /**
     * 所有的索引 用于Tab切换筛选
     **/
    public List<ElectiveIndexBean> indexList;
    /**
     * 记录列表
     **/
    public List<ElectiveReportRecordBean> recordList;
    public ElectiveReportAdapter adapter;

    public UserBean user;
    public TermEntity term;
    //当前索引
    public String parentIndexId;
    //数据页码
    public int page = 1;

    /**
     * The week button maps to 2 and the term button to 1. The index filter is dropped and paging
     * restarts because both the chart and the records are fetched again for the new period.
     */
    private void onPeriodChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.peroidWeek) {
            this.peroidType = 2;
        } else if (checkedId == R.id.peroidTerm) {
            this.peroidType = 1;
        }
        this.parentIndexId = null;
        page = 1;
        loadReport();
        loadRecords();
    }

    /**
     * 启动
     **/
    public static void start(Context context, String curriculaId, String curriculaName,
                             String studentId, String studentName, int peroidType, String
                                     termId) {
        // These keys must match the ones read in handleIntent.
        Intent start = new Intent(context, ElectiveStudentReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("studentId", studentId);
        bundle.putString("studentName", studentName);
        bundle.putInt("peroidType", peroidType);
        bundle.putString("termId", termId);
        start.putExtras(bundle);
        context.startActivity(start);
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        page = 1;
        loadRecords();
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Incremented before the request, so onRecordsLoaded sees a page above 1 and appends; for
        // example, after page 1, pulling up asks for page 2.
        page++;
        loadRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_student_report;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        curriculaId = bundle.getString("curriculaId");
        curriculaName = bundle.getString("curriculaName");
        studentId = bundle.getString("studentId");
        studentName = bundle.getString("studentName");
        termId = bundle.getString("termId");
        // Defaults to the term period (1) when the extra is absent.
        peroidType = bundle.getInt("peroidType", 1);
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        // termId must already be set by handleIntent for the matching term to be picked.
        term = Commons.Companion.getInstance().getTermEntity(termId);
        if (term.getIsCurrent() != 1) {
            new EvaluationModel().fetchIndexesByEvaluation(curriculaId, user.getOrgId());
        }
        // 非当前学期强制切换到学期
        if (term.getIsCurrent() != 1) {
            // A term that is not current is forced to the term period. periodGroup may be null
            // here because addPeriodSwitcher can skip creating it, and its child 1 is the term
            // button.
            peroidType = 1;
            if (periodGroup != null) {
                ((RadioButton) periodGroup.getChildAt(1)).setChecked(true);
            }
        }

        recordList = new ArrayList<>();
        adapter = new ElectiveReportAdapter(recordList);
        recyclerView.setAdapter(adapter);
        // The three requests are independent; their results arrive in onIndexList, onReportLoaded
        // and onRecordsLoaded.
        mPresenter.loadIndexes(curriculaId, term.getId(), term.getTermYear());
        loadReport();
        loadRecords();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Each PieEntry carries its ElectiveReportBean as data (see showPieChart), so a
                // tapped slice yields the index id used to filter the records.
                ElectiveReportBean bean = (ElectiveReportBean) e.getData();
                parentIndexId = bean.getZBId();
                page = 1;
                loadRecords();
            }

            @Override
            public void onNothingSelected() {
                // Deselecting a slice clears the filter and reloads page 1; the chart itself is
                // not reloaded.
                parentIndexId = null;
                page = 1;
                loadRecords();
            }
        });
        if (periodGroup != null) {
            periodGroup.setOnCheckedChangeListener((group, checkedId) -> {
                onPeriodChanged(group, checkedId);
            });
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                page = 1;
                // Tab positions match indexList positions because onIndexList adds one tab per
                // entry in order, with 全部 at 0.
                ElectiveIndexBean indexBean = indexList.get(position);
                parentIndexId = indexBean.getParentIndexId();
                loadRecords();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Pulling down reloads page 1, and pulling up loads the next page.
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        refreshLayout.setOnPullUpRefreshListener(() -> onLoadMore());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);

        // Uses values from handleIntent, so that method must have run before initView.
        setTitle(curriculaName);
        setSubTitle(studentName);

        // Must run before initListener, which attaches a listener to periodGroup when it exists.
        addPeriodSwitcher();

        tabLayout = findView(R.id.indexTab);

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);

        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DiyDecoration(this, 1, R
                .color.bg_main));

        pieChart = findView(R.id.item_elective_pie);
        ChartStyler.initPieChart(pieChart);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void onIndexList(List<ElectiveIndexBean> electiveIndexBeans) {
        // A null or empty list leaves indexList unset and adds no tabs.
        if (electiveIndexBeans != null && electiveIndexBeans.size() > 0) {
            indexList = electiveIndexBeans;
            ElectiveIndexBean indexAll = new ElectiveIndexBean();
            indexAll.setParentIndexName("全部");
            // The 全部 entry is inserted into the received list itself and has only its name set, so
            // selecting its tab sends whatever parent index id a fresh bean holds.
            indexList.add(0, indexAll);
            // Counting 全部, five or more tabs switch to scrolling mode; for example, 4 indexes plus
            // 全部 make 5.
            if (indexList.size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            for (ElectiveIndexBean indexBean : indexList) {
                tabLayout.addTab(tabLayout.newTab().setText(indexBean.getParentIndexName()));
            }
        }
    }

    @Override
    public void onReportLoaded(List<ElectiveReportBean> reports) {
        showPieChart(pieChart, reports);
    }

    @Override
    public void onRecordsLoaded(List<ElectiveReportRecordBean> records) {
        // Page 1 replaces the shown records; later pages are appended.
        if (page == 1) {
            recordList.clear();
        }
        recordList.addAll(records);
        adapter.notify(recordList);
    }

    public final void showPieChart(PieChart pieChart, List<ElectiveReportBean> reports) {
        List<PieEntry> entries = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < reports.size(); i++) {
            ElectiveReportBean report = reports.get(i);
            // The slice size uses the absolute score, so a negative score still draws a slice,
            // while the label keeps the signed value; for example, scores 8 and -2 give slices of
            // 8 and 2.
            PieEntry pieEntry = new PieEntry((float) Math.abs(report.getDF()), report.getZBMC() + ":" +
                    report.getDF() + "分", report);
            entries.add(pieEntry);
            // The total sums the signed scores, so 8 and -2 give 6, which double formatting shows
            // as 总分:6.0分.
            total += report.getDF();
        }
        // create pie data set
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setColors(ChartColors.getColors());

        //create pie data
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.animateXY(500, 500);
        pieChart.setData(pieData);
        pieChart.setCenterTextColor(getResources().getColor(R.color.colorPrimary));
        pieChart.setCenterText("总分:" + total + "分");
        pieChart.invalidate();
    }

    public final void addPeriodSwitcher() {
        // Only the current term offers the period choice; for other terms periodGroup stays null.
        if (!TermChecker.isCurrentTerm(termId)) {
            return;
        }

        ActionBar.LayoutParams params;
        View periodView = LayoutInflater.from(this).inflate(R.layout.layout_peroid, mToolbar, false);
        periodGroup = periodView.findViewById(R.id.peroidGroup);

        params = new Toolbar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        periodView.setLayoutParams(params);
        // After the view is attached, the radio child matching peroidType is checked: child 0 is
        // week (2) and child 1 is term (1).
        mToolbar.addView(periodView);

        ((RadioButton) periodGroup.getChildAt(peroidType == 2 ? 0 : 1)).setChecked(true);
    }

    public final void loadRecords() {
        // Sends the current filter, period and page; user and term must already be set by
        // initData.
        mPresenter.loadReportRecords(curriculaId, termId, user.getOrgId(), studentId, parentIndexId, peroidType,
                term.getTermYear(), page);
    }

    public final void loadReport() {
        // The chart request carries neither parentIndexId nor page, so the chart changes only with
        // the period.
        mPresenter.loadReport(curriculaId, termId, user.getOrgId(), studentId, peroidType, term.getTermYear());
    }

}
