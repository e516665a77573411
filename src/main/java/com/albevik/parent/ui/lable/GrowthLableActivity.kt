/*
 * Lists the growth labels of one system for a student and term. handleIntent copies the ids and
 * texts from the intent, initView builds the title, description and adapter from them, and
 * initData asks the presenter to load labels. The presenter answers through showGrowthLabels,
 * which refills the list handed to the adapter. initView reads systemName and systemContent, so it
 * relies on handleIntent having already run.
 */
package com.albevik.parent.ui.lable

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.GrowthLableBean
import com.albevik.parent.R
import com.albevik.parent.adapter.GrowthLableAdapter
import growthlabel.GrowthLabelView
import app.growthlabel.GrowthLabelPresenter

@Route(path = "/parent/GrowthLableActivity")
class GrowthLableActivity:BaseActivity<GrowthLabelView, GrowthLabelPresenter, ViewDataBinding>(),GrowthLabelView {

    private var studentId: String? = null
    private var termId: String? = null
    private var systemId: String? = null
     var systemName: String? = null
    private var systemContent: String? = null
    private lateinit var mAdapter: GrowthLableAdapter
    /**
     * The same list object is given to the adapter at creation and to notify, and it is only
     * changed in place.
     */
    private var lableList:MutableList<GrowthLableBean> =mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_growth_lable
    }


    /**
     * A null intent or a missing extra leaves that field null, and nulls go to the presenter
     * unchanged.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            studentId=getStringExtra("studentId")
            termId=getStringExtra("termId")
            systemId=getStringExtra("systemId")
            systemName=getStringExtra("systemName")
            systemContent=getStringExtra("systemContent")
        }
    }

    override fun initData() {
        mPresenter.loadGrowthLabels(studentId,termId,systemId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title=systemName

        val recyclerView =findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager=LinearLayoutManager(this)
        mAdapter= GrowthLableAdapter(lableList)
        recyclerView.adapter=mAdapter

        findViewById<TextView>(R.id.tvContent).text=systemContent
        // Hidden when systemContent is null or empty.
        if (TextUtils.isEmpty(systemContent)){
            findViewById<TextView>(R.id.tvContent).visibility= View.GONE
        }

    }

    override fun processClick(v: View) {

    }

    override fun showGrowthLabels(list: List<GrowthLableBean>?) {
        // Results replace the previous contents, and a null list leaves it empty.
        lableList.clear()
        list?.let {
            lableList.addAll(it)
        }
        mAdapter.notify(lableList)
    }

}
