/*
 * Shows a dialog-sized window in which a homework submission is either graded with a chosen level
 * and a remark, or an earlier grade is shown read-only. handleIntent copies the launch extras into
 * fields and lists, and initView builds the level grid and the media list from them. A tap on the
 * confirm view either just closes the window or sends the selected level and the remark to the
 * presenter. The presenter answers through onVerifySuccess, which hands the outcome back to the
 * caller as RESULT_OK extras.
 */
package com.albevik.growthcompass4.homework.ui.verify

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.ScreenUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.Attachment
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.homework.R
import com.albevik.growthcompass4.homework.adapter.HomeworkLevelAdapter
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo
import homework2.HomeworkVerifyPresenter
import homework2.HomeworkVerifyView

class HomeworkVerifyActivity :
    BaseActivity<HomeworkVerifyView, HomeworkVerifyPresenter, ViewDataBinding>(), HomeworkVerifyView {

    /**
     * True means the homework already has a grade, so the level grid is hidden, the remark is
     * locked and the confirm tap only closes the window.
     */
    private var isEvaluated = false
    private var classId: String? = null
    private var teacherId: String? = null
    private var homeworkId: String? = null
    private var studentId: String? = null
    private var termId: String? = null
    private var remark: String? = null
    /**
     * Filled once in handleIntent and handed to the level adapter in initView. It stays empty when
     * the launch intent carries no level list.
     */
    private var levelList = mutableListOf<HomeworkLevelInfo>()
    private var attachments = mutableListOf<Attachment>()
    /**
     * Assigned only in initView; processClick needs it there to read the selected level.
     */
    private lateinit var levelAdapter: HomeworkLevelAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_homework_vertify
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.apply {
            isEvaluated = getBooleanExtra("isEvaluated",false)
            classId = getStringExtra("classId")
            teacherId = getStringExtra("teacherId")
            homeworkId = getStringExtra("homeworkId")
            studentId = getStringExtra("studentId")
            termId = getStringExtra("termId")
            remark = getStringExtra("remark")
            // addAll keeps the same list objects that initView later passes on. A missing extra
            // simply leaves the list empty.
            getParcelableArrayListExtra<HomeworkLevelInfo>("levelList")?.let {
                levelList.addAll(it)
            }
            getParcelableArrayListExtra<Attachment>("attachments")?.let {
                attachments.addAll(it)
            }
        }
    }

    override fun initListener() {
        setOnClick(findViewById<TextView>(R.id.tvSure))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Inside this block findViewById resolves to Window.findViewById. The window is centred at
        // 90% of the screen width, so a 1080 px wide screen gives 972 px, and its height follows
        // the content.
        window.apply {
            //获得窗口的布局参数
            val attributes = attributes
            //中间显示
            setGravity(Gravity.CENTER)
            // Zero decor padding lets the content fill exactly the width set below.
            decorView.setPadding(0, 0, 0, 0)
            //窗口宽度为屏幕宽度的90%
            attributes.width = (ScreenUtils.getScreenWidth() * 0.9).toInt()
            //高度自适应内容
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //将属性应用窗口
            setAttributes(attributes)

            // 设置媒体附件
            val mediaRecyclerView =
                findViewById<MediaRecyclerView>(R.id.mediaRecyclerView)
            mediaRecyclerView.setHasAdded(false)
            // As a lifecycle observer the media list receives this activity's lifecycle events.
            lifecycle.addObserver(mediaRecyclerView)
            mediaRecyclerView.setAttachments(attachments)
            // With no attachments the media area takes no space in the dialog.
            if (attachments.isEmpty())
                mediaRecyclerView.visibility = View.GONE

            findViewById<RecyclerView>(R.id.levelRecycler).apply {
                // Levels are laid out two per row.
                layoutManager = GridLayoutManager(context, 2)
                levelAdapter = HomeworkLevelAdapter(levelList)
                levelAdapter.setEvaluated(isEvaluated)
                adapter = levelAdapter
            }


            // In read-only mode an empty or null remark is shown as "无", and the field is disabled
            // so it cannot be edited.
            if (isEvaluated) {
                // 已评价不展示评价等级
                findViewById<RecyclerView>(R.id.levelRecycler).visibility = View.GONE
                findViewById<EditText>(R.id.etRemark).apply {
                    setText(if (TextUtils.isEmpty(remark)) "无" else remark)
                    isEnabled = false
                }
            } else {
                findViewById<RecyclerView>(R.id.levelRecycler).visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
        if (isEvaluated) {
            onBackPressed()
            return
        }
        // A null level means nothing was picked; the toast is shown and the let block below then
        // skips the submission.
        val level = levelAdapter?.getSelectedLevel()
        if (level == null) {
            ToastUtils.showShort("未选择评价等级!")
        }

        // The level's id and dj become levelId and levelName, the student id is sent as userIds,
        // and the remark is read from the field at tap time.
        level?.let {
            mPresenter.submitVerify(
                teacherId = teacherId,
                homeworkId = homeworkId,
                termId = termId,
                levelId = it.id,
                userIds = studentId,
                levelName = it.dj,
                classId = classId,
                verifyRemark = findViewById<EditText>(R.id.etRemark).text.toString()
            )
        }
    }

    /**
     * The values are written onto this activity's own launching intent. The caller therefore gets
     * the original extras plus these four, and then the window closes.
     */
    override fun onVerifySuccess(
        levelName: String?,
        levelId: String?,
        studentId: String?,
        remark: String?
    ) {
        intent.putExtra("levelName", levelName)
        intent.putExtra("levelId", levelId)
        intent.putExtra("studentId", studentId)
        intent.putExtra("remark", remark)
        setResult(RESULT_OK, intent)
        onBackPressed()
    }

    /**
     * Without the base layout and toolbar, the dialog layout alone fills the window.
     */
    override fun hasBaseLayout(): Boolean {
        return false
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }
}
