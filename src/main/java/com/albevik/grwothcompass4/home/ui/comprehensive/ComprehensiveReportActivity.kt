/*
 * Shows the top-ranked classes and students for the current term in a composite report. initData
 * reads the term and the organization tree from Commons, copies the tree into orgEntities and asks
 * the presenter for the top list. The presenter answers through showCompositeTop, which resolves
 * class names against that tree and fills in student names and avatars. Of the two image buttons,
 * one routes to the per-class report and the other opens the class selection screen, forwarding
 * the htmlPath taken from the launching intent.
 */
package com.albevik.grwothcompass4.home.ui.comprehensive

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.IBaseActivity
import com.banzhi.lib.widget.view.CircleImageView
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TermEntity
import com.albevik.grwothcompass4.home.R
import com.albevik.grwothcompass4.home.bean.CompositeTopBean

import app.util.CacheManager
import app.util.PortraitLoader
import app.view.CompositeTopView
import home3.CompositeTopPresenter
import router.RouterHelper

@Route(path = "/home/ComprehensiveReportActivity")
class ComprehensiveReportActivity : IBaseActivity<CompositeTopView, CompositeTopPresenter, ViewDataBinding>(),
    CompositeTopView {

    /**
     * Read from the "htmlPath" extra in handleIntent and passed unchanged to the class selection
     * screen.
     */
    var htmlPath: String? = null
    var termEntity: TermEntity? = null
    /**
     * Filled once in initData; findMemberName searches this tree to turn class member ids into
     * names.
     */
    val orgEntities: MutableList<OrgEntity> = mutableListOf()

    override fun showCompositeTop(list: List<CompositeTopBean>?) {
        // Avatar slots for type-2 entries, indexed by their position among those entries.
        val headViews = arrayOf<CircleImageView>(
            findViewById(R.id.ivHeadStudentTopOne),
            findViewById(R.id.ivHeadstudentTopTwo),
            findViewById(R.id.ivHeadStudentTopThree)
        )
        // Slots 0–2 take class names from type-1 entries and slots 3–5 take student names from
        // type-2 entries, so the second student (index 1) writes slot 4.
        val textViews = arrayOf<TextView>(
            findViewById(R.id.tvClassTopOne),
            findViewById(R.id.tvClassTopTwo),
            findViewById(R.id.tvClassTopThree),
            findViewById(R.id.tvStudentOne),
            findViewById(R.id.tvStudentTwo),
            findViewById(R.id.tvStudentThree)
        )
        // Class entries carry only a memberId, so the shown name comes from the org tree and is
        // empty when no node matches.
        val List_ClassTops = list?.filter { it.type == 1 }
        List_ClassTops?.forEachIndexed { index, compositeTopBean ->
            textViews[index].text = findMemberName(compositeTopBean.memberId, orgEntities)
        }
        list?.filter { it.type == 2 }
            ?.forEachIndexed { index, compositeTopBean ->
                textViews[3 + index].text = compositeTopBean.memberName
                when (compositeTopBean.type) {
                    2 -> {
                        // The avatar goes into slot index % 3, so student index 0 lands in the
                        // first head view.
                        PortraitLoader.loadStudentAvatarForActivity(this, compositeTopBean.photo,headViews[index%3],1)
                    }
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_comprehensive_report

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        // setOnClick registers both image buttons so their taps reach processClick.
        setOnClick(findViewById<ImageView>(R.id.ivClass))
        setOnClick(findViewById<ImageView>(R.id.ivStudent))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar comes from this activity's own layout and is kept in mToolbar so
        // initListener can attach the back handler to it.
        val mToolbar = findView<Toolbar>(R.id.toolbar)
        this.mToolbar = mToolbar
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        setSupportActionBar(this.mToolbar)
        setTitle("综合报告")
        this.mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        htmlPath = intent?.getStringExtra("htmlPath")
    }

    override fun initData() {
        // When the term or its type is null, termType falls back to 1, while a null id and year
        // are passed on as null.
        termEntity = Commons.getInstance().getTermEntity()
        val orgs = Commons.getInstance().getOrgEntities()
        Log.e("TAG", Gson().toJson(orgs))
        orgEntities.addAll(orgs)
        mPresenter.loadTopList(
            termEntity?.getId(),
            termEntity?.getTermYear(),
            termEntity?.getTermType()?:1
        )
    }

    fun onNavigationClick(view: View?) {
        onBackPressed()
    }

    override fun processClick(v: View) {
        // Each branch looks the button up again by id and compares it with the tapped view.
        when (v) {
            findViewById<ImageView>(R.id.ivClass) -> {
                RouterHelper.getInstance().build("/home/CompositeReportByClassActivity").navigation()
            }
            findViewById<ImageView>(R.id.ivStudent) -> {
                val intent = Intent(
                    this,
                    CompositeReportClassSelectActivity::class.java
                )
                intent.putExtra("htmlPath", this.htmlPath)
                startActivity(intent)
            }
            else -> {}
        }
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    // Searches the organization tree recursively for the member's name.
    private fun findMemberName(memberId: String?, orgEntityList: List<OrgEntity>?): String {
        // Depth-first search: each node is checked, then its children are searched before moving
        // to the next sibling.
        orgEntityList?.let {
            for (o in it) {
                if (o.getId() == memberId)
                    return o.getName()
                else o.__setDaoSession(CacheManager.getInstance().getDaoSession())
                o.getChidOrgList()?.let { list ->
                    if (list.size > 0) {
                        val name = findMemberName(memberId, list)
                        // An empty result from a subtree means no match there, so the search goes
                        // on with the remaining siblings.
                        if (!TextUtils.isEmpty(name)) return name
                    }
                }
            }
        }
        return ""
    }
}
