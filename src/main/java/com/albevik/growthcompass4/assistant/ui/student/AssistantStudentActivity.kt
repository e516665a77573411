/*
 * Shows the assistant entries available to the current user in a four-column grid and opens the
 * matching module when one is tapped. The presenter's loadActiveAssistants call comes back through
 * showActiveAssistants, which refills the list shared with the adapter. A tap writes a filter
 * value and a course id into SessionCache and sets the ActiveEntityCache owner key before
 * MenuNavigator opens the menu. Leaving by back removes both SessionCache keys. The lateinit
 * adapter is created in initView, so initView must run before initListener or
 * showActiveAssistants.
 */
package com.albevik.growthcompass4.assistant.ui.student

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.MenuEntity
import com.albevik.growthcompass4.assistant.R
import com.albevik.growthcompass4.assistant.adapter.AssistantStudentAdapter
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean
import app.assistant.AssistantView
import app.assistant2.AssistantPresenter
import app.util.ActiveEntityCache
import app.util.MenuNavigator
import app.util.SessionCache

@Route(path = "/assistant/AssistantStudentActivity")
class AssistantStudentActivity : BaseActivity<AssistantView, AssistantPresenter, ViewDataBinding>(), AssistantView {

    private lateinit var studentAdapter: AssistantStudentAdapter

    private var title: String? = null
    /**
     * This same list instance is handed to the adapter; showActiveAssistants edits it in place and
     * then notifies the adapter.
     */
    private var students = mutableListOf<AssistantActiveBean>()


    override fun getLayoutId(): Int {
        return R.layout.activity_assistant_student
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            title = intent.getStringExtra("title")
        }
    }

    public override fun initData() {
        mPresenter.loadActiveAssistants()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        studentAdapter.setOnItemClickListener { view, position ->
            val bean = studentAdapter.getItem(position) as AssistantActiveBean
            // The stored filter depends on the module code: HomeWork stores the course id kcId,
            // ScoreManager and CurriculaVariable store glid, and every other code stores zhdId.
            if (bean.gdhdbm == "HomeWork") {
                SessionCache.getInstance().put("assistant_filter", bean.kcId)
            } else if (bean.gdhdbm == "ScoreManager" || bean.gdhdbm == "CurriculaVariable") {
                SessionCache.getInstance().put("assistant_filter", bean.glid)
            } else {
                SessionCache.getInstance().put("assistant_filter", bean.zhdId)
            }
            SessionCache.getInstance().put("assistant_course", bean.kcId)
            ActiveEntityCache.getInstance().ownerKey = bean.teacherId
            MenuNavigator.navigateMenu(this@AssistantStudentActivity, toMenuEntity(bean), bean.teacherId, 1)
        }
    }

    override fun processClick(v: View) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // A null or empty title extra falls back to 小助手.
        setTitle(if (TextUtils.isEmpty(title)) "小助手" else title)

        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val gridLayoutManager: LinearLayoutManager =
            GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = gridLayoutManager

        studentAdapter = AssistantStudentAdapter(students)
        recyclerView.adapter = studentAdapter
    }


    override fun showActiveAssistants(list: List<AssistantActiveBean>?) {
        students.clear()
        list?.forEach {
            // ScoreManager entries are dropped here, so they never reach the grid; a null list
            // leaves the grid empty.
            if (it.gdhdbm != "ScoreManager") {
                students.add(it)
            }
        }
        studentAdapter.notify(students)
    }

    private fun toMenuEntity(bean: AssistantActiveBean?): MenuEntity {
        val item = MenuEntity()
        bean?.let {
            // The three built-in codes become module type 1 and keep the code as codeOREId; any
            // other entry becomes type 2 and is identified by its glid. A null bean yields an
            // unfilled MenuEntity.
            if (it.gdhdbm == "HomeWork" || it.gdhdbm == "CurriculaVariable" || it.gdhdbm == "ScoreManager") {
                item.codeOREId = it.gdhdbm
                item.moduleType = 1
            } else {
                item.codeOREId = it.glid
                item.moduleType = 2
            }
            item.name = it.name
            item.assistant = true
        }
        return item
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The session keys are cleared only on this back path, which the toolbar arrow also uses.
        SessionCache.getInstance().remove("assistant_filter")
        SessionCache.getInstance().remove("assistant_course")

    }
}
