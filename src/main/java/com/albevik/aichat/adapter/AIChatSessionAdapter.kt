/*
 * Lists chat sessions in a RecyclerView, with one layout for every row that shows the session's
 * title.
 */
package com.albevik.aichat.adapter

import androidx.databinding.ViewDataBinding

import com.albevik.aichat.R
import com.albevik.aichat.databinding.ItemAiChatSeesionBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter

import chatmodel.ChatSession

class AIChatSessionAdapter(datas: MutableList<ChatSession>) :
    BaseRecyclerViewBindingAdapter<ChatSession, BaseBindingViewHolder>(datas) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_ai_chat_seesion
    }

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: ChatSession,
        position: Int
    ) {
        if (binding is ItemAiChatSeesionBinding) {
            // A null title shows a fixed placeholder label instead; an empty title is shown as it
            // is.
            binding.tvSession.text = item.title ?: "未命名会话"
        }
    }
}
