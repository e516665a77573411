/*
 * Shows a class's students in a four-column grid with their exchange balances, and lets a manager
 * change the class, change the sort order and open related record screens. handleIntent reads
 * title and permissionType, initDefaultClass uses permissionType to collect the organisation tree
 * and pick the first class, and every onResume asks the presenter for that class's students.
 * onStudentsLoaded receives the list. For display it replaces students and sorts them by the
 * current orderType. For export it groups the rows by grade into sheets and passes them to
 * ExcelExporter, and the finished file path comes back through handler to be shared.
 */
package com.albevik.growthcompass4.exchange.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.SPUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.LinkedClassEntity;
import com.albevik.base.entity.OrgEntity;
import com.albevik.base.entity.SampleExcelCell;
import com.albevik.base.entity.WheelBean;
import com.albevik.base.widget.CustomProgressDialog;
import com.albevik.base.widget.ListPopupWindow;
import com.albevik.growthcompass4.exchange.R;
import com.albevik.growthcompass4.exchange.adapter.ExchangeManagerAdapter;
import com.albevik.growthcompass4.exchange.bean.ExchangeStudentBean;
import com.albevik.growthcompass4.exchange.ui.parent.ExchangeArticliesActivity;

import excel.ExcelHead;

import exchange.ExchangeListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import exchange.presenter.ExchangeStudentPresenter;

import com.bigkoo.pickerview.view.OptionsPickerView;

import pinyin.PinyinUtils;

import app.util.OrgWheelPicker;
import app.util.ThemeManager;
import app.util.ClassFilterHelper;
import app.util.ExcelExporter;
import app.util.FileShare;

@Route(path = "/exchange/ExchangeManagerActivity")
public class ExchangeManagerActivity extends BaseActivity<ExchangeListView, ExchangeStudentPresenter, ViewDataBinding> implements ExchangeListView {
    public ViewGroup flClass;
    public TextView classText, orderText;
    public RecyclerView recyclerView;

    public String title;
    /**
     * Read from the intent with 2 as the default; 2 hides the class selector and changes the order
     * popup's size argument.
     */
    public int permissionType;
    public LinkedClassEntity linkedClass;
    public List<OrgEntity> orgEntities = new ArrayList<>();
    public OptionsPickerView<WheelBean> wheelPicker;
    public ListPopupWindow<String> mPopuMenu;
    /**
     * Index into orderStrings: 0 sorts by score from high to low, 1 by the pinyin of the name;
     * sortStudents switches on it.
     */
    public int orderType = 0;
    public String[] orderStrings = {"按余额排降序", "按首字母排升序"};
    public ExchangeManagerAdapter adapter;
    public List<ExchangeStudentBean> students;
    public String classId, className;

    public ViewGroup menuLayout;
    public TextView revokeText, recordsText, exchangeText;

    public CustomProgressDialog progressDialog = null;
    /**
     * Maps class id to class name for findClassName, and keeps its entries across exports.
     */
    public HashMap<String, String> classHashMap = new HashMap<>();
    /**
     * Main-looper handler that ExcelExporter receives; the dialog created in showProgress must
     * exist when a message arrives, because it is dismissed before the file is shared.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            //msg.obj是导出文件的路径
            String file = (String) msg.obj;

            FileShare.Companion.shareFile(ExchangeManagerActivity.this, new File(file));
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_manager;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            permissionType = bundle.getInt("permissionType", 2);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle(title);
        flClass = findView(R.id.fl_class);
        classText = findView(R.id.tv_class);
        orderText = findView(R.id.tv_order);
        orderText.setText(orderStrings[0]);

        recyclerView = findView(R.id.recyclerView);
        // Four students per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        menuLayout = findView(R.id.ll_menu);
        revokeText = findView(R.id.tv_revoke);
        recordsText = findView(R.id.tv_records);
        exchangeText = findView(R.id.tv_exchange);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu item starts an export, with a null class id passed on to the presenter.
        exportData(null);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog, then asks for students with the export flag set to true;
     * onStudentsLoaded checks that flag and writes a spreadsheet instead of refreshing the grid.
     */
    public final void exportData(String classId) {
        showProgress();
        mPresenter.loadStudents(classId, true);
    }

    public final void showProgress() {
        // The dialog is created on first use and reused by later exports.
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
    }


