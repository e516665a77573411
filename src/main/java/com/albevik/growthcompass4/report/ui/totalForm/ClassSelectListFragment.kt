/*
 * Lets the user pick a class from a two-pane list of grades and their classes, restricted to the
 * class ids passed in through the arguments. newInstance stores the permission type and the class
 * ids in the arguments, and onCreate reads them back. initView creates the adapters over gradeList
 * and classList. initData then fills those same lists and notifies the adapters. Tapping a grade
 * replaces classList with that grade's classes. Tapping a class hands the chosen OrgEntity to the
 * listener set by setOnClassSelectedListener.
 */
package com.albevik.growthcompass4.report.ui.totalForm

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.evaluate.EvaluateMemberInfo
import com.albevik.growthcompass4.evaluate.adapter.ClassesAdapter
import com.albevik.growthcompass4.evaluate.adapter.GradeAdapter
import com.albevik.growthcompass4.report.R
import app.util.CloneUtils.deepCloneObject
import app.util.ThemeManager

class ClassSelectListFragment :
        BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    /**
     * Overwritten in onCreate; when arguments exist but lack the key, the value becomes 5, not 4.
     */
    private var permissionType: Int = 4

    private var selectListener: ((OrgEntity) -> Unit)? = null

    private lateinit var toolbar: Toolbar
    private lateinit var gradeRecycler: RecyclerView
    private lateinit var classRecycler: RecyclerView

    private lateinit var gradeAdapter: GradeAdapter
    private lateinit var classesAdapter: ClassesAdapter

    /**
     * An empty list means no class filter, but only when permissionType is 1; with any other type
     * it blocks the list entirely.
     */
    private var classIds = mutableListOf<String>()
    private val gradeList = mutableListOf<OrgEntity>()
    private var currentFilter = ""
    private val classList = mutableListOf<OrgEntity>()
    private val memberCache = mutableMapOf<String, MutableList<EvaluateMemberInfo>>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_select
    }

    /**
     * Uses adapters created in initView, so it relies on initView having run first.
     */
    override fun initData() {

        buildClassList()

        gradeAdapter.notify(gradeList)
        classesAdapter.notify(classList)
    }

    /**
     * Example: classIds [c2], grade g1 holding c1 and c2, grade g2 holding c3. This yields
     * gradeList [g1 with only c2] and classList [c2]. Grades left with no matching class are
     * dropped.
     */
    private fun buildClassList() {

        // The lists are cleared in place, not replaced, because the adapters hold these same list
        // objects.
        gradeList.clear()
        classList.clear()

        // Returns with both lists empty, so initData still notifies the adapters with empty data.
        if (permissionType != 1 && classIds.isEmpty()) {
            ToastUtils.showShort("无权限查看!")
            return
        }

        with(Commons.getInstance().getOrgEntities()) {
            if (size > 1)
                sortWith(compareBy { it.id })
            forEach {

                val currentList = mutableListOf<OrgEntity>()
                // Grades and classes are deep-cloned, so replacing chidOrgList on the copy leaves
                // the entities from Commons unchanged.
                val grade = deepCloneObject(it)

                it.chidOrgList.forEach { classGroup: OrgEntity ->
                    if (classIds.isEmpty() || classIds.contains(classGroup.id)) {
                        currentList.add(deepCloneObject(classGroup))
                    }
                }

                if (currentList.isNotEmpty()) {
                    grade?.chidOrgList = currentList
                    gradeList.add(grade!!)
                }
            }
        }

        // The first grade's classes are shown at start, matching the grade list's first row.
        if (gradeList.isNotEmpty()) {
            gradeList[0].run {
                classList.addAll(chidOrgList)
            }
        }
    }

    override fun initListener() {
        toolbar.setNavigationOnClickListener {
            mActivity?.onBackPressed()
        }

        // classList is refilled in place, then passed to notify, so the class adapter keeps
        // pointing at the current grade's classes.
        gradeAdapter.setOnItemClickListener { _, position ->
            gradeAdapter.selectPosition(position)
            val grade = gradeList[position]
            classList.clear()
            classList.addAll(grade.chidOrgList)
            classesAdapter.notify(classList)

        }

        classesAdapter.setOnItemClickListener { _, position ->
            val classInfo = classList[position]
            selectListener?.invoke(classInfo)
        }
    }

    override fun initView() {
        toolbar = findView(R.id.toolbar) as Toolbar
        toolbar.title = "选择班级"
        toolbar.setNavigationIcon(R.drawable.icon_nav_back)
        mActivity?.setSupportActionBar(
                toolbar
        )
        toolbar.setBackgroundColor(
                ThemeManager.getInstance().primaryColor
        )


        gradeRecycler = findView(R.id.gradeRecycler) as RecyclerView
        gradeRecycler.layoutManager = LinearLayoutManager(mActivity)
        gradeAdapter = GradeAdapter(gradeList)
        gradeRecycler.adapter = gradeAdapter


        classRecycler = findView(R.id.classRecycler) as RecyclerView
        classRecycler.layoutManager = LinearLayoutManager(mActivity)
        classesAdapter = ClassesAdapter(classList)
        classRecycler.adapter = classesAdapter
    }

    override fun loadData() {

    }

    fun setOnClassSelectedListener(listener: (OrgEntity) -> Unit) {
        this.selectListener = listener
    }

    override fun processClick(v: View) {

    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // classIds is appended to, not replaced, so it holds the union of the field's contents and
        // the argument list.
        arguments?.let {
            permissionType = it.getInt(
                    "permissionType",
                    5
            )
            it.getStringArrayList("classIds")?.let { classIds ->
                classIds.forEach { classId ->
                    this.classIds.add(classId)
                }
            }
        }
        setHasOptionsMenu(true)
    }

    companion object {
        @JvmStatic
        fun newInstance(
                permissionType: Int,
                classIds: kotlin.collections.ArrayList<String>
        ): ClassSelectListFragment {

            val fragment: ClassSelectListFragment = ClassSelectListFragment()
            val args = Bundle()
            args.putInt("permissionType", permissionType)
            args.putStringArrayList("classIds", classIds)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
