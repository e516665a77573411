/*
 * Shows a paged list of evaluation records for one class and curriculum and lets the user revoke
 * them one at a time. Records arrive from the presenter through showRecords, are sorted, and each
 * one becomes an optional date header row (type 11) plus its record row (type 22), with member
 * names filled in from a list handed over through SessionCache. Tapping a record row asks for
 * confirmation and sends the revoke request with the row's position. onRevokeSuccess then removes
 * that row and any header left empty. The page counter, lastDataId and seenDates are shared
 * between loading calls and must stay in step with what the adapter shows.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banzhi.lib.utils.LogUtils;
import com.banzhi.lib.utils.TimeUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;
import com.albevik.base.base.BaseActivity;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.ElectiveMember;
import com.albevik.base.entity.ElectiveRevokeInfo;
import com.albevik.base.entity.TermEntity;
import com.albevik.base.entity.UserBean;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.adapter.ElectiveRevokeAdapter;
import com.albevik.growthcompass4.elective.bean.ElectiveRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import elective.ElectiveRecordView;
import elective.presenter.ElectiveRecordPresenter;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import util.ChartColors;
import app.util.SessionCache;

public class ElectiveRevokeActivity extends BaseActivity<ElectiveRecordView, ElectiveRecordPresenter, ViewDataBinding>
        implements ElectiveRecordView {

    /**
     * Read from the extras in handleIntent. Each one stays null when the intent or its extras are
     * missing, and all three go out with every load and revoke request.
     */
    public String classId;
    public String curriculaId;
    public String curriculaName;
    public UserBean userBean;
    public TermEntity termEntity;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public Button revokeButton;
    public ElectiveRevokeAdapter adapter;
    /**
     * Backing list of the adapter, holding header rows and record rows in display order.
     * showRecords, onRevokeSuccess and the select-all menu change it in place and then call
     * adapter.notify.
     */
    public List<ElectiveRecordBean> records;
    /**
     * Filled once from SessionCache in initData and searched by findMember to set display names.
     * It stays empty if nothing was cached.
     */
    public List<ElectiveMember> members = new ArrayList<>();
    /**
     * Set after any successful revoke, so the back arrow returns RESULT_OK to the caller.
     */
    public boolean revoked = false;
    /**
     * While this is 1, the next result replaces the list; loadMore raises it and reload resets it.
     */
    public int page = 1;
    /**
     * Data id of the last row shown, sent with the next query.
     */
    public String lastDataId;
    public boolean allChecked;
    /**
     * Days that already have a header row. It is kept across pages, so a day split over two pages
     * gets only one header.
     */
    public List<String> seenDates = new ArrayList<>();
    /**
     * Holds only the outer subscription made in showRecords, replaced on each call.
     */
    public Disposable disposable;
    /**
     * Together these patterns reduce a record's createTime to its day, which is the key used for
     * grouping headers.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_revoke;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                classId = extras.getString("classId");
                curriculaId = extras.getString("curriculaId");
                curriculaName = extras.getString("curriculaName");
            }
        }
    }

    @Override
    public void initData() {
        // queryRecords and revokeRecord use the user and term read here without null checks.
        this.userBean = Commons.Companion.getInstance().getUserBean();
        this.termEntity = Commons.Companion.getInstance().getTermEntity();

        // The list is read and then removed from the cache, so it is used up once; opening this
        // screen again without storing it anew leaves names unfilled.
        List<ElectiveMember> members = (List<ElectiveMember>) SessionCache.getInstance().get("elective_report");
        SessionCache.getInstance().remove("elective_report");
        if (members != null) {
            this.members.addAll(members);
        }

        this.records = new ArrayList<>();
        this.adapter = new ElectiveRevokeAdapter(records);
        // recyclerView is assigned in initView, so this line depends on that having run first.
        this.recyclerView.setAdapter(adapter);

        // The first load uses page 1 and a null lastDataId.
        queryRecords();
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> {
            // The caller's own intent is returned as the result data, so any extras it sent come
            // back unchanged.
            if (revoked) {
                setResult(RESULT_OK, getIntent());
            }
            onBackPressed();
        });

        refreshLayout.setOnRefreshListener(this::reload);
        refreshLayout.setOnPullUpRefreshListener(this::loadMore);
        setOnClick(revokeButton);

        // position is the adapter position at tap time; it is carried through the revoke request
        // and used by onRevokeSuccess to remove the same row.
        this.adapter.setOnItemClickListener((view, position) -> {
            ElectiveRecordBean bean = adapter.getItem(position);
            // date header rows cannot be revoked
            if (bean.getType() == 11) {
                return;
            }
            confirmRevoke(bean, position);
        });
    }

    private void reload() {
        // Clearing here lets the first page rebuild its headers; showRecords also clears them when
        // page is 1.
        seenDates.clear();
        page = 1;
        queryRecords();
    }

    private void loadMore() {
        // With page above 1, showRecords appends the new rows instead of replacing the list.
        page++;
        queryRecords();
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);
        setTitle("撤销");

        // initData and initListener use these views, so they must be found before those run.
        this.refreshLayout = findView(R.id.refreshLayout);
        ChartColors.applyTo(refreshLayout);

        this.recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.revokeButton = findView(R.id.btn_revoke);
    }

    @Override
    public void showRecords(List<ElectiveRecordBean> records) {
        if (page == 1) {
            this.records.clear();
            // Cleared only when the list is replaced, so headers are deduplicated across pages.
            seenDates.clear();
        }
        // An empty or null page still notifies the adapter, so a list cleared for page 1 is
        // redrawn.
        if (records == null || records.isEmpty()) {
            adapter.notify(this.records);
            return;
        }

        // A header is added only when a day is first seen, so grouping assumes that records of one
        // day sit next to each other after this sort by the bean's natural order.
        Collections.sort(records);
        // The outer Observable emits the list once, which is turned into an Observable over its
        // beans. Each bean maps to its one or two rows, and subscribeRecords subscribes to that
        // inner stream, so onRecordsLoaded runs once per bean. No scheduler is given, so all of
        // this runs on the calling thread.
        disposable = Observable.just(records)
                .map(ElectiveRevokeActivity::toObservable)
                .map(this::mapRecords)
                .subscribe(this::subscribeRecords);
    }

    /**
     * Raw types let this method reference fit the map step in showRecords; the list must hold
     * ElectiveRecordBean items, as mapRecords casts them to that type.
     */
    public static Observable toObservable(List list) throws Exception {
        return Observable.fromIterable(list);
    }

    private Observable mapRecords(Observable o) throws Exception {
        return o.map((io.reactivex.functions.Function<ElectiveRecordBean, List>) bean -> expandRecord(bean));
    }

    // Each new date gets a cloned header entry (type 11) before its records (type 22).
    private List expandRecord(ElectiveRecordBean bean) throws Exception {
        List list = new ArrayList();

        String createTime = bean.getCreateTime();
        // Example: two records from one day followed by one from the next day yield header,
        // record, record, header, record; only the first record of each day adds a header.
        String date = TimeUtils.String2String(createTime, this.dateTimeFormat, this.dateFormat);
        if (!seenDates.contains(date)) {
            seenDates.add(date);

            // The header is a separate clone, so setting its type to 11 leaves the record row
            // untouched.
            ElectiveRecordBean dateBean = bean.deepClone();
            dateBean.setType(11);
            list.add(dateBean);
        }

        // A member missing from the cached list leaves the bean's existing name as it is.
        ElectiveMember member = findMember(bean.getMemberId());
        if (member != null) {
            bean.setMemberName(member.getMemberName());
        }
        list.add(bean);
        // Setting the type after adding still works, because the list holds this same object.
        bean.setType(22);

        return list;
    }

    private void subscribeRecords(Observable o) throws Exception {
        o.subscribe((Consumer<List>) records -> onRecordsLoaded(records));
    }

    /**
     * Runs once per source record with its one or two rows, appending them and moving lastDataId
     * to the new last row each time.
     */
    private void onRecordsLoaded(List records) {
        LogUtils.e("+++++++++++++++++++++》》》》");
        LogUtils.e(records.toString());
        this.records.addAll(records);
        if (this.records.size() > 0) {
            lastDataId = this.records.get(this.records.size() - 1).getDataId();
        }
        adapter.notify(this.records);
    }

    /**
     * Linear search by id. A null memberId or no match returns null, and if ids repeat the first
     * match wins.
     */
    public final ElectiveMember findMember(String memberId) {
        for (ElectiveMember member : members) {
            if (memberId != null && memberId.equals(member.getMemberId())) {
                return member;
            }
        }

        return null;
    }

    /**
     * Sends page together with lastDataId; the presenter answers through showRecords.
     */
    public final void queryRecords() {
        mPresenter.loadRecords(userBean.getUserId(), userBean.getOrgId(), userBean.getSchoolCode(),
                termEntity.getId(), curriculaId, this.curriculaName,
                this.classId, lastDataId, termEntity.getTermYear(),
                termEntity.getTermType(), page);
    }

    @Override
    public void onRevokeSuccess(int position) {
        ToastUtils.showShort("撤销成功!");
        revoked = true;
        this.records.remove(position);
        // drop date headers that no longer have records under them
        List<Integer> pos = new ArrayList<>();
        // Example: rows [H1, R1, H2, R2] with R1 revoked become [H1, H2, R2]. H1 is now followed
        // by another header, so index 0 is collected and removed, leaving [H2, R2].
        for (int i = 0; i < this.records.size() - 1; i++) {
            ElectiveRecordBean current = this.records.get(i);
            ElectiveRecordBean next = this.records.get(i + 1);
            if (current.getType() == 11 && next.getType() == 11) {
                pos.add(i);
            }
        }
        // A header left as the last row has no records under it either.
        if (!this.records.isEmpty() && this.records.get(this.records.size() - 1).getType() == 11) {
            pos.add(this.records.size() - 1);
        }

        for (Integer index : pos) {
            this.records.remove(index.intValue());
        }
        adapter.notify(this.records);
    }

    public final void revokeRecord(ElectiveRecordBean bean, int position) {
        List<ElectiveRevokeInfo> revokeInfos = new ArrayList<>();
        // Each request carries a one-item list built from this row's evaluation id, member id and
        // score.
        revokeInfos.add(new ElectiveRevokeInfo(bean.getEvaluationId(), bean.getMemberId(), bean.getScore()));

        mPresenter.revokeRecord(this.curriculaId, this.curriculaName, this.userBean.getUserId(), bean.getSJBS(),
                userBean.getOrgId(), termEntity.getId(), revokeInfos, classId,
                termEntity.getTermYear(), termEntity.getTermType(), userBean.getSchoolCode(), position);
    }

    public final void confirmRevoke(ElectiveRecordBean bean, int position) {
        // Only the positive button starts the revoke; cancelling closes the dialog without sending
        // a request.
        new AlertDialog.Builder(this).setMessage("是否撤销此条评价记录?")
                .setPositiveButton("确定", (dialog, which) -> onRevokeConfirmed(bean, position, dialog, which))
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void onRevokeConfirmed(ElectiveRecordBean bean, int position, DialogInterface dialog, int which) {
        revokeRecord(bean, position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_all, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item flips the state, and only record rows (type 22) are changed, so header
        // rows never carry a check.
        allChecked = !allChecked;

        for (ElectiveRecordBean record : records) {
            if (record.getType() == 22) {
                record.setCheck(allChecked);
            }
        }

        adapter.notify(records);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the outer subscription if it has not yet finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
