/*
 * Lists the user's custom indexes and lets them delete one, either by long-pressing a row or by
 * tapping a row to select it and then pressing the toolbar confirm item. Both paths go through
 * showDeleteDialog, and a confirmed dialog leads to requestDelete, which builds an IndexRequest
 * for the presenter. Results come back through onResult: a model of -1 carries the loaded list,
 * and any other value is taken as the position of the deleted row. selectedPosition, the adapter's
 * highlighted index and the visibility of commitItem are kept in step, with -1 meaning nothing is
 * selected and the confirm item hidden.
 */
package com.albevik.growthcompass4.elective.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.LessonsAdapter;
import com.albevik.growthcompass4.elective.bean.IndexBean;
import com.albevik.growthcompass4.elective.bean.IndexRequest;

import java.util.ArrayList;
import java.util.List;

import app.elective.DividerDecorationBuilder;

import elective.CustomIndexManagerView;

import elective.presenter.CustomIndexManagerPresenter;

/**
 * 删除自定义指标的管理界面
 *
 */
public class CustomIndexManagerActivity extends BaseActivity<CustomIndexManagerView, CustomIndexManagerPresenter, ViewDataBinding> implements CustomIndexManagerView {
    /**评价类型**/
    public int activityType;
    /**
     * Read from the shared Commons instance in initData; its user id and org id scope the index
     * query.
     */
    public UserBean user;

    public LessonsAdapter adapter;
    public RecyclerView recyclerView;
    public List<IndexBean> indexList;
    public MenuItem commitItem;



    //当前选中的索引
    public int selectedPosition=-1;



    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_index_manager;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Falls back to 1 when the extra is absent; the value is sent with the load request
            // and with every delete request.
            activityType = bundle.getInt("evaluationType", 1);
        }
    }

    @Override
    public void initData() {
        user = Commons.Companion.getInstance().getUserBean();
        indexList=new ArrayList<>();
        adapter = new LessonsAdapter(indexList);
        recyclerView.setAdapter(adapter);
        // Needs recyclerView, which initView assigns, so initView must have run first; the loaded
        // list arrives in onResult with model -1.
        mPresenter.loadIndexes(user.getUserId(), activityType,user.getOrgId());
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        adapter.setOnItemLongClickListener((view, position) -> onItemLongClick(view, position));
        adapter.setOnItemClickListener((view, position) -> toggleSelection(view, position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("删除自定义指标");
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        recyclerView = findView(R.id.recyclerView);
        new DividerDecorationBuilder.DividerBuilder(recyclerView)
                .setSpacing(4, 1)
                .build();
    }

    @Override
    public void processClick(View v) {

    }



    /**
     * 删除指标长点击
     */
    private boolean onItemLongClick(View v, int position) {
        showDeleteDialog(adapter.getItem(position), position);
        return true;
    }

    /***
     * 点击切换选中 和反选中 状态
     */
    private void toggleSelection(View view, int position) {
        // Tapping the selected row clears the selection, and tapping any other row moves it there.
        // For example, with 2 selected, tapping 2 gives -1 and hides the confirm item, while
        // tapping 3 gives 3 and shows it.
        if(selectedPosition==position){
            selectedPosition=-1;
        }else{
            selectedPosition=position;
        }
        adapter.setSelectedIndex(selectedPosition);

        if(selectedPosition==-1){
            commitItem.setVisible(false);
        }else{
            commitItem.setVisible(true);
        }
    }

    /**
     * 删除弹窗
     * @param item 要删除的指标
     * @param position 指标位置
     */
    public final void showDeleteDialog(IndexBean item,int position) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage("是否删除\"" + item.getZBMC() + "\"这个指标?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog1, which) -> deleteConfirmed(item, position, dialog1, which));
        dialog.create().show();
    }

    /**
     * 删除弹窗确认
     */
    private void deleteConfirmed(IndexBean item, int position, DialogInterface dialog1, int which) {
        // Only the positive button reaches this point; the dialog and button arguments are not
        // used, and only the item's id and its position are forwarded.
        requestDelete(item.getId(),position);
    }

    /**
     * 删除选中的指标
     */
    public final void deleteSelected(){
        if(selectedPosition>-1){
            // Does nothing when no row is selected, which is also the state whenever the confirm
            // item is hidden.
            showDeleteDialog(indexList.get(selectedPosition),selectedPosition);
        }
    }

    /**
     * 请求删除指标
     * @param indexId 指标ID
     * @param position 指标位置
     */
    public final void requestDelete(String indexId,int position) {
        IndexRequest request=new IndexRequest();
        request.setId(indexId);
        request.setActivityType(activityType);
        // The position travels with the request so that onResult can remove the same row once the
        // server answers.
        mPresenter.deleteIndex(request, position);
    }



    @Override
    public void onResult(int model, Object t) {
        //列表
        if (model == -1) {
            // The list object is replaced, so deleteSelected later reads positions from this
            // loaded list.
            indexList = (List<IndexBean>) ((BaseBean) t).getTarget();
            adapter.notify(indexList);
            return;
        }
        //删除
        BaseBean baseBean=(BaseBean)t;
        // A code of 0 counts as success, and the row at position model is removed and the
        // selection cleared. Any other code shows the server message and keeps the selection.
        if (baseBean.getCode() == 0) {
            ToastUtils.showShort("操作成功!");
            adapter.removeItem(model);
            selectedPosition = -1;
            adapter.setSelectedIndex(selectedPosition);
            commitItem.setVisible(false);
        } else {
            ToastUtils.showShort(baseBean.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        commitItem = menu.findItem(R.id.menu_commit);
        commitItem.setTitle("确定");
        // Stays hidden until a row is selected; toggleSelection and onResult switch its
        // visibility.
        commitItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item triggers deleteSelected, which ignores the call when no row is
        // selected.
        deleteSelected();
        return super.onOptionsItemSelected(item);
    }
}
