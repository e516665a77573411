/*
 * Shows the revoke and report buttons for one evaluation activity. onCreate reads activeId,
 * isEvaluateByMe and evaluateInfo from the arguments that newInstance builds. initData then
 * fetches the matching ActiveEntity from ActiveEntityCache and reveals buttons according to that
 * entity's button list. A revoke click starts the revoke flow with the entity's format and object
 * type. A report click picks either a class-level report or a personal one. When a result with
 * RESULT_OK and revokeCode comes back, the hosting activity is closed through onBackPressed.
 */
package com.albevik.growthcompass4.evaluate.ui.once

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.databinding.FragmentMediumBinding
import app.evaluate.EvaluateCodes
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import app.util.ThemeManager
import kotlin.jvm.JvmStatic

class MediumFragment : BaseFragment<IView, BasePresenter<IView>, FragmentMediumBinding>() {
    private var activeId: String? = null
    private var activeEntity: ActiveEntity? = null
    private var evaluateInfo: EvaluateInfo? = null
    private var isEvaluateByMe=true
    override fun getLayoutId(): Int {
        return R.layout.fragment_medium
    }

    override fun loadData() {
    }

    override fun initData() {
        // If the cache has no entity for activeId, updateButtonVisibility changes nothing, and
        // both buttons keep the visibility the layout gives them.
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        updateButtonVisibility()
    }

    override fun initListener() {
        // Both buttons are routed to processClick, which tells them apart by comparing the view
        // against the binding.
        mBinding?.tvRevoke?.let { setOnClick(it) }
        mBinding?.tvReport?.let { setOnClick(it) }
    }

    override fun initView() {

        ThemeManager.getInstance().setThemeBackground(mBinding?.tvRevoke, 6f)
        ThemeManager.getInstance().setThemeBackground(mBinding?.tvReport, 6f)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or with a non-OK result, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == EvaluateCodes.revokeCode) {
            mActivity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        if (arg != null) {
            // These keys must match the ones newInstance writes. getBoolean yields false only when
            // the arguments lack the key, and newInstance always puts it.
            activeId = arg.getString("activeId")
            isEvaluateByMe=arg.getBoolean("isEvaluateByMe")
            evaluateInfo = arg.getParcelable("evaluateInfo")
        }
    }

    /**
     * 查找报告类型（4 或 8），没有则返回 -1
     */
    private fun getReportType(): Int {
        // find returns the first matching entry in list order. For example, bbxz values [2, 8, 4]
        // give 8. The result is -1 when the entity or its list is null, or when no entry matches.
        return activeEntity?.evalutionReportList?.find {
            it.bbxz == 4 || it.bbxz == 8
        }?.bbxz ?: -1
    }

    /**
     * 按报告类型打开对应的报表
     */
    private fun openReport() {
        // Type 4 passes a trailing 4 to openStarClassTotal, and type 8 opens openClassesTotal. Any
        // other value falls back to openReportByType, using evalutionFormat or 1 when the entity
        // is missing.
        when (getReportType()) {
            4 -> ReportNavigator.openStarClassTotal(
                    mActivity, Commons.instance.getTermId(), activeId,
                    evaluateInfo?.evationId, evaluateInfo?.redundancy, 4
            )
            8 -> ReportNavigator.openClassesTotal(
                    mActivity, Commons.instance.getTermId(), activeId,
                    evaluateInfo?.evationId, evaluateInfo?.redundancy
            )
            else -> ReportNavigator.openReportByType(
                    mActivity,
                    activeEntity?.evalutionFormat ?: 1,
                    Commons.instance.getTermId(),
                    activeId
            )
        }
    }

    override fun processClick(view: View) {
        when (view) {
            mBinding?.tvRevoke -> {
                // gradeId is always null here. evalutionFormat, hdxx and evaluatedObject fall
                // back to 1 when their source is missing.
                EvaluateCodes.navigateToRevoke(
                    activeId = activeId,
                    evaltionId = evaluateInfo?.evationId,
                    teacherId = evaluateInfo?.pjr,
                    courseId = evaluateInfo?.redundancy,
                    classId = evaluateInfo?.classId,
                    gradeId = null,
                    stageId = evaluateInfo?.stageId,
                    evaluateFormat = activeEntity?.evalutionFormat ?: 1,
                    activeType = evaluateInfo?.hdxx ?: 1,
                    eObjType = activeEntity?.evaluatedObject ?: 1,
                    context = requireActivity()
                )
            }

            mBinding?.tvReport -> {
                val collegePeopleList = evaluateInfo?.collegePeopleList
                // Entities with evaluatedObject 3 always take the class-level report path,
                // whatever the collegePeople list holds.
                if (activeEntity?.evaluatedObject == 3) {
                    openReport()
                    return
                }
                // With no collegePeople entries, the personal report click does nothing at all.
                if (collegePeopleList.isNullOrEmpty()) return
                // Only the first entry is used. With two people listed, the report opens for the
                // first person alone.
                val collegePeople = collegePeopleList.first()
                ReportNavigator.openPersonalReportByEntitySimple(
                        mActivity, activeEntity,
                        Commons.instance.getTermId(),
                        evaluateInfo?.evationId,
                        evaluateInfo?.redundancy,
                        collegePeople.collegePeopleId,
                        collegePeople.peopleName,
                        evaluateInfo?.hdxx ?: 1,
                        evaluateInfo?.classId,
                        evaluateInfo?.stageId
                )
            }
        }
    }

    /**
     * 控制按钮可见性（处理 buttonType 2 需要额外条件的情况）
     */
    private fun updateButtonVisibility() {
        // Buttons are checked in list order, and visibility is only ever set to VISIBLE, so once a
        // button is shown it stays shown. The buttonType 2 branch is matched first, so a type-2
        // button never reaches the report branches.
        activeEntity?.evaltionButtonList?.forEach { btn ->
            when {
                btn.buttonType == 2 -> {
                    // With evalutionFormat 3, a type-2 button leaves tvRevoke as it is. Any other
                    // format, including an entity with no format, reveals it.
                    if (activeEntity?.evalutionFormat != 3) {
                        mBinding?.tvRevoke?.visibility = View.VISIBLE
                    }
                }
                activeEntity?.evaluatedObject == 3 -> {
                    // For evaluatedObject 3, only type 9 can show tvReport, and only while reports are
                    // not hidden. Type 12 is ignored here.
                    if (btn.buttonType == 9 && !ThemeManager.getInstance().isEnabled()) {
                        mBinding?.tvReport?.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // Outside evaluatedObject 3, type 12 shows tvReport without the report-hidden check.
                    if (btn.buttonType == 12) {
                        mBinding?.tvReport?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * isEvaluateByMe defaults to true, and MediumActivity relies on that default by not passing
     * it.
     */
    companion object {
        @JvmStatic
        fun newInstance(activeId: String?, evaluateInfo: EvaluateInfo?,isEvaluateByMe:Boolean=true): MediumFragment {
            val args = Bundle()
            val fragment = MediumFragment()
            args.putString("activeId", activeId)
            args.putBoolean("isEvaluateByMe",isEvaluateByMe)
            args.putParcelable("evaluateInfo", evaluateInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
