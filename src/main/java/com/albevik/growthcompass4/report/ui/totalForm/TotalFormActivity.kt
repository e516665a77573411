/*
 * Opens the class-wide score report for the signed-in user. It starts from a permission type given
 * in the launching Intent and from the linked-class record held by Commons, and turns them into a
 * list of class ids. If there is exactly one id, the activity shows that class's form at once.
 * Otherwise it shows a class picker, and the chosen class opens the same form in the same
 * container. initFragment reads classIds, so it depends on initData having filled the list first.
 */
package com.albevik.growthcompass4.report.ui.totalForm

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.growthcompass4.report.R

@Route(path = "/report/TotalFormActivity")
class TotalFormActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    /**
     * Falls back to 4 when no extra is given. No branch in initData handles 4, so by default the
     * list stays empty.
     */
    var permissionType: Int = 4
    var linkedClass: LinkedClassEntity? = null
    val classIds = arrayListOf<String>()

    /**
     * Kept so the selection listener registered in initFragment stays attached to the instance
     * that was shown.
     */
    var classSelectFragment: ClassSelectListFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_total_form
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            permissionType = it.getIntExtra("permissionType", 4)
        }
    }

    override fun processClick(v: View) {
    }

    override fun initData() {
        linkedClass=Commons.instance.getLinkedClass()
        // If there is no linked class, classIds stays empty and the picker is shown with no
        // entries.
        linkedClass?.let {
            // Collect the class ids visible for the current permission type
            when(permissionType){
                // For example, permission 5 with teacher class "A" and lecturer classes ["B","C"]
                // yields [A, B, C], which is more than one id and so opens the picker. Permission
                // 2 yields [A] and opens A's form directly.
                2->{
                    classIds.add(it.teacherClass)
                }
                3->{
                    classIds.addAll(it.lecturerClass)
                }
                5->{
                    classIds.add(it.teacherClass)
                    classIds.addAll(it.lecturerClass)
                }
                else -> {}
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)

        // A single class goes straight to its form, otherwise let the user pick one
        if(classIds.size==1){
            val classId =classIds[0]
            // The display name is looked up by id and may be null if no organisation entity
            // matches.
            showTotalForm(classId,Commons.instance.getOrgEntityById(classId)?.name)
        }else{
            classSelectFragment = ClassSelectListFragment.newInstance(permissionType, classIds)
            classSelectFragment?.setOnClassSelectedListener {
               // The picked item and its fields are nullable, so a null id or name can reach the
               // form.
               showTotalForm(it?.id,it?.name)
            }
            fragmentReplace(R.id.totalFormContainer, classSelectFragment, true)
        }
    }

    private fun showTotalForm(classId: String?,className: String?) {
        fragmentReplace(R.id.totalFormContainer, TotalFormListFragment.newInstance(classId,className), true)
    }

    override fun initListener() {
    }

    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }
}
