/*
 * Lists exchange records for one class and record type within a term and a date range, optionally
 * filtered by search text, and loads them page by page. requestRecords rebuilds every query from
 * currentTerm, the text of the two date fields, the search box, classId, recordType and pageIndex,
 * so each control (date pickers, term picker, search button, pull to refresh, pull-up load)
 * changes one of these and then calls it. showRecords replaces the list on page 1, appends on
 * later pages, and refreshes the summary line each time. The adapter is created in initData and
 * used by initListener, so initData must run before initListener.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseFragment;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.TransactionRecordsByManagerAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import exchange.ExchangeRecordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import exchange.presenter.ExchangeRecordPresenter2;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import util.ChartColors;
import app.util.DateUtils;
import app.util.ThemeManager;

public class TransactionRecordsByManagerFragment extends BaseFragment<ExchangeRecordView, ExchangeRecordPresenter2, ViewDataBinding> implements ExchangeRecordView {
    private static final String EXTRA_RECORD_TYPE = "recordType";
    private static final String EXTRA_CLASS_ID = "classId";
    /**
     * The class name travels under this key and ends up in extraParam.
     */
    private static final String EXTRA_CLASS_NAME = "param3";
    public UserBean userBean;
    public TextView beginTimeView;
    public TextView endTimeView;
    public TextView searchButton;
    public EditText searchInput;
    public TextView contentView;
    public List<ExchangeRecordBean> records;
    public TransactionRecordsByManagerAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SimpleDateFormat dateFormat;
    public OptionsPickerView termPicker;
    public TimePickerView timePicker;
    public TermEntity currentTerm;
    public String summaryFormat;
    public List<TermEntity> terms;
    /**
     * processClick sets this before showDatePicker, so that onDatePicked knows which field to
     * fill; a single picker serves both fields.
     */
    public boolean pickingBeginTime;
    /**
     * 1-based page number. Every new query resets it to 1, and only pull-up loading increments it.
     */
    public int pageIndex = 1;
    public int recordType;
    public String classId;
    /**
     * Holds the class name argument; it is used only as the first argument of the summary format.
     */
    public String extraParam;

    /**
     * These arguments are read back in onCreate; className is only used as the first value of the
     * summary text.
     */
    public static TransactionRecordsByManagerFragment newInstance(int recordType, String classId, String className) {
        TransactionRecordsByManagerFragment fragment = new TransactionRecordsByManagerFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_RECORD_TYPE, recordType);
        args.putString(EXTRA_CLASS_ID, classId);
        args.putString(EXTRA_CLASS_NAME, className);
        fragment.setArguments(args);
        return fragment;
    }

    public TransactionRecordsByManagerFragment() {
        // Picked dates are written to the fields in this pattern, and the text of those fields is
        // sent as-is with every request.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getInt(EXTRA_RECORD_TYPE);
            classId = getArguments().getString(EXTRA_CLASS_ID);
            extraParam = getArguments().getString(EXTRA_CLASS_NAME);
        }
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_commit, menu);
        MenuItem item = menu.findItem(R.id.menu_commit);
        item.setTitle("往期");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not checked, so selecting any menu item opens the term picker.
        showTermPicker();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_records_by_manager;
    }

    @Override
    public void initView() {
        beginTimeView = findView(R.id.tv_begin_time);
        endTimeView = findView(R.id.tv_end_time);
        searchInput = findView(R.id.et_search);
        searchButton = findView(R.id.tv_search);
        contentView = findView(R.id.tv_content);
        refreshLayout = findView(R.id.refreshLayout);
        // BOTH enables pull-down refresh and pull-up loading; initListener wires them to
        // reloadFirstPage and loadNextPage.
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getMActivity(), DividerItemDecoration.VERTICAL));
        // With the search box not focusable, the keyboard stays closed on entry. A tap then
        // arrives as a click in processClick, which makes the box focusable and shows the
        // keyboard.
        setFocusAndKeyboard(searchInput, false);
        // Initial focus goes to the list rather than the search box.
        recyclerView.requestFocus();
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        requestRecords();
    }

    private void loadNextPage() {
        // After page 1, two pull-ups request pages 2 and 3, and showRecords appends each one to
        // the list.
        pageIndex++;
        requestRecords();
    }

    @Override
    public void initListener() {
        setOnClick(searchInput);
        setOnClick(searchButton);
        setOnClick(beginTimeView);
        setOnClick(endTimeView);
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
        refreshLayout.setOnPullUpRefreshListener(this::loadNextPage);
        getMRootView().setOnTouchListener(this::onRootTouch);
        // adapter is assigned in initData; if initData has not run yet, this line fails on a null
        // adapter.
        adapter.setOnItemClickListener((view, position) -> {
            // item clicks are ignored
        });
    }

    private boolean onRootTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getMActivity().getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Only a press outside the focused text field's visible rectangle hides the
                // keyboard and drops focus. A press inside the field leaves it active.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    setFocusAndKeyboard(v, false);
                    v.clearFocus();
                }
            }
        }
        view.performClick();
        // Returning false leaves the event unconsumed, so the root view's own touch handling
        // continues.
        return false;
    }

    @Override
    public void initData() {
        userBean = Commons.Companion.getInstance().getUserBean();
        currentTerm = Commons.Companion.getInstance().getTermEntity();
        // The global current term sets the initial date range and subtitle. Picking another term
        // later changes the subtitle but leaves both date fields as they are.
        beginTimeView.setText(DateUtils.toDateString(currentTerm.getBeginTime()));
        endTimeView.setText(DateUtils.toDateString(currentTerm.getEndTime()));
        getMActivity().setSubTitle(currentTerm.getName());
        // showSummary fills this format with four values on every result.
        summaryFormat = getMActivity().getResources().getString(R.string.string_transaction_records);
        records = new ArrayList<>();
        adapter = new TransactionRecordsByManagerAdapter(records);
        adapter.setEmptyView(createEmptyView());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestRecords();
    }

    @Override
    public void showRecords(ExchangeRecordRoot root) {
        // The summary is refreshed for every page, not only for page 1.
        showSummary(root);
        // Page 1 replaces the rows and any later page appends. A null record list keeps the
        // current rows but still notifies the adapter.
        if (pageIndex == 1) {
            records.clear();
        }
        if (root.getExchangeRecordList() != null) {
            records.addAll(root.getExchangeRecordList());
        }
        adapter.notify(records);
    }

    @Override
    public void processClick(View view) {
        // Every click first hides the keyboard; the search-box branch below opens it again.
        KeyboardUtils.hideSoftInput(getMActivity());
        int id = view.getId();
        if (id == R.id.tv_begin_time) {
            pickingBeginTime = true;
            showDatePicker();
        } else if (id == R.id.tv_end_time) {
            pickingBeginTime = false;
            showDatePicker();
        } else if (id == R.id.et_search) {
            setFocusAndKeyboard(searchInput, true);
        } else if (id == R.id.tv_search) {
            // A new search restarts paging, so its results replace the old rows.
            pageIndex = 1;
            requestRecords();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The default of -1 marks a missing position extra, and such a result is ignored.
        int position = data.getIntExtra("position", -1);
        if (position < 0) {
            return;
        }
        switch (requestCode) {
            case 1795:
                // position indexes records as currently held. The record is updated locally for
                // immediate display, and then the list reloads from page 1.
                ExchangeRecordBean record = records.get(position);
                // 2: the transaction has been revoked
                record.setTransactionStatus(2);
                record.setTransactionStatusStr("已撤销");
                adapter.notify(records);
                reloadFirstPage();
                break;
        }
    }

    public final void requestRecords() {
        // The dates sent are whatever text initData or onDatePicked last wrote into the two
        // fields.
        mPresenter.loadRecords(currentTerm.getId(), beginTimeView.getText().toString(), endTimeView.getText().toString(), currentTerm.getTermYear(), currentTerm.getTermType(), classId, recordType, searchInput.getText().toString(), pageIndex);
    }

    private void onDatePicked(Date date, View view) {
        // The picked date goes into the field chosen by pickingBeginTime, and every pick restarts
        // from page 1.
        if (pickingBeginTime) {
            beginTimeView.setText(dateFormat.format(date));
        } else {
            endTimeView.setText(dateFormat.format(date));
        }
        reloadFirstPage();
    }

    public final void setStatusBarColorAlpha() {
        // The variant with the extra value 95 is applied while a picker is open; the plain variant
        // below restores the bar when either picker is dismissed.
        BarUtils.setColorBar(getMActivity(), ThemeManager.getInstance().getThemeColor(), 95, false);
    }

    public final void setStatusBarColor() {
        BarUtils.setColorBar(getMActivity(), ThemeManager.getInstance().getThemeColor(), false);
    }

    private void onTimePickerDismiss(Object o) {
        setStatusBarColor();
    }

    private void onTermPickerDismiss(Object o) {
        setStatusBarColor();
    }

    private void onTermPicked(int options1, int options2, int options3, View v) {
        // options1 is the row index into terms, the same list handed to setPicker.
        currentTerm = terms.get(options1);
        getMActivity().setSubTitle(currentTerm.getName());
        pageIndex = 1;
        requestRecords();
    }

    public final void showSummary(ExchangeRecordRoot root) {
        // Arguments in order: class name, student number, complete count, not-complete count. The
        // result is parsed as HTML, so the format string may carry markup.
        String content = String.format(summaryFormat, extraParam, root.getStudentNumber(), root.getComplete(), root.getNotcomplete());
        contentView.setText(Html.fromHtml(content));
    }

    public final void showTermPicker() {
        // The picker is built only once. terms is fetched for classId on that first call, and
        // later calls reuse the cached list.
        if (termPicker == null) {
            terms = Commons.Companion.getInstance().getTermEntities(classId);
            termPicker = new OptionsPickerBuilder(getMActivity(), this::onTermPicked)
                    .setTitleText("选择学期")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(0xff0000ff)
                    .setCancelColor(0xff000000)
                    .setContentTextSize(20)
                    .isDialog(true)
                    .build();
            termPicker.setPicker(terms);
            termPicker.setOnDismissListener(this::onTermPickerDismiss);
        }
        // With a null or empty term list, nothing is shown and the status bar stays unchanged.
        if (terms == null || terms.size() == 0) {
            return;
        }
        termPicker.show();
        setStatusBarColorAlpha();
    }

    public final void showDatePicker() {
        // Built lazily once and shared by both date fields.
        if (timePicker == null) {
            timePicker = new TimePickerBuilder(getMActivity(), this::onDatePicked)
                    .setType(new boolean[]{true, true, true, false, false, false})// year, month and day only
                    .build();
            timePicker.setOnDismissListener(this::onTimePickerDismiss);
        }
        KeyboardUtils.hideSoftInput(getMActivity());
        timePicker.show();
        setStatusBarColorAlpha();
    }

    public final View createEmptyView() {
        ImageView iv = new ImageView(getMActivity());
        // Fills the list area, and CENTER_INSIDE scales the image down to fit without cropping or
        // enlarging it.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(R.drawable.icon_anony);
        return iv;
    }

    public final void setFocusAndKeyboard(View view, boolean focused) {
        // With focused false, the view cannot take focus, so requestFocus has no effect and only
        // the keyboard is hidden. With true, the view takes focus before the keyboard is shown.
        view.setFocusableInTouchMode(focused);
        view.setFocusable(focused);
        view.requestFocus();
        if (focused) {
            KeyboardUtils.showSoftInput(getMActivity());
        } else {
            KeyboardUtils.hideSoftInput(getMActivity());
        }
    }
}
