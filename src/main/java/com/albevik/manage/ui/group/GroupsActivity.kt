/*
 * Shows a class's groups in a four-column grid and, when isManage is true, lets the user drag to
 * reorder, rename and delete groups before saving them through GroupPresenter. handleIntent fills
 * the fields that later steps read. initData builds the adapter around the groups list, adds drag
 * support and asks the presenter for the groups, which arrive in showGroups. Renames change only
 * the local list. A delete goes to the presenter and comes back through selectGroup. The save menu
 * item renumbers the list and submits it, and notifyDataChanged then closes the screen with
 * RESULT_OK. When isManage is false, tapping a group opens the member screen instead.
 */
package com.albevik.manage.ui.group

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BaseItemDragAdapter
import com.banzhi.lib.base.callback.DefaultItemTouchHelperCallback
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.helper.DefaultItemTouchHelper
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.GroupEntity
import com.albevik.manage.R
import com.albevik.manage.adapter.GroupAdapter

import app.group.GroupSelectView
import app.group2.GroupPresenter
import kotlinx.android.synthetic.main.activity_groups.*
import router.RouterHelper

@Route(path = "/manage/GroupsActivity")
class GroupsActivity : BaseActivity<GroupSelectView, GroupPresenter, ViewDataBinding>(),
    GroupSelectView {

    /*班级id*/
    private var classId: String? = null
    private var courseId: String? = null
    private var orgId: String? = null
    private var evaluationId: String? = null
    /**
     * Only selectGroup and notifyDataChanged set this, so a rename or a drag on its own does not
     * make the back button return RESULT_OK.
     */
    private var isChanged = false
    private var adapter: GroupAdapter? = null
    private var termId: String? = null

    //是否移动过位置
    private var isMoved: Boolean = false
    private var groupType: Int = 1
    private var isManage: Boolean = true
    private var orgType: Int = 2
    private var sourceType: Int = 1
    /**
     * showGroups replaces this reference, so the removals, renames and renumbering in this class
     * act on the list that was last passed to the adapter's notify.
     */
    private var groups: MutableList<GroupEntity> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_groups

    override fun processClick(v: View) {}

    /**
     * Missing extras fall back to groupType 1, isManage true, orgType 2 and sourceType 1, and the
     * string ids stay null.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            classId = it.getStringExtra("classId")
            courseId = it.getStringExtra("courseId")
            orgId = it.getStringExtra("orgId")
            evaluationId = it.getStringExtra("evaluationId")
            groupType = it.getIntExtra("groupType", 1)
            isManage = it.getBooleanExtra("isManage", true)
            orgType = it.getIntExtra("orgType", 2)
            sourceType = it.getIntExtra("sourceType", 1)
        }
    }

    override fun initData() {
        termId = Commons.getInstance().getTermId()
        adapter = GroupAdapter(groups)
        recyclerView.adapter = adapter
        adapter?.setEdit(isManage)
        // onMove only records that a move happened and returns true so the move goes ahead. Swipes
        // do nothing.
        adapter?.setOnItemTouchCallbackListener(object : BaseItemDragAdapter.OnItemTouchCallbackListener{
            override fun onSwiped(adapterPosition: Int) {
            }

            override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
                setMoved(true)
                return true
            }
        })
        val itemTouchHelperCallback = DefaultItemTouchHelperCallback(adapter)
        val touchHelper = DefaultItemTouchHelper(itemTouchHelperCallback)
        // Dragging is possible only in manage mode.
        if (isManage) touchHelper.isDragEnable = true
        else touchHelper.isDragEnable = false
        touchHelper.attachToRecyclerView(recyclerView)
        loadGroups()
    }

    /**
     * The adapter is created in initData, so if this ran before initData, the adapter?. calls
     * would register no listeners.
     */
    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            // RESULT_OK with the isChange extra is set only after a change has been recorded.
            // Otherwise the caller gets whatever result was set before.
            if (isChanged) {
                intent.putExtra("isChange", isChanged)
                setResult(Activity.RESULT_OK, intent)
            }
            onBackPressed()
        }
        adapter?.setOnItemChildClickListener { adapter, _, position ->
            if (!isManage) return@setOnItemChildClickListener
            val bean = adapter.getItem(position) as GroupEntity?
            showDeleteDialog(bean, position)
        }
        adapter?.setOnItemClickListener { _, position ->
            val bean = adapter?.getItem(position)
            // In manage mode a tap opens the rename dialog. Otherwise it routes to the member
            // screen and always passes isEdit as true.
            if (isManage) showEditDialog(bean, position)
            else RouterHelper.getInstance().build("/manage/GroupMemberActivity")
                .withString("groupId", bean?.id)
                .withString("termId", termId)
                .withString("groupName", bean?.name)
                .withString("evaluationId", evaluationId)
                .withString("courseId", courseId)
                .withString("orgId", orgId)
                .withInt("groupType", groupType)
                .withInt("orgType", orgType)
                .withInt("sourceType", sourceType)
                .withBoolean("isEdit", true)
                .navigation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = getString(R.string.group_manage)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // The tip is shown only in manage mode, which depends on handleIntent having already read
        // isManage.
        tvTip.visibility = if (isManage) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The save item exists only in manage mode.
        if (isManage) {
            menuInflater.inflate(R.menu.menu_complete, menu)
            menu?.findItem(R.id.menu_complete)?.title = "保存修改"
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item calls complete(), which does nothing outside manage mode.
        complete()
        return super.onOptionsItemSelected(item)
    }

    private fun setMoved(moved: Boolean) {
        this.isMoved = moved
    }

    /**
     * Closes the screen with RESULT_OK and isChange set to true.
     */
    override fun notifyDataChanged() {
        isChanged = true
        intent.putExtra("isChange", isChanged)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    /**
     * Removes the row at the position that was passed along with the delete request. For example,
     * deleting position 2 of 5 groups leaves 4 groups, and the old positions 3 and 4 move down to
     * 2 and 3.
     */
    override fun selectGroup(position: Int) {
        isChanged = true
        groups.removeAt(position)
        adapter?.notify(groups)
    }

    @SuppressLint("CheckResult")
    private fun deleteGroup(groupId: String?, position: Int) {
        // The row's position is forwarded with the request, and selectGroup later removes a row by
        // position.
        mPresenter.saveGroup(classId, groupId, evaluationId, groupType, courseId, position)
    }

    override fun showGroups(groups: MutableList<GroupEntity>) {
        this.groups = groups
        adapter?.notify(groups)
    }

    private fun loadGroups() {
        val loginInfo = Commons.getInstance().getUserBean()
        // userId is null when Commons has no user bean.
        mPresenter.loadGroups(classId, courseId, evaluationId, loginInfo?.userId, groupType)
    }

    private fun showEditDialog(bean: GroupEntity?, position: Int) {
        val et = EditText(this)
        et.hint = "请输入小组名称!"
        et.setText(bean?.name)
        AlertDialog.Builder(this)
            .setMessage("修改小组")
            .setView(et)
            .setNegativeButton(getString(R.string.cancle), null)
            .setPositiveButton(
                getString(R.string.sure)
            ) { dialog, which ->
                if(bean == null) return@setPositiveButton
                val name = et.text.toString()
                // A name must be non-empty and at most 6 characters long. "ABCDEFG" (7 characters)
                // is rejected with a toast and the dialog's value is discarded.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(getString(R.string.group_name_can_not_be_empty))
                    return@setPositiveButton
                }
                if (name.length > 6) {
                    ToastUtils.showShort(getString(R.string.group_name_can_not_exceed_6_words))
                    return@setPositiveButton
                }
                // The rename is made on the same bean and stays local until complete() submits the
                // list.
                bean.name = name
                groups[position] = bean
                adapter?.notify(groups)
            }.create().show()
    }

    /**
     * On confirm, the group id (null if the bean is null) and the position go to deleteGroup.
     */
    private fun showDeleteDialog(bean: GroupEntity?, position: Int) {
        AlertDialog.Builder(this)
            .setMessage("是否将" + bean?.name + " 删除?删除后将不可恢复!")
            .setNegativeButton(getString(R.string.cancle), null)
            .setPositiveButton(
                getString(R.string.sure)
            ) { dialog, which -> deleteGroup(bean?.id, position) }.create().show()
    }

    private fun complete() {
        if (!isManage) return
        // number is set from the current list order. For example, three groups in the order C, A,
        // B get the numbers 0, 1 and 2.
        for ((i, value) in groups.withIndex()) {
            value.number = i
        }
        mPresenter.submitGroups(groups, classId, groupType, evaluationId, courseId)
    }
}
