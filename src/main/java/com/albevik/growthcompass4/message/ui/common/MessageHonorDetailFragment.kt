/*
 * Shows an approved honor record for a message. newInstance stores a MessageDetailBean in the
 * arguments, and onCreate reads it back into messageDetail. initData passes that detail to
 * HonorPresenter, which returns a MessageHonorInfo through showHonorInfo. The displayed values
 * come from two sources: name, category, level, score, creator and audit come from the info, while
 * the class, remark and attachments come from messageDetail.
 */
package com.albevik.growthcompass4.message.ui.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.albevik.base.base.BaseFragment
import com.albevik.base.common.Commons
import com.albevik.base.widget.MediaRecyclerView
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessageDetailBean
import com.albevik.growthcompass4.message.bean.MessageHonorInfo
import app.message3.HonorPresenter
import mvp.MessageHonorDetailView
import app.util.DateUtils

class MessageHonorDetailFragment : BaseFragment<MessageHonorDetailView, HonorPresenter, ViewDataBinding>(),
    MessageHonorDetailView {

    private lateinit var honorNameView: TextView
    private lateinit var classNameView: TextView
    private lateinit var categoryNameView: TextView
    private lateinit var levelNameView: TextView
    private lateinit var scoreView: TextView
    private lateinit var remarkView: TextView
    private lateinit var mediaView: MediaRecyclerView
    private lateinit var createNameView: TextView
    private lateinit var auditNameView: TextView
    private lateinit var statusView: TextView
    /**
     * Set only from the "detail" argument, and read again each time showHonorInfo runs.
     */
    private var messageDetail: MessageDetailBean? = null

    override fun processClick(v: View) {
    }

    override fun initListener() {
    }

    override fun getLayoutId() = R.layout.fragment_message_honor_detail

    override fun initData() {
        // A fragment built without newInstance sends null here, because onCreate then finds no
        // "detail" argument.
        mPresenter.loadHonorInfo(messageDetail)
    }

    override fun loadData() {
    }

    override fun initView() {
        honorNameView = findView(R.id.tvHonorName)
        classNameView = findView(R.id.tvClassName)
        categoryNameView = findView(R.id.tvCategoryName)
        levelNameView = findView(R.id.tvLevelName)
        scoreView = findView(R.id.tvScore)
        remarkView = findView(R.id.tvRemark)
        mediaView = findView(R.id.mediaView)
        // Registering mediaView as a lifecycle observer lets it follow the fragment's lifecycle
        // events.
        lifecycle.addObserver(mediaView)
        createNameView = findView(R.id.tvCreateName)
        auditNameView = findView(R.id.tvAuditName)
        statusView = findView(R.id.tvStatus)
    }

    @SuppressLint("SetTextI18n")
    override fun showHonorInfo(info: MessageHonorInfo?) {
        // A null info leaves every view as the layout defines it.
        info?.let { data ->
            honorNameView.text = data.HJMC
            // With no org id, both the class value and its label tv2 are hidden, otherwise the
            // name is looked up through Commons, and an unknown id gives null text.
            if (TextUtils.isEmpty(messageDetail?.DXSSZZJG)) {
                classNameView.visibility = View.GONE
                findView<View>(R.id.tv2).visibility = View.GONE
            } else {
                val bj = Commons.getInstance().getOrgEntityById(messageDetail?.DXSSZZJG)
                classNameView.text = bj?.name
            }
            categoryNameView.text = data.categoryName
            levelNameView.text = data.levelName
            scoreView.text = "${data.DF}分"
            remarkView.text = messageDetail?.BZ
            val attachments = messageDetail?.attachments
            mediaView.setAttachments(attachments)
            // The attachments are handed over even when null or empty, then the list is hidden in
            // those cases so no blank area remains.
            if (null == attachments || attachments?.isEmpty() == true) {
                mediaView.visibility = View.GONE
            } else mediaView.visibility = View.VISIBLE
            // The creation time is joined as it comes, with two spaces between name and time and
            // no date formatting.
            val createName = data.createUserName + "  " + data.createTime
            createNameView.text = createName
            // Any exception raised while formatting SHSJ moves control to the catch, which also
            // turns a null auditName into empty text.
            try {
                auditNameView.text = data.auditName + "  " + DateUtils.dateTimeFormat.format(data.SHSJ)
            } catch (e: Exception) {
                // Fall back to the raw audit time when it cannot be formatted
                auditNameView.text = (data.auditName ?: "") + "  " + data.SHSJ
            }
            // The status text is the same approved label every time, whatever the info contains.
            statusView.text = "审核通过"
        }
    }

    companion object {
        /**
         * Creates the fragment with the given detail in its arguments.
         */
        @JvmStatic
        fun newInstance(bean: MessageDetailBean): MessageHonorDetailFragment {
            // The bean is stored under "detail", the same key onCreate reads back.
            return MessageHonorDetailFragment().apply {
                val args = Bundle().apply {
                    putParcelable("detail", bean)
                }
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments are missing, messageDetail stays null, and the class, remark and
        // attachment views then show nothing.
        arguments?.let {
            messageDetail = it.getParcelable("detail")
        }
    }
}
