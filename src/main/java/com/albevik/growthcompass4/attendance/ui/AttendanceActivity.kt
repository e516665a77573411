/*
 * Screen where a teacher records bulk school entry or departure for the linked class. The
 * presenter loads students into attendanceStudents, which is the same list instance handed to the
 * adapter, and each load clears and refills it. The selected tab sets the adapter's mode, and
 * clicks on students not yet recorded toggle their selection. A floating button, whose visibility
 * and label follow the selection count, submits one record per selected id. The presenter answers
 * through showSelectedStudents, which marks those students as recorded and resets the selection.
 */
package com.albevik.growthcompass4.attendance.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.growthcompass4.attendance.R
import com.albevik.growthcompass4.attendance.adapter.StudentAttendanceAdapter
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentBean
import com.albevik.growthcompass4.attendance.bean.AttendanceStudentInfo
import app.attendance.view.AttendanceStudentView
import kotlinx.android.synthetic.main.activity_attendance_students.*
import app.attendance3.AttendancePresenter
import router.RouterHelper
import app.util.DateUtils
import app.util.ThemeManager

/**
 * 考勤
 */
@Route(path = "/attendance/AttendanceActivity")
class AttendanceActivity : BaseActivity<AttendanceStudentView, AttendancePresenter, ViewDataBinding>(), AttendanceStudentView {
    /**
     * The adapter is built over this same list in initView, so the list must be changed in place
     * and never reassigned.
     */
    private var attendanceStudents = mutableListOf<AttendanceStudentBean>()
    /**
     * Assigned in initView and read by initListener and the view callbacks, so initView must run
     * before any of them.
     */
    private lateinit var adapter: StudentAttendanceAdapter
    override fun showStudents(list: List<AttendanceStudentBean>?) {
        attendanceStudents.clear()
        list?.let { attendanceStudents.addAll(it) }
        adapter.notify(attendanceStudents)
    }

    override fun getLayoutId(): Int =R.layout.activity_attendance_students

    override fun initData() {
        // Cached for submitAttendance; classId is null when no class is linked.
        term = Commons.instance.getTermEntity()
        classId = Commons.instance.getLinkedClass()?.teacherClass
        // The load waits for the term callback, so it uses that term's year and id rather than the
        // cached term.
        Commons.instance.getTermEntity {
            mPresenter.loadStudentAttendance(classId, DateUtils.nowDateTimeString(), it.termYear, it.id)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(btn_attendance)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 is the in-school tab and tab 1 the leave tab; setMode clears the
                // selection, and the button is then refreshed to match.
                adapter.setMode(if (tab.position == 0)
                    StudentAttendanceAdapter.inSchoolMode
                else
                    StudentAttendanceAdapter.leaveSchoolMode);
                updateButtonState();
            }

        })

        adapter.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener { view, position ->
            val studentBean = adapter.getItem(position)

            // Students already recorded for the open tab cannot be selected, so a click on them
            // does nothing.
            if (tabLayout.selectedTabPosition == 0 && studentBean.isInSchool==1 || tabLayout.selectedTabPosition == 1 && studentBean.isLeaveSchool==1) {
                return@OnItemClickListener
            }
            adapter.toggleSelection(view, position)
            updateButtonState();
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("学生考勤")
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        tabLayout.addTab(tabLayout.newTab().setText("已入校"))
        tabLayout.addTab(tabLayout.newTab().setText("已离校"))
        ThemeManager.getInstance().setTabLayoutTheme(tabLayout)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        adapter = StudentAttendanceAdapter(attendanceStudents)
        recyclerView.adapter = adapter
        ThemeManager.getInstance().setThemeBackground(btn_attendance, 6f)
    }

    private var term: TermEntity? = null
    private var classId: String? = null
    /**
     * All records share one timestamp; for example, three ids picked on tab 0 give three entries
     * with inSchool = 1 and leaveSchool left unset.
     */
    fun submitAttendance() {
        val datas = mutableListOf<AttendanceStudentInfo>()
        val selectedIds = adapter.selectedIds
        val recordTime = DateUtils.nowDateTimeString()
        for (id in selectedIds) {
            val studentInfo = AttendanceStudentInfo()
            studentInfo.studentId = id
            studentInfo.recordDate = recordTime
            if (tabLayout.selectedTabPosition == 0) {
                studentInfo.inSchool = 1
            } else {
                studentInfo.leaveSchool = 1
            }
            datas.add(studentInfo)
        }
        if (datas.isEmpty()) {
            ToastUtils.showShort("未选择考勤学生!")
            return
        }
        mPresenter.submitAttendance(classId, term?.id, 1, term?.termYear, datas, adapter.mode, selectedIds)
    }

    /**
     * The button animates in only when it is hidden and something is selected, and animates out
     * only when it is shown and nothing is selected; for example, picking 3 students on tab 0
     * shows it labelled 一键入校3人.
     */
    private fun updateButtonState() {
        val size = adapter.selectedIds.size
        if (size > 0) {
            if (!btn_attendance.isShown()) {
                btn_attendance.animation = AnimationUtils.loadAnimation(this, R.anim.slide_fade_scale_bottom_enter)
                btn_attendance.visibility = View.VISIBLE
            }
        } else {
            if (btn_attendance.isShown()) {
                btn_attendance.animation = AnimationUtils.loadAnimation(this, R.anim.slide_fade_scale_bottom_exit)
                btn_attendance.visibility = View.GONE
            }
        }

        if(tabLayout.selectedTabPosition==0){
            btn_attendance.text = "一键入校${size}人"
        }else{
            btn_attendance.text = "一键离校${size}人"
        }
    }

    override fun showSelectedStudents(type: Int, studentIds: List<String>?) {
        for (attendanceStudentBean in attendanceStudents) {
            // A null id list marks nobody, but the list is still re-sorted and the selection
            // cleared.
            val isSelect = studentIds?.contains(attendanceStudentBean.studentId) ?: false
            if (isSelect) {
                if (type == StudentAttendanceAdapter.inSchoolMode) {
                    attendanceStudentBean?.isInSchool = 1
                }else{
                    attendanceStudentBean?.isLeaveSchool = 1
                }
            }
        }
        // notify re-sorts the list, so the newly marked students move behind the ones still
        // unrecorded.
        adapter.notify(attendanceStudents)
        adapter.selectedIds.clear()
        updateButtonState()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_report, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every menu item opens the report screen, because the selected item is not checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        RouterHelper
                .getInstance().build("/attendance/AttendanceReportActivity")
                .navigation()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only btn_attendance is registered with setOnClick, so any click handled here submits.
     */
    override fun processClick(v: View) {
        submitAttendance()
    }

}
