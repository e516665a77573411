/*
 * Plays a single video whose location arrives in the launching intent's "path" extra, using the
 * layout's VideoView with an attached MediaController. Playback starts as soon as the source is
 * prepared, and the screen closes through onBackPressed when the video finishes. Taps routed to
 * processClick pause or continue playback. initView reads videoPath, so it depends on handleIntent
 * having stored the extra first.
 */
package com.albevik.base.ui.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.databinding.ViewDataBinding
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.base.IView
import com.albevik.base.R
import com.albevik.base.base.BaseActivity
import kotlinx.android.synthetic.main.activity_video_play.*

class VideoPlayActivity : BaseActivity<IView, BasePresenter<IView>, ViewDataBinding>() {

    // Stays null when there is no intent or the "path" extra is missing.
    var videoPath: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun hasToolbarLayout(): Boolean {
        return false
    }

    override fun initData() {

    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        intent?.let {
            videoPath = it.getStringExtra("path")
        }
    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val url = videoPath ?: ""
        videoView.setVideoURI(Uri.parse(url))
        // start() waits for the prepared callback because the media is not ready to play right
        // after setVideoURI returns.
        videoView.setOnPreparedListener {
            it.start()
        }
        val mController = MediaController(this)
        videoView.setMediaController(mController)
        // The link goes both ways, so the controller's buttons operate this VideoView.
        mController.setMediaPlayer(videoView)

        //播放完成回调
        videoView.setOnCompletionListener { mp ->
            onBackPressed()
        }


        //错误监听
        videoView.setOnErrorListener { mp, what, extra ->
            false
        }

        // Returning false marks info events as not handled.
        videoView.setOnInfoListener { mp, what, extra ->
            false
        }
    }

    // Three cases: a playing video is paused; a stopped position equal to the duration means the
    // end was reached, so start() is used; any other stopped state goes through resume().
    override fun processClick(v: View) {
        if (videoView.isPlaying) {
            videoView.pause()
        } else if (videoView.currentPosition == videoView.duration) {
            videoView.start()
        } else {
            videoView.resume()
        }
    }
}
