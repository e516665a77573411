/*
 * Lists the menus for which the teacher can set up assistants and routes each tap to the screen
 * that configures them. initData reads the current term id and asks the presenter for menus.
 * showMenus renames each menu with the suffix 小助手 and refills the list shared with the grid
 * adapter. Taps on module type 1 go to fixed screens by code; any other type first lets the user
 * pick an activity through ActiveVacancyHelper, and that choice decides between the assistant
 * setup screen and an activity list. The lateinit adapter is created in initView, so initView must
 * run before initListener or showMenus.
 */
package com.albevik.growthcompass4.assistant.ui.teacher

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.adapter.HomeMenuAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.assistant.R
import app.assistant3.MenuPresenter
import assistant2.MenuView
import app.util.ActiveVacancyHelper
import app.util.EvalutionIndexInfoMapper
import router.RouterHelper

@Route(path = "/assistant/AssistantManagerActivity")
class AssistantManagerActivity : BaseActivity<MenuView, MenuPresenter, ViewDataBinding>(), MenuView {

    private lateinit var menuAdapter: HomeMenuAdapter

    private var title: String? = null

    private var menus = mutableListOf<MenuEntity>()

    /**
     * This field is null until initData runs and is then passed to ActiveVacancyHelper in
     * openActiveSettings.
     */
    private var termId: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_assistant_manager
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = intent.getStringExtra("title")
        }
    }

    public override fun initData() {
        termId = Commons.getInstance().getTermId()
        mPresenter.loadMenus()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        menuAdapter.setOnItemClickListener { view, position ->
            val bean = menuAdapter.getItem(position) as MenuEntity
            // Module type 1 dispatches on codeOREId; a type 1 entry with any other code does
            // nothing on tap.
            if (bean.moduleType == 1) {
                if (bean.codeOREId == "HomeWork") {
                    // Homework assistants open the teacher screen with evaType 2 and hasCourse
                    // true, while activity assistants use evaType 1.
                    RouterHelper.getInstance().build("/assistant/AssistantTeacherActivity")
                        .withString("title", bean.name)
                        .withString("childId", null)
                        .withInt("evaType", 2)
                        .withInt("type", 0)
                        .withBoolean("hasCourse", true)
                        .navigation()
                } else if (bean.codeOREId == "ScoreManager") {
                    RouterHelper.getInstance().build("/exam/ExamListActivity")
                        .withString("title", "考试列表")
                        .withBoolean("isAssistantSetting", true)
                        .navigation()
                } else if (bean.codeOREId == "CurriculaVariable") {
                    RouterHelper.getInstance().build("/elective/ElectiveTeacherActivity")
                        .withBoolean("isAssistantSetting", true)
                        .withString("title", bean.name)
                        .withString("teacherId", mPresenter.userBean?.userId)
                        .navigation()
                }
            } else {
                openActiveSettings(bean.codeOREId, bean.name)
            }
        }
    }


    override fun processClick(v: View) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)

        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val gridLayoutManager: LinearLayoutManager =
            GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = gridLayoutManager

        menuAdapter = HomeMenuAdapter(menus)
        recyclerView.adapter = menuAdapter
    }

    private fun openActiveSettings(id: String?, name: String) {
        // The listener is attached before forwardToFragment is called with the activity id, the
        // term id from initData, the user id and 1, so the selection callback is in place when the
        // picker reports back.
        ActiveVacancyHelper.getInstance().bindActivity(context as FragmentActivity).setListener(object :
            ActiveVacancyHelper.OnActiveSelectedListener {
            override fun onSelected(entity: ActiveEntity) {
                // An activity whose evaluatedObject is 2 is rejected with a toast, and nothing
                // opens.
                if (entity.evaluatedObject == 2) {
                    ToastUtils.showShort("该活动不支持设置小助手!")
                    return
                }
                val evaChildren = entity.evaChildList
                // An activity with a null or empty child list goes straight to the assistant setup
                // screen, passing id as both evaId and mainId and setting hasCourse only when
                // courseTableType is 3. An activity with children opens the activity list in
                // assistant-setting mode instead.
                var needResult = (evaChildren == null || evaChildren.isEmpty())
                if (needResult) {
                    RouterHelper.getInstance().build("/assistant/AssistantTeacherActivity")
                        .withString("evaId", id)
                        .withString("mainId", id)
                        .withString("title", entity.name)
                        .withString("childId", null)
                        .withInt("evaType", 1)
                        .withBoolean("hasCourse", entity.courseTableType == 3)
                        .navigation()
                } else {
                    // This local term id is read again when the user makes a selection, and it
                    // shadows the field.
                    val termId = Commons.getInstance().getTermId()
                    RouterHelper.getInstance().build("/evaluate/ActiveListActivity")
                        .withString("activeId", id)
                        .withString("menuName", name)
                        .withString("termId", termId)
                        .withString("teacherId", mPresenter.userBean?.userId)
                        .withInt("userType", 1)
                        .withBoolean("isAssistantSetting", true)
                        .navigation()
                }
            }
        }).forwardToFragment(
            id, termId,
            mPresenter.userBean?.userId, 1
        )
    }

    override fun showMenus(list: List<MenuEntity>?) {
        menus.clear()
        list?.forEach {
            val entity = EvalutionIndexInfoMapper.copy(it)
            // Each entry passes through EvalutionIndexInfoMapper.copy and gets 小助手 appended, so a
            // menu named Reading is shown as Reading小助手.
            entity.name = it.name + "小助手"
            menus.add(entity)
        }
        menuAdapter.notify(menus)
    }
}
