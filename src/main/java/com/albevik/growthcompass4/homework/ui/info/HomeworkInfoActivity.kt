/*
 * Shows one homework assignment with its details, attachments and the students' completion status,
 * split between a finished and an unfinished tab. Intent extras supply the homework, teacher and
 * list position, and the homework's class list picks the class whose status is loaded. The
 * presenter reports back through the HomeworkDetailView callbacks, which fill the two fragments,
 * move submitted entries between them, and return the position to the caller after a delete. Two
 * counters hold the numbers shown in the tab titles, and those callbacks keep them current.
 */
package com.albevik.growthcompass4.homework.ui.info

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ResHelper
import com.google.android.material.tabs.TabLayout
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.bean.HomeworkClassInfo
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo
import com.albevik.growthcompass4.homework.bean.HomeworkTeacherInfo
import growth.homework.HomeworkDetailView
import growth.homework.HomeworkPresenter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import java.lang.reflect.Field

@Route(path = "/homework/HomeworkInfoActivity")
class HomeworkInfoActivity : BaseActivity<HomeworkDetailView, HomeworkPresenter, ViewDataBinding>(),
    HomeworkDetailView, HomeworkUnFinishedFragment.StatusChangeListener {
    private var title: String? = null
    private var teacherId: String? = null
    /**
     * Parcelable homework from the intent; its id goes with every presenter request, and its
     * fields fill the header in initView.
     */
    private var homeworkInfo: HomeworkTeacherInfo? = null
    /**
     * Holds -1 when the extra is absent, and is handed back unchanged in the delete result.
     */
    private var position: Int? = null
    private var subtitleTextView: TextView? = null
    private var finishedFragment: HomeworkFinishedFragment? = null
    private var unFinishedFragment: HomeworkUnFinishedFragment? = null
    private var term: TermEntity? = null
    private var user: UserBean? = null
    private var classId: String? = null
    private var classPicker: OptionsPickerView<HomeworkClassInfo>? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Tab title counts: showFinishedList overwrites them and onFinishSucceeded shifts them.
     */
    private var finishedCount = 0
    private var unfinishedCount = 0

    /**
     * Classes taken from the homework's BJ list; the first one is the default, and a picker index
     * maps straight into this list.
     */
    private var classList: MutableList<HomeworkClassInfo> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.activity_homework_info
    }

    override fun showFinishedList(list: List<HomeworkFinishedInfo>?) {
        // Entries whose getZYWCQK() is not 1 count as finished, and those equal to 1 as
        // unfinished; for values 0, 1, 2 the finished side gets two entries and the unfinished
        // side one. A null list is treated as empty, so both tabs read 0.
        val (finished, unfinished) = (list ?: emptyList()).partition { it.getZYWCQK() != 1 }

        // 已完成列表为空时才可删除
        deleteMenuItem?.isVisible = finished.isEmpty()

        finishedFragment?.setFinishedList(finished)
        unFinishedFragment?.setUnfinishedList(unfinished)
        finishedCount = finished.size
        unfinishedCount = unfinished.size
        updateTabTitles()
    }

    /**
     * Reached from the unfinished fragment through StatusChangeListener; the chosen entries are
     * sent with the current homework, term, teacher and class.
     */
    override fun submitHomeworkStatus(list: List<HomeworkFinishedInfo>?) {
        mPresenter.finishHomework(homeworkInfo?.id, term?.id, teacherId, classId, list)
    }

    /**
     * Updates the tabs locally without reloading the list: with counts 3 and 5 and two entries
     * submitted, they become 5 and 3. A null list leaves everything unchanged.
     */
    override fun onFinishSucceeded(list: List<HomeworkFinishedInfo>?) {
        list ?: return
        finishedFragment?.markFinished(list)
        unFinishedFragment?.removeFinishedItems(list)
        finishedCount += list.size
        unfinishedCount -= list.size
        updateTabTitles()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        // Kept so that showFinishedList can switch visibility once the completion list arrives.
        deleteMenuItem = menu?.findItem(R.id.menu_delete)
        // 默认不显示，完成情况列表返回后再决定
        deleteMenuItem?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item opens the delete confirmation; the item id is not checked.
        showDeleteConfirm()
        return super.onOptionsItemSelected(item)
    }

    fun showDeleteConfirm() {
        AlertDialog.Builder(this).apply {
            setMessage("是否删除该作业?")
            setNegativeButton("取消", null)
            // Deletion runs only from the positive button; the negative button just dismisses the
            // dialog.
            setPositiveButton("确定") { _, _ -> deleteHomework() }
        }.show()
    }

    fun deleteHomework() {
        mPresenter.deleteHomework(homeworkInfo?.id, term?.id)
    }

    override fun onDeleteSucceeded() {
        // Writes the position into the launching intent and returns that intent as the result, so
        // the caller learns which list index was deleted.
        intent.putExtra("position", position)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }


    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Tab 0 swaps in the finished fragment and any other index the unfinished one, reusing the
        // instances built in initFragment.
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    smartFragmentReplace(
                        R.id.homework_info_container,
                        getFinishedFragment()
                    )
                } else {
                    smartFragmentReplace(
                        R.id.homework_info_container,
                        getUnFinishedFragment()
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })
    }

    fun getFinishedFragment(): HomeworkFinishedFragment? {
        return finishedFragment

    }

    fun getUnFinishedFragment(): HomeworkUnFinishedFragment? {
        return unFinishedFragment

    }

    override fun initData() {
        val userBean = Commons.getInstance().userBean
        term = Commons.getInstance().termEntity
        user = userBean
        // When the intent carried no teacherId and the logged-in user's type is 1, that user's own
        // id serves as the teacher id.
        if (teacherId == null && userBean?.userType == 1) {
            teacherId = user?.userId
        }
        // Two separate requests: the detail (for attachments) and the completion list for the
        // current classId.
        mPresenter.loadDetail(homeworkInfo?.id, term?.id)
        loadHomeworkStatus()
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        finishedFragment = HomeworkFinishedFragment.newInstance(
            teacherId,
            homeworkInfo?.id,
            term?.id,
            classId
        )
        unFinishedFragment = HomeworkUnFinishedFragment.newInstance()
        unFinishedFragment?.setStatusChangeListener(this)
        // The finished tab's fragment is shown first. The fragment gets classId at creation, and
        // later class switches set its classId and push new data instead of re-creating it.
        smartFragmentReplace(R.id.homework_info_container, finishedFragment)
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            title = intent.getStringExtra("title")
            teacherId = intent.getStringExtra("teacherId")
            homeworkInfo = intent.getParcelableExtra("homeworkInfo")
            // Default -1 when the caller sent no position.
            position = intent.getIntExtra("position",-1)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle(homeworkInfo?.courseName)
        // The MediaRecyclerView is registered as a lifecycle observer of this activity.
        lifecycle.addObserver(findViewById<MediaRecyclerView>(R.id.mediaRecyclerView))
        homeworkInfo?.let {
            setCourseTitleStyle(it.courseName, findViewById(R.id.courseName))
            findViewById<TextView>(R.id.courseContent).text = it.getZYNR()
            findViewById<TextView>(R.id.courseCreateTime).text =
                "作业创建时间:" + it.getCJSJ()
            findViewById<TextView>(R.id.courseDeadTime).text =
                "作业截止时间:" + it.getZYTJJZRQ()
            // 展示作业附件，无附件时隐藏
            findViewById<MediaRecyclerView>(R.id.mediaRecyclerView).setAttachments(it.fjList)
            // Visibility is set on the same view id, looked up as a ViewGroup.
            findViewById<ViewGroup>(R.id.mediaRecyclerView).visibility =
                if (it.fjList.isNullOrEmpty()) View.GONE else View.VISIBLE
            // setupClassSwitcher, called at the end of this method, reads the list filled here.
            classList.addAll(it.getBJList())
        }
        ThemeManager.getInstance().setTabLayoutTheme(findViewById<TabLayout>(R.id.tabLayout))
        setupClassSwitcher()
    }

    /**
     * With no classes, classId stays null. With one, it is fixed. With more than one, the toolbar
     * subtitle becomes a tap target that opens the picker.
     */
    fun setupClassSwitcher() {
        val classInfoList = classList
        if (classInfoList.isNotEmpty()) {
            val classInfo = classInfoList[0]
            mToolbar?.subtitle = classInfo.getBJMC()
            classId = classInfo.getBJId()
            if (classInfoList.size > 1) {
                // The subtitle is set just above, before its TextView is looked up.
                subtitleTextView = getSubtitleTextView(mToolbar!!)
                subtitleTextView?.also {
                    setOnClick(it)
                    it.setCompoundDrawables(null, null, ResHelper.getDrawable(this@HomeworkInfoActivity, R.drawable.icon_bott_drag), null)
                    it.compoundDrawablePadding = 6
                }
            }
        }
    }

    override fun processClick(v: View) {
        showClassPicker()
    }

    /**
     * Reads the Toolbar's private mSubtitleTextView by reflection and returns null when the field
     * is not found or cannot be read. getDeclaredField searches only the fields declared by the
     * runtime class itself, not inherited ones.
     */
    fun getSubtitleTextView(toolbar: Toolbar): TextView? {
        val clazz: Class<Toolbar> = toolbar.javaClass
        try {
            val subtitleField: Field = clazz.getDeclaredField("mSubtitleTextView")
            subtitleField.isAccessible = true
            return subtitleField.get(toolbar) as TextView
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Exact name matches choose a subject background; every other course name gets the generic
     * one.
     */
    fun setCourseTitleStyle(courseName: String, tv: TextView) {
        tv.setTextColor(resources.getColor(R.color.colorWhite))
        tv.text = courseName
        when (courseName) {
            "语文" -> {
                tv.setBackgroundResource(R.drawable.title_chinese)
            }
            "英语" -> {
                tv.setBackgroundResource(R.drawable.title_english)
            }
            "数学" -> {
                tv.setBackgroundResource(R.drawable.title_math)
            }
            else -> {
                tv.setBackgroundResource(R.drawable.title_other)
            }
        }
    }

    fun showClassPicker() {
        // The picker is built on first use and reused afterwards; its options are set from
        // classList once, at build time.
        if (classPicker == null) {
            classPicker = OptionsPickerBuilder(this) { options1: Int, options2: Int, options3: Int, v: View? ->
                val classInfo = classList[options1]
                classId = classInfo.getBJId()
                // The finished fragment gets the new classId before the reload, so its id matches
                // the data pushed next.
                finishedFragment?.classId = classId
                mToolbar?.setSubtitle(classInfo.getBJMC())
                loadHomeworkStatus()
            }.apply {
                setTitleText("选择班级")
                setCancelText("取消")
                setSubmitText("确定")
                setSubmitColor(Color.BLUE)
                setTitleColor(Color.BLACK)
                setContentTextSize(20)
                setOutSideCancelable(true)
            }.build<HomeworkClassInfo>()
            classPicker?.setPicker(classList)
        }
        classPicker?.show()
    }

    fun updateTabTitles() {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // Tab 0 is finished and tab 1 unfinished; counts 4 and 2 read "已完成(4)" and "未完成(2)".
        tabLayout.getTabAt(0)?.text = "已完成($finishedCount)"
        tabLayout.getTabAt(1)?.text = "未完成($unfinishedCount)"
    }

    fun loadHomeworkStatus() {
        // Requests completion for the currently selected classId. The answer arrives in
        // showFinishedList.
        mPresenter.loadFinishedList(homeworkInfo?.id, classId, term?.id)
    }

    override fun showDetail(info: HomeworkDetailInfo?) {
        // The detail's attachment list replaces the one set from homeworkInfo in initView. A null
        // detail or an empty list hides the view.
        findViewById<MediaRecyclerView>(R.id.mediaRecyclerView).setAttachments(info?.fjList)
        findViewById<ViewGroup>(R.id.mediaRecyclerView).visibility =
            if (info?.fjList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
