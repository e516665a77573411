/*
 * Hosts the index-adding flow: it reads the evaluation identifiers from the launching Intent and
 * shows a FirstIndexFragment built from them. Acting as that fragment's callback, it swaps in a
 * CustomIndexFragment once an index is chosen. Both fragments go into the same index_container, so
 * the second replaces the first.
 */
package com.albevik.growthcompass4.index.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.index.R
import app.evaluation.callback.EvaluationIndexCallback

/**
 * Registered with ARouter under this path, so other modules can open the screen by path; the
 * extras read in handleIntent must be supplied by that caller.
 */
@Route(path = "/index/IndexActivity")
class IndexActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>(),
    EvaluationIndexCallback {

    private var activeId: String? = null
    private var evaltionId: String? = null
    private var teacherId: String? = null
    private var classId: String? = null
    private var gradeId: String? = null
    private var courseId: String? = null
    private var activeType: Int = 4


    override fun getLayoutId(): Int {
        return R.layout.activity_index
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            activeId = getStringExtra("activeId")
            evaltionId = getStringExtra("evaltionId")
            teacherId = getStringExtra("teacherId")
            classId = getStringExtra("classId")
            gradeId = getStringExtra("gradeId")
            courseId = getStringExtra("courseId")
            // When the extra is missing, activeType falls back to 4, matching the field's initial
            // value.
            activeType = getIntExtra("activeType", 4)
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        val fragment = FirstIndexFragment.newInstance(
            activeId, evaltionId, teacherId, classId, gradeId, courseId, activeType
        )
        // The activity registers itself so that a tap in the list comes back to onIndexLoaded.
        fragment.setOnFirstIndexClickListener(this)
        fragmentReplace(R.id.index_container, fragment, true)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view -> onNavigateBack(view) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("添加指标")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    private fun onNavigateBack(view: View) {
        onBackPressed()
    }

    override fun initData() {

    }

    override fun processClick(v: View) {
    }

    /**
     * Only evaltionId, courseId and the chosen index are passed on; the other identifiers stay
     * with this activity.
     */
    override fun onIndexLoaded(indexInfo: EvalutionIndexInfo) {
        fragmentReplace(R.id.index_container, CustomIndexFragment.newInstance(evaltionId, indexInfo, courseId), true)
    }
}
