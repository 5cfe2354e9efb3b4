/*
 * Shows a list of Result items as cards, each with an image loaded from resimUrl and with diziAdi
 * and tur as text. Callers push a whole new list through loadNewAnimeData, which redraws every
 * row. onBindViewHolder then fills a reused holder by position and wires the card tap to
 * clickListener. Both callbacks are vars with no-op defaults, so they can be set after
 * construction.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.NewAnimeItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class CustomViewPagerAdapter(
    var clickListener: (Result) -> Unit = { },
    var checkIsFav: (Result) -> Unit = { }
) : RecyclerView.Adapter<CustomViewPagerAdapter.PostHolder>() {

    private var binding: NewAnimeItemBinding? = null

    inner class PostHolder(val binding: NewAnimeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var newAnimeList: List<Result> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun loadNewAnimeData(items: List<Result>) {
        newAnimeList = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
        binding =
            NewAnimeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        println("create")
        return PostHolder(binding!!)
    }

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        val binding = holder.binding
        val currentItem = newAnimeList[position]
        println(
            "adaptersize${newAnimeList.size}"
        )


        binding.apply {
            //card
            cardImage.loadString(
                currentItem.resimUrl,
                holder.binding.root.context.makePlaceHolder()
            )
            cardAnimeName.text = currentItem.diziAdi
            cardAnimeEpisode.text = currentItem.tur
            // Runs on every bind, so it fires again each time a recycled card scrolls back into
            // view.
            checkIsFav(currentItem)


        }

        // The lambda captures currentItem at bind time, so a holder that is rebound reports its
        // new item when clicked.
        binding.cardHome.setOnClickListener {
            clickListener(currentItem)
        }


    }


    override fun getItemCount() = newAnimeList.size
}
