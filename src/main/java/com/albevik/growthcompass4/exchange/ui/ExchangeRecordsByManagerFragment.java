/*
 * Shows a manager's paged list of exchange records for one class and term, with a statistics line
 * above it, a search box, pull-to-refresh and a term picker in the options menu. onCreate reads
 * the arguments that newInstance packed. initView finds the views and gives the refresh layout to
 * the presenter, initData builds the shared records list and adapter, and loadData makes the first
 * request. Every request goes through requestRecords, which reads currentTerm, the search text and
 * pageIndex. The presenter answers through showRecords, which clears the list only when pageIndex
 * is 1.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.KeyboardUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseFragment;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeRecordsByManagerAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordBean;
import com.albevik.growthcompass4.exchange.bean.ExchangeRecordRoot;

import util.ChartColors;

import exchange.ExchangeRecordView;
import exchange.presenter.ExchangeRecordPresenter2;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员兑换记录2
 */
public class ExchangeRecordsByManagerFragment extends BaseFragment<ExchangeRecordView, ExchangeRecordPresenter2, ViewDataBinding> implements ExchangeRecordView {

    public EditText searchEdit;
    public TextView searchButton;
    public TextView contentText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public int pageIndex = 1;

    public UserBean userBean;
    public TermEntity currentTerm;
    public String reportFormat;
    public List<ExchangeRecordBean> records;
    public ExchangeRecordsByManagerAdapter adapter;
    public OptionsPickerView termPicker;
    public List<TermEntity> terms;

    public int recordType;
    public String classId;
    public String className;


    /**
     * The arguments are stored under param1 to param3, the same keys onCreate reads back, so the
     * two methods must change together.
     */
    public static ExchangeRecordsByManagerFragment newInstance(int recordType, String classId, String className) {
        ExchangeRecordsByManagerFragment fragment = new ExchangeRecordsByManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param1", recordType);
        bundle.putString("param2", classId);
        bundle.putString("param3", className);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_records_by_manager;
    }

    @Override
    public void initData() {
        // The user and current term come from the shared Commons instance; currentTerm must be
        // non-null, because its name is used at once and every request reads its fields.
        userBean = Commons.Companion.getInstance().getUserBean();
        currentTerm = Commons.Companion.getInstance().getTermEntity();

        getMActivity().setSubTitle(currentTerm.getName());

        reportFormat = getMActivity().getResources().getString(R.string.string_exchange_records);

        records = new ArrayList<>();
        // The adapter gets the records list that showRecords later clears and fills before calling
        // adapter.notify.
        adapter = new ExchangeRecordsByManagerAdapter(records);
        adapter.setEmptyView(createEmptyView());

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        setOnClick(searchEdit);
        setOnClick(searchButton);

        refreshLayout.setOnRefreshListener(this::reloadFromFirstPage);
        refreshLayout.setOnPullUpRefreshListener(this::loadNextPage);

        // The touch listener returns false, so touches on the root still reach other handlers; it
        // only drops focus and hides the keyboard.
        getMRootView().setOnTouchListener(this::hideKeyboardOnTouchOutside);

        adapter.setOnItemClickListener(this::openDetail);

    }

