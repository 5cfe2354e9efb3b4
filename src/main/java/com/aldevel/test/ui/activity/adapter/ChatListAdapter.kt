/*
 * Shows chat messages through a ListAdapter, where rows come from the list last passed to
 * submitList and each holder's bind fills its views from one message. The level line is read from
 * the signed-in ParseUser rather than from the message, so every row shows the same level.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.aldevel.test.data.model.ChatModelItem
import com.aldevel.test.databinding.ChatItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder
import com.parse.ParseUser

/**
 * Rows are diffed by FeatureDiffCallback through submitList; messageList is never read, so
 * getItem is the only data source.
 */
class ChatListAdapter :
    ListAdapter<ChatModelItem, ChatListAdapter.FeatureItemViewHolder>(FeatureDiffCallback()) {
    private var messageList = mutableListOf<ChatModelItem>()
    class FeatureItemViewHolder(val binding: ChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(message: ChatModelItem) = binding.run {
            profileImage.loadString(
                url = message.profilResmi,
                placeHolder = binding.root.context.makePlaceHolder()
            )
            userMessage.text = message.chatMessages
            nameTextChat.text = message.name
            userStateText.text = message.userStatu
            // Integer division drops the remainder, so a bolumIzlendi of 50 gives 50 / 24 = 2 and
            // shows "Level- 2", and any value under 24 shows 0.
            levelText.text ="Level- ${ParseUser.getCurrentUser().getInt("bolumIzlendi") / 24}"
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureItemViewHolder(
            ChatItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    override fun onBindViewHolder(holder: FeatureItemViewHolder, position: Int) =
        getItem(position).let { holder.bind(it) }
}
