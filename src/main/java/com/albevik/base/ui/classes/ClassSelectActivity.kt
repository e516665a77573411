/*
 * Shows a two-pane picker of primary-section grades and their classes, filtered by the
 * permissionType extra, and on a class tap opens the student transaction screen when the type
 * extra selects class transactions. initParams reads the extras. initView builds both adapters
 * over gradeOrgList and classOrgList. initData fills those lists through buildClassList and
 * notifies the adapters, and initListener ties a grade tap to refilling the class pane. initView
 * must run before initData and initListener, because both adapters are lateinit and touching them
 * earlier throws UninitializedPropertyAccessException.
 */
package com.albevik.base.ui.classes

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.constants.AppConstants
import app.listener.ItemClickListener
import router.RouterHelper
import app.util.CloneUtils
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.albevik.base.R
import com.albevik.base.adapter.ClassesBindingAdapter
import com.albevik.base.adapter.GradeBindingAdapter
import com.albevik.base.base.vm.BaseVMActivity
import com.albevik.base.common.Commons
import com.albevik.base.databinding.ActivityClassSelectBinding
import com.albevik.base.entity.OrgEntity

/**
 * 班级选择界面
 */
@Route(path = "/base/ClassSelectActivity")
class ClassSelectActivity : BaseVMActivity<ActivityClassSelectBinding, ClassSelectViewModel>() {

    /**
     * Decides which classes buildClassList keeps: 5, 2 and 3 keep only matching classes, and any
     * other value keeps all of them. initParams overwrites it, reading a missing extra as 0, which
     * also lists every class.
     */
    private var permissionType = 4
    private var selectType = AppConstants.classTransactionType
    private lateinit var gradeAdapter: GradeBindingAdapter
    private lateinit var classesAdapter: ClassesBindingAdapter
    private var currentOrgId: String? = null
    /**
     * Grades that kept at least one class after filtering; each entry is a cloned grade whose
     * chidOrgList holds only the kept classes.
     */
    private var gradeOrgList = mutableListOf<OrgEntity>()
    /**
     * Classes of the selected grade, refilled in place so it stays the same list object given to
     * ClassesBindingAdapter in initView.
     */
    private var classOrgList = mutableListOf<OrgEntity>()
    /*构建班级列表*/
    private fun buildClassList() {
        // Grades come from the shared Commons data; sorting is skipped for zero or one entry,
        // which need no ordering.
        val organizationList = Commons.getInstance().getOrgEntities(OrgEntity.SECTION_PRIMARY)
        if (organizationList.size > 1) {
            organizationList.sortWith(OrgEntityComparator())
        }
        val linkedClass = Commons.getInstance().linkedClass
        for (model in organizationList) {
            val classModelList: MutableList<OrgEntity> = ArrayList()
            // The filtered class list is later assigned to this copy, not to model, so the grade
            // held by Commons keeps its own chidOrgList.
            val gradeModelCopy: OrgEntity? = CloneUtils.deepCloneObject(model)
            for (classModel in model.chidOrgList) {
                // 5: lecturer or leader, 2: leader, 3: lecturer, otherwise every class
                when (permissionType) {
                    5 -> {
                        // A null linkedClass makes these checks false, so for types 5, 2 and 3
                        // with no linked class no grade survives and both lists stay empty.
                        if (linkedClass?.isLecturerOrLeader(classModel.id) == true) {
                            val copy = CloneUtils.deepCloneObject(classModel)
                            classModelList.add(copy)
                        }
                    }
                    2 -> {
                        if (linkedClass?.isLeader(classModel.id) == true) {
                            val copy = CloneUtils.deepCloneObject(classModel)
                            classModelList.add(copy)
                        }
                    }
                    3 -> {
                        if (linkedClass?.isLecturer(classModel.id) == true) {
                            val copy = CloneUtils.deepCloneObject(classModel)
                            classModelList.add(copy)
                        }
                    }
                    else -> {
                        val copy = CloneUtils.deepCloneObject(classModel)
                        classModelList.add(copy)
                    }
                }
            }
            // Example: with type 2 and a grade holding classes A, B and C where only B is led, the
            // copy carries [B]; a grade with no matching class is left out entirely.
            if (classModelList.isNotEmpty()) {
                gradeModelCopy?.chidOrgList = classModelList
                gradeOrgList.add(gradeModelCopy!!)
            }
        }

        // The first surviving grade is preselected, so its classes fill the class pane before any
        // tap.
        if (gradeOrgList.isNotEmpty()) {
            val firstGradeOrg = gradeOrgList[0]
            currentOrgId = firstGradeOrg.id
            classOrgList.addAll(firstGradeOrg.chidOrgList)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_class_select
    }

    override fun initData() {
        buildClassList()

        gradeAdapter.notify(gradeOrgList)

        classesAdapter.notify(classOrgList)
    }

    override fun initListener() {
        gradeAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                gradeAdapter.selectPosition(position)
                val gradeOrg = gradeOrgList[position]
                // Clearing and refilling, rather than assigning a new list, keeps classOrgList the
                // same object handed to the adapter.
                classOrgList.clear()
                classOrgList.addAll(gradeOrg.chidOrgList)
                classesAdapter.notify(classOrgList)
            }
        })

        classesAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                    val item = classesAdapter.getItem(position) as OrgEntity
                    // Only the class-transaction type navigates; with any other type a class tap
                    // does nothing.
                    if(selectType==AppConstants.classTransactionType){
                        RouterHelper.getRouter().build("/exchange/TransactionStudentsActivity")
                            .withString("orgId", item.id)
                            .withString("orgName", item.name)
                            .withInt(
                                "orgType", 2
                            )
                            .navigation()
                    }

            }

        })
    }

    override fun initParams() {
        val intent = intent

        if(intent!=null){
            // A missing type extra falls back to class transactions, so class taps navigate by
            // default.
            permissionType =
                intent.getIntExtra("permissionType", 0)
            selectType= intent.getIntExtra("type", AppConstants.classTransactionType)
        }
    }

    override fun initView() {

        setNavigationIcon(R.drawable.icon_nav_back)
        setToolBarBackgroundColor(ThemeManager.getInstance().themeColor)
        setTitle("请选择")

        val gradeRecyclerView = binding.gradeRecyclerView
        gradeRecyclerView.layoutManager = LinearLayoutManager(this)
        gradeAdapter = GradeBindingAdapter(gradeOrgList)
        gradeRecyclerView.adapter = gradeAdapter

        val classesRecyclerView = binding.classesRecyclerView
        classesRecyclerView.layoutManager = LinearLayoutManager(this)
        classesAdapter= ClassesBindingAdapter(classOrgList)
        classesRecyclerView.adapter = classesAdapter
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun processClick(v: View) {
    }
}
