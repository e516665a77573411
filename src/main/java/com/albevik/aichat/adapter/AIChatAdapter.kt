/*
 * Shows a chat transcript in a RecyclerView, drawing each message with a receive or send layout
 * according to its role. getItemViewType maps the message role to a view type, getLayoutId turns
 * that type into a layout, and bindView sends the holder to the matching binder, which copies the
 * message content into the bubble's text view.
 */
package com.albevik.aichat.adapter

import androidx.databinding.ViewDataBinding

import com.albevik.aichat.R
import com.albevik.aichat.databinding.ItemChatMessageReceiveBinding
import com.albevik.aichat.databinding.ItemChatMessageSendBinding
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.base.vm.BaseRecyclerViewBindingAdapter

import chatmodel.ChatMessage
import chatmodel.ChatRole

class AIChatAdapter(datas: MutableList<ChatMessage>) :
    BaseRecyclerViewBindingAdapter<ChatMessage, BaseBindingViewHolder>(datas) {

    /**
     * View-type codes shared by getItemViewType, getLayoutId and bindView; all three must agree on
     * these values.
     */
    companion object {
        private const val VIEW_TYPE_SEND = 1
        private const val VIEW_TYPE_RECEIVE = 2
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_RECEIVE -> {
                R.layout.item_chat_message_receive
            }
            VIEW_TYPE_SEND -> {
                R.layout.item_chat_message_send
            }
            else -> {
                R.layout.item_chat_message_send
            }
        }
    }

    override fun bindView(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: ChatMessage,
        position: Int
    ) {
        // Types other than the two known codes bind nothing, so the row keeps the layout's default
        // text.
        when (holder.itemViewType) {
            VIEW_TYPE_RECEIVE -> {
                bindReceive(holder, binding, item, position)
            }
            VIEW_TYPE_SEND -> {
                bindSend(holder, binding, item, position)
            }
        }
    }

    private fun bindReceive(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: ChatMessage,
        position: Int
    ) {
        // The type check guards against a binding of another layout; on a mismatch or a null
        // binding the view is left unchanged.
        if (binding is ItemChatMessageReceiveBinding) {
            binding.tvMessage.text = item.content
        }
    }

    private fun bindSend(
        holder: BaseBindingViewHolder,
        binding: ViewDataBinding?,
        item: ChatMessage,
        position: Int
    ) {
        if (binding is ItemChatMessageSendBinding) {
            binding.tvMessage.text = item.content
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.role) {
            ChatRole.AI -> {
                VIEW_TYPE_RECEIVE
            }
            ChatRole.USER -> {
                VIEW_TYPE_SEND
            }
            else -> {
                // Roles other than AI and USER use the base class's view type.
                super.getItemViewType(position)
            }
        }
    }
}
