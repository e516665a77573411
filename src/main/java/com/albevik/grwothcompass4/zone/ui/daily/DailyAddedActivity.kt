/*
 * Lets the user write a new daily log, or edit one passed in as dailyBean, and publish it to
 * classes. handleIntent reads the bean. initView creates the class adapter, and initData fills
 * classIds from Commons and prefills the form, so initView must run before initData because
 * classAdapter is lateinit. userType 3 sees a public toggle instead of the class picker. The menu
 * item validates the input and then either creates a log through submitDaily or edits the bean and
 * sends it through submitRecord. The presenter's onDailySaved returns the saved bean as the
 * activity result.
 */
package com.albevik.grwothcompass4.zone.ui.daily

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.LectureClassAdapter
import com.albevik.grwothcompass4.zone.bean.DailyBean
import zone.DailyPresenter
import contract.DailyView

@Route(path = "/zone/DailyAddedActivity")
class DailyAddedActivity:BaseActivity<DailyView,DailyPresenter,ViewDataBinding>() ,DailyView  {
    /**
     * Non-null means edit mode, which drives the title and the choice between updateDaily and
     * submitNewDaily.
     */
    private var dailyBean:DailyBean?=null
    private lateinit var classAdapter: LectureClassAdapter
    /**
     * Defaults to public and follows tglSound. It is sent as a Boolean on create and as sfgk 1 or
     * 2 on update.
     */
    private var isPublic=true
    /**
     * Entries have the form "name:id". The same list is handed to LectureClassAdapter and to
     * notify.
     */
    private var classIds= mutableListOf<String>()
    private var position: Int = -1
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            dailyBean = it.getParcelableExtra("dailyBean")
            position = it.getIntExtra("position", -1)
        }
    }
    override fun getLayoutId(): Int {
        return  R.layout.activity_daily_added
    }

    override fun initData() {
        // The lecturer classes are copied so that inserting at index 0 leaves the list in Commons
        // untouched, and a missing linkedClass or lecturerClass gives an empty list. With
        // lecturerClass [a, b] and teacherClass t, the result is [t, a, b], and a null
        // teacherClass is still inserted.
        val linkedClass: MutableList<String?> = Commons.instance.linkedClass?.lecturerClass?.let { ArrayList<String?>(it) } ?: mutableListOf()
        linkedClass.add(0,Commons.instance.linkedClass?.teacherClass)
        // Walks every org's children and keeps those whose id is linked. The order follows the org
        // tree, and a child listed under two orgs is added twice.
        Commons.instance.orgEntities?.forEach { org ->
            org.chidOrgList?.forEach {
                if (linkedClass.contains(it.id)) {
                    classIds.add("${it.name}:${it.id}")
                }
            }
        }
        // userType 3 hides the class picker and shows rlShow instead. Every other type gets the
        // picker, filled with classIds.
        if (mPresenter.userBean?.userType==3){
            findViewById<TextView>(R.id.tvShow).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlShow).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvShow).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlShow).visibility = View.GONE
            classAdapter.notify(classIds)
        }
        // Edit mode prefills the content, the attachments and the selected classes. The public
        // toggle is restored from sfgk only for userType 3.
        dailyBean?.let {
            findViewById<EditText>(R.id.dailyContent).setText(it.rznr)
            findViewById<MediaRecyclerView>(R.id.uploadview).run {
                setAttachments(it.fjList)
                setHasAdded(true)
            }
            if (mPresenter.userBean?.userType==3){
                findViewById<ToggleButton>(R.id.tglSound).isChecked=it.sfgk==1
            }
            classAdapter.setSelectedClasses(it.bjIds)
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        // Keeps isPublic in step with the toggle.
        findViewById<ToggleButton>(R.id.tglSound).setOnCheckedChangeListener { _, isChecked ->
            isPublic=isChecked
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        title= if (dailyBean==null) "写日志" else "编辑"
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // Nested scrolling is turned off and the size is fixed, so the list lays out inside its
        // parent without scrolling on its own.
        findViewById<RecyclerView>(R.id.recyclerView).run {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // This is the only place classAdapter is assigned.
            classAdapter= LectureClassAdapter(classIds).also {
                this.adapter = it
            }
        }
        findViewById<MediaRecyclerView>(R.id.uploadview).setHasAdded(true)
        // The attachment view is registered as a lifecycle observer of this activity.
        lifecycle.addObserver(findViewById<MediaRecyclerView>(R.id.uploadview))
    }

    override fun processClick(v: View) {
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create, menu)
        menu.findItem(R.id.menu_create).title = "发布"
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * No item id is checked, so any selected menu item runs the publish flow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val content = findViewById<EditText>(R.id.dailyContent).text.toString()
        // userType 1 publishes to the classes picked in the adapter. Any other type gets a
        // one-element list holding its own classId, or "" when that is null. Such a list is never
        // empty, so it passes the check in saveDaily.
        val classList =
            if (mPresenter.userBean?.userType == 1) classAdapter.getSelectedClasses() else listOf(
                mPresenter.userBean?.classId ?: ""
            )
        // Empty content stops here and returns false without calling super.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("日志内容不能为空")
            return false
        } else {
            // When the attachment view asks for a tip, saving waits for the dialog's callback.
            // Either way the method goes on to return super's result straight away.
            if (findViewById<MediaRecyclerView>(R.id.uploadview).shouldShowTip()) {
                findViewById<MediaRecyclerView>(R.id.uploadview).tipDialog { _, _ ->
                    saveDaily(content, classList)
                }
            } else {
                saveDaily(content, classList)
            }
        }
        return super.onOptionsItemSelected(item)
    }



    private fun saveDaily(content: String, classList: List<String?>?) {
        // This catches a userType 1 user who picked no class.
        if (classList.isNullOrEmpty()) {
            ToastUtils.showShort("请选择发布班级!")
        } else {
            if (dailyBean == null) {
                submitNewDaily(content, classList)
            } else {
                updateDaily(content, classList)
            }
        }
    }

    /**
     * Edits the passed bean in place. The class list is stored as a JSON string, and sfgk becomes
     * 1 for public and 2 otherwise before the bean goes to submitRecord.
     */
    private fun updateDaily(content: String, classList: List<String?>) {
        dailyBean?.setRZNR(content)
        dailyBean?.setBJId(Gson().toJson(classList))
        dailyBean?.sfgk = if (isPublic) 1 else 2
        dailyBean?.fjList =
            findViewById<MediaRecyclerView>(R.id.uploadview).attachments
        mPresenter.submitRecord(dailyBean)
    }

    /**
     * Passes the raw flag, the classes and the current attachments for the presenter to build the
     * new log.
     */
    private fun submitNewDaily(content: String, classList: List<String?>) {
        mPresenter.submitDaily(
            isPublic,
            content,
            classList,
            findViewById<MediaRecyclerView>(R.id.uploadview).attachments
        )
    }

    /**
     * The saved bean is written into this activity's own launch intent, which is returned with
     * RESULT_OK before the screen closes.
     */
    override fun onDailySaved(dailyBean: DailyBean?) {
        Log.e("tag", Gson().toJson(dailyBean));
        intent.putExtra("dailyBean", dailyBean)
        setResult(RESULT_OK, intent)
        onBackPressed()
    }
}
