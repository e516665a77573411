/*
 * Builds a new homework assignment from a teacher's course table. Intent extras set the title,
 * teacher and assistant filter, and initData asks the presenter for the course table.
 * showCourseTable groups the schedule into a map from each course to its classes, which fills the
 * course list. Picking a course refills the class list from that map, and the radio group and the
 * time picker set the submission type and the deadline. The confirm menu item checks the form,
 * builds a HomeworkRequest for the presenter, and onHomeworkAdded closes the screen.
 */
package com.albevik.growthcompass4.homework.ui.added

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.CourseAdapter
import com.albevik.growthcompass4.homework.adapter.CourseClassAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkRequest
import app.homework.CourseTableView
import app.homework.HomeworkPresenter
import kotlinx.android.synthetic.main.activity_homework_added.*
import org.json.JSONArray
import org.json.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/homework/HomeworkAddedActivity")
class HomeworkAddedActivity : BaseActivity<CourseTableView, HomeworkPresenter, ViewDataBinding>(), CourseTableView {

    @JvmField
    var title: String? = null
    @JvmField
    var teacherId: String? = null
    @JvmField
    var filterCourse: String? = null
    @JvmField
    var assistantClass: String? = null
    @JvmField
    var isAssistant: Boolean = false
    /**
     * Submission type sent as TJNR: 1 none, 2 photo, 3 voice, 4 video. It is set by the rgCommit
     * listener and starts at 1 when nothing is checked.
     */
    @JvmField
    var commitType: Int = 1
    @JvmField
    var deadlineTime: String? = null
    @JvmField
    var termId: String? = null
    @JvmField
    var courseId: String? = null
    /**
     * Keys are "courseName:courseId" and values are distinct "className:classId" entries.
     * showCourseTable fills it and the course click handler reads it.
     */
    @JvmField
    var courseClassMap = mutableMapOf<String, MutableList<String>>()
    @JvmField
    var classAdapter: CourseClassAdapter? = null
    @JvmField
    var courseAdapter: CourseAdapter? = null
    /**
     * Cleared and refilled in place rather than reassigned, so it stays the same list instance
     * that initView hands to CourseClassAdapter.
     */
    @JvmField
    var selectedClasses = mutableListOf<String>()
    @JvmField
    var userBean: UserBean? = null
    @JvmField
    var timePicker: TimePickerView? = null
    /**
     * Minute precision with no seconds, matching the picker, which hides its seconds column.
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    override fun getLayoutId(): Int = R.layout.activity_homework_added

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.run {
            title = getStringExtra("title")
            teacherId = getStringExtra("teacherId")
            // These extra keys must match exactly what the launching screen puts in the intent.
            isAssistant = getBooleanExtra("isAssistan", false)
            assistantClass = getStringExtra("assistanClass")
            filterCourse = getStringExtra("filterCourse")
        }
    }

    override fun initData() {
        userBean = Commons.instance.userBean
        termId = Commons.instance.getTermId()
        mPresenter.loadCourseTable(1, teacherId, termId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        setOnClick(deadline)
        // Uses a safe call, so this listener is attached only if initView has already created
        // courseAdapter.
        courseAdapter?.setOnItemClickListener { view, position ->
            courseAdapter?.selectedPosition = position
            val item = courseAdapter?.getSelectedItem()
            // Items are keyed as "courseName:courseId"
            if (item != null) {
                // For the key "Math:42" the course id becomes "42".
                courseId = item.split(":")[1]
            }
            val classes = courseClassMap[item]
            selectedClasses.clear()
            classes?.let {
                selectedClasses.addAll(it)
                classAdapter?.notify(selectedClasses)
            }
        }
        // Hides the keyboard first. Unknown checked ids fall back to type 1, like the initial
        // value.
        rgCommit.setOnCheckedChangeListener { group, checkedId ->
            KeyboardUtils.hideSoftInput(this)
            when (checkedId) {
                R.id.rbCommitNone -> {
                    commitType = 1
                }
                R.id.rbCommitPhoto -> {
                    commitType = 2
                }
                R.id.rbCommitVoice -> {
                    commitType = 3
                }
                R.id.rbCommitVedio -> {
                    commitType = 4
                }
                else -> {
                    commitType = 1
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Uses the intent title, then the activity's existing title, then the built-in default
        // text.
        setTitle(title ?: getTitle() ?: "新增作业")
        mediaRecyclerView.setHasAdded(true)
        lifecycle.addObserver(mediaRecyclerView)
        recyclerSubject.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false

            courseAdapter = CourseAdapter(null)
            adapter = courseAdapter
        }

        recyclerClasses.apply {
            layoutManager = LinearLayoutManager(context).apply {
                isSmoothScrollbarEnabled = true
                isAutoMeasureEnabled = true
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false

            classAdapter = CourseClassAdapter(selectedClasses)
            adapter = classAdapter
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sure, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the media view wants a tip, submission waits for the dialog's callback instead of
        // running at once.
        if (mediaRecyclerView.shouldShowTip()) {
            mediaRecyclerView.tipDialog { _, _ -> submitHomework() }
        } else {
            submitHomework()
        }
        // Nothing checks the item id, so selecting any menu item leads to the submission path
        // above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the checks in order: content, deadline, course, classes. The first one that fails shows
     * a toast and stops without sending anything.
     */
    fun submitHomework() {
        val content = homeworkContent.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("作业内容不能为空!")
            return
        }
        if (deadlineTime == null) {
            ToastUtils.showShort("请选择作业截止时间!")
            return
        }
        if (courseId == null) {
            ToastUtils.showShort("请选择作业的课程!")
            return
        }
        val classes = classAdapter?.getSelectedIds()
        if (classes == null || classes.isEmpty()) {
            ToastUtils.showShort("请选择班级!")
            return
        }

