/*
 * Lets a teacher search exchange records by term, date range and keyword, one page at a time. The
 * cached term fields, the two date text views, the search box and page are the shared state that
 * loadRecords reads on each call, and the presenter answers through showRecords. Choosing a term
 * resets both date views to that term's bounds, while choosing a date replaces one bound. Term
 * choice, date choice and the search button all reload from page 1. processClick,
 * dispatchTouchEvent and setSearchFocus together keep the search box focusable only while the user
 * is typing in it.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeRecordByTeacherAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import exchange.ExchangeTeacherView;

import exchange.presenter.ExchangeTeacherListPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import app.util.DateUtils;
import app.util.ThemeManager;
import util.ChartColors;

@Route(path = "/exchange/ExchangeRecordByTeacherActivity")
public class ExchangeRecordByTeacherActivity extends BaseActivity<ExchangeTeacherView, ExchangeTeacherListPresenter,
        ViewDataBinding> implements ExchangeTeacherView{

    public TextView beginTimeView;
    public TextView endTimeView;
    public EditText searchInput;
    public TextView searchButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Formats picked dates for the date views; values set from a term are formatted by DateUtils
     * instead.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public TimePickerView datePicker;
    /**
     * Which date view the shared date picker writes to: true for the begin view, false for the end
     * view; set just before the picker opens.
     */
    public boolean beginSelected;

    public TermEntity currentTerm;
    public OptionsPickerView termPicker;
    /**
     * Loaded on the first showTermPicker call, with classId as the argument to getTermEntities.
     */
    public List<TermEntity> terms;
    /**
     * Term id, year and type are kept apart from currentTerm, and these copies are what
     * loadRecords sends.
     */
    public String termId;
    public String termYear;
    public int termType;

    public String title;
    public String classId;
    public UserBean user;

    public List<ExchangeBean> records;
    public ExchangeRecordByTeacherAdapter adapter;
    public int page = 1;

    @Override
    public void processClick(View v) {
        // The keyboard is hidden before any action; tapping the search box then shows it again
        // through setSearchFocus.
        KeyboardUtils.hideSoftInput(this);
        int id = v.getId();
        if (id == R.id.tv_begin_time) {
            beginSelected = true;
            showDatePicker();
        } else if (id == R.id.tv_end_time) {
            beginSelected = false;
            showDatePicker();
        } else if (id == R.id.et_search) {// 搜索框
            setSearchFocus(searchInput, true);
        } else if (id == R.id.tv_search) {
            // A new search restarts at page 1 so results for the new keyword replace the old rows.
            page = 1;
            loadRecords();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record_by_teacher;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // With no extras, title and classId stay null, and a null classId makes loadRecords send
        // the user's id.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The second argument is used when the title extra is absent.
            title = bundle.getString("title", "交易记录");
            classId = bundle.getString("classId");
        }
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        currentTerm = Commons.Companion.getInstance().getTermEntity();
        // The date range starts as the whole current term, so the first load covers that term.
        beginTimeView.setText(DateUtils.toDateString(currentTerm.getBeginTime()));
        endTimeView.setText(DateUtils.toDateString(currentTerm.getEndTime()));
        termId = currentTerm.getId();
        termYear = currentTerm.getTermYear();
        termType = currentTerm.getTermType();
        setSubTitle(currentTerm.getName());

        records = new ArrayList<>();
        adapter = new ExchangeRecordByTeacherAdapter(records);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());
        loadRecords();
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
        setOnClick(beginTimeView);
        setOnClick(endTimeView);
        setOnClick(searchInput);
        setOnClick(searchButton);

        refreshLayout.setOnRefreshListener(() -> resetPageAndLoad());

        refreshLayout.setOnPullUpRefreshListener(() -> loadNextPage());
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
        setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        beginTimeView = findView(R.id.tv_begin_time);
        endTimeView = findView(R.id.tv_end_time);
        searchInput = findView(R.id.et_search);
        searchButton = findView(R.id.tv_search);
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The search box starts non-focusable and focus moves to the list, so the keyboard does
        // not open when the screen appears.
        setSearchFocus(searchInput, false);
        recyclerView.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_commit);
        // The commit menu is reused under a new title, and selecting any item opens the term
        // picker.
        menuItem.setTitle("往期");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showTermPicker();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every filter at call time from the cached term fields, the text of both date views and
     * the search box, so a change to any of them takes effect on the next load; the first argument
     * is always 3.
     */
    public final void loadRecords() {
        // 未指定班级时按当前用户查询
        mPresenter.loadTeacherResults(3, user.getOrgId(), termId, termYear,
                termType, TextUtils.isEmpty(classId) ? user.getUserId() : null, classId,
                beginTimeView.getText().toString(), endTimeView.getText().toString(),
                searchInput.getText().toString(), page);
    }

    @Override
    public void showRecords(List<ExchangeBean> result) {
        if (page == 1) {
            records.clear();
        }
        // A null or empty reply shows the toast on any page, including page 1, and the list is
        // still redrawn. Example: a search with no matches on page 1 clears the rows, shows the
        // toast and leaves the empty view.
        if (result == null || result.isEmpty()) {
            ToastUtils.showShort("没有更多数据");
        }
        if (result != null) {
            records.addAll(result);
        }
        adapter.notify(records);
    }

    public final void showTermPicker(){
        if (termPicker == null){
            // Terms are fetched once for classId and reused together with the cached picker.
            terms = Commons.Companion.getInstance().getTermEntities(classId);

            //条件选择器初始化
            termPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // options1 indexes terms. Picking a term refreshes the cached term fields and
                // resets both date views to the term's bounds, replacing any dates the user
                // picked.
                currentTerm = terms.get(options1);
                termId = currentTerm.getId();
                termYear = currentTerm.getTermYear();
                termType = currentTerm.getTermType();
                beginTimeView.setText(DateUtils.toDateString(currentTerm.getBeginTime()));
                endTimeView.setText(DateUtils.toDateString(currentTerm.getEndTime()));
                setSubTitle(currentTerm.getName());
                page = 1;
                loadRecords();
            })
                    .setTitleText("选择学期")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLACK)
                    .setContentTextSize(20)
                    .isDialog(true)
                    .build();
            //设置数据
            termPicker.setPicker(terms);

            termPicker.setOnDismissListener(dialogInterface -> {
                setStatusBarColor();
            });
        }
        // The picker is built even when no terms came back, but it is shown, and the status bar
        // dimmed, only when the list has entries.
        if (terms != null && terms.size() != 0){
            termPicker.show();
            setStatusBarColorWithAlpha();
        }
    }

    public final void showDatePicker() {
        if (datePicker == null) {
            // Built once and limited to year, month and day columns; its listener reads
            // beginSelected when a date is chosen, so one picker serves both date views.
            datePicker = new TimePickerBuilder(this, (date, v) -> {
                onDateSelected(date, v);
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();

            datePicker.setOnDismissListener(dialogInterface -> {
                onDatePickerDismissed(dialogInterface);
            });
        }
        KeyboardUtils.hideSoftInput(this);
        datePicker.show();
        setStatusBarColorWithAlpha();
    }

    private void onDateSelected(Date date, View v) {
        if (beginSelected) {
            beginTimeView.setText(dateFormat.format(date));
        } else {
            endTimeView.setText(dateFormat.format(date));
        }
        // Either bound reloads the list from page 1 using the current text of both date fields.
        page = 1;
        loadRecords();
    }

    private void onDatePickerDismissed(Object dialogInterface) {
        setStatusBarColor();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 点击输入框以外的区域时取消焦点并收起键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch outside the focused text box's global visible rectangle makes the box
            // non-focusable and hides the keyboard. The event is always passed on afterwards, so
            // the tapped view still receives it.
            if (v != null && v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    setSearchFocus(v, false);
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setSearchFocus(View view, boolean focus) {
        // Focusability is set before requestFocus, so with focus false the request cannot land on
        // this view; the keyboard is then shown or hidden to match.
        view.setFocusableInTouchMode(focus);
        view.setFocusable(focus);
        view.requestFocus();
        if (focus) {
            KeyboardUtils.showSoftInput(this);
        } else {
            KeyboardUtils.hideSoftInput(this);
        }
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
}
