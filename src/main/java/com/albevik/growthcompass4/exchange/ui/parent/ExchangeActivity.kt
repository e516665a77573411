/*
 * Shows one student's exchange center. It reads the student's identity from the launching intent,
 * asks the presenter for the score and the article count, and adds the articles list fragment once
 * a score arrives. The balance is kept in the shared ExchangeQuotaManager. This activity observes
 * the manager from initData until onDestroy, so later score changes refresh the balance text and
 * the copy stored in preferences. Tapping the exchange button hands the current balance to
 * ExchangeArticliesActivity through both a bundle and the "exchangeScore" preferences.
 */
package com.albevik.growthcompass4.exchange.ui.parent

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import app.exchange.cache.ExchangeQuotaManager
import app.util.PortraitLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.exchange.R
import exchange.ExchangeScoreView
import exchange.presenter.ExchangeScorePresenter
import kotlinx.android.synthetic.main.activity_exchange.*
import java.util.Observable
import java.util.Observer

@Route(path = "/exchange/ExchangeActivity")
class ExchangeActivity : BaseActivity<ExchangeScoreView, ExchangeScorePresenter, ViewDataBinding>()
        , ExchangeScoreView, Observer {

    /**
     * The student and class fields are filled only from intent extras in handleIntent. They stay
     * null when an extra is absent and are passed on as they are to the presenter and the
     * fragments.
     */
    var studentId: String? = null
    var studentCode: String? = null
    var studentName: String? = null
    var classId: String? = null
    var clazzName: String? = null
    var photoPath: String? = null
    /**
     * Forwarded to the articles fragment here, but not put into the bundle built in processClick.
     */
    var isFast = false
    /**
     * Created at most once, in showArticlesFragment. Once it is non-null, later score results do
     * not add a second fragment.
     */
    var articlesFragment: ExchangeArticliesFragment? = null
    /**
     * Defaults to 1 both here and when the extra is missing, and is only used by the avatar
     * loader.
     */
    var gender: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            studentId = intent.getStringExtra("studentId")
            studentCode = intent.getStringExtra("studentCode")
            studentName = intent.getStringExtra("studentName")
            classId = intent.getStringExtra("classId")
            clazzName = intent.getStringExtra("clazzName")
            photoPath = intent.getStringExtra("photoPath")
            gender = intent.getIntExtra("gender", 1)
            isFast = intent.extras!!.getBoolean("isFast", false)
        }
    }

    override fun initData() {
        // Must be paired with deleteObserver in onDestroy, because the manager is one shared
        // object and would otherwise keep a reference to this finished activity.
        ExchangeQuotaManager.addObserver(this)
        loadData()
    }

    override fun onDestroy() {
        ExchangeQuotaManager.deleteObserver(this)
        super.onDestroy()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(tvBalance)
        setOnClick(tvExchange)
        tvBalance.setOnLongClickListener {
            // 长按刷新
            loadData()
            return@setOnLongClickListener true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = "兑换中心"
        // Relies on photoPath, gender and the names having been read in handleIntent.
        PortraitLoader.loadStudentAvatarForActivity(this,photoPath,ivHead,gender)
        tvStudentName.text = studentName
        tvClassName.text = clazzName
    }

    /**
     * 查询剩余积分
     */
    fun loadData() {
        // The score result comes back through the ExchangeScoreView callback showBalance. A long
        // press on the balance runs this method again to refresh it.
        mPresenter.loadScore(studentId,studentCode)
        mPresenter.loadArticleNum()
    }

    override fun showBalance(score: Double) {
        val quotaManager = ExchangeQuotaManager
        // Storing the score in the manager first makes it the value that processClick and update
        // later read.
        quotaManager.totalScore = score
        tvBalance.text = quotaManager.totalScore.toString()
        // 展示物品页面
        showArticlesFragment(score)
    }

    /**
     * 是否显示物品列表
     */
    fun showArticlesFragment(score: Double) {
        if (articlesFragment == null) {
            articlesFragment =
                ExchangeArticliesFragment.newInstance(false, score, studentId, studentName, classId, clazzName, isFast)
            smartFragmentReplace(R.id.container_exchange, articlesFragment!!)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        menu.findItem(R.id.menu_commit).title = "兑换记录"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the exchange records screen for any selected item; only the commit item is
        // inflated here.
        ARouter.getInstance().build("/exchange/ExchangeRecordActivity")
            .navigation()

        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        // v is compared with the two views registered for clicks in initListener.
        if (v == tvExchange) {
            val bundle = Bundle()
            bundle.putDouble("score", ExchangeQuotaManager.totalScore)
            bundle.putString("studentId", studentId)
            bundle.putString("studentName", studentName)
            bundle.putString("classId", classId)
            bundle.putString("className", clazzName)
            // The articles screen reads the balance from the preferences, as the manager's screen stores it.
            SPUtils.getInstance("exchangeScore").put("studentScore", ExchangeQuotaManager.totalScore.toString())
            gotoActivity(ExchangeArticliesActivity::class.java, bundle)
        } else if (v == tvBalance) {
            // Tapping the balance opens the balance history route.
            ARouter.getInstance().build("/exchange/ExchangeBlanceRecordActivity")
                .navigation()
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Runs whenever the manager notifies its observers, for example after a trade lowers the
        // total, so the header follows the shared value.
        tvBalance.text = ExchangeQuotaManager.totalScore.toString()
        // The balance left after a trade, for the articles screen's refreshBalance.
        SPUtils.getInstance("exchangeScore").put("studentScore", ExchangeQuotaManager.totalScore.toString())
    }
}
