/*
 * Shows HaremModel items as RecyclerView cards, each with an image and one text line, and passes a
 * tapped item to clickListener. loadHaremAnimeData replaces the whole list and redraws every row.
 * onBindViewHolder then reads that list by position, and getItemCount reports its size, so both
 * always see the same list.
 */
package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.HaremModel
import com.aldevel.test.databinding.ProfileItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

class HaremAdapter(
    var clickListener: (HaremModel) -> Unit = {}
) : RecyclerView.Adapter<HaremAdapter.HaremViewHolder>() {

    // Starts empty, so getItemCount is 0 and no row is bound until loadHaremAnimeData runs.
    private var characterList: List<HaremModel> = ArrayList()

    class HaremViewHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HaremViewHolder(
            ProfileItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: HaremViewHolder, position: Int) {
        with(holder.binding) {
            with(characterList[position]) {
                cardImage.loadString(
                    this.KarakterResmi,
                    holder.binding.root.context.makePlaceHolder()
                )
                // The name field is always hidden here; only KarakterIsmi is shown, in the episode
                // field.
                cardAnimeName.isGone = true
                cardAnimeEpisode.text = this.KarakterIsmi
                // The lambda reads clickListener at tap time, so a listener assigned later also
                // applies to rows already bound.
                cardHome.setOnClickListener {
                    clickListener(this)
                }
            }
        }
    }

    override fun getItemCount() = characterList.size

    @SuppressLint("NotifyDataSetChanged")
    fun loadHaremAnimeData(items: List<HaremModel>) {
        // The caller's list is kept as is, not copied; later changes to it appear only after
        // another call.
        characterList = items
        notifyDataSetChanged()
    }
}
