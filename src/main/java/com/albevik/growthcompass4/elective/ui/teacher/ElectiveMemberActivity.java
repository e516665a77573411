/*
 * Shows one elective course's members and groups to a teacher and launches the screens that
 * evaluate, report on, take attendance for, revoke or manage them. Setup reads the launch extras
 * and then loads data in one of two ways. For class participation (joinType 2) it asks the
 * presenter for the classes first; otherwise it loads the member and group lists directly. The
 * showClasses, showMembers and showGroups view callbacks fill the shared lists and put the adapter
 * for the selected tab on the recycler. Screens started for a result return through
 * onActivityResult, which reloads or locally trims the affected list according to the request
 * code.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.indexrecyclerview.decoration.LevitationDecoration;
import com.banzhi.indexrecyclerview.widget.IndexBar;
import com.banzhi.lib.base.BaseRecyclerViewAdapter;
import com.banzhi.lib.utils.BarUtils;
import com.banzhi.lib.utils.ResHelper;
import com.banzhi.lib.utils.TimeUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveGroupAdapter;
import com.albevik.growthcompass4.elective.adapter.ElectiveMemberAdapter;
import com.albevik.growthcompass4.elective.bean.ClassBean;
import com.albevik.growthcompass4.elective.ui.FirstIndexsActivity;
import com.albevik.growthcompass4.elective.widget.BottomManagerDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import router.RouterHelper;

import com.bigkoo.pickerview.view.OptionsPickerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import pinyin.PinyinSorter;
import pinyin.PinyinUtils;

import app.util.ThemeManager;
import app.util.SessionCache;

import app.signature.CheckAllPopup;

import elective.ElectiveMemberView;

import elective.presenter.ElectiveMemberPresenter;

/**
 * Tab 0 is the alphabetical member grid and tab 1 is the group list. Both share one RecyclerView,
 * and the adapter attached to it is the one that matches tabIndex.
 */
public class ElectiveMemberActivity extends BaseActivity<ElectiveMemberView, ElectiveMemberPresenter, ViewDataBinding> implements ElectiveMemberView {
    /**
     * Index received from the launcher and returned unchanged in the result. showMorePopup also
     * passes it in and does nothing while it is negative.
     */
    public int position;
    public String beginTime;
    public String endTime;
    public String curriculaId;
    public String curriculaName;
    public String categoryId;
    public String categoryName;
    public boolean isHistory;
    public String termId;
    public String areaId;
    public int joinType;
    /**
     * Sent as the activityType extra when index creation opens. Because it is static, every
     * instance shares it.
     */
    public static int activityType = 100;

    /**
     * 0 means the member tab and 1 means the group tab. The tab listener sets it, and it decides
     * which list reloads and which adapter is shown.
     */
    public int tabIndex = 0;
    /**
     * Decides what the toolbar item does: when true it evaluates the selected members, and when
     * false it opens the management sheet.
     */
    public boolean editMode = false;

    public ElectiveMemberAdapter memberAdapter;
    public ElectiveGroupAdapter groupAdapter;

    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public RadioButton attendanceButton;
    public RadioButton cancelButton;
    public RadioButton reportButton;
    public RadioButton moreButton;
    public IndexBar indexBar;
    public TextView sideBarHint;
    public MenuItem commitMenuItem;
    public UserBean user;

