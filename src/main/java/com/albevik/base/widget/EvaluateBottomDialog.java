/*
 * Bottom sheet that shows a list of ButtonEntity as a four-column grid. Each cell's label and icon
 * are looked up by the entity's button type in menuNames and menuIcons. Tapping a cell passes the
 * entity and its position to the listener, then dismisses the dialog; the cancel view only
 * dismisses. The one-argument constructor runs onCreate at once, so the setButtons and
 * setItemClickListener chain works right after construction.
 */
package com.albevik.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.banzhi.lib.utils.LogUtils;
import com.google.gson.Gson;
import com.albevik.base.R;
import com.albevik.base.entity.evaluate.ButtonEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateBottomDialog extends AlertDialog {

    /**
     * Indexed by button type and kept parallel to the bottom_menus_evaluate string array. Every
     * button type that can appear needs an entry in both, or bindView fails with an index error.
     */
    public int[] menuIcons = {R.drawable.ic_other_lyc, R.drawable.ic_morespeake, R.drawable.ic_cancel, R.drawable.ic_arget, R.drawable.ic_group, R.drawable.ic_myrecord, R.drawable.ic_scan, R.drawable.ic_history, R.drawable.ic_history,
            R.drawable.ic_classplot, R.drawable.ic_gatherplot, R.drawable.ic_gatherplot, R.drawable.ic_myplot, R.drawable.ic_group, R.drawable.ic_other};
    public String[] menuNames;

    public EvaluateBottomView.OnItemClickListener itemClickListener;
    public ButtonAdapter adapter;
    public RecyclerView recyclerView;
    public View cancelView;
    public List<ButtonEntity> buttons = new ArrayList<>();

    // 工具按钮配置
    public int[] toolIcons = {
            R.drawable.icon_addzb,  // 添加指标图标
            R.drawable.icon_delzb   // 指标管理图标
    };
    /**
     * Paired by index with toolIcons.
     */
    public String[] toolNames = {"添加指标", "指标管理"};

    /**
     * Calling onCreate here builds the views and adapter, which setButtons needs before the dialog
     * is ever shown.
     */
    public EvaluateBottomDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        onCreate(null);
    }

    public EvaluateBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_bottom);
        Window window = getWindow();
        // Anchors the window to the bottom at full width and content height.
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        // Loaded before the adapter exists, because bindView reads it for every cell.
        menuNames = getContext().getResources().getStringArray(R.array.bottom_menus_evaluate);
        initViews();
        initAdapter();
        bindListeners();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.dialogRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        cancelView = findViewById(R.id.cancle);
    }


    public final void initAdapter() {
        adapter = new ButtonAdapter(buttons);
        recyclerView.setAdapter(adapter);
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(this::onCancelClick);
        adapter.setOnItemClickListener(this::onItemClick);

    }

    /**
     * Dismisses whether or not a listener is set.
     */
    private void onItemClick(View v, int position) {
        ButtonEntity entity = adapter.getItem(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity, position);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    /**
     * The list is logged as JSON, stored in buttons and pushed to the adapter. With the
     * two-argument constructor, adapter is null until onCreate runs, so this must come after that.
     * Keeping the list in the field lets any later initAdapter start from the latest list.
     */
    public EvaluateBottomDialog setButtons(List<ButtonEntity> buttons) {
        LogUtils.e(new Gson().toJson(buttons));
        this.buttons = buttons;
        adapter.notify(buttons);
        return this;
    }

    public EvaluateBottomDialog setItemClickListener(EvaluateBottomView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }


    /**
     * An inner class, so bindView can read the dialog's menuNames and menuIcons by button type.
     */
    public class ButtonAdapter extends BaseRecyclerViewAdapter<ButtonEntity, BaseViewHolder> {

        public ButtonAdapter(List<ButtonEntity> datas) {
            super(datas);
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_layout_dialog_bottom;
        }

        @Override
        public void bindView(BaseViewHolder holder, ButtonEntity item, int position) {
            holder.setText(R.id.menuName, menuNames[item.getButtonType()]);
            holder.setImage(R.id.logo, menuIcons[item.getButtonType()]);
        }
    }
}
