/*
 * Shows an evaluation-count detail screen with two tabs that swap a teacher-list fragment and a
 * parent-list fragment in one container. handleIntent reads the optional otherIds extra.
 * initFragment builds both fragments once from that value and a list taken out of the session
 * cache. initView adds the two tabs, and initListener maps the selected tab position to the
 * fragment put into llContainer. The presenter view callbacks are left empty, so the fragments
 * carry all the data work.
 */
package com.albevik.grwothcompass4.home.ui.number_of_evaluations

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import home2.TeacherPresenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean

import app.home6.TeacherView

import app.util.SessionCache

/**
 * 评价量分析详情
 *
 */
@Route(path = "/home/NumberOfEvaluiationListActivity")
class NumberOfEvaluiationListActivity :
    BaseActivity<TeacherView, TeacherPresenter, ViewDataBinding>(),
    TeacherView {

    override fun processClick(v: View) {
    }

    /**
     * Null when the extra is missing or empty; the same value goes to both fragments.
     */
    private var otherIds: String? = null
    private var teacherFragment: Fragment? = null
    private var parentFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_number_of_evaluiation_list
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            otherIds = intent.getStringExtra("otherIds")
            // An empty string is turned into null, so the fragments only ever see null or a
            // non-empty id string.
            if (TextUtils.isEmpty(otherIds)) {
                otherIds = null
            }
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // The unchecked cast yields null when no entry exists. The entry is removed right after
        // reading, so a second call here gets null.
        val listCache = SessionCache.getInstance()["activeCacheList"] as MutableList<ActiveCacheEntity>?
        SessionCache.getInstance().remove("activeCacheList")

        // Both fragments receive the same listCache reference, not separate copies made here.
        teacherFragment = NumberOfEvaluiationListByTeacherFragment.newInstance(
            otherIds,
            listCache
        )

        parentFragment = NumberOfEvaluiationListByParentFragment.newInstance(
            otherIds,
            listCache
        )
        // The teacher fragment is shown first, matching tab 0 added in initView.
        smartFragmentReplace(
            R.id.llContainer,
            teacherFragment
        )
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // A null tab gives a null position, which is not 0, so it falls to the parent
                // fragment like any index other than 0.
                if(p0?.position == 0){
                    smartFragmentReplace(
                        R.id.llContainer,
                        teacherFragment
                    )
                }else{
                    smartFragmentReplace(
                        R.id.llContainer,
                        parentFragment
                    )
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("评价量分析详情")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // The order of these two addTab calls sets the positions that onTabSelected relies on: 0
        // is teacher and 1 is parent.
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText("教师"))
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText("家长"))
    }

    override fun initData() {

    }

    override fun showActiveTeachers(teachers: List<ActiveTeacherBean>?) {

    }

    override fun showTeacherCounts(
        teachersScoreCounts: List<TeacherEvaCountBean>?,
        descriptionTeacher: Boolean
    ) {

    }
}
