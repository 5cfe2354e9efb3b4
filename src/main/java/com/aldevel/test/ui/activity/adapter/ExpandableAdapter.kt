/*
 * Lists WatchedModel entries as text rows labelled "Bölüm" followed by bolumNumarasi, and hands
 * the tapped entry to clickListener. loadExpandableAnimeData replaces the whole list and triggers
 * a full redraw. Each bind reads the entry at its position and logs its bolumNumarasi under the
 * "expand" tag.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.databinding.ExpandableItemBinding

class ExpandableAdapter(
    var clickListener: (WatchedModel) -> Unit = { }
) : RecyclerView.Adapter<ExpandableAdapter.LastWatchedEpisodeViewHolder>() {

    private var lastWatchedAnimeList: List<WatchedModel> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun loadExpandableAnimeData(items: List<WatchedModel>) {
        lastWatchedAnimeList = items
        notifyDataSetChanged()
    }

    class LastWatchedEpisodeViewHolder(val binding: ExpandableItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LastWatchedEpisodeViewHolder {
        val binding =
            ExpandableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LastWatchedEpisodeViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LastWatchedEpisodeViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        val currentItem = lastWatchedAnimeList[position]

        Log.d("expand", currentItem.bolumNumarasi.toString())

        binding.apply {
            // The label comes from a string template, so a bolumNumarasi of 12 shows as "Bölüm
            // 12".
            episode.text = "Bölüm ${currentItem.bolumNumarasi}"
        }

        // The listener is attached to the episode text view, so taps register on that view, and it
        // is reset on each bind for the current entry.
        binding.episode.setOnClickListener {
            clickListener(currentItem)
        }
    }

    override fun getItemCount() = lastWatchedAnimeList.size
}
