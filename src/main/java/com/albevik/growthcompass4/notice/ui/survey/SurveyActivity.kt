/*
 * Loads a survey for one notice, flattens its grouped questions into a single list of
 * section-title rows and question rows for a RecyclerView adapter, and sends the user's answers
 * back through the presenter. The flow starts in handleIntent, which reads the extras. initView
 * then builds the adapter over questionList, and initData asks the presenter to load. The
 * SurveyView callback showSurveyResult fills questionList and an answer map, and refreshSurvey
 * reports a successful submit. Two flags set from the survey's start and end times gate both the
 * start button and submitting. A non-null earlier result marks the survey as already answered and
 * keeps the opinion field read-only.
 */
package com.albevik.growthcompass4.notice.ui.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import codes.ResultCodeHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.adapter.SurveyQuestionAdapter
import com.albevik.growthcompass4.notice.bean.SurveyAnswerBean
import com.albevik.growthcompass4.notice.bean.SurveyCourseBean
import com.albevik.growthcompass4.notice.bean.SurveyQuestionBean
import com.albevik.growthcompass4.notice.bean.SurveyResultBean
import com.albevik.growthcompass4.notice.bean.SurveyResultInfo
import com.albevik.growthcompass4.notice.bean.SurveyRoot

import survey.SurveyView

import app.util.DateUtils
import app.util.EvalutionIndexInfoMapper
import app.util.ThemeManager
import app.util.TodoManager

import survey2.SurveyPresenter

@Route(path = "/notice/SurveyActivity")
class SurveyActivity : BaseActivity<SurveyView, SurveyPresenter, ViewDataBinding>(), SurveyView {
    private var noticeId: String? = null
    private var titleStr: String? = null

    private lateinit var surveyAdapter: SurveyQuestionAdapter

    private var commitMenuItem: MenuItem? = null
    private var surveyStarted = false
    private var surveyEnded = false
    /**
     * Set in showSurveyResult when an earlier submission exists, and read by processClick to block
     * editing of the opinion.
     */
    private var hasReuslt = false
    /**
     * Read from the intent with a default of -1 and echoed back unchanged in the result intent.
     */
    private var position = -1


    /**
     * The same list instance is given to the adapter constructor in initView and later passed to
     * setAnswers, and showSurveyResult appends title rows and question rows to it in display
     * order.
     */
    private val questionList = mutableListOf<SurveyQuestionBean>()

    /**
     * Index 0 is empty and indexes 1 to 4 are section prefixes. Each type adds at most one title,
     * so order never passes 4.
     */
    private val chineseNumerals = arrayOf("", "一、", "二、", "三、", "四、")


    private fun onToolbarBack(it: View) {
        onBackPressed()
    }

    /**
     * Builds a section header row. For example, with no school questions, the class section is
     * first, so type 2 with order 1 gives "一、班级满意度调查". Any other type keeps the bean's default
     * indexTitle.
     */
    private fun createTitleBean(type: Int, order: Int): SurveyQuestionBean {
        return SurveyQuestionBean().apply {
            sslb = type
            isIndex = true
            realOrder = order
            indexTitle = when (type) {
                1 -> chineseNumerals[order] + "学校满意度调查"
                2 -> chineseNumerals[order] + "班级满意度调查"
                3 -> chineseNumerals[order] + "学科满意度调查"
                4 -> chineseNumerals[order] + "问卷调查"
                else -> indexTitle
            }
        }
    }


    override fun refreshSurvey() {
        ToastUtils.showShort("提交成功")
        intent.putExtra("position", position)
        intent.putExtra("code", ResultCodeHelper.read())
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
        //更新本地待办
        TodoManager.markTodoFinished(noticeId)


    }

    /**
     * Only the sign of TimeUtils.compareTime matters here. The start counts as reached for any
     * result above -1, so an equal time counts, while the end counts as passed only for a result
     * above 0.
     */
    private fun updateSurveyTime(bean: SurveyRoot) {
        surveyStarted = TimeUtils.compareTime(bean.kssj, DateUtils.dateTimeFormat) > -1
        surveyEnded = TimeUtils.compareTime(bean.jssj, DateUtils.dateTimeFormat) > 0
    }

    private fun submitSurvey() {
        if (!surveyStarted) {
            ToastUtils.showShort("调查未开始时间!")
            return
        }
        if (surveyEnded) {
            ToastUtils.showShort("调查已结束!")
            return
        }
        // A null or empty answer set from the adapter stops the submit with no message.
        val data = surveyAdapter.buildSurveyInfos() ?: return
        if (data.isEmpty()) return
        val opinion = findViewById<EditText>(R.id.etOpinion)
        val opinionStr = opinion.text.toString()
        if (surveyAdapter.containsUnsupportedChars(opinionStr)){
            ToastUtils.showShort("输入的内容包含不支持内容，比如表情图像、乱码文字等!")
            return
        }

        mPresenter.submitSurvey(noticeId, opinionStr, data)

    }

