/*
 * Shows a grid of evaluation modes for one activity and sends a tap on a mode to a report, an
 * evaluation form or an evaluation screen. onCreate reads the arguments that newInstance writes,
 * and initData loads the activity from ActiveEntityCache, builds activeTypes and binds it to the
 * adapter. initListener can only attach its handler once initData has created that adapter; the
 * handler switches on the tapped mode and changes evaluateInfo before passing it on. For
 * activeType values other than 1, 2 and 4, the modes shown come from summing the distinct object
 * types of the activity's evaluated objects and mapping that sum to self, mutual and main entries.
 * A mode-1 tap may submit through the presenter, and its success callback onSubmitSuccess
 * continues in startEvaluate.
 */
package com.albevik.growthcompass4.evaluate.ui.activetype

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.ActiveTypeAdapter
import com.albevik.growthcompass4.evaluate.bean.ActiveTypeInfo
import contract.BaseView
import app.evaluate.EvaluateCodes
import app.evaluate.EvaluateNavigator
import evaluate3.EvaluatePresenter
import app.evaluate2.ActiveFragmentFactory
import app.evaluate2.EvaluateCountCache
import app.evaluate2.EvaluateRouter
import app.util.ActiveEntityCache
import app.util.ReportNavigator
import app.util.EvaluateHelper
import app.util.ThemeManager

/**
 * 活动方式界面
 *
 */
class ActiveTypeFragment : BaseFragment<BaseView, EvaluatePresenter, ViewDataBinding>(), BaseView {

    /**
     * Key used to look up activeEntity in ActiveEntityCache, and passed on to the factory and the
     * navigators.
     */
    @JvmField
    var activeId: String? = null

    /**
     * Read from arguments; the click handler writes hdxx, collegePeopleList, classId and gradeId
     * on this same object, so a later tap sees what an earlier tap set.
     */
    @JvmField
    var evaluateInfo: EvaluateInfo? = null

    /**
     * Loaded in initData; where it is null, most calls fall back to 1 through ?: for
     * evalutionFormat and evaluatedObject.
     */
    @JvmField
    var activeEntity: ActiveEntity? = null

    /**
     * Values 1, 2 and 4 each show one fixed mode; any other value, including the default 7,
     * derives the modes from object types.
     */
    @JvmField
    var activeType = 7

    /**
     * Copied into the shared bundle by getBundle so that opened screens receive it.
     */
    var permissionType = 4

    /**
     * Stored under the key "repotMode" both here and in newInstance and getBundle, so the three
     * must keep the same spelling.
     */
    var reportMode = 0

    /**
     * 是否为历史数据，默认否
     */
    @JvmField
    var history = false

    private var recyclerView: RecyclerView? = null

    private var adapter: ActiveTypeAdapter? = null

