package com.aldevel.test.ui.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.YoutubeItemBinding
import com.aldevel.test.util.youtubeStringParse
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

/**
 * Trailer cards: each row cues the first video link of its Result, and the "animeyeGitButon" text
 * reports that Result to the listener given to setClickListener.
 */
class YoutubeAdapter : RecyclerView.Adapter<YoutubeAdapter.YoutubeViewHolder>() {

    private var animeList: List<Result> = ArrayList()
    /**
     * The default does nothing, so taps before setClickListener are ignored.
     */
    private var listener: (Result) -> Unit = {}

    // Every player that has become ready, so that all of them can be paused together.
    private val players = mutableListOf<YouTubePlayer>()

    class YoutubeViewHolder(val binding: YoutubeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setClickListener(clickListener: (Result) -> Unit) {
        listener = clickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadAllAnimeData(items: List<Result>) {
        animeList = items
        notifyDataSetChanged()
    }

    fun stopAllYoutubePlayer() {
        players.forEach { it.pause() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeViewHolder {
        val binding =
            YoutubeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return YoutubeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: YoutubeViewHolder, position: Int) {
        val currentItem = animeList[position]

        // The callback can run after this bind returns, once the player view is ready.
        holder.binding.youtubePlayer.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                // Checked so that rebinding a row does not list the same player twice.
                if (!players.contains(youTubePlayer)) players.add(youTubePlayer)
                try {
                    // Cued without autoplay, as on the detail page; a link that cannot be parsed
                    // hides the player.
                    youTubePlayer.cueVideo(currentItem.videos!![0].youtubeStringParse(), 0F)
                } catch (e: Exception) {
                    holder.binding.youtubePlayer.visibility = View.GONE
                }
            }
        })
        // Set on every bind so a recycled row reports the item it now shows.
        holder.binding.animeyeGitButon.setOnClickListener {
            listener(currentItem)
        }
    }

    override fun getItemCount() = animeList.size
}
