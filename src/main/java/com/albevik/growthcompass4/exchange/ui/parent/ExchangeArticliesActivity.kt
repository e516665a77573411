/*
 * Hosts the articles fragment in the mode chosen by a first argument of true, with a balance
 * header for one student above it. The score from the launching bundle seeds the fragment. On
 * every onResume that score is replaced by the "studentScore" string from the "exchangeScore"
 * preferences and pushed into the fragment; ExchangeActivity writes that string before launching
 * and after each quota change. Tapping the balance opens this student's balance history.
 */
package com.albevik.growthcompass4.exchange.ui.parent

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.exchange.R
import kotlinx.android.synthetic.main.activity_exchange_can_records.*

/**
 * 班级积分兑换-物品
 */
class ExchangeArticliesActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    var titleStr: String? = null
    // Starts at the bundle value, which is 0.0 when missing, and is overwritten by refreshBalance
    // on every resume.
    var score = 0.toDouble()
    var studentId: String? = null
    var classId: String? = null
    var className: String? = null
    var studentName: String? = null
    var isFast = false
    var articlesFragment: ExchangeArticliesFragment?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_can_records
    }

    override fun initData() {
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        // With no extras, every field keeps its default. The bundle built by ExchangeActivity
        // carries no titleStr or isFast, so those stay null and false.
        val extras = intent?.extras
        extras?.let {
            score = it.getDouble("score")
            titleStr = it.getString("titleStr")
            studentId = it.getString("studentId")
            studentName = it.getString("studentName")
            classId = it.getString("classId")
            className = it.getString("className")
            isFast = it.getBoolean("isFast",false)
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        // Built from the extras, so handleIntent must have run first. Keeping the reference lets
        // refreshBalance reach this same fragment.
        articlesFragment = ExchangeArticliesFragment.newInstance(
            true, score, studentId, studentName, classId, className, isFast
        )
        smartFragmentReplace(R.id.container, articlesFragment!!)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        tvBalance?.let { setOnClick(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // An empty or absent titleStr gives the fixed title; otherwise the student's name becomes
        // the title.
        title = if (TextUtils.isEmpty(titleStr)) "我能兑换的" else studentName
        tvStudentName?.text = studentName
        tvClassName?.text = className

    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return from another screen, so a trade made in
        // between shows up.
        refreshBalance()
    }

    /**
     * 从 SharedPreferences 读取最新剩余分数，刷新顶部余额 并通知物品 Fragment 更新
     */
    fun refreshBalance() {
        // A missing key yields "0", which parses to 0.0. ExchangeActivity stores the balance with
        // Double.toString, for example "30.0", which parses back to 30.0.
        val scoreStr = SPUtils.getInstance("exchangeScore").getString("studentScore", "0")
        score = scoreStr.toDouble()
        Log.e("TAG=========>", "物品页剩余分数: $score")
        tvBalance?.text = score.toString()
        articlesFragment?.setScore(scoreStr.toDouble())
    }

    override fun processClick(v: View) {
        // Every click on a registered view arrives here, and only tvBalance is registered, so no
        // view check is made.
        ARouter.getInstance().build("/exchange/ExchangeBlanceRecordActivity")
            .withString("studentId", studentId)
            .navigation()
    }

}
