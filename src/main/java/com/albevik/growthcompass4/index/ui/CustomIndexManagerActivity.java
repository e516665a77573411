/*
 * Shows the custom evaluation indexes of one evaluation in a four-column grid and lets the user
 * delete one by long-pressing it. Intent extras supply the course, evaluation and teacher ids plus
 * the evaluated objects, and initData asks the presenter to load the indexes, which
 * onIndexesLoaded puts into the shared list. A long tap opens a confirm dialog whose delete button
 * sends the index id and row position to the presenter, and onItemRemoved drops that row and
 * refreshes the adapter.
 */
package com.albevik.growthcompass4.index.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.evaluate.EvalutionIndexInfo;
import com.albevik.base.entity.evaluate.UserEObjectEntity;
import com.albevik.growthcompass4.index.R;
import com.albevik.growthcompass4.index.adapter.IndexManagerAdapter;

import contract.IndexManagerView;
import presenter.IndexManagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义指标管理
 */
@Route(path = "/index/CustomIndexManagerActivity")
public class CustomIndexManagerActivity extends BaseActivity<IndexManagerView, IndexManagerPresenter, ViewDataBinding> implements IndexManagerView {

    public UserBean userBean;

    /**
     * Read from the intent extras in handleIntent; they stay null when the intent has no extras
     * and are passed on as they are to the presenter.
     */
    public String courseId, evaluationId, teacherId;
    public List<UserEObjectEntity> eObjects;

    public RecyclerView recyclerView;
    public IndexManagerAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; every change goes through this list and is
     * then pushed with adapter.notify.
     */
    public List<EvalutionIndexInfo> indexList;


    /**
     * Looks up the pressed row by position and asks for confirmation; nothing is deleted here.
     * Always returns true.
     */
    private boolean onItemLongClick(View view, final int position) {
        EvalutionIndexInfo itemInfo = adapter.getItem(position);
        showDeleteConfirm(itemInfo, position);

        return true;
    }

    /**
     * Has the shape of the dialog's button callback; only the item's id and the position captured
     * when the dialog was built are used.
     */
    private void deleteIndex(EvalutionIndexInfo itemInfo, int position, DialogInterface dialog, int which) {
        removeIndex(itemInfo.getId(), position);
    }

    /**
     * 获取删除自定义指标的弹框
     *
     * @param indexInfo
     */
    public final void showDeleteConfirm(final EvalutionIndexInfo indexInfo, int position) {
        // Cancel has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除\"" + indexInfo.getName() + "\"这个指标?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> deleteIndex(indexInfo, position, dialog, which));
        builder.create().show();
    }

    /**
     * 删除指标
     *
     * @param indexId
     */
    public final void removeIndex(String indexId, int position) {
        // Needs userBean, set in initData, for the org id; the row itself is removed only in
        // onItemRemoved.
        mPresenter.removeIndex(indexId, position, teacherId, evaluationId, userBean.getOrgId(), eObjects);
    }

    @Override
    public void onItemRemoved(int position) {
        // Removes by index, so position must lie within indexList; e.g. position 2 drops the third
        // cell.
        indexList.remove(position);
        adapter.notify(indexList);

    }

    @Override
    public void onIndexesLoaded(List<EvalutionIndexInfo> indexInfo) {
        // Clearing first means a null result leaves the list empty; items are added into the
        // existing list object rather than swapping it for a new one.
        indexList.clear();
        if (indexInfo != null) {
            for (int j = 0; j < indexInfo.size(); j++) {
                indexList.add(indexInfo.get(j));
            }
            adapter.notify(indexList);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_index_custom_index_manager;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            courseId = bundle.getString("courseId");
            evaluationId = bundle.getString("evaltionId");
            teacherId = bundle.getString("teacherId");
            eObjects = bundle.getParcelableArrayList("eObjects");
        }
    }

    @Override
    public void initData() {
        // recyclerView and adapter are assigned in initView, userBean only here; removeIndex must
        // come after this.
        userBean = Commons.Companion.getInstance().getUserBean();
        mPresenter.loadIndexes(teacherId, evaluationId, userBean.getOrgId(), eObjects);

    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("指标管理");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The list is made with the view, as initListener (run before initData) sets its long tap.
        indexList = new ArrayList<>();
        adapter = new IndexManagerAdapter(indexList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void processClick(View view) {

    }


}
