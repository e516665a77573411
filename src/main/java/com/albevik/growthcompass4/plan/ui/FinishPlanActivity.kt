/*
 * Screen for recording that a plan item is done. It reads the plan settings, the input-type list,
 * an optional existing record and a list position from the launching intent. It shows only the
 * text, count, media and tag inputs whose srfslx codes appear in that list, and pre-fills them
 * from the record's comma-separated wcnr. On confirm it checks the required attachment and text.
 * Without a record it returns the raw values as result extras; with one it goes through the
 * presenter and returns the updated record from submitFinishedPlan. initView must run before
 * initData and initListener, because both use the lateinit tagAdapter.
 */
package com.albevik.growthcompass4.plan.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.albevik.base.base.BaseActivity
import com.albevik.base.entity.Attachment
import com.albevik.growthcompass4.plan.R
import com.albevik.growthcompass4.plan.adapter.TagAdapter
import com.albevik.growthcompass4.plan.bean.PlanInputType
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import com.albevik.growthcompass4.plan.bean.UpdateFinishedPlanRequest
import app.plan.PlanSubmitView
import app.plan.presenter.FinishPlanPresenter
import kotlinx.android.synthetic.main.activity_finish_plan.*

@Route(path = "/plan/FinishPlanActivity")
class FinishPlanActivity : BaseActivity<PlanSubmitView, FinishPlanPresenter, ViewDataBinding>
    (), PlanSubmitView {


    var planName: String? = null
    var planId: String? = null
    // Read from the "mustFj" extra; when true, submission stops with a toast if mediaView holds no
    // attachments.
    var mustAttachment = false
    var mustText = false
    var planRecord: PlanRecordBean? = null

    private lateinit var tagAdapter: TagAdapter

    // Stays -1 when the intent carries no "position"; it is echoed back unchanged as
    // "recordPosition" after a successful update.
    private var position: Int = -1
    // The same list instance is handed to TagAdapter in initView, so entries appended here are
    // what the adapter starts with.
    private val inputTypes: MutableList<PlanInputType> = arrayListOf()
    
    override fun getLayoutId(): Int {
        return R.layout.activity_finish_plan
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            planName = it.getStringExtra("planName")
            planId = it.getStringExtra("planId")
            mustAttachment = it.getBooleanExtra("mustFj", false)
            mustText = it.getBooleanExtra("mustText", false)
            val list = it.getParcelableArrayListExtra<PlanInputType>("inputList")
            // The extra may be absent (null) or empty; only a non-empty list is appended,
            // otherwise inputTypes stays empty and every optional input is hidden.
            if (!list.isNullOrEmpty()) {
                inputTypes.addAll(list)
            }
            planRecord = it.getParcelableExtra("recordInfo")
            position = it.getIntExtra("position", -1)
        }

    }

    override fun initData() {
        fillRecordData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { handleNavigationClick(it) }
        setOnClick(textCancle)
        setOnClick(textSure)
        // The lambda's position is the tapped adapter index and shadows the record position field.
        tagAdapter.setOnItemClickListener { view, position ->
            handleTagItemClick(view, position)
        }
    }

    private fun handleNavigationClick(it: View) {
        onBackPressed()
    }

    /**
     * android:id="@+id/textSure"
     */
    private fun handleTipDialogConfirm(it: DialogInterface, which: Int) {
        submit()
    }

    /**
     * android:id="@+id/singleRecycler"
     */
    private fun handleTagItemClick(view: View, position: Int) {
        tagAdapter.selectPosition(position)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(planName)
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        singleRecycler.layoutManager = FlexboxLayoutManager(singleRecycler.context)
        tagAdapter = TagAdapter(inputTypes)
        singleRecycler.adapter = tagAdapter
        mediaView.setHasAdded(true)
        lifecycle.addObserver(mediaView)
    }


    override fun processClick(v: View) {
        when (v) {
            textCancle -> {
                onBackPressed()
            }
            textSure -> {
                // When mediaView asks for a tip, submission is deferred until the dialog's confirm
                // callback calls submit.
                if (mediaView.shouldShowTip()) {
                    mediaView.tipDialog { it, which ->
                        handleTipDialogConfirm(it, which)
                    }
                } else {
                    submit()
                }
            }
        }
    }

    /**
     * 计算选中的大类
     */
    private fun findSelectedTag(
        arr: List<String>?,
        planInputTypes: List<PlanInputType>
    ): String? {
        // Only the first wcnr item can be a tag. With two or more items, the first is returned
        // without checking it against the tags.
        if (arr.isNullOrEmpty()) return null
        val firstStr = arr[0]
        var isCount = false
        // Example: ["3次"] with no tag whose fjnr is "3次" is treated as a count and gives null;
        // ["Reading"] matching a tag gives "Reading".
        if (arr.size <= 1) {
            //如果数组长度是 1 那么看文字和id能否对上，对不上则是次数
            isCount = planInputTypes.find {
                it.fjnr == firstStr
            } == null
        }
        //除最后一个，第一个是否是个大类
        return if (!isCount) {
            firstStr
        } else {
            null
        }
    }

    private fun fillRecordData() {
        // wcnr is split the same way submitToPresenter joins it, for example "Reading,3次" becomes
        // ["Reading", "3次"].
        val arr = planRecord?.wcnr?.split(",")
        // Input type 4 controls whether the free-text field is shown.
        planContent.visibility = if (findInputType(4) != null) View.VISIBLE else View.GONE
        planContent?.setText(planRecord?.ms)
        // Input type 5 is the count input, and its fjnr is the unit label appended after the
        // number.
        val inputTypeNum = findInputType(5)
        if (inputTypeNum != null) {
            countView.visibility = View.VISIBLE
            unitText.text = inputTypeNum.fjnr
            if (!arr.isNullOrEmpty()) {
                // With unit "次" and ["Reading","3次"], the second item "3次" is cut before the unit,
                // leaving "3" in countText.
                if (arr.size > 1) {
                    val num = arr[1]
                    if (num.contains(inputTypeNum.fjnr)) {
                        countText.setText(
                            num.subSequence(
                                0,
                                num.indexOf(inputTypeNum.fjnr)
                            )
                        )
                    }
                } else {
                    // A single item only fills the count when it ends with the unit, so ["5次"]
                    // gives "5" while ["Reading"] leaves the count empty.
                    val num = arr[0]
                    if (num.endsWith(inputTypeNum.fjnr)) {
                        countText.setText(
                            num.subSequence(
                                0,
                                num.indexOf(inputTypeNum.fjnr)
                            )
                        )
                    }
                }
            }
        } else {
            countView.visibility = View.GONE
        }
        // A flag of zero means no image, voice or video input is configured, so the media picker
        // is hidden.
        val selectType = getInputFlags()
        if (selectType == 0) {
            mediaView.visibility = View.GONE
        } else {
            mediaView.setSelectType(selectType)
            mediaView.visibility = View.VISIBLE
            mediaView.setAttachments(planRecord?.fjList)
        }
        // Input type 6 entries become the selectable tags; the pre-selection comes from
        // findSelectedTag.
        val inputTags = getTagInputTypes()
        if (inputTags.isNotEmpty()) {
            singleRecycler.visibility = View.VISIBLE
            tagAdapter.notify(inputTags)
            tagAdapter.setSelectedTag(findSelectedTag(arr, inputTags))
        } else {
            singleRecycler.visibility = View.GONE
        }
    }

    // Returns only the first entry with the given code, or null when none matches.
    private fun findInputType(type: Int): PlanInputType? {
        return inputTypes?.find {
            it.srfslx == type
        }
    }

    private fun getTagInputTypes(): List<PlanInputType> {
        return inputTypes?.filter {
            it.srfslx == 6
        } ?: emptyList()

    }

    // Each media type sets its own bit, so image plus video gives 1 or 4 = 5; a repeated type
    // leaves the value unchanged.
    private fun getInputFlags(): Int {
        var flag = 0

        inputTypes?.forEach {
            if (it.srfslx == 1) {//图片
                flag = flag or 1
            } else if (it.srfslx == 2) {//语音
                flag = flag or 2
            } else if (it.srfslx == 3) {//视频
                flag = flag or 4
            }
        }
        return flag
    }



    // Joins tag then count with commas into the wcnr string, for example "Reading" and "3次" give
    // "Reading,3次". If neither is set, an empty string is sent.
    private fun submitToPresenter() {
        val countStr = countText.text.toString()
        var referenceTag = tagAdapter.getSelectedTag()
        var countTag = if (TextUtils.isEmpty(countStr)) {
            null
        } else {
            "$countStr${unitText.text}"
        }
        val content = planContent.text.toString()
        val attachments = mediaView.attachments
        val optionArray = mutableListOf<CharSequence>()
        if (!referenceTag.isNullOrEmpty()) {
            optionArray.add(referenceTag)
        }

        if (!countTag.isNullOrEmpty()) {
            optionArray.add(countTag)
        }
        // Validation runs after the values are collected and returns early with a toast, so the
        // presenter is not called.
        if (mustAttachment && (attachments.isNullOrEmpty())) {
            ToastUtils.showShort("请上传打卡附件!")
            return
        }

        if (mustText && content.isEmpty()) {
            ToastUtils.showShort("请输入打卡内容!")
            return
        }
        mPresenter.updateFinishedPlan(planRecord, planId, content, TextUtils.join(",", optionArray), attachments)
    }

    // Used when there is no existing record. It applies the same validation as submitToPresenter,
    // but returns tag, count, content and attachments as separate extras on the launching intent
    // instead of one joined string.
    private fun submitResult() {
        val countStr = countText.text.toString()
        var referenceTag = tagAdapter.getSelectedTag()
        var countTag = if (TextUtils.isEmpty(countStr)) {
            null
        } else {
            "$countStr${unitText.text}"
        }
        val content = planContent.text.toString()
        val attachments = mediaView.attachments
        if (mustAttachment && (attachments.isNullOrEmpty())) {
            ToastUtils.showShort("请上传打卡附件!")
            return
        }

        if (mustText && content.isEmpty()) {
            ToastUtils.showShort("请输入打卡内容!")
            return
        }
        intent.putExtra("singleTag", referenceTag)
        intent.putExtra("inputTag", countTag)
        intent.putExtra("content", content)
        intent.putParcelableArrayListExtra("attachments", attachments as ArrayList<Attachment>?)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    // The presence of planRecord decides between returning raw values to the caller and updating
    // through the presenter.
    private fun submit() {
        if (planRecord == null) {
            submitResult()
        } else {
            submitToPresenter()
        }

    }

    // Presenter callback after an update. It copies wcnr, ms and the attachment list from the
    // request into the local record, then returns the record and its list position to the caller.
    override fun submitFinishedPlan(request: UpdateFinishedPlanRequest) {
        planRecord?.wcnr = request.wcnr
        planRecord?.ms = request.ms
        planRecord?.fjList = request.getfJList()
        intent.putExtra("recordInfo", planRecord)
        intent.putExtra("recordPosition", position)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
        ToastUtils.showShort("更新打卡成功!")
    }


}
