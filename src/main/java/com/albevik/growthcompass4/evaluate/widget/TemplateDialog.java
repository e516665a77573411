/*
 * Shows a bottom sheet listing templates. Tapping one hands it to the select listener and closes
 * the dialog, while tapping the cancel view just closes it. onCreate sizes the window to full
 * width and content height at the bottom. It then finds the views, creates the adapter from the
 * current templates list and wires clicks, in that order because each step uses what the previous
 * one set. setTemplates can run before or after this setup: before, the list is only stored for
 * setupAdapter; after, it is also passed to the existing adapter.
 */
package com.albevik.growthcompass4.evaluate.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.base.BaseViewHolder;
import com.albevik.base.entity.evaluate.TemplateInfo;
import com.albevik.growthcompass4.evaluate.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ThemeManager;

public class TemplateDialog extends AlertDialog {
    public RecyclerView recyclerView;
    public View cancelView;


    public TemplateAdapter adapter;
    public List<TemplateInfo> templates = new ArrayList<>();

    public TemplateDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        // Calling onCreate here builds the views and adapter during construction, so setTemplates
        // reaches a live adapter right away; the two-argument constructor leaves this to the
        // normal dialog lifecycle.
        onCreate(null);
    }

    public TemplateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void onCancel(View view) {
        dismiss();
    }

    /**
     * The item is looked up by adapter position, and the dialog is dismissed whether or not a
     * listener is set.
     */
    private void onItemClick(View view, int position) {
        TemplateInfo info = adapter.getItem(position);
        if (listener != null) {
            listener.onTemplateSelect(info);
        }
        dismiss();
    }


    public final void setupAdapter() {
        adapter = new TemplateAdapter(templates);
        recyclerView.setAdapter(adapter);
    }

    public final void setupListeners() {
        cancelView.setOnClickListener(this::onCancel);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.dialogRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cancelView = findViewById(R.id.cancle);
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public TemplateDialog setTemplates(List<TemplateInfo> templates) {
        this.templates = templates;
        if (adapter != null) {
            adapter.notify(templates);
        }
        return this;
    }

    public TemplateDialog setOnTemplateSelectListener(OnTemplateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public OnTemplateSelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_bottom);
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are adjusted only when present, so the dialog keeps its theme layout
        // otherwise.
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        initViews();
        // setupListeners needs the adapter created here, and setupAdapter needs recyclerView from
        // initViews.
        setupAdapter();
        setupListeners();
    }

    public interface  OnTemplateSelectListener{
        void onTemplateSelect(TemplateInfo info);
    }


    public class TemplateAdapter extends BaseRecyclerViewAdapter<TemplateInfo, BaseViewHolder> {

        public TemplateAdapter(List<TemplateInfo> list) {
            super(list);
        }

        @Override
        public void bindView(BaseViewHolder holder, TemplateInfo data, int position) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Numbering starts at 1 from the zero-based position. The span runs from index 0
            // through the colon, so only the prefix takes the theme color; for position 9 that is
            // the first 5 characters, and the description keeps the default color.
            String prefixStr = "模板" + (position + 1) + ":";
            String templateStr = prefixStr + data.getDescribe();
            builder.append(templateStr);
            ForegroundColorSpan span = new ForegroundColorSpan(ThemeManager.getInstance().getThemeColor());
            builder.setSpan(span, 0, prefixStr.indexOf(":") + 1, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            TextView templateText = (TextView) holder.getView(R.id.templateText);
            templateText.setText(builder);

        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_layout_dialog_template;
        }
    }

}
