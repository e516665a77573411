/*
 * Runs the parent's elective sign-up screen. The rule and sign-up window come from the launching
 * intent, or from the presenter when the intent carries no rule. Once a rule exists,
 * setupFragments builds a sign-up fragment and a signed-list fragment that share one container,
 * and the radio group switches between them. Both fragments' refresh callbacks lead to
 * queryStudentSignUp, whose presenter result arrives in showSignedElectives and feeds both
 * fragments. A countdown dialog, built unless the window has ended, re-enables sign-up and
 * refreshes the tip when it finishes.
 */
package com.albevik.growthcompass4.elective.ui.parent

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveSignedBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.elective.R
import com.albevik.growthcompass4.elective.bean.ElectiveRule
import com.albevik.growthcompass4.elective.bean.SignUpDaTeSetInfo
import com.albevik.growthcompass4.elective.widget.CutDownDialog
import elective.ElectiveSignedView
import elective.presenter.ElectiveRulePresenter2

/**
 * @Description 家长报名
 */
@Route(path = "/elective/ElectiveSignUpActivity")
class ElectiveSignUpActivity : BaseActivity<ElectiveSignedView, ElectiveRulePresenter2, ViewDataBinding>(), ElectiveSignedView {

    //title
    private var title: String? = null
    /**
     * Null until it is read from the intent or delivered by showSignRule. isSet 1 shows the rule
     * tip, and isSet 2 is treated as having no selectable courses.
     */
    var rule: ElectiveRule? = null
    /**
     * Source of the date range, isEnd, secondSpan and inTime(). It is replaced by rule.signUpInfo
     * when the rule is loaded through the presenter.
     */
    var signUpInfo: SignUpDaTeSetInfo? = null
    var userBean: UserBean? = null
    var termEntity: TermEntity? = null
    /**
     * Both fragments are created only in setupFragments, so until a rule exists the radio
     * listener's let blocks do nothing.
     */
    private var signUpFragment: ElectiveSignUpFragment? = null
    private var signUpListFragment: ElectiveSignUpListFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_elective_sign_up

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            val bundle = it.extras
            if (bundle != null) {
                title = bundle.getString("title")
                rule = bundle.getParcelable("rule")
                signUpInfo = bundle.getParcelable("signUpInfo")
            }
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        termEntity = Commons.getInstance().termEntity
        // Without an intent rule, the fragments and the countdown wait for showSignRule.
        if (rule == null) {
            loadOrgElectives()
        } else {
            // 规则已有，直接初始化fragment
            updateRuleTip()
            setupFragments()
            showCutDownIfNeeded()
        }
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbtn_signing) {
                // 报名 - 显示规则提示
                if (rule?.isSet == 1) {
                    findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                }
                signUpFragment?.let {
                    smartFragmentReplace(R.id.container_elective_parent, it)
                    // The refresh runs only if the fragment manager already holds a fragment
                    // tagged with this fragment's simple class name.
                    if (isFragmentAdded(signUpFragment)) {
                        signUpFragment?.requestSignInfo()
                    }
                }
            } else if (checkedId == R.id.rbtn_signed) {
                // 已报 - 隐藏规则提示，刷新结果列表
                findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                signUpListFragment?.let {
                    smartFragmentReplace(R.id.container_elective_parent, it)
                    if (isFragmentAdded(signUpListFragment)) {
                        signUpListFragment?.reloadData()
                    }
                }
            }
        }
        setOnClick(findViewById<TextView>(R.id.tv_tip))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(title)
        findViewById<TextView>(R.id.tv_tip).isSelected = true
    }

    // ========== 核心逻辑 ==========

    private fun loadOrgElectives() {
        mPresenter.loadElectiveRule(
            userBean?.orgId,
            userBean?.schoolCode,
            Commons.getInstance().getOrgEntityById(userBean?.classId)?.parentId
        )
    }

    private fun setupFragments() {
        if (rule == null) return
        var begin: String? = signUpInfo?.beginDate
        var end: String? = signUpInfo?.endDate
        // Both isSet 2 and isEnd 1 blank the dates passed to the fragments. For example, isSet 1
        // with isEnd 1 gives begin = end = null and the toast saying selection has ended.
        val isFixed = rule?.isSet == 2
        if (isFixed) {
            begin = null
            end = null
            ToastUtils.showShort("目前没有可选课程!")
        } else {
            if (signUpInfo?.isEnd == 1) {
                ToastUtils.showShort("选课已结束!")
                begin = null
                end = null
            }
        }
        // A null secondSpan becomes 0.0, so a missing, zero or negative span counts as out of
        // time. A span of 120.0 does not.
        val isOutOfTime = (signUpInfo?.secondSpan ?: 0.0) <= 0.0

        signUpFragment = ElectiveSignUpFragment.newInstance(
            begin, end, signUpInfo, rule?.total ?: 0, rule, isOutOfTime
        )
        signUpFragment?.setOnRefreshFinished {
            queryStudentSignUp()
        }
        signUpListFragment = ElectiveSignUpListFragment.newInstance(begin, end)
        signUpListFragment?.setOnRefreshCallback { queryStudentSignUp() }
        // Removing an elective in the signed list also reverts that elective in the sign-up
        // fragment.
        signUpListFragment?.setOnElectiveRemoved { electiveBean ->
            signUpFragment?.undoSignUp(electiveBean)
        }
        // 先添加已报列表，再显示报名页
        smartFragmentReplace(R.id.container_elective_parent, signUpListFragment!!)
        // The list fragment is placed first and the sign-up fragment second, so the sign-up
        // fragment is the one left in the shared container. Both were assigned just above.
        smartFragmentReplace(R.id.container_elective_parent, signUpFragment!!)

        // 查询已报列表
        queryStudentSignUp()
    }

    private fun queryStudentSignUp() {
        // Resolves a user from userBean.JZGLXX with argument 2, and uses that user's studentCode,
        // userId and classId in the query. termType falls back to 1 when no term is held.
        Commons.getInstance().getUserEntity(userBean?.JZGLXX, 2) { studentUser ->
            mPresenter.loadRuleAndElectives(
                userBean?.orgId,
                userBean?.schoolCode,
                termEntity?.termYear,
                studentUser.studentCode,
                studentUser.userId,
                studentUser.classId,
                termEntity?.id,
                termEntity?.termType ?: 1
            )
        }
    }

    private fun updateRuleTip() {
        if (rule?.isSet == 1) {
            val tip = StringBuilder()
            // Compares against false, so a null signUpInfo skips the period and date lines instead
            // of adding them.
            if (signUpInfo?.inTime() == false) {
                tip.append("${signUpInfo?.periodName};")
                tip.append("报名开始时间${signUpInfo?.beginDate};")
                tip.append("报名截止时间${signUpInfo?.endDate};")
            }
            // Example: total 3 with limits [A:2, B:0] produces "报名规则：总计:3个;A:2个;B:不限。".
            tip.append("报名规则：总计:${rule?.total ?: 0}个;")
            val limits = rule?.categoryLimitList
            limits?.let {
                for (i in it.indices) {
                    val limit = it[i]
                    tip.append("${limit.categoryName}:")
                    if (limit.categoryLimit > 0) {
                        tip.append("${limit.categoryLimit}个")
                    } else {
                        tip.append("不限")
                    }
                    // Only the last category ends with a full stop; the others end with a
                    // semicolon.
                    if (i == it.size - 1) {
                        tip.append("。")
                    } else {
                        tip.append(";")
                    }
                }
            }
            findViewById<TextView>(R.id.tv_tip).text = tip.toString()
            findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        } else {
            // Any isSet other than 1, including a null rule, hides the tip.
            findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        }
    }

    // ========== 倒计时弹窗 ==========

    private var cutDownDialog: CutDownDialog? = null

    private fun showCutDownIfNeeded() {
        // No dialog is built once the window has ended, and a dialog already showing is not
        // replaced.
        if (signUpInfo?.isEnd == 1) return
        if (cutDownDialog?.isShowing == true) return
        cutDownDialog = CutDownDialog(this, signUpInfo).apply {
            setOnFinishListener {
                // 倒计时结束后启用报名
                signUpFragment?.setSignUpEnabled(true)
                signUpFragment?.requestSignInfo()
                updateRuleTip()
            }
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown dialog's timer when the activity is destroyed.
        cutDownDialog?.cancelTimer()
    }

    /**
     * Reopens the existing countdown dialog. If no dialog was ever built, for example because the
     * window had ended, the click does nothing.
     */
    override fun processClick(v: View) {
        if (cutDownDialog != null) {
            cutDownDialog?.show()
        }
    }

    // ========== presenter回调 ==========

    override fun showSignRule(rule: ElectiveRule?) {
        // A null rule hides the tip and builds no fragments. The countdown can still be created,
        // because a null signUpInfo does not match isEnd 1.
        this.rule = rule
        this.signUpInfo = rule?.signUpInfo
        updateRuleTip()
        setupFragments()
        showCutDownIfNeeded()
    }

    override fun showSignedElectives(gradeElectives: List<ElectiveBean>?, list: List<ElectiveSignedBean>?) {
        // 1. 首先把gradeElectives传递给报名Fragment
        signUpFragment?.onElectivesLoaded(gradeElectives, list)
        // 2. 合并年级选课数据，把activityId==elective.id的补充进去，供已报课列表使用
        val mergedElectives = mergeSignedElectives(gradeElectives, list)
        // The signed list receives only the grade electives that match a signed record, carrying
        // that record's status fields.
        signUpListFragment?.showElectives(mergedElectives)
    }

    // ========== 数据合并 ==========

    private fun mergeSignedElectives(
        gradeElectives: List<ElectiveBean>?,
        signedElectives: List<ElectiveSignedBean>?
    ): List<ElectiveBean> {
        // For each signed record, the first grade elective whose id equals activityId is given the
        // record's result, audit fields and count, then added. These are the same objects passed
        // to the sign-up fragment, so they change in place. Example: grade ids [5, 7] with signed
        // activityIds [7, 9] gives [elective 7]; 9 is dropped. Output follows the signed order,
        // and a repeated activityId adds the same object twice.
        val result = mutableListOf<ElectiveBean>()
        signedElectives?.forEach { signed ->
            gradeElectives?.find { it.id == signed.activityId }?.let { elective ->
                elective.sigUpResult = signed.sigUpResult
                elective.auditStatus = signed.auditStatus
                elective.auditDecription = signed.auditDecription
                elective.currentCount = signed.sigUpCount
                result.add(elective)
            }
        }
        return result
    }

    private fun isFragmentAdded(fragment: Fragment?): Boolean {
        // A null fragment produces a null tag in this lookup.
        return supportFragmentManager.findFragmentByTag(fragment?.javaClass?.simpleName) != null
    }
}
