/*
 * Lets the user walk down a tree of areas and passes the school picked for a leaf area back to the
 * screen that started it. The presenter's loadAreas result arrives in showAreaSearchResult, which
 * fills areaList and pushes it as the bottom of navStack. Each tap on an area with children pushes
 * that child list, and toolbar back pops one level. A tap on a leaf area opens AreaSchoolActivity,
 * and its RESULT_OK reply is copied into this activity's own result before it closes; initListener
 * needs areaAdapter already set by initView.
 */
package com.albevik.base.ui.area

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.view.AreaSearchView

import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.R
import com.albevik.base.adapter.AreaAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.AreaBean
import com.albevik.base.widget.DiyDecoration

import app.ui.presenter.AreaPresenter

import router.RouterHelper

import java.util.Stack

@Route(path = "/base/AreaActivity")
class AreaActivity : BaseActivity<AreaSearchView, AreaPresenter, ViewDataBinding>(),AreaSearchView {

    /**
     * Tags the AreaSchoolActivity launch so onActivityResult can tell its reply apart.
     */
    val schoolRequestCode = 788
    var areaList :MutableList<AreaBean> = mutableListOf()
    /**
     * Holds one list per level shown, with the top-level list at the bottom; after one drill-down
     * the size is 2, so back pops to the top level, and at size 1 back leaves the activity.
     */
    var navStack = Stack<MutableList<AreaBean>>()
    lateinit var areaAdapter: AreaAdapter

    override fun processClick(v: View) {

    }

    override fun getLayoutId(): Int = R.layout.activity_area

    override fun initData() {
        mPresenter.loadAreas()
    }

    override fun initListener() {
        // Back steps up one area level until the top level is reached
        mToolbar?.setNavigationOnClickListener {
            if (navStack.size > 1) {
                navStack.pop()
                // The parent level also becomes areaList again, so areaList keeps matching the
                // level on screen.
                var areaList =navStack.peek()
                this.areaList=areaList
                areaAdapter.notify(this.areaList)
            }
            else onBackPressed()
        }
        areaAdapter.setOnItemClickListener { view, postion ->
            val bean = areaAdapter.getItem(postion) as AreaBean
            val childList = bean.childList
            // A null or empty childList marks a leaf area, which opens its school list instead of
            // a deeper level; the reply comes back under schoolRequestCode.
            if (childList==null||childList.isEmpty()){
                RouterHelper.getInstance().build("/base/AreaSchoolActivity")
                    .withString("areaCode",bean.id)
                    .withString("areaName",bean.name)
                    .navigation(this@AreaActivity,schoolRequestCode)
            }else{
                areaList =childList
                navStack.push(childList)
                areaAdapter.notify(areaList)
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("选择区域")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager =LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context,1, R.color.bg_main))
        }
        // The adapter starts on the still-empty areaList, and content arrives later through
        // notify.
        areaAdapter = AreaAdapter(areaList)
        recyclerView.adapter=areaAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chosen name, background and mode go onto this activity's launching intent so they
        // pass on to its own caller; the activity closes even when no data came back, and then
        // sets no result.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==schoolRequestCode){
                if (data!=null){
                    val schoolName = data.getStringExtra("schoolName")
                    val schoolBg = data.getStringExtra("schoolBg")
                    val schoolMode = data.getIntExtra("schoolMode", 1)
                    intent.putExtra("schoolName",schoolName)
                    intent.putExtra("schoolBg",schoolBg)
                    intent.putExtra("schoolMode",schoolMode)
                    setResult(Activity.RESULT_OK,intent)
                }
                onBackPressed()
            }
        }
    }

    override fun showAreaSearchResult(list: List<AreaBean>?) {
        // A null list adds nothing, but areaList is still pushed so the back logic finds one
        // entry; items are appended to what areaList already holds.
        if (list != null) {
            for (item in list) {
                areaList.add(item)
            }
        }
        navStack.push(areaList)
        areaAdapter.notify(areaList)
    }
}
