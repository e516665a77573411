/*
 * Shows one member's star scores for a subject activity, split by activity. The launching intent
 * supplies the member, term, activity, stage and class ids. initData then looks up term and
 * activity details in caches and asks the presenter to load the records. The presenter answers
 * through showPersonalSubjectActive, which groups the records by activity, merges the index scores
 * and fills activeList with a header row and a detail row per activity. The member header is
 * filled asynchronously from teacher or user lookups. The adapter is created in initView, so
 * initListener and showPersonalSubjectActive need initView to have run first.
 */
package com.albevik.growthcompass4.report.ui.subject

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.widget.DiyDecoration
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.adapter.SubjectActivePersonalAdapter
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveBean
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveInfo
import com.albevik.growthcompass4.report.bean.ReportIndexBean
import app.subject.PersonalSubjectActiveView
import app.presenter.PersonalSubjectActivePresenter
import app.util.ActiveEntityCache
import app.util.PortraitLoader
import app.util.ReportNavigator
import app.util.ThemeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/report/PersonalSubjectActiveActivity")
class PersonalSubjectActiveActivity : BaseActivity<PersonalSubjectActiveView, PersonalSubjectActivePresenter, ViewDataBinding>(),
    PersonalSubjectActiveView {

    /**
     * The adapter is built on this same list, and showPersonalSubjectActive clears and refills it
     * in place rather than replacing it.
     */
    var activeList = mutableListOf<PersonalSubjectActiveBean>()
    var memberId :String?=null
    var memberName :String?=null
    var photoUrl :String?=null
    var termId :String?=null
    var termYear :String?=null
    /**
     * Stays 1, with termYear left null, when no term entity is found for termId.
     */
    var termType=1
    var activeId :String?=null
    var stageId:String?=null
    var classId :String?=null


    lateinit var adapter: SubjectActivePersonalAdapter


    /**
     * Any missing extra leaves its field null; termYear and termType are not passed in but derived
     * in initData.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            memberId = it.getStringExtra("memberId")
            memberName = it.getStringExtra("memberName")
            photoUrl = it.getStringExtra("photoUrl")
            termId = it.getStringExtra("termId")
            activeId = it.getStringExtra("activeId")
            stageId = it.getStringExtra("stageId")
            classId = it.getStringExtra("classId")
        }
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener { view ->
            onBackClick(view)
        }
        adapter.setOnItemClickListener { view, position ->
            onActiveItemClick(view, position)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Passes both the page's activeId and the tapped row's own activeId. Header and detail rows
     * both copy activeId, so a tap on either row opens the same activity.
     */
    private fun onActiveItemClick(view: View, position: Int) {
        val activeBean = adapter.getItem(position)
        ReportNavigator.openPersonalReportSimple(
            this@PersonalSubjectActiveActivity,
            2, 1, termId,
            activeId,
            activeBean.activeId,
            null,
            memberId,
            memberName, 0, classId, stageId
        )
    }

    override fun processClick(v: View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_subject_active
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title=memberName
        findViewById<FrameLayout>(R.id.fl).setBackgroundColor(ThemeManager.getInstance().getThemeColor())
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DiyDecoration(this.context, 1, R.color.bg_main))
            // Keeps the new adapter in the activity field as well, because click handling and data
            // updates go through that field.
            adapter = SubjectActivePersonalAdapter(activeList).also {
                this@PersonalSubjectActiveActivity.adapter = it
            }
        }
    }

    override fun initData() {
        val termEntity=Commons.getInstance().getTermEntity(termId)
        if (termEntity!=null) {
            termYear=termEntity.termYear
            termType=termEntity.termType
        }
        val activeEntity = ActiveEntityCache.getInstance().getActiveEntity(activeId)
        setTitle(activeEntity?.name)
        loadMemberInfo(activeEntity?.evaluatedObject)
        // Falls back to active type 7 and mode 1 when the activity is not in the cache.
        mPresenter.loadPersonalSubjectActive(activeId,termId,termYear,termType,memberId,activeEntity?.activeType?:7, activeEntity?.activeMode ?: 1)
    }

    override fun showPersonalSubjectActive(it: PersonalSubjectActiveInfo?) {
        // The overall total comes from zF; a null result shows empty text.
        findViewById<TextView>(R.id.starCount).text = "${it?.zF ?: ""}"
        activeList.clear()
        // Group records by active and sum the scores of each index
        val hashMap = LinkedHashMap<String, PersonalSubjectActiveBean>()
        it?.detail?.forEach { rootBean ->
            with(hashMap.getOrElse(rootBean.hDId) {
                PersonalSubjectActiveBean().apply {
                    activeLogo = rootBean.hDTP
                    activeName = rootBean.hDMC
                    activeId = rootBean.hDId
                }
            }) {
                val indexList = indexList ?: mutableListOf()
                rootBean.pJList.forEach { pjBean->
                    pjBean.indexList?.forEach {
                        // Merges by zBId with a linear search. For example, two records that both
                        // score index X with 2 and 3 leave a single entry with dF 5.
                        val indexBean = indexList.find { bean ->
                            bean.zBId==it.zBId
                        }
                        if (indexBean==null) {
                            indexList.add(ReportIndexBean().apply {
                                zBId = it.zBId
                                zBMC = it.zBMC
                                dF = it.dF
                            })
                        }else {
                            indexBean.dF+=it.dF
                        }
                        // Adds every index score to the activity total, whether it was merged or
                        // newly added. The example above gives totalStar 5.
                        this.totalStar += it.dF
                    }
                }
                this.indexList=indexList
                hashMap[rootBean.hDId] = this
            }
        }


        // Each active is shown as a header row followed by its detail row
        hashMap.forEach {
            val value = it.value
            // The header row is a copy flagged isActive that carries the total. The row after it
            // is the grouped bean itself, holding indexList.
            activeList.add(PersonalSubjectActiveBean().apply {
                isActive = true
                activeLogo = value.activeLogo
                activeName = value.activeName
                activeId = value.activeId
                totalStar = value.totalStar
            })
            activeList.add(value)
        }

        adapter.notify(activeList)
    }

    /**
     * With evaluatedObject 2, only the teacher picture is shown and there is no class name. With
     * 1, the user entity is fetched with type 2 and the class name comes from the org entity for
     * its classId. Any other value, including null, hides the whole header.
     */
    private fun loadMemberInfo(eObjType: Int?) {
        if (eObjType != null && eObjType == 2) {
            Commons.getInstance().getTeachEntity(memberId) {
                updateHeader(it.picture, null)
            }
        } else if (eObjType != null && eObjType == 1) {
            Commons.getInstance().getUserEntity(2, memberId) {
                Log.e("tag", Thread.currentThread().name)
                updateHeader(it.photo, Commons.getInstance().getOrgEntityById(it.classId)?.name)

            }
        } else {
            findViewById<LinearLayout>(R.id.userInfoView).visibility = View.GONE
        }


    }

    private fun updateHeader(photo: String?, className: String?) {
        // The lookup callbacks may run off the main thread, as the thread-name log suggests, so
        // view updates are moved to Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main){
            showStudentInfo(photo,className)
        }

    }

    private fun showStudentInfo(photo: String?, className: String?) {
        PortraitLoader.loadStudentAvatar(context, photo, findViewById<CircleImageView>(R.id.ivStudentHead), 1)
        findViewById<TextView>(R.id.tvStudentName).text = memberName
        findViewById<TextView>(R.id.tvStudentClass).run {
            text = className
            // The class label is hidden when the name is null or empty, for example in the teacher
            // case.
            visibility = if (TextUtils.isEmpty(className)) View.GONE else View.VISIBLE
        }

    }
}
