/*
 * Shows up to three comments from the fragment arguments, one each of types 1, 2 and 3, each
 * labelled by the active-info entry with association type 32, 33 or 34. onCreate copies the
 * arguments into the two lists. initView binds the views and calls refreshComments, which clears
 * the texts and passes the first comment of each type to its loader. The teacher and student
 * loaders fetch a roster and fill the content and a name-plus-time line only when the response
 * succeeds. The third section takes its name from userInfo, and both subscriptions are disposed in
 * onDestroy.
 */
package com.albevik.growthcompass4.quarerix.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.quarerix.bean.CommentInfo
import com.albevik.growthcompass4.quarerix.bean.QuareRixActiveInfo
import com.albevik.growthcompass4.quarerix.bean.ReportUserInfo
import com.albevik.growthcompass4.grwothreport.R
import io.reactivex.disposables.Disposable

class CommentFragment : BaseFragment<IView, BasePresenter<IView>, ViewDataBinding>() {
    private var userInfo: ReportUserInfo? = null
    /**
     * Filled once in onCreate. refreshComments takes only the first entry of each type, so any
     * later comment of the same type is never shown.
     */
    private val commentList = mutableListOf<CommentInfo>()
    /**
     * Supplies the section labels. A section stays hidden unless an entry with its association
     * type exists here.
     */
    private val activeInfoList = mutableListOf<QuareRixActiveInfo>()
    private lateinit var index1: TextView
    private lateinit var t2m: TextView
    private lateinit var t2mTime: TextView
    private lateinit var line1: View
    private lateinit var index2: TextView
    private lateinit var f2m: TextView
    private lateinit var f2mTime: TextView
    private lateinit var line2: View
    private lateinit var index3: TextView
    private lateinit var m2m: TextView
    private lateinit var m2mTime: TextView
    private var userBean:UserBean? = null
    /**
     * Held so that onDestroy can cancel the roster request if it is still running.
     */
    private var teacherDisposable:Disposable? = null
    private var studentDisposable:Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    override fun initView() {
        index1 = findView(R.id.tv_index_teacher) as TextView
        t2m = findView(R.id.tv_t2m) as TextView
        t2mTime = findView(R.id.tv_t2m_time) as TextView
        line1 = findView(R.id.line1)
        index2 = findView(R.id.tv_index_student) as TextView
        f2m = findView(R.id.tv_f2m) as TextView
        f2mTime = findView(R.id.tv_f2m_time) as TextView
        line2 = findView(R.id.line2)
        index3 = findView(R.id.tv_index_mine) as TextView
        m2m = findView(R.id.tv_m2m) as TextView
        m2mTime = findView(R.id.tv_m2m_time) as TextView
        // Read before refreshComments because both roster requests pass its orgId.
        userBean = Commons.getInstance().getUserBean()
        // Needs every lateinit view assigned above, since the loaders touch them straight away.
        refreshComments()
    }

    private fun refreshComments() {
        // Clears the texts first, so a section whose roster request fails or is unsuccessful shows
        // empty content and time under a visible label.
        clearCommentTexts()
        // For comments of types [2, 1, 1], the teacher section gets the first type-1 entry and the
        // second is ignored.
        val teacherComment = commentList.firstOrNull { it.type==1 }
        loadTeacherComment(teacherComment)
        val studentComment = commentList.firstOrNull { it.type==2 }
        loadStudentComment(studentComment)
        val minComment = commentList.firstOrNull { it.type==3 }
        loadMineComment(minComment)
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun loadData() {

    }

    override fun processClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (null != args) {
            // Missing keys leave userInfo null or the lists empty, which hides the sections that
            // depend on them.
            userInfo = args.getParcelable("userInfo")
            val comments = args.getParcelableArrayList<CommentInfo>("commentList")
            comments?.let {
                commentList.addAll(it)
            }
            val list = args.getParcelableArrayList<QuareRixActiveInfo>("list")
            list?.let {
                activeInfoList.addAll(it)
            }
        }
    }

