/*
 * Binds the interactive-message list: each row shows hdnr as its title, the creation time, and the
 * sender's avatar and name. Sender details come from userCache when present, otherwise from an
 * asynchronous Commons lookup. The lookup's result is applied only if the row still carries the
 * same sender id.
 */
package com.albevik.growthcompass4.message.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.banzhi.lib.base.BaseRecyclerViewAdapter
import com.banzhi.lib.base.BaseViewHolder
import com.albevik.base.common.Commons
import com.albevik.base.entity.UserEntity
import com.albevik.growthcompass4.message.R
import com.albevik.growthcompass4.message.bean.MessageInteractiveBean
import app.util.PortraitLoader

class InteractiveMessageAdapter(datas: MutableList<MessageInteractiveBean>)
    : BaseRecyclerViewAdapter<MessageInteractiveBean, BaseViewHolder>(datas) {
    private var userCache: MutableMap<String, UserEntity> = LinkedHashMap()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_interactive_message
    }

    override fun bindView(holder: BaseViewHolder, item: MessageInteractiveBean, position: Int) {

        val ivImg = holder.getView(R.id.iv_img) as ImageView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        tvTitle.text = item.hdnr
        val tvInfo = holder.getView(R.id.tv_info) as TextView
        bindSender(item, tvInfo, ivImg)
        val tvTime = holder.getView(R.id.tv_time) as TextView
        // A null time shows as an empty string rather than the text null.
        tvTime.text = item.cjsj ?: ""

    }

    @SuppressLint("SetTextI18n")
    private fun applyUserInfo(tvInfo: TextView, ivImg: ImageView, userEntity: UserEntity?) {
        PortraitLoader.loadStudentAvatar(mContext, userEntity?.photo, ivImg, userEntity?.gender ?: 1)
        tvInfo.text = userEntity?.name ?: ""
    }

    private fun bindSender(item: MessageInteractiveBean, tvInfo: TextView, ivImg: ImageView) {
        // Tags the view with the sender id, and the callback compares by value, so a recycled row
        // now showing another message from the same sender still accepts the result.
        tvInfo.tag = item.cjr
        if (TextUtils.isEmpty(item.cjr)) {
            // Cleared here because the empty-sender path skips applyUserInfo and would otherwise
            // keep a recycled row's old name.
            tvInfo.text = ""
            ivImg.setImageResource(R.drawable.icon_default_head_elective)
            return
        }
        if (userCache.containsKey(item.cjr)) {
            applyUserInfo(tvInfo, ivImg, userCache[item.cjr])
        } else {
            // The type argument is fixed at 2 here, unlike the common adapter, which passes each
            // item's cjrlx.
            Commons.getInstance().getUserEntity(2, item.cjr) {
                if (tvInfo.tag == item.cjr) {
                    applyUserInfo(tvInfo, ivImg, it)
                }
            }
        }
    }

}