    /**
     * Compares a press's raw screen coordinates with the focused EditText's on-screen rectangle.
     * For example, a press at y 900 on a field spanning y 100 to 180 hides the keyboard and clears
     * the field's focus.
     */
    private boolean hideKeyboardOnTouchOutside(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = getMActivity().getCurrentFocus();
            if (focusedView != null && focusedView instanceof EditText) {
                Rect rect = new Rect();
                focusedView.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    setEditFocus(focusedView, false);
                    focusedView.clearFocus();
                }
            }
        }
        return false;
    }

    private void openDetail(View view, int position) {
        ExchangeRecordBean record = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", record);
        bundle.putInt("position", position);
        bundle.putString("studentId", record.getStudentId());
        bundle.putString("studentName", record.getStudentName());
        // Transaction status 1 sends status 0; otherwise employ status 2 sends 1, and any other
        // row sends -1. The row position goes along, and onActivityResult expects it back under
        // request code 1795.
        if (1==record.getTransactionStatus()){
            bundle.putInt("status", 0);
        }else if (2==record.getEmployStatus()){
            bundle.putInt("status", 1);
        }else {
            bundle.putInt("status", -1);
        }
        gotoActivityForResult(ExchangeDetailForManagerActivity.class, bundle, 1795);
    }

    @Override
    public void initView() {
        searchEdit = (EditText) findView(R.id.et_search);
        searchButton = (TextView) findView(R.id.tv_search);
        contentText = (TextView) findView(R.id.tv_content);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.addItemDecoration(new DiyDecoration(requireActivity(), 1, R.color.lineColor));

        // The search field starts non-focusable and the list takes focus, so the keyboard stays
        // hidden until the field is tapped.
        setEditFocus(searchEdit, false);
        recyclerView.requestFocus();
    }

    @Override
    public void loadData() {
        requestRecords();
    }


    /**
     * Switches a view's focusability and the soft keyboard together; with focus false the field
     * cannot take focus from a touch, which is why processClick turns it back on when the field is
     * tapped.
     */
    public final void setEditFocus(View view, boolean focus) {
        view.setFocusableInTouchMode(focus);
        view.setFocusable(focus);
        view.requestFocus();
        if (focus) {
            KeyboardUtils.showSoftInput(getMActivity());
        } else {
            KeyboardUtils.hideSoftInput(getMActivity());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A missing position extra reads as -1, and the result is then ignored.
            final int position = data.getIntExtra("position", -1);
            if (position < 0) {
                return;
            }
            if (requestCode==1795) {
                // The row is marked revoked locally (employ status 3) so the list shows it at
                // once. The records are then reloaded from page 1.
                ExchangeRecordBean bean = records.get(position);
                bean.setEmployStatus(3);
                bean.setTransactionStatusStr("已撤销");
                adapter.notify(records);

                reloadFromFirstPage();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getInt("param1");
            classId = getArguments().getString("param2");
            className = getArguments().getString("param3");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_commit, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_commit);
        menuItem.setTitle("往期");
    }

    /**
     * Every selected menu item opens the term picker before the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showTermPicker();
        return super.onOptionsItemSelected(item);
    }

    public final void showTermPicker() {
        // The picker and its term list are built once, for the classId known at that time, and
        // reused on later opens; a null or empty list means the picker is never shown.
        if (termPicker == null) {
            terms = Commons.Companion.getInstance().getTermEntities(classId);
            termPicker = new OptionsPickerBuilder(getMActivity(), this::onTermSelected)
                    .setTitleText("选择学期")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLACK)
                    .setContentTextSize(20)
                    .isDialog(true)
                    .build();
            termPicker.setPicker(terms);
        }
        if (terms != null && terms.size() != 0) {
            termPicker.show();
        }
    }

    public final void requestRecords() {
        // All filters go in one call: the current term's id, begin and end times, year and type,
        // the class, the record type, the raw search text and the page number.
        mPresenter.loadRecords(
                currentTerm.getId(),
                currentTerm.getBeginTime(),
                currentTerm.getEndTime(),
                currentTerm.getTermYear(),
                currentTerm.getTermType(),
                classId,
                recordType,
                searchEdit.getText().toString(),
                pageIndex);
    }

    private void onTermSelected(int options1, int options2, int options3, View v) {
        // options1 is the row chosen in the single-column picker and indexes terms directly; a
        // term change resets paging to page 1.
        currentTerm = terms.get(options1);
        getMActivity().setSubTitle(currentTerm.getName());
        pageIndex = 1;
        requestRecords();
    }

    private void reloadFromFirstPage() {
        pageIndex = 1;
        requestRecords();
    }

    private void loadNextPage() {
        // The page advances before the request, so a pull-up after page 1 asks for page 2, and
        // showRecords appends it.
        ++pageIndex;
        requestRecords();
    }

    public final View createEmptyView() {
        ImageView iv = new ImageView(requireActivity());
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(R.drawable.icon_anony);
        return iv;
    }

    @Override
    public void showRecords(ExchangeRecordRoot root) {
        bindStatistics(root);
        // Page 1 replaces the list and later pages append. For example, a search while on page 3
        // resets pageIndex to 1, so the old rows are cleared when its answer arrives.
        if (pageIndex == 1) {
            records.clear();
        }
        // A null record list still updates the statistics, and on page 1 it leaves the list empty.
        if (root.getExchangeRecordList() != null) {
            records.addAll(root.getExchangeRecordList());
        }
        adapter.notify(records);
    }

    public final void bindStatistics(ExchangeRecordRoot root) {
        // The format string takes six values in this order: class name, student number, sun
        // number, unfinished, completed and cancelled exchanges. The result is rendered as HTML.
        String text = String.format(reportFormat,
                className,
                root.getStudentNumber(),
                root.getSunNumber(),
                root.getExchangeNotFinish(),
                root.getComplete(),
                root.getExchangeCancel());
        contentText.setText(Html.fromHtml(text));
    }

    @Override
    public void processClick(View view) {
        // Every click hides the keyboard first. Tapping the field then re-enables focus and shows
        // the keyboard again, while the search button restarts from page 1 with the current text.
        KeyboardUtils.hideSoftInput(getMActivity());
        int vId = view.getId();
        if (vId == R.id.et_search) {
            setEditFocus(searchEdit, true);
        } else if (vId == R.id.tv_search) {
            pageIndex = 1;
            requestRecords();
        }
    }

}
