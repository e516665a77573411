/*
 * Shows a student's three physical-health scores as progress rings with a written analysis, and
 * opens a detail screen when a ring or the report label is tapped. handleIntent copies the launch
 * extras into fields. initData passes them to the presenter to request the scores, and the
 * presenter answers through showPhysique. processClick forwards the same fields to whichever
 * detail screen it opens. initView sets each ring's maximum to 100, so the integer scores are
 * drawn against that scale.
 */
package com.albevik.growthcompass4.quarerix.ui.physique

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.growthcompass4.quarerix.bean.PhysiqueBean
import com.albevik.growthcompass4.quarerix.ui.read.presenter.PhysiquePresenter
import com.albevik.growthcompass4.grwothreport.R

import quarerix.PhysiqueView

import kotlinx.android.synthetic.main.activity_physique.*

import router.RouterHelper

@Route(path = "/quarerix/PhysiqueActivity")
class PhysiqueActivity : BaseActivity<PhysiqueView, PhysiquePresenter, ViewDataBinding>(), PhysiqueView {

    /**
     * Identifiers and display values from the launching intent. Each is null when its extra is
     * absent, and it is passed on unchanged both to the presenter and to the detail screens.
     */
    private var studentId: String? = null
    private var studentName: String? = null
    private var studentPhoto: String? = null
    private var classId: String? = null
    private var clazzName: String? = null
    private var termId: String? = null
    /**
     * Falls back to 1 both here and when the extra is missing. This screen only forwards the
     * value.
     */
    private var gender: Int = 1
    override fun getLayoutId(): Int = R.layout.activity_physique

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            studentId = it.getStringExtra("studentId")
            studentName = it.getStringExtra("studentName")
            studentPhoto = it.getStringExtra("studentPhoto")
            classId = it.getStringExtra("classId")
            clazzName = it.getStringExtra("clazzName")
            termId = it.getStringExtra("termId")
            gender = it.getIntExtra("gender", 1)
        }
    }

    override fun initData() {
        // The term lookup may return null. The year is then sent as null and the term type falls
        // back to 1.
        val termEntity = Commons.getInstance()?.getTermEntity(termId)
        mPresenter.loadPhysique(classId,studentId,termId,termEntity?.termYear,termEntity?.termType?:1)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // These four views are the only ones processClick maps to a route.
        setOnClick(formProgress)
        setOnClick(engineryProgress)
        setOnClick(qualityProgress)
        setOnClick(tvMedicalReport)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.run {
            setNavigationIcon(R.drawable.icon_nav_back)
        }
        setTitle("身心健康")
        formProgress.setCenterText("身体形态")
        formProgress.setMax(100)
        engineryProgress.setCenterText("身体机能")
        engineryProgress.setMax(100)
        qualityProgress.setCenterText("身体素质")
        qualityProgress.setMax(100)
    }

    override fun showPhysique(bean: PhysiqueBean?) {
        bean?.let {
            // The ring receives the score converted to Int, while the sub text shows the score's
            // own string form. A fractional score such as 87.6 is therefore drawn at 87 but
            // labelled 87.6.
            formProgress.setAnimProgress(it.heightWeightBMIScore.toInt())
            formProgress.setSubText("${it.heightWeightBMIScore}")
            engineryProgress.setAnimProgress(it.vitalCapacityScore.toInt())
            engineryProgress.setSubText("${it.vitalCapacityScore}")
            qualityProgress.setAnimProgress(it.stszScore.toInt())
            qualityProgress.setSubText("${it.stszScore}")
            // A null or empty analysis is replaced by a fixed placeholder text.
            tvHealthAnalysis.text =if(TextUtils.isEmpty(it.analysisContent)) "暂无" else it.analysisContent
        }
    }

    override fun processClick(v: View) {
        // Each registered view maps to exactly one detail route. Any other view yields null, and
        // nothing is opened.
        val route:Postcard? = when {
            v == formProgress-> RouterHelper.getInstance().build("/quarerix/PhysiqueFormActivity")
            v == engineryProgress->RouterHelper.getInstance().build("/quarerix/PhysiqueEngineryActivity")
            v == qualityProgress->RouterHelper.getInstance().build("/quarerix/PhysiqueQualityActivity")
            v == tvMedicalReport->RouterHelper.getInstance().build("/quarerix/PhysiqueExaminationActivity")
            else -> null
        }
        // Every route gets the same seven extras, under the same keys that handleIntent reads.
        route?.let {
            it.withString("studentPhoto", studentPhoto).withString("studentId", studentId).
            withString("studentName", studentName).withString("classId", classId).
            withString("clazzName", clazzName).withString("termId", termId).
            withInt("gender",gender).navigation()
        }

    }
}
