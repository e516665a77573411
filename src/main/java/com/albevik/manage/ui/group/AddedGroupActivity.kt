/*
 * Builds a new group on screen and submits it. The user types a name, picks students on the
 * student-picker screen and may mark one as leader through a context menu. Picked students come
 * back with request code 774; onActivityResult turns them into GroupMember rows in
 * groupStudentList, and the four-column grid adapter shows that list. Submitting checks the name,
 * packs the list and the intent-supplied ids into a GroupRequest and passes it to the presenter.
 * showOrgEntity then returns the created group to the caller and closes the screen.
 */
package com.albevik.manage.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.request.GroupMember
import com.albevik.base.entity.request.GroupRequest
import com.albevik.manage.R
import com.albevik.manage.adapter.GroupMemberAdapter
import app.group.GroupOrgView
import app.group2.GroupAddPresenter
import app.member.GroupMemberHelper
import router.RouterHelper
import kotlinx.android.synthetic.main.activity_added_group.*

@Route(path = "/manage/AddedGroupActivity")
class AddedGroupActivity : BaseActivity<GroupOrgView, GroupAddPresenter, ViewDataBinding>(), GroupOrgView
{

    override fun initData()
    {

    }

    override fun processClick(v: View)
    {
        // Sends the deduplicated ids of the current members as checkedList; the picker's answer
        // arrives in onActivityResult under studentsRequestCode.
        RouterHelper.getInstance().build("/manage/StudentsActivity")
                .withString("orgId", parentCode)
                .withString("courseId", courseId)
                .withString("evaltionId", evaluationId)
                .withInt("orgType", orgType)
                .withInt("groupType", groupType)
                .withInt("sourceType", sourceType)
                .withBoolean("singleChoise", false)
                .withStringArrayList("checkedList", getStudentIds())
                .navigation(this, studentsRequestCode)
    }

    override fun showOrgEntity(groupEntity: GroupEntity)
    {
        // Reuses the launching intent as the result; the Parcelable cast throws ClassCastException
        // if GroupEntity does not implement it.
        var intent = intent
        intent.putExtra("data", groupEntity as android.os.Parcelable)
        setResult(RESULT_OK, intent)
        // Runs after setResult, so the caller receives RESULT_OK together with the "data" extra
        // when the activity finishes.
        onBackPressed()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_added_group
    }

    override fun handleIntent(intent: Intent?)
    {
        super.handleIntent(intent)
        if (intent != null)
        {
            // Missing extras fall back to groupType 1, orgType 2 and sourceType 1; missing string
            // extras leave null. submitGroup attaches evaluationId only when groupType is 2.
            groupType = intent.getIntExtra("groupType", 1)
            parentCode = intent.getStringExtra("orgId")
            classId = intent.getStringExtra("classId")
            evaluationId = intent.getStringExtra("evaltionId")
            courseId = intent.getStringExtra("courseId")

            orgType = intent.getIntExtra("orgType", 2)
            sourceType = intent.getIntExtra("sourceType", 1)
        }
    }