    override fun showSurveyResult(bean: SurveyRoot?, resultBean: SurveyResultBean?) {
        // With no earlier result, the intro panel and start button are shown. Otherwise the panel
        // is hidden.
        hasReuslt = resultBean != null
        if (!hasReuslt) {
            findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvStart).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
        }

        bean?.apply {
            updateSurveyTime(this)
            findViewById<TextView>(R.id.tvSurveyContent).text = bz
            val question: List<SurveyQuestionBean>? = wjtmList
            val answers: List<SurveyAnswerBean>? = wjdaList
            val courseBeans: List<SurveyCourseBean>? = kcList

            //记录显示标题
            val titleList = mutableListOf<Int>()

            //分组存储题目信息
            val question1 = mutableListOf<SurveyQuestionBean>()
            val questions2 = mutableListOf<SurveyQuestionBean>()
            val questions3 = mutableListOf<SurveyQuestionBean>()
            // Groups questions by category. Questions whose sslb is not 1, 2 or 3 are not placed
            // in any group here.
            question?.forEach {
                when (it.sslb) {
                    1 -> {
                        question1.add(it)
                    }
                    2 -> {
                        questions2.add(it)
                    }
                    3 -> {
                        questions3.add(it)
                    }
                }
            }

            //标题顺序
            var order = 1
            // Sorted by pxh, and realOrder restarts at 1 inside each group, so numbering is per
            // section.
            if (question1.size > 1) question1.sortWith(compareBy { it.pxh })
            question1.forEachIndexed { index, it ->
                val type = it.sslb
                // A title row is added once, before the first question of its type, and order
                // counts the titles added so far.
                if (!titleList.contains(type)) {
                    questionList.add(createTitleBean(type, order))
                    titleList.add(type)
                    order++
                }
                it.realOrder = index + 1
                questionList.add(it)
            }

            if (questions2.size > 1) questions2.sortWith(compareBy { it.pxh })
            questions2.forEachIndexed { index, it ->
                val type = it.sslb
                if (!titleList.contains(type)) {
                    questionList.add(createTitleBean(type, order))
                    titleList.add(type)

                    order++

                }
                it.realOrder = index + 1
                questionList.add(it)

            }


            //课程满意度调查
            courseBeans?.forEachIndexed { index2, surveyCourseBean ->
                questions3.forEachIndexed { index, it ->
                    if (!titleList.contains(it.sslb)) {
                        questionList.add(createTitleBean(it.sslb, order))
                        titleList.add(it.sslb)
                        order++
                    }
                    // Subject questions are repeated once per course. Each copy is a deep copy so
                    // it can carry its own courseBean, and numbering runs on across courses: with
                    // 3 questions, the first one for the second course (index2 = 1) gets 0 + 3 + 1
                    // = 4. A null or empty kcList adds no subject section.
                    val questionInfo = EvalutionIndexInfoMapper.deepCopy(it)
                    questionInfo.courseBean = surveyCourseBean
                    questionInfo.realOrder = index + (index2 * questions3.size) + 1
                    questionList.add(questionInfo)
                }

            }

            //分组存储答案信息
            val answerMap = mutableMapOf<String, MutableList<SurveyAnswerBean>>()
            // Answers are keyed by their category as a string ("1" to "3"), and each bucket is
            // re-sorted by pxh after every insert.
            answers?.forEach {
                val type = it.sslb.toString()
                val contain = answerMap[type] ?: mutableListOf()
                contain.add(it)
                if (contain.size > 1) contain.sortWith(compareBy { it.pxh })
                answerMap[type] = contain
            }


            // Each wjDataList entry adds type-4 rows under a single shared "问卷调查" title. realOrder
            // restarts at 1 for each entry.
            bean.wjDataList?.forEach {
                if (!titleList.contains(4)) {
                    questionList.add(createTitleBean(4, order))
                    titleList.add(4)
                    order++

                }
                it.tmLis?.apply { if (size > 1) sortWith(compareBy { it.pxh }) }
                it.tmLis?.forEachIndexed { index, it ->
                    val questionBean = SurveyQuestionBean()
                    questionBean.sslb = 4
                    questionBean.id = it.id
                    // The item's sslb becomes the selection type xzlx, and it also picks the label
                    // suffix: 1 adds "(单选)", 2 adds "(多选)", and anything else adds nothing.
                    questionBean.pjxmc = "${it.tmmc}${if (it.sslb == 1) "(单选)" else if (it.sslb == 2) "(多选)" else ""}"
                    questionBean.xzlx = it.sslb
                    questionBean.realOrder = index + 1
                    questionList.add(questionBean)

                    val tmpList = mutableListOf<SurveyAnswerBean>()
                    it.answers?.forEach {
                        tmpList.add(SurveyAnswerBean().apply {
                            sslb = 4
                            pxh = it.pxh
                            id = it.id
                            zbmc = it.damc
                            zbdf = it.df
                            // wzsr is 1 when fxlx is 2 and 2 in every other case.
                            wzsr = if (it.fxlx == 2) 1 else 2
                        })
                    }
                    if (tmpList.size > 1) tmpList.sortWith(compareBy { it.pxh })
                    // Type-4 answers are keyed by question id in the same map that holds the
                    // category keys.
                    answerMap[it.id] = tmpList
                }
            }




            Log.e("EEE==>", Gson().toJson(answerMap))
            Log.e("EEE==>", Gson().toJson(questionList))

            // Earlier answers are grouped by pjxId, and an empty earlier opinion is shown as "无".
            val results = mutableMapOf<String, MutableList<SurveyResultInfo>>()
            resultBean?.apply {
                findViewById<EditText>(R.id.etOpinion).setText(if (android.text.TextUtils.isEmpty(yjtjy)) "无" else yjtjy)
                answerList?.forEach {
                    val pjxId = it.pjxId
                    val contain = results[pjxId] ?: mutableListOf()
                    contain.add(it)
                    results[pjxId] = contain
                }

            }

            //更新adpater
            surveyAdapter.setResults(results)
            // Results are handed to the adapter before the question list and answer map.
            surveyAdapter.setAnswers(questionList,answerMap)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_survey
    }