    private fun loadMineComment(comment: CommentInfo?) {
        val facilitators =
            activeInfoList.firstOrNull { it.associationType == 34 }
        // The section is hidden when either the label entry or the comment is missing, and the
        // method returns early.
        if (facilitators == null || comment == null) {
            //隐藏
            index3.visibility = View.GONE
            m2m.visibility = View.GONE
            m2mTime.visibility = View.GONE
            return
        } else {
            index3.visibility = View.VISIBLE
            m2m.visibility = View.VISIBLE
            m2mTime.visibility = View.VISIBLE
            index3.text = facilitators.name + ":"
            m2m.text = comment.content
            // No roster lookup here: the name comes from userInfo, and a null userInfo yields the
            // time alone.
            val timeStr = formatCommentTime(userInfo?.studentName,comment)
            m2mTime.text = timeStr
        }
    }

    private fun loadStudentComment(comment: CommentInfo?) {
        val facilitators =
            activeInfoList.firstOrNull { it.associationType == 33 }
        if (facilitators == null || comment == null) {
            //隐藏
            index2.visibility = View.GONE
            f2m.visibility = View.GONE
            f2mTime.visibility = View.GONE
            line2.visibility = View.GONE
            return
        } else {
            index2.visibility = View.VISIBLE
            f2m.visibility = View.VISIBLE
            f2mTime.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
            index2.text = facilitators.name + ":"

            // The error callback is empty, so a failed request leaves f2m and f2mTime as cleared
            // by refreshComments.
            studentDisposable = StudentModel().requestStudents(
                userInfo?.classId, 2, 1, userInfo?.termYear
                , userBean?.orgId
            )
                .subscribe({ bean ->
                    bindStudentComment(comment, bean)
                }, { })
        }
    }


    /**
     * Runs in the subscription callback. An unsuccessful bean changes nothing, including the
     * comment content.
     */
    private fun bindStudentComment(comment: CommentInfo, bean: BaseBean<List<StudentEntity>>) {
        if (bean.isSuccessful) {
            f2m.text = comment.content
            val students = bean.target
            val name =
                students.firstOrNull { it.id == comment.createUserId }?.name
            val timeStr = formatCommentTime(name,comment)
            f2mTime.text = timeStr
        }
    }

    private fun loadTeacherComment(comment: CommentInfo?) {
        val facilitators =
            activeInfoList.firstOrNull { it.associationType == 32 }
        if (facilitators == null || comment == null) {
            //隐藏
            index1.visibility = View.GONE
            t2m.visibility = View.GONE
            t2mTime.visibility = View.GONE
            line1.visibility = View.GONE
            return
        } else {
            index1.visibility = View.VISIBLE
            t2m.visibility = View.VISIBLE
            t2mTime.visibility = View.VISIBLE
            line1.visibility = View.VISIBLE
            index1.text = facilitators.name + ":"


            // The roster is requested by orgId only. As with the student request, errors are
            // swallowed and leave this section's texts empty.
            teacherDisposable = TeacherModel().loadTeachers(userBean?.orgId)
                .subscribe({ bean ->
                    bindTeacherComment(comment, bean)
                }, { })
        }
    }

    private fun bindTeacherComment(comment: CommentInfo, bean: BaseBean<List<TeacherEntity>>) {
        if (bean.isSuccessful) {
            val teachers = bean.target
            t2m.text = comment.content
            val name = teachers.firstOrNull { it.id == comment.createUserId }?.name
            val timeStr = formatCommentTime(name,comment)
            t2mTime.text = timeStr
        }
    }

    /**
     * For name "X" and commentTime "T" the result is "X\tT". For a null name it is just "T".
     */
    private fun formatCommentTime(name:String?,comment:CommentInfo):String{
        val text =if (name==null){

            comment.commentTime
        }else{
            val timeStr = name + "\t" + comment.commentTime
            timeStr
        }
        return text
    }



    /**
     * Resets only the texts. Visibility and labels are set by each loader on every call.
     */
    private fun clearCommentTexts() {
        t2m.text = null
        t2mTime.text = null

        f2m.text = null
        f2mTime.text = null

        m2m.text = null
        m2mTime.text = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing a live subscription stops its callback from writing into views after the
        // fragment is destroyed. An already disposed or null one is skipped.
        if (teacherDisposable!=null && !teacherDisposable!!.isDisposed){
            teacherDisposable!!.dispose()
        }

        if (studentDisposable!=null && !studentDisposable!!.isDisposed){
            studentDisposable!!.dispose()
        }
    }

    companion object
}