    override fun initListener()
    {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(tv_added_member)
        // The handler never checks the item id, so choosing this item is enough to call setLeader.
        recyclerView.setOnCreateContextMenuListener { menu, _, _ ->
            menu.add(0, 2, 1, getString(R.string.set_as_leader));
        }
        // Records the pressed row for onContextItemSelected, which falls back to it when the menu
        // item carries no AdapterContextMenuInfo. Returning false leaves the long click
        // unconsumed.
        mAdapter.setOnItemLongClickListener { view, position ->
            contextPosition = position
            false
        }
        // A child-view click on row i asks the user to confirm removing that member.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            showDeleteDialog(groupStudentList[i].name, i)
        }
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(getString(R.string.added_group))
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4, GridLayoutManager.VERTICAL, false)
        mAdapter = GroupMemberAdapter(groupStudentList)
        mAdapter.setShowAddButton(false)
        recyclerView.adapter = mAdapter
    }

    fun showDeleteDialog(name: String, position: Int)
    {
        // Removal only changes the local list. The server sees the final list only when the group
        // is submitted.
        AlertDialog.Builder(this)
                .setMessage("是否将${name} 删除?")
                .setNegativeButton(getString(R.string.cancle), null)
                .setPositiveButton(getString(R.string.sure)) { _, _ ->
                    groupStudentList.removeAt(position)
                    mAdapter.notify(groupStudentList)
                }
                .create()
                .show()
    }

    // This is the "orgId" extra. It is forwarded both to the picker and as the request's
    // parentCode.
    var parentCode: String? = null
    var classId: String? = null
    var evaluationId: String? = null
    var courseId: String? = null
    lateinit var mAdapter: GroupMemberAdapter
    var groupType: Int = 1
    var orgType = 2
    var sourceType = 1
    val groupStudentList: MutableList<GroupMember> = ArrayList()
    val studentsRequestCode: Int = 774
    // Stays -1 until the first long click; setLeader(-1) marks every member as 2.
    private var contextPosition = -1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == studentsRequestCode)
        {
            val students = data?.getParcelableArrayListExtra<StudentEntity>("selects")
            // Appends the new picks to the members already listed instead of replacing them.
            groupStudentList.addAll(GroupMemberHelper.buildGroupStudents(students, parentCode))
            mAdapter.notify(groupStudentList)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean
    {
        // The safe cast yields null when the item has no AdapterContextMenuInfo, so the position
        // from the last long click is used.
        val info = item.menuInfo as? AdapterView.AdapterContextMenuInfo
        setLeader(info?.position ?: contextPosition)
        return super.onContextItemSelected(item)
    }

    fun setLeader(position: Int)
    {
        // Exactly the member at position gets 1 and every other member gets 2. For example,
        // position 1 with three members gives 2, 1, 2. This changes only the in-memory flags;
        // nothing here refreshes the adapter.
        groupStudentList.forEachIndexed { index, leader ->
            if (index == position)
                leader.isLeader = 1
            else leader.isLeader = 2
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        menuInflater.inflate(R.menu.menu_commit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The item id is not checked, so any options item submits.
        submitGroup()
        return super.onOptionsItemSelected(item)
    }

    fun submitGroup()
    {
        val trim = et_groupName.text.toString()
        when
        {
            TextUtils.isEmpty(trim) ->
            {
                ToastUtils.showShort(getString(R.string.group_name_can_not_be_empty))
            }
            // length counts UTF-16 units. A six-character Chinese name passes and a seventh
            // character fails.
            trim.length > 6 ->
            {
                ToastUtils.showShort(getString(R.string.group_name_can_not_exceed_6_words))
            }
            else ->
            {
                val groupRequest = GroupRequest().apply {
                    groupName = trim
                    termId = Commons.instance.getTermEntity()?.id
                    schoolId = Commons.instance.getUserBean()?.orgId
                    parentCode = this@AddedGroupActivity.parentCode
                    // For any other groupType, evaId keeps whatever GroupRequest defaults it to.
                    if (this@AddedGroupActivity.groupType == 2)
                        evaId = evaluationId
                    classId = this@AddedGroupActivity.classId
                    userId = Commons.instance.getUserBean()?.userId
                    groupType = this@AddedGroupActivity.groupType
                    groupStudentList = this@AddedGroupActivity.groupStudentList
                    courseId = this@AddedGroupActivity.courseId
                }
                mPresenter.addGroup(groupRequest)
            }
        }
    }

    // Keeps the first occurrence of each id in list order. contains makes this quadratic in the
    // member count.
    fun getStudentIds(): ArrayList<String>
    {
        val list = ArrayList<String>()
        groupStudentList.forEach {
            if (!list.contains(it.studentId))
            {
                list.add(it.studentId)
            }
        }
        return list
    }
}
