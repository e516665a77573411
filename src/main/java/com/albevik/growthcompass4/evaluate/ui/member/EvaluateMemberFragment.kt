/*
 * Lists the people of one evaluation in a four-column grid, with a second tab for groups, and
 * sends taps, bottom-bar buttons and the options menu on to evaluation screens, reports and group
 * management. onCreate reads the arguments, and initData loads the saved sort mode, the active
 * entity, the term and the buttons, then builds both adapters. loadData calls the presenter, which
 * answers through the view callbacks: showNoMembers sets the title, rebuilds the tabs and requests
 * members and groups, and showMembers and showSelectedMembers fill `members` and `groupMembers`.
 * Results from evaluation screens come back through onActivityResult and add score deltas to the
 * rows that are already loaded. `evaluateInfo` is shared, changing state: the tabs rewrite its
 * evaluatedObject, and openEvaluate replaces its collegePeopleList before each navigation.
 */
package com.albevik.growthcompass4.evaluate.ui.member

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.base.entity.request.EvaluateInfo
import com.albevik.base.widget.BottomManagerDialog
import com.albevik.base.widget.CustomPopupWindow
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.EvaluateGroupAdapter
import com.albevik.growthcompass4.evaluate.adapter.EvaluateMemberAdapter
import com.albevik.growthcompass4.evaluate.adapter.GroupMemberAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentEvaluateMemberBinding

import app.evaluate.view2.EvaluateMemberView
import app.util.ActiveEntityCache
import app.util.SessionCache
import app.util.EvaluateHelper
import app.util.ReportNavigator
import app.util.ThemeManager
import kotlinx.android.synthetic.main.fragment_evaluate_member.*
import app.evaluate.EvaluateCodes
import app.evaluate.EvaluateNavigator
import pinyin.PinyinSorter
import pinyin.PinyinUtils
import app.signature.CheckAllPopup
import app.evaluate.presenter.EvaluatePresenter
import app.evaluate2.EvaluateCountCache
import router.RouterHelper

/**
 * Implements the EvaluateMemberView callbacks that EvaluatePresenter calls. The generic arguments
 * of BaseFragment tie this view, the presenter and the generated layout binding together.
 */
