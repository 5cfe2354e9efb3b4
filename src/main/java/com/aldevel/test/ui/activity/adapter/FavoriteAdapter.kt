/*
 * Shows FavoriteModel items as cards, loading the image from ResimUrl and putting DiziAdi into the
 * episode text view while the name view is hidden. loadAllAnimeData swaps the list and redraws all
 * rows. A tap on a card passes that row's item to clickListener.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.FavoriteModel
import com.aldevel.test.databinding.ProfileItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class FavoriteAdapter(
    var clickListener: (FavoriteModel) -> Unit = { }
) : RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>() {

    private var animeList: List<FavoriteModel> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun loadAllAnimeData(items: List<FavoriteModel>) {
        animeList = items
        notifyDataSetChanged()
    }

    class FavoriteViewHolder(val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val binding =
            ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val binding = holder.binding
        val currentItem = animeList[position]

        binding.apply {
            cardImage.loadString(
                currentItem.ResimUrl,
                holder.binding.root.context.makePlaceHolder()
            )
            // The title goes into the episode view, and the name view is set to GONE on the next
            // line, so it takes no layout space.
            cardAnimeEpisode.text = currentItem.DiziAdi
            cardAnimeName.visibility = View.GONE
        }

        // Captures currentItem for this bind, so a recycled card reports the item it currently
        // shows.
        binding.cardHome.setOnClickListener {
            clickListener(currentItem)
        }
    }

    override fun getItemCount() = animeList.size
}
