/*
 * Feeds popular-series results into HomeItemBinding cards in a RecyclerView.
 * loadMostPopularAnimeData replaces the whole list and triggers a full rebind. Each bound card
 * loads the result's image with a placeholder, shows its series name, and passes the result to
 * clickListener when tapped.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.HomeItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class MostPopularAdapter(var clickListener: (Result) -> Unit = {}) :
    RecyclerView.Adapter<MostPopularAdapter.MostPopularViewHolder>() {
    // Empty until the first load, so the list shows no rows before data arrives.
    private var mostPopularAnimeList: List<Result> = ArrayList()

    class MostPopularViewHolder(val binding: HomeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MostPopularViewHolder {
        return MostPopularViewHolder(
            HomeItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MostPopularViewHolder, position: Int) {
        holder.binding.apply {
            val result = mostPopularAnimeList[position]
            cardImage.loadString(
                result.resimUrl,
                makePlaceHolder(holder.binding.root.context)
            )
            // The name slot of the shared card layout is hidden, and the series name goes into the
            // episode text view instead.
            cardAnimeName.visibility=View.GONE
            cardAnimeEpisode.text = result.diziAdi
            cardHome.setOnClickListener {
                clickListener(result)
            }
        }
    }

    override fun getItemCount(): Int {
        return mostPopularAnimeList.size
    }

    fun loadMostPopularAnimeData(items: List<Result>) {
        mostPopularAnimeList = items
        notifyDataSetChanged()
    }
}
