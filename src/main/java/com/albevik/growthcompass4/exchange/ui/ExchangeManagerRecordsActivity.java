/*
 * Lists exchange records for one class in a paged, pull-to-refresh list with keyword search, and
 * works in one of two modes chosen by the isMaster extra. In master mode the class comes from the
 * intent, the class box is hidden, the menu opens a scanner after a camera permission check, and
 * records load through loadArticles. Otherwise the first class in the organisation tree is the
 * default, the class box opens a picker, the menu opens the managed records list, and loading uses
 * loadAllArticles. Search, refresh and paging share page and keyword. Tapping a row opens its
 * transaction records, and the result can remove that row or close the screen.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.banzhi.permission_kt.AndPermisstion;
import com.banzhi.permission_kt.PermissionCallback;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.WheelBean;
import com.albevik.base.ui.scan.CodeCaptureActivity;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeManagerRecordsAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import exchange.ExchangeRecordsView;

import java.util.ArrayList;
import java.util.List;

import exchange.presenter.ExchangeArticlePresenter;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.OrgWheelPicker;
import util.ChartColors;

@Deprecated
@Route(path = "/exchange/ExchangeManagerRecordsActivity")
public class ExchangeManagerRecordsActivity extends BaseActivity<ExchangeRecordsView, ExchangeArticlePresenter, ViewDataBinding> implements ExchangeRecordsView {
    public ViewGroup flClass;
    public TextView classText;
    public EditText searchEdit;
    public ImageView searchIcon;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The list the adapter was built with; clear, addAll and remove change it in place before each
     * adapter.notify.
     */
    public List<ExchangeBean> records;
    public ExchangeManagerRecordsAdapter adapter;
    public OptionsPickerView<WheelBean> pickerDialog;
    public String classId, className;
    /**
     * Null until the first search, so earlier loads pass a null keyword.
     */
    public String keyword;
    /**
     * 1-based page for the next load: search, refresh and class change reset it to 1, and pull-up
     * increments it.
     */
    public int page = 1;

    public boolean isMaster;//班主任登录
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_manager_records;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isMaster = bundle.getBoolean("isMaster");
                title = bundle.getString("title", "兑换管理");
                classId = bundle.getString("classId");

            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle(title);
        flClass = findView(R.id.fl_class);
        classText = findView(R.id.tv_class);
        searchEdit = findView(R.id.et_search);
        searchIcon = findView(R.id.iv_search);

        searchEdit.getParent().requestLayout();
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);

        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DiyDecoration(this, LinearLayoutManager.VERTICAL, R.color.color_ec));

        // In master mode the class is fixed by the intent, so the selector is hidden.
        if (isMaster) flClass.setVisibility(View.GONE);
        else flClass.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; 32 is the request code used in onRecordClick.
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case 32:
                    // isExit closes this screen; a position of 0 or more removes that row, while
                    // the default of -1 leaves the list unchanged.
                    boolean exit = data.getBooleanExtra("isExit", false);
                    if (exit) {
                        onBackPressed();
                    }
                    int index = data.getIntExtra("position", -1);
                    if (index > -1) {
                        records.remove(index);//移除数据
                        adapter.notify(records);
                    }

                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Master mode gets the scan menu; otherwise the commit menu, whose item is retitled 交易记录.
        if (isMaster) //班主任登录
            getMenuInflater().inflate(R.menu.menu_scan, menu);
        else
            getMenuInflater().inflate(R.menu.menu_commit, menu);
        if (!isMaster) menu.findItem(R.id.menu_commit).setTitle("交易记录");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In master mode every item opens the code scanner with the finish_exchange title and code
        // EXCHANGE; otherwise every item opens the managed records list for the current class
        // label.
        if (isMaster) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.finish_exchange));
            bundle.putString("code", "EXCHANGE");
            // Below Lollipop the scanner opens directly. From Lollipop on the camera permission is
            // requested first, only a grant opens the scanner, and a denial does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                gotoActivity(CodeCaptureActivity.class, bundle);
            } else {
                AndPermisstion.Companion.getInstance().newBuilder()
                        .permissions(Manifest.permission.CAMERA)
                        .setShowTip(true)
                        .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        ExchangeManagerRecordsActivity.this.gotoActivity(CodeCaptureActivity.class, bundle);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {

                                    }
                                }
                        );
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("classId", classId);
            bundle.putString("className", classText.getText().toString());
            bundle.putInt("recordType", 2);
            gotoActivity(ExchangeRecordsByManageActivity.class, bundle);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        // Runs before the adapter is built so that classId is set for the loadRecords call at the
        // end.
        initDefaultClass();
        records = new ArrayList<>();
        adapter = new ExchangeManagerRecordsAdapter(records);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());
        loadRecords();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        setOnClick(flClass);
        setOnClick(classText);
        // Gaining focus shows the keyboard and losing it hides the keyboard.
        searchEdit.setOnFocusChangeListener(this::onSearchFocusChanged);
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        setOnClick(searchEdit);
        setOnClick(searchIcon);
        // Pulling down restarts at page 1; pulling up requests the next page.
        refreshLayout.setOnRefreshListener(this::refreshFirstPage);
        refreshLayout.setOnPullUpRefreshListener(this::loadNextPage);

        adapter.setOnItemClickListener(this::onRecordClick);
    }

    @Override
    public void processClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_class || i == R.id.tv_class) {
            showClassPicker();
        } else if (i == R.id.et_search) {
            // Tapping the box restores the focusability that dispatchTouchEvent removed.
            setSearchEnabled(true);

        } else if (i == R.id.iv_search) {
            // The icon starts a new search from page 1 with the current text, the same as the
            // keyboard search action.
            page = 1;
            keyword = searchEdit.getText().toString();
            loadRecords();
        }
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) KeyboardUtils.showSoftInput(this);
        else KeyboardUtils.hideSoftInput(this);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the IME search action; returning false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            keyword = searchEdit.getText().toString();
            loadRecords();
        }
        return false;
    }

    private void refreshFirstPage() {
        page = 1;
        loadRecords();
    }

    private void loadNextPage() {
        page++;
        loadRecords();
    }

    /**
     * Opens the row's transaction records with request code 32. position lets onActivityResult
     * remove that row, and gradeId is the parent id of the class organisation when Commons finds
     * it.
     */
    private void onRecordClick(View v, int i) {
        ExchangeBean bean = adapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("exchangeBean", bean);
        bundle.putInt("position", i);
        OrgEntity entity = Commons.Companion.getInstance().getOrgEntityById(classId);
        if(entity!=null) bundle.putString("gradeId", entity.getParentId());
        gotoActivityForResult(ExchangeStudentTransactionRecordsActivity.class, bundle, 32);
    }

    /**
     * Both presenter calls take the same classId, keyword and page; only the method differs by
     * mode.
     */
    public final void loadRecords() {
        if (isMaster)//班主任登录
            mPresenter.loadArticles(classId, keyword, page);
        else
            mPresenter.loadAllArticles(classId, keyword, page);

    }

    public final void initDefaultClass() {
        // In master mode classId already comes from the intent, so only className is looked up and
        // the label is not set.
        if (isMaster) {
            OrgEntity entity = Commons.Companion.getInstance().getOrgEntityById(classId);
            if (entity != null) className = entity.getName();
            return;
        }

        // Otherwise the first child of the first organisation becomes the class; with no
        // organisations or no children, classId keeps its intent value.
        Commons commons = Commons.Companion.getInstance();
        List<OrgEntity> orgEntities = commons.getOrgEntities();
        if (isEmptyList(orgEntities)) return;
        List<OrgEntity> classes = orgEntities.get(0).getChidOrgList();
        if (isEmptyList(classes)) return;

        OrgEntity orgEntity = classes.get(0);
        classId = orgEntity.getId();
        className = orgEntity.getName();
        classText.setText(orgEntity.getName());
    }

    public final boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    public final void showClassPicker() {
        // Built once from the organisation tree in Commons and reused.
        if (pickerDialog == null) {
            pickerDialog = OrgWheelPicker.buildPicker(this, Commons.Companion.getInstance().getOrgEntities(), ExchangeManagerRecordsActivity.this::onClassSelected);
        }
        pickerDialog.show();
    }

    private void onClassSelected(WheelBean first, WheelBean second, WheelBean third) {
        // The second wheel level is the class; records reload from page 1.
        classId = second.getId();
        classText.setText(second.getItemText());
        page = 1;
        loadRecords();
    }

    public final View createEmptyView() {
        // A full-size image scaled to fit without cropping, given to the adapter as its empty
        // view.
        ImageView emptyView = new ImageView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        emptyView.setImageResource(R.drawable.icon_anony);
        return emptyView;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused EditText's on-screen rectangle, the field loses
        // focusability and focus and the keyboard is hidden. The event is still passed on, and
        // setSearchEnabled restores focusability when the box is tapped again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (v instanceof EditText) {
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    // 点击输入框以外区域时收起键盘
                    if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.setFocusableInTouchMode(false);
                        v.setFocusable(false);
                        v.clearFocus();
                        KeyboardUtils.hideSoftInput(this);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRecordsLoaded(List<ExchangeBean> studentBeans) {
        // A page-1 result replaces the list and later pages append to it. A null or empty page
        // shows 没有更多数据 and still notifies, so a page-1 search with no hits leaves the list empty.
        if (page == 1)
            records.clear();
        if (studentBeans == null || studentBeans.isEmpty()) {
            ToastUtils.showShort("没有更多数据");
            adapter.notify(records);
            return;
        }
        records.addAll(studentBeans);
        adapter.notify(records);
    }

    public final void setSearchEnabled(boolean open) {
        // Switches focusability and the enabled state together, then requests focus; with open
        // true the focus listener then shows the keyboard.
        searchEdit.setFocusable(open);
        searchEdit.setFocusableInTouchMode(open);
        searchEdit.setEnabled(open);
        searchEdit.requestFocus();
    }
}
