/*
 * Lists newly added series as DetailItemBinding cards, each showing the result's image with a
 * placeholder while it loads, plus its series name. New data comes in whole through
 * loadNewAnimeData, and a tap on a card passes its result to clickListener.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.DetailItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class NewAnimeAdapter(var clickListener: (Result) -> Unit = {}) :
    RecyclerView.Adapter<NewAnimeAdapter.NewViewHolder>() {
    // Starts empty, giving zero rows until loadNewAnimeData is called.
    private var newAnimeList: List<Result> = ArrayList()

    class NewViewHolder(val binding: DetailItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewViewHolder {
        return NewViewHolder(
            DetailItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: NewViewHolder, position: Int) {
        holder.binding.apply {
            val result = newAnimeList[position]
            cardImage.loadString(
                result.resimUrl,
                makePlaceHolder(holder.binding.root.context)
            )
            cardAnimeName.text = result.diziAdi
            cardHome.setOnClickListener {
                clickListener(result)
            }
        }
    }

    override fun getItemCount(): Int {
        return newAnimeList.size
    }

    // Keeps a reference to the caller's list rather than a copy, and redraws all rows because no
    // item-level change is reported.
    fun loadNewAnimeData(items: List<Result>) {
        newAnimeList = items
        notifyDataSetChanged()
    }
}
