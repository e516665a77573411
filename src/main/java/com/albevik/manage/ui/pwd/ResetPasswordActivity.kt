/*
 * Shows a grid of the students passed in through the intent, lets the user tick students, and asks
 * the presenter to reset the passwords of the ticked ids once the user confirms in a dialog.
 * handleIntent fills students before initView builds the adapter and the index bar over that same
 * list. initListener dereferences studentAdapter, so it needs initView to have assigned it first.
 * selectedIds is the shared selection state: item clicks toggle it and the menu action reads it.
 * onResetSuccess closes the screen after the presenter reports success.
 */
package com.albevik.manage.ui.pwd

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.indexrecyclerview.widget.IndexBar
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R
import com.albevik.manage.adapter.StudentsPwdAdapter

import app.password.ResetPwdView
import app.password2.ResetPwdPresenter

/**
 *@描述 重置密码
 */
@Route(path = "/manage/ResetPwdActivity")
class ResetPasswordActivity: BaseActivity<ResetPwdView, ResetPwdPresenter, ViewDataBinding>(),ResetPwdView{

    lateinit var studentAdapter: StudentsPwdAdapter
    /**
     * Defaults to 3 when the intent has no value; 3 picks the parent wording in the title and
     * dialog, and any other value picks the student wording.
     */
    private var userType = 3
    private val students: MutableList<StudentEntity> = ArrayList()

    /**
     * Holds student ids, not positions; contains is checked before add, so an id is never stored
     * twice.
     */
    val selectedIds: MutableList<String> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.activity_reset_password
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            userType = intent.getIntExtra("userType", 3)
            val studentEntities = intent.getParcelableArrayListExtra<StudentEntity>("students")
            if (studentEntities != null){
                students.addAll(studentEntities)
            }
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        studentAdapter.setOnItemClickListener { view, position ->
            val studentEntityItem = studentAdapter.getItem(position) as StudentEntity
            // Divider rows are section headers, so taps on them are ignored and never change the
            // selection.
            if (studentEntityItem.isDivider) {
                return@setOnItemClickListener
            }
            // A second tap on the same student removes its id; the id!! below throws if a
            // non-divider student has no id.
            if (selectedIds.contains(studentEntityItem.id)) {
                selectedIds.remove(studentEntityItem.id)
            } else {
                val id = studentEntityItem.id
                selectedIds.add(id!!)
            }
            // The checkbox is set from selectedIds after the toggle, so the row always matches the
            // stored selection.
            view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked =
                selectedIds.contains(studentEntityItem.id)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(if (userType == 3) "重置家长密码" else "重置学生密码")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // Four columns; the span lookup below gives dividers all four spans, so each section
        // starts on its own row.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(LevitationDecoration(this))
        studentAdapter = StudentsPwdAdapter(students)
        studentAdapter.setEdit(true)
        recyclerView.setAdapter(studentAdapter)
        studentAdapter.setSpanSizeLookup(object : BaseRecyclerViewAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Indexes students directly, which assumes the adapter positions line up one to
                // one with this list.
                return if (students[position].isDivider) {
                    gridLayoutManager.getSpanCount()
                } else {
                    1
                }
            }
        })
        // The index bar works on the same list as the adapter and uses tvSideBarHint to show the
        // current letter.
        findViewById<IndexBar>(R.id.indexBar).attachRecyclerView(recyclerView)
        findViewById<IndexBar>(R.id.indexBar).setTextView(findViewById<TextView>(R.id.tvSideBarHint))
        findViewById<IndexBar>(R.id.indexBar).initIndex()
        findViewById<IndexBar>(R.id.indexBar).setOrderly(true)
        findViewById<IndexBar>(R.id.indexBar).setSourceDatas(students)
        studentAdapter.notify(students)
    }

    override fun initData() {

    }

    override fun processClick(v: View) {

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reset,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item opens the confirmation, since the item id is not checked.
        showResetConfirmDialog()
        return super.onOptionsItemSelected(item)
    }

    /**
     * 展示重置密码提示框
     */
    fun showResetConfirmDialog() {
        // An empty selection stops here with a toast, so the presenter is never called with no
        // ids.
        if (selectedIds.isEmpty()){
            ToastUtils.showShort("请至少选择一个学生!")
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage("你确定要将选中${if (userType == 3) "家长" else "学生"}密码重置为\"123456\"吗？")
        // Only the positive button resets; the negative button has a null listener and just closes
        // the dialog.
        builder.setPositiveButton("确定") { _, _ ->
            mPresenter.resetPassword(userType,selectedIds)
        }
        builder.setNegativeButton("取消",null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 重置密码成功
     */
    override fun onResetSuccess() {
        ToastUtils.showShort("重置成功!")
        // Leaves the screen once the reset has succeeded.
        onBackPressed()
    }

}
