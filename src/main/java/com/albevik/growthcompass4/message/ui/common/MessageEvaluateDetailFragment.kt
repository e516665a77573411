/*
 * Shows the details of one evaluation message passed in as a MessageDetailBean, choosing one of
 * three panels and filling in a title line, remark, attachments and time. onCreate reads the bean
 * from the arguments. initView copies its index list and inflates exactly one ViewStub, chosen by
 * dxlx and by the first index's zblx. loadData asks the presenter for the related people, groups,
 * courses or activities, and the presenter's callbacks hand them to a bind method for the active
 * panel. Panel views stay null until their stub is inflated, so the safe calls in the binders skip
 * views of panels that were never shown.
 */
package com.albevik.growthcompass4.message.ui.common

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.adapter.MessageIndexAdapter
import com.albevik.growthcompass4.message.adapter.StarIndexAdapter
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageEvaluateBean
import com.albevik.growthcompass4.message.bean.MessageIndexInfo
import app.message3.MessageEvaluatePresenter
import contract.MessageEvaluateView

class MessageEvaluateDetailFragment: BaseFragment<MessageEvaluateView, MessageEvaluatePresenter, ViewDataBinding>() ,
    MessageEvaluateView{


    /**
     * Read from the arguments in onCreate and null when no "detail" argument exists. Every binder
     * reads it through safe calls, and the user lookups write the resolved creator name back into
     * its createUserName.
     */
    private  var detailBean: MessageDetailBean? = null

    private lateinit var tvTitle: TextView
    //自定义评价
    private var customStub: ViewStub? = null
    private var recyclerView: RecyclerView? = null
    private var tvRemark: TextView? = null
    private var mediaView: MediaRecyclerView? = null
    private var tvCreateTime: TextView? = null

    //星级评价
    private var starStub: ViewStub? = null
    private var tvRemarkStar: TextView? = null
    private var mediaViewStar: MediaRecyclerView? = null
    private var recyclerViewStar: RecyclerView? = null
    private var tvStarCreateTime: TextView? = null

    //班级评价
    private var classStub: ViewStub? = null
    private var recyclerViewClass: RecyclerView? = null
    private var tvClassTime: TextView? = null

    /**
     * Set only in initView, and only when the first index has zblx 2. It sends the student and
     * teacher callbacks to the star binder instead of the custom one.
     */
    private var openStar = false

    /**
     * Filled once in initView and passed to the panel adapters as the same list instance. If the
     * bean or its index list is null, it stays empty.
     */
    private var indexList : MutableList<MessageIndexInfo> = mutableListOf()
    companion object{
        @JvmStatic
        fun newInstance(detail: MessageDetailBean?): MessageEvaluateDetailFragment{
            var fragment = MessageEvaluateDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("detail",detail)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            detailBean = it.getParcelable("detail")
        }
    }
    override fun getLayoutId()= R.layout.fragment_message_evaluate_detail

    override fun initView() {
        tvTitle = findView(R.id.tvTitle)
        customStub = findView(R.id.stubCustom)
        starStub = findView(R.id.stubStar)
        classStub = findView(R.id.stubClass)
        detailBean?.indexList?.let {
            indexList.addAll(it)
        }
         // dxlx 1, 2 and 4 share the index-based panel, and dxlx 3 uses the class panel. Any other
         // or null dxlx inflates no stub, so every panel field stays null and the binders only set
         // the title. With an empty index list, the 1, 2 and 4 case also inflates nothing.
         if(detailBean?.dxlx == 1 || detailBean?.dxlx == 2 || detailBean?.dxlx ==4){
             if(!indexList.isNullOrEmpty()){
                 // Only the first entry decides. For example, entries with zblx 2 then 1 still
                 // open the star panel for the whole list.
                 if(indexList[0].zblx == 2){
                     /**
                      * 评价指标类型
                     1:自定义评价指标
                     2:星级评价指标
                     */
                     openStar = true
                     // The stub is inflated before its init method because the panel's views only
                     // join the hierarchy after inflation, and a ViewStub can be inflated only
                     // once.
                     starStub?.inflate()
                     initStarPanel()
                 }else{
                     customStub?.inflate()
                     initCustomPanel()
                 }
             }
         }else if(detailBean?.dxlx == 3){
             classStub?.inflate()
             initClassPanel()
         }

    }

    override fun initData() {

    }


    override fun loadData() {
        // An hdId equal to "CurriculaVariable" wins over dxlx and returns early. Otherwise dxlx
        // picks the loader: 1 and 4 share loadEvaluateData, and any other value loads nothing.
        detailBean?.let {
            when{
                it.hdId == "CurriculaVariable" -> {
                    mPresenter.loadActives(it)
                    return
                }
            }
            when(it.dxlx){
                1 ->{
                    mPresenter.loadEvaluateData(it)
                }
                2 ->{
                    mPresenter.loadTeachers(it)
                }
                3 ->{
                    mPresenter.loadCourses(it)
                }
                4 ->{
                    mPresenter.loadEvaluateData(it)
                }

            }
        }

    }

    override fun initListener() {

    }


    override fun processClick(v: View) {

    }

    /**
     * With an empty cjr, the title is built with no creator name. Otherwise the user is looked up
     * with cjrlx (defaulting to 1). cjrlx 1 keeps the plain name, any other value appends 家长, and
     * the name is stored on the bean before the title is built inside the callback.
     */
    private fun resolveCreator(
        students: List<StudentEntity>?,
        teachers: List<TeacherEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?
    ) {
        if(TextUtils.isEmpty(detailBean?.cjr)){
            showEvaluateTitle(students, teachers, groups, courses, null)
        }else{
            Commons.getInstance().getUserEntity(detailBean?.cjrlx?:1, detailBean?.cjr) { user ->
                val createName = if (detailBean?.cjrlx == 1) user.name else "${user.name}家长"
                detailBean?.createUserName = createName
                showEvaluateTitle(students, teachers, groups, courses, createName)
            }
        }
    }

    /**
     * The remark gets the "描述:" prefix and is hidden when bz is empty. The time line names the
     * course only when courses holds one whose id equals kcId and whose name is not null, for
     * example "cjsj\t在Math上获得". Otherwise it shows cjsj alone.
     */
    private fun bindCustomEvaluate(
        students: List<StudentEntity>?,
        teachers: List<TeacherEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?
    ) {
        resolveCreator(students, teachers, groups, courses)
        //remark
        tvRemark?.text = "描述:${detailBean?.bz}"
        tvRemark?.visibility =
            if (TextUtils.isEmpty(detailBean?.bz)) View.GONE else View.VISIBLE
        mediaView?.setAttachments(detailBean?.attachments)
        //课程id
        val course = courses?.find { it.id == detailBean?.kcId }
        if(course?.name != null){
            tvCreateTime?.text = "${detailBean?.cjsj}\t在${course?.name}上获得"
        }else{
            tvCreateTime?.text = detailBean?.cjsj
        }
    }

    /**
     * An empty bz hides both the remark and its parent view, and the media view is hidden when
     * attachments are null or empty. A second user lookup fills the star time line as
     * "creator\tcjsj", using the same 家长 rule as resolveCreator.
     */
    private fun bindStarEvaluate(
        students: List<StudentEntity>?,
        teachers: List<TeacherEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?
    ) {
        resolveCreator(students, teachers, groups, courses)
        tvRemarkStar?.text = "描述:${detailBean?.bz}"
        if(TextUtils.isEmpty(detailBean?.bz)){
            tvRemarkStar?.visibility = View.GONE
            (tvRemarkStar?.parent as View).visibility = View.GONE
        }else{
            tvRemarkStar?.visibility = View.VISIBLE
            (tvRemarkStar?.parent as View).visibility = View.VISIBLE
        }
        mediaViewStar?.setAttachments(detailBean?.attachments)
        mediaViewStar?.visibility  = if(detailBean?.attachments.isNullOrEmpty()) View.GONE else View.VISIBLE
        val commons = Commons.getInstance()
       commons.getUserEntity(detailBean?.cjrlx?:1,detailBean?.cjr){
            val createName = if (detailBean?.cjrlx == 1) it.name else "${it.name}家长"
            detailBean?.createUserName = createName
            tvStarCreateTime?.let {
                it.text = "$createName\t${detailBean?.cjsj}"
            }
        }

    }

    /**
     * Teachers are passed as null because buildTargetNames uses only the course for dxlx 3.
     */
    private fun bindClassEvaluate(
        students: List<StudentEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?
    ) {
        resolveCreator(students, null, groups, courses)
        tvClassTime?.text = detailBean?.cjsj
    }

    /**
     * The title joins the creator name (if any), "评价了", the organisation name found by dxsszzjg
     * (skipped when dxlx is 2) and the target names. For example, creator X, organisation Y and
     * students A and B give "X评价了Y的A、B".
     */
    private fun showEvaluateTitle(
        students: List<StudentEntity>?,
        teachers: List<TeacherEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?,
        createName: String?
    ) {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(createName)) {
            sb.append(createName)
        }
        sb.append("评价了")
        if (detailBean?.dxlx != 2) {
            val school = Commons.getInstance().getOrgEntityById(detailBean?.dxsszzjg)
            school?.name?.let { sb.append(it) }
        }
        sb.append(buildTargetNames(students, teachers, groups, courses))
        tvTitle.text = sb.toString()
    }

    /**
     * For dxlx 1, 2 and 4, names come from students, teachers or groups whose id is in ids, in the
     * entity list's order rather than the ids order. Null ids, a null list or any other dxlx yield
     * no names, and the result is then just "的".
     */
    private fun buildTargetNames(
        students: List<StudentEntity>?,
        teachers: List<TeacherEntity>?,
        groups: List<GroupEntity>?,
        courses: List<SchoolCourseEntity>?
    ): String {
        var saveIds : List<String>? = null
        val saveNames = mutableListOf<String>()
        when (detailBean?.dxlx) {
            1 -> {
                saveIds = detailBean?.ids
                students?.forEach { student ->
                    if (saveIds?.contains(student.id) == true) {
                        saveNames.add(student.name)
                    }
                }
            }
            2 -> {
                saveIds = detailBean?.ids
                teachers?.forEach { teacher ->
                    if (saveIds?.contains(teacher.id) == true) {
                        saveNames.add(teacher.name)
                    }

                }
            }
            3 -> {
                // With no kcId or no named matching course, the title gets no target text.
                // Otherwise it ends with the course name plus "课".
                if(TextUtils.isEmpty(detailBean?.kcId)){
                    return ""
                }
                var course = courses?.find {
                    it.id == detailBean?.kcId
                }
                return course?.name?.let { "${it}课" } ?: ""
            }
            4 -> {
                saveIds = detailBean?.ids
                groups?.forEach { group ->
                    if (saveIds?.contains(group.id) == true) {
                        saveNames.add(group.name)
                    }
                }
            }

        }

        // 超过4人时只列出前3个名字
        val saveText = if(saveNames.size > 4) saveNames.subList(0,3) else saveNames
        // Worked cases: five names A to E give "的A、B、C等5人", while exactly four give "的A、B、C、D".
        return if(saveNames.size > 4) "的${TextUtils.join("、",saveText)}等${saveNames.size}人" else "的${TextUtils.join("、",saveNames)}"
    }

    private fun initStarPanel() {
        tvRemarkStar = findView(R.id.tvRemarkStar)
        mediaViewStar = findView(R.id.mediaViewStar)
        mediaViewStar?.setHasAdded(false)
        mediaViewStar?.let{
            // Registering the media view on the fragment lifecycle lets it receive the fragment's
            // lifecycle events, which addObserver accepts because it is a lifecycle observer.
            lifecycle.addObserver(it)
        }
        recyclerViewStar = findView(R.id.recyclerViewStar)
        recyclerViewStar?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            // The adapter gets the shared indexList, so its rows are the entries copied in
            // initView.
            adapter = StarIndexAdapter(indexList)
        }
        tvStarCreateTime = findView(R.id.tvStarCreateTime)
    }

    private fun initClassPanel() {
        recyclerViewClass = findView(R.id.recyclerViewClass)
        recyclerViewClass?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = MessageIndexAdapter(indexList)
        }
        tvClassTime = findView(R.id.tvClassTime)
    }

    private fun initCustomPanel() {
        recyclerView = findView(R.id.recyclerView)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = MessageIndexAdapter(indexList)
        }
        tvRemark = findView(R.id.tvRemark)
        mediaView = findView(R.id.mediaView)
        mediaView?.setHasAdded(false)
        mediaView?.let{
            lifecycle.addObserver(it)
        }
        tvCreateTime = findView(R.id.tvCreateTime)
    }


    /**
     * Fills the custom panel's views, showing bz without the "描述:" prefix. The activity is matched
     * by glhdId among info.actives. The title is set only inside the user lookup callback, as
     * creator + "评价了" + the activity name followed by "的" (when found) + the target names. The
     * time line names the activity the same way the custom binder names a course.
     */
    override fun onActiveEvaluateLoaded(info: MessageEvaluateBean) {
        tvRemark?.text = detailBean?.bz
        tvRemark?.visibility =
            if (TextUtils.isEmpty(detailBean?.bz)) View.GONE else View.VISIBLE
        val attachments = detailBean?.attachments
        mediaView?.setAttachments(attachments)
        if (attachments.isNullOrEmpty()) {
            mediaView?.visibility = View.GONE
        } else {
            mediaView?.visibility = View.VISIBLE
        }
        val active = info.actives?.find { it.id == detailBean?.glhdId }
        val sb = StringBuilder()
        Commons.getInstance().getUserEntity(detailBean?.cjrlx ?: 1, detailBean?.cjr) { user ->
            val createName = if (detailBean?.cjrlx == 1) user.name else "${user.name}家长"
            detailBean?.createUserName = createName
            sb.append(createName)
            sb.append("评价了")
            active?.name?.let {
                sb.append(it)
                sb.append("的")
            }
            sb.append(buildTargetNames(info.students, null, info.groups, info.courses))
            tvTitle.text = sb.toString()
        }
        if (active?.name != null) {
            tvCreateTime?.text = "${detailBean?.cjsj}\t在${active.name}上获得"
        } else {
            tvCreateTime?.text = detailBean?.cjsj
        }
    }

    override fun onGroupEvaluateLoaded(result: MessageEvaluateBean) {
        // The class panel is bound here, and its title target comes from the course matching kcId.
        bindClassEvaluate(result.students, result.groups, result.courses)
    }

    override fun onStudentEvaluateLoaded(result: MessageEvaluateBean) {
        // 处理学生列表
        if(openStar){
            bindStarEvaluate(
                result.students,
                null,
                result.groups,
                result.courses
            )
        }else{
            bindCustomEvaluate(
                result.students,
                null,
                result.groups,
                result.courses
            )
        }
    }

    override fun onTeacherEvaluateLoaded(result: List<TeacherEntity>?) {
        // Only the teacher list is passed, matching dxlx 2, where buildTargetNames reads teachers
        // and the title skips the organisation name.
        if(openStar){
            bindStarEvaluate(
                null,
                result,
                null,
                null
            )
        }else{
            bindCustomEvaluate(
                null,
                result,
                null,
                null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