    @Override
    public void initData() {
        linkedClass = Commons.Companion.getInstance().getLinkedClass();
        // orgEntities and classId are filled before the adapter is built; students stays empty
        // until the first onResume load.
        initDefaultClass();

        students = new ArrayList<>();
        adapter = new ExchangeManagerAdapter(students);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        setOnClick(flClass);
        setOnClick(classText);
        setOnClick(orderText);
        setOnClick(revokeText);
        setOnClick(recordsText);
        setOnClick(exchangeText);
        // Opens the article exchange screen for one student. The balance goes into the bundle and
        // into SharedPreferences through saveScore, and for a score of 12.5 the title ends in
        // "(余额:12.5)".
        adapter.setOnItemClickListener((view, i) -> {
            ExchangeStudentBean bean = adapter.getItem(i);
            Bundle bundle = new Bundle();
            bundle.putDouble("score", bean.getScore());//当前余额
            bundle.putString("studentId", bean.getStudentId());
            bundle.putString("studentName", bean.getStudentName());
            bundle.putString("classId", classId);
            bundle.putString("className", className);
            bundle.putString("titleStr", bean.getStudentName() + "(余额:" + bean.getScore() + ")");
            bundle.putBoolean("isFast", true);
            saveScore(bean.getScore());
            gotoActivity(ExchangeArticliesActivity.class, bundle);
        });
    }

    @Override
    public void processClick(View v) {
        // classId is put into the bundle before the branch, so every navigation target gets the
        // current class.
        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        int i = v.getId();
        if (i == R.id.tv_order) {
            showOrderPicker();
        } else if (i == R.id.fl_class || i == R.id.tv_class) {
            showClassPicker();
        } else if (i == R.id.tv_revoke)//撤销记录
        {
            bundle.putString("classId", classId);
            gotoActivity(ExchangeManagerRevokeActivity.class, bundle);
        } else if (i == R.id.tv_records)//兑换记录
        {
            // The records label becomes the next screen's title and the class label its className.
            bundle.putString("title", recordsText.getText().toString());
            bundle.putString("classId", classId);
            bundle.putString("classId", classId);
            bundle.putString("className", classText.getText().toString());
            bundle.putInt("recordType", 2);
            gotoActivity(ExchangeRecordsByManageActivity.class, bundle);
        } else if (i == R.id.tv_exchange)
        {
            // isMaster true makes ExchangeManagerRecordsActivity hide its class picker, show the
            // scan menu and load through loadArticles.
            bundle.putBoolean("isMaster", true);//班主任登录
            gotoActivity(ExchangeManagerRecordsActivity.class, bundle);
        }
    }


    /**
     * permissionType must already be read from the intent. This fills orgEntities for that
     * permission and takes the first child of the first organisation as the default class. If
     * there are no organisations, or the first has no children, classId and className stay null
     * and the label is left unchanged.
     */
    public final void initDefaultClass() {
        ClassFilterHelper.Filter filter = ClassFilterHelper.Filter;
        filter.collectOrgsByPermission(permissionType, orgEntities);

        if (permissionType == 2) {
            flClass.setVisibility(View.GONE);
        }
        if (!orgEntities.isEmpty()) {
            List<OrgEntity> classes = orgEntities.get(0).getChidOrgList();
            if (classes == null || classes.isEmpty())
                return;

            OrgEntity orgEntity = classes.get(0);
            classId = orgEntity.getId();
            className = orgEntity.getName();
            classText.setText(orgEntity.getName());
        }
    }


    public final void loadStudents() {
        // The false flag sends the result to the grid, not to export.
        mPresenter.loadStudents(classId, false);
    }

    public final void showClassPicker() {
        if (orgEntities.isEmpty()) {
            ToastUtils.showShort("无可筛选班级!");
            return;
        }
        // Built once from orgEntities and reused; the translucent status bar set after show is
        // reverted by onWheelClosed.
        if (wheelPicker == null) {
            wheelPicker = OrgWheelPicker.buildPicker(this, orgEntities, ExchangeManagerActivity.this::onWheelSelected);
            wheelPicker.setOnDismissListener(this::onWheelClosed);
        }
        wheelPicker.show();
        setTranslucentBar();
    }

    private void onWheelSelected(WheelBean first, WheelBean second, WheelBean third) {
        // Only the second wheel level is used as the class, and the student list is reloaded for
        // it.
        classId = second.getId();
        className = second.getItemText();
        classText.setText(second.getItemText());
        loadStudents();
    }

    private void onWheelClosed(Object extra) {
        setStatusBarColor();
    }


