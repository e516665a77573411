/*
 * Shows the signed-in user's name and avatar with a contribution summary, and lets the user open a
 * profile editor from the header. In initData, the user is read from the Commons singleton, and
 * the presenter is asked for contribution figures for that user, school and current week. The
 * presenter replies through showContribution, which fills the two ring progress bars and the text
 * below them. Tapping the header opens UserInfoActivity for a result. When it returns with
 * RESULT_OK, onActivityResult writes the new photo and name into the same cached userEntity and
 * refreshes the header.
 */
package com.albevik.growthcompass4.setting.ui.contribution

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.contribution.ContributionPresenter
import app.contribution.ContributionView
import app.util.PortraitLoader
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.base.widget.RoundProgressBar
import com.albevik.growthcompass4.setting.R
import com.albevik.growthcompass4.setting.bean.ContributionBean
import router.RouterHelper
import java.text.DecimalFormat

/**
 * Describe:我的贡献
 */
@Route(path = "/setting/ContributionFragment")
class ContributionFragment : BaseFragment<ContributionView, ContributionPresenter, ViewDataBinding>(), ContributionView {

    private lateinit var teacherView: View
    private lateinit var userInfoView: View
    private lateinit var headImage: CircleImageView
    private lateinit var teacherNameText: TextView
    private lateinit var devoteProgress: RoundProgressBar
    private lateinit var goalView: View
    private lateinit var stateText: TextView
    private lateinit var goalProgress: RoundProgressBar
    private lateinit var contentText: TextView

    /**
     * Taken from Commons in initData. onActivityResult then changes this object in place, so
     * anyone else holding the same reference sees the new name and photo.
     */
    private var userEntity: UserEntity? = null

    /**
     * Uses views that initView assigns to lateinit fields, so initView must run first or the first
     * access throws UninitializedPropertyAccessException.
     */
    override fun initData() {
        userEntity = Commons.getInstance().userEntity

        teacherNameText.text = userEntity?.name

        PortraitLoader.loadTeacherAvatarForFragment(
            this,
            userEntity?.map,
            headImage,
            userEntity?.gender ?: 1 // gender 为 null 时默认为 1
        )

        //请求贡献度数据
        val currentWeek = Commons.getInstance().getCurrentWeek()
        // Missing ids are passed on as null, and a missing current week is sent as week 0. The
        // result comes back through showContribution.
        mPresenter.loadContribution(userEntity?.userId, userEntity?.schoolId, currentWeek?.weekNumber
                ?: 0)
    }

    override fun initListener() {
        setOnClick(userInfoView)
    }

    override fun initView() {
        teacherView = findView(R.id.teacherView)
        teacherView.setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        userInfoView = findView(R.id.rl_userinfo)
        headImage = findView(R.id.ivHead)
        teacherNameText = findView(R.id.tvTeacherName)
        devoteProgress = findView(R.id.rpbDevote)
        goalView = findView(R.id.goalView)
        stateText = findView(R.id.tvState)
        goalProgress = findView(R.id.rpbGoal)
        contentText = findView(R.id.tvContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contribution
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The field is named with this because the parameter of the same name shadows it. Results
        // from other requests fall through untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                Log.e("TAG==>", Gson().toJson(userEntity))
                // Only userType 1 is handled. For any other type, the returned extras are ignored
                // and the header is not refreshed.
                when (userEntity?.userType) {
                    1 -> {
                        val photo = data.getStringExtra("photo")
                        val name = data.getStringExtra("name")
                        userEntity?.map = photo
                        userEntity?.name = name
                        teacherNameText.text = name

                        // Falls back to gender 1 when the cached gender is null, the same default
                        // initData uses.
                        PortraitLoader.loadTeacherAvatarForActivity(
                            mActivity,
                            photo,
                            headImage,
                            userEntity?.gender?:1
                        )
                    }
                }

            }
        }
    }

    override fun loadData() {

    }

    @SuppressLint("StringFormatMatches")
    override fun showContribution(bean: ContributionBean?) {
        Log.e("++++>>", Gson().toJson(bean))
        bean?.run {
            // The contribution ring is always drawn full at 100 of 100. Only its centre text,
            // termCount, varies.
            devoteProgress.setCenterText("$termCount")
            devoteProgress.setSubText("贡献度")
            //目前就这么多贡献度
            devoteProgress.setMax(100)
            devoteProgress.setProgress(100)

            // A percentage of exactly -1.0 means there is no goal, so the whole goal block is
            // hidden.
            if (percentage == -1.0) {
                goalView.visibility = View.GONE
            } else {
                //目标内容比例数
                val percent = DecimalFormat("#.##%").format(percentage)
                goalProgress.setCenterText(percent)
                goalProgress.setMax(100)
                goalProgress.setProgress((percentage * 100).toInt())
                goalProgress.setSubText("已完成")
                stateText.text = scheduleText
            }
            // Inserts weekCount into the string resource template. Html.fromHtml then renders any
            // markup that template contains.
            val contributionText = String.format(resources.getString(R.string.contribution_text), weekCount)
            contentText.text = Html.fromHtml(contributionText)
        }
    }

    override fun processClick(v: View) {
        // The navigation passes requestCode so the finished UserInfoActivity delivers its result
        // to onActivityResult here.
        RouterHelper.getInstance().build("/setting/UserInfoActivity").navigation(mActivity, requestCode)
    }

    companion object {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used both when launching UserInfoActivity and when matching its result.
     */
    private val requestCode = 0x00000703
}
