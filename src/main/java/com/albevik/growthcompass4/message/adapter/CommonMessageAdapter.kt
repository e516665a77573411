/*
 * Binds the shared message list, where each row shows a title, a time, an image and a line about
 * the sender. Sender details come from Commons.getUserEntity, looked up asynchronously per row
 * unless userCache already holds them. Interactive rows show the sender's avatar and name. Other
 * rows show the item logo and the sender's name with a generated action sentence. A tag on the
 * info view ties each late callback to the row it was started for.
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
import com.albevik.growthcompass4.message.bean.MessageCommonBean
import app.util.PortraitLoader
import image.ImageLoader

class CommonMessageAdapter(datas: MutableList<MessageCommonBean>)
    : BaseRecyclerViewAdapter<MessageCommonBean, BaseViewHolder>(datas) {
    /**
     * Sender details keyed by cjr. It is checked before a fetch through Commons is started.
     */
    private var userCache: MutableMap<String, UserEntity> = LinkedHashMap()

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_common_message
    }

    override fun bindView(holder: BaseViewHolder, item: MessageCommonBean, position: Int) {

        val ivImg = holder.getView(R.id.iv_img) as ImageView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        // Both branches bind the sender and the time the same way. Only the title source differs:
        // hdnr for interactive items and activeName otherwise.
        if (item.isInteractive) {
            tvTitle.text = item.hdnr
            val tvInfo = holder.getView(R.id.tv_info) as TextView
            bindSender(item, tvInfo, ivImg)
            holder.setText(R.id.tv_time, item.cjsj)
        } else {
            tvTitle.text = item.activeName
            val tvInfo = holder.getView(R.id.tv_info) as TextView
            bindSender(item, tvInfo, ivImg)
            holder.setText(R.id.tv_time, item.cjsj)
        }
    }

    fun bindSender(item: MessageCommonBean, tvInfo: TextView, ivImg: ImageView) {
        tvInfo.text = ""
        // Marks which item the view currently shows, so a fetch that returns after the row was
        // recycled for another item is dropped by the identity check below.
        tvInfo.tag = item
        // With no cjr only the default head image is set, and the info text stays empty.
        if (TextUtils.isEmpty(item.cjr)) {
            ivImg.setImageResource(R.drawable.icon_default_head_elective)
            return
        }

        if (userCache.containsKey(item.cjr)) {
            applyUserInfo(item, tvInfo, ivImg, userCache[item.cjr])
        } else {
            Commons.getInstance().getUserEntity(item.cjrlx, item.cjr) {
                if (tvInfo.tag === item) {
                    applyUserInfo(item, tvInfo, ivImg, it)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyUserInfo(item: MessageCommonBean, tvInfo: TextView, ivImg: ImageView, userEntity: UserEntity?) {
        // Interactive items get the sender's avatar and name, with gender 1 and an empty name when
        // no user is known. Other items show the item logo and compose the info line from the user
        // type.
        if (item.isInteractive) {
            PortraitLoader.loadStudentAvatar(mContext, userEntity?.photo, ivImg, userEntity?.gender ?: 1)
            tvInfo.text = userEntity?.name ?: ""
        } else {
            ImageLoader.getInstance().loadImage(mContext, item.logo, ivImg, R.drawable.icon_default_function)
            tvInfo.text = ""
            if (userEntity == null) {
                tvInfo.text = buildActionText(item)
            } else if (userEntity.userType == 1) {
                tvInfo.text = "${userEntity.name}\t${buildActionText(item)}"
            } else if (userEntity.userType == 2) { // 家长
                // Avoids doubling the suffix: a name A becomes A家长, and a name already ending in
                // 家长 is kept as is.
                val parentSuffix = if (userEntity.name.endsWith("家长")) userEntity.name else "${userEntity.name}家长"
                tvInfo.text = "${parentSuffix}\t${buildActionText(item)}"
            } else {
                tvInfo.text = "${userEntity.name}\t${buildActionText(item)}"
            }
        }
    }

    /**
     * With hdId Hornor, pjl 3 and dxlx 1 this builds 新增了3个学生奖项; otherwise it builds 评价了3个学生. A
     * dxlx outside 1 to 4 adds no noun, and code 4 reads 社团 in the first case and 小组 in the
     * second.
     */
    private  fun buildActionText(item: MessageCommonBean): String {
        val sbContent = StringBuilder()
        if (item.hdId == "Hornor") {
            sbContent.append("新增了")
            sbContent.append("${item.pjl}个")
            when (item.dxlx) {
                1 -> sbContent.append("学生")
                2 -> sbContent.append("教师")
                3 -> sbContent.append("班级")
                4 -> sbContent.append("社团")
            }
            sbContent.append("奖项")
        } else {
            sbContent.append("评价了")
            sbContent.append("${item.pjl}个")
            when (item.dxlx) {
                1 -> sbContent.append("学生")
                2 -> sbContent.append("教师")
                3 -> sbContent.append("班级")
                4 -> sbContent.append("小组")
            }
        }
        return sbContent.toString()
    }


}
