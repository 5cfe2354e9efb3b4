/*
 * Lists LastSearchedModel entries as cards with an image and a name. A tap goes to clickListener
 * and a long press to longClickListener. loadAllLastSearchedAnimeData replaces the whole list and
 * redraws it, and binding reads entries by position. Both listeners are vars read when the event
 * fires, so they can be set after the adapter is built.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.roomdatabase.LastSearchedModel
import com.aldevel.test.databinding.DetailItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class LastSearchedAdapter(
    var clickListener: (LastSearchedModel) -> Unit = {},
    var longClickListener: (LastSearchedModel) -> Unit = {},
) : RecyclerView.Adapter<LastSearchedAdapter.SearchMainViewHolder>() {

    // Empty until loadAllLastSearchedAnimeData is called, so no rows appear before then.
    private var animeList: List<LastSearchedModel> = ArrayList()

    class SearchMainViewHolder(val binding: DetailItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchMainViewHolder =
        SearchMainViewHolder(
            DetailItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: SearchMainViewHolder, position: Int) {
        with(holder.binding) {
            with(animeList[position]) {
                cardImage.loadString(
                    this.image,
                    holder.binding.root.context.makePlaceHolder()
                )
                cardAnimeName.text = this.name
                cardHome.setOnClickListener {
                    clickListener(this)
                }
                cardHome.setOnLongClickListener {
                    longClickListener(this)
                    // Returning true marks the long press as handled, so releasing it does not
                    // also fire the click listener.
                    true
                }
            }
        }
    }

    override fun getItemCount() = animeList.size

    @SuppressLint("NotifyDataSetChanged")
    fun loadAllLastSearchedAnimeData(items: List<LastSearchedModel>) {
        // The adapter keeps this exact list, so changing it later needs another call to show.
        animeList = items
        notifyDataSetChanged()
    }
}
