/*
 * Builds and submits a new honor (award) record: the user picks award members, a date, a level
 * from a category tree and optionally a score percentage, then fills in text fields before sending
 * an HonorAddedRequest through the view model. Intent extras read in initParams decide the setup:
 * memberType chooses the student or teacher picker, permissionStatus chooses between a preset
 * member and class-limited picking, createAuditMode chooses the audit status, and categoryBean and
 * fieldList choose which rows show. mMemberList is shared state: the member adapter displays it,
 * picker results replace it, and commit sends it. initView relies on categoryBean, memberType and
 * fieldList already being read from the intent. A successful submit arrives on createResult, which
 * closes the screen with RESULT_OK.
 */
package com.albevik.growthcompass2.honor.ui.create

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.AwardCategory
import com.albevik.base.entity.AwardFieldsBean
import com.albevik.base.entity.AwardLevel
import com.albevik.base.entity.IChainData
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.ui.ChainDialog
import com.albevik.growthcompass2.honor.R
import com.albevik.growthcompass2.honor.adapter.AwardMemberAdapter
import com.albevik.growthcompass2.honor.adapter.AwardPercentAdapter
import com.albevik.growthcompass2.honor.bean.AwardMemberBean
import com.albevik.growthcompass2.honor.bean.HonorAddedRequest
import com.albevik.growthcompass2.honor.databinding.ActivityHonorCreateBinding
import com.albevik.growthcompass2.honor.ui.create.viewmodel.HonorCreateViewModel

import app.listener.ItemClickListener

import java.util.Calendar

import router.RouterHelper

import app.util.EvalutionIndexInfoMapper
import app.util.ThemeManager

/**
 * 荣誉新增界面
 */
