/*
 * Turns the menu entries passed in the launching intent into a grid of award categories and, on a
 * tap, asks the presenter for the user's award permission before moving on. handleIntent fills
 * awardBeans from the "childList" extra. initView gives that same list object to
 * HonorManagerAdapter on a grid, and initListener wires the back button and item taps. A tap sends
 * the bean's memberType and name to loadAwardPermission, and the answer returns through
 * navigateByPermission, which picks the next screen by memberType. menuAdapter is lateinit, so
 * initView must run before initListener.
 */
package com.albevik.growthcompass2.honor.ui.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feature.honor.module.constant.AwardListTypes
import com.app.feature.honor.module.manage.presenter.HonorManagerPresenter
import com.app.feature.honor.module.manage.view.HonorManagerView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.HonorManagerAdapter
import com.albevik.growthcompass2.honor.bean.AwardManagerBean
import com.albevik.growthcompass2.honor.bean.AwardPermission

@Route(path = "/honor/HonorManagerActivity")
class HonorManagerActivity : BaseActivity<HonorManagerView, HonorManagerPresenter>(), HonorManagerView {

    /**
     * Shared by reference with menuAdapter, so positions reported by the adapter index straight
     * into this list.
     */
    private val awardBeans: MutableList<AwardManagerBean> = ArrayList()
    private lateinit var menuAdapter: HonorManagerAdapter
    /**
     * Stays null until initData runs; if it is still null, orgId and userId reach the presenter as
     * null.
     */
    private var userBean: UserBean? = null
    var titleStr: String? = null

    fun onNavigationClicked(v: View) {
        onBackPressed()
    }

    /**
     * The position comes from the adapter over awardBeans; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    fun onItemClicked(v: View, position: Int) {
        val bean = awardBeans[position]
        submitAward(bean.memberType, bean.name)
    }

    private fun getAwardList(): MutableList<AwardManagerBean> {
        return awardBeans
    }

    private fun submitAward(memberType: Int, name: String?) {
        mPresenter.loadAwardPermission(userBean?.orgId, userBean?.userId, memberType, name)
    }

    /**
     * Called back with the presenter's result. A null permission ends here without any navigation,
     * and a memberType other than 1 to 4 also navigates nowhere.
     */
    override fun navigateByPermission(awardPermission: AwardPermission?, memberType: Int, title: String?) {
        if(awardPermission==null){
            return
        }
        when(memberType){
            // Types 1 and 2 get the whole AwardPermission parcel, so the person screen can build
            // its own menu from every flag.
            1,2->{
                ARouter.getInstance()
                        .build("/honor/HonorPersonActivity")
                        .withString("title",title)
                        .withInt("memberType",memberType)
                        .withParcelable("awardPermission",awardPermission)
                        .navigation()
            }
            // Types 3 and 4 skip the person screen and open the list directly in query mode,
            // passing only createPermission.
            3,4->{
                ARouter.getInstance()
                        .build("/honor/HonorListActivity")
                        .withString("title",title)
                        .withInt("memberType",memberType)
                        .withInt("createPermission",awardPermission.createPermission)
                        .withInt("listType", AwardListTypes.queryListType())
                        .navigation()
            }
        }
    }


    override fun processClick(v: View?) {

    }

    override fun getLayoutId(): Int = R.layout.activity_honor_manager

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            titleStr=it.getStringExtra("title")
            // A missing extra leaves awardBeans empty, and the grid then shows no items.
            val awards: MutableList<MenuEntity>? = it.getParcelableArrayListExtra("childList")
            if (awards != null) {
                for (award in awards){
                    val bean=AwardManagerBean()
                    bean.logoPath=award.logo
                    bean.name=award.name
                    // An entry whose code matches none of the four keeps only the copied logoPath
                    // and name. Its memberType and logo stay at whatever AwardManagerBean starts
                    // with.
                    if(award.codeOREId=="StudentHornor"){
                        bean.memberType=1
                        bean.logo=R.drawable.icon_studenthonor
                        // Only the student entry keeps a non-empty incoming name; the other three
                        // branches always overwrite it with a fixed label.
                        if(bean.name.isNullOrEmpty()){
                            bean.name="学生获奖"
                        }
                    }else if(award.codeOREId=="ClassHornor"){
                        bean.memberType=3
                        bean.logo=R.drawable.icon_classhonor
                        bean.name="班级获奖"
                    }else if(award.codeOREId=="TeacherHornor"){
                        bean.memberType=2
                        bean.logo=R.drawable.icon_teacherindividualaward
                        bean.name="教师获奖"
                    }else if(award.codeOREId=="TeamHornor"){
                        bean.memberType=4
                        bean.logo=R.drawable.icon_teamaward
                        bean.name="团队获奖"
                    }
                    getAwardList().add(bean)
                }
            }
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
    }

    override fun initListener() {
        mToolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        menuAdapter.setOnItemClickListener { view, position ->
            onItemClicked(view, position)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to a fixed title when the intent carried none.
        title=titleStr?:"荣誉管理"
        mToolbar.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // Four columns, so for example six categories fill one full row and half of a second.
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.layoutManager = gridLayoutManager
        menuAdapter = HonorManagerAdapter(getAwardList())
        recyclerView.adapter = menuAdapter

    }
}
