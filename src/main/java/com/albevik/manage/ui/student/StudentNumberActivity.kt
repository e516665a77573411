/*
 * Screen that edits the number of each student in a class, using a list passed in by the caller.
 * The incoming list is copied, sorted, and handed to the adapter, so the adapter and the activity
 * share the same list. Saving sends the adapter's data to the view model, and when its LiveData
 * emits a non-empty result, the result is put on the intent as "numbers" and marked RESULT_OK.
 */
package com.albevik.manage.ui.student

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.entity.StudentEntity
import com.albevik.manage.R
import com.albevik.manage.adapter.StudentNumberAdapter
import com.albevik.manage.databinding.ActivityStudentNumberBinding
import com.albevik.manage.ui.student.viewmodel.StudentNumberViewModel

import app.util.ThemeManager

@Route(path = "/manage/StudentNumberActivity")
class StudentNumberActivity : BaseVMActivity<ActivityStudentNumberBinding, StudentNumberViewModel>() {

    private lateinit var adapter: StudentNumberAdapter
    /**
     * The adapter receives this exact list instance, so sorting it reorders what the adapter
     * holds.
     */
    private val students: MutableList<StudentEntity> = mutableListOf()


    override fun initVariableId(): Int {
        return -1
    }

    override fun processClick(view: View) {
    }

    /**
     * A missing "students" extra leaves the list empty.
     */
    override fun initParams() {
        intent?.let {
            val students = it.getParcelableArrayListExtra<StudentEntity>("students")
            students?.let {
                this.students.addAll(it)
            }
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("编辑学号")
        sortStudents()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this@StudentNumberActivity)
        adapter = StudentNumberAdapter(students)
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        // Null or empty emissions are ignored, and the activity does not finish here, so the
        // result is delivered only when the user leaves the screen.
        viewModel?.getStudentNumbers()?.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                intent.putParcelableArrayListExtra("numbers", it as ArrayList<out Parcelable>)
                setResult(Activity.RESULT_OK, intent)
                sortStudents()
            }
        })
    }

    override fun initData() {
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_student_number
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every selected menu item triggers a save.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveNumbers()
        return super.onOptionsItemSelected(item)
    }

    private fun saveNumbers() {
        KeyboardUtils.hideSoftInput(this)
        // The class id comes from the first student; an empty list sends null.
        viewModel?.uploadStudentNumbers(adapter.getData(), students.firstOrNull()?.classId)
    }

    private fun sortStudents() {
        // Sorts by bh, with a null bh placed first, and breaks ties by name.
        students.sortWith(compareBy<StudentEntity> { it.bh }.thenBy { it.name })
    }
}
