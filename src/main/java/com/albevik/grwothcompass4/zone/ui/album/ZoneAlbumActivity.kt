/*
 * Hosts the album screens in one container, choosing between a list of classes and a photo grid.
 * handleIntent copies the launch extras into fields, and initFragment then reads albumType. The
 * default 1795 shows the class list, and any other value shows photos at once. A class click calls
 * back into onClassClick, which swaps in the photo fragment. The photo fragment is kept in a field
 * so the toolbar back button can ask it about edit mode.
 */
package com.albevik.grwothcompass4.zone.ui.album

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.grwothcompass4.zone.R

@Route(path = "/zone/ZoneAlbumActivity")
class ZoneAlbumActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>(),
    AlbumClassFragment.OnClassItemClickListener {
    /**
     * Passed to both fragments, the class list and the photos.
     */
    private var userId: String? = null

    private var isVisitor: Boolean = false
    /**
     * The launch-time manage flag. It is used as is for a direct photo view, and it overrides the
     * clicked class's own flag when isMine is set.
     */
    private var canManage: Boolean = false
    private var isMine: Boolean = false
    /**
     * The latest photo fragment shown. It stays null while only the class list is on screen, so
     * toolbar back then simply leaves.
     */
    private var photoFragment: AlbumPhotoFragment? = null

    private var classId: String? = null
    private var className: String? = null
    private var albumType = 1795
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            // A missing extra falls back to 1795, which leads to the class list.
            albumType = it.getIntExtra("albumType", 1795)
            userId = it.getStringExtra("userId")
            classId = it.getStringExtra("classId")
            className = it.getStringExtra("className")

            isVisitor = it.getBooleanExtra("isVisitor", false)
            canManage = it.getBooleanExtra("canManage", false)
            isMine = it.getBooleanExtra("isMine", false)
        }
    }

    /**
     * Builds a new photo fragment on every call and replaces the container with it. userId,
     * isVisitor and isMine come from fields, while the class and manage flag are arguments so that
     * a class click can supply its own.
     */
    private fun showAlbumPhotos(classId: String?, className: String?, canManage: Boolean) {
        photoFragment =
            AlbumPhotoFragment.newInstance(classId, className, userId, isVisitor, canManage, isMine)
                .also {
                    fragmentReplace(R.id.albumContainer, it, true)
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zone_album
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        super.initFragment(savedInstanceState)
        if (albumType == 1795) {
            // 班级相册列表
            AlbumClassFragment.newInstance(userId)
                .also {
                    // Registering the activity routes class clicks to onClassClick.
                    it.setOnItemClickListener(this)
                }.also {
                    fragmentReplace(R.id.albumContainer, it, true)
                }
        } else {
            // 直接显示照片列表
            showAlbumPhotos(classId, className, canManage)
        }

    }

    /**
     * For the user's own album the launch-time flag wins. For example, with isMine true, canManage
     * false and the item's isManage true, the photos open without manage rights. Otherwise the
     * item's flag is used.
     */
    override fun onClassClick(classId: String, className: String, isManage: Boolean) {
        var canManage = isManage
        if (isMine) {
            canManage = this.canManage
        }
        showAlbumPhotos(classId, className, canManage)
    }

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            val fragment = photoFragment
            // Back leaves the photos' edit mode first and leaves the activity only when the
            // fragment is not editing.
            if (fragment != null && fragment.isEditMode) {
                fragment.resetEditMode()
            } else {
                onBackPressed()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        // The title depends only on isMine.
        title = if (isMine) "我的相册" else "班级相册"
    }

    override fun initData() {
    }

    override fun processClick(v: View) {
    }
}
