/*
 * Renders Result items as cards that show the image from resimUrl and the diziAdi text, and passes
 * a tapped card's item to clickListener. loadDetailAnimeData swaps in a new list and redraws every
 * row, and each row is bound by position from that list.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.DetailItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class DetailAdapter(
    var clickListener: (Result) -> Unit = { }
) : RecyclerView.Adapter<DetailAdapter.DetailViewHolder>() {

    private var detailAnimeList: List<Result> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun loadDetailAnimeData(items: List<Result>) {
        detailAnimeList = items
        notifyDataSetChanged()
    }

    // Nested rather than inner, so a holder keeps no reference to the adapter.
    class DetailViewHolder(val binding: DetailItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val binding =
            DetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val binding = holder.binding
        val currentItem = detailAnimeList[position]

        binding.apply {
            // The placeholder is built from the row's own context on each bind.
            cardImage.loadString(currentItem.resimUrl, holder.binding.root.context.makePlaceHolder())
            cardAnimeName.text = currentItem.diziAdi
        }

        // Set again on each bind so a recycled card reports the item at its current position.
        binding.cardHome.setOnClickListener {
            clickListener(currentItem)
        }
    }

    override fun getItemCount() = detailAnimeList.size
}