@Route(path = "/honor/HonorCreateActivity")
class HonorCreateActivity : BaseVMActivity<ActivityHonorCreateBinding, HonorCreateViewModel>(),
    ChainDialog.OnChainSelectListener {

    /**
     * Category from the intent. It supplies the title, the level list and the percent options;
     * when it is null, the title falls back and the level tree stays empty.
     */
    private var categoryBean: AwardCategory? = null
    private lateinit var memberAdapter: AwardMemberAdapter
    private lateinit var percentAdapter: AwardPercentAdapter
    /**
     * Stored as year-month-day with no zero padding, so the fifth day of the third month ends in
     * "-3-5".
     */
    private var awardTime: String? = null
    /**
     * Filled only by onChainSelected: the chainId and name of the chosen level path.
     */
    private var awardLevel: String? = null
    private var awardLevelName: String? = null
    /**
     * Score of the last item in the chosen chain; commit may scale it by a percentage.
     */
    private var awardScore = 0.0
    private var user: UserBean? = null
    private var term: TermEntity? = null
    /**
     * Value 1 uses the student picker and a fixed row set; value 2 uses the teacher picker and the
     * rows configured in fieldList.
     */
    private var memberType: Int = 1
    /**
     * Current award members. The same list is handed to AwardMemberAdapter and sent as members on
     * commit.
     */
    private val mMemberList: MutableList<AwardMemberBean> = mutableListOf()
    /**
     * Value 2 means a single preset member comes from the intent and the picker is disabled; value
     * 3 reads classList to limit the student picker.
     */
    private var permissionStatus: Int = 2
    /**
     * Mapped to auditStatus in commit.
     */
    private var createAuditMode: Int = 3
    private val classList = mutableListOf<String>()
    private val fieldList = mutableListOf<AwardFieldsBean>()
    private val awardLevelList = mutableListOf<AwardLevel>()
    /**
     * Request codes that onActivityResult uses to tell student results from teacher results.
     */
    private val requestStudent = 1795
    private val requestTeacher = 774
    private val requestSpare = 1030

    /**
     * On each touch down outside the name and remark inputs, the soft keyboard is hidden; the
     * event is still passed on, so normal dispatch continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInsideInput(ev.rawX.toInt(), ev.rawY.toInt())) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_honor_create
    }

    override fun initVariableId(): Int {
        return -1
    }

    /**
     * Copies the current user and term from the shared Commons instance.
     */
    override fun initData() {
        with(Commons.instance) {
            user = userBean
            term = termEntity
        }
    }

    override fun initListener() {
        // Tapping any member chip reopens the picker; the tapped position is ignored.
        memberAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                launchMemberPicker()
            }
        })
        // Any value emitted by createResult ends the screen through onBackPressed, which also sets
        // RESULT_OK.
        viewModel?.createResult?.observe(this) {
            onBackPressed()
        }
        setOnClick(binding.tvSelectMember)
        setOnClick(binding.tvAwardTime)
        setOnClick(binding.tvAwardLevel)
        setOnClick(binding.tvCommit)
    }

    /**
     * Default values when an extra is missing: memberType 1, permissionStatus 2, createAuditMode
     * 3.
     */
    override fun initParams() {
        intent?.let {
            memberType = it.getIntExtra("memberType", 1)
            permissionStatus = it.getIntExtra("permissionStatus", 2)
            createAuditMode = it.getIntExtra("createAuditMode", 3)
            categoryBean = it.getParcelableExtra("categoryBean")
            // Other permissionStatus values read neither the member extra nor the class extra.
            when (permissionStatus) {
                2 -> {
                    val member = it.getParcelableExtra<AwardMemberBean>("member")
                    member?.let { entity ->
                        mMemberList.add(entity)
                    }
                }
                3 -> {
                    val classList = it.getStringArrayListExtra("classList")
                    classList?.let { classes ->
                        this.classList.addAll(classes)
                    }
                }
            }
            // These configured fields drive updateFieldVisibility and the BLID check in commit.
            val dataList = it.getParcelableArrayListExtra<AwardFieldsBean>("fields")
            dataList?.let { fields ->
                fieldList.addAll(fields)
            }
        }
    }

    override fun initView() {
        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        // Falls back to the literal title when there is no category.
        val title = categoryBean?.categoryName ?: "新增获奖"
        setTitle(title)
        binding.mediaRecyclerView.setHasAdded(true)
        // Registers the media view with the lifecycle so it receives activity lifecycle events.
        lifecycle.addObserver(binding.mediaRecyclerView)

        //选中成员适配器
        val recyclerView = binding.rvMember
        // A wrapping flexbox with ROW_REVERSE lays the member chips out in rows that start from
        // the end edge.
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW_REVERSE
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        memberAdapter = AwardMemberAdapter(mMemberList)
        recyclerView.adapter = memberAdapter

        // The select-member prompt shows only while no member is chosen.
        updateEmptyHint()

        //默认时间选择当天
        Calendar.getInstance().let {
            // Calendar.MONTH is zero-based, so 1 is added to get the displayed month.
            awardTime = "${it[Calendar.YEAR]}-${it[Calendar.MONTH] + 1}-${it[Calendar.DAY_OF_MONTH]}"
            binding.tvAwardTime.text = awardTime
        }
        val percentRecyclerView = binding.rvScorePercent
        percentRecyclerView.layoutManager = FlexboxLayoutManager(percentRecyclerView.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW_REVERSE
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        // Percent options come straight from the category and may be null.
        percentAdapter = AwardPercentAdapter(categoryBean?.scorePercentList)
        percentRecyclerView.adapter = percentAdapter
        updateFieldVisibility()
        with(binding.tvCommit) {
            ThemeManager.getInstance().setThemeBackground(this, 8f)
            ThemeManager.getInstance().setTextColor(this, R.color.colorWhite)
        }
    }

    /**
     * The member list is replaced only when data is present and the result is RESULT_OK. In every
     * other case the list stays as it was, but it is still redisplayed below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data && resultCode == RESULT_OK) {
            when (requestCode) {
                //学生成员选择回调
                requestStudent -> {
                    val mSelectStudentList = data.getParcelableArrayListExtra<StudentEntity>("selects")
                    // Clearing first makes the picker's selection replace the old members. The
                    // picker was already given the current ids as checkedList.
                    mMemberList.clear()
                    mSelectStudentList?.forEach {
                        // Student results also carry class and grade ids. Teacher results below
                        // set only photo, id and name.
                        mMemberList.add(AwardMemberBean().apply {
                            photo = it.photo
                            id = it.id
                            xm = it.name
                            bjId = it.classId
                            njId = it.gradeId
                        })
                    }
                }
                //教师成员选择回调
                requestTeacher -> {
                    val mSelectTeacherList = data.getParcelableArrayListExtra<TeacherEntity>("selects")
                    mMemberList.clear()
                    mSelectTeacherList?.forEach {
                        mMemberList.add(AwardMemberBean().apply {
                            photo = it.picture
                            id = it.id
                            xm = it.name
                        })
                    }
                }
            }
        }
        // Runs for every result, cancelled ones included, so the adapter and the prompt always
        // match mMemberList.
        memberAdapter.notify(mMemberList)
        updateEmptyHint()
    }

    override fun onBackPressed() {
        // Returns the launching intent with RESULT_OK on every back press, whether or not a record
        // was submitted.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item opens the parent honor record screen with the current memberType; the
        // item id is not checked.
        RouterHelper.getInstance().build("/honor/ParentHonorRecordActivity")
            .withInt("memberType", memberType)
            .navigation()
        return super.onOptionsItemSelected(item)
    }

    //获取成员idList 传入成员选择页面
    private fun getMemberIds() = arrayListOf<String>().apply {
        mMemberList.forEach {
            add(it.id)
        }
    }

    /**
     * The tree is built lazily on first access. If building gives an empty list, such as with no
     * category levels, each access tries again.
     */
    private val levelList: List<AwardLevel>
        get() {
            // 等级树为空时才构建
            if (awardLevelList.isEmpty()) {
                buildLevelTree()
            }
            return awardLevelList
        }

    /**
     * The tree is built by sorting the category's levels by cj in place. Levels whose cj is at
     * most the smallest cj become roots, and the rest are grouped by fid under the root whose id
     * matches. Only roots receive children. A root without children gets a copy of itself as its
     * only child, so the dialog always has two levels. Example: A(id a, cj 1), B(fid a, cj 2),
     * C(fid a, cj 2), D(id d, cj 1) give roots A and D; A holds B and C, and D holds a copy of D.
     */
    private fun buildLevelTree() {
        awardLevelList.clear()

        // 对等级列表按 CJ 排序
        categoryBean?.categoryLevelList?.sortBy { it.cj }

        // Stops with an empty tree when there is no category or its level list is empty; after the
        // sort, the first item has the smallest cj.
        val minLevel = categoryBean?.categoryLevelList?.firstOrNull() ?: return
        val categoryLevels = mutableMapOf<String, MutableList<AwardLevel>>()

        // 第一遍：将 CJ <= minLevel 的项添加到根列表，其余添加到 categoryLevels
        categoryBean?.categoryLevelList?.forEach {
            if (it.cj <= minLevel.cj) {
                awardLevelList.add(it)
            } else {
                // Groups the non-root levels by parent id so the second pass can attach each group
                // in one lookup.
                val list = categoryLevels[it.fid] ?: mutableListOf()
                list.add(it)
                categoryLevels[it.fid] = list
            }
        }

        // 第二遍：处理每个根项的 childrens，并对其进行排序
        awardLevelList.forEach { parent ->
            parent.childrens = categoryLevels[parent.id]

            // 检查 childrens 的有效性
            if (parent.childrens.isNullOrEmpty()) {
                // 没有下级时由当前等级生成一个下级
                parent.childrens = mutableListOf(EvalutionIndexInfoMapper.copy(parent))
            }

            // 对 childrens 进行排序
            parent.childrens.sortBy { it.cj }
        }

        // 对根列表进行排序
        awardLevelList.sortBy { it.cj }
    }

    override fun processClick(v: View) {
        when (v) {
            binding.tvSelectMember -> {
                launchMemberPicker()
            }
            binding.tvAwardTime -> {
                //选择获奖时间
                showDatePicker()
            }
            binding.tvAwardLevel -> {
                // Opens the chain dialog on the lazily built level tree; the choice comes back in
                // onChainSelected.
                val chainDialog = ChainDialog.newInstance(levelList, 2, true)
                chainDialog.setOnChainSelectListener(this)
                    .show(supportFragmentManager, null)
            }

            binding.tvCommit -> {
                // When the media view asks for a tip, commit runs only from the tip dialog's
                // callback.
                if (binding.mediaRecyclerView.shouldShowTip()) {
                    binding.mediaRecyclerView.tipDialog { _, _ ->
                        commit()
                    }
                } else {
                    commit()
                }
            }
        }
    }

    /**
     * The picker always opens on today's date, not on the date chosen before.
     */
    private fun showDatePicker() {
        Calendar.getInstance().apply {
            val datePickerDialog = DatePickerDialog(
                this@HonorCreateActivity,
                { _, year, month, day ->
                    Log.e("showTime", "$year-$month-$day")
                    // The picker's month is zero-based, so a pick of month 2, day 5 is stored as
                    // "-3-5".
                    awardTime = "$year-${month + 1}-$day"
                    binding.tvAwardTime.text = awardTime
                },
                this[Calendar.YEAR],
                this[Calendar.MONTH],
                this[Calendar.DAY_OF_MONTH]
            )
            datePickerDialog.show()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the prompt's space in the layout.
     */
    private fun updateEmptyHint() {
        if (mMemberList.isEmpty()) {
            binding.tvSelectMember.visibility = View.VISIBLE
        } else {
            binding.tvSelectMember.visibility = View.INVISIBLE
        }
    }

    /**
     * Rebuilds the level fields from the chosen chain in order: the score and id come from the
     * last item, and the names are joined with no separator. For example, items X(id x, score 5)
     * then Y(id y, score 3) give the name "XY", the level y and the score 3. A repeated id in a
     * row keeps only the latest name, and a null list leaves all three cleared.
     */
    override fun onChainSelected(list: ArrayList<IChainData>?) {
        // 清空之前的选择
        awardLevel = null
        awardLevelName = null
        awardScore = 0.0

        // 依次处理选中的等级
        list?.forEach {
            awardScore = it.chainScore

            awardLevelName = if (awardLevel != null && awardLevel != it.chainId) {
                awardLevelName + it.chainName
            } else {
                it.chainName
            }

            awardLevel = it.chainId
        }

        // Switches the level text to the dark color once a selection has been made.
        binding.tvAwardLevel.setTextColor(ContextCompat.getColor(this@HonorCreateActivity, R.color.textColorDark))
        binding.tvAwardLevel.text = awardLevelName
    }

    private fun updateFieldVisibility() {
        // Every optional row is hidden first, so the result depends only on memberType, the
        // percent list and fieldList.
        binding.llScorePercent.visibility = View.GONE
        binding.llZbdw.visibility = View.GONE
        binding.llPublish.visibility = View.GONE
        binding.llSource.visibility = View.GONE
        binding.llClassName.visibility = View.GONE
        binding.llHeadTeacher.visibility = View.GONE
        binding.llRemark.visibility = View.GONE //奖项备注

        // Student awards ignore fieldList: they show the percent row only when options exist, and
        // always show the ZBDW and remark rows.
        if (memberType == 1) {
            //获奖比例
            if (!categoryBean?.scorePercentList.isNullOrEmpty()) {
                binding.llScorePercent.visibility = View.VISIBLE
            }
            binding.llZbdw.visibility = View.VISIBLE
            binding.llRemark.visibility = View.VISIBLE
            return
        }

        //按配置的字段显示
        fieldList.forEach { field ->
            when (field.zdbm) {
                "BLID" -> {
                    if (!categoryBean?.scorePercentList.isNullOrEmpty()) {
                        binding.llScorePercent.visibility = View.VISIBLE
                    }
                }
                "WH" -> binding.llPublish.visibility = View.VISIBLE
                "FZXS" -> binding.llSource.visibility = View.VISIBLE
                "ZBDW" -> binding.llZbdw.visibility = View.VISIBLE
                "BZDBJMC" -> binding.llClassName.visibility = View.VISIBLE
                "BZDJSXM" -> binding.llHeadTeacher.visibility = View.VISIBLE
                "BZ" -> binding.llRemark.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 触摸点是否在获奖名称或备注输入框内部
     *
     * @param x 屏幕横坐标
     * @param y 屏幕纵坐标
     */
    private fun isTouchInsideInput(x: Int, y: Int): Boolean {
        // getGlobalVisibleRect gives screen coordinates, which match the rawX and rawY passed in
        // from dispatchTouchEvent.
        val r1 = Rect()
        val nameEditText = findViewById<EditText>(R.id.etHonorName)
        nameEditText.getGlobalVisibleRect(r1)
        val r2 = Rect()
        val remarkEditText = findViewById<EditText>(R.id.etHonorRemark)
        remarkEditText.getGlobalVisibleRect(r2)
        return r1.contains(x, y) || r2.contains(x, y)
    }

    private fun launchMemberPicker() {
        // The picker opens only when permissionStatus is not 2; a memberType other than 1 or 2
        // also does nothing.
        if (permissionStatus != 2) {
            when (memberType) {
                1 -> {
                    // Passes the current ids so they show as checked, plus the class list that
                    // permissionStatus 3 loaded.
                    RouterHelper.getInstance()
                        .build("/manage/BindingStudentsActivity")
                        .withBoolean("singleChoise", false)
                        .withStringArrayList("checkedList", getMemberIds())
                        .withStringArrayList("leaderClassList", ArrayList(classList))
                        .navigation(this, requestStudent)
                }
                2 -> {
                    RouterHelper.getInstance().build("/manage/TeachersActivity")
                        .withStringArrayList("checkedList", getMemberIds())
                        .withBoolean("singleChoise", false)
                        .navigation(this, requestTeacher)
                }
            }
        }
    }

    private fun commit() {
        val request = HonorAddedRequest()

        // Checks run in order: members, name, date, level, then percent. The first failure shows a
        // toast and stops without submitting.
        if (mMemberList.isEmpty()) {
            ToastUtils.showShort("请选择获奖人员!!")
            return
        }
        val honorName = binding.etHonorName.text.toString()
        if (TextUtils.isEmpty(honorName)) {
            ToastUtils.showShort("获奖名称不能为空!")
            return
        }
        if (awardTime.isNullOrEmpty()) {
            ToastUtils.showShort("请选择获奖日期!")
            return
        }
        if (awardLevel.isNullOrEmpty()) {
            ToastUtils.showShort("请选择获奖等级!")
            return
        }

        // Without a BLID field, or with no percent options, the full awardScore is used. Otherwise
        // a percent must be chosen and the score scales with it: a score of 8 at 50 percent gives
        // 4.0.
        if (fieldList.find { it.zdbm == "BLID" } == null) {
            request.score = awardScore
        } else {
            //如果无法选择则直接给总分
            if (categoryBean?.scorePercentList.isNullOrEmpty()) {
                request.score = awardScore
            } else {
                //选择获奖比例后按比例分值
                percentAdapter.getSelectedPercent()?.let {
                    request.percentId = it.id
                    request.percentName = it.percentName
                    request.score = awardScore * it.percent / 100.0
                } ?: let {
                    ToastUtils.showShort("请选择计分比例!")
                    return
                }
            }
        }

        val remark = binding.etHonorRemark.text.toString()
        request.apply {
            awardName = honorName
            awardCategory = categoryBean?.id
            awardCategoryName = categoryBean?.categoryName
            this.remark = remark
            this.memberType = this@HonorCreateActivity.memberType
            members = mMemberList
            // Mode 1 gives 2, and any mode other than 1 or 2 gives 1. Mode 2 gives 1 when the view
            // model's user has userType 3, and 2 otherwise, including when there is no user.
            auditStatus = when (createAuditMode) {
                1 -> {
                    2
                }

                2 -> {
                    var isTeacher = false
                    viewModel?.user?.let {
                        if (it.userType == 3) {
                            isTeacher = true
                        }
                    }
                    if (isTeacher) {
                        1
                    } else {
                        2
                    }
                }
                else -> {
                    1
                }
            }

            this.awardTime = this@HonorCreateActivity.awardTime
            this.awardLevel = this@HonorCreateActivity.awardLevel
            this.awardLevelName = this@HonorCreateActivity.awardLevelName
            // These text fields are read whatever their row's visibility, so text in a hidden row
            // is still sent.
            sponsor = binding.tvSponsor.text.toString()
            periodicalNumber = binding.etWhh.text.toString()
            helper = binding.etZbdw.text.toString()
            helperClass = binding.etClass.text.toString()
            helperTeacher = binding.etHeadTeacher.text.toString()
            attachments = binding.mediaRecyclerView.attachments
        }
        // The request is sent through the view model; the screen closes only when createResult
        // emits.
        viewModel?.submitHonor(request)
    }
}
