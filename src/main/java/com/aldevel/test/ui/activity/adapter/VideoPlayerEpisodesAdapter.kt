/*
 * Lists the episodes of the first Result given to loadAnimeEpisodeData, with one row per entry in
 * its bolumler. Every row shows that Result's image and a 1-based episode label. Each row reports
 * taps by position: the row body goes to clickListener, the download button to
 * downloadClickListener, and the eye button to watchedClickListener together with the Result.
 * Watched marks come from watchedList. populateWatchedData replaces that list and rebinds all rows
 * so the eye icons follow it.
 */
package com.aldevel.test.ui.activity.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.R
import com.aldevel.test.data.model.Result
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.databinding.EpisodesItemBinding
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder

/**
 * When watchedList is null, no row is marked watched.
 */
class VideoPlayerEpisodesAdapter(
   var watchedList: List<WatchedModel>?,
   var clickListener: (Int) -> Unit = {},
   var watchedClickListener: (Result,Int,Boolean) -> Unit = { _, _, _ -> },
   var downloadClickListener: (Int) -> Unit = {},
) : RecyclerView.Adapter<VideoPlayerEpisodesAdapter.EpisodesViewHolder>() {
    private var animeList: List<Result> = mutableListOf()
    private var clicked = false
    private var selectedItem = RecyclerView.NO_POSITION
    private var lastBoundPosition:Int =0

    class EpisodesViewHolder(val binding: EpisodesItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // Overwritten by each onCreateViewHolder, so it refers only to the most recently inflated row;
    // binding reads holder.binding instead.
    private lateinit var binding:EpisodesItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodesViewHolder {
        this.binding =
            EpisodesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EpisodesViewHolder, position: Int) {
        lastBoundPosition = position

        // Marks the episode as watched when a stored entry has the same unique id; a recycled row
        // first loses the mark of the episode it showed before.
        holder.binding.imageButton.setBackgroundResource(R.drawable.ic_eye)
        watchedList?.forEach {
            Log.d("videoAdapter","liste::"+it.diziAdi+position)

            // A row's id is diziAdi of the first Result joined with the zero-based position, so
            // row 2 of "Show" matches the uniqueId "Show2".
            if(it.uniqueId == animeList[0].diziAdi+position){
                holder.binding.imageButton.setBackgroundResource(R.drawable.watched_eye)
            }

        }
        with(holder.binding) {

            // Only the first Result is read; any further items are ignored here and in
            // getItemCount.
            val model = animeList[0]
            animeImage.loadString(
                model.resimUrl,
                makePlaceHolder(holder.binding.root.context)
            )

            // Position 0 is labelled "Bölüm 1".
            episodeText.text = "Bölüm ${position + 1}"


            imageButton.setOnClickListener{
                // The flag passed is always true. The icon is not changed here; it follows
                // watchedList on the next bind.
                watchedClickListener(model,position,true)
                Log.d("watchedExo","click")
            }
            downloadButton.setOnClickListener { downloadClickListener(position) }
            mainConstraint.setOnClickListener {
                clickListener(position)
                selectedItem = position
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 before the first load, which also keeps onBindViewHolder from indexing
        // animeList[0] on an empty list.
        return if (animeList.isNotEmpty()) {
            animeList[0].bolumler.size
        } else {
            0
        }
    }

    fun loadAnimeEpisodeData(items: List<Result>) {
        animeList = items
        notifyDataSetChanged()
    }
    fun populateWatchedData(items: List<WatchedModel>?) {
        Log.d("videoAdapter","calisti")
        watchedList = items

        notifyDataSetChanged()
    }
}
