/*
 * Lists CommentModel rows with an avatar from ResimUrl, the comment text, a shortened name and the
 * comment's dateString. Rows are loaded all at once through loadCommentData, which swaps the list
 * and redraws every row, and onBindViewHolder reads that list by position.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldevel.test.data.model.CommentModel
import com.aldevel.test.databinding.CommentItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class CommentAdapter(var clickListener: (List<CommentModel>) -> Unit = {}) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    private var commentList: List<CommentModel> = mutableListOf()

    class CommentViewHolder(val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommentViewHolder(
            CommentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) =
        holder.binding.run {
            val model = commentList[position]
            profileImage.loadString(
                url = model.ResimUrl,
                placeHolder = holder.binding.root.context.makePlaceHolder()
            )
            userMessage.text = model.comment
            // Names longer than 15 characters keep their first 14 plus "...", so a 16-character
            // name shows 14 characters and the ellipsis, while a name of 15 or fewer shows whole.
            if(model.name.length>15){
                nameTextChat.text = model.name.substring(0,14) + "..."
            }
            else{
                nameTextChat.text = model.name
            }
            // In this layout userStateText holds the comment's date, not a status label.
            userStateText.text = model.dateString
            // The level line is a fixed "0" for every comment.
            levelText.text = "0"
        }


    override fun getItemCount(): Int {
        return commentList.size
    }

    fun loadCommentData(items: List<CommentModel>) {
        this.commentList = items
        notifyDataSetChanged()
    }
}
