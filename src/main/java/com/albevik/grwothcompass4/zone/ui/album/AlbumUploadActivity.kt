/*
 * Collects photos and text from the user and hands them back to the caller as an activity result.
 * The commit menu item calls finishWithResult, first through mediaRecycler's tip dialog when
 * shouldShowTip is true. The photo paths and content go back as "photos" and "content" extras on
 * the launching intent, the same keys AlbumPhotoFragment reads.
 */
package com.albevik.grwothcompass4.zone.ui.album

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.base.BaseActivity
import com.albevik.grwothcompass4.zone.R
import kotlinx.android.synthetic.main.activity_album_upload.*

/**
 * 相册上传
 */
@Route(path = "/zone/AlbumUploadActivity")
class AlbumUploadActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    override fun initListener() {
        mToolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_upload
    }

    override fun initData() {

    }

    override fun processClick(v: View) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.setNavigationIcon(R.drawable.icon_nav_back)
        title = "传照片"
        // Sets the media list's added flag to true for this screen.
        mediaRecycler.setHasAdded(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_commit, menu)
        menu.findItem(R.id.menu_commit).title = "确定"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If a tip is needed, the result is sent only when the dialog's button is pressed.
        if (mediaRecycler.shouldShowTip()) {
            mediaRecycler.tipDialog { _, _ ->
                finishWithResult()
            }
        } else {
            finishWithResult()
        }


        return super.onOptionsItemSelected(item)
    }

    private fun finishWithResult() {
        val photosPaths = collectPhotoPaths()
        // With no photos, no result is set, so the caller's onActivityResult does not get an OK
        // result.
        if (!photosPaths.isEmpty()) {
            intent.putStringArrayListExtra("photos", photosPaths)
            intent.putExtra("content", etContent.text.toString())
            setResult(Activity.RESULT_OK, intent)
        }
        onBackPressed()
    }

    /**
     * 收集照片列表
     */
    private fun collectPhotoPaths(): ArrayList<String> {
        val photoPaths: ArrayList<String> = ArrayList()
        mediaRecycler.attachments.forEach {
            // Each attachment adds its FJLJ value as one entry of the photos extra.
            photoPaths.add(it.FJLJ)
        }
        return photoPaths
    }
}
