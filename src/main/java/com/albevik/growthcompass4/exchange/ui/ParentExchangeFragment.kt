/*
 * Parent's points-exchange screen. It shows the current balance and opens either the balance
 * record or the exchange screen. initData resolves the term, then the user entity, then asks the
 * presenter for the balance. The presenter answers in showBalance, which keeps the value, caches
 * it in SharedPreferences and displays it. After the first balance has arrived, each onResume asks
 * again for the stored user.
 */
package com.albevik.growthcompass4.exchange.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.exchange.R

import exchange.ExchangeScoreView
import exchange.presenter.ExchangeScorePresenter

import java.math.RoundingMode
import java.text.DecimalFormat

import router.RouterHelper

/**
 * 积分兑换
 *
 * 家长处理
 */
@Route(path = "/exchange/ParentExchangeFragment")
class ParentExchangeFragment : BaseFragment<ExchangeScoreView, ExchangeScorePresenter, ViewDataBinding>(),
    ExchangeScoreView {

    /**
     * Saves the Double as a string under key "score" in the "exchangeScore" preferences file.
     */
    override fun showBalance(score: Double) {
        balanceLoaded = true
        balanceScore = score
        SPUtils.getInstance("exchangeScore").put("score",score.toString())
        tvBalance.text = formatScore(score)
    }

    private lateinit var llBlance: LinearLayout
    private lateinit var tvBalance: TextView
    private lateinit var tvExchange: TextView

    private var currentTerm: TermEntity?=null

    private var currentUser: UserEntity?=null

    /**
     * Set only once a balance has arrived. onResume checks it so it does not reload before
     * initData's chain has filled in currentUser.
     */
    private var balanceLoaded = false

    private var balanceScore = 0.0

    /**
     * Always shows two decimals and uses FLOOR, which rounds toward negative infinity: 12.349
     * gives "12.34", 5.0 gives "5.00" and -0.001 gives "-0.01".
     */
    private fun formatScore(score: Double):String{
        val decimalFormat = DecimalFormat("0.00")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(score)
    }
    private fun loadBalance(userId:String?,userName:String?){
        mPresenter.loadScore(userId,userName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_parent_exchange
    }

    /**
     * The callbacks are nested: the term is resolved first, then the user entity for type 2 and
     * user?.JZGLXX, and the balance is requested only inside the innermost callback.
     */
    override fun initData() {
        val user = Commons.instance.userBean
        Commons.instance.getTermEntity {
            currentTerm = it
            Commons.instance.getUserEntity(2, user?.JZGLXX) { userEntity ->
                currentUser = userEntity
                loadBalance(userEntity?.userId, userEntity?.userName)
            }
        }
    }

    override fun initListener() {
        setOnClick(llBlance)
        setOnClick(tvBalance)
        setOnClick(tvExchange)
    }

    override fun initView() {
        llBlance = findView(R.id.ll_blance) as LinearLayout
        tvBalance = findView(R.id.tv_balance) as TextView
        tvExchange = findView(R.id.tv_exchange) as TextView
    }

    override fun loadData() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Requests a fresh balance on every resume after the first one arrived, using the user saved
     * by initData.
     */
    override fun onResume() {
        super.onResume()
        if (balanceLoaded) {
            loadBalance(currentUser?.userId,currentUser?.userName)
        }
    }

    /**
     * The exchange route receives the last balance from showBalance, or 0.0 if none has arrived
     * yet.
     */
    override fun processClick(v: View) {
        if(v==llBlance||v==tvBalance){
            //余额记录
            RouterHelper.getInstance().build("/exchange/ExchangeBlanceRecordActivity").navigation()
        }else if(v==tvExchange){
            //兑换
            RouterHelper.getInstance().build("/exchange/ExchangeActivity")
                .withDouble("score",balanceScore)
                .navigation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
