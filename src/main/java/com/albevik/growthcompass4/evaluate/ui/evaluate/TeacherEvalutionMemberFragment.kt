/*
 * Shows an activity's members in a four-column grid, sorted and split into groups, with a divider
 * entry before each group and an index bar for jumping between groups. `initData` builds the
 * adapter over the shared `members` list, so `updateMembers` and `updateRemarks` may only be
 * called after it has run. Tapping a member turns it into a `CollegePeople` and passes it to
 * `selectCallback`. The bottom button toggles multi-select mode, in which a popup can check or
 * uncheck every member and submit the checked ones through the same callback.
 */
package com.albevik.growthcompass4.evaluate.ui.evaluate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.util.ActiveEntityCache
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.ButtonEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.evaluate.R
import com.albevik.growthcompass4.evaluate.adapter.TeacherEvaluateMemberAdapter
import com.albevik.growthcompass4.evaluate.databinding.FragmentTeacherEvalutionMemberBinding
import kotlinx.android.synthetic.main.fragment_teacher_evalution_member.*
import pinyin.PinyinSorter
import pinyin.PinyinUtils
import app.signature.CheckAllPopup

class TeacherEvalutionMemberFragment :
    BaseFragment<IView, BasePresenter<IView>, FragmentTeacherEvalutionMemberBinding>() {
    /**
     * Set in `onCreate` from the "param2" argument written by `newInstance`, then used in
     * `initData` to look up `activeEntity` in the cache.
     */
    private var activeId: String? = null
    lateinit var memberAdapter: TeacherEvaluateMemberAdapter
    /**
     * The adapter's backing list, holding divider entries mixed with real members, so adapter
     * positions index into it directly.
     */
    private val members: MutableList<EvaluateMemberInfo> = mutableListOf()
    /**
     * Receives a one-element list on a single tap, or the checked members on submit.
     */
    var selectCallback: ((List<CollegePeople>) -> Unit)? = null
    var checkAllPopup: CheckAllPopup? = null
    /**
     * Flips on each toggle-all click and decides which button text the popup shows next.
     */
    var allChecked = false
    private var activeEntity: ActiveEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            activeId = arguments?.getString("param2")
        }
        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_teacher_evalution_member
    }

    override fun loadData() {

    }

    override fun initData() {
        activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        memberAdapter = TeacherEvaluateMemberAdapter(members)
        // Editing is enabled only when the cached entity has `activeMode` 2; a missing entity
        // leaves it disabled.
        memberAdapter.setEditFlag(activeEntity?.activeMode == 2)
        memberAdapter.setSpanSizeLookup(object : BaseRecyclerViewAdapter.SpanSizeLookup() {
            // With the four columns set in `initView`, a divider takes all 4 spans and so fills a
            // row, while each member takes 1.
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Dividers span the whole row
                return if (members[position].isDivider) gridLayoutManager.spanCount else 1
            }
        })
        memberRecycler.adapter = memberAdapter
    }

    override fun initListener() {
        // Passes the current edit state, which `switchEditMode` inverts, so each press toggles
        // multi-select.
        bottomView.setOnItemClickListener { v, position ->
            switchEditMode(memberAdapter.isEdit)
        }
        memberAdapter.setOnItemClickListener { v, position ->
            val item = memberAdapter.getItem(position);
            // Divider entries are headers and produce no selection.
            if (item.isDivider) return@setOnItemClickListener
            // Copies the tapped member's id, name, image, remark, gender and user type into a new
            // `CollegePeople`.
            val member = CollegePeople()
            member.collegePeopleId = item.collegeObjectId
            member.peopleName = item.name
            member.head = item.image
            member.remark = item.remark
            member.gender = item.gender
            member.userType = item.userType
            invokeSelectCallback(mutableListOf(member))
        }
    }

    override fun initView() {
        mBinding?.memberRecycler?.layoutManager = GridLayoutManager(mActivity, 4)
        mBinding?.memberRecycler?.addItemDecoration(LevitationDecoration(requireActivity()))
        mBinding?.indexBar?.attachRecyclerView(memberRecycler)
        mBinding?.indexBar?.setTextView(tvSideBarHint)
        // A single button at index 0, whose title `switchEditMode` and the popup's submit handler
        // rewrite.
        mBinding?.bottomView?.setButtonEntities(mutableListOf(ButtonEntity().apply {
            buttonType = 1
        }))
    }

    override fun processClick(v: View) {

    }

    /**
     * `flag` is the current edit state and the adapter is set to its opposite. Entering edit mode
     * creates the popup on first use and shows it at the `R.id.ll` view; leaving dismisses it.
     */
    fun switchEditMode(flag: Boolean) {
        memberAdapter.isEdit = !flag
        if (memberAdapter.isEdit) {
            ensureCheckAllPopup()
            checkAllPopup?.showAt(findView(R.id.ll))
            bottomView.setItemTitle(0, "取消多选")
        } else {
            checkAllPopup?.dismiss()
            bottomView.setItemTitle(0, "多选")
        }
    }

    /**
     * The given list is sorted in place, so the caller's list is reordered. A null or empty list
     * leaves the adapter with no entries and skips rebuilding the index bar.
     */
    fun updateMembers(list: MutableList<EvaluateMemberInfo>?) {
        members.clear()
        if (!list.isNullOrEmpty()) {
            PinyinSorter().sort(list)
            groupByInitial(list)
            indexBar.initIndex()
            indexBar.setOrderly(true)
            // The index bar is fed `members`, dividers included, not the raw list.
            indexBar.setSourceDatas(members)
        }
        memberAdapter.notify(members)
    }

    /**
     * Matches on `collegePeopleId` equal to `collegeObjectId`, taking the first match. Members
     * with no match keep their old remark.
     */
    fun updateRemarks(list: List<CollegePeople>) {
        for (member in members) {
            if (member.isDivider) continue
            val remark = list.firstOrNull { it.collegePeopleId == member.collegeObjectId }
            if (remark != null) {
                member.remark = remark.remark
            }
        }
        memberAdapter.notify(members)
    }

    private fun invokeSelectCallback(items: List<CollegePeople>) {
        selectCallback?.invoke(items)
    }

    /**
     * Builds the popup and its listener once; later calls reuse it.
     */
    private fun ensureCheckAllPopup() {
        if (checkAllPopup == null) {
            checkAllPopup = CheckAllPopup(mActivity).apply {
                setOnViewClickListener(object : CheckAllPopup.CheckAllListener {
                    override fun onSubmitClick() {
                        checkAllPopup?.dismiss()
                        // Ends edit mode by setting the adapter flag and title directly, not
                        // through `switchEditMode`.
                        invokeSelectCallback(memberAdapter.getCheckedMembers())
                        memberAdapter.isEdit = false
                        bottomView.setItemTitle(0, "多选")
                    }

                    override fun onToggleAllClick() {
                        allChecked = !allChecked
                        memberAdapter.setAllChecked(
                            allChecked
                        )
                        if (allChecked) {
                            checkAllPopup?.setButtonText(resources.getString(R.string.unCheckAll))
                        } else {
                            checkAllPopup?.setButtonText(resources.getString(R.string.checkAll))
                        }
                    }
                })
            }
        }
    }

    // Sorts the members and inserts a divider entry before each new initial
    private fun groupByInitial(memberList: MutableList<EvaluateMemberInfo>?) {
        members.clear()
        if (memberList != null && memberList.size > 1) {
            // Re-sorts by `orderName` using `compareBy`, which puts null names first; this order
            // replaces the one from `PinyinSorter`.
            memberList.sortWith(compareBy { it.orderName })
        }
        // A divider is added before the first member, and before any later member whose converted
        // name differs from the previous member's. If names X, Y and Z arrive in that order, and Y
        // and Z convert to the same value but X does not, the result is [divider X, X, divider Y,
        // Y, Z].
        memberList?.forEachIndexed { index, member ->
            if (index == 0) {
                members.add(EvaluateMemberInfo().apply {
                    isDivider = true
                    name =
                        PinyinUtils.converter.convert(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)
                            ?.toUpperCase()
                })
                // `isChar` marks the first member under each divider.
                member.isChar = true
                members.add(member)
            } else {
                val previous = members.last()
                if (previous.isDivider) {
                    member.isChar = true
                    members.add(member)
                } else {
                    if (!isSameInitial(
                            previous.orderName,
                            member.orderName
                        )
                    ) {
                        members.add(EvaluateMemberInfo().apply {
                            isDivider = true
                            name =
                                PinyinUtils.converter.convert(if (member.orderName.isNullOrEmpty()) "#" else member.orderName)
                                    ?.toUpperCase()
                        })
                        member.isChar = true
                    }
                    members.add(member)
                }
            }

        }
    }

    /**
     * Two names count as the same group when the converter returns equal results for both.
     */
    private fun isSameInitial(upperName: String?, name: String?): Boolean {
        return PinyinUtils.converter.convert(upperName) == PinyinUtils.converter.convert(name)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            activeId: String?
        ) =
            TeacherEvalutionMemberFragment().apply {
                // "param2" is the key `onCreate` reads back into `activeId`.
                arguments = Bundle().apply {
                    putString("param2", activeId)
                }
            }
    }
}
