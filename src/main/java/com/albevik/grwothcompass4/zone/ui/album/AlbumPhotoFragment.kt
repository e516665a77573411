/*
 * Shows a class album as a paged list of photo records for one term, and lets the user switch
 * terms, upload new photos and, with manage rights, select and delete photos. onCreate reads the
 * newInstance arguments, initView wires the views and hands the refresh layout to the presenter,
 * and initData loads the current term and the term list from Commons. Every fetch goes through
 * loadRecords, which sends class, term and pageIndex to the presenter; results come back through
 * the AlbumView callbacks, mainly showRecords. Uploads go out to AlbumUploadActivity and return
 * through onActivityResult to publishPost. Edit mode is entered from the menu and left by
 * resetEditMode, and it changes btnUpload from uploading to deleting.
 */
package com.albevik.grwothcompass4.zone.ui.album

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banzhi.lib.utils.BarUtils
import com.banzhi.lib.utils.ToastUtils
import com.banzhi.lib.widget.refresh.SwipeRefresh
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.entity.TermEntity
import com.albevik.grwothcompass4.zone.R
import com.albevik.grwothcompass4.zone.adapter.AlbumPhotoRecordAdapter
import com.albevik.grwothcompass4.zone.bean.AlbumDeleteBean
import com.albevik.grwothcompass4.zone.bean.AlbumRecordBean
import app.album.view.AlbumView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import app.zone3.ZonePresenter
import util.ChartColors

