/*
 * Teacher picker screen. Teachers loaded by the view model are filtered to enabled ones,
 * pre-marked from the checkedList ids, sorted, and interleaved with letter divider rows in the
 * shared teachers list, which the adapter, the span lookup and the side bar all read. In
 * single-choice mode a tap returns that one teacher at once; in multi-choice mode taps toggle
 * isSelect and the menu item returns every selected teacher under "selects" in the launching
 * intent. Picking a class updates orgId and reloads.
 */
package com.albevik.manage.ui.teacher

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.AdapterItemClickListener
import app.listener.ItemClickListener
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.indexrecyclerview.decoration.LevitationDecoration
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.R as BaseR
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.ui.ChainDialogFragment
import com.albevik.manage.R
import com.albevik.manage.adapter.BindingTeachersAdapter
import com.albevik.manage.databinding.ActivityTeachersBindingBinding
import pinyin.PinyinSorter
import pinyin.PinyinUtils
import java.util.Locale

/**
 *      选择教师页面，支持单选和多选
 */
@Route(path = "/manage/TeachersActivity")
class BindingTeachersActivity : BaseVMActivity<ActivityTeachersBindingBinding, TeachersBindingViewModel>(),
    ChainDialogFragment.SelectionListener {
    /**
     * Set from the launch extra and replaced when a class is picked in onSelected.
     */
    var orgId: String? = null
    /**
     * 已选中的教师id
     */
    var checkedList: ArrayList<String>? = null
    /**
     * true 单选,点击一个即完成
     * false 多选,点击右上菜单完成
     */
    var singleChoice = true
    /**
     * Created in initView; any use before that, such as the listeners in initListener or
     * showTeachers, throws, so initView must run first.
     */
    lateinit var mAdapter: BindingTeachersAdapter
    var term:TermEntity?=null
    var orgs:List<OrgEntity>?=null

    /**
     * 获取所有选中教师
     */
    fun getSelectedTeachers(): ArrayList<TeacherEntity>? {
        // Ids already taken are tracked so a teacher listed twice counts once, and entries with an
        // empty id are skipped; when nothing is selected the result is an empty list, not null.
        val selects = ArrayList<TeacherEntity>()
        val selectIds = ArrayList<String>()
        for (teacherEntity in mAdapter.getDatas()) {
            if (teacherEntity.isSelect&&!TextUtils.isEmpty(teacherEntity.id)&& !selectIds.contains(teacherEntity.id)) {
                selectIds.add(teacherEntity.id)
                selects.add(teacherEntity)
            }
        }
        return selects
    }

    /**
     * Display list of teachers and divider rows; the adapter is built on this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private val teachers: MutableList<TeacherEntity> = ArrayList()
    /**
     * 排序分组
     */
    private fun fillSortedList(memberList: MutableList<TeacherEntity>?) {
        // Worked case: orderNames Bo, An, Bu become [divider A, An, divider B, Bo, Bu] when
        // getFirstLetter gives B for both Bo and Bu, with isChar set on An and Bo, the first
        // member under each divider.
        teachers.clear()

        if (memberList != null&&memberList.size>1) {
            //进行排序操作
            memberList.sortWith(compareBy { it.orderName })

        }
        if (memberList != null) {
            for (i in 0 until memberList.size) {
                val member = memberList.get(i)

                //第一个成员前插入分组
                if (i == 0) {
                    val sortEntity= TeacherEntity()
                    sortEntity.isDivider = true
                    // An empty orderName falls back to "#" so the divider still gets a label; the
                    // letter is uppercased with the default locale.
                    sortEntity.name = PinyinUtils.getFirstLetter(if (member?.orderName.isNullOrEmpty()) "#" else member?.orderName)?.uppercase(Locale.getDefault())
                    teachers.add(sortEntity)
                    member.isChar = true
                    teachers.add(member)
                }
                //非第一个成员
                else {
                    val prevSort = teachers.last()

                    //如果前一项是分组，直接放入集合
                    if (prevSort.isDivider) {
                        member.isChar = true
                        teachers.add(member)
                    } else {
                        //如果当前成员和前一个成员分组不相同
                        if (!isSameInitial(
                                prevSort.orderName, member?.orderName
                            )
                        ) {
                            // A new divider starts whenever the initial differs from the previous
                            // member's, which relies on the list being sorted so that each initial
                            // forms one run.
                            val sortEntity= TeacherEntity()
                            sortEntity.isDivider = true
                            sortEntity.name = PinyinUtils.getFirstLetter(if (member?.orderName.isNullOrEmpty()) "#" else member?.orderName)?.uppercase(Locale.getDefault())
                            teachers.add(sortEntity)
                            member.isChar = true
                        }
                        teachers.add(member)
                    }
                }
            }
        }
    }

    fun loadTeachers() {
        viewModel?.loadTeachers()

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_teachers_binding
    }

    override fun initData() {
        term= Commons.getInstance().termEntity
        loadTeachers()

    }

    override fun initListener() {
        // Each emission rebuilds the whole display list, so a reload after a class change replaces
        // the previous teachers.
        viewModel?.teacherLiveData?.observe(this) { home ->
            showTeachers(home.toMutableList())
        }


        val flClassName=findViewById<FrameLayout>(R.id.flClassName)
        setOnClick(flClassName)
        val tvClassName=findViewById<TextView>(R.id.tvClassName)
        setOnClick(tvClassName)
        mAdapter.setSpanSizeLookup(object : BaseRecyclerViewBindingAdapter.SpanSizeLookup() {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // position indexes teachers directly, matching the adapter's backing list; divider
                // rows span the whole grid row, falling back to 4, the span count set in initView.
                val member = teachers[position]
                //如果是分组，占满一行
                return if (member.isDivider) {
                    gridLayoutManager?.spanCount ?: 4
                } else 1
            }
        })
        mAdapter.setOnItemChildClickListener(object : AdapterItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewBindingAdapter<*, *>?, view: View?, position: Int) {
                val item = mAdapter.getItem(position) as TeacherEntity
                if (singleChoice) {
                    finishWithSelection(arrayListOf(item))
                } else {
                    item.isSelect = !item.isSelect
                    view?.findViewById<AppCompatCheckBox>(R.id.item_student_check)?.isChecked = item.isSelect
                }
            }

        })
        mAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                val item = mAdapter.getItem(position) as TeacherEntity
                // Divider rows are headers and are never selectable.
                if (item.isDivider) return
                if (singleChoice) {
                    finishWithSelection(arrayListOf(item))
                } else {
                    item.isSelect = !item.isSelect
                    view.findViewById<AppCompatCheckBox>(R.id.item_student_check).isChecked = item.isSelect
                }
            }
        })
    }

    override fun initParams() {

        val intent = intent
        if (intent != null) {
            orgId = intent.getStringExtra("orgId")
            // Missing extras leave single choice on and checkedList null, so nothing starts
            // pre-selected.
            singleChoice = intent.getBooleanExtra("singleChoise", true)
            checkedList = intent.getStringArrayListExtra("checkedList")
        }
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initView() {
        setNavigationIcon(BaseR.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().getThemeColor())
        setTitle("选择教师")
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(LevitationDecoration(context))
            mAdapter = BindingTeachersAdapter(teachers)
            mAdapter.setEdit(!singleChoice)
            setAdapter(mAdapter)
        }
        with(binding.sideBar){
            // The side bar is attached to this screen's RecyclerView and given its hint text view.
            attachRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
            setTextView(findViewById<TextView>(R.id.tvSideBarHint))
        }


    }


    /**
     * 是否同一首字
     */
    private fun isSameInitial(upperName: String?, name: String?): Boolean {
        // Only the first letters are compared, so "Bo" and "Bu" fall in one group when
        // getFirstLetter yields the same letter for both.
        val upperInitial = PinyinUtils.getFirstLetter(upperName)
        val initial = PinyinUtils.getFirstLetter(name)
        return upperInitial == initial
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only multi-choice gets the complete menu, since single choice finishes on the first tap.
        if (!singleChoice) menuInflater.inflate(R.menu.menu_complete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item submits the current selection; an empty selection shows a toast
        // and keeps the screen open.
        finishWithSelection(getSelectedTeachers())
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        if (v.equals(findViewById<FrameLayout>(R.id.flClassName))||v.equals(findViewById<TextView>(R.id.tvClassName)) ){

            // Both the frame and its label open the picker; with no orgs only a toast is shown.
            if (orgs.isNullOrEmpty()){
                ToastUtils.showShort("无可选班级")
            }else{
                ChainDialogFragment.newInstance(orgs, 2)
                    .setSelectionListener(this)
                    .show(supportFragmentManager, null)
            }

        }
    }

    override fun onSelected(list: ArrayList<OrgEntity>?) {

        // Only the last entry of the returned list is used.
        var org=list?.last()
        if (org!=null){
            orgId=org.id
            findViewById<TextView>(R.id.tvClassName).text=org.name
            loadTeachers()
        }
    }

    fun finishWithSelection(selects: ArrayList<TeacherEntity>?) {
        if (selects.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.choose_at_least_one_student))
            return
        }
        val intent = intent
        // intent is the launching intent, so the extra put after setResult still travels with the
        // result because the same object was passed.
        setResult(RESULT_OK, intent)
        intent.putParcelableArrayListExtra("selects", selects)
        onBackPressed()
    }

    private fun showTeachers(it: List<TeacherEntity>?) {
        Log.e("TAG",Gson().toJson(it))
        teachers.clear()
        val datas = arrayListOf<TeacherEntity>()
        if (it != null) {
            for (teacher in it) {
                if (teacher.enable()) {
                    // Pre-selection matches teacher ids against checkedList; disabled teachers are
                    // dropped entirely.
                    val select = checkedList != null && checkedList!!.contains(teacher.getId())
                    if (select) {
                        teacher.isSelect = true
                    }
                    datas.add(teacher)
                }
            }
        }
        // PinyinSorter orders the list first, and fillSortedList then adds the divider rows; the
        // side bar and the adapter are both refreshed from the grouped teachers list.
        PinyinSorter().sort(datas)
        fillSortedList(datas)
        binding.sideBar.initIndex()
        binding.sideBar.setOrderly(true)
        binding.sideBar.setSourceDatas(teachers)
        mAdapter.notify(teachers)
    }
}
