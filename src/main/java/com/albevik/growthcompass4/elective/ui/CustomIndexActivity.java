/*
 * Hosts a CustomIndexFragment for adding an index. handleIntent copies title, evaluationType,
 * courseName, curriculaId and indexBean from the extras, initView shows the title, and
 * initFragment places the fragment in the container. When the fragment reports an added index, the
 * activity simply goes back. Without extras the fields keep their defaults, so the title and index
 * stay null.
 */
package com.albevik.growthcompass4.elective.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.albevik.base.base.BaseActivity;
import com.albevik.base.entity.ElectiveIndexBean;
import com.albevik.growthcompass4.elective.R;

public class CustomIndexActivity extends BaseActivity {

    public String title;
    public ElectiveIndexBean indexBean;
    public String curriculaId;
    public String courseName;
    public int evaluationType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_index;
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Falls back to the default title when the extra is missing.
            title = extras.getString("title", "添加指标");
            evaluationType = extras.getInt("evaluationType", 0);
            courseName = extras.getString("courseName");
            curriculaId = extras.getString("curriculaId");
            indexBean = (ElectiveIndexBean) extras.getSerializable("indexBean");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        setTitle(title);
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // Passes -1 as the position and evaluationType as the fragment's activity type.
        CustomIndexFragment customIndexFragment = CustomIndexFragment.newInstance(indexBean, -1, evaluationType, courseName, curriculaId);
        // The added index and position are ignored; a success only closes the screen.
        customIndexFragment.setOnIndexAddListener((indexBean, position) -> onBackPressed());
        fragmentReplace(R.id.container, customIndexFragment, true);
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

}
