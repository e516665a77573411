/*
 * Shows the user's teams in a four-column grid and returns the chosen ones to the calling
 * activity. handleIntent reads the choice mode and team type, and initView builds the adapter over
 * the shared teams list. initData then asks the presenter to load teams, and the presenter's
 * showAwardTeams callback refills that list. In single-choice mode a tap returns the tapped team
 * at once. In multiple-choice mode taps toggle isSelect and the completion menu item collects the
 * flagged teams, which go back under the "selects" extra with RESULT_OK.
 */
package com.albevik.growthcompass2.honor.ui.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.TeamAdapter
import com.albevik.growthcompass2.honor.bean.AwardTeam

import app.award4.AwardView

import presenter.TeamListPresenter

import kotlinx.android.synthetic.main.activity_team_list.*

@Route(path = "/honor/TeamListActivity")
class TeamListActivity
    : BaseActivity<AwardView, TeamListPresenter, ViewDataBinding>(), AwardView {

    override fun processClick(v: View) {
    }


    lateinit var teamAdapter: TeamAdapter
    private var user: UserBean? = null
    private var term: TermEntity? = null
    private var singleChoice = true
    private var teamType = 3
    // This is the same list instance handed to TeamAdapter in initView, so showAwardTeams clears
    // and refills it in place instead of replacing it.
    private val teams: MutableList<AwardTeam> = ArrayList()

    // The result is never null, only possibly empty, because it is built from the adapter's items
    // whose isSelect flag is set.
    fun getSelectedTeams(): ArrayList<AwardTeam>? {
        val list = ArrayList<AwardTeam>()
        teamAdapter.datas?.forEach {
            if (it.isSelect)
                list.add(it)
        }
        return list
    }

    fun returnSelection(selectTeams: ArrayList<AwardTeam>?) {
        // A null or empty selection only shows a toast and keeps the activity open.
        if (null == selectTeams || selectTeams.isEmpty()) {
            ToastUtils.showShort("只是选择一个团队")
            return
        }
        // The launching intent itself is reused as the result data, carrying the selection as a
        // parcelable list.
        intent.apply {
            setResult(Activity.RESULT_OK, this)
            putParcelableArrayListExtra("selects", selectTeams)
        }
        onBackPressed()
    }

    override fun showAwardTeams(list: List<AwardTeam>?) {
        teams.clear()
        list?.apply {
            teams.addAll(this)
        }
        teamAdapter.notify(teams)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_team_list
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            // The extra key is spelled "singleChoise". When the extras are absent, the mode
            // defaults to single choice and the team type to 3.
            singleChoice = getBooleanExtra("singleChoise", true)
            teamType = getIntExtra("teamType", 3)
        }
    }


    override fun initData() {
        user = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
        mPresenter.loadTeams(user?.orgId, term?.id, user?.userId, teamType)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        teamAdapter.setOnItemClickListener { view, i ->
            val team = teamAdapter.getItem(i)!!
            // single choice returns at once, multiple choice toggles the check box
            if (singleChoice) {
                returnSelection(arrayListOf(team))
            } else {
                team.isSelect = !team.isSelect
                val checkBox: AppCompatCheckBox = view.findViewById(R.id.item_student_check)
                checkBox.isChecked = team.isSelect
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("选择团队")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        recyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            teamAdapter = TeamAdapter(teams)
            adapter = teamAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The completion menu is inflated only in multiple-choice mode, so single choice relies on
        // item taps alone.
        if (!singleChoice)
            menuInflater.inflate(R.menu.menu_complete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any options item selection submits the teams currently flagged, so an empty selection
        // triggers the toast in returnSelection.
        returnSelection(getSelectedTeams())
        return super.onOptionsItemSelected(item)
    }
}
