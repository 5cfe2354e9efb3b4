/*
 * Shows a list of Result items as search cards, each with an image loaded from resimUrl over a
 * placeholder, the diziAdi text and an episode count. A tapped card hands its Result to
 * clickListener. The whole list is swapped at once through loadAllAnimeData.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.SearchItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class SearchMainAdapter(
    var clickListener: (Result) -> Unit = { }
) : RecyclerView.Adapter<SearchMainAdapter.SearchMainViewHolder>() {
    // Starts empty, so getItemCount is 0 before the first load; loadAllAnimeData replaces the
    // reference rather than editing it.
    private var animeList: List<Result> = mutableListOf()

    class SearchMainViewHolder(val binding: SearchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchMainViewHolder {
        val binding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchMainViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchMainViewHolder, position: Int) {

        with(holder.binding) {
            val model = animeList[position]
            cardImage.loadString(
                model.resimUrl,
                makePlaceHolder(holder.binding.root.context)
            )
            cardAnimeName.text = model.diziAdi
            // The count is the size of bolumler, so a Result with three entries shows "3 Bölüm".
            cardAnimeEpisode.text = model.bolumler.size.toString() + " Bölüm"
            // Set on every bind so a recycled card reports its current model, not the one it
            // showed before.
            cardHome.setOnClickListener{ clickListener(model) }
        }
    }

    override fun getItemCount(): Int {
        return animeList.size
    }

    fun loadAllAnimeData(items: List<Result>) {
        animeList = items
        // Every row is redrawn because the new list may differ in size and order from the old one.
        notifyDataSetChanged()
    }
}
