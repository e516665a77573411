/*
 * Shows one class's tree: its score, a progress bar, a background image and a tree image chosen by
 * level, plus links to a contribution list and a class ranking. The class id and name arrive in
 * the arguments bundle that newInstance builds and onCreate reads. loadData asks
 * ClassTreeScorePresenter for that class, and showClassTreeScore, the ClassTreeScoreView override,
 * fills the views from the entity it receives. initView must bind the lateinit views before
 * initListener or showClassTreeScore uses them, and tapping the score runs loadData again.
 */
package com.albevik.grwothcompass4.zone.ui.tree

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.classscore.ClassTreeScorePresenter
import app.util.ThemeManager
import classtree.ClassTreeScoreView
import com.albevik.base.base.BaseFragment
import com.albevik.base.entity.ClassTreeScoreEntity
import com.albevik.base.widget.TextProgressBar
import com.albevik.grwothcompass4.zone.R
import router.RouterHelper
import image.ImageLoader

class ClassTreeFragment:BaseFragment<ClassTreeScoreView, ClassTreeScorePresenter,ViewDataBinding>(),ClassTreeScoreView
{

    // These views are bound in initView, and reading any of them before that throws
    // UninitializedPropertyAccessException.
    private lateinit var scoreView:TextView
    private lateinit var contributionView:ImageView
    private lateinit var rankView:ImageView

    // This stays null when the fragment has no arguments, and it is then passed as null to both
    // the presenter and the contribution route.
    private var classId: String? = null
    private var className: String? = null
    private lateinit var backgroundView: ImageView
    private lateinit var classTreeView: ImageView

    private fun onRefreshClick(v: View) {
        loadData()
    }

    /**
     * 根据班级树等级获取树图标
     */
    private fun getTreeDrawableId(treeLevel: Int): Int {
        // The level is clamped to the range 1 to 22 before the name is built, so a level of 30
        // gives img_tcl_22 and a level of 0 or below gives img_tcl_1.
        var treeMapLevel = treeLevel
        if (treeMapLevel > 22) {
            treeMapLevel = 22
        } else if (treeMapLevel < 1) {
            treeMapLevel = 1
        }
        // The drawable is looked up by name at runtime, so getIdentifier returns 0 if no drawable
        // has that name in the package.
        return resources.getIdentifier(
            "img_tcl_$treeMapLevel",
            "drawable",
            mActivity?.packageName
        )
    }

    override fun showClassTreeScore(classTreeScoreEntity: ClassTreeScoreEntity?) {
        // A null entity changes nothing, so the score stays hidden as initView left it.
        if (classTreeScoreEntity != null) {
            scoreView.text = classTreeScoreEntity.jf.toString()
            scoreView.visibility = View.VISIBLE
            (requireView().findViewById<TextProgressBar>(R.id.progressBar)).setProgress(classTreeScoreEntity.progress)
            //背景image
            ImageLoader.getInstance().loadImage(
                mActivity,
                classTreeScoreEntity.treeBgPath,
                backgroundView,
                R.drawable.img_class_rank_bg
            )
            //班级树等级图标
            ImageLoader.getInstance().loadImage(
                mActivity,
                classTreeScoreEntity.treePath,
                classTreeView,
                getTreeDrawableId(classTreeScoreEntity.level)
            )
        }
    }

    override fun loadData() {
        mPresenter.loadClassTree(classId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_tree
    }

    override fun initView() {
        scoreView = findView(R.id.tvClassScore)
        contributionView = findView(R.id.ivContribution)
        rankView = findView(R.id.ivRank)
        backgroundView = findView(R.id.ivBg)
        classTreeView = findView(R.id.ivClassTree)
        // INVISIBLE, unlike GONE, keeps the space of both images in the layout for this identity.
        val isSpecialIdentity = ThemeManager.getInstance().isSpecialIdentity()
        if(isSpecialIdentity){
            contributionView.visibility = View.INVISIBLE
            rankView.visibility = View.INVISIBLE
        }
        // The score view starts hidden, and showClassTreeScore shows it once a score
        // arrives.
        scoreView.visibility = View.GONE
    }

    override fun initData() {

    }

    override fun initListener() {
        setOnClick(contributionView)
        setOnClick(rankView)
        setOnClick(scoreView)
        // A tap on the score calls onRefreshClick, which fetches the data again through loadData.
        scoreView.setOnClickListener {
            onRefreshClick(it)
        }
    }

    override fun processClick(v: View) {
        when {
            // The branches compare by reference against the views bound in initView. Only the
            // contribution route gets the class id and name.
            v === contributionView -> {
                RouterHelper.getInstance().build("/zone/ContributionListActivity").withString("classId",classId)
                    .withString("className",className)
                    .navigation()
            }
            v === rankView -> {
                RouterHelper.getInstance().build("/zone/RankListByClassesActivity").navigation()
            }
            v === scoreView -> {
                loadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
            classId = arguments?.getString(ARG_CLASS_ID)
            className = arguments?.getString(ARG_CLASS_NAME)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CLASS_ID = "classId"
        private const val ARG_CLASS_NAME = "className"
        @JvmStatic
        fun newInstance(classId: String?, className: String?): ClassTreeFragment {
            val fragment = ClassTreeFragment()
            val bundle = Bundle()
            bundle.putString(ARG_CLASS_ID, classId)
            bundle.putString(ARG_CLASS_NAME, className)
            fragment.arguments = bundle
            return fragment
        }
    }

}
