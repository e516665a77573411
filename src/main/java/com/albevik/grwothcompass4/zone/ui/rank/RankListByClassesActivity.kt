/*
 * Lists class rankings and lets the user narrow them through a chain selection dialog opened from
 * a label in the toolbar. initView builds that label, a RecyclerView whose adapter wraps the
 * rankList instance, and a status helper that switches between the list and an empty view.
 * initData asks the presenter for ranks using selectedId. The presenter answers through
 * showClassesRank, which refills rankList in place, sorts it and toggles empty or content. A
 * selection in the dialog stores the first entry's id and name and requests ranks again.
 */
package com.albevik.grwothcompass4.zone.ui.rank

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ResHelper
import com.banzhi.lib.utils.SizeUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.base.widget.DiyDecoration
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.ClassTreeRankAdapter
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean
import app.view.rank.ClassRankView
import growth.rank.ClassRankPresenter
import statuslayout.StatusLayoutHelper
import marker.RefreshMarker
import app.util.ThemeManager

@Route(path = "/zone/RankListByClassesActivity")
class RankListByClassesActivity :
    BaseActivity<ClassRankView, ClassRankPresenter, ViewDataBinding>(), ClassRankView,
    ChainDialogFragment.SelectionListener {
    private var filterText: TextView? = null

    /**
     * The adapter receives this same list object, so it is only cleared and refilled, never
     * reassigned, to keep both in sync.
     */
    private var rankList: MutableList<ClassesRankBean> = mutableListOf()
    /**
     * Null until the dialog returns a choice; passed unchanged to loadRanks.
     */
    private var selectedId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_rank_list_by_classes

    override fun initData() {
        loadRankList()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // Passes the field directly, which is null until getFilterText has run.
        setOnClick(filterText)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("排行榜")
        mToolbar?.addView(getFilterText())

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DiyDecoration(this, 1, R.color.color_e6))
        mAdapter = ClassTreeRankAdapter(rankList)
        recyclerView.adapter = mAdapter

        // The RecyclerView is the content view and the inflated empty layout is the alternative;
        // showClassesRank picks between them.
        statusManager = StatusLayoutHelper.StatusLayoutBuilder(this)
            .setContentView(findViewById<RecyclerView>(R.id.recyclerView))
            .setEmptyView(
                layoutInflater.inflate(
                    R.layout.view_empty_record,
                    null
                )
            )
            .build()
        statusManager?.setListener(this)
    }

    private lateinit var mAdapter: ClassTreeRankAdapter
    private var statusManager: StatusLayoutHelper? = null
    /**
     * Built lazily once; later calls return the same TextView, so the instance added to the
     * toolbar is the one compared in processClick.
     */
    fun getFilterText(): TextView {
        if (filterText == null) {
            filterText = TextView(this).apply {
                text = "全部"
                gravity = Gravity.RIGHT
                ThemeManager.getInstance().setTextColor(this, context.getColor(R.color.colorWhite))
                setSingleLine()
                setCompoundDrawables(
                    null,
                    null,
                    ResHelper.getDrawable(this@RankListByClassesActivity, R.drawable.icon_bott_drag),
                    null
                )
                val defaultPadding = SizeUtils.dp2px(8f)
                compoundDrawablePadding = defaultPadding
                setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
                ellipsize = TextUtils.TruncateAt.END
                // This replaces the earlier RIGHT text gravity. Placement at the toolbar's right
                // edge comes from the layout params below.
                gravity = Gravity.CENTER
                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: as wide as the text, as tall as the
                // toolbar, with an 8dp right margin like the padding.
                layoutParams = Toolbar.LayoutParams(
                    -2,
                    -1
                ).apply {
                    gravity = Gravity.RIGHT
                    rightMargin = defaultPadding
                }
            }
        }
        return filterText!!
    }

    @RefreshMarker
    fun loadRankList() {
        // Uses the current filter, so a refresh keeps the last selection.
        mPresenter.loadRanks(selectedId)
    }

    fun showClassDialog() {
        ChainDialogFragment.newInstance(mPresenter.getClassOrgs(), 1)
            .setSelectionListener(this)
            .show(
                supportFragmentManager, null
            )
    }

    override fun showClassesRank(list: List<ClassesRankBean>?) {
        rankList.clear()
        // A null list leaves rankList empty, which leads to the empty view below.
        list?.let { rankList.addAll(it) }
        val rankListSize = rankList.size
        // Lists of zero or one item are already in order, so the comparator only runs for two or
        // more.
        if (rankListSize > 1) {
            rankList.sortWith(ClassesRankComparator())
        }
        mAdapter.notify(rankList)
        if (rankList.isEmpty()) {
            statusManager?.showEmpty()
        } else {
            statusManager?.showContent()
        }
    }

    override fun processClick(v: View) {
        if (v == filterText) showClassDialog()
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {
        // Only the first selected entry is used, and a non-null list must hold at least one. With
        // a null list this is null, so the id and label become null and ranks are still reloaded
        // with a null id.
        list?.get(0).apply {
            selectedId = this?.id
            filterText?.text = this?.name
            mPresenter.loadRanks(selectedId)
        }
    }
}
