/*
 * Binds each personal report record into one list row: an image from zbtb with a default icon,
 * zbmc, a df badge whose background follows its sign, a summary line, optional bz text,
 * attachments and an icon chosen by hdxs. bindView fills the row and calls buildSummary for the
 * summary. toAbsoluteUrl runs only when the signature link is tapped, to open qm in a gallery.
 * showSignature is the one flag shared by all rows, and setShowSignature redraws them when it
 * changes.
 */
package com.albevik.growthcompass4.report.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.banzhi.lib.widget.view.CircleImageView
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.report.R
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordInfo
import com.yanzhenjie.album.api.widget.Widget

import app.util.ServerUrls
import app.util.ThemeManager

import com.yanzhenjie.album.Album


import image.ImageLoader

/**
 * @New: 个人报告适配器
 */
class ReportPersonalAdapter(datas: MutableList<ReportPersonalRecordInfo>) : BaseRecyclerViewAdapter<ReportPersonalRecordInfo, BaseViewHolder>(datas) {

    /**
     * Only buildSummary reads this flag, to decide whether userName leads the summary; the tvSign
     * link's visibility depends on qm alone.
     */
    private var showSignature = true

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report_personal_record
    }

    /**
     * A full http or https URL passes through unchanged; any other path is appended straight to
     * the web file host with no separator added, so "a/b.png" becomes host + "a/b.png".
     */
    private fun toAbsoluteUrl(path: String): String {
        val host = ServerUrls.getWebFileUrl()
        return if (path.startsWith("http://") || path.startsWith("https://")) path else host + path
    }

    /**
     * Fields are joined with tabs: userName, tab, pjsj, tab, courseName. When courseName is empty,
     * the line ends with a trailing tab.
     */
    private fun buildSummary(data: ReportPersonalRecordInfo): String {
        val summary = StringBuilder()
        if (showSignature && !data.userName.isNullOrEmpty()) {
            summary.append(data.userName)
            summary.append("\t")
        }
        summary.append(data.pjsj)
        summary.append("\t")
        if (!data.courseName.isNullOrEmpty()) {
            summary.append(data.courseName)
        }
        return summary.toString()
    }

    override fun bindView(holder: BaseViewHolder, info: ReportPersonalRecordInfo, position: Int) {
        val headView = holder.getView<CircleImageView>(R.id.headView)
        ImageLoader.getInstance().load(mContext, info.zbtb, headView, R.drawable.icon_index_default)
        holder.getView<TextView>(R.id.indexName).text = info.zbmc
        val indexScore = holder.getView<TextView>(R.id.indexScore)
        indexScore.text = info.df.toString()
        // Zero counts as non-negative and gets the plus background.
        if (info.df < 0) {
            indexScore.setBackgroundResource(R.drawable.score_shape_less)
        } else {
            indexScore.setBackgroundResource(R.drawable.score_shape_plus)
        }
        holder.setText(R.id.evalutionTime, buildSummary(info))
        holder.setVisible(R.id.tvSign, !info.qm.isNullOrEmpty())
        ThemeManager.getInstance().setThemeTextColor(holder.getView(R.id.tvSign))
        // The listener captures this bind's info, so a recycled row opens the qm of the record it
        // was last bound to.
        holder.setOnClickListener(R.id.tvSign) { v ->
            val widget = Widget.newDarkBuilder(mContext).title("查看签名").build()
            val signatureUrl = toAbsoluteUrl(info.qm)
            Album.gallery(mContext)
                    .checkedList(arrayListOf(signatureUrl))
                    .currentPosition(0)
                    .widget(widget)
                    .start()
        }
        holder.setText(R.id.evalutionContent, info.bz)
        holder.setVisible(R.id.evalutionContent, !TextUtils.isEmpty(info.bz))
        holder.setVisible(R.id.mediaView, !info.fjList.isNullOrEmpty())
        val mediaRecyclerView: MediaRecyclerView = holder.getView(R.id.mediaView)
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(mediaRecyclerView)
        }
        // Reset before new attachments are set, because the view may have been bound to another
        // record before.
        mediaRecyclerView.setHasAdded(false)
        mediaRecyclerView.setAttachments(info.fjList)
        // hdxs 1 and 2 have their own icons; every other value falls back to the proactive icon.
        holder.getView<ImageView>(R.id.ivActitveType).setImageResource(when(info.hdxs) {
            1 -> R.drawable.icon_discuss_self
            2 -> R.drawable.icon_discuss_mutual
            else -> R.drawable.icon_discuss_proactive
        })
    }

    /**
     * The redraw is needed because the flag only takes effect when bindView rebuilds each summary
     * line.
     */
    fun setShowSignature(isShow: Boolean) {
        this.showSignature = isShow
        notifyDataSetChanged()
    }
}
