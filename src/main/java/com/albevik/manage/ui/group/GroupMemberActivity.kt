/*
 * Shows the members of an existing group and, in edit mode, lets the user add and remove them.
 * initData and initView read fields that handleIntent fills from the intent. In edit mode a blank
 * GroupMember is appended as the add tile, and loaded members are inserted in front of it so it
 * stays last. Clicking the last position opens the student picker with code 1795. The picked
 * students go to the presenter through createGroup, and removals go through deleteMembers. The
 * view callbacks showMembers, showSearchedMembers and removeMember update the shared members list
 * and refresh the adapter.
 */
package com.albevik.manage.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.GroupMember
import com.albevik.manage.R
import com.albevik.manage.adapter.GroupMemberAdapter
import app.group.GroupMemberView
import app.group2.GroupMemberPresenter
import router.RouterHelper
import kotlinx.android.synthetic.main.activity_group_member.*

@Route(path = "/manage/GroupMemberActivity")
class GroupMemberActivity : BaseActivity<GroupMemberView, GroupMemberPresenter, ViewDataBinding>(), GroupMemberView
{
    override fun removeMember(position: Int)
    {
        // position is the index passed to deleteMembers from the remove dialog, so it refers to
        // members as they were when the dialog was shown.
        members.removeAt(position)
        mAdapter?.notify(members)
    }

    override fun processClick(v: View)
    {

    }

    override fun showMembers(memberList: List<GroupMember>?)
    {
        if (memberList != null)
        {
            // Inserting at 0 keeps the placeholder at the end. For example, [add] plus [A, B]
            // becomes [A, B, add].
            members.addAll(0, memberList)
            mAdapter?.notify(members)
        }
    }

    override fun showSearchedMembers(memberList: List<GroupMember>?)
    {
        if (memberList != null)
        {
            // insert before the trailing add item
            members.addAll(members.size - 1, memberList)
            mAdapter?.notify(members)
        }
    }

    override fun initData()
    {
        userBean = Commons.instance.getUserBean()
        if (isEdit)
            // placeholder item shown as the add button
            members.add(GroupMember())
        // The adapter is created here, and initListener uses mAdapter?., so listeners attach only
        // if this has already run.
        val adapter = GroupMemberAdapter(members)
        adapter.setEdit(isEdit)
        mAdapter = adapter
        recyclerView.adapter = adapter
        loadMembers()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_group_member
    }

    override fun handleIntent(intent: Intent?)
    {
        super.handleIntent(intent)
        intent?.apply {
            groupId = getStringExtra("groupId")
            termId = getStringExtra("termId")
            evaluationId = getStringExtra("evaluationId")
            courseId = getStringExtra("courseId")

            groupName = getStringExtra("groupName")
            orgId = getStringExtra("orgId")
            groupType = getIntExtra("groupType", 1)
            orgType = getIntExtra("orgType", 2)
            sourceType = getIntExtra("sourceType", 1)
            isEdit = getBooleanExtra("isEdit", false)
        }
    }

    override fun initListener()
    {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        // In edit mode the last index is the placeholder tile.
        mAdapter?.setOnItemClickListener { view, position ->
            if (position == mAdapter?.getDatas()?.lastIndex)
            {
                openStudentPicker()
            }
        }
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
            showRemoveDialog(members[i], i)
        }
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(groupName)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
    }

    var termId: String? = null
    var evaluationId: String? = null
    var courseId: String? = null

    var groupId: String? = null
    var groupName: String? = null
    var groupType = 1
    var orgType = 2
    var sourceType = 1
    var orgId: String? = null

    var isEdit = false
    var mAdapter: GroupMemberAdapter? = null
    val studentsRequestCode: Int = 1795
    var userBean: UserBean? = null
    val members = ArrayList<GroupMember>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == studentsRequestCode)
        {
            val selects = data?.getParcelableArrayListExtra<StudentEntity>("selects")
            // When no students were picked, nothing is sent to the presenter.
            if (!selects.isNullOrEmpty())
            {
                saveMembers(selects)
            }
        }
    }


    override fun onContextItemSelected(item: MenuItem): Boolean
    {
        // This cast is unchecked: a null or different menuInfo throws, and there is no long-click
        // fallback here.
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo
        setLeader(info.position)
        return super.onContextItemSelected(item)
    }

    fun saveMembers(selects: ArrayList<StudentEntity>)
    {
        // orgId is replaced by "" when it equals evaluationId. For example, both "e1" gives "",
        // and both null also gives "".
        mPresenter.createGroup(groupId, selects, groupType, if (evaluationId == orgId) "" else orgId, evaluationId, courseId)
    }

    fun getStudentIds(): ArrayList<String>
    {
        val list = ArrayList<String>()
        members.forEach {
            if (!list.contains(it.studentId))
            {
                list.add(it.studentId)
            }
        }
        return list
    }

    fun loadMembers()
    {
        // The school-level id comes from the user bean read in initData and is null when no user
        // is stored.
        mPresenter.loadMembers(groupId, orgId, termId, userBean?.orgId, groupType, evaluationId, orgType, sourceType)
    }

    fun removeStudent(ids: String, position: Int)
    {
        // ids holds the single studentId from showRemoveDialog. position is forwarded so that
        // removeMember can drop the same row.
        mPresenter.deleteMembers(groupId, ids, groupType, position)
    }


    fun openStudentPicker()
    {
        RouterHelper.getInstance().build("/manage/StudentsActivity")
                .withString("orgId", orgId)
                .withString("evaltionId", evaluationId)
                .withString("courseId", courseId)
                .withString("courseId", courseId)
                .withInt("orgType", orgType)
                .withInt("sourceType", sourceType)
                .withInt("groupType", groupType)
                .withBoolean("singleChoise", false)
                .withStringArrayList("checkedList", getStudentIds())
                .navigation(this, studentsRequestCode)
    }

    // Only one member ends up with 1; the rest get 2. Nothing here refreshes the adapter or calls
    // the presenter.
    fun setLeader(position: Int)
    {
        members.forEachIndexed { index, leader ->
            if (index == position)
                leader.isLeader = 1
            else leader.isLeader = 2
        }
    }

    fun showRemoveDialog(bean: GroupMember, position: Int)
    {
        // Confirming does not touch the list directly. The row disappears only when removeMember
        // is called back.
        AlertDialog.Builder(this)
                .setMessage("是否将${bean.name}移除该小组?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialogInterface, i ->
                    removeStudent(bean.studentId, position)
                }
                .create()
                .show()
    }
}
