/*
 * Shows a student's growth report for one term. handleIntent builds a ReportUserInfo from the
 * launch extras, initFragment places the tree fragment, and initData resolves the term, writes it
 * into userInfo and asks StudentDetailPresenter for the student status. The presenter answers
 * through showSaveResult, which either shows the empty message or reveals the content, updates the
 * tree from ReportStateHolder and creates or reloads the composite and other-active fragments.
 * Choosing a term in the options-menu picker updates the same term fields, notifies the session's
 * user listener and repeats the request.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import app.quarerix.model.ReportStateHolder
import app.overview.StudentDetailPresenter
import app.util.SessionCache
import app.util.ThemeManager
import app.util.TreeCoinManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import views.EvaluateView

class GrwothReportActivity : BaseActivity<EvaluateView, StudentDetailPresenter, ViewDataBinding>(), EvaluateView {


    private var userId: String? = null
    private var userName: String? = null
    private var photoPath: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * 1 when the "gender" extra is absent.
     */
    private var gender: Int = 1
    /**
     * Built from the extras; initData and every picked term then overwrite its term fields. It is
     * passed to both report fragments.
     */
    private var userInfo: ReportUserInfo? = null
    private var currentTerm: TermEntity? = null
    /**
     * Terms of the class in the order Commons returns them; the picker's selected position indexes
     * this list directly.
     */
    private val terms = mutableListOf<TermEntity>()

    /**
     * Kept so showSaveResult can push the tree returned with the report into the fragment.
     */
    private var studentTreeFragment: StudentTreeFragment? = null
    /**
     * The tree values start from TreeCoinManager when the tree theme is on. A successful report
     * replaces them, and they are forwarded to ReportTagActivity.
     */
    private var treePath: String? = null
    private var treeLevel: Int = 0
    private var treeName: String? = null

    /**
     * Created on the first successful load; later loads reuse the instance and only ask it to
     * reload.
     */
    private var compositeFragment: CompositeFragment? = null
    private var otherActiveFragment: OtherActiveFragment? = null

    /**
     * Built on the first menu tap and reused for later taps.
     */
    private var termPicker: OptionsPickerView<TermEntity>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_grwoth_report
    }


    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            userId = it.getStringExtra("userId")
            userName = it.getStringExtra("userName")
            photoPath = it.getStringExtra("photoPath")
            classId = it.getStringExtra("classId")
            clazzName = it.getStringExtra("clazzName")
            termId = it.getStringExtra("termId")
            gender = it.getIntExtra("gender", 1)
            // termYear and termName are not among the extras; initData fills them.
            userInfo = ReportUserInfo(userId, userName, photoPath, classId, clazzName, termId, gender)
        }

    }


    override fun initData() {
        // A null result from Commons leaves the term list empty.
        terms.addAll(Commons.getInstance().getTermEntities(classId) ?: emptyList())
        currentTerm = Commons.getInstance().getTermEntity(termId)
        // termId is replaced by the resolved entity's id. If getTermEntity returns null, termId,
        // the userInfo term fields and the requested term all become null.
        termId = currentTerm?.id
        userInfo?.termId = termId
        userInfo?.termYear = currentTerm?.termYear
        userInfo?.termName = currentTerm?.name
        setSubTitle(currentTerm?.name)
        requestReportData()
    }

    /**
     * The route must produce a StudentTreeFragment, or the cast below throws.
     */
    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        val fragment = ARouter.getInstance()
            .build("/quarerix/StudentTreeFragment")
            .withString("userId", userId)
            .withString("termId", termId)
            .withString("userName", userName)
            .withString("classId", classId)
            .withString("clazzName", clazzName)
            .withInt("userType", 2)
            .withInt("gender", gender)
            .withString("photoPath", photoPath)
        val themeManager= ThemeManager.getInstance()
        // Tree path and level are sent only when the theme enables the tree; otherwise the fields
        // stay null and 0 until report data arrives.
        if (themeManager.isTreeEnabled) {
            treePath = TreeCoinManager.instance.treePath
            treeLevel = TreeCoinManager.instance.treeLevel
            fragment
                .withString("treePath", treePath)
                .withInt("treeLevel", treeLevel)
        }

        val treeFragment = fragment.navigation() as StudentTreeFragment
        studentTreeFragment = treeFragment
        smartFragmentReplace(R.id.spaceContainer, treeFragment)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {

            onBackPressed()
        }
        // Clicks on the tree card reach processClick, which opens the tag screen.
        setOnClick(findViewById<CardView>(R.id.spaceContainer))

    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(userName)

    }

    /**
     * The first success adds the fragment; later successes, such as after a term change, call
     * loadChartData on the existing instance.
     */
    private fun showCompositeFragment() {
        if (compositeFragment == null) {
            val fragment = CompositeFragment.newInstance(userInfo)
            compositeFragment = fragment
            smartFragmentReplace(R.id.reportContainer, fragment, false)
        } else {
            compositeFragment?.loadChartData()
        }
    }

    private fun showOtherActiveFragment() {
        if (otherActiveFragment == null) {
            val fragment = OtherActiveFragment.newInstance(userInfo)
            otherActiveFragment = fragment
            smartFragmentReplace(R.id.reportContainer, fragment, false)
        } else {
            otherActiveFragment?.loadActiveData()
        }
    }

    // ========== 业务方法 ==========

    private fun requestReportData() {
        // Uses currentTerm's id, which initData and the picker keep equal to termId.
        mPresenter.loadStudentStatus(currentTerm?.id, userId, userInfo?.classId)
    }

    /**
     * Presenter callback after loadStudentStatus; false means no report exists yet for that term.
     */
    override fun showSaveResult(isSuccess: Boolean) {
        if (isSuccess) {
            findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.nsContainer).visibility = View.VISIBLE
            val quareRixEntity = ReportStateHolder.instance.getReportData()
            // The tree is updated only when the holder has report data; otherwise it keeps what it
            // showed before.
            if (null != quareRixEntity) {
                treePath = quareRixEntity.treePath
                treeLevel = quareRixEntity.treeLevel
                treeName = quareRixEntity.treeName
                studentTreeFragment?.showTree(treePath, treeName, treeLevel)
            }
            // The composite fragment is handled first, then the other-actives fragment; both go
            // into reportContainer.
            showCompositeFragment()
            showOtherActiveFragment()
        } else {
            // On failure the content is hidden, but any fragments created earlier are not removed.
            ToastUtils.showShort("数据暂未生成!")
            findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.nsContainer).visibility = View.GONE
            findViewById<TextView>(R.id.tvMessage).text = "数据暂未生成!"
        }
    }

    // ========== 选项卡菜单 ==========

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any menu item opens the term picker, because the item id is not checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showTermPicker()
        return super.onOptionsItemSelected(item)
    }

    private fun showTermPicker() {
        if (termPicker == null) {
            termPicker = OptionsPickerBuilder(this) { options1, options2, options3, v ->
                val termEntity = terms[options1]
                currentTerm = termEntity
                termId = termEntity.id
                userInfo?.termId = termId
                userInfo?.termYear = termEntity.termYear
                userInfo?.termName = currentTerm?.name
                setSubTitle(termEntity.name)
                // If a session listener is set, it is told of the new term before the report is
                // requested again.
                val userListener = SessionCache.getInstance().userListener
                userListener?.onTermChanged(termId, currentTerm?.name)
                requestReportData()
                termPicker?.f()
            }.h("选择学期")
                .b("取消")
                .f("确定")
                .d(Color.BLUE)
                .g(Color.BLACK)
                .c(20)
                .e(true)
                .a()
            termPicker?.t {
               applyStatusBarColor()
            }
            termPicker?.A(terms)
        }
        // Just before the picker is shown, the status bar is repainted in the primary color with
        // the extra argument 95; applyStatusBarColor, registered with the picker above, repaints
        // it without that argument.
        applyStatusBarColorAlpha()
        // Non-null here because the block above creates the picker on first use.
        termPicker!!.v()
    }

    private fun applyStatusBarColor() {
        BarUtils.setColorBar(this, ThemeManager.getInstance().getPrimaryColor(), false)
    }

    private fun applyStatusBarColorAlpha() {
        BarUtils.setColorBar(this,  ThemeManager.getInstance().getPrimaryColor(), 95, false)
    }

    /**
     * The clicked view is compared with a fresh lookup of the tree card. The tag screen receives
     * the current term and the latest tree values, including those taken from report data.
     */
    override fun processClick(v: View) {

        when (v) {
            findViewById<CardView>(R.id.spaceContainer) -> {
                val build = ARouter.getInstance().build("/quarerix/ReportTagActivity")
                    .withString("userId", userId)
                    .withString("userName", userName)
                    .withInt("userType", 2)
                    .withString("photoPath", photoPath)
                    .withString("termId", termId)
                    .withString("classId", classId)
                    .withInt("gender", gender)
                    .withString("clazzName", clazzName)
                    .withString("treePath", treePath)
                    .withString("treeName", treeName)
                    .withInt("treeLevel", treeLevel)
                build.navigation()
            }
        }
    }

}