    private var userBean: UserBean? = null
    /**
     * Built lazily by getBundle and reused by every navigation from this fragment.
     */
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the field defaults above stay in place.
        arguments?.let {
            activeId = it.getString("param1")
            evaluateInfo = it.getParcelable("param2")
            activeType = it.getInt("param3", 7)
            history = it.getBoolean("isHistory", false)
            permissionType = it.getInt("permissionType", 4)
            reportMode = it.getInt("repotMode", 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_active_type
    }

    /**
     * initActiveTypes reads activeEntity, so the cache lookup must come first.
     */
    override fun initData() {
        userBean = Commons.instance.getUserBean()
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        initActiveTypes()
        adapter = ActiveTypeAdapter(activeTypes)
        recyclerView?.adapter = adapter
    }

    override fun initListener() {
        adapter?.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener { view, i ->
            val activeTypeInfo = activeTypes[i]
            // In history mode, user types 2 and 3 get the personal report for whichever mode they
            // tapped, and the mode switch below is skipped.
            if (history && (userBean?.userType == 3 || userBean?.userType == 2)) {
                val userEntityByUserId = Commons.instance.getUserEntityByUserId(userBean?.jzglxx)
                ReportNavigator.openPersonalReportSimple(
                    context,
                    activeEntity?.evalutionFormat ?: 1,
                    activeEntity?.evaluatedObject ?: 1,
                    evaluateInfo?.historyTerm,
                    activeEntity?.id,
                    evaluateInfo?.evationId,
                    null,
                    userEntityByUserId?.userId,
                    userEntityByUserId?.name,
                    activeTypeInfo.activeType,
                    evaluateInfo?.classId,
                    evaluateInfo?.stageId
                )
                return@OnItemClickListener
            }
            // initActiveTypes only adds modes 1, 2 and 4, so the 0 branch is reached only through
            // an item list built elsewhere.
            when (activeTypeInfo.activeType) {
                // Opens the current person's report with mode 0, taking the class from userBean
                // rather than from evaluateInfo.
                0 -> {
                    val people = getCollegePeople()
                    ReportNavigator.openPersonalReportByEntitySimple(
                        requireActivity(),
                        activeEntity,
                        Commons.instance.getTermId(),
                        evaluateInfo?.evationId,
                        evaluateInfo?.redundancy,
                        people.collegePeopleId,
                        people.peopleName,
                        0,
                        userBean?.classId,
                        evaluateInfo?.stageId
                    )
                }
                1 -> {
                    // Stops with a toast when the evaluation is not open yet.
                    if (!EvaluateHelper.isEvaluationOpen(activeEntity, evaluateInfo?.evationId)) {
                        ToastUtils.showShort("活动未开始!")
                        return@OnItemClickListener
                    }
                    // History data opens the report in mode 1 instead of starting an evaluation.
                    if (history) {
                        val people = getCollegePeople()
                        ReportNavigator.openPersonalReportByEntitySimple(
                            mActivity,
                            activeEntity,
                            Commons.instance.getTermId(),
                            evaluateInfo?.evationId,
                            evaluateInfo?.redundancy,
                            people.collegePeopleId,
                            people.peopleName,
                            1,
                            evaluateInfo?.classId,
                            evaluateInfo?.stageId
                        )
                        return@OnItemClickListener
                    }
                    // Marks the evaluation as mode 1 and limits the evaluated people to the
                    // current person; for teachers, getCollegePeople also overwrites classId and
                    // gradeId.
                    evaluateInfo?.hdxx = 1
                    evaluateInfo?.collegePeopleList = mutableListOf(getCollegePeople())
                    // When the count cache allows it, the tap submits through the presenter and
                    // the flow continues in onSubmitSuccess; otherwise the evaluation format opens
                    // directly.
                    if (EvaluateCountCache.isAvailableForInfo(evaluateInfo, activeEntity)) {
                        mPresenter.submitEvaluation(
                            activeEntity?.evaluatedObject ?: 1,
                            evaluateInfo,
                            Commons.instance.getTermId(),
                            EvaluateHelper.getEvaluationResultType(
                                activeEntity,
                                evaluateInfo?.hdxx,
                                evaluateInfo?.evationId,
                                evaluateInfo?.courseId,
                                evaluateInfo?.classId
                            )
                        )
                        return@OnItemClickListener
                    }
                    ActiveFragmentFactory
                        .getInstance()
                        .openEvaluationFormat(
                            mActivity,
                            activeId,
                            activeEntity,
                            evaluateInfo,
                            getBundle()
                        )
                }
                2 -> {
                    // The end check blocks only teachers; other users continue even after the
                    // evaluation has ended.
                    if (EvaluateHelper.isEvaluationEnd(
                            activeEntity,
                            evaluateInfo?.evationId
                        ) && ThemeManager.getInstance().isTeacher
                    ) {
                        ToastUtils.showShort("活动已结束!")
                        return@OnItemClickListener
                    }
                    evaluateInfo?.hdxx = 2
                    val fragment = ActiveFragmentFactory
                        .getInstance()
                        .createEvaluateFragment(
                            mActivity,
                            activeId,
                            evaluateInfo?.termId,
                            activeEntity,
                            evaluateInfo,
                            getBundle()
                        )
                    // getBundle always returns a bundle, so only evaluateInfo has to be non-null
                    // here.
                    EvaluateRouter.navigate(
                        requireActivity(),
                        fragment,
                        evaluateInfo!!, activeEntity,
                        getBundle()!!
                    )
                }
                4 -> {
                    evaluateInfo?.hdxx = 4
                    // An evaluatedObject of 2 with a courseTableType other than 2 uses the
                    // factory's create with a null argument; every other case uses
                    // createEvaluateFragment.
                    val fragment = if (activeEntity?.evaluatedObject == 2 && activeEntity?.courseTableType != 2) {
                        ActiveFragmentFactory.getInstance().create(
                            requireActivity(),
                            activeId,
                            evaluateInfo?.termId,
                            activeEntity,
                            evaluateInfo,
                            null,
                            getBundle()
                        )
                    } else {
                        ActiveFragmentFactory.getInstance().createEvaluateFragment(
                            requireActivity(),
                            activeId,
                            evaluateInfo?.termId,
                            activeEntity,
                            evaluateInfo,
                            getBundle()
                        )
                    }
                    // If the factory returns null, the tap does nothing.
                    fragment?.let {
                        EvaluateRouter.navigate(
                            requireActivity(),
                            it,
                            evaluateInfo!!,
                            activeEntity,
                            getBundle()!!
                        )
                    }
                }
            }
        })
    }

    override fun loadData() {}

    override fun initView() {
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        recyclerView?.layoutManager = GridLayoutManager(mActivity, 4)
    }

    override fun processClick(v: View) {}

