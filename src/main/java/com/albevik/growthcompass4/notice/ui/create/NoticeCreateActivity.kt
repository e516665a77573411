/*
 * Builds the screen that composes a new notice or edits an existing one, then hands it to the
 * presenter to save and send. handleIntent reads permissionType and an optional notice, initView
 * creates the receiver grid and its adapter, and initData uses permissionType to pick the receiver
 * options and load the selectable classes before restoring any edited notice. receiveType,
 * sendType and sendTime are shared state: the dialog, the radio group and the picker change them,
 * and submitNotice reads them. submitNotice checks the input, turns the receivers into JSON and
 * calls either the create or the update method of the presenter.
 */
package com.albevik.growthcompass4.notice.ui.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.notice.NoticeCreatePresenter
import app.plan.view.NoticeCreateView
import app.util.DateUtils
import app.util.ThemeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.TimeUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.LinkedClassEntity
import com.albevik.growthcompass4.notice.R
import com.albevik.growthcompass4.notice.adapter.ReceiverAdapter
import com.albevik.growthcompass4.notice.bean.NoticeBean
import com.albevik.growthcompass4.notice.bean.NoticeCreateRequest
import com.albevik.growthcompass4.notice.bean.NoticeReceiveBean
import drawable.StateDrawableBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.activity_notice_create.*
import com.bigkoo.pickerview.view.TimePickerView