    public TermEntity term;
    public List<ClassBean> classBeans;
    /**
     * Sorted members with divider rows between them. memberAdapter was built on this same list,
     * and showMembers clears and refills it in place instead of replacing it.
     */
    public ArrayList<ElectiveMember> members;
    /**
     * Unlike members, this reference is replaced by whatever list showGroups receives.
     */
    public ArrayList<ElectiveMember> groupMembers;
    public OptionsPickerView<ClassBean> classPicker;
    /**
     * The chosen class. It is set only by showClasses and onClassSelected, so in the non-class
     * path it stays null when passed to the presenter and to child screens.
     */
    public String classId;
    /**
     * Filled lazily by getClassIds from classBeans and reused afterwards.
     */
    public ArrayList<String> classIds = new ArrayList<>();
    /**
     * Pattern used by the time checks to read beginTime and endTime, for example "2023-09-01
     * 08:00:00".
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public CheckAllPopup morePopup;
    public boolean allChecked = false;
    /**
     * Capacity figure from the launcher; gotoAddStudent subtracts the current distinct member
     * count from it.
     */
    public int totalCount;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            curriculaId = bundle.getString("curriculaId");
            curriculaName = bundle.getString("curriculaName");
            categoryId = bundle.getString("categoryId");
            categoryName = bundle.getString("categoryName");
            isHistory = bundle.getBoolean("isHistory");
            termId = bundle.getString("termId");
            areaId = bundle.getString("areaId");
            joinType = bundle.getInt("joinType");
            totalCount = bundle.getInt("totalCount");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_member;
    }

    @Override
    public void initData() {
        Commons commons = Commons.Companion.getInstance();
        user = commons.getUserBean();
        // An empty or null termId falls back to the session's current term; otherwise the term is
        // looked up by id.
        if (TextUtils.isEmpty(termId)) {
            term = commons.getTermEntity();
        } else {
            term = commons.getTermEntity(termId);
        }

        classBeans = new ArrayList<>();
        members = new ArrayList<>();
        groupMembers = new ArrayList<>();

        memberAdapter = new ElectiveMemberAdapter(members);
        groupAdapter = new ElectiveGroupAdapter(groupMembers);
        recyclerView.setAdapter(memberAdapter);

        // Class participation must resolve a class id first, so members and groups load only after
        // showClasses picks a class.
        if (joinType == 2) {
            mPresenter.loadClasses(curriculaId, user.getOrgId(), term.getId(), user.getUserId(), term.getTermYear());
        } else {
            // Both tabs load up front so that both tab titles get their counts.
            loadMembers(0);
            loadMembers(1);
        }
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> {
            finishWithResult(v);
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 maps to the group tab.
                tabIndex = tab.getPosition() == 0 ? 0 : 1;
                // Switching tabs while multi-select is open leaves edit mode and restores the
                // button text, so selection never carries over to the other tab.
                if (null != morePopup && morePopup.isShowing()) {
                    memberAdapter.setEdit(false);
                    morePopup.dismiss();
                    moreButton.setText("点评多人");
                }
                if (tabIndex == 0) {
                    indexBar.setVisibility(View.VISIBLE);
                } else {
                    indexBar.setVisibility(View.GONE);
                }
                // Each tab switch reloads that tab's list from the presenter.
                reloadTabFrom(ElectiveMemberActivity.this, tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setOnClick(attendanceButton);
        setOnClick(cancelButton);
        setOnClick(reportButton);
        setOnClick(moreButton);
        // Lets divider rows span the full grid width; see spanSizeOf.
        memberAdapter.setSpanSizeLookup(new BaseRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position1) {
                return spanSizeOf(gridLayoutManager, position1);
            }
        });
        memberAdapter.setOnItemClickListener((v, position) -> onMemberClick(v, position));
        groupAdapter.setOnItemClickListener((v, position) -> onGroupClick(v, position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(curriculaName);
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        tabLayout = findView(R.id.tablayout);
        tabLayout.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText("成员"));
        tabLayout.addTab(tabLayout.newTab().setText("小组"));
        recyclerView = findView(R.id.recyclerview);
        // Four columns per row: members fill one cell each and dividers take all four.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new LevitationDecoration(this));
        attendanceButton = findView(R.id.rb_attendance);
        cancelButton = findView(R.id.rb_cancle);
        reportButton = findView(R.id.rb_report);
        moreButton = findView(R.id.rb_more);
        sideBarHint = findView(R.id.tvSideBarHint);
        indexBar = findView(R.id.indexBar);
        indexBar.attachRecyclerView(recyclerView);
        indexBar.setTextView(sideBarHint);

        // The presenter must already exist at this point. The attendance button shows only when
        // the presenter's school reports attendance support.
        if (null != mPresenter.school && mPresenter.school.hasAttendance()) {
            attendanceButton.setVisibility(View.VISIBLE);
        } else {
            attendanceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the launching intent and adds the original position and the non-divider member count
     * before finishing.
     */
    private void finishWithResult(View view) {
        Intent intent = getIntent();
        intent.putExtra("position", position);
        intent.putExtra("number", countMembers());
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    // Divider rows span the whole grid width
    private int spanSizeOf(GridLayoutManager gridLayoutManager, int position) {
        // With the 4-column grid a divider returns 4 and fills its row, while each member returns
        // 1. The position must be valid in members, not in the group list.
        if (members.get(position).isDivider()) {
            return gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * The item is read before the adapter handles the click. When handleClick returns true, the
     * click is consumed and nothing is evaluated.
     */
    private void onMemberClick(View v, int position) {
        ElectiveMember member = memberAdapter.getItem(position);
        if (memberAdapter.handleClick(position, v)) return;

        ArrayList<ElectiveMember> members = new ArrayList<>();
        members.add(member);
        startEvaluate(members);
    }

    /**
     * A group opens the same evaluate screen as a one-element list; startEvaluate later copies its
     * group id and name into the member fields.
     */
    private void onGroupClick(View v, int position) {
        ElectiveMember group = groupAdapter.getItem(position);
        ArrayList<ElectiveMember> groups = new ArrayList<>();
        groups.add(group);
        startEvaluate(groups);
    }

    /**
     * Checks run in order: not started, ended, history (returns with no message), then empty
     * selection. Only a request that passes all four opens the evaluate screen.
     */
    public final void startEvaluate(ArrayList<ElectiveMember> members) {
        if (isActivityNotStarted()) {
            ToastUtils.showShort("活动未开始!");
            return;
        }
        if (isActivityEnded()) {
            ToastUtils.showShort("活动已结束");
            return;
        }
        if (isHistory) return;

        if (members == null || members.size() == 0) {
            ToastUtils.showShort("未选择评价成员或小组!");
            return;
        } else {
            // Changes the passed objects themselves, so a group entry gains memberId and
            // memberName from its group id and name, and the evaluate screen reads one set of
            // fields.
            for (ElectiveMember m : members) {
                if (TextUtils.isEmpty(m.getMemberId())) {
                    m.setMemberId(m.getGroupId());
                }
                if (TextUtils.isEmpty(m.getMemberName())) {
                    m.setMemberName(m.getGroupName());
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("members", members);
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("classId", classId);
        // The group flag comes from the live tab position, not from tabIndex.
        bundle.putBoolean("isEvaluateGroup", tabLayout.getSelectedTabPosition() == 1);
        // Request code 580 makes onActivityResult reload the current tab.
        gotoActivityForResult(ElectiveEvaluateActivity.class, bundle, 580);
        // Edit mode is switched off as soon as the evaluate screen is launched.
        memberAdapter.setEdit(false);
    }

    private void onSubtitleClick(View v) {
        showClassPicker();
    }

    public final boolean isActivityNotStarted() {
        // The activity counts as not started when compareTime gives a negative result for
        // beginTime.
        return TimeUtils.compareTime(beginTime, format) < 0;
    }

    public final boolean isActivityEnded() {
        // The activity counts as ended when compareTime gives a positive result for endTime.
        return TimeUtils.compareTime(endTime, format) > 0;
    }

    public static int compareClass(ClassBean o1, ClassBean o2) {
        // Plain string order on class ids, so "C10" sorts before "C2".
        return o1.getClassId().compareTo(o2.getClassId());
    }

    @Override
    public void showClasses(List<ClassBean> otherClassBeans) {
        classBeans.clear();
        if (otherClassBeans != null) {
            classBeans.addAll(otherClassBeans);
        }
        Collections.sort(classBeans, (o1, o2) -> compareClass(o1, o2));

        if (!classBeans.isEmpty()) {
            ClassBean first = classBeans.get(0);
            classId = first.getClassId();
            // With one class there is nothing to pick, so the subtitle stays unset and no picker
            // can open.
            if (classBeans.size() > 1) {
                setSubTitle(first.getClazzname());
                setupSubtitleArrow();
            }
            loadMembers(0);
            loadMembers(1);
        } else {
            ToastUtils.showShort("获取班级异常!");
        }
    }

    // The toolbar keeps its subtitle view private, so it is reached by reflection
    public final void setupSubtitleArrow() {
        // Either reflection failure is only logged, which leaves the subtitle plain and not
        // clickable.
        try {
            Field subtileField = mToolbar.getClass().getDeclaredField("mSubtitleTextView");
            subtileField.setAccessible(true);
            TextView subtitleTextView = (TextView) subtileField.get(mToolbar);
            Drawable drawable = ResHelper.getDrawable(this, R.drawable.downlist_btn);
            subtitleTextView.setCompoundDrawables(null, null, drawable, null);
            subtitleTextView.setCompoundDrawablePadding(6);
            // Tapping the subtitle opens the class picker.
            subtitleTextView.setOnClickListener(v -> onSubtitleClick(v));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Evaluate and revoke results both reload whichever tab is current.
            if (requestCode == 580) {
                loadMembers(tabIndex);
            } else if (requestCode == 992) {
                loadMembers(tabIndex);
            } else if (333 == requestCode) {/*添加成员*/
                loadMembers(0);
            } else if (373 == requestCode) {/*添加小组*/
                loadMembers(1);
            } else if (354 == requestCode) {/*删除成员，只在本地移除，无需网络请求*/
                // Removes every member whose id is in the returned list, through the iterator so
                // the list can change during the loop. Divider rows stay in place, and the tab
                // title recounts.
                if (data != null) {
                    ArrayList<String> deletedIds = data.getStringArrayListExtra("studentIds");
                    Iterator<ElectiveMember> iterator = members.iterator();
                    while (iterator.hasNext()) {
                        ElectiveMember elem = iterator.next();
                        if (deletedIds.contains(elem.getMemberId())) {
                            iterator.remove();
                        }
                    }
                    memberAdapter.notify(members);
                    updateMemberTabTitle();
                }
            } else if (355 == requestCode) {
                // The group list reloads only when the group screen reports a change.
                boolean isChange = data.getBooleanExtra("isChange", false);
                if (isChange) {
                    loadMembers(1);
                }
            } else if (359 == requestCode) {/*审核成员，重新加载活动参与人*/
                loadMembers(0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isHistory) {
            getMenuInflater().inflate(R.menu.menu_commit, menu);
            commitMenuItem = menu.findItem(R.id.menu_commit);
            commitMenuItem.setTitle("管理");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (editMode) {
            startEvaluate(memberAdapter.getSelectedMembers());
        } else {
            showManagerDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new sheet is built every time, listing the items from buildManagerItems.
     */
    public final void showManagerDialog() {
        BottomManagerDialog managerDialog = new BottomManagerDialog(this);
        managerDialog.setItems(buildManagerItems());
        managerDialog.setOnItemClickListener((view, position) -> onManagerItemClick(managerDialog, view, position));
        managerDialog.show();
    }

    private void onManagerItemClick(BottomManagerDialog dialog, View view, int position) {
        // An ended activity blocks every management action and leaves the sheet open, because the
        // method returns before dismiss.
        if (isActivityEnded()) {
            ToastUtils.showShort("活动已结束");
            return;
        }
        BottomManagerDialog.ManagerItem item = dialog.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("courseName", curriculaName);
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("classId", classId);
        // Student actions are refused for class participation (joinType 2); index and group
        // actions are allowed for either kind.
        switch (item.getKey()) {
            case "student_create":
                if (joinType == 2) {
                    ToastUtils.showShort("该活动为班级参与，不能进行此操作!");
                    return;
                } else {
                    gotoAddStudent();
                }
                break;
            case "student_delete":
                if (joinType == 2) {
                    ToastUtils.showShort("该活动为班级参与，不能进行此操作!");
                    return;
                } else {
                    gotoStudentManage();
                }
                break;
            case "student_audit":
                if (joinType == 2) {
                    ToastUtils.showShort("该活动为班级参与，不能进行此操作!");
                    return;
                } else {
                    gotoActivityForResult(ElectiveAuditActivity.class, bundle, 359);
                }
                break;
            case "index_create":
                bundle.putInt("activityType", activityType);
                gotoActivity(FirstIndexsActivity.class, bundle);
                break;
            case "index_delete":
                gotoIndexManager();
                break;
            case "group_create":
                gotoAddGroup();
                break;
            case "group_manage":
                gotoGroupManage(false);
                break;
            case "group_delete":
                gotoGroupManage(true);
                break;
            default:
                break;
        }
        // Header rows and unknown keys fall through to here and simply close the sheet.
        dialog.dismiss();
    }

    @Override
    public void processClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("termId", term.getId());
        bundle.putString("classId", classId);
        bundle.putInt("joinType", joinType);

        int id = v.getId();
        if (id == R.id.rb_attendance) {
            if (isHistory) {
                ToastUtils.showShort("活动已结束");
                return;
            }
            if (isActivityNotStarted()) {
                ToastUtils.showShort("活动未开始!");
                return;
            }
            if (isActivityEnded()) {
                ToastUtils.showShort("活动已结束");
                return;
            }
            // The member list goes through the session cache under a fixed key instead of through
            // the bundle.
            SessionCache.getInstance().put("elective_attendance", members);
            gotoActivity(ElectiveAttendanceActivity.class, bundle);
        } else if (id == R.id.rb_cancle) {
            if (isHistory) {
                ToastUtils.showShort("活动已结束");
                return;
            }
            if (isActivityNotStarted()) {
                ToastUtils.showShort("活动未开始!");
                return;
            }
            if (isActivityEnded()) {
                ToastUtils.showShort("活动已结束");
                return;
            }
            // Revoke receives members, with their dividers, and groups combined in one list. Code
            // 992 reloads the current tab when the screen returns.
            ArrayList<ElectiveMember> revokes = new ArrayList<>();
            if (members != null) {
                revokes.addAll(members);
            }
            if (groupMembers != null) {
                revokes.addAll(groupMembers);
            }
            SessionCache.getInstance().put("elective_report", revokes);
            gotoActivityForResult(ElectiveRevokeActivity.class, bundle, 992);
        } else if (id == R.id.rb_report) {
            bundle.putInt("index", tabIndex);
            bundle.putInt("joinType", joinType);
            bundle.putStringArrayList("classIdList", getClassIds());
            // Only the member report gets cached data; the group tab opens the chart screen with
            // just the bundle.
            if (tabIndex == 0) {
                SessionCache.getInstance().put("elective_report", members);
            }
            gotoActivity(tabIndex == 0 ? ElectiveReportActivity.class : ElectiveReportGroupChartActivity.class, bundle);
        } else if (id == R.id.rb_more) {/*所有小组不支持多选*/
            if (isHistory) {
                return;
            }
            if (isActivityNotStarted()) {
                ToastUtils.showShort("活动未开始!");
                return;
            }
            if (isActivityEnded()) {
                ToastUtils.showShort("活动已结束");
                return;
            }
            // The group tab refuses multi-select, and only the member tab opens the popup.
            if (tabIndex == 1) {
                ToastUtils.showShort("不支持选择多个小组!");
                return;
            }
            if (tabIndex == 0) {
                showMorePopup(position, memberAdapter.isEdit());
            }
        }
    }

    /**
     * Toggles the adapter's edit mode. Entering it shows the check-all popup over the content
     * layout; leaving it hides the popup and restores the button text.
     */
    public final void showMorePopup(int dropdownPos, boolean isEdit) {
        if (dropdownPos < 0) {
            return;
        }
        memberAdapter.setEdit(!isEdit);
        if (memberAdapter.isEdit()) {
            ensureMorePopup();
            morePopup.showAt(getRootBinding().contentLayout);
            moreButton.setText("取消多选");
        } else {
            morePopup.dismiss();
            moreButton.setText("点评多人");
        }
    }

    /**
     * The popup is built once and reused, so its listener keeps reading the current allChecked and
     * memberAdapter.
     */
    public final void ensureMorePopup() {
        if (morePopup == null) {
            morePopup = new CheckAllPopup(this);
            morePopup.setOnViewClickListener(new CheckAllPopup.CheckAllListener() {
                @Override
                public void onSubmitClick() {
                    // Submitting evaluates the selection first, then closes the popup and leaves
                    // edit mode.
                    evaluateSelectedMembers();
                    morePopup.dismiss();
                    memberAdapter.setEdit(false);
                    moreButton.setText("点评多人");
                }

                @Override
                public void onToggleAllClick() {
                    // Each tap flips select-all on the adapter and swaps the popup button label to
                    // match.
                    allChecked = !allChecked;
                    memberAdapter.setAllChecked(allChecked);
                    if (allChecked) {
                        morePopup.setButtonText("全不选");
                    } else {
                        morePopup.setButtonText(getString(R.string.checkAll));
                    }
                }
            });
        }
    }

    /**
     * Counts only real members; for example, 2 dividers and 5 members give 5.
     */
    public final int countMembers() {
        int count = 0;
        for (ElectiveMember member : members) {
            if (!member.isDivider()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Built on the first call and reused afterwards, so classes that arrive later are not added.
     */
    public final ArrayList<String> getClassIds() {
        if (classIds.isEmpty()) {
            for (ClassBean bean : classBeans) {
                classIds.add(bean.getClassId());
            }
        }
        return classIds;
    }

    /**
     * Distinct non-empty member ids in first-seen order; the duplicate check is a linear scan over
     * ids.
     */
    public final ArrayList<String> getMemberIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ElectiveMember m : members) {
            if (!TextUtils.isEmpty(m.getMemberId())) {
                if (!ids.contains(m.getMemberId())) {
                    ids.add(m.getMemberId());
                }
            }
        }
        return ids;
    }

    /**
     * Dividers are skipped, so the member title shows only the count of real members.
     */
    public final void updateMemberTabTitle() {
        int count = 0;
        for (ElectiveMember member : members) {
            if (!member.isDivider()) {
                count++;
            }
        }
        tabLayout.getTabAt(0).setText("成员(" + count + ")");
    }

    public final void updateGroupTabTitle() {
        // A null group list shows as 0.
        tabLayout.getTabAt(1).setText("小组(" + (groupMembers == null ? 0 : groupMembers.size()) + ")");
    }

    /**
     * Index 0 loads joined members and any other value loads the groups. The two presenter calls
     * take termYear and joinType in different positions, so keep each argument order as written.
     */
    public final void loadMembers(int index) {
        if (index == 0) {
            mPresenter.loadJoinMembers(curriculaId, user.getOrgId(), user.getSchoolCode(), term.getId(), classId, joinType, term.getTermYear(), term.getTermType());
        } else {
            mPresenter.loadClassMembers(curriculaId, user.getOrgId(), user.getSchoolCode(), term.getId(),
                    classId, term.getTermYear(), joinType, term.getTermType());
        }
    }

    @Override
    public void showGroups(ArrayList<ElectiveMember> groups) {
        groupMembers = groups;
        groupAdapter.notify(groups);
        if (tabIndex == 1) {
            recyclerView.setAdapter(groupAdapter);
        }
        updateGroupTabTitle();
    }

    @Override
    public void showMembers(ArrayList<ElectiveMember> memberList) {
        members.clear();
        // Sorts the received list itself; the dividers are added to members, not to memberList.
        new PinyinSorter().sort(memberList);

        // A divider row is inserted before each new initial letter
        for (int i = 0; i < memberList.size(); i++) {
            ElectiveMember m = memberList.get(i);
            if (i == 0) {
                ElectiveMember divider = new ElectiveMember();
                divider.setDivider(true);
                // The divider's label is the converted, upper-cased name, with "#" converted in
                // its place when the name is empty.
                divider.setMemberName(PinyinUtils.converter.convert(TextUtils.isEmpty(m.getMemberName()) ? "#" : m.getMemberName()).toUpperCase());
                members.add(divider);
                members.add(m);
            } else {
                ElectiveMember last = members.get(members.size() - 1);
                if (last.isDivider()) {
                    members.add(m);
                } else {
                    // Consecutive members whose converted names differ get a divider between them.
                    // For converted values A, A, B the result is divider, m1, m2, divider, m3.
                    if (!isSameInitial(last.getMemberName(), m.getMemberName())) {
                        ElectiveMember divider = new ElectiveMember();
                        divider.setDivider(true);
                        divider.setMemberName(PinyinUtils.converter.convert(TextUtils.isEmpty(m.getMemberName()) ? "#" : m.getMemberName()).toUpperCase());
                        members.add(divider);
                    }
                    members.add(m);
                }
            }
        }

        // The index bar is reset and given the list with dividers, marked as already ordered, so
        // its letters line up with the divider rows.
        indexBar.initIndex();
        indexBar.setOrderly(true);
        indexBar.setSourceDatas(members);
        memberAdapter.setData(members, tabIndex);
        if (tabIndex == 0) {
            recyclerView.setAdapter(memberAdapter);
        }

        updateMemberTabTitle();
    }

    /**
     * Returns two header rows (icon 0, last argument 1), each followed by its action rows (last
     * argument 0). The keys must match the cases in onManagerItemClick.
     */
    public List<BottomManagerDialog.ManagerItem> buildManagerItems() {
        List<BottomManagerDialog.ManagerItem> items = new ArrayList<>();
        items.add(new BottomManagerDialog.ManagerItem("学生", 0, "student", 1));
        items.add(new BottomManagerDialog.ManagerItem("添加学生", R.drawable.icon_addstud, "student_create", 0));
        items.add(new BottomManagerDialog.ManagerItem("删除学生", R.drawable.icon_delstud, "student_delete", 0));
        items.add(new BottomManagerDialog.ManagerItem("审核加入", R.drawable.icon_verifyl, "student_audit", 0));
        items.add(new BottomManagerDialog.ManagerItem("指标", 0, "index", 1));
        items.add(new BottomManagerDialog.ManagerItem("添加指标", R.drawable.icon_addzb, "index_create", 0));
        items.add(new BottomManagerDialog.ManagerItem("删除指标", R.drawable.icon_delzb, "index_delete", 0));
        return items;
    }

    /**
     * The picker is built once on the first call and attached to classBeans. The status bar is
     * dimmed while the picker shows and restored when it closes.
     */
    public final void showClassPicker() {
        if (classPicker == null) {
            classPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onClassSelected(options1, option2, options3, v);
            }).setTitleText("选择班级").setCancelText("取消").setSubmitText("确定").setSubmitColor(Color.BLUE)
                    .setCancelColor(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
            classPicker.setPicker(classBeans);
            classPicker.setOnDismissListener(o -> {
                onPickerDismiss(o);
            });
        }
        classPicker.show();
        setStatusBarColorAlpha();
    }

    private void onClassSelected(int options1, int options2, int options3, View v) {
        // options1 indexes classBeans directly, which works because the picker was given that same
        // list in the same order.
        ClassBean bean = classBeans.get(options1);
        classId = bean.getClassId();
        setSubTitle(bean.getClazzname());
        // A class change reloads both tabs for the new classId.
        loadMembers(0);
        loadMembers(1);
    }

    private void onPickerDismiss(Object o) {
        setStatusBarColor();
    }

    public final void setStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), false);
    }

    public final void setStatusBarColorAlpha() {
        // Same theme color as setStatusBarColor, with an extra value of 95 that the picker path
        // uses while it is open.
        BarUtils.setColorBar(this, ThemeManager.getInstance().getThemeColor(), 95, false);
    }

    /**
     * Sends the current distinct member ids and the remaining capacity to the student list screen;
     * code 333 reloads the member tab afterwards.
     */
    public final void gotoAddStudent() {
        Bundle bundle = new Bundle();
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("categoryName", categoryName);
        bundle.putString("categoryId", categoryId);
        bundle.putString("endTime", endTime);
        bundle.putString("areaId", areaId);
        ArrayList<String> ids = getMemberIds();
        // Example: totalCount 30 and 12 distinct members give a count of 18. Divider rows are
        // excluded because they carry no member id.
        bundle.putInt("count", totalCount - ids.size());
        bundle.putStringArrayList("members", ids);
        gotoActivityForResult(ElectiveMemberListActivity.class, bundle, 333);
    }

    /**
     * Opened by route with no result expected, so nothing reloads when the screen returns.
     */
    public final void gotoIndexManager() {
        RouterHelper.getInstance().build("/index/CustomIndexManagerActivity")
                .withString("evaltionId", curriculaId)
                .withString("teacherId", user.getUserId())
                .navigation();
    }

    /**
     * Code 373 makes onActivityResult reload the group list afterwards.
     */
    public final void gotoAddGroup() {
        RouterHelper.getInstance().build("/manage/AddedGroupActivity")
                .withInt("groupType", 2)
                .withString("evaltionId", curriculaId)
                .withString("orgId", getOrgId())
                .withInt("orgType", getOrgType())
                .withInt("sourceType", getSourceType())
                .withString("classId", classId)
                .navigation(this, 373);
    }

    /**
     * isEdit is always true here; code 354 returns the ids of deleted students for local removal.
     */
    public final void gotoStudentManage() {
        Bundle bundle = new Bundle();
        bundle.putString("curriculaName", curriculaName);
        bundle.putString("curriculaId", curriculaId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("categoryName", categoryName);
        bundle.putString("classId", classId);
        bundle.putString("orgId", getOrgId());
        bundle.putInt("orgType", getOrgType());
        bundle.putInt("sourceType", getSourceType());
        bundle.putBoolean("isEdit", true);
        gotoActivityForResult(ElectiveMemberManagerActivity.class, bundle, 354);
    }

    /**
     * joinType 1 gives 2, and any other value gives 1; joinType 2 gives 1.
     */
    public final int getSourceType() {
        return joinType == 1 ? 2 : 1;
    }

    /**
     * The same route serves both group_manage (false) and group_delete (true). Code 355 reloads
     * groups only when the result reports a change.
     */
    public final void gotoGroupManage(boolean isManage) {
        RouterHelper.getInstance().build("/manage/GroupsActivity")
                .withInt("groupType", 2)
                .withInt("orgType", getOrgType())
                .withInt("sourceType", getSourceType())
                .withString("evaluationId", curriculaId)
                .withString("orgId", getOrgId())
                .withString("classId", classId)
                .withBoolean("isManage", isManage)
                .navigation(this, 355);
    }

    public final int getOrgType() {
        // joinType 1 gives 0, and any other value gives 2.
        return joinType == 1 ? 0 : 2;
    }

    public final String getOrgId() {
        // joinType 1 uses the course id as the org; otherwise the org is the selected class.
        return joinType == 1 ? curriculaId : classId;
    }

    /**
     * Reads the live tab position into a local that hides the field. On the group tab the list
     * stays empty, so evaluateSelected shows its toast.
     */
    public final void evaluateSelectedMembers() {
        ArrayList<ElectiveMember> evaluates = new ArrayList<>();
        int tabIndex = tabLayout.getSelectedTabPosition();
        if (tabIndex == 0) {
            evaluates.addAll(memberAdapter.getSelectedMembers());
        }
        evaluateSelected(evaluates);
    }

    public final void evaluateSelected(ArrayList<ElectiveMember> evaluates) {
        // An empty selection gets its own message here before startEvaluate runs its time and
        // history checks.
        if (evaluates.isEmpty()) {
            ToastUtils.showShort("请选择至少一个成员或小组!");
            return;
        }
        startEvaluate(evaluates);
    }

    public final boolean isSameInitial(String l, String r) {
        // Compares the converter's output for both names, so a divider is needed only when these
        // results differ.
        PinyinUtils.PinyinConverter converter = PinyinUtils.converter;
        return converter.convert(l).equals(converter.convert(r));
    }

    /**
     * Static helper used by the tab listener to reload one tab on the given activity.
     */
    public static void reloadTabFrom(ElectiveMemberActivity activity, int tabIndex) {
        activity.loadMembers(tabIndex);
    }
}
