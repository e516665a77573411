/*
 * Shows the schools of one area, lets the user filter and pick one, and on confirm saves that
 * school's server and display settings and returns them to the calling screen. handleIntent reads
 * the area code and name, initData asks the presenter for that area's entries, and showAreaList
 * keeps every entry in schoolList while showing only those of type 1. Each search builds a fresh
 * list for the adapter from schoolList, so searching leaves schoolList unchanged. The menu action
 * calls confirmSchool, which works from the adapter's selected item.
 */
package com.albevik.base.ui.area

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.view.AreaListView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.R
import com.albevik.base.adapter.AreaSchoolAdapter
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.AreaBean
import com.albevik.base.widget.DiyDecoration
import com.albevik.base.widget.SearchView

import app.ui.presenter.SubAreaPresenter

import app.network.RetrofitClient

import app.util.CacheManager2
import app.util.ThemeManager

import pinyin.PinyinUtils

@Route(path = "/base/AreaSchoolActivity")
class AreaSchoolActivity : BaseActivity<AreaListView, SubAreaPresenter, ViewDataBinding>(),
    AreaListView {
    /**
     * Read from the launching intent by handleIntent; areaCode goes to loadAreasByCode and
     * areaName becomes the title.
     */
    var areaCode: String? = null
    var areaName: String? = null

    /**
     * All entries received for the area, of every type; searches read it but never change it.
     */
    var schoolList: MutableList<AreaBean> = mutableListOf()
    lateinit var schoolAdapter: AreaSchoolAdapter
    override fun processClick(v: View) {}

    override fun getLayoutId(): Int = R.layout.activity_area_school

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            areaCode = intent.getStringExtra("areaCode")
            areaName = intent.getStringExtra("areaName")
        }
    }

    override fun initData() {
        mPresenter.loadAreasByCode(areaCode)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // A tap only marks the row as selected; nothing is saved or returned until the confirm
        // menu action runs.
        schoolAdapter.setOnItemClickListener { _, postion ->
            schoolAdapter.setSelectedPosition(postion)
        }
        findViewById<SearchView>(R.id.searchView).setOnSearchClickListener {
            // An empty query brings back the default view of type 1 entries only, the same set
            // showAreaList first shows.
            if (TextUtils.isEmpty(it)) {
                var list: MutableList<AreaBean> = mutableListOf()
                for (item in schoolList) if (item.type == 1) list.add(item)
                schoolAdapter.notify(list)
            } else {
                var list: MutableList<AreaBean> = mutableListOf()
                schoolList.forEach { bean ->
                    // The test keyword lists the test schools (type 2)
                    if (it.equals("acmetest", true)) {
                        if (bean.type == 2) list.add(bean)
                    } else {
                        // A query other than the test keyword has three ways to match: it is part
                        // of the name, it is part of getChineseToPinyin of the name (skipped when
                        // that is null), or it equals getPlainPinyin of the name. No type check
                        // applies here, so matches may include type 2 entries.
                        val chineseToPinyin =
                            PinyinUtils.getChineseToPinyin(bean.name)
                        if (bean.name.contains(it) || (chineseToPinyin != null && chineseToPinyin.contains(
                                it
                            )) || PinyinUtils.getPlainPinyin(bean.name) == it
                        ) list.add(bean)
                    }
                }
                schoolAdapter.notify(list)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(areaName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(context, 1, R.color.bg_main))
        }
        schoolAdapter = AreaSchoolAdapter(schoolList)
        recyclerView.adapter = schoolAdapter
    }

    override fun showAreaList(list: List<AreaBean>?) {
        val subList: MutableList<AreaBean> = mutableListOf()
        if (list != null) {
            for (item in list) {
                // Type 1 entries go to the shown list, while every entry is kept in schoolList for
                // searching; a second call appends to what is stored.
                if (item.type == 1) subList.add(item)
                schoolList.add(item)
            }
        }
        schoolAdapter.notify(subList)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sure, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each menu item leads to confirmSchool, because the item id is not checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        confirmSchool()
        return super.onOptionsItemSelected(item)
    }

    // Stores the chosen school's server and display settings and returns them to the caller
    fun confirmSchool() {
        val item = schoolAdapter.getSelectedItem()
        // With no row selected, the user is asked to choose a school, and nothing is saved or
        // returned.
        if (item==null) {
            ToastUtils.showShort("请选择学校!")
            return
        }
        val apiAddress = item.apiAddress
        // The client switches to the school's API address at once, so later requests use it; the
        // same address is also stored under the BaseUrl key.
        RetrofitClient.ServiceHolder.getInstance().updateBaseUrl(apiAddress)
        val baseUrlPrefs = SPUtils.getInstance("BaseUrl")
        baseUrlPrefs.put("BaseUrl", item.apiAddress)
        baseUrlPrefs.put("faceApi", item.faceApi)
        baseUrlPrefs.put("helpCenter", item.webPath)
        // Name, landing page and logo type are kept in the school_name preferences; the result
        // intent carries these same values plus logoPath.
        val schoolPrefs = SPUtils.getInstance("school_name")
        schoolPrefs.put("school_name", item.name)
        schoolPrefs.put("school_bg", item.landingPage)
        schoolPrefs.put("school_mode", item.logoType)
        intent.putExtra("schoolName", item.name)
        intent.putExtra("schoolBg", item.landingPage)
        intent.putExtra("schoolLogo", item.logoPath)
        intent.putExtra("schoolMode", item.logoType)
        setResult(Activity.RESULT_OK, intent)
        // The cache reset and theme change run after the activity is told to finish.
        onBackPressed()
        CacheManager2.getInstance().resetModel()
        ThemeManager.getInstance().setThemeColor(item.themeColor)
    }

}
