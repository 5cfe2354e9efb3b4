/*
 * Shows a list of WatchedModel rows, each with an image loaded from diziResmi and a name from
 * diziAdi, and passes the tapped row's model to clickListener. The caller supplies a whole new
 * list through loadLastWatchedEpisodeAnimeData, which replaces the held list and redraws every
 * row. getItemCount and onBindViewHolder both read that same list by position, so it should only
 * be swapped through that method.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.databinding.WatchedEpisodeFragmentItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class AllWatchedAdapter(var clickListener: (WatchedModel) -> Unit = {}) : RecyclerView.Adapter<AllWatchedAdapter.LastWatchedEpisodeViewHolder>() {
    // The list starts empty, so no rows show until data is loaded, and each load replaces it
    // rather than adding to it.
    private var lastWatchedAnimeList: List<WatchedModel> = mutableListOf()
    private var isClicked = false

    class LastWatchedEpisodeViewHolder(val binding: WatchedEpisodeFragmentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LastWatchedEpisodeViewHolder(
            WatchedEpisodeFragmentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: LastWatchedEpisodeViewHolder, position: Int) =
        holder.binding.run {
            val model = lastWatchedAnimeList[position]
            animeImage.loadString(
                url = model.diziResmi,
                placeHolder = holder.binding.root.context.makePlaceHolder()
            )
            animeName.text = model.diziAdi
            /**
             * The listener is set again on every bind, so a recycled row always reports the model
             * now at its position rather than one it showed earlier.
             */
            mainConstraint.setOnClickListener {
                clickListener.invoke(model)
                isClicked = !isClicked
            }
        }


    override fun getItemCount(): Int {
        return lastWatchedAnimeList.size
    }

    fun loadLastWatchedEpisodeAnimeData(items: List<WatchedModel>) {
        this.lastWatchedAnimeList = items
        // notifyDataSetChanged rebinds every row, because no per-item difference is worked out
        // between the old and new lists.
        notifyDataSetChanged()
    }
}
