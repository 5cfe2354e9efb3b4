/*
 * Shows recommended series, held as OneriModel items, in HomeItemBinding cards, with the image
 * from diziResmi behind a placeholder and the name from diziAdi. loadRecommendedAnimeData swaps in
 * a new list and rebinds everything, and a tap on a card hands its OneriModel to clickListener.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.OneriModel
import com.aldevel.test.databinding.HomeItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class RecommendedAdapter(var clickListener: (OneriModel) -> Unit = {}) :
    RecyclerView.Adapter<RecommendedAdapter.RecommendedViewHolder>() {
    // Empty by default, so nothing is shown until the first load.
    private var recommendedAnimeList: List<OneriModel> = ArrayList()

    class RecommendedViewHolder(val binding: HomeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedViewHolder {
        return RecommendedViewHolder(
            HomeItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecommendedViewHolder, position: Int) {
        holder.binding.apply {
            val result = recommendedAnimeList[position]
            cardImage.loadString(
                result.diziResmi,
                makePlaceHolder(holder.binding.root.context)
            )
            // This uses the same layout as the popular list, so the name view is hidden and the
            // series name is written into the episode view.
            cardAnimeName.visibility=View.GONE
            cardAnimeEpisode.text = result.diziAdi
            cardHome.setOnClickListener {
                clickListener(result)
            }
        }
    }

    override fun getItemCount(): Int {
        return recommendedAnimeList.size
    }

    fun loadRecommendedAnimeData(items: List<OneriModel>) {
        recommendedAnimeList = items
        notifyDataSetChanged()
    }
}