@Route(path = "/notice/NoticeCreateActivity")
class NoticeCreateActivity : BaseActivity<NoticeCreateView, NoticeCreatePresenter, ViewDataBinding>(),
    NoticeCreateView {

    /**
     * Chooses the receiver options in initData: 1, 2, 3 and 5 each have a branch, and any other
     * value offers only the whole school.
     */
    private var permissionType = 0
    private var notice : NoticeBean? = null

    /**
     * Kept in step with the receiver label by onReceiveNameChanged: 1 for students, 2 for
     * teachers, 3 for the whole school, and 4 for any other label, such as a class name.
     */
    private var receiveType = 1
    /**
     * 1 sends at once and 2 sends at sendTime; the radio group sets it.
     */
    private var sendType = 1
    private lateinit var receiveArrays: Array<String>
    private lateinit var receiverAdapter: ReceiverAdapter
    private var timePicker : TimePickerView? = null
        /**
         * Filled by the time picker or from the edited notice; submitNotice requires it when
         * sendType is 2.
         */
        private var sendTime: String? = null

    /**
     * Every selectable receiver, built once by one of the load methods. receiverList is the list
     * the adapter shows, and it is refilled from this list only when "学生" is chosen.
     */
    private var allReceivers : MutableList<NoticeReceiveBean> = ArrayList()
    private var receiverList: MutableList<NoticeReceiveBean> = ArrayList()
    private var pendingReceivers: MutableList<NoticeReceiveBean> = ArrayList()
    private var linkedClass: LinkedClassEntity? = null
    private var teacherClassName: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_notice_create
    }

    /**
     * Runs before initData, so permissionType and notice are already set when the options are
     * built.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            permissionType = it.getIntExtra("permissionType",0)
            notice = it.getParcelableExtra("noticeBean")
        }
    }

    /**
     * Needs receiverAdapter from initView, because the load methods and fillNoticeData call it.
     * For example, permissionType 1 with a teacher class named "A" gives the options 学生, A, 教师 and
     * 全校师生.
     */
    override fun initData() {
        linkedClass = Commons.instance.linkedClass
        teacherClassName = Commons.instance.getOrgEntityById(linkedClass?.teacherClass)?.name
        if (permissionType == 1){
            receiveArrays = if (teacherClassName.isNullOrEmpty()){
                arrayOf("学生","教师","全校师生")
            }else{
                arrayOf("学生",teacherClassName!!,"教师","全校师生")
            }
            tvReceiveName.text = "学生"
            loadAllReceivers()
        }else if (permissionType == 2){
            // This branch only sets receiveType to 4 and loads no class list. The single option is
            // the teacher class name, or an empty label that onReceiveNameChanged also maps to 4.
            receiveArrays = arrayOf("${teacherClassName?:""}")
            tvReceiveName.text = teacherClassName
            receiveType = 4
        }else if (permissionType == 3){
            receiveArrays = arrayOf("学生")
            tvReceiveName.text = "学生"
            loadLecturerReceivers()
        }else if (permissionType == 5){
            receiveArrays = arrayOf("学生", "${teacherClassName?:""}")
            tvReceiveName.text = "学生"
            loadLecturerReceivers()
        }else {
            receiveArrays = arrayOf("全校师生")
            tvReceiveName.text = "全校师生"
        }

        // Runs last so that an edited notice's values replace the defaults set above.
        fillNoticeData()
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        setOnClick(tvReceiveName)
        setOnClick(tvSendTime)
        setOnClick(sendNotice)
        // Hides the keyboard and shows the time row only for scheduled sending.
        rbSelect.setOnCheckedChangeListener { group, checkedId ->
            KeyboardUtils.hideSoftInput(this)
            val radioButton = group.findViewById<RadioButton>(checkedId)
            when {
                radioButton == rbNow -> {
                    sendType = 1
                    llSendTime.visibility = android.view.View.GONE
                }
                radioButton == rbWait -> {
                    sendType = 2
                    llSendTime.visibility = android.view.View.VISIBLE
                }
            }
        }
        // Position 0 holds the "全选" entry that the load methods insert, so tapping it toggles
        // every entry instead of one.
        receiverAdapter.setOnItemClickListener{ view, position ->
            KeyboardUtils.hideSoftInput(this)
            // 첫번째를 자동으는 모든 학생으로 설정
            if(position==0){
                receiverAdapter.toggleSelectAll()
            }else{
                receiverAdapter.toggleSelection(position)
            }
        }
    }

    /**
     * Creates receiverAdapter over receiverList. Later code updates the list in place and calls
     * notify, and never replaces the adapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        title = "添加公告"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        mediaRecycler.setHasAdded(true)
        lifecycle.addObserver(mediaRecycler)
        val selectorSend = StateDrawableBuilder.getInstance()
            .setStateColors(android.R.attr.state_checked, ThemeManager.getInstance().getThemeColor(), Color.LTGRAY)
            .buildColorStateList()
        rbNow.buttonTintList = selectorSend
        rbWait.buttonTintList = selectorSend
        // 接收者
        rvClass.layoutManager = GridLayoutManager(rvClass.context, 4)
        receiverAdapter = ReceiverAdapter(receiverList)
        rvClass.adapter = receiverAdapter

        //发送按钮
        ThemeManager.getInstance().setTextColor(sendNotice, Color.WHITE)
        ThemeManager.getInstance().setThemeBackground(sendNotice, 6f)

    }

    /**
     * Restores the edited notice's text, attachments, send mode and receivers. The label comes
     * from receiveType, and for type 4 it is the name of the first attendee.
     */
    private fun fillNoticeData(){
        notice?.let {
            etTitle.setText(it.title)
            etContent.setText(it.content)
            mediaRecycler.setAttachments(it.FJList)
            if (it.sendType == 2) {
                rbWait.isChecked = true
                sendTime = it.sendTime
                tvSendTime.text = it.sendTime
                llSendTime.visibility = android.view.View.VISIBLE
            }
            val receiveUsers = it.attendList
            when (it.receiveType) {
                1 -> {
                    tvReceiveName.text = "学生"
                }
                2 -> {
                    tvReceiveName.text = "教师"
                }
                3 -> {
                    tvReceiveName.text = "全校师生"
                }
                4 -> {
                    tvReceiveName.text = receiveUsers?.first()?.receiveName
                }
            }
            // onReceiveNameChanged on the next line sets receiveType again from the label, and it
            // also refills receiverList. The receivers must be listed before the saved ones can be
            // selected again.
            receiveType = it.receiveType
            onReceiveNameChanged(tvReceiveName.text.toString())
            // 指定学生时，则重新设置选中
            if (it.receiveType == 1) {
                receiverAdapter.selectMatchingReceivers(receiveUsers)
            }

        }
    }

    /** 根据接收者信息设置接可设置的收者列表. */
    private fun loadLecturerReceivers(){
        // Keeps only the child organisations whose id is in the linked lecturer classes, each as a
        // class entry of type 4. "全选" is added only when at least one class matched, so no classes
        // means an empty grid.
        val allOrg = Commons.instance.getOrgEntities()
        val linkedClass = Commons.instance.linkedClass
        val lecturerClass = linkedClass?.lecturerClass
        allOrg.forEach {
            it.chidOrgList?.forEach {orgClass->
                if(lecturerClass!=null && lecturerClass.contains(orgClass.id)){
                    val bean = NoticeReceiveBean()
                    bean.receiveId = orgClass.id
                    bean.receiveName = orgClass.name
                    bean.receiveType = 4 // 班级
                    allReceivers.add(bean)
                }
            }
        }
        if(allReceivers.isNotEmpty()){
            //增加全选
            val bean = NoticeReceiveBean()
            bean.receiveName = "全选"
            bean.receiveType = 1
            allReceivers.add(0,bean)
        }
        receiverList.clear()
        receiverList.addAll(allReceivers)
        receiverAdapter.notify(receiverList)
    }

    /** 根据接收者信息设置接可设置的收者列表. */
    private fun loadAllReceivers(){
        // Adds each top-level organisation as a type 3 entry. Unlike the lecturer version, "全选" is
        // added at index 0 even when no organisations exist.
        val allOrg = Commons.instance.getOrgEntities()
        allOrg.forEach {
            val bean = NoticeReceiveBean()
            bean.receiveId = it.id
            bean.receiveName = it.name
            bean.receiveType = 3
            allReceivers.add(bean)
        }
        //增加全选
        val bean = NoticeReceiveBean()
        bean.receiveName = "全选"
        bean.receiveType = 1
        allReceivers.add(0,bean)

        receiverList.clear()
        receiverList.addAll(allReceivers)
        receiverAdapter.notify(receiverList)
    }
    /**
     * 构建接收者列表
     */
    private fun buildReceiveUsersJson():String?{
        // Type 3 sends no receiver list. Type 4 sends one entry for the teacher's own class. Type
        // 2 sends one entry with receiveType 1 and no id. Any other type sends the receivers
        // picked in the adapter (none picked: null).
        return if(receiveType==3){
            //全校: 无需添加具体内容
            null
        }else if(receiveType == 4){
            val list = ArrayList<NoticeReceiveBean>()
            val bean = NoticeReceiveBean()
            // The teacher class id comes from the linked class read in initData, not from anything
            // chosen in the grid.
            bean.receiveId = linkedClass?.teacherClass
            bean.receiveName = teacherClassName
            bean.receiveType = 4
            list.add(bean)
            Gson().toJson(list)
        }else if(receiveType == 2){
            //教师
            val bean = NoticeReceiveBean()
            bean.receiveType = 1
            Gson().toJson(mutableListOf(bean))
        }else {
            // 学生
            val receiveUsers = receiverAdapter.getSelectedReceivers(receiveType, permissionType)
            receiveUsers?.let { Gson().toJson(it) }
        }
    }
    /**
     * 提交公告
     */
    private fun submitNotice() {
        val title = etTitle.text.toString()
        val content = etContent.text.toString()
        // Checks run in order: title, content, receivers, then the scheduled time. The first
        // failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("标题不能为空!")
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空!")
            return
        }
        val receiverStr = buildReceiveUsersJson()

        // Whole-school sending is the only case allowed to have no receiver JSON.
        if (TextUtils.isEmpty(receiverStr) && receiveType!=3) {
            ToastUtils.showShort("请选择通知接收对象!!")
            return
        } else {
            val request = NoticeCreateRequest()
            request.title = title
            request.content = content
            //附件列表
            request.FJStr = mediaRecycler.getAttachments()
            // Lecturer permissions send student picks as classes. Permission 3 with receiveType 1
            // sends 4, and permission 5 sends 4 whatever receiveType is; any other case sends
            // receiveType unchanged.
            request.receiveType = if(receiveType==1 && permissionType==3) {
                4
            }else if (permissionType==5){
                4
            }
            else receiveType
            request.sendType = sendType
            if (sendType == 2) {
                if (TextUtils.isEmpty(sendTime)) {
                    ToastUtils.showShort("请选择定时发送时间!"!!)
                    return
                }
                // Only a result of -1 lets the scheduled time through. Any other result shows the
                // "not earlier than now" toast and stops the submit.
                val compareTime = TimeUtils.compareTime(
                    sendTime,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                )
                if (compareTime > -1) {
                    ToastUtils.showShort("定时发送时间不能早于当前时间!"!!)
                    return
                } else {
                    request.sendTime = sendTime
                }
            }
            request.isDraft = 2
            request.receiveUsers = receiverStr
            // An edited notice keeps its id, attachment tag, creator, school and term, and goes
            // through submitCreatorInfo instead of createNotice.
            if(notice!=null){
                request.id = notice?.id
                request.FJBS = notice?.FJBS
                request.createUserId = notice?.createUserId
                request.schoolId = notice?.schoolId
                request.termId = notice?.termId
                mPresenter.submitCreatorInfo(request)
            }else{
                mPresenter.createNotice(request)
            }

        }
    }

    /**
     * Each click hides the keyboard first. When the media view asks for a tip, the send waits
     * until that dialog is answered.
     */
    override fun processClick(v: View) {
        KeyboardUtils.hideSoftInput(this)
        if(v == tvReceiveName){
            showReceiveDialog()
        }else if(v == tvSendTime){
            showSendTimePicker()
        }else if(v == sendNotice){
            if(mediaRecycler.shouldShowTip()){
                mediaRecycler.tipDialog { dialog, which ->
                    submitNotice()
                }
            }else{
                submitNotice()
            }
        }
    }

    /**
     * Picking an option sets the label and then runs onReceiveNameChanged, so receiveType and the
     * grid follow the choice.
     */
    private fun showReceiveDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请选择发送对象")
        builder.setItems(receiveArrays) { dialog, which ->
            tvReceiveName.text = "${receiveArrays[which]}"
            onReceiveNameChanged(receiveArrays[which])
        }
        builder.show()
    }

    private fun showSendTimePicker() {
            // The picker is built once and reused. Each pick stores the formatted date in sendTime
            // and shows it in tvSendTime.
            if (timePicker == null) {
                timePicker = TimePickerBuilder(
                    this
                ) { date, v ->
                    sendTime = DateUtils.formatDateTime(date)
                    tvSendTime.text = sendTime
                }
                    .build()
                timePicker?.setOnDismissListener { dialog ->
                    BarUtils.setColorBar(this@NoticeCreateActivity, ThemeManager.getInstance().getThemeColor(), false)
                }
            }
            timePicker?.show()
            // Recolors the status bar while the picker is showing. The dismiss listener above
            // recolors it back with the same call, minus the extra number.
            BarUtils.setColorBar(this@NoticeCreateActivity, ThemeManager.getInstance().getThemeColor(), 95, false)

    }

    //接收人改变后，切换可选择接收人列表
    private fun onReceiveNameChanged(receiveName: String) {
        // Clearing first means every choice except "学生" leaves the grid empty.
        receiverList.clear()
        when (receiveName) {
            "全校师生" -> {
                receiveType = 3
            }
            "教师" -> {
                receiveType = 2
            }
            "学生" -> {
                receiverList.addAll(allReceivers)
                receiveType = 1
            }
            else->{
                receiveType = 4
            }

        }
        receiverAdapter.notify(receiverList)
    }

    /**
     * Called when the save succeeds: returns RESULT_OK with the launching intent, then closes the
     * screen.
     */
    override fun showPlanList() {
        ToastUtils.showShort("发送成功!")
        setResult(Activity.RESULT_OK,intent)
        onBackPressed()
    }



}