class AlbumPhotoFragment : BaseFragment<AlbumView, ZonePresenter, ViewDataBinding>(),
    AlbumView {
    /*数据定义*/
    private var classId: String? = null
    private var className: String? = null
    private var userId: String? = null
    /**
     * Set only from the newInstance arguments in onCreate: visitors lose the term selector and
     * upload button, canManage adds the menu, and isMine limits loading to userId.
     */
    private var isVisitor = false
    private var canManage = false
    /**
     * Readable from outside but changed only here, by the manage menu item and resetEditMode.
     */
    var isEditMode = false
        private set
    private var isMine = false

    /*组件定义*/
    private lateinit var flTerm: FrameLayout
    private lateinit var tvTerm: TextView
    private lateinit var btnUpload: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var photoAdapter: AlbumPhotoRecordAdapter

    /*选择定义*/
    private var termId: String? = null
    private var termYear: String? = null
    private var endTime: String? = null

    /**
     * Built on the first showTermPicker call and reused after that.
     */
    private var timePicker: OptionsPickerView<TermEntity>? = null

    /*相册定义*/
    lateinit var menuManager: MenuItem
    lateinit var selectAll: MenuItem
    private var isAllSelected: Boolean = false

    /*数据定义*/
    private var albumRecords: MutableList<AlbumRecordBean> = ArrayList()
    /**
     * Page 1 means the next showRecords replaces the list; higher pages append to it.
     */
    private var pageIndex = 1

    private var termEntities = mutableListOf<TermEntity>()

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"
        private const val ARG_PARAM4 = "param4"
        private const val ARG_PARAM5 = "param5"
        private const val ARG_PARAM6 = "param6"

        // Pass every value here, because onCreate restores the fields only from these argument
        // keys.
        @JvmStatic
        fun newInstance(
            classId: String?, className: String?, userId: String?,
            isVisitor: Boolean, canManage: Boolean, isMine: Boolean
        ) =
            AlbumPhotoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, classId)
                    putString(ARG_PARAM2, className)
                    putString(ARG_PARAM3, userId)
                    putBoolean(ARG_PARAM4, isVisitor)
                    putBoolean(ARG_PARAM5, canManage)
                    putBoolean(ARG_PARAM6, isMine)
                }
            }
    }

    /**
     * Reverses the manage menu action: it shows the manage item again, hides select-all, clears
     * every selection and sets the button back to upload.
     */
    fun resetEditMode() {
        isEditMode = false
        menuManager.isVisible = true
        selectAll.isVisible=false
        isAllSelected = false
        selectAllPhotos(false)
        btnUpload.text = "上传照片"
        photoAdapter.setEdit(isEditMode)
    }

    fun selectAllPhotos(isSelected: Boolean) {
        photoAdapter.selectAll(isSelected)
    }

    /**
     * 设置透明状态栏
     */
    fun setStatusBarTint() {
        // Tints the status bar while the picker is open; the picker's dismiss listener restores it
        // through setStatusBarPlain.
        BarUtils.setColorBar(
            mActivity, ContextCompat.getColor(mActivity!!, R.color.colorPrimary), 95, false
        )
    }

    fun showTermPicker() {
        if (timePicker == null) {
            // Only one column is filled, so options1 is the index into termEntities; after the
            // term fields are set, the records reload for the chosen term.
            timePicker = OptionsPickerBuilder(mActivity) { options1, options2, option3, v ->
                val termEntity = termEntities[options1]
                tvTerm?.text = termEntity.pickerViewText
                termId = termEntity.id
                endTime = termEntity.endTime
                termYear = termEntity.termYear
                loadRecords()
            }.setTitleText("选择学期")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setCyclic(true, false, false)
                .build()
            timePicker?.setPicker(termEntities)
            timePicker?.setOnDismissListener { setStatusBarPlain() }
        }

        timePicker?.show()
        setStatusBarTint()
    }

    /**
     * 设置普通状态栏
     */
    fun setStatusBarPlain() {
        BarUtils.setColorBar(
            mActivity, ContextCompat.getColor(mActivity!!, R.color.colorPrimary), false
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_album_photo
    }

    override fun initData() {
        // The default term from Commons may be null, and then every term field stays null.
        val termData = Commons.getInstance().getTermEntity()
        termId = termData?.id
        termYear = termData?.termYear
        tvTerm?.text = termData?.name
        endTime = termData?.endTime

        //学期数据
        val termDataList = Commons.getInstance().getTermEntities(classId)
        // Appends to termEntities, the list the picker reads when it is first built.
        if (termDataList != null) {
            termEntities.addAll(termDataList)
        }
    }

    override fun initListener() {
        setOnClick(btnUpload)
        setOnClick(flTerm)
        setOnClick(tvTerm)
        // Pulling up asks for the next page, and pulling down goes back to page 1, which makes
        // showRecords replace the list.
        refreshLayout.setOnPullUpRefreshListener {
            pageIndex++
            loadRecords()
        }
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadRecords()
        }
    }

    override fun initView() {
        flTerm = findView(R.id.flTerm) as FrameLayout
        tvTerm = findView(R.id.tvTerm) as TextView
        btnUpload = findView(R.id.btn_upload) as Button
        refreshLayout = findView(R.id.refreshLayout) as SwipeRefreshLayout
        // Turns on both pull directions, so both listeners above can fire.
        refreshLayout.mode = SwipeRefresh.Mode.BOTH
        // The presenter gets the layout it needs to control the refresh state.
        mPresenter.refreshLayout = refreshLayout
        ChartColors.applyTo(refreshLayout)
        //相册列表
        mRecyclerView = findView(R.id.recyclerView) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        photoAdapter = AlbumPhotoRecordAdapter(albumRecords)
        mRecyclerView.adapter = photoAdapter

        // Visitors can only view, so the term selector and upload button are hidden.
        if (isVisitor) {
            flTerm.visibility = View.GONE
            btnUpload.visibility = View.GONE
        }
    }

    override fun showEmpty() {
        loadRecords()
    }

    /**
     * Resets paging so the load fills the list from page 1.
     */
    override fun showLoading() {
        pageIndex = 1
        loadRecords()
    }

    /**
     * Records without photo URLs are left out and their ids sent to deleteRecords. For example, if
     * page 1 returns three records and one has empty urls, the list holds two and one id is
     * deleted.
     */
    override fun showRecords(list: List<AlbumRecordBean>?) {
        if (pageIndex == 1) {
            albumRecords.clear()
        }
        //清除无效数据
        val deleteIds = mutableListOf<String>()
        list?.forEach {
            val photos = it.urls
            if (photos.isNullOrEmpty()) {
                deleteIds.add(it.id)
            } else {
                albumRecords.add(it)
            }
        }
        deleteRecords(deleteIds)

        photoAdapter.notify(albumRecords)
    }

    /**
     * For the user's own album, userId filters the records; otherwise null is passed and the whole
     * class album loads.
     */
    fun loadRecords() {
        if (isMine) {
            mPresenter.loadAlbumRecords(classId, termId, endTime, userId, termYear, pageIndex)
        } else {
            mPresenter.loadAlbumRecords(classId, termId, endTime, null, termYear, pageIndex)
        }
    }

    override fun loadData() {
        loadRecords()
    }

    /**
     * Used to start AlbumUploadActivity and checked again in onActivityResult.
     */
    private val uploadRequestCode: Int = 788
    fun publishPost(content: String?, photos: ArrayList<String>?) {
        mPresenter.publishPost(classId, termId, content, photos)
    }

    override fun hideLoading() {}

    fun deleteRecords(ids: List<String>?) {
        // Nothing is sent to the presenter for an empty or null list, which is the usual case in
        // showRecords.
        if (ids.isNullOrEmpty()) {
            return
        }
        mPresenter.deleteRecords(ids)
    }

    fun selectedDeleteList(): List<AlbumDeleteBean> {
        return photoAdapter.getDeleteList()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photos and content extras are read only when the result is OK and the request code
        // matches.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == uploadRequestCode) {
                val photos = data.getStringArrayListExtra("photos")
                val content = data.getStringExtra("content")
                publishPost(content, photos)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getString(ARG_PARAM1)
            className = it.getString(ARG_PARAM2)
            userId = it.getString(ARG_PARAM3)
            isVisitor = it.getBoolean(ARG_PARAM4)
            canManage = it.getBoolean(ARG_PARAM5)
            isMine = it.getBoolean(ARG_PARAM6)
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only managers get the menu; select-all stays hidden until edit mode starts.
        if (canManage) {
            inflater.inflate(R.menu.menu_album_manager, menu)
            menuManager = menu.findItem(R.id.menu_manager)
            selectAll=menu.findItem(R.id.menu_select_all)
            selectAll.isVisible=false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onKeyListener(keyCode: Int, event: KeyEvent): Boolean {
        // While in edit mode, the back key only leaves edit mode and is consumed; otherwise the
        // base class handles it.
        if (isEditMode) {
            resetEditMode()
            return true
        }
        return super.onKeyListener(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Matches the clicked item against the stored menu items; the manage item turns on edit
        // mode and shows select-all in its place.
        when (item) {
            menuManager -> {
                isEditMode = true
                menuManager.isVisible = false
                selectAll.isVisible=true
                btnUpload.text = "删除照片"
                photoAdapter.setEdit(isEditMode)
            }
            selectAll->{
                // Each tap flips between selecting and clearing every photo.
                isAllSelected=!isAllSelected
                selectAllPhotos(isAllSelected)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun processClick(v: View) {
        when (v) {
            tvTerm, flTerm -> {
                showTermPicker()
            }
            btnUpload -> {
                // In edit mode the button deletes the selected photos after a check and a confirm;
                // otherwise it opens the upload screen for a result.
                if (isEditMode) {

                    val deleteIds = selectedDeleteList()
                    if (deleteIds.isNullOrEmpty()) {
                        ToastUtils.showShort("没有选择删除的照片!")
                        return
                    }
                    confirmDelete(deleteIds)
                } else {
                    gotoActivityForResult(AlbumUploadActivity::class.java, uploadRequestCode)
                }
            }
        }
    }

    /**
     * 确认删除
     */
    fun confirmDelete(deleteIds: List<AlbumDeleteBean>) {
        // Photos are deleted only after the user confirms, and the request is sent with the
        // current termYear.
        val builder = AlertDialog.Builder(mActivity!!)
        builder.setMessage("是否删除选择照片?")
            .setPositiveButton("确定") { _, _ ->
                mPresenter.deletePhotos(deleteIds, termYear)
            }
            .setNegativeButton("取消", null)
        builder.create().show()
    }
}
