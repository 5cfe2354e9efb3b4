/*
 * Binds watched-episode records to RecyclerView cards, showing each record's image, name, episode
 * number and playback position. Callers pass a whole new list through
 * loadLastWatchedEpisodeAnimeData, which swaps the backing list and redraws every row. Taps and
 * long presses on a card hand that row's record to the two listener lambdas, which can be
 * reassigned at any time.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.databinding.LastWatchedItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class LastWatchedEpisodeAdapter(var clickListener: (WatchedEpisodeModel) -> Unit = {}, var longClickListener : (WatchedEpisodeModel)->Unit={}) :
    RecyclerView.Adapter<LastWatchedEpisodeAdapter.LastWatchedEpisodeViewHolder>() {
    // Starts empty so getItemCount returns 0 before any data is loaded; here it is only ever
    // replaced by assignment, never changed in place.
    private var watchedEpisodeList: List<WatchedEpisodeModel> = ArrayList()

    class LastWatchedEpisodeViewHolder(val binding: LastWatchedItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LastWatchedEpisodeViewHolder {
        return LastWatchedEpisodeViewHolder(
            LastWatchedItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: LastWatchedEpisodeViewHolder, position: Int) {
        holder.binding.apply {
            val result = watchedEpisodeList[position]
            cardImage.loadString(
                result.image,
                makePlaceHolder(holder.binding.root.context)
            )
            cardAnimeName.text = result.name
            cardAnimeEpisode.text = "Bölüm ${result.episode}"
            cardHome.setOnClickListener {
                clickListener(result)
            }
            cardHome.setOnLongClickListener {
                longClickListener(result)
                // Returning true consumes the long press so it does not also fire the card's click
                // listener.
                true
            }
            // Splits the position into wrapped clock fields without zero padding: for 3,725,000 ms
            // this gives second 3725 % 60 = 5, minute 62 % 60 = 2 and hour 1, shown as 1:2:5.
            val second = (result.currentMillis / 1000).toInt() % 60
            val minute = (result.currentMillis / (1000 * 60) % 60)
            val hour = (result.currentMillis / (1000 * 60 * 60) % 24)
            currentMillis.text = "$hour:$minute:$second"
        }
    }

    override fun getItemCount(): Int {
        return watchedEpisodeList.size
    }

    fun loadLastWatchedEpisodeAnimeData(items: List<WatchedEpisodeModel>) {
        watchedEpisodeList = items
        notifyDataSetChanged()
    }
}
