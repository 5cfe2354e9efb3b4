/*
 * Shows Result items as cards with an image and name, and passes a tapped card's item to
 * clickListener. The list stays empty until loadDetailAnimeData replaces it and redraws all rows;
 * binding, counting and clicks read that same list.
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

class YouMayLikeAdapter (var clickListener:(data: Result)->Unit={}):
RecyclerView.Adapter<YouMayLikeAdapter.YouMayLikeViewHolder>() {

    // Starts empty, so getItemCount is zero and nothing binds before the first load.
    private var detailAnimeList: List<Result> = ArrayList()

    class YouMayLikeViewHolder(val binding: DetailItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YouMayLikeViewHolder {
        return YouMayLikeViewHolder(
            DetailItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: YouMayLikeViewHolder, position: Int) {
        with(holder){
            val data=detailAnimeList[position]
            binding.cardImage.loadString(data.resimUrl,binding.root.context.makePlaceHolder())
            binding.cardAnimeName.text=data.diziAdi
            // clickListener is read at tap time, so reassigning it after binding still takes
            // effect.
            binding.cardHome.setOnClickListener {
                clickListener(data)
            }
        }
    }

    override fun getItemCount(): Int {
        return detailAnimeList.size
    }

    public fun loadDetailAnimeData(items: List<Result>) {
        // notifyDataSetChanged rebinds every row, since no per-item difference is computed.
        this.detailAnimeList = items
        notifyDataSetChanged()
    }
}