class EvaluateMemberFragment :
    BaseFragment<EvaluateMemberView, EvaluatePresenter, FragmentEvaluateMemberBinding>(),
    EvaluateMemberView {

    /**
     * Both adapters are lateinit and are created only in initData. initListener, refreshAdapters,
     * sortMembers and every click path read them, so none of these may run before initData.
     */
    lateinit var memberAdapter: EvaluateMemberAdapter

    lateinit var groupAdapter: EvaluateGroupAdapter
    /**
     * Read back from the "param3" argument in onCreate. It is changed later: each tab switch sets
     * evaluatedObject, and openEvaluate replaces collegePeopleList.
     */
    var evaluateInfo: EvaluateInfo? = null
    private var activeId: String? = null
    private var evaluateName: String? = null
    private var termId: String? = null
    /**
     * Created lazily by initPopupWindow and then reused. While it is showing, selecting the group
     * tab leaves multi-select.
     */
    var popupWindow: CheckAllPopup? = null
    var activeEntity: ActiveEntity? = null
    /**
     * Rows of the member grid in name order, with divider rows mixed in by buildGroupedList. The
     * span lookup, the index bar, getGroupMembers, the scan result and the score updates all read
     * this list.
     */
    var members: MutableList<EvaluateMemberInfo> = mutableListOf()
    /**
     * Groups shown on the second tab. showSelectedMembers replaces the whole list, and the
     * otherCode result appends one new group.
     */
    private var groupMembers: MutableList<EvaluateMemberInfo> = mutableListOf()
    /**
     * When true, the actions that edit are refused with a toast, and termId comes from
     * evaluateInfo.historyTerm instead of the current term.
     */
    private var isHistory: Boolean = false
    /**
     * State of the check-all toggle in the popup. resetMultiSelect does not clear it, so it keeps
     * its value for as long as the fragment lives.
     */
    var multiSelect: Boolean = false
    /**
     * True when members are listed by orderName with no dividers. It is read and written in the
     * "order_student" preferences under the evaluation id.
     */
    private var sortByNumber = false
    private var orderPopup: CustomPopupWindow? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_evaluate_member
    }

    /**
     * Needs onCreate to have read the arguments, because every value here comes from evaluateInfo,
     * activeId or isHistory. If evaluateInfo is null, the preference key becomes the empty string
     * and the adapters receive null.
     */
    override fun initData() {
        // Same preference file and key that onOrderChanged writes, so each evaluation keeps its
        // own sort mode between visits.
        sortByNumber =
            SPUtils.getInstance("order_student").getBoolean(evaluateInfo?.evationId ?: "", false)
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        termId = if (isHistory) {
            evaluateInfo?.historyTerm
        } else {
            Commons.instance.getTermId()
        }

        // The bottom bar shows only the buttons that EvaluateCodes.filterButtons keeps. It is
        // given the active entity's button list along with the hdxx value, the group participation
        // type and the format.
        bottomView.setButtonEntities(
            EvaluateCodes.filterButtons(
                activeEntity?.evaltionButtonList,
                3,
                evaluateInfo?.hdxx,
                activeEntity?.groupParticipationType,
                activeEntity?.evalutionFormat
            )
        )

        // The adapter receives the fragment's `members` list object. buildGroupedList and
        // showMembers fill that object later, and refresh calls then show the changes.
        memberAdapter = EvaluateMemberAdapter(members)
        memberAdapter.setShowSerialNumber(sortByNumber)
        memberAdapter.setEvaluateInfo(evaluateInfo)
        memberAdapter.setActiveEntity(activeEntity)
        memberAdapter.setEvaluateMode(activeEntity?.activeMode == 2)
        // In name mode a divider row takes the whole row and each person takes one cell. With the
        // four spans set in initView, the row for letter B is a full-width header followed by up
        // to four people per line.
        memberAdapter.setSpanSizeLookup(object : BaseRecyclerViewAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // In number mode sortMembers hands the adapter a list with the dividers removed,
                // so its positions do not match `members`. This early return keeps the lookup
                // below from reading `members` with those positions.
                if (sortByNumber) {
                    return 1
                }
                return if (members[position].isDivider) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        })

        groupAdapter = EvaluateGroupAdapter(
            groupMembers
        )
        // Both adapters show the evaluated state only when activeMode is 2.
        groupAdapter.setShowEvaluated(activeEntity?.activeMode == 2)
        // The member adapter is attached first, so the grid starts on the member tab.
        memberRecycler.adapter = memberAdapter
    }

    override fun initListener() {

        // Switching tabs changes the adapter attached to the shared recycler, not a separate view.
        // It also rewrites evaluateInfo.evaluatedObject, which loadEvaluateMembers and the
        // bottom-button navigation read later.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        memberRecycler.adapter = memberAdapter
                        // Puts back the entity's own evaluatedObject after the group tab set it to
                        // 4. This line throws if activeEntity or its evaluatedObject is null.
                        evaluateInfo?.evaluatedObject = activeEntity?.evaluatedObject!!
                    }

                    1 -> {
                        memberRecycler.adapter = groupAdapter
                        // Leaving the member tab while multi-select is on turns off edit mode,
                        // closes the popup and restores the label of the type-1 button. This is
                        // the same reset that resetMultiSelect performs.
                        if (popupWindow != null && popupWindow?.isShowing == true) {
                            memberAdapter.isEdit = false
                            popupWindow?.dismiss()
                            bottomView.setItemTitle(
                                bottomView.indexOfButtonType(
                                    1
                                ), "多选"
                            )
                        }
                        // 4 is the same evaluatedObject value that loadGroupMembers sends when it
                        // requests groups.
                        evaluateInfo?.evaluatedObject = 4
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        memberAdapter.setOnItemClickListener(this::onMemberItemClick)
        groupAdapter.setOnItemClickListener(this::onGroupItemClick)
        bottomView.setOnItemClickListener(this::onBottomButtonClick)
    }

    /**
     * Checks only the remaining evaluation count here. onMemberClicked then applies the divider,
     * end and start checks.
     */
    private fun onMemberItemClick(
        view: View?, position: Int
    ) {
        // If the count is below 1, no single evaluation is allowed. This runs before the tapped
        // row is even read, so divider taps are also refused when the count is 0.
        if (EvaluateCountCache.remainingCount(
                evaluateInfo,
                activeEntity
            ) < 1
        ) {
            ToastUtils.showShort("剩余评价次数不足!")
            return
        }
        val member = memberAdapter.getItem(position)
        onMemberClicked(member)
    }

    /**
     * The checks run in this order: remaining count, then whether the evaluation has opened, then
     * history or end. Only a group that passes all three opens the member picker dialog.
     */
    private fun onGroupItemClick(
        view: View?, position: Int
    ) {
        if (EvaluateCountCache.remainingCount(
                evaluateInfo,
                activeEntity
            ) < 1
        ) {
            ToastUtils.showShort("剩余评价次数不足!")
            return
        }
        if (!EvaluateHelper.isEvaluationOpen(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            ToastUtils.showShort("活动未开始!")
            return
        }
        val groupItem = groupAdapter.getItem(position)
        if (!isHistory && !EvaluateHelper.isEvaluationEnd(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            showGroupDialog(groupItem)
            return
        }
        ToastUtils.showShort("活动已结束!")
    }

    fun showGroupDialog(
        groupItem: EvaluateMemberInfo
    ) {
        // Works on copies of the group's people taken from `members`, so a group whose people are
        // not in the loaded member list counts as empty.
        val groupMembers = getGroupMembers(groupItem.collegeObjectId)
        if (groupMembers.isEmpty()) {
            ToastUtils.showShort("该小组没有小组成员!")
            return
        }
        // This local adapter shadows the field of the same name. The evaluate button's handler
        // receives this dialog's adapter.
        val memberAdapter = GroupMemberAdapter(groupMembers)
        val dialog = BottomSheetDialog(requireActivity())
        val contentView = LayoutInflater.from(mActivity)
            .inflate(R.layout.dialog_bottom_group_member, null)
        val groupMemberRecycler = contentView.findViewById<RecyclerView>(R.id.groupMemberRecycler)
        groupMemberRecycler.layoutManager = GridLayoutManager(mActivity, 4)
        groupMemberRecycler.adapter = memberAdapter
        contentView.findViewById<TextView>(R.id.tvGroupName).text = groupItem.name
        contentView.findViewById<TextView>(R.id.tvEvaluate)
            .setOnClickListener { view ->
                onGroupEvaluateClick(memberAdapter, groupItem, dialog, view)
            }
        dialog.setContentView(contentView)
        // Sizing waits for the show listener, because the recycler's first child height is needed.
        // The null check covers the case where no child has been laid out yet.
        dialog.setOnShowListener { di ->
            onGroupDialogShow(groupMembers, groupMemberRecycler, di)
        }
        dialog.show()
    }

    private fun onGroupEvaluateClick(
        memberAdapter: GroupMemberAdapter,
        groupItem: EvaluateMemberInfo,
        dialog: BottomSheetDialog,
        view: View?
    ) {
        // The selection comes from the dialog's adapter, so at least one checked person is needed
        // before the group is evaluated.
        if (memberAdapter.getSelectedMembers().isNullOrEmpty()) {
            ToastUtils.showShort("请至少选择一个小组成员!")
            return
        }

        // The group is sent as a single CollegePeople with the chosen people in groupMemberList.
        // The second argument is true when the group's userEvaCount is positive.
        openEvaluate(
            mutableListOf(
                CollegePeople(
                    groupItem.collegeObjectId,
                    groupItem.name
                ).apply {
                    groupMemberList = memberAdapter.getSelectedMembers()
                }
            ),
            groupItem.userEvaCount > 0
        )
        // Dismisses even when openEvaluate refused with a toast, for example when the user is in
        // the list.
        dialog.dismiss()
    }

    private fun onGroupDialogShow(
        groupMembers: List<EvaluateMemberInfo>,
        groupMemberRecycler: RecyclerView,
        di: DialogInterface?
    ) {
        // More than 12 people is more than three rows of four. The list is then capped at 3.25
        // rows, so a child 200 px high gives a 650 px recycler and the cut row shows there is more
        // to scroll.
        if (groupMembers.size > 12) {
            val child = groupMemberRecycler.getChildAt(0)
            if (child != null) {
                val childHeight = child.height
                val layoutParams = groupMemberRecycler.layoutParams
                layoutParams.height = (childHeight * 3.25).toInt()
                groupMemberRecycler.layoutParams = layoutParams
            }
        }
    }

    /**
     * position is the button's index in the bottom bar. switchMultiSelect uses it to relabel that
     * button.
     */
    private fun onBottomButtonClick(
        button: ButtonEntity,
        position: Int
    ) {
        if (!EvaluateHelper.isEvaluationOpen(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            ToastUtils.showShort("活动未开始!")
            return
        }
        // After the end, or in history mode, only button types 1 to 8 are refused. Report types
        // such as 9 and 13 still open.
        if (isHistory || EvaluateHelper.isEvaluationEnd(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            if (button.buttonType == 1 || button.buttonType == 2
                || button.buttonType == 3 || button.buttonType == 4
                || button.buttonType == 5 || button.buttonType == 6
                || button.buttonType == 7 || button.buttonType == 8
            ) {
                ToastUtils.showShort("活动已结束!")
                return
            }
        }

        if (button.buttonType == 1) {
            // Multi-select works only on the member tab. On the group tab the button does nothing.
            if (tabLayout.selectedTabPosition == 0) {
                switchMultiSelect(position, memberAdapter.isEdit)
            }
        } else if (button.buttonType == 9) {
            // The first matching report kind wins, in the order 3, 12, 14, otherwise the default
            // star report. The hdxx fallback is 0 for the chart and 4 for the personal total.
            when {
                EvaluateHelper.hasReportType3(activeEntity?.evalutionReportList) -> {

                    ReportNavigator.openClassesChart(
                        activeId,
                        termId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.classId,
                        evaluateInfo?.className,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.hdxx ?: 0
                    )
                }

                EvaluateHelper.hasReportType12(activeEntity?.evalutionReportList) -> {

                    ReportNavigator.openPersonalTotal(
                        activeId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.stageId,
                        evaluateInfo?.courseId,
                        evaluateInfo?.classId,
                        evaluateInfo?.hdxx ?: 4
                    )
                }

                EvaluateHelper.hasReportType14(activeEntity?.evalutionReportList) -> {
                    ReportNavigator.openIndexCountWithCourse(
                        activeEntity,
                        evaluateInfo?.evationId,
                        5,
                        evaluateInfo?.courseId,
                        evaluateInfo?.classId
                    )
                }

                else -> {
                    ReportNavigator.openStarClassReportDefault(
                        termId,
                        activeId,
                        evaluateInfo?.evationId,
                        evaluateInfo?.classId,
                        evaluateInfo?.className,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.hdxx ?: 0,
                        evaluateInfo?.stageId
                    )
                }
            }
        } else if (button.buttonType == 13) {
            ReportNavigator.openGroupRank(
                termId,
                activeId,
                evaluateInfo?.evationId,
                evaluateInfo?.classId,
                evaluateInfo?.className,
                evaluateInfo?.redundancy,
                evaluateInfo?.hdxx ?: 0,
                activeEntity?.evalutionFormat ?: 0
            )
        } else if (button.buttonType == 3) {
            // showManagerDialog checks for the end again, because it is also public.
            showManagerDialog()
        } else {
            // Types 2 and 5 need the full roster on the next screen. They put both lists into
            // SessionCache under "members" before navigating.
            if (button.buttonType == 5
                || button.buttonType == 2
            ) {
                val members = mutableListOf<EvaluateMemberInfo>()
                members.addAll(this.members)
                members.addAll(this.groupMembers)
                SessionCache.getInstance().put(
                    "members",
                    members
                )
            }
            evaluateInfo?.let {
                EvaluateCodes.navigateByButton(
                    requireActivity(),
                    button,
                    activeEntity?.evalutionFormat!!,
                    it.evationId,
                    it.pjr,
                    it.redundancy,
                    it.hdxx,
                    activeId,
                    it.evaluatedObject,
                    it.classId,
                    it.gradeId,
                    it.stageId
                )
            }
        }
    }

    fun showManagerDialog() {
        if (isHistory
            || EvaluateHelper.isEvaluationEnd(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            ToastUtils.showShort("活动已结束!")
            return
        }
        val managerDialog = BottomManagerDialog(requireActivity())
        // The items depend on the format, the button score from countButtonScore, the evaluated
        // object and the participation type. The fallbacks are 1, 3 and 1 when activeEntity is
        // missing.
        val items = BottomManagerDialog.buildItems(
            activeEntity?.evalutionFormat ?: 1,
            countButtonScore(),
            activeEntity?.evaluatedObject ?: 3,
            activeEntity?.groupParticipationType ?: 1
        )
        // If no items are returned, the dialog is never shown.
        if (items.isNullOrEmpty()) {
            return
        }
        managerDialog.setItems(items)
        managerDialog.setOnItemClickListener { view, position ->
            onManagerItemClick(managerDialog, view, position)
        }
        managerDialog.show()
    }

    private fun onManagerItemClick(
        managerDialog: BottomManagerDialog,
        view: View?,
        position: Int
    ) {
        // The type of the tapped item picks the screen. Types 1 and 2 pass a request code so their
        // results come back to onActivityResult as otherCode and pickCode, while 3, 5 and 6 return
        // nothing here. Any other type only dismisses.
        when (managerDialog.getItem(position).type) {

            1 -> {
                // groupType is 1 when groupParticipationType is 2 and 2 otherwise. This is the
                // same mapping that updateGroupTab and the pickCode result use.
                RouterHelper.getInstance().build("/manage/AddedGroupActivity")
                    .withInt(
                        "groupType",
                        if (activeEntity?.groupParticipationType == 2) 1 else 2
                    )
                    .withString(
                        "evaltionId",
                        evaluateInfo?.evationId
                    )
                    .withString(
                        "classId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "orgId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "courseId",
                        evaluateInfo?.redundancy
                    )
                    .navigation(mActivity, EvaluateCodes.otherCode)
            }

            2 -> {
                RouterHelper.getInstance().build("/manage/GroupsActivity")
                    .withInt(
                        "groupType",
                        if (activeEntity?.groupParticipationType == 2) 1 else 2
                    )
                    .withString(
                        "evaluationId",
                        evaluateInfo?.evationId
                    )
                    .withString(
                        "classId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "courseId",
                        evaluateInfo?.redundancy
                    )
                    .withBoolean("isManage", true)
                    .navigation(mActivity, EvaluateCodes.pickCode)
            }

            3 -> {
                RouterHelper.getInstance().build("/manage/GroupsActivity")
                    .withInt(
                        "groupType",
                        if (activeEntity?.groupParticipationType == 2) 1 else 2
                    )
                    .withString(
                        "evaluationId",
                        evaluateInfo?.evationId
                    )
                    .withString(
                        "classId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "orgId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "courseId",
                        evaluateInfo?.redundancy
                    )
                    .withBoolean("isManage", false)
                    .navigation()
            }

            5 ->
                RouterHelper.getInstance().build("/index/IndexActivity")
                    .withString(
                        "activeId",
                        activeId
                    )
                    .withString(
                        "evaltionId",
                        evaluateInfo?.evationId
                    )
                    .withString(
                        "teacherId",
                        evaluateInfo?.pjr
                    )
                    .withString(
                        "classId",
                        evaluateInfo?.classId
                    )
                    .withString(
                        "gradeId",
                        evaluateInfo?.gradeId
                    )
                    .withString(
                        "courseId",
                        evaluateInfo?.redundancy
                    )
                    .withInt(
                        "activeType",
                        4
                    )
                    .navigation()

            6 -> RouterHelper.getInstance()
                .build("/index/CustomIndexManagerActivity")
                .withString(
                    "evaltionId",
                    evaluateInfo?.evationId
                )
                .withString(
                    "teacherId",
                    evaluateInfo?.pjr
                )
                .withString(
                    "courseId",
                    evaluateInfo?.redundancy
                )
                .withParcelableArrayList(
                    "eObjects",
                    EvaluateHelper.findUserEObjectsByOrg(
                        activeEntity,
                        4,
                        evaluateInfo?.evationId,
                        evaluateInfo?.redundancy,
                        evaluateInfo?.gradeId
                    ) as ArrayList<Parcelable>?
                )
                .navigation()
        }
        managerDialog.dismiss()
    }

    /**
     * isEdit is the current edit state, and the method flips it. A negative position, meaning no
     * button index, leaves everything unchanged.
     */
    fun switchMultiSelect(position: Int, isEdit: Boolean) {
        if (position < 0) {
            return
        }
        memberAdapter.isEdit = !isEdit
        if (memberAdapter.isEdit) {
            initPopupWindow()
            // The popup is anchored to the fragment's root view.
            popupWindow?.showAt(view)
            bottomView.setItemTitle(position, "取消多选")
        } else {
            popupWindow?.dismiss()
            bottomView.setItemTitle(position, "多选")
        }
    }

    /**
     * Builds the popup only once. Later calls reuse it and its listener.
     */
    fun initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = CheckAllPopup(mActivity)
            popupWindow!!.setOnViewClickListener(object :
                CheckAllPopup.CheckAllListener {
                override fun onSubmitClick() {
                    evaluateSelected()
                }

                override fun onToggleAllClick() {
                    // Each tap on check-all flips every member's checked state through
                    // setAllChecked and swaps the label between check-all and uncheck-all.
                    multiSelect = !multiSelect
                    memberAdapter.setAllChecked(
                        multiSelect
                    )
                    if (multiSelect) {
                        popupWindow?.setButtonText(resources.getString(R.string.unCheckAll))
                    } else {
                        popupWindow?.setButtonText(resources.getString(R.string.checkAll))
                    }
                }
            })
        }
    }

    /**
     * Takes the selection from whichever tab is showing.
     */
    private fun evaluateSelected() {
        val evaluations = arrayListOf<CollegePeople>()
        if (tabLayout.selectedTabPosition == 0) {
            evaluations.addAll(memberAdapter.getSelectedPeople())
        } else {
            evaluations.addAll(groupAdapter.getCheckedPeople())
        }
        // The whole batch must fit in the remaining count. With 3 evaluations left and 4 people
        // selected, nothing is sent.
        if (EvaluateCountCache.remainingCount(
                evaluateInfo,
                activeEntity
            ) < evaluations.size
        ) {
            ToastUtils.showShort("剩余评价次数不足!")
            return
        }
        // A batch is always opened with evaluate set to false.
        openEvaluate(evaluations, false)
    }

    companion object {

        /**
         * The argument keys here must match those read in onCreate. A null isHistory is stored as
         * false.
         */
        @JvmStatic
        fun newInstance(
            evaluateName: String?,
            activeId: String?,
            evaluateInfo: EvaluateInfo?,
            isHistory: Boolean?
        ): EvaluateMemberFragment {
            val fragment = EvaluateMemberFragment()
            val args = Bundle()
            args.putString("param1", evaluateName)
            args.putString("activeId", activeId)
            args.putBoolean("isHistory", isHistory ?: false)
            args.putParcelable("param3", evaluateInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Calls the presenter with the result type that EvaluateHelper.getEvaluationResultType works
     * out from the entity and the evaluation ids.
     */
    override fun loadData() {
        mPresenter.submitEvaluation(
            activeEntity,
            evaluateInfo,
            termId,
            EvaluateHelper.getEvaluationResultType(

                activeEntity,
                evaluateInfo?.hdxx,
                evaluateInfo?.evationId,
                evaluateInfo?.courseId,
                evaluateInfo?.classId
            )
        )
    }

    /**
     * This callback starts the loading steps: the title first, then the tabs, the member request
     * and, when groups apply, the group request.
     */
    override fun showNoMembers() {
        updateTitle()
        loadTabsAndMembers()
    }

    override fun showMembers(members: List<EvaluateMemberInfo>?) {
        // The count comes from the incoming list, not from `members`, so the dividers are not
        // counted.
        tabLayout.getTabAt(0)?.text = "成员(${members?.size})"
        // The first call sorts the people with PinyinSorter, builds the list with dividers and
        // sets up the index bar. Later calls keep the existing rows and order and copy only the
        // scores across.
        if (this.members.isEmpty()) {
            if (members != null) {
                PinyinSorter().sort(members)
                buildGroupedList(members.toMutableList())
            }
            indexBar.initIndex()
            indexBar.setOrderly(true)
            indexBar.setSourceDatas(this.members)
        } else {
            for (info in this.members) {
                // Scores are matched by collegeObjectId. Rows with no match, including dividers,
                // are set to 0.0.
                info.score = members?.find {
                    it.collegeObjectId == info.collegeObjectId
                }?.score ?: 0.0
            }
        }
        refreshAdapters()
    }

    /**
     * A null list leaves both the groups and the tab title unchanged.
     */
    override fun showSelectedMembers(evaluatedMembers: List<EvaluateMemberInfo>?) {
        if (evaluatedMembers != null) {
            tabLayout.getTabAt(1)?.text =
                "小组(" + evaluatedMembers.size + ")"
            groupMembers.clear()
            groupMembers.addAll(
                evaluatedMembers
            )
            refreshAdapters()
        }
    }

    /**
     * Refreshes only the adapter that is currently attached. The member path goes through
     * sortMembers so the current sort mode is applied.
     */
    fun refreshAdapters() {
        val adapter = memberRecycler.adapter
        if (adapter is EvaluateMemberAdapter) {
            sortMembers()
        }
        if (adapter is EvaluateGroupAdapter) {
            groupAdapter.notify(groupMembers)
        }
    }

    fun updateTitle() {
        val total = EvaluateHelper.calcEvaluationCount(
            activeEntity,
            evaluateInfo?.hdxx,
            evaluateInfo?.evationId,
            evaluateInfo?.courseId,
            evaluateInfo?.classId,
            evaluateInfo?.hourList
        )
        // The remaining count is total minus evaCount, and it never drops below 0. With total 10
        // and evaCount 3 the title shows 7, and with evaCount 12 it shows 0.
        var remain = total - (evaluateInfo?.evaCount ?: 0)
        if (remain < 0) {
            remain = 0
        }
        // Int.MAX_VALUE from calcEvaluationCount means no limit, so the title is just the
        // evaluation name.
        mActivity?.title = if (total == Int.MAX_VALUE) {
            evaluateInfo?.evationName
        } else {
            "${evaluateInfo?.evationName}(余${remain}次)"
        }
    }

    /**
     * The tabs are rebuilt on every call. When the participation type is 1 the whole tab bar is
     * hidden. Any other value, including a null entity, shows it and loads groups through
     * updateGroupTab.
     */
    fun loadTabsAndMembers() {
        loadEvaluateMembers()
        initTabs()
        if (activeEntity != null && activeEntity?.groupParticipationType == 1) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
            updateGroupTab()
        }
    }

    fun loadEvaluateMembers() {
        evaluateInfo?.let {
            mPresenter.mergeEvaluateScores(
                activeEntity,
                it.evationId,
                it.stageId,
                it.pjr,
                termId,
                evaluateInfo?.redundancy,
                it.evaluatedObject,
                it.classId,
                it.hdxx
            )
        }
    }

    fun updateGroupTab() {
        // Participation types 2 and 3 request groups with groupType 1 and 2. Type 1 drops the
        // group tab.
        when (activeEntity?.groupParticipationType) {
            1 -> tabLayout.removeTabAt(1)
            2 -> loadGroupMembers(1)
            3 -> loadGroupMembers(2)
        }
    }

    /**
     * The request always uses evaluated object 4, the same value the group tab puts into
     * evaluateInfo. The fallbacks are evFrequency 1, activeMode 1 and jdpjxzlx 0.
     */
    fun loadGroupMembers(groupType: Int) {
        evaluateInfo?.let {
            mPresenter.loadMemberList(
                it.evationId,
                activeEntity?.evalutionFormat,
                activeEntity?.userEvaId,
                it.pjr,
                termId,
                evaluateInfo?.redundancy,
                4,
                it.classId,
                groupType,
                it.hdxx,
                activeEntity?.evFrequency ?: 1,
                evaluateInfo?.stageId, activeEntity?.activeMode ?: 1,
                activeEntity?.jdpjxzlx ?: 0
            )
        }
    }

    fun initTabs() {
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab().setText("成员"))
        tabLayout.addTab(tabLayout.newTab().setText("小组"))
    }

    override fun initView() {
        ThemeManager.getInstance().applyTo(mBinding?.drawerEvaluate)
        // Sets four columns. The span lookup returns this spanCount so dividers fill a whole row.
        mBinding?.memberRecycler?.layoutManager = GridLayoutManager(mActivity, 4)
        mBinding?.memberRecycler?.addItemDecoration(LevitationDecoration(requireActivity()))
        // The index bar scrolls memberRecycler and shows its current letter in tvSideBarHint.
        // setSourceDatas in showMembers gives it its data.
        mBinding?.indexBar?.attachRecyclerView(memberRecycler)
        mBinding?.indexBar?.setTextView(tvSideBarHint)
    }

    /**
     * Callers arrive here without the remaining-count check, for example the scan result. The
     * checks run in order: divider, history or end, then not yet open.
     */
    fun onMemberClicked(member: EvaluateMemberInfo) {
        if (member.isDivider) {
            return  // 忽略分隔符点击
        }
        if (isHistory || EvaluateHelper.isEvaluationEnd(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            ToastUtils.showShort("活动已结束!")
            return
        }
        if (!EvaluateHelper.isEvaluationOpen(
                activeEntity,
                evaluateInfo?.evationId
            )
        ) {
            ToastUtils.showShort("活动未开始!")
            return
        }
        // With evFrequency 2 a person can be evaluated only once. A second tap on an evaluated
        // person opens their report instead of evaluating.
        if (isEvaluateOnce(activeEntity?.evFrequency) && member.isEvaluate) {
            if (hasReportToView()) {
                viewMemberReport(member)
            } else {
                ToastUtils.showShort("无相应报表可查看!")
            }
        } else {
            // Evaluates one person, carrying their course name. The second argument is true when
            // userEvaCount is positive.
            openEvaluate(
                mutableListOf(
                    CollegePeople(member.collegeObjectId, member.name).apply {
                        courseName = member.courseName
                    }
                ), member.userEvaCount > 0
            )
        }
    }

    fun viewMemberReport(member: EvaluateMemberInfo) {
        var member = member
        // A teacher cannot open reports when the evaluated object is 2. When hdxx is 2, only
        // people with a positive userEvaCount can be viewed.
        if (ThemeManager.getInstance().isTeacher() && activeEntity?.evaluatedObject == 2) {
            ToastUtils.showShort("不支持查看教师的报表信息!")
            return
        }
        if (evaluateInfo?.hdxx == 2) {
            member = if (member.userEvaCount > 0) {
                member
            } else {
                ToastUtils.showShort("只能查看自己评价人的数据!")
                return
            }
        }
        openMemberReport(member)
    }

    fun openMemberReport(item: EvaluateMemberInfo) {
        ReportNavigator.openPersonalReportByEntitySimple(
            mActivity,
            activeEntity,
            termId,
            evaluateInfo?.evationId,
            evaluateInfo?.redundancy,
            item.collegeObjectId,
            item.name,
            evaluateInfo?.hdxx ?: 1,
            evaluateInfo?.classId,
            evaluateInfo?.stageId
        )
    }

    override fun processClick(v: View) {

    }

    /**
     * Adds 3 for each type-3 button and 4 for each type-4 button. The types [3, 4, 4, 1] give 11,
     * and a missing list gives 0.
     */
    fun countButtonScore(): Int {
        var score = 0
        activeEntity?.evaltionButtonList?.forEach {
            when (it.buttonType) {
                3 -> score += 3
                4 -> score += 4
            }
        }
        return score
    }

    /**
     * Name order shows the index bar. Number order hides it with INVISIBLE, which keeps its layout
     * space. The choice is saved under the evaluation id before the list is sorted again.
     */
    private fun onOrderChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rbtn_name) {
            sortByNumber = false
            indexBar.visibility = View.VISIBLE
        } else if (checkedId == R.id.rbtn_xh) {
            sortByNumber = true
            indexBar.visibility = View.INVISIBLE
        }
        SPUtils.getInstance("order_student")
            .put(evaluateInfo?.evationId ?: "", sortByNumber)
        sortMembers()
    }

    fun sortMembers() {
        //如果为学号排序
        if (sortByNumber) {
            // Number mode removes the dividers and sorts by orderName, with name breaking ties. So
            // ("2", "Li"), ("1", "Wu"), ("1", "An") becomes ("1", "An"), ("1", "Wu"), ("2", "Li").
            val list = members.filter { !it.isDivider }.toMutableList()
            list.sortWith(compareBy<EvaluateMemberInfo> { it.orderName }.thenBy { it.name })
            memberAdapter.notifyWithOrder(
                list,
                sortByNumber
            )
        } else {
            // Name mode passes the list with dividers exactly as buildGroupedList ordered it.
            memberAdapter.notifyWithOrder(members, sortByNumber)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu exists only when evaluatedObject is 1 and hdxx is 4.
        if (isOrderMenuVisible()) {
            inflater.inflate(R.menu.menu_more, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //排序方式
        showOrderPopup()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the popup once and only shows it on later calls, so its radio buttons keep the last
     * choice.
     */
    fun showOrderPopup() {
        if (orderPopup == null) {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_member_order, null)
            val radioGroup = contentView.findViewById<RadioGroup>(R.id.radioGroup)
            radioGroup.setOnCheckedChangeListener { group, checkedId -> onOrderChanged(group, checkedId) }
            // The listener is set before check(), so if check() changes the selected button,
            // onOrderChanged runs at once and saves and re-sorts with the current mode.
            radioGroup.check(if (sortByNumber) R.id.rbtn_xh else R.id.rbtn_name)
            orderPopup = CustomPopupWindow.Builder(context)
                .setContentView(contentView)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundColor(R.color.bg_main)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .build()
        }
        orderPopup?.showAsDropDown(
            mActivity?.mToolbar,
            0,
            0,
            Gravity.TOP or Gravity.END
        )
    }

    /**
     * Adds score deltas instead of replacing scores. On the member tab, matching people are marked
     * evaluated and the grid is sorted again.
     */
    fun applyScores(scores: ArrayList<EvaluateMemberInfo>?) {
        if (tabLayout.selectedTabPosition == 0) {
            for (member in this.members) {
                scores?.find {
                    it.collegeObjectId == member.collegeObjectId
                }?.let {
                    member.score += it.score
                    member.isEvaluate = true
                }
            }
            sortMembers()
        } else {
            // Group results go to the matching groups and also to every member whose groupId
            // equals a scored group's id. A group that gains 2 gives 2 to each of its people.
            for (groupMember in this.groupMembers) {
                scores?.find {
                    it.collegeObjectId == groupMember.collegeObjectId
                }?.let {
                    groupMember.score += it.score
                    groupMember.isEvaluate = true
                }
            }
            for (member in this.members) {
                scores?.find {
                    it.collegeObjectId == member.groupId
                }?.let {
                    member.score += it.score
                    member.isEvaluate = true
                }
            }
            groupAdapter.notify(groupMembers)
        }
    }

    /**
     * Returns new objects holding only the id, name, image and gender. The dialog works on these
     * copies, so its selection state does not touch the rows in `members`.
     */
    fun getGroupMembers(groupId: String?): List<EvaluateMemberInfo> {
        val list = mutableListOf<EvaluateMemberInfo>()
        members.forEach {
            if (!it.isDivider && it.groupId == groupId) {
                val m = EvaluateMemberInfo()
                m.apply {
                    collegeObjectId = it.collegeObjectId
                    name = it.name
                    image = it.image
                    gender = it.gender
                }
                list.add(m)
            }
        }
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                EvaluateCodes.scanCode -> {
                    val studentId = data?.getStringExtra("studentId")
                    data?.getStringExtra("classId")
                    //查找student对应的member
                    val member = members.find {
                        it.collegeObjectId == studentId
                    }
                    if (member != null) {
                        onMemberClicked(member)
                    } else {
                        ToastUtils.showShort("不能评价非当前班级学生!")
                    }
                }

                EvaluateCodes.revokeCode -> {
                    val scores = data?.getParcelableArrayListExtra<EvaluateMemberInfo>("scores")
                    applyGroupScores(scores)
                }

                EvaluateCodes.evaluateCode -> {
                    val scores = data?.getParcelableArrayListExtra<EvaluateMemberInfo>("scores")
                    // Multi-select is left only when scores actually came back.
                    if (!scores.isNullOrEmpty()) {
                        //重置多选模式
                        resetMultiSelect()
                    }
                    applyScores(scores)
                }

                //小组
                EvaluateCodes.otherCode -> {
                    if (data != null) {
                        val groupEntity = data.getParcelableExtra<GroupEntity>("data")
                        // A newly created group starts with score 0.0, and the tab count is
                        // updated from the new list size.
                        val group = EvaluateMemberInfo()
                        group.collegeObjectId = groupEntity?.id
                        group.name = groupEntity?.name
                        group.score = 0.0
                        groupMembers.add(group)
                        tabLayout.getTabAt(1)?.text = "小组(" + groupMembers.size + ")"
                        refreshAdapters()
                    }
                }

                //小组重新选择
                EvaluateCodes.pickCode -> {
                    // Groups are requested again only when the picker reports a change, using the
                    // same groupType mapping as the manager routes.
                    val isChange = data?.getBooleanExtra("isChange", false) == true
                    if (isChange) {
                        val pickStyle =
                            if (activeEntity?.groupParticipationType == 2) 1 else 2
                        loadGroupMembers(pickStyle)
                    }
                }
            }
        }
    }

    /**
     * 重置多选视图
     */
    fun resetMultiSelect() {
        popupWindow?.dismiss()
        memberAdapter.isEdit = false
        bottomView.setItemTitle(
            bottomView.indexOfButtonType(
                1
            ), "多选"
        )
    }

    /**
     * Adds each returned delta to the groups and people with a matching collegeObjectId and sets
     * their evaluated flag to false.
     */
    fun applyGroupScores(scores: ArrayList<EvaluateMemberInfo>?) {
        groupMembers.forEach {
            scores?.find { score ->
                score.collegeObjectId == it.collegeObjectId
            }?.let { score ->
                it.score += score.score
                it.isEvaluate = false
            }
        }
        members.forEach {
            scores?.find { score ->
                score.collegeObjectId == it.collegeObjectId
            }?.let { score ->
                it.score += score.score
                it.isEvaluate = false
            }
        }
        groupAdapter.notify(groupMembers)
        if (tabLayout.selectedTabPosition == 0) sortMembers() else {
            groupAdapter.notify(groupMembers)
        }
    }

    /**
     * Refuses an empty or null list, then refuses a list that contains the user. Only after both
     * checks does it store the list in evaluateInfo and navigate.
     */
    fun openEvaluate(
        evalMembers: List<CollegePeople>?,
        evaluate: Boolean
    ) {
        //判空个人或者小组
        if (evalMembers.isNullOrEmpty()) {
            ToastUtils.showShort("请选择至少一个成员或小组!")
            return
        }
        if (isSelfInList(evalMembers)) {
            ToastUtils.showShort("不能评价自己!")
            return
        }
        evaluateInfo?.collegePeopleList = evalMembers
        // The group tab decides whether the navigator treats the list as groups.
        val isGroup = tabLayout.selectedTabPosition == 1
        EvaluateNavigator.navigateByFormat(
            requireActivity(),
            activeId,
            activeEntity,
            evaluateInfo,
            isGroup,
            evaluate
        )
    }

    /**
     * Runs only when hdxx is 2. A teacher is compared by the user bean's jzglxx, and anyone else
     * by evaluateInfo.pjr. Any match blocks the evaluation.
     */
    fun isSelfInList(members: List<CollegePeople>?): Boolean {
        if (evaluateInfo?.hdxx != 2) {
            return false
        }
        members?.forEach {
            if (ThemeManager.getInstance().isTeacher()) {
                if (it.collegePeopleId == Commons.instance.getUserBean()?.jzglxx) {
                    return true
                }
            } else {
                if (it.collegePeopleId == evaluateInfo?.pjr) {
                    return true
                }
            }
        }
        return false
    }

    fun isOrderMenuVisible(): Boolean {
        return activeEntity?.evaluatedObject == 1 && evaluateInfo?.hdxx == 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            evaluateName = it.getString("param1")
            activeId = it.getString("activeId")
            isHistory = it.getBoolean("isHistory", false)
            evaluateInfo = it.getParcelable("param3")
        }
        setHasOptionsMenu(true)
    }

    /**
     * Two names have the same initial when PinyinUtils.getFirstLetter returns equal values for
     * both.
     */
    fun isSameInitial(upperName: String?, name: String?): Boolean {
        val s1 = PinyinUtils.getFirstLetter(upperName)
        val s2 = PinyinUtils.getFirstLetter(name)
        return s1 == s2
    }

    /**
     * Clears `members` and rebuilds it, adding a divider before the first person and before each
     * change of initial. For example "an", "bai" and "bo" become divider A, an, divider B, bai,
     * bo. The first person under each divider gets isChar set.
     */
    fun buildGroupedList(memberList: MutableList<EvaluateMemberInfo>?) {
        members.clear()
        
        // 对成员进行排序
        memberList?.sortBy { it.orderName }
        Gson().toJson(memberList)
        
        // 添加字母分隔符和成员
        memberList?.forEachIndexed { index, it ->
            if (index == 0) {
                val divider = EvaluateMemberInfo().apply {
                    isDivider = true
                    // The divider label is the uppercased first letter of orderName. An empty
                    // orderName uses "#".
                    name =
                        PinyinUtils.getFirstLetter(if (it.orderName.isNullOrEmpty()) "#" else it.orderName)
                            ?.toUpperCase()
                }
                members.add(divider)
                it.isChar = true
                members.add(it)
            } else {
                val lastMember = members.last()
                if (lastMember.isDivider) {
                    it.isChar = true
                    members.add(it)
                } else if (!isSameInitial(lastMember.orderName, it.orderName)) {
                    val divider = EvaluateMemberInfo().apply {
                        isDivider = true
                        name =
                            PinyinUtils.getFirstLetter(if (it.orderName.isNullOrEmpty()) "#" else it.orderName)
                                ?.toUpperCase()
                    }
                    members.add(divider)
                    it.isChar = true
                    members.add(it)
                } else {
                    members.add(it)
                }
            }
        }
    }

    /**
     * Only report kinds with bbxz 1, 5 or 7 count as a viewable report. A missing list means there
     * is none.
     */
    fun hasReportToView(): Boolean {
        return activeEntity?.evalutionReportList?.any {
            it.bbxz == 5 || it.bbxz == 1 || it.bbxz == 7
        } ?: false
    }

    /**
     * Only an evFrequency of exactly 2 counts as evaluating once. Null gives false.
     */
    fun isEvaluateOnce(evFrequency: Int?): Boolean {
        return evFrequency != null && evFrequency == 2
    }

}
