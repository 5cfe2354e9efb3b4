package com.aldevel.test.ui.activity.adapter

import androidx.recyclerview.widget.DiffUtil
import com.aldevel.test.data.model.ChatModelItem

/**
 * Chat messages carry no id of their own, so two rows are the same message when all their fields
 * are equal.
 */
class FeatureDiffCallback : DiffUtil.ItemCallback<ChatModelItem>() {
    /**
     * With full equality, an edited message counts as removed and added, so its row is replaced
     * rather than changed in place.
     */
    override fun areItemsTheSame(oldItem: ChatModelItem, newItem: ChatModelItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ChatModelItem, newItem: ChatModelItem): Boolean =
        oldItem == newItem
}
