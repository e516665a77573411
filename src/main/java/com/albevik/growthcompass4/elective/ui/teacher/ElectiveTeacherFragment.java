/*
 * Lists the electives of one teacher for a chosen term and sends taps on to member, report or
 * assistant screens. newInstance packs history mode, assistant mode and the teacher id into
 * arguments; onCreate reads them before initData picks the term list and the first term.
 * loadElectives sends the selected term to the presenter, and showElectives fills the adapter,
 * keeping only the elective named by a cached assistant filter when one is set. In history mode
 * the current term is left out and every elective opens its report. Otherwise, open electives
 * start ElectiveMemberActivity for a result that updates their member count.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.banzhi.lib.utils.SizeUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefresh;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseFragment;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectivesByTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

import elective.ElectiveListView;

import elective.presenter.ElectiveListPresenter;

import app.elective.DividerDecorationBuilder;

import util.ChartColors;
import app.util.SessionCache;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class ElectiveTeacherFragment extends BaseFragment<ElectiveListView, ElectiveListPresenter, ViewDataBinding>
        implements ElectiveListView {

    /**
     * True for the past-terms fragment; read from "param1".
     */
    public boolean multiTerm;
    public boolean assistantMode;
    public String teacherId;
    /**
     * Elective id read from SessionCache. When it is non-empty, showElectives keeps only the
     * elective with this id.
     */
    public String assistantFilter;

    public LinearLayout termLayout;
    public TextView termText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Built on first use and reused, so it keeps the term list it was given at that time.
     */
    public OptionsPickerView<TermEntity> termPicker;

    /**
     * onTermPicked compares against this to skip reloading when the same term is picked again.
     */
    public String currentTermId;
    public TermEntity currentTerm;
    public List<TermEntity> terms;
    public UserBean userBean;

    public ElectivesByTeacherAdapter adapter;
    public List<ElectiveBean> electives;
    /**
     * While this is 1, showElectives replaces the list; loadMore raises it and reload resets it.
     */
    public int page = 1;

    /**
     * Set by the host activity and called only from the history menu item.
     */
    public HistoryListener historyListener;

    public interface HistoryListener {

        void openHistory();
    }

    public ElectiveTeacherFragment() {
    }

    /**
     * The keys param1, param2 and param3 must match the ones read in onCreate; history turns on
     * multi-term mode.
     */
    public static ElectiveTeacherFragment newInstance(String teacherId, boolean history, boolean assistantMode) {
        ElectiveTeacherFragment fragment = new ElectiveTeacherFragment();
        Bundle args = new Bundle();
        args.putBoolean("param1", history);
        args.putBoolean("param2", assistantMode);
        args.putString("param3", teacherId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_elective_teacher;
    }

    @Override
    public void initData() {
        // Read but not removed here; onDestroy removes it.
        this.assistantFilter = (String) SessionCache.getInstance().get("assistant_filter");

        this.terms = Commons.Companion.getInstance().getTermEntities("");
        TermEntity nowTerm = Commons.Companion.getInstance().getTermEntity();
        // History mode drops the current term and selects the first remaining one. If none remain,
        // no term is selected and loadElectives sends nothing.
        if (this.multiTerm) {
            termLayout.setVisibility(View.VISIBLE);

            // Removal matches by the entity's equals; if no element counts as equal, the current
            // term stays in the list.
            terms.remove(nowTerm);

            if (terms.size() > 0) {
                selectTerm(terms.get(0));
            }
        } else {
            termLayout.setVisibility(View.GONE);
            // Current-term mode hides the term row and uses the term from Commons directly.
            selectTerm(nowTerm);
        }

        userBean = Commons.Companion.getInstance().getUserBean();
        electives = new ArrayList<>();
        adapter = new ElectivesByTeacherAdapter(electives);
        recyclerView.setAdapter(adapter);

        // userBean and adapter are set just above because loadElectives and showElectives use
        // them.
        loadElectives();
    }

    @Override
    public void initListener() {
        setOnClick(termLayout);
        setOnClick(termText);
        refreshLayout.setOnRefreshListener(this::reload);
        refreshLayout.setOnPullUpRefreshListener(this::loadMore);
        adapter.setOnItemClickListener(this::onElectiveClick);
    }

    @Override
    public void initView() {
        termLayout = findView(R.id.ll_term);
        termText = findView(R.id.tv_term);
        recyclerView = findView(R.id.recyclerView);
        // Adds 6 dp spacing between items in the main background color.
        new DividerDecorationBuilder.DividerBuilder(recyclerView).addItemDecoration(new DiyDecoration(requireActivity(), SizeUtils.dp2px(6), R.color.bg_main)).build();

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
        ChartColors.applyTo(refreshLayout);
        mPresenter.setRefreshLayout(refreshLayout);
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 647 is the request code onElectiveClick uses for ElectiveMemberActivity, and position is
        // the value packed there.
        if (resultCode == Activity.RESULT_OK && requestCode == 647) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                int number = data.getIntExtra("number", -1);
                // Only a positive number updates the row, so a missing or zero count leaves it
                // unchanged.
                if (number > 0) {
                    electives.get(position).setCurrentCount(number);
                    adapter.notifyItemChanged(position);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            multiTerm = getArguments().getBoolean("param1");
            assistantMode = getArguments().getBoolean("param2");
            teacherId = getArguments().getString("param3");
        }
        // Needed for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the current-term, non-assistant list shows the attendance, report and history menu.
        if (!multiTerm && !assistantMode)
            inflater.inflate(R.menu.menu_more_elective, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionCache.getInstance().remove("assistant_filter");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_attendance) {

            // Passes field-limited copies of the loaded electives along with the selected term id.
            ARouter.getInstance().build("/elective/ElectiveAttendanceReportActivity")
                    .withParcelableArrayList("activeList", copyElectives())
                    .withString("termId", currentTermId)
                    .navigation();

        } else if (id == R.id.menu_report) {

            ARouter.getInstance().build("/elective/ElectiveReportListActivity")
                    .withParcelableArrayList("activeList", copyElectives())
                    .withString("termId", currentTermId)
                    .navigation();
        } else if (id == R.id.menu_history) {
            // History can be opened only from the current-term list.
            if (historyListener != null && !multiTerm) {
                historyListener.openHistory();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void processClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_term || viewId == R.id.tv_term) {
            showTermPicker();
        }
    }

    public final void selectTerm(TermEntity term) {
        this.currentTerm = term;
        if (term != null) {
            this.currentTermId = term.getId();
            termText.setText(term.getName());
        }
    }

    public final void showTermPicker() {
        // One term or none leaves nothing to switch to.
        if (terms.size() <= 1) {
            ToastUtils.showShort("没有更多学期!");
            return;
        }

        if (termPicker == null) {
            // Built once with the terms list, so options1 in the callback is an index into that
            // same list.
            termPicker = new OptionsPickerBuilder(requireActivity(), (options1, options2, options3, v) -> onTermPicked(options1, options2, options3, v))
                    .setTitleText("选择学期")
                    .setContentTextSize(20)
                    .build();
            termPicker.setPicker(terms);
        }
        termPicker.show();
    }

    private void onTermPicked(int options1, int options2, int options3, View v) {
        TermEntity term = terms.get(options1);
        // Picking the term already shown closes the picker without reloading.
        if (!currentTermId.equals(term.getId())) {
            selectTerm(term);
            loadElectives();
        }
        termPicker.dismiss();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showElectives(List<ElectiveBean> electiveBeanList) {
        // Page 1 replaces the list; later pages append.
        if (page == 1) {
            this.electives.clear();
        }

        for (ElectiveBean curriculaBean : electiveBeanList) {
            // Example: with the filter a1 and results with ids a1 and b2, only a1 is added; with
            // an empty filter both are added.
            if (!TextUtils.isEmpty(assistantFilter)) {
                if (!curriculaBean.getId().equals(assistantFilter))
                    continue;
            }

            this.electives.add(curriculaBean);
        }

        this.adapter.notify(this.electives);
    }

    private void reload() {
        // Going back to page 1 makes the next result replace the list.
        this.page = 1;
        loadElectives();
    }

    private void loadMore() {
        this.page++;
        loadElectives();
    }

    private void onElectiveClick(View view, int position) {
        ElectiveBean electiveBean = this.adapter.getItem(position);
        // Assistant mode sends the elective id as both childId and mainId, with evaType 3 and
        // hasCourse false.
        if (assistantMode) {
            ARouter.getInstance().build("/assistant/AssistantTeacherActivity")
                    .withString("title", electiveBean.getName() + "小助手")
                    .withString("childId", electiveBean.getId())
                    .withString("mainId", electiveBean.getId())
                    .withInt("evaType", 3)
                    .withInt("joinType", electiveBean.getMemberJoinType())
                    .withBoolean("hasCourse", false)
                    .navigation();
        } else {
            // Closed electives open the report; the rest open the member screen and wait for a
            // result.
            if (isClosed(electiveBean)) {
                openReport(electiveBean);
            } else {
                Bundle bundle = new Bundle();
                if (multiTerm) {
                    // isHistory is put only in history mode, so the key is absent otherwise.
                    bundle.putBoolean("isHistory", multiTerm);
                }
                bundle.putString("curriculaId", electiveBean.getId());
                bundle.putString("curriculaName", electiveBean.getName());
                bundle.putString("categoryName", electiveBean.getTypeName());
                bundle.putString("categoryId", electiveBean.getCategoryId());
                bundle.putString("termId", this.currentTermId);
                bundle.putString("areaId", electiveBean.getSchoolAreaId());
                bundle.putInt("joinType", electiveBean.getMemberJoinType());
                bundle.putString("beginTime", electiveBean.getBeginTime());
                bundle.putString("endTime", electiveBean.getEndTime());
                // position comes back in the result, so onActivityResult updates the same row.
                bundle.putInt("position", position);
                bundle.putInt("totalCount", electiveBean.getTotalCount());
                gotoActivityForResult(ElectiveMemberActivity.class, bundle, 647);
            }
        }
    }

    /**
     * Sends a one-item list holding a fresh bean with only the id, name and join type.
     */
    public final void openReport(ElectiveBean electiveBean) {
        ArrayList<ElectiveBean> activeList = new ArrayList<>();
        ElectiveBean curriculaBean = new ElectiveBean();
        curriculaBean.setId(electiveBean.getId());
        curriculaBean.setName(electiveBean.getName());
        curriculaBean.setMemberJoinType(electiveBean.getMemberJoinType());
        activeList.add(curriculaBean);

        ARouter.getInstance().build("/elective/ElectiveReportListActivity")
                .withParcelableArrayList("activeList", activeList)
                .withString("termId", currentTermId)
                .navigation();
    }

    /**
     * Each copy holds only the id, name, join type and allowed grades; no other fields of the
     * loaded electives are passed on.
     */
    public final ArrayList<ElectiveBean> copyElectives() {
        ArrayList<ElectiveBean> activeList = new ArrayList<>();
        for (ElectiveBean electiveBean : this.electives) {
            ElectiveBean curriculaBean = new ElectiveBean();
            curriculaBean.setId(electiveBean.getId());
            curriculaBean.setName(electiveBean.getName());
            curriculaBean.setMemberJoinType(electiveBean.getMemberJoinType());
            curriculaBean.setAllowGradeList(electiveBean.getAllowGradeList());
            activeList.add(curriculaBean);
        }

        return activeList;
    }

    /**
     * In history mode every elective counts as closed; otherwise the bean's end flag decides.
     */
    public final boolean isClosed(ElectiveBean electiveBean) {
        if (this.multiTerm) {
            return true;
        }

        return electiveBean.isEnd();
    }

    public final void loadElectives() {
        // Uses the selected term's year, id and date range, so nothing is loaded while no term is
        // selected.
        if (currentTerm == null) {
            return;
        }
        // Sends the teacher id and the selected term's year, id and date range; the result arrives
        // through showElectives.
        mPresenter.loadElectives(userBean == null ? "" : userBean.getOrgId(),
                userBean.getSchoolCode(),
                this.teacherId,
                currentTerm.getTermYear(),
                currentTerm.getId(),
                currentTerm.getBeginTime(),
                currentTerm.getEndTime());
    }
}