    public final void showOrderPicker() {
        if (mPopuMenu == null) {
            // Created once; its second argument is 1.0 when permissionType is 2 and 0.5 otherwise.
            mPopuMenu = new ListPopupWindow<>(this, permissionType == 2 ? 1.0F : 0.5F, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopuMenu.setData(Arrays.asList(orderStrings));
            mPopuMenu.setGravity(Gravity.CENTER);
            mPopuMenu.setOnItemClickListener(this::onOrderSelected);
        }
        mPopuMenu.show(getRootBinding().rootLayout, orderText);
    }

    private void onOrderSelected(View view, int position) {
        orderText.setText(orderStrings[position]);
        // Position 0 maps to score order and any other position to name order. The label always
        // updates, but the list is re-sorted only when the order actually changes.
        int newType = position == 0 ? 0 : 1;
        if (orderType != newType) {
            orderType = newType;
            sortStudents();
        }
        mPopuMenu.dismiss();
    }

    public final void sortStudents() {
        if (orderType == 0) {
            sortByScore();
        } else {
            sortByName();
        }
    }

    /**
     * Sorts high to low: the comparator returns 1 when the first score is lower, so scores 5, 9, 7
     * become 9, 7, 5. Equal scores give 0, and Collections.sort keeps them in their loaded order.
     */
    public final void sortByScore() {
        if (students == null) return;
        Collections.sort(students, (obj1, obj2) -> {
            if (obj1.getScore() == obj2.getScore()) return 0;
            return obj1.getScore() < obj2.getScore() ? 1 : -1;
        });
        adapter.notify(students);
    }

    /**
     * Sorts ascending by each name's pinyin string with String.compareTo, so the order follows the
     * romanised spelling character by character.
     */
    public final void sortByName() {
        Collections.sort(students, (obj1, obj2) -> {
            return PinyinUtils.getPinyin(obj1.getStudentName()).compareTo(PinyinUtils.getPinyin(obj2.getStudentName()));
        });
        adapter.notify(students);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, both at first start and on each return from a screen opened here.
        loadStudents();
    }


    public final void setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false);
    }

    public final void setTranslucentBar() {
        // Same theme colour with an alpha argument of 95; used while the class picker is open.
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false);
    }


    //保存数据
    public final void saveScore(double newScore) {
        // Stored as a string under studentScore in the exchangeScore preferences, so 12.5 becomes
        // "12.5"; each call overwrites the previous student's value.
        SPUtils.getInstance("exchangeScore").put("studentScore", newScore + "");
    }


    @Override
    public void onStudentsLoaded(List<ExchangeStudentBean> studentBeans, boolean isExport) {
        // Export results only go to the spreadsheet; students and the grid keep their current
        // contents.
        if (isExport) {
            writeScoreExcel(studentBeans);
            return;
        }
        // Replaces the list reference, notifies the adapter, then sorts by orderType, which
        // notifies again.
        students = studentBeans;
        adapter.notify(students);
        sortStudents();
    }

    public final void writeScoreExcel(List<ExchangeStudentBean> list) {
        // Groups rows by grade id and fills each row's clazzName along the way.
        HashMap<String, List<ExchangeStudentBean>> studentsByGrade = new HashMap<>();
        for (ExchangeStudentBean bean : list) {
            List<ExchangeStudentBean> beans = studentsByGrade.get(bean.getGradeId());
            if (beans == null) beans = new ArrayList<>();
            bean.setClazzName(findClassName(bean.getClassId(), bean.getGradeId()));
            beans.add(bean);
            studentsByGrade.put(bean.getGradeId(), beans);
        }
        List<SampleExcelCell> sheets = new ArrayList<>();
        // Makes one sheet per top-level organisation, in orgEntities order, that has students. For
        // example, rows in grades G1 and G2 with orgEntities [G2, G3] give one sheet named after
        // G2, and the G1 rows are not written.
        for (OrgEntity entity : orgEntities) {
            List<ExchangeStudentBean> beans = studentsByGrade.get(entity.getId());
            if (beans == null) continue;
            sheets.add(new SampleExcelCell(entity.getName(), beans));
        }
        List<ExcelHead> heads = new ArrayList<>();
        // Each head pairs a column title with the bean field it reads: name, class and score.
        heads.add(new ExcelHead("姓名", "StudentName", true));
        heads.add(new ExcelHead("班级", "clazzName", true));
        heads.add(new ExcelHead("积分", "Score", true));
        ExcelExporter.INSTANCE.export(sheets, heads, "学生积分", handler, ExchangeManagerActivity.this);
    }

    /**
     * Looks up the name in classHashMap first, then among the children of the organisation whose
     * id equals gradeId. A hit is cached; a miss returns an empty string, is not cached, and is
     * searched again next time.
     */
    public final String findClassName(String classId, String gradeId) {
        if (classHashMap.containsKey(classId)) return classHashMap.get(classId);
        for (OrgEntity entity : orgEntities) {
            if (entity.getId().equals(gradeId)) {
                for (OrgEntity entity1 : entity.getChidOrgList()) {
                    if (entity1.getId().equals(classId)) {
                        String className = entity1.getName();
                        classHashMap.put(classId, className);
                        return className;
                    }
                }
            }
        }
        return "";
    }
}
