/*
 * Shows UserModel search results on the same card layout as the anime search. Each card loads
 * profilResmi as the image and puts username in the episode text slot. A tapped card passes its
 * user to clickListener. Data arrives as a whole list through loadAllUserData.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.UserModel
import com.aldevel.test.databinding.SearchItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class SearchUserAdapter(
    var clickListener: (UserModel) -> Unit = {}
) : RecyclerView.Adapter<SearchUserAdapter.SearchUserViewHolder>() {
    private var userList: List<UserModel> = mutableListOf()

    class SearchUserViewHolder(val binding: SearchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchUserViewHolder {
        val binding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchUserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchUserViewHolder, position: Int) {

        with(holder.binding) {
            val model = userList[position]
            cardImage.loadString(
                model.profilResmi,
                makePlaceHolder(holder.binding.root.context)
            )
            // Hidden because a user card carries only one line of text, which goes into the
            // episode field below.
            cardAnimeName.visibility = View.GONE
            cardAnimeEpisode.text = model.username
            // Bound per position so a recycled card passes the user it now shows.
            cardHome.setOnClickListener { clickListener(model) }
        }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    fun loadAllUserData(items: List<UserModel>) {
        userList = items
        // Redraws every row, since the replacement list is not compared with the old one.
        notifyDataSetChanged()
    }
}
