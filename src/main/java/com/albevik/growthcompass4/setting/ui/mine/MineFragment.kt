/*
 * Builds the "mine" screen as a list of function entries plus a header child fragment. initView
 * reads the current UserBean from Commons, fills functionItems based on userType and feature
 * checks, and copies the org tree used to turn class ids into names. An item click is dispatched
 * on the entry's code to a router destination, and two of these destinations are started for a
 * result. onStart attaches either a contribution fragment (userType 1) or a StudentMineFragment
 * built from a loaded user entity. onActivityResult refreshes that header after a child switch or
 * a face capture.
 */
package com.albevik.growthcompass4.setting.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.google.gson.Gson
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.MineFunctionBean
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.setting.R
import com.albevik.growthcompass4.setting.adapter.MinefunctionAdapter
import router.RouterHelper
import app.util.ChildrenNotifier
import app.util.SessionCache
import app.util.ThemeManager
import web.WebUrlHelper

/**
 * {description:我的Fragment}
 */
@Route(path = "/setting/MineFragment")
class MineFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var functionAdapter: MinefunctionAdapter
    /**
     * Created once in addContributionFragment; the null check there stops later onStart calls from
     * placing it again.
     */
    private var contributionFragment: Fragment? = null
    /**
     * Assigned in addParentFragment and later updated through setUserInfo and setPhotoPath; it
     * stays null for userType 1 and while the user entity request is pending.
     */
    private var studentFragment: StudentMineFragment? = null
    //当前用户信息
    private var userBean: UserBean? = null
    /**
     * Passed as albumType to the album screen: the first value in the userType 1 branch, the
     * second in every other case.
     */
    private val albumTypeTeacher = 1795
    private val albumTypeClass = 788
    /**
     * Request codes passed to navigation(mActivity, code); onActivityResult matches on them.
     */
    val CHILDREN_REQUEST_CODE = 774
    val avatarRequestCode = 1030

    /**
     * Cleared and refilled in place by loadFunctionItems, then handed to functionAdapter.notify.
     */
    private var functionItems = mutableListOf<MineFunctionBean>()


    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initData() {
    }

    override fun loadData() {


    }

    override fun processClick(v: View) {

    }

    /**
     * functionAdapter is lateinit and is assigned in initView, so this call needs initView to have
     * run first or it throws UninitializedPropertyAccessException.
     */
    override fun initListener() {
        functionAdapter.setOnItemClickListener { v, p ->
            onFunctionItemClick(v, p)
        }
    }


    override fun initView() {
        recyclerView = findView(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        recyclerView.isNestedScrollingEnabled = false

        functionAdapter = MinefunctionAdapter(functionItems)
        recyclerView.adapter = functionAdapter

        // userBean must be read before loadFunctionItems, because the menu entries depend on its
        // userType.
        userBean = Commons.getInstance().userBean

        loadFunctionItems()

        // Fills the org list that getClassName searches when items are clicked or the header is
        // built.
        orgEntities.addAll(Commons.getInstance().getOrgEntities())
    }

 

    private var orgEntities : MutableList<OrgEntity> = mutableListOf()

    /**
     * Walks each org's chidOrgList and returns the name of the first child whose id equals
     * classId, or null when none match or the list is still empty. Example: orgs [A{c1, c2}] with
     * classId "c2" returns c2's name.
     */
    private fun getClassName(classId: String?): String? {
        orgEntities.forEach { orgEntity ->
            orgEntity.chidOrgList.forEach {
                if (it.id == classId) {
                    return it.name
                }
            }
        }
        return null
    }

    private fun onFunctionItemClick(view: View, i: Int) {
        // The cast throws ClassCastException if the adapter holds something other than a
        // MineFunctionBean at that position.
        val item = functionAdapter.getItem(i) as MineFunctionBean
        item.apply {
            // Codes with no branch here fall through, so tapping them does nothing.
            when (this.code) {
                "daily" -> {
                    RouterHelper.getInstance().build("/zone/DailyListActivity").navigation()
                }
                "album" -> {
                    val postcard = RouterHelper.getInstance().build("/zone/ZoneAlbumActivity")
                    //根据角色判断是老师还是学生
                    if (userBean?.userType == 1) {
                        //老师
                        postcard.withInt("albumType", albumTypeTeacher)
                            .withString("userId", userBean?.userId)
                    } else {
                        //学生
                        postcard.withInt("albumType", albumTypeClass).withString("classId", userBean?.classId)
                            .withString("className",getClassName(userBean?.classId))
                            .withString("userId", userBean?.getJZGLXX())
                    }
                    // These flags and the navigation apply to both branches above.
                    postcard.withBoolean("canManage", true)
                        .withBoolean("isMine", true)
                        .navigation()
                }
                "MySchedule" -> {
                    // Both branches share the title, termId and course-table flag and differ only
                    // in courseRequestId and courseType.
                    val postcard = RouterHelper.getInstance().build("/evaluate/CourseTableActivity")
                        .withString("title", "我的课表")
                        .withString(
                            "termId",
                            Commons.getInstance().getTermId()
                        )
                        .withBoolean("isCourseTable", true)
                    // useClassCourseTable selects courseType 2 keyed by the class id, otherwise
                    // courseType 1 keyed by the user id; both read userBean with !!, which throws
                    // when Commons has no current user.
                    if (ThemeManager.getInstance().useClassCourseTable()) {
                        postcard.withString(
                            "courseRequestId",
                            Commons.getInstance().userBean!!.classId
                        )
                            .withInt("courseType", 2).navigation()
                    } else {
                        //家长的时候,courseId是学生的id;学生的时候courseId是班级id
                        postcard.withString(
                            "courseRequestId",
                            Commons.getInstance().userBean!!.userId
                        )
                            .withInt("courseType", 1)
                            .navigation()

                    }

                }
                "children" -> {
                    // The comma-separated student id string is split into ids, for example "s1,s2"
                    // becomes ["s1", "s2"]. Commons resolves these ids to students, and the
                    // callback opens the children list for a result, handled under
                    // CHILDREN_REQUEST_CODE.
                    Commons.getInstance().getStudentsFromIds(
                        userBean?.getInfoStudentId()?.split(",")?.toMutableList()
                    ) {
                        RouterHelper.getInstance().build("/setting/ChildrensActivity").withParcelableArrayList("childrens", it as ArrayList<StudentEntity>)
                            .withBoolean("isSwitch",  true)
                            .navigation(mActivity, CHILDREN_REQUEST_CODE)
                    }
                }
                "faceRecognition" -> {

                    // Loads the type 2 user entity for getJZGLXX(), then starts face capture with
                    // its id and whether a face is already collected; the result comes back under
                    // avatarRequestCode.
                    Commons.getInstance().getUserEntity(2, userBean?.getJZGLXX()) { user ->
                        RouterHelper.getInstance().build("/base/FaceDetectionActivity")
                            .withString("titleStr", "人脸采集")
                            .withString("studentId", user.userId)
                            .withBoolean("isFaceRegister", user.isCollectFace)
                            .navigation(mActivity, avatarRequestCode)
                    }
                }
                "address" -> {
                    RouterHelper.getInstance().build("/setting/AddressBookActivity").navigation()
                }
                "helpCenter" -> {
                    RouterHelper.getInstance().build("/base/WebActivity")
                        .withString("webPath", WebUrlHelper.getHelpCenterUrl(mActivity))
                        .withBoolean("isOutReport", true)
                        .withString("reportName", "帮助中心")
                        .navigation()
                }
                "feedback" -> {
                    RouterHelper.getInstance().build("/setting/ProblemFeedActivity").navigation()
                }
                "setting" -> {
                    RouterHelper.getInstance().build("/setting/SettingActivity").navigation()
                }
                "exchange" -> {
                    RouterHelper.getInstance().build("/exchange/ExchangeRecordActivity").navigation()
                }
                "assistant" -> {
                    RouterHelper.getInstance()
                        .build("/assistant/AssistantManagerActivity")
                        .withString("title", this.title)
                        .navigation()
                }
            }
        }


    }

    /**
     * Rebuilds the menu from scratch. Example: userType 3 gets album, diary, schedule, children,
     * face capture or address book, feedback, help and settings (8 entries), userType 1 gets 7
     * with no children entry, and userType 2 gets 5.
     */
    private fun loadFunctionItems() {
        functionItems.clear()
        if (userBean?.userType == 3 || userBean?.userType == 1) {
            functionItems.add(MineFunctionBean("我的相册", R.drawable.myalbum_icon, "album", false))
            functionItems.add(MineFunctionBean("我的日志", R.drawable.journal_icon, "daily", false))
            functionItems.add(MineFunctionBean("我的课表", R.drawable.icon_timetable, "MySchedule", false))
        }
        // A null userBean also counts as not 1 here, so it gets the children entry.
        if (userBean?.userType != 1) {
            functionItems.add(MineFunctionBean("我的孩子", R.drawable.icon_children, "children", false))

        }
        // Face capture takes the address book's place and needs both the FaceRecognition menu from
        // Commons and the theme flag.
        if (hasFaceRecognitionMenu() && ThemeManager.getInstance().isFaceCollectEnabled()) {
            functionItems.add(MineFunctionBean("人脸采集", R.drawable.icon_face, "faceRecognition", true))
        } else {
            functionItems.add(MineFunctionBean("通讯录", R.drawable.maillist_icon, "address", true))
        }
        functionItems.add(MineFunctionBean("意见与反馈", R.drawable.feedback_icon, "feedback", false))
        functionItems.add(MineFunctionBean("帮助中心", R.drawable.helpcenter_icon, "helpCenter", true))
        functionItems.add(MineFunctionBean("设置", R.drawable.setting, "setting", true))
        functionAdapter.notify(functionItems)
    }


    /**
     * Runs on every start; the add methods rely on their own null checks to avoid adding a header
     * twice. userType 1 gets the contribution header, and every other case, including a null
     * userBean, gets the student header.
     */
    override fun onStart() {
        super.onStart()
        if (userBean?.userType == 1) {
            addContributionFragment()
        } else {
            addParentFragment()
        }
    }


    /**
     * Does nothing once the fragment is no longer added, and commits with state loss allowed, so a
     * commit after onSaveInstanceState does not throw.
     */
    fun addChildFragment(target: Int, toFragment: Fragment) {
        if (!this.isAdded) {
            return
        }
        val childFragmentManager = childFragmentManager
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val tag = toFragment.javaClass.simpleName
        // Tags are the simple class name, so only one child per fragment class is ever added; when
        // the tag exists the already added instance is shown instead.
        val fragmentByTag = childFragmentManager.findFragmentByTag(tag)
        if (fragmentByTag == null) {
            fragmentTransaction.add(target, toFragment, tag)
        } else {
            fragmentTransaction.show(fragmentByTag)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Loads a type 2 user entity for userId when userType is 2, otherwise for getJZGLXX(), and
     * builds the header from its name, class name, photo and gender. Because studentFragment is
     * checked inside the callback, only the first of overlapping responses creates a fragment.
     */
    private fun addParentFragment() {
        Log.e("addParentFragment", "addParentFragment")
        Commons.getInstance().getUserEntity(
            2, if (userBean?.userType == 2) {
                userBean?.userId
            } else {
                userBean?.getJZGLXX()
            }
        ) {
            Log.e("USER_MESSAGE", Gson().toJson(it))
            if (studentFragment == null) {
                studentFragment = StudentMineFragment.newInstance(
                    it.name,
                    getClassName(it.classId),
                    it.photo,
                    it.gender
                )
                addChildFragment(R.id.mineContainer, studentFragment!!)
                // The commit runs asynchronously, so a fragment added just now is usually not
                // found yet and studentFragment keeps the new instance. A match comes from a
                // fragment already registered under that tag, and it then replaces the reference.
                if (isAdded) {
                    (childFragmentManager.findFragmentByTag(StudentMineFragment::class.java.simpleName) as? StudentMineFragment)?.let { found ->
                        studentFragment = found
                    }
                }
            }
        }
    }

    private fun hasFaceRecognitionMenu(): Boolean {
        // True only when Commons has a menu entity with the code "FaceRecognition".
        return Commons.getInstance().getMenuEntityByCode("FaceRecognition") != null
    }

    private fun addContributionFragment() {
        if (contributionFragment == null) {
            // The router result is cast to Fragment and placed in mineContainer; the null check
            // limits this to once per fragment instance.
            contributionFragment = RouterHelper.getInstance().build("/setting/ContributionFragment").navigation() as Fragment
            smartFragmentReplace(R.id.mineContainer, contributionFragment)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("demo===============> ", "onActivityResult")
        // Only RESULT_OK results are handled, and any other request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHILDREN_REQUEST_CODE) {
                // Re-read because the children screen may have changed the current user's data,
                // and getJZGLXX() is read from it next. The header is then refreshed, and
                // ChildrenNotifier announces the change.
                userBean = Commons.getInstance().userBean
                Commons.getInstance().getUserEntity(2, userBean?.getJZGLXX()) { user ->
                    studentFragment?.setUserInfo(
                        user.name,
                        getClassName(user.classId),
                        user.photo,
                        user.gender
                    )
                    Log.e("demo===============> ", "onActivityResult2")
                    ChildrenNotifier.notifyChildrenChanged()
                }
            } else if (requestCode == avatarRequestCode) {
                val avatarPath = data?.getStringExtra("avatarPath")
                // A null or empty avatarPath is ignored, leaving both the header photo and the
                // SessionCache avatar listener unchanged.
                if (!avatarPath.isNullOrEmpty()) {
                    studentFragment?.setPhotoPath(avatarPath)
                    SessionCache.getInstance().getAvatarListener()?.onAvatarChanged(avatarPath)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After the fragment's own teardown, onDestroyView is called directly on each child
        // fragment the child manager holds at that moment.
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onDestroyView()
        }
    }
}