        // One object per selected class id. For "7" it gives {"BjId":"7","NjId":parent id of org
        // 7}. When no org entity is found, put with null drops NjId from that object.
        var array = JSONArray()
        classes.forEach {
            val obj = JSONObject()
            obj.put("BjId", it)
            obj.put("NjId", Commons.instance.getOrgEntityById(it)?.parentId)
            array.put(obj)
        }

        HomeworkRequest().apply {
            BJIds = array.toString()
            ZYNR = content
            FJArr = mediaRecyclerView.attachments
            JZRQ = deadlineTime
            KCId = courseId
            TJNR = commitType
            SSXQ = termId
            SSXX = userBean?.orgId
            // The creator is the teacher from the intent, or the logged-in user when no teacherId
            // was passed.
            CJR = teacherId ?: userBean?.userId
            mPresenter.submitHomework(this)
        }
    }

    override fun onHomeworkAdded() {
        onBackPressed()
    }

    override fun showCourseTable(entity: CourseTableEntity) {
        entity.classScheduleList?.run {
            forEach {
                // Assistants only see the filtered course or their own class
                if (isAssistant) {
                    // For assistants, an entry is kept only if its course matches filterCourse or
                    // its class matches assistantClass. return@forEach skips just that entry and
                    // the loop goes on.
                    if (it.courseId == filterCourse || assistantClass == it.classId) {
                    } else {
                        return@forEach
                    }
                }
                val key = "${it.courseName}:${it.courseId}"
                // Reuses the list already stored for this course, or starts a new one. Writing it
                // back below is what puts a new list into the map.
                val classes = if (courseClassMap.containsKey(key)) courseClassMap[key] else mutableListOf()
                val value = "${it.className}:${it.classId}"
                classes?.run {
                    // A class that appears in several schedule slots of the same course is added
                    // only once.
                    if (!contains(value)) {
                        add(value)
                    }
                    courseClassMap[key] = this
                }
            }
        }
        Log.e("TAG", Gson().toJson(entity))
        Log.e("TAG", Gson().toJson(courseClassMap))
        // mutableMapOf keeps insertion order, so courses are listed in the order they first appear
        // in the schedule.
        courseAdapter?.notify(courseClassMap.keys.toMutableList())
    }

    fun showDatePicker() {
        if (timePicker == null) {
            // The picker is built on the first tap and reused afterwards. Its callback formats the
            // chosen time into deadlineTime, which submitHomework requires, and shows that text on
            // the deadline view.
            timePicker = TimePickerBuilder(this) { date, v ->
                deadlineTime = dateFormat.format(date)
                deadline.text = deadlineTime
            }.setType(booleanArrayOf(true,true,true,true,true,false))
                    .build()
        }
        timePicker?.show()
    }

    /**
     * Receives the clicks registered through setOnClick in initListener, which is only deadline.
     * The keyboard is hidden first so it doesn't cover the picker.
     */
    override fun processClick(v: View) {
        KeyboardUtils.hideSoftInput(this)
        if (v == deadline) {
            showDatePicker()
        }
    }
}
