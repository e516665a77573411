/*
 * Shows the child activities of one evaluation activity as a list and routes taps and toolbar
 * actions. newInstance packs the ids, flags and child list into arguments, and onCreate unpacks
 * them. initData then looks up the cached ActiveEntity, builds filteredChildren and attaches an
 * ActiveAdapter over that same list. Item taps must pass start and end checks before they reach
 * the host through OnChildActiveClickListener. The options menu comes from the activity's button
 * list, narrowed to history (7), report (10) and class report (11), and each menu item or
 * bottom-dialog entry calls the matching open method.
 */
package com.albevik.growthcompass4.evaluate.ui.active

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import app.evaluate.EvaluateCodes
import app.util.ActiveEntityCache
import app.util.EvaluateHelper
import app.util.ReportNavigator
import app.util.SessionCache
import app.util.ThemeManager
import com.banzhi.lib.base.AbsBaseActivity
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.widget.EvaluateBottomDialog
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.ActiveAdapter

class ActiveListFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var activeId: String? = null
    private var teacherId: String? = null
    private var activeName: String? = null
    /**
     * 0 means normal mode. Any other value hides the options menu and lets ended child activities
     * still be tapped.
     */
    private var reportModel = 0
    private var childEntities: List<ActiveChildEntity>? = null
    private var isAssistantSetting: Boolean = false
    private var recyclerView: RecyclerView? = null
    private var adapter: ActiveAdapter? = null
    private var activeEntity : ActiveEntity? = null
    private var buttonList: MutableList<ButtonEntity>? = null
    private var bottomDialog : EvaluateBottomDialog? = null
    /**
     * Backs the adapter directly, so adapter positions index into it in handleItemClick. initData
     * clears and refills it.
     */
    private var filteredChildren: MutableList<ActiveChildEntity> = mutableListOf()
    private var permissionType: Int = 5

    private var userType: Int = 1


    private var childActiveClickListener: OnChildActiveClickListener? = null

    fun setOnChildActiveClickListener(listener: OnChildActiveClickListener?) {
        childActiveClickListener = listener
    }

    override fun getLayoutId(): Int = R.layout.fragment_active_list

    override fun initListener() {
        // adapter is only created in initData, so this registers nothing while adapter is still
        // null.
        adapter?.setOnItemClickListener { view, i -> handleItemClick(view, i) }
    }

    private fun handleItemClick(view: View, i: Int) {
        // i is an adapter position, and it matches filteredChildren because the adapter was built
        // on this list.
        val childActiveEntity = filteredChildren[i]
        // A child whose begin time is after now is rejected with a short toast before any other
        // check.
        if (!EvaluateHelper.EvaluateRules.isNotBeforeNow(childActiveEntity.beginTime)) {
            ToastUtils.showShort("活动未开始")
            return
        }

        // Ended children are blocked only in normal mode. With a nonzero reportModel they still
        // reach the listener.
        if (childActiveEntity.isEnd && reportModel == 0) {
            ToastUtils.showShort("活动已结束")
            return
        }

        childActiveClickListener?.onChildActiveClick(childActiveEntity)

    }

    override fun loadData() {

    }

    override fun initView() {
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)

    }


    override fun processClick(v: View) {
    }


    override fun initData() {
        // Cleared first so that a repeated initData call does not append the children a second
        // time.
        filteredChildren.clear()
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        // The list is narrowed only when the theme reports student or parent and the logged-in
        // user's userType is 2. It then keeps just the child whose id equals the value stored
        // under assistant_filter. If nothing matches or the key is absent, the list stays empty.
        if (ThemeManager.getInstance().isStudentOrParent && Commons.getInstance().userBean?.userType == 2){
            val filterTeacherId = SessionCache.getInstance().get("assistant_filter") as String?
            childEntities?.forEach {
                if (it.id == filterTeacherId){
                    filteredChildren.add(it)
                }
            }
        } else {
            // Otherwise every child is shown in argument order. A null childEntities leaves the
            // list empty.
            childEntities?.forEach {
                filteredChildren.add(it)
            }
        }
        // The stage list is null when no entity is cached for activeId.
        adapter = ActiveAdapter(filteredChildren, activeEntity?.actEvaStageList)
        recyclerView?.adapter = adapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeId = it.getString(ARG_PARAM1)
            activeName = it.getString(ARG_PARAM5)
            teacherId = it.getString(ARG_PARAM6)
            // These defaults match the field initializers, so missing keys and missing arguments
            // give the same state.
            reportModel = it.getInt(ARG_PARAM7, 0)
            permissionType = it.getInt(ARG_PARAM3, 5)
            userType = it.getInt(ARG_PARAM4, 1)
            isAssistantSetting = it.getBoolean(ARG_PARAM8, false)
            childEntities = it.getParcelableArrayList(ARG_PARAM2)
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    fun openHistory() {
        ARouter.getInstance().build("/evaluate/HistoryActiveListActivity")
            .withString("activeId", activeId)
            .withString("menuName", activeName)
            .withString("teacherId", teacherId)
            .withInt("permissionType", permissionType)
            .withString("termId", getCurrentTermId())
            .withInt("userType", userType)
            .navigation()
    }

    fun openClassReport() {
        ReportNavigator.openClassSubjectActive(activeId, Commons.getInstance().getTermId(), 1)
    }

    fun openReport() {
        // A host that is not an AbsBaseActivity throws ClassCastException here. evalutionFormat
        // falls back to 1 when no entity is cached.
        val mActivity = mActivity as AbsBaseActivity<*>
        ReportNavigator.openReportByType(
            mActivity,
            activeEntity?.evalutionFormat ?: 1,
            Commons.getInstance().getTermId(), activeId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Assistant-setting mode and any nonzero reportModel leave the menu empty. buttonList then
        // stays null, so no report or history action is reachable from this fragment.
        if (isAssistantSetting){
            return
        }
        if (reportModel != 0){
            // 只展示活动列表
            return
        }
        // The result also feeds the bottom dialog, so the dialog shows only these three types.
        buttonList = EvaluateCodes.filterButtons(activeEntity?.evaltionButtonList, 1, evaluateType = activeEntity?.evalutionFormat)?.filter { it.buttonType == 7 || it.buttonType == 10 || it.buttonType == 11 }?.toMutableList()
        if (!buttonList.isNullOrEmpty()){
            // A single surviving button gets its own menu item, and two or more collapse into the
            // more item. For example, types 7 and 10 give size 2, so menu_more is inflated and
            // tapping it lists both in the dialog. An empty or null list inflates nothing.
            if (buttonList?.size == 1){
                when(buttonList?.first()?.buttonType){
                    7 -> inflater.inflate(R.menu.menu_active_history, menu)
                    10 -> inflater.inflate(R.menu.menu_active_report, menu)
                    11 -> inflater.inflate(R.menu.menu_active_classreport, menu)
                }
            }else{
                inflater.inflate(R.menu.menu_more, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun showMoreDialog() {
        // The dialog is built once and reused. Its buttons are taken from buttonList on that first
        // call, so later menu rebuilds do not change its entries.
        if (bottomDialog == null){
            bottomDialog = EvaluateBottomDialog(requireActivity())
            bottomDialog?.setButtons(buttonList)?.setItemClickListener { buttonEntity, i ->
                handleButtonClick(buttonEntity, i)
            }
        }
        bottomDialog?.show()
    }

    private fun handleButtonClick(buttonEntity: ButtonEntity, i: Int) {
        // These types mirror the menu filter, and any other type is ignored.
        when (buttonEntity.buttonType) {
            7 -> {
                openHistory()
            }
            10 -> {
                openReport()
            }
            11 -> {
                openClassReport()
            }
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_active_report -> {
                openReport()
            }
            R.id.menu_active_history -> {
                openHistory()
            }
            R.id.menu_active_classreport -> {
                openClassReport()
            }
            R.id.menu_more -> {
                showMoreDialog()
            }
        }
        // The super result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }




    /**
     * 获取第一个非当前学期的ID
     */
    fun getCurrentTermId(): String? {
        // Returns null when there are no term entities or every entry has isCurrent equal to 1.
        return Commons.getInstance().getTermEntities()?.firstOrNull { it.isCurrent != 1 }?.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to receive only the taps that passed the time checks in
     * handleItemClick.
     */
    interface OnChildActiveClickListener {
        fun onChildActiveClick(childActive: ActiveChildEntity)
    }

    companion object {
        private const val ARG_PARAM1 = "activeId"
        private const val ARG_PARAM5 = "activeName"
        private const val ARG_PARAM6 = "teacherId"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "permissionType"
        private const val ARG_PARAM4 = "userType"
        private const val ARG_PARAM7 = "reportModel"
        private const val ARG_PARAM8 = "isAssistantSetting"


        @JvmStatic
        fun newInstance(
            activeId: String?,
            activeName: String?,
            teacherId: String?,
            childEntities: List<ActiveChildEntity>?,
            permissionType: Int,
            userType: Int,
            isAssistantSetting: Boolean,
            reportModel: Int
        ) =
            ActiveListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, activeId)
                    putString(ARG_PARAM5, activeName)
                    putString(ARG_PARAM6, teacherId)
                    putInt(ARG_PARAM7, reportModel)
                    putInt(ARG_PARAM3, permissionType)
                    putInt(ARG_PARAM4, userType)
                    putBoolean(ARG_PARAM8, isAssistantSetting)
                    @Suppress("UNCHECKED_CAST")
                    putParcelableArrayList(ARG_PARAM2, childEntities as ArrayList<ActiveChildEntity>?)
                }
            }
    }

}
