/*
 * Builds the detail page for one anime and routes every "watch" tap to the video player. After the
 * view is created it asks DetailViewModel for the anime and RoomViewModel for watched episodes,
 * then fills the page from observers: the anime observer starts the trailer, favorite check,
 * progress bar, recommendations and like handling. Other seasons and recommendations both go
 * through navigateVideoPage, as does the main watch button. For non-premium users,
 * loadInterstitialAd and showInterstitialAd share mInterstitialAd and mAdIsLoading, so that one
 * preloaded ad is shown before the player and another is loaded after it is dismissed.
 */
package com.aldevel.test.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.aldevel.test.data.model.Result
import com.aldevel.test.databinding.FragmentDetailBinding
import com.aldevel.test.domain.viewmodel.DetailViewModel
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.ui.activity.adapter.DetailAdapter
import com.aldevel.test.ui.activity.adapter.YouMayLikeAdapter
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity
import com.aldevel.test.util.Statics
import com.aldevel.test.util.loadStringForDetailPage
import com.aldevel.test.util.makePlaceHolder
import com.aldevel.test.util.youtubeStringParse
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.like.LikeButton
import com.like.OnLikeListener
import com.onesignal.OneSignal
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ceil

/**
 * Shows one anime by animeId, kept in its arguments so the framework can recreate it. It covers
 * trailer, stats, favorites, watch progress, other seasons and recommendations, and plays an
 * interstitial ad before the player for non-premium users.
 */
