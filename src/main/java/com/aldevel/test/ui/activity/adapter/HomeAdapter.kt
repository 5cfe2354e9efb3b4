/*
 * Fills a RecyclerView with Result cards that show an image, diziAdi and an episode-count label,
 * and hands a tapped item to clickListener. loadAnimeData swaps in a new list and redraws all
 * rows, and onBindViewHolder reads items from that list by position.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.HomeItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class HomeAdapter(
    var clickListener: (Result) -> Unit = {}
) : RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    // Empty until loadAnimeData is called, so the list shows no rows at first.
    private var animeList: List<Result> = ArrayList()

    class HomeViewHolder(val binding: HomeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder =
        HomeViewHolder(
            HomeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        with(holder.binding) {
            with(animeList[position]) {
                cardImage.loadString(
                    this.resimUrl,
                    holder.binding.root.context.makePlaceHolder()
                )
                cardAnimeName.text = this.diziAdi
                // The label counts the entries in bolumler rather than reading a number field, so
                // three entries give "Bölüm 3" and an empty list gives "Bölüm 0".
                cardAnimeEpisode.text = "Bölüm ${this.bolumler.size}"
                cardHome.setOnClickListener {
                    clickListener(this)
                }
            }
        }
    }

    override fun getItemCount(): Int = animeList.size

    @SuppressLint("NotifyDataSetChanged")
    fun loadAnimeData(items: List<Result>) {
        animeList = items
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

}
