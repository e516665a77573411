/*
 * Shows the indexes that can be added to a course in the current term and opens the scoring page
 * for the one tapped. The course id comes from the intent extras and the term from Commons.
 * initData asks the presenter for the indexes, and onIndexList keeps those whose evaluation method
 * is not 0 and passes them to the adapter. A tap converts the chosen ElectiveIndexBean into an
 * EvalutionIndexInfo and routes to /index/CustomElectiveIndexActivity together with the course id.
 */
package com.albevik.growthcompass4.elective.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.widget.DiyDecoration;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.FirstIndexAdapter;

import java.util.ArrayList;
import java.util.List;

import router.RouterHelper;

import elective.FirstIndexsView;

import elective.presenter.ElectiveIndexPresenter;

public class FirstIndexsActivity extends BaseActivity<FirstIndexsView, ElectiveIndexPresenter,
        ViewDataBinding>
        implements FirstIndexsView {

    /**
     * 评价类型
     **/
    public int activityType;
    /**
     * 课程名称
     **/
    public String courseName;
    /**
     * 课程ID
     **/
    public String curriculaId;

    public RecyclerView recyclerView;
    public TermEntity term;
    public FirstIndexAdapter adapter;
    public List<ElectiveIndexBean> indexList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_indexs;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing int extra leaves activityType at Bundle's default of 0.
            activityType = bundle.getInt("activityType");
            courseName = bundle.getString("courseName");
            curriculaId = bundle.getString("curriculaId");
        }
    }

    @Override
    public void initData() {
        term = Commons.Companion.getInstance().getTermEntity();
        indexList = new ArrayList<>();
        adapter = new FirstIndexAdapter(indexList);
        recyclerView.setAdapter(adapter);
        // Registered before loading, so the adapter has a view to show when indexList is empty,
        // including when every index is filtered out.
        adapter.setEmptyView(createEmptyView());
        // Requires curriculaId from handleIntent and recyclerView from initView; the answer
        // arrives in onIndexList.
        mPresenter.loadIndexes(curriculaId, term.getId(), term.getTermYear());
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        adapter.setOnItemClickListener((view, position) -> onIndexClick(view, position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("添加指标");
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DiyDecoration(this));
    }

    @Override
    public void processClick(View v) {
    }

    /***
     * 空视图
     */
    public final TextView createEmptyView() {
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("没有可添加指标选项");
        return emptyView;
    }

    /**
     * 打开所选指标的评价页面
     */
    private void onIndexClick(View v, int position) {
        // position indexes indexList directly; this is the same list the adapter was built with
        // and the one onIndexList appends to.
        ElectiveIndexBean index = indexList.get(position);
        RouterHelper.getInstance().build("/index/CustomElectiveIndexActivity")
                .withString("activeId", curriculaId)
                .withParcelable("indexInfo", toIndexInfo(index))
                .navigation();
    }

    /**
     * 转换bean
     */
    public final EvalutionIndexInfo toIndexInfo(ElectiveIndexBean bean) {
        // Field names differ between the two beans: fullScore becomes maxScore, evaluationMethod
        // becomes scoringManner and dimensionId becomes dimensionalityId. The other values copy
        // across under matching names, including cj into CJ.
        EvalutionIndexInfo indexBean = new EvalutionIndexInfo();
        indexBean.setScore(bean.getScore());
        indexBean.setIntervalScore(bean.getIntervalScore());
        indexBean.setDimensionalityId(bean.getDimensionId());
        indexBean.setDefaultScore(bean.getDefaultScore());
        indexBean.setId(bean.getId());
        indexBean.setMaxScore(bean.getFullScore());
        indexBean.setScoringManner(bean.getEvaluationMethod());
        indexBean.setCJ(bean.getCj());
        return indexBean;
    }

    @Override
    public void onIndexList(List<ElectiveIndexBean> electiveIndexBeans) {
        // A null list adds nothing but still notifies the adapter, which leaves the empty view in
        // place.
        if (electiveIndexBeans != null) {
            for (ElectiveIndexBean indexBean : electiveIndexBeans) {
                // Entries with evaluation method 0 are dropped; for example, methods [0, 1, 2]
                // leave two entries.
                if (indexBean.getEvaluationMethod() == 0) {
                    continue;
                }
                // Appends without clearing, so each call adds to whatever earlier calls loaded.
                indexList.add(indexBean);
            }
        }
        adapter.notify(indexList);
    }
}