    /**
     * The bundle is filled only once, so later changes to history, permissionType or reportMode
     * never reach it; its keys match those read in onCreate.
     */
    private fun getBundle(): Bundle? {
        if (bundle == null) {
            bundle = Bundle()
            bundle?.let {
                it.putBoolean("isHistory", history)
                it.putInt("permissionType", permissionType)
                it.putInt("repotMode", reportMode)
            }
        }
        return bundle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The list shared by initActiveTypes, the adapter and the click handler; a tap index i reads
     * entry i of this list.
     */
    private val activeTypes = ArrayList<ActiveTypeInfo>()
    private fun initActiveTypes() {
        // For example, activeType 2 shows only mutual evaluation, while activeType 7 goes to the
        // else branch.
        when (activeType) {
            1 -> activeTypes.add(ActiveTypeInfo("自评", 1, R.drawable.icon_selfspeak_max))
            2 -> {
                activeTypes.add(ActiveTypeInfo("互评", 2, R.drawable.icon_mutualspeak_max))
            }
            4 -> {
                activeTypes.add(ActiveTypeInfo("主评", 4, R.drawable.icon_termspeak_max))
            }
            else -> {
                var itemType = 0
                // Without child items, the sum comes from the activity's own objects; with child
                // items, only the child whose id equals evationId counts.
                itemType += if (activeEntity?.evaChildList.isNullOrEmpty()) {
                    sumObjectTypes()
                } else {
                    //子项各项目的被评人综合类型
                    sumChildObjectTypes(this.evaluateInfo?.evationId)
                }
                addActiveTypes(itemType)
            }
        }
        // An empty result warns only non-teachers; teachers just see an empty grid.
        if (activeTypes.isEmpty() && !ThemeManager.getInstance().isTeacher) {
            ToastUtils.showShort("活动配置有误")
        }
    }


    /**
     * 汇总评价对象类型
     * @return Int
     */
    private fun sumObjectTypes(): Int {
        // Each object type is counted once before summing; for example, object types [1, 2, 2]
        // give {1, 2}, a sum of 3, and therefore self and mutual entries.
        val list = mutableListOf<Int>()
        activeEntity?.userEObjectList?.forEach {
            if (list.contains(it.objectType).not()) {
                list.add(it.objectType)
            }
        }
        return list.sum()
    }

    /**
     * 子项各项目的被评人综合类型
     * @return Int
     */
    private fun sumChildObjectTypes(evaluateId: String?) = mutableListOf<Int>().apply {
        // Only the child whose id matches evaluateId contributes; if no child matches, the sum is
        // 0 and addActiveTypes adds nothing.
        activeEntity?.evaChildList
            ?.forEach {
                if (it.id == evaluateId) {
                    it.userEObjectList?.forEach { itObject ->
                        if (contains(itObject.objectType).not())
                            add(itObject.objectType)
                    }
                }
            }
    }.sum()

    private fun addActiveTypes(childType: Int?) {
        // A sum of 0, a null sum or a sum above 7 adds nothing; for example, 5 adds self, and main
        // too when canShowTermSpeak allows it.
        when (childType) {
            1 -> {
                activeTypes.add(ActiveTypeInfo("自评", 1, R.drawable.icon_selfspeak_max))
            }
            2 -> {
                activeTypes.add(ActiveTypeInfo("互评", 2, R.drawable.icon_mutualspeak_max))
            }
            3 -> {
                activeTypes.add(ActiveTypeInfo("自评", 1, R.drawable.icon_selfspeak_max))
                activeTypes.add(ActiveTypeInfo("互评", 2, R.drawable.icon_mutualspeak_max))
            }
            4 -> {
                if (canShowTermSpeak())
                    activeTypes.add(ActiveTypeInfo("主评", 4, R.drawable.icon_termspeak_max))
            }
            5 -> {
                activeTypes.add(ActiveTypeInfo("自评", 1, R.drawable.icon_selfspeak_max))
                if (canShowTermSpeak())
                    activeTypes.add(ActiveTypeInfo("主评", 4, R.drawable.icon_termspeak_max))
            }
            6 -> {
                activeTypes.add(ActiveTypeInfo("互评", 2, R.drawable.icon_mutualspeak_max))
                if (canShowTermSpeak())
                    activeTypes.add(ActiveTypeInfo("主评", 4, R.drawable.icon_termspeak_max))
            }
            7 -> {
                activeTypes.add(ActiveTypeInfo("自评", 1, R.drawable.icon_selfspeak_max))
                activeTypes.add(ActiveTypeInfo("互评", 2, R.drawable.icon_mutualspeak_max))
                if (canShowTermSpeak())
                    activeTypes.add(ActiveTypeInfo("主评", 4, R.drawable.icon_termspeak_max))
            }
        }
    }

    /**
     * 是否显示主评：教师且被评对象为 2 时显示，否则非学生时显示
     * @return Boolean
     */
    private fun canShowTermSpeak(): Boolean {
        // For example, a user who is neither a student nor a parent gets true through the second
        // clause whatever evaluatedObject is.
        return (ThemeManager.getInstance().isTeacher && activeEntity?.evaluatedObject == 2)
                || !ThemeManager.getInstance().isStudentOrParent
    }

    /**
     * Reached only from onSubmitSuccess, after the mode-1 submission.
     */
    private fun startEvaluate() {
        if (!EvaluateCountCache.canEvaluate(evaluateInfo, activeEntity)) {
            val isOnlySingle = checkButtonsAllowed()
            // With a single allowed action, opens the report for the first person in
            // collegePeopleList, which the mode-1 tap set to the current person; if the list is
            // empty or null, nothing opens.
            if (isOnlySingle) {
                evaluateInfo?.collegePeopleList?.firstOrNull()?.let { collegePeople ->
                    ReportNavigator.openPersonalReportByEntitySimple(
                        mActivity,
                        activeEntity,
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
            } else {
                // Without a type-12 button, goes to the revoke flow; with one, goes to the medium
                // screen.
                if (allowsEvaluate()) {
                    EvaluateCodes.navigateToRevoke(activeId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.pjr,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.classId,
                        null,
                        evaluateInfo?.stageId,
                        activeEntity?.evalutionFormat ?: 1,
                        evaluateInfo?.hdxx ?: 1,
                        activeEntity?.evaluatedObject ?: 1,
                        requireActivity())
                } else {
                    EvaluateNavigator.navigateToMedium(activeId, evaluateInfo)
                }
            }
        } else {
            ActiveFragmentFactory.getInstance()
                .openEvaluationFormat(
                    mActivity,
                    activeId,
                    activeEntity,
                    evaluateInfo,
                    getBundle()
                )
        }
    }


    private fun checkButtonsAllowed(): Boolean {
        var isOnlySingle = true
        // Any button of type 2 turns the result false unless evalutionFormat is 3; a null or empty
        // button list keeps it true.
        activeEntity?.evaltionButtonList?.forEach { btn ->
            if (btn.buttonType == 2) {
                if (activeEntity?.evalutionFormat != 3) {
                    isOnlySingle = false
                }

            }
        }
        return isOnlySingle
    }

    /**
     * 评价按钮中没有类型 12 时返回 true
     */
    private fun allowsEvaluate(): Boolean {
        var isAllow = true
        // A null or empty button list leaves the result true.
        activeEntity?.evaltionButtonList?.forEach { btn ->
            if (btn.buttonType == 12) {
                isAllow = false
            }
        }
        return isAllow
    }

    /**
     * Presenter callback after submitEvaluation succeeds; it resumes the mode-1 flow.
     */
    override fun onSubmitSuccess() {
        startEvaluate()
    }

    private fun getCollegePeople(): CollegePeople {
        // Teachers are represented by the user entity found through jzglxx, and as a side effect
        // their class and its parent org are written into evaluateInfo.
        return if (ThemeManager.getInstance().isTeacher) {
            val userEntityByUserId = Commons.instance.getUserEntityByUserId(userBean?.jzglxx)
            evaluateInfo?.classId = userBean?.classId
            evaluateInfo?.gradeId = Commons.instance.getOrgEntityById(userBean?.classId)?.parentId
            CollegePeople(userEntityByUserId?.userId, userEntityByUserId?.name)
        } else {
            // Other users are represented by their own userId and xsm.
            CollegePeople(userBean?.userId, userBean?.xsm)
        }
    }

    companion object {
        /**
         * 创建实例
         * @param activeId String? 活动 id
         * @param evaluateInfo EvaluateInfo? 评价参数
         * @param activeType Int 活动方式
         * @param permissionType Int? 权限类型
         * @param reportMode Int? 报表模式
         * @param isHistory Boolean? 是否是历史数据
         * @return ActiveTypeFragment ActiveTypeFragment
         */
        @JvmStatic
        fun newInstance(
            activeId: String?,
            evaluateInfo: EvaluateInfo?,
            activeType: Int,
            permissionType: Int?,
            reportMode: Int?,
            isHistory: Boolean?
        ): ActiveTypeFragment {
            // A null permissionType or reportMode is left out of the bundle, so onCreate falls
            // back to 4 and 0; a null isHistory is stored as false.
            val fragment = ActiveTypeFragment()
            val bundle = Bundle()
            bundle.putString("param1", activeId)
            bundle.putParcelable("param2", evaluateInfo)
            permissionType?.let {
                bundle.putInt("permissionType", it)
            }
            reportMode?.let {
                bundle.putInt("repotMode", it)
            }
            bundle.putInt("param3", activeType)
            bundle.putBoolean("isHistory", isHistory ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }
}
