/*
 * Shows a student's header (avatar, name, class) above that student's exchange records for one
 * term, and forwards row taps to a listener with the row index, the record and the selected term
 * id. Header values arrive through the arguments built by newInstance and read back in onCreate.
 * The term list and current term come from Commons in initData. loadRecords asks
 * StudentExchangeListPresenter for the selected term, and showRecords refills the records list
 * that the adapter displays. Picking another term from the options-menu picker replaces
 * termEntity, updates the activity subtitle and reloads.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.TimeUtils;
import com.banzhi.lib.widget.view.CircleImageView;
import com.albevik.base.base.BaseFragment;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.TermEntity;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeRecordAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeBean;

import exchange.ExchangeRecordsView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

import app.util.PortraitLoader;
import app.util.ThemeManager;

import exchange.presenter.StudentExchangeListPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExchangetStudentTransactionRecordsFragment extends BaseFragment<ExchangeRecordsView, StudentExchangeListPresenter, ViewDataBinding> implements ExchangeRecordsView {

    public ExchangeRecordAdapter adapter;
    /**
     * One list shared with the adapter; showRecords and removeRecord change it in place and then
     * call adapter.notify.
     */
    public List<ExchangeBean> records;
    public RecyclerView recyclerView;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView classView;
    public String studentName;
    public String className;

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String studentId;
    public String classId;
    public String title;
    public String headUrl;
    /**
     * Built on the first showTermPicker call and reused afterwards.
     */
    public OptionsPickerView pickerView;

    /**
     * Selected term; its id goes to the item listener, and its id, year and type go to the
     * presenter.
     */
    public TermEntity termEntity;
    public List<TermEntity> termEntities = new ArrayList<>();

    public static ExchangetStudentTransactionRecordsFragment newInstance(String studentId, String classId, String stundetsName, String classsName, String headUrl) {
        ExchangetStudentTransactionRecordsFragment fragment = new ExchangetStudentTransactionRecordsFragment();
        Bundle args = new Bundle();
        args.putString("studentId", studentId);
        args.putString("classId", classId);
        // Keys "stundetName" and "head" must match the ones read in onCreate.
        args.putString("stundetName", stundetsName);
        args.putString("className", classsName);
        args.putString("head", headUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchanget_student_transaction_records;
    }

    @Override
    public void initData() {
        // Terms are fetched for the org of the presenter's user; the picker lists them in this
        // order, and onTermSelected indexes into this same list.
        termEntities.addAll(Commons.Companion.getInstance().getTermEntities(mPresenter.user.getOrgId()));
        termEntity = Commons.Companion.getInstance().getTermEntity();

        // The subtitle starts at the current term from Commons and changes only when a term is
        // picked.
        getMActivity().setSubTitle(termEntity.getName());
        records = new ArrayList<>();
        adapter = new ExchangeRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        // The adapter shows this image while records is empty.
        adapter.setEmptyView(createEmptyView());

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
    }

    private void onItemClick(View view, int position) {
        // position indexes records directly, so it has to come from the list the adapter is bound
        // to.
        ExchangeBean data = records.get(position);
        if(listener!=null){
            listener.onItemClick(position, data,termEntity.getId());
        }
    }

    @Override
    public void initView() {
        avatarView = (CircleImageView) findView(R.id.iv_head);
        nameView = (TextView) findView(R.id.tv_name);
        classView = (TextView) findView(R.id.tv_class);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getMActivity(), DividerItemDecoration.VERTICAL));
        initHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            studentId = getArguments().getString("studentId");
            classId = getArguments().getString("classId");
            studentName = getArguments().getString("stundetName");
            className = getArguments().getString("className");
            headUrl = getArguments().getString("head");
            title = getArguments().getString("title");
        }
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter_screen, menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //选择学期
        showTermPicker();
        return super.onOptionsItemSelected(item);

    }

    public final void showTermPicker() {
        if (pickerView == null) {
            pickerView = new OptionsPickerBuilder(getMActivity(), (i, i1, i2, view) -> {
                onTermSelected(i, i1, i2, view);
            })
                    .setTitleText("选择学期")//标题
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLACK)
                    .setContentTextSize(20)
                    .isDialog(true)
                    .build();
            pickerView.setOnDismissListener(o -> {
                onTermPicked(o);
            });
            // Options are set only once, from termEntities as filled in initData, when the picker
            // is first built.
            pickerView.setPicker(termEntities);
        }
        // The status bar is tinted with alpha 95 while the dialog is up; the dismiss listener
        // restores it through onTermPicked.
        applyStatusBar();
        pickerView.show();
    }

    private void onTermPicked(Object o) {
        resetStatusBar();
    }

    public final void applyStatusBar() {
        BarUtils.setColorBar(getMActivity(), ThemeManager.getInstance().getThemeColor(), 95, false);
    }

    private void onTermSelected(int i, int i1, int i2, View view) {
        // Only the first-level index i is read, since setPicker was given a single list; i1 and i2
        // are ignored.
        termEntity = termEntities.get(i);
        getMActivity().setSubTitle(termEntity.getName());
        loadRecords();
        // Dismissing fires the dismiss listener, which resets the status bar.
        pickerView.dismiss();
    }

    public final void initHeader() {
        // Header values come from the arguments, so they stay fixed for the life of the fragment.
        PortraitLoader.loadStudentAvatarForActivity(getMActivity(), headUrl, avatarView, 1);
        nameView.setText(studentName);
        classView.setText(className);
    }

    public final View createEmptyView() {
        ImageView imageView = new ImageView(getMActivity());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.icon_anony);
        return imageView;
    }

    @Override
    public void loadData() {
        loadRecords();
    }

    public final void loadRecords() {
        mPresenter.loadStudentExchanges(studentId, termEntity.getId(), termEntity.getTermYear(), termEntity.getTermType());
    }

    @Override
    public void processClick(View v) {

    }


    @Override
    public void showRecords(List<ExchangeBean> exchanges) {
        // Clearing first means a null list leaves records empty, which brings up the empty view.
        records.clear();
        if (exchanges != null) {
            for (ExchangeBean exchange : exchanges) {
                String endDate = exchange.getValidityEndDate();
                // Each record's validity end date goes to TimeUtils.compareTime with the
                // "yyyy-MM-dd HH:mm:ss" pattern; only records where it returns a negative number
                // are kept, and the others never reach the list.
                int resultTime = TimeUtils.compareTime(endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                if (resultTime < 0) {
                    records.add(exchange);
                }
            }
        }
        adapter.notify(records);
    }

    public final void resetStatusBar() {
        BarUtils.setColorBar(getMActivity(), ThemeManager.getInstance().getThemeColor(), false);
    }


    public void removeRecord(int position) {
        // The hosting activity calls this with the index reported by the detail fragment; it must
        // lie within records.
        records.remove(position);
        adapter.notify(records);
    }

    /**
     * The hosting activity implements this to open the record's detail; termId is the id of the
     * term selected when the row was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, ExchangeBean data, String termId);
    }
}