    /**
     * Extras are read only when the intent is non-null, and the fields keep their defaults
     * otherwise.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        intent?.let {
            noticeId = it.getStringExtra("noticeId")
            titleStr = it.getStringExtra("titleStr")
            position = it.getIntExtra("position", -1)
        }
    }

    /**
     * Starts the load, and the data comes back through showSurveyResult.
     */
    override fun initData() {
        mPresenter.loadSurvey(noticeId)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { v: View -> onToolbarBack(v) }
        setOnClick(findViewById<EditText>(R.id.etOpinion))
        setOnClick(findViewById<TextView>(R.id.tvStart))
        // The opinion field starts non-focusable, so a tap reaches processClick, which decides
        // whether editing is allowed.
        findViewById<EditText>(R.id.etOpinion).isFocusable = false
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = titleStr
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            val linearLayoutManager = LinearLayoutManager(this@SurveyActivity)
            linearLayoutManager.isSmoothScrollbarEnabled = true
            linearLayoutManager.isAutoMeasureEnabled = true
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            // surveyAdapter is lateinit and assigned only here, so submitSurvey and
            // showSurveyResult rely on initView having run.
            surveyAdapter = SurveyQuestionAdapter(questionList)
            adapter = surveyAdapter
        }

        // Gives the start button the theme background with a 6f value and sets its text color to
        // -1.
        ThemeManager.getInstance().setThemeBackground(findViewById(R.id.tvStart), 6f)
        ThemeManager.getInstance().setTextColor(findViewById(R.id.tvStart), -1)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // The keyboard is hidden after the superclass handles back.
        KeyboardUtils.hideSoftInput(this@SurveyActivity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        commitMenuItem = menu.findItem(R.id.menu_commit)
        // The commit item stays hidden until processClick reveals it after a successful start tap.
        commitMenuItem?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        KeyboardUtils.hideSoftInput(this@SurveyActivity)
        // Runs for every selected menu item, with no check of the item id.
        submitSurvey()

        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        if (v == findViewById<EditText>(R.id.etOpinion)) {
            // Once an earlier result exists, the opinion field stays read-only.
            if (hasReuslt) return
            findViewById<EditText>(R.id.etOpinion).requestFocus()
            findViewById<EditText>(R.id.etOpinion).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.etOpinion).isFocusable = true
            KeyboardUtils.showSoftInput(this@SurveyActivity)
        } else if (v == findViewById<TextView>(R.id.tvStart)) {
            // Applies the same time gates as submitSurvey before the survey can begin.
            if (!surveyStarted) {
                ToastUtils.showShort("调查未开始时间!")
                return
            }
            if (surveyEnded) {
                ToastUtils.showShort("调查已结束!")
                return
            }
            // Reveals the commit action and hides the intro panel so the questions can be
            // answered.
            commitMenuItem?.isVisible = true
            findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
        }

    }
}
