/*
 * Shows a contact list sorted by pinyin, with a side index bar, floating section headers, live
 * filtering and tap-to-call. The presenter loads entries for a classId and delivers them to
 * showAddressBook. That method refills one list shared by the adapter, the decoration and the
 * index bar. Users of type 1 pick among their lecturer classes through a popup, and each pick
 * reloads the list. Other users are fixed to their own classId. loadClassList must run before
 * requestAddressBook, because it sets classId.
 */
package com.albevik.growthcompass4.setting.ui.addressBook

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import addressbook.AddressBookPresenter
import addressbook.AddressBookView
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.utils.KeyboardUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.permission_kt.AndPermisstion
import com.albevik.base.base.BaseActivity
import com.albevik.base.common.Commons
import com.albevik.base.entity.AddressBookEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.widget.ListPopupWindow
import com.albevik.base.widget.SuspensionDecoration
import com.albevik.growthcompass4.setting.R
import com.albevik.growthcompass4.setting.adapter.AddressBookAdapter
import kotlinx.android.synthetic.main.activity_address_book.*
import pinyin.PinyinSorter
import pinyin.PinyinUtils

/**
 * @className：AddressBookActivity
 *
 * @description：通讯录
 */
@Route(path = "/setting/AddressBookActivity")
class AddressBookActivity : BaseActivity<AddressBookView, AddressBookPresenter, ViewDataBinding>(),
    AddressBookView {

    private var userBean: UserBean? = null
    private var classId: String? = null
    private var className: String? = null

    private lateinit var mAdapter: AddressBookAdapter
    /**
     * This instance is handed to the adapter and the decoration in initView, so it is refilled in
     * place and never reassigned.
     */
    private var addressBookList = mutableListOf<AddressBookEntity>()

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mDecoration: SuspensionDecoration
    /**
     * 班级列表
     */
    private var classList = mutableListOf<OrgEntity>()
    /**
     * Built on the first open and reused afterwards, so it keeps a reference to classList.
     */
    private var classPopup: ListPopupWindow<OrgEntity>? = null

    override fun getLayoutId(): Int = R.layout.activity_address_book

    override fun initData() {
        userBean = Commons.instance.getUserBean()
        // The class selector is visible only for userType 1, the same check that loadClassList
        // uses to choose lecturer classes.
        if(userBean?.userType==1){
            flClass.visibility = View.VISIBLE
        }else{
            flClass.visibility = View.GONE
        }

        loadClassList()
        requestAddressBook()

    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        setTitle("通讯录")

        layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager

        // The decoration and the adapter start with the same list object, which is still empty
        // until showAddressBook fills it.
        mDecoration = SuspensionDecoration(recyclerView.context, addressBookList)
        mAdapter = AddressBookAdapter(addressBookList)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(mDecoration)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The index bar scrolls recyclerView, shows the touched letter in tvSideBarHint, and
        // receives its data later through setSourceDatas.
        indexBar.attachRecyclerView(recyclerView)
        indexBar.setTextView(tvSideBarHint)
        indexBar.initIndex()
        indexBar.setOrderly(true)

    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        filterEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The filter reruns on every keystroke, so deleting all text restores the full list.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //当文本的inputText属性改变时回调该接口。
                filterAddressBook(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
        filterEdit.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                filterAddressBook(filterEdit.text.toString())
            }
            // Returning false leaves the IME action to default handling after the keyboard is
            // hidden.
            false
        }

        setOnClick(flClass)
        setOnClick(tvClass)
        mAdapter.setOnItemClickListener { _, position ->
            val bean = mAdapter.getItem(position)
            // Rows without a phone number ignore taps.
            if (TextUtils.isEmpty(bean.phoneNumber)) return@setOnItemClickListener
            callPhone(bean.phoneNumber)
        }
    }

    override fun processClick(v: View) {
        // Both flClass and tvClass are registered, so any click lands here and opens the class
        // popup.
        showClassPopup()
    }

    override fun showAddressBook(list: List<AddressBookEntity>?) {
        addressBookList.clear()
        if (list != null) {
            // Sorting is done on a copy of the presenter's list. A null list leaves an empty
            // display.
            val sortedList = list.toMutableList()
            PinyinSorter().sort(sortedList)
            addressBookList.addAll(sortedList)
        }
        mAdapter.notify(addressBookList)

        // The index bar and the decoration get the same ordered list, so the headers and letters
        // line up with the rows.
        indexBar.setSourceDatas(addressBookList)
        mDecoration.setData(addressBookList)
    }

    private fun callPhone(phoneNum: String) {
        // Requests CALL_PHONE, with a tip shown, and passes the number and this activity to
        // CallPhoneListener as the result callback.
        AndPermisstion.getInstance().newBuilder()
            .permissions(Manifest.permission.CALL_PHONE)
            .setShowTip(true)
            .request(CallPhoneListener(phoneNum, this))
    }

    /**
     * An entry is kept if its name contains filterStr, its pinyin starts with it, its indexTag
     * equals it, or its initials equal it. All checks are case-sensitive. For example, "王" keeps
     * every name containing that character.
     */
    private fun filterAddressBook(filterStr: String) {
        var mobilList: MutableList<AddressBookEntity> = java.util.ArrayList()
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter shows the full sorted list.
            mobilList = addressBookList
        } else {
            for (entity in addressBookList) {
                val name = entity.name
                if (name.indexOf(filterStr) != -1 || PinyinUtils.getPinyin(name)?.startsWith(filterStr) == true
                    || entity.indexTag == filterStr
                    || PinyinUtils.getInitial(name) == filterStr
                ) {
                    mobilList.add(entity)
                }
            }
        }

        mAdapter.notify(mobilList)

        // The index bar and headers follow the filtered list, so sections with no matches drop
        // out.
        indexBar.setSourceDatas(mobilList)
        mDecoration.setData(mobilList)
    }

    private fun loadClassList(){
        val orgEntities = Commons.instance.getOrgEntities()
        // Teachers get the classes they lecture. Everyone else uses their own classId and only
        // needs its name.
        if(userBean?.userType==1){
            loadLecturerClasses(orgEntities)
        }else{
            classId = userBean?.classId
            resolveClassName(orgEntities)
        }
    }

    private fun loadLecturerClasses(orgEntities:List<OrgEntity>?){
        //主讲班级
        val lecturerClasses = Commons.instance.getLinkedClass()
            ?.lecturerClass
        // Only the second level of the org tree (chidOrgList) is searched. If lecturerClass is
        // missing, nothing is added.
        orgEntities?.forEach { entity ->
            entity.chidOrgList.forEach { type ->
                //当前选择班级为主讲班级
                if (lecturerClasses != null &&
                    lecturerClasses.contains(type.id)) {
                    classList.add(type)
                }
            }
        }

        // The first lecturer class is preselected, so the initial request has a classId. With no
        // lecturer classes, classId stays null.
        if (classList.isNotEmpty()) {
            val classEntity = classList.first()
            tvClass.text = classEntity.name
            classId = classEntity.id
            className = classEntity.name
        }
    }

    private fun resolveClassName(orgEntities:List<OrgEntity>?){
        orgEntities?.forEach { org ->
            org.chidOrgList.forEach {
                if (it.id == classId) {
                    className = it.name
                    // This return leaves resolveClassName itself, not just the lambda, so the
                    // first org child with a matching id wins.
                    return
                }
            }
        }
    }

    private fun requestAddressBook() {
        mPresenter.loadAddressBook(classId)
    }

    private fun showClassPopup() {
        // Non-teachers never fill classList, so for them every open ends at this toast.
        if(classList.isEmpty()){
            ToastUtils.showLong("没有可选班级!")
            return
        }
        if (classPopup == null) {
            // Width factor 1f and height WRAP_CONTENT.
            classPopup = ListPopupWindow<OrgEntity>(this, 1f, WindowManager.LayoutParams.WRAP_CONTENT)
            classPopup?.setData(classList)
            classPopup?.setGravity(Gravity.CENTER)
            // A pick updates the label and classId, then reloads. showAddressBook re-sorts the
            // results, but filterEdit text is not reapplied.
            classPopup?.setOnItemClickListener { view, position ->
                val classEntity = classList[position]
                tvClass.text = classEntity.itemText
                classId = classEntity.id

                requestAddressBook()

                classPopup?.dismiss()
            }
        }
        classPopup?.show(
            addressContainer,
            flClass
        )
    }
}
