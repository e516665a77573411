/*
 * Hosts the teacher's elective list, first for the current term and then, on request, for past
 * terms. Intent extras set the title, teacher id and assistant mode. initFragment places a
 * current-term ElectiveTeacherFragment in the container and registers this activity as its history
 * listener. openHistory swaps in a history-mode fragment on the back stack with its own title, and
 * onFragmentBack restores the saved title.
 */
package com.albevik.growthcompass4.elective.ui.teacher;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.albevik.base.base.BaseActivity;
import com.albevik.growthcompass4.elective.R;

@Route(path = "/elective/ElectiveTeacherActivity")
public class ElectiveTeacherActivity extends BaseActivity
        implements ElectiveTeacherFragment.HistoryListener {

    public String permissionCode;
    public boolean assistantSetting;
    public String title;
    public String teacherId;

    public ElectiveTeacherFragment mainFragment;
    public ElectiveTeacherFragment historyFragment;

    @Override
    public void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_elective_teacher;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            permissionCode = bundle.getString("permissionCode");
            assistantSetting = bundle.getBoolean("isAssistantSetting");
            // A missing title falls back to a default; without any extras the fields stay null or
            // false.
            title = bundle.getString("title", "选课活动");
            teacherId = bundle.getString("teacherId");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // false selects current-term mode; the history fragment is built with true.
        mainFragment = ElectiveTeacherFragment.newInstance(teacherId, false, assistantSetting);
        mainFragment.setHistoryListener(this);

        fragmentReplace(R.id.elective_container, mainFragment, true);
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back);

        Drawable overflowIcon = getResources().getDrawable(R.drawable.abc_ic_menu_overflow_material);
        DrawableCompat.setTint(overflowIcon, ContextCompat.getColor(this, R.color.colorWhite));
        mToolbar.setOverflowIcon(overflowIcon);
    }

    @Override
    public void onFragmentBack() {
        super.onFragmentBack();
        // Restores the title that openHistory replaced.
        setTitle(title);
    }

    @Override
    public void openHistory() {
        // Created once and reused on later openings.
        if (historyFragment == null) {
            historyFragment = ElectiveTeacherFragment.newInstance(teacherId, true, assistantSetting);
        }
        setTitle("往期活动");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag check stops another tap from stacking a second copy while the history fragment
        // is showing. The back stack entry lets back return to the current-term list.
        if (fragmentManager.findFragmentByTag("historyFragment") == null) {
            fragmentTransaction.replace(R.id.elective_container, historyFragment, "historyFragment");
            fragmentTransaction.addToBackStack("historyFragment");
            fragmentTransaction.commit();
        }
    }
}
