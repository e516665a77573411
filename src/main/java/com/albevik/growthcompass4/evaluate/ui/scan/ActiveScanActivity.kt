/*
 * Shows a four-column grid of scan-evaluation menus and opens the chosen menu's list page. Intent
 * extras are read first. The view then builds the grid and titles the page from a student held in
 * SessionCache. initData asks the presenter for menus, which come back through showMenus. The
 * "studentInfo" session entry is written before navigation when the face flag is set, and removed
 * when the activity is destroyed.
 */
package com.albevik.growthcompass4.evaluate.ui.scan

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import app.scan.ScanActivePresenter
import app.scan.contract.ActiveScanView
import app.util.MenuNavigator
import app.util.SessionCache

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.adapter.HomeMenuAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.growthcompass4.evaluate.R

import kotlinx.android.synthetic.main.activity_active_scan.*

@Route(path = "/evaluate/ActiveScanActivity")
class ActiveScanActivity : BaseActivity<ActiveScanView, ScanActivePresenter, ViewDataBinding>(),
    ActiveScanView {


    // Student passed in the intent; it is used only when a menu is clicked, never for the title.
    private var studentInfo:StudentEntity? = null
    // When true, a menu click publishes studentInfo to SessionCache for the page being opened.
    private var isFace = false
    // Passed to the presenter to pick which menu set to load.
    private var isEvaClass = false
    private var classId: String? = null
    private var gradeId: String? = null
    // Backing list shared with mAdapter; showMenus appends into it.
    private val menus: MutableList<MenuEntity> = ArrayList()
    // Assigned in initView. initListener and showMenus both use it, so they must run after
    // initView or they throw UninitializedPropertyAccessException.
    private lateinit var mAdapter: HomeMenuAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_active_scan
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            isFace = it.getBooleanExtra("isFace",false)
            isEvaClass = it.getBooleanExtra("isEvaClass",false)
            classId = it.getStringExtra("classId")
            gradeId = it.getStringExtra("gradeId")
            studentInfo = it.getParcelableExtra("studentInfo")
        }
    }

    override fun initData() {
        mPresenter.loadScanMenus(isEvaClass)
    }

    override fun processClick(v: View) {

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackClick(it)
        }
        mAdapter.setOnItemClickListener { view, position ->
            onMenuItemClick(view,position)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("扫描评价")
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context,4)
        mAdapter = HomeMenuAdapter(menus)
        recyclerView.adapter = mAdapter
        // This local shadows the field and reads the cache, not the intent. The title therefore
        // follows whatever student SessionCache holds, and with none it stays the text set above.
        val studentInfo: StudentEntity? = SessionCache.getInstance()["studentInfo"] as StudentEntity?
        studentInfo?.let {
            val orgEntityById = Commons.getInstance().getOrgEntityById(studentInfo.classId)
            // Without a matching org entry the title is the student's name alone; otherwise it
            // reads "Name(OrgName)".
            if(orgEntityById == null){
                setTitle(it.name)
            }else{
                setTitle("${it.name}(${orgEntityById.name})")
            }
        }
    }

    private fun onBackClick(view:View){
        onBackPressed()
    }

    private fun onMenuItemClick(view: View, position: Int){
        val menu = mAdapter.getItem(position) as MenuEntity
        // hand the face-recognized student over to the opened page
        if(isFace && studentInfo != null){
            SessionCache.getInstance().put("studentInfo",studentInfo)
        }
        MenuNavigator.openActiveListPage(
            menu,
            mPresenter?.userBean?.userId,
            mPresenter.userBean?.userType ?: 1,
            true
        )
    }

    override fun showMenus(menuList: List<MenuEntity>?) {
        menuList?.let {
            // Appends without clearing, so a second delivery adds to the items already shown; a
            // null list only re-notifies the adapter.
            menus.addAll(it)
        }
        mAdapter.notify(menus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared entry so this student does not carry over to later pages.
        SessionCache.getInstance().remove("studentInfo")
    }
}
