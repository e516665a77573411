/*
 * Lists the members of a class for one comment type, opens the comment screen for a tapped member,
 * and updates that row from the result. initData reads the user and term from Commons and asks the
 * presenter for members. The presenter answers through showCommentedState and showCommentMembers.
 * buildMemberList turns the answer into members, a flat list where a divider row holding an
 * upper-case initial precedes each group. That list feeds both the four-column grid and the side
 * index bar. Results arrive in onActivityResult and are matched by the adapter position sent with
 * each request.
 */
package com.albevik.growthcompass4.comment.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.view.CommentView
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.comment.R
import com.albevik.growthcompass4.comment.adapter.CommentMemberAdapter
import com.albevik.growthcompass4.comment.bean.CommentMember
import comment.CommentPresenter
import kotlinx.android.synthetic.main.activity_comment_member.*
import router.RouterHelper
import pinyin.PinyinSorter
import pinyin.PinyinUtils

@Route(path = "/comment/CommentMemberActivity")
class CommentMemberActivity : BaseActivity<CommentView, CommentPresenter, ViewDataBinding>(),
    CommentView {
    /**
     * Holds the displayed rows, dividers included. Every position in click handling and in results
     * indexes this list.
     */
    val members = mutableListOf<CommentMember>()
    private var userBean: UserBean? = null
    private var termId: String? = null
    private var termYear: String? = null

    private var title: String? = null
    private var classId: String? = null
    /**
     * Values 1 to 3 choose which status field getCommentStatus reads. Value 4 switches clicks to
     * the system comment screen.
     */
    private var commentType: Int = 1

    /**
     * Set by the presenter and by type-2 results. While it is true, a student-or-parent user
     * cannot open an unrated member.
     */
    private var commented = false
    lateinit var memberAdapter: CommentMemberAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_member
    }

    override fun handleIntent(mIntent: Intent?) {
        super.handleIntent(mIntent)
        if (mIntent != null) {
            title = mIntent.getStringExtra("title")
            classId = mIntent.getStringExtra("classId")
            commentType = mIntent.getIntExtra("commentType", 1) //默认老师评语
        }
    }

    override fun initData() {
        userBean = Commons.getInstance().userBean
        termId = Commons.getInstance().getTermId()
        val termBean = Commons.getInstance().termEntity
        termYear = termBean?.termYear
        loadMembers()

    }

    override fun showCommentedState(isCommented: Boolean) {
        this.commented = isCommented
    }

    override fun showCommentMembers(commentUsers: List<CommentMember>?) {
        commentUsers?.let {
            val pinyinSorter = PinyinSorter()
            // sorts a copy of the list
            pinyinSorter.sort(it.toMutableList())
            buildMemberList(it as MutableList<CommentMember>)
        }
        // The index bar is reset and given the same members list after every load. When the
        // presenter passes null, members keeps its previous rows.
        indexBar.initIndex()
        indexBar.setOrderly(true)
        indexBar.setSourceDatas(members)
        memberAdapter.notify(members)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        memberAdapter.setSpanSizeLookup(object: BaseRecyclerViewAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Dividers take the full spanCount (4), so each letter heading sits on its own
                // line, while members take one cell.
                return if (members[position].isDivider) gridLayoutManager.spanCount else 1
            }
        })
        memberAdapter.setOnItemClickListener { view, position ->
            val member = members[position]
            if (member.isDivider) {
                return@setOnItemClickListener
            }
            // Type 4 never reaches CommentActivity. Only members with systemCommentType 1 open the
            // system screen; the rest get a toast.
            if (commentType == 4) {
                if (member.systemCommentType == 1) {
                    RouterHelper.router()
                        .build("/comment/SystemCommentActivity")
                        .withString("studentId", member.id)
                        .withString("classId", classId)
                        .withString("studentName", member.name)
                        .navigation()
                } else {
                    ToastUtils.showShort("系统评语未生成!")
                }
                return@setOnItemClickListener
            }
            if (commentType == 3) {
                if (member.selfCommentType == 2) {
                    ToastUtils.showShort("该学生还没有自评!!")
                    return@setOnItemClickListener
                }
            }
            // Student-or-parent users on peer comments can open a rated member (studentCommentType
            // 1) only if they wrote that comment. Once commented is true, they cannot open any
            // unrated member.
            if (ThemeManager.getInstance().isStudentOrParent && commentType == 2) {
                if (member.studentCommentType == 1) {
                    val commentedUserId = member.commentedUserId
                    if (commentedUserId != userBean?.jzglxx) {
                        ToastUtils.showShort("你不能查看其他同学的评语!")
                        return@setOnItemClickListener
                    }
                } else {
                    if (commented) {
                        val commentedMember = findCommentedMember()
                        if (null != commentedMember) {
                            ToastUtils.showShort("你已经对${commentedMember.name.toString()}完成评价!")
                        } else {
                            ToastUtils.showShort("你已经完成评价!")
                        }
                        return@setOnItemClickListener
                    }
                }
            }
            // statusType is the field chosen by getCommentStatus. position comes back in the
            // result so onActivityResult can find the row.
            val arouterBuild =
                RouterHelper.router()
                    .build("/comment/CommentActivity")
                    .withInt("statusType", getCommentStatus(member))
                    .withInt("commentType", commentType)
                    .withInt("position", position)
                    .withString("studentId", member.id)
                    .withString("classId", classId)
                    .withString("studentName", member.name)
            if (userBean?.userType == 1) {
                arouterBuild
                    .withInt("userType", 1)
            }
            // onActivityResult acts on any RESULT_OK reply that carries a position, without
            // comparing against this request code.
            arouterBuild.navigation(this, resultRequestCode)
        }
    }

    /**
     * Cases 1 to 3 read the teacher, student and self status. Any other value also reads
     * selfCommentType.
     */
    private fun getCommentStatus(item: CommentMember): Int {
        return when (commentType) {
            1 -> {
                item.teacherCommentType
            }
            2 -> {
                item.studentCommentType
            }
            3 -> {
                item.selfCommentType
            }
            else -> {
                item.selfCommentType
            }
        }
    }

    override fun processClick(v: View) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(title)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val context = recyclerView.context
        recyclerView.addItemDecoration(LevitationDecoration(context))
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        memberAdapter = CommentMemberAdapter(members)
        // The adapter is given commentType here, so handleIntent must already have set it.
        memberAdapter.setCommentStage(commentType)
        recyclerView.adapter = memberAdapter

        indexBar.attachRecyclerView(recyclerView)
        indexBar.setTextView(findViewById(R.id.tvSideBarHint))

    }

    private val resultRequestCode = 1795

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing position arrives as -1, and the reply is then ignored.
            val lineNo = data.getIntExtra("position", -1)
            if (lineNo < 0) {
                return
            }
            val isRevoke = data.getBooleanExtra("isRevoke", false)
            val member = members[lineNo]
            when (commentType) {
                1 -> {
                    member.teacherCommentType = 1
                }
                // Marks the row as rated by this user and sets commented. A revoke undoes all
                // three, e.g. a reply with position 5 and isRevoke true leaves row 5 at status 2,
                // with no author and commented false.
                2 -> {
                    member.studentCommentType = 1
                    member.commentedUserId = userBean?.jzglxx
                    this.commented = true
                    if (isRevoke) {
                        member.studentCommentType = 2
                        member.commentedUserId = null
                        this.commented = false
                    }
                }
                3 -> {
                    member.selfCommentType = 1
                }
            }
            memberAdapter.notifyItemChanged(lineNo)
        }
    }

    /**
     * Linear scan in which the first row whose commentedUserId equals the user's jzglxx wins;
     * returns null when none matches.
     */
    private fun findCommentedMember(): CommentMember? {
        members.forEach {
            if (it.commentedUserId == userBean?.jzglxx) {
                return it
            }
        }
        return null
    }

    // Rebuilds the displayed list, inserting an initial-letter divider before each group
    fun buildMemberList(commentUsers: MutableList<CommentMember>?) {
        members.clear()
        // Sorts the passed list in place by orderName, and only when it has at least two entries.
        if (commentUsers?.size ?: 0 > 1){
            commentUsers!!.sortWith(compareBy { it.orderName })
        }
        commentUsers?.forEachIndexed { index, member ->
            if (commentType == 2 && userBean?.userType == 3) {
                if (userBean?.jzglxx == member.id && member.studentCommentType == 2) {
                    return@forEachIndexed
                }
            }
            // The first kept member always gets a divider. A null or empty orderName is treated as
            // "#" when taking the initial.
            if (members.isEmpty()) {
                members.add(CommentMember().apply {
                    isDivider = true
                    name = PinyinUtils.getFirstLetter(
                        if (member.orderName.isNullOrEmpty()) "#" else member.orderName
                    )?.toUpperCase()
                })
                // isChar marks a member placed directly after a divider.
                members.add(member.apply { isChar = true })
            } else {
                val lastObj = members.last()
                if (lastObj.isDivider) {
                    members.add(member.apply { isChar = true })
                } else {
                    val lastLetter: String? = lastObj.orderName
                    val curLetter: String? = member.orderName
                    // A new divider starts whenever the initial changes. Example: if
                    // getFirstLetter gives L, L, M for three rows, the list becomes divider, row,
                    // row, divider, row.
                    if (!isSameInitial(lastLetter, curLetter)) {
                        members.add(CommentMember().apply {
                            isDivider = true
                            name = PinyinUtils.getFirstLetter(
                                if (member.orderName.isNullOrEmpty()) "#" else member.orderName
                            )?.toUpperCase()
                        })
                        members.add(member.apply { isChar = true })
                    } else {
                        members.add(member)
                    }
                }
            }
        }
    }

    private fun loadMembers() {
        val orgId = userBean?.orgId
        // Sends the user's orgId and jzglxx, the term id and year, and the class and comment type
        // from the intent. Results return through the CommentView callbacks.
        mPresenter.loadComments(
            orgId,
            userBean?.jzglxx,
            termId,
            termYear,
            classId,
            commentType
        )
    }

    /**
     * Compares the getFirstLetter results with Kotlin's nullable equals, so two null initials
     * count as the same.
     */
    fun isSameInitial(lastLetter: String?, curLetter: String?): Boolean {
        val pinyin1 = PinyinUtils.getFirstLetter(lastLetter)
        val pinyin2 = PinyinUtils.getFirstLetter(curLetter)
        return pinyin1.equals(pinyin2)
    }
}
