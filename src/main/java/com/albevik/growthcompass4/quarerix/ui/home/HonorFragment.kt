/*
 * Renders two count lines for a growth report, with the number in each line enlarged and tinted,
 * and shows an activity name. It also logs an event when the detail link is tapped. Counts, user
 * info and activity info are read from the fragment arguments in onCreate. The fragment lifecycle
 * runs onCreate before the view exists, so initView can then bind the views, set the name and
 * build both count lines from those fields.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.quarerix.model.EventLogger
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.growthcompass4.quarerix.bean.QuareRixActiveInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R

/**
 * Shows the star and award counts of a growth report.
 */
class HonorFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    companion object

    private lateinit var tvIndex: TextView
    private lateinit var tvActive: TextView
    private lateinit var tvStar: TextView
    private lateinit var tvHonourDetail: TextView

    /**
     * Missing argument keys leave these counts at zero, since Bundle.getInt returns 0 for an
     * absent key.
     */
    private var starCount: Int = 0
    private var priceCount: Int = 0
    private var userInfo: ReportUserInfo? = null
    private var activeInfo: QuareRixActiveInfo? = null

    /**
     * Each line puts the count between two tab characters because createHighlightedText styles
     * exactly the range from the first tab up to the last one. For starCount 3 the text is a
     * three-character prefix, a tab at index 3, the digit at 4 and a tab at 5, so the span covers
     * indices 3 and 4.
     */
    private fun updateCounts() {

        val text = "获得了"+"\t"+starCount+"\t"+"个星级个人"
        tvActive.text = createHighlightedText(text)

        val text2 = "获得了"+"\t"+priceCount+"\t"+"个奖项"
        tvStar.text = createHighlightedText(text2)

    }


    override fun initData() {}

    override fun initListener() {
        setOnClick(tvHonourDetail)

    }

    override fun initView() {
        tvIndex = findView(R.id.tvIndex) as TextView
        tvActive = findView(R.id.tv_active_count) as TextView
        tvStar = findView(R.id.tv_star_count) as TextView
        tvHonourDetail = findView(R.id.tv_honour_detail) as TextView

        tvIndex.text = activeInfo?.name

        updateCounts()
    }

    private fun createHighlightedText(text: String): SpannableString {

        val headerText = text
        val spannableString = SpannableString(headerText)

        val sizeSpan = RelativeSizeSpan(2.5f)
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.textColorDark))
        // 放大并着色两个制表符之间的数字
        spannableString.setSpan(sizeSpan, headerText.indexOf("\t"), headerText.lastIndexOf("\t"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, headerText.indexOf("\t"), headerText.lastIndexOf("\t"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    override fun loadData() {}

    override fun getLayoutId(): Int = R.layout.fragment_honor

    override fun processClick(v: View) {
        // Every click passed here by the base class logs the same event with the user info;
        // tvHonourDetail is the only view registered in initListener.
        EventLogger.logEvent("Hornor", userInfo )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            starCount = it.getInt("starCount")
            priceCount = it.getInt("priceCount")
            userInfo = it.getParcelable("userInfo")
            activeInfo = it.getParcelable("activeInfo")
        }
    }
}