@AndroidEntryPoint(BaseFragment::class)
class DetailFragment() :
    Hilt_DetailFragment<FragmentDetailBinding>(FragmentDetailBinding::inflate) {

    /**
     * The framework recreates the fragment through the no-argument constructor, so the id has to
     * live in the arguments bundle, not in a field.
     */
    constructor(animeId: String) : this() {
        arguments = bundleOf("animeId" to animeId)
    }

    /**
     * Throws if the fragment was built without the id, so every instance must come from the String
     * constructor.
     */
    private val animeId get() = requireArguments().getString("animeId")!!

    private val detailViewModel by viewModels<DetailViewModel>()

    private val profileViewModel by viewModels<ProfileViewModel>()


    private val rcDetailAdapter = DetailAdapter()
    private val rcYouMayLikeAdapter = YouMayLikeAdapter()
    private val roomViewModel by viewModels<RoomViewModel>()
    /**
     * Filled from the anime's episode list and used as the divisor for the watch progress.
     */
    private var animeEpisodeSize = 0
    private var progressPercent = 60
    private var mInterstitialAd: InterstitialAd? = null
    private val adRequest = AdRequest.Builder().build()
    /**
     * Starts false, so the non-null reads below are safe; it is true only while a load request is
     * waiting for its callback.
     */
    private val mAdIsLoading = MutableLiveData(false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts a preload only for non-premium users, with no load already running and no ad
        // held, so a recreated view does not request a second ad.
        if (!Statics.PREMIUM_PLUS && mAdIsLoading.value!! == false &&mInterstitialAd==null) {
            loadInterstitialAd(requireContext())
        }

        // The order matters: the anime request and the watched-episode read are started before
        // loadUi registers the observers that consume them.
        detailViewModel.getAnime(animeId)

        roomViewModel.readAllWatchedEpisode()

        loadUi()
        initOtherSeasonAndYouMayLikeRc()
        loadOtherSeason()

        binding.animeyeGitButon.setOnClickListener {
            // The first result's genre is recorded on the profile before leaving the page; with no
            // anime loaded yet, nothing is recorded but navigation still happens.
            detailViewModel.animeList.value?.get(0)?.apply {
                profileViewModel.addGenre(this.tur)
            }
            navigateVideoPage(animeId)


        }

    }


    private fun loadUi() {


        // Stays disabled until the favorite state arrives in the isFavorite observer, so a tap
        // cannot act on an unknown state.
        binding.likeButton.isEnabled = false

        detailViewModel.animeList.observe(viewLifecycleOwner) {
            // Asks for the other seasons by series name; the answer arrives through
            // otherSeasonList, observed in loadOtherSeason.
            detailViewModel.getOtherSeason(it[0].diziAdi);println(it[0].diziAdi)
            val binding = binding
            binding.trailer.addYouTubePlayerListener(object : YouTubePlayerListener {
                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                }

                override fun onError(
                    youTubePlayer: YouTubePlayer,
                    error: PlayerConstants.PlayerError
                ) {
                    println(error.name)
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    try {
                        // Cues the first trailer link at 0 seconds; a null or empty video list, or
                        // a link that cannot be parsed, lands in the catch and hides the player.
                        youTubePlayer.cueVideo(it[0].videos!![0].youtubeStringParse(), 0F)
                    } catch (e: Exception) {
                        binding.trailer.visibility = View.GONE
                    }
                }

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState
                ) {
                }

                override fun onPlaybackQualityChange(
                    youTubePlayer: YouTubePlayer,
                    playbackQuality: PlayerConstants.PlaybackQuality
                ) {
                }

                override fun onPlaybackRateChange(
                    youTubePlayer: YouTubePlayer,
                    playbackRate: PlayerConstants.PlaybackRate
                ) {
                }

                override fun onApiChange(youTubePlayer: YouTubePlayer) {
                }

                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                }

                override fun onVideoLoadedFraction(
                    youTubePlayer: YouTubePlayer,
                    loadedFraction: Float
                ) {
                }

                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                }


            })

            // Must be set before updateProgressBar() registers its observer below, because that
            // observer may fire at once with cached Room data and divides by this count.
            animeEpisodeSize = it[0].bolumler.size
            // The result comes back through isFavorite, observed right below.
            checkIsFavorite(it[0].diziAdi, Statics.CURRENT_USER)


            // Both branches enable the button, so it becomes usable only once the server answer is
            // known, whatever that answer is.
            detailViewModel.isFavorite.observe(viewLifecycleOwner) { state: Boolean ->
                if (state) {
                    binding.likeButton.isLiked = true
                    binding.likeButton.isEnabled = true

                } else {
                    binding.likeButton.isLiked = false
                    binding.likeButton.isEnabled = true

                }
            }

            updateProgressBar()


            loadYouMayLike(it)

            addFav(it);

            binding.apply {
                // Uses the second cover image, so the cover list needs at least two entries.
                detailImage.loadStringForDetailPage(
                    it[0].animeKapakList[1].toString(), requireContext().makePlaceHolder()
                )
                nameText.text = it[0].diziAdi
                cardAnimeNameDetail.text = it[0].diziAdi
                bolumSayisi.text = it[0].bolumler.size.toString()
                izlenmeSayisi.text = it[0].tiklenmeSayisi.toString()
                genreText.text = it[0].tur
            }


        }

    }

    private fun initOtherSeasonAndYouMayLikeRc() {
        // Both lists send a tapped item's objectId to navigateVideoPage, so they get the same ad
        // and premium handling as the main watch button.
        binding.rcOtherSeason.adapter = rcDetailAdapter
        rcDetailAdapter.clickListener = {
            println(it.objectId)
            navigateVideoPage(it.objectId)

        }

        binding.rcYouMayLike.adapter = rcYouMayLikeAdapter
        rcYouMayLikeAdapter.clickListener = {
            println(it.objectId)
            navigateVideoPage(it.objectId)
        }

    }

    /**
     * Premium users go straight to the player; everyone else goes through the interstitial, which
     * starts the player when dismissed, or, with no ad on its way, straight to the player.
     */
    private fun navigateVideoPage(data:String){
        if (Statics.PREMIUM_PLUS) {
            openPlayer(data)
        }
        else {

            showInterstitialAd(data)

        }
    }

    private fun loadOtherSeason() {
        detailViewModel.apply {
            // Every emission replaces the list shown in the other-season adapter.
            this.otherSeasonList.observe(viewLifecycleOwner) {
                rcDetailAdapter.loadDetailAnimeData(it)
            }
        }



    }


    private fun updateProgressBar() {
        roomViewModel.watchedEpisodeList.observe(viewLifecycleOwner) {
            // The Room list holds episodes of all anime, so only entries whose animeObjId matches
            // this page count.
            val list = it.filter { bolum ->
                bolum.animeObjId == animeId
            }

            val watchedFraction: Double = (list.size / animeEpisodeSize.toDouble())
            Log.d("percentage", watchedFraction.toString())
            Log.d("percentage", (watchedFraction * 100).toString())
            Log.d("percentage", list.size.toString())
            Log.d("percentage", animeEpisodeSize.toString())

            // The fraction is rounded up to a whole percent, e.g. 1 of 12 watched gives 8.33 and
            // then 9, while 3 of 12 gives exactly 25.
            progressPercent = ceil(watchedFraction * 100).toInt()
            binding.progressBar.progress = progressPercent
            binding.textViewProgress.text = "$progressPercent%"
            binding.ilerlemeText.text = "İlerlemen $animeEpisodeSize/${list.size}"

        }


    }

    private fun loadYouMayLike(animeList: List<Result>) {
        // Sends one request per recommendation id, converting each to Int, which throws on a
        // non-numeric id; a null list sends none.
        animeList[0].recommendations?.forEach {
            detailViewModel.getYouMayLike(it.toInt())
        }
        // The adapter shows whatever youMayLikeList holds each time it emits.
        detailViewModel.youMayLikeList.observe(viewLifecycleOwner) {
            rcYouMayLikeAdapter.loadDetailAnimeData(it)

        }
    }


    private fun addFav(animeList: List<Result>) {
        val anime = animeList[0]

        // Only user taps call these handlers; they keep the server's favorite record in step with
        // the button.
        binding.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                Toast.makeText(
                    requireContext(),
                    anime.diziAdi + " favorilere alındı!",
                    Toast.LENGTH_SHORT
                ).show()
                // Requires a OneSignal device user id; the call throws if the device state or its
                // id is still null.
                detailViewModel.addFavToServer(
                    anime.resimUrl,
                    anime.eklendimi,
                    anime.diziAdi,
                    OneSignal.getDeviceState()?.userId!!, Statics.CURRENT_USER
                );

            }

            override fun unLiked(likeButton: LikeButton) {

                // Removes the favorite by series name and user, the same key checkIsFavorite uses.
                detailViewModel.deleteFavFromServer(anime.diziAdi, Statics.CURRENT_USER)

                Toast.makeText(
                    requireContext(),
                    anime.diziAdi + " favorilerden cikarildi!",
                    Toast.LENGTH_SHORT
                ).show()
            }


        })
    }

    private fun checkIsFavorite(diziAdi: String, userId: String) {

        detailViewModel.checkIsFavorite(diziAdi, userId)


    }

   /**
    * Shows the spinner and raises the loading flag; both callbacks lower the flag and hide the
    * spinner, so showInterstitialAd can tell waiting apart from failure.
    */
   fun loadInterstitialAd(context: Context) {
       binding.loadingProgress.visibility=View.VISIBLE
       mAdIsLoading.value = true
        InterstitialAd.load(
            context, "ca-app-pub-3940256099942544/1033173712", adRequest,

            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    Log.d("interstitial", adError.message)
                    mInterstitialAd = null
                    mAdIsLoading.value = false
                    binding.loadingProgress.visibility=View.GONE

                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("interstitial", "Ad was loaded.")

                    // Holds the ad until the next watch tap; it is cleared after one show or one
                    // failed show.
                    mInterstitialAd = interstitialAd
                    mAdIsLoading.value = false
                    binding.loadingProgress.visibility=View.GONE

                }
            }
        )

    }


    private fun showInterstitialAd(data:String) {


        // There are three outcomes: a held ad is shown and the player opens afterwards, a pending
        // load only shows a toast so the user has to tap again, and otherwise the player opens at
        // once.
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("interstitial", "Ad was dismissed.")
                    // An interstitial is single-use, so after the player opens the reference is
                    // dropped and a new ad is preloaded for the next tap.
                    openPlayer(data)

                    mInterstitialAd = null
                    loadInterstitialAd(requireContext())
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("interstitial", "Ad failed to show.")
                    openPlayer(data)

                    // No new load is started here, so later taps take the no-ad branch and open
                    // the player directly.
                    mInterstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("interstitial", "Ad showed fullscreen content.")
                }
            }

            mInterstitialAd?.show(requireActivity())
        } else if (mAdIsLoading.value!!) {
            // The toast asks the user to wait while the ad loads.
            Toast.makeText(requireContext(),"Reklam yükleniyor lütfen bekleyin...",Toast.LENGTH_SHORT).show()
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        } else {
            // No ad is on its way, after a failed load or show, so the player opens without one.
            openPlayer(data)
        }
    }

    /** Opens the player at the anime's first episode; every way there from this page ends here. */
    private fun openPlayer(animeId: String) {
        // The parameter is the id of whatever was tapped, such as another season's objectId, not
        // necessarily this page's animeId.
        val intent = Intent(requireContext(), ExoPlayerActivity::class.java)
        intent.putExtra("animeId", animeId)
        startActivity(intent)
    }
}
