/*
 * Builds the home screen. It fills four lists, a featured random card and a profile header from
 * view models, and sends each click either to detail navigation or to the video player. Data goes
 * from HomeViewModel and RoomViewModel LiveData into the adapters through observers tied to
 * viewLifecycleOwner, and they are registered again each time the view is created. For users
 * without PREMIUM_PLUS, episode clicks go through showInterstitialAd, so openPlayer runs after the
 * ad closes; otherwise it runs at once. The ad state shared by these paths is kept in
 * mInterstitialAd and mAdIsLoading.
 */
package com.aldevel.test.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.aldevel.test.MainActivity
import com.aldevel.test.databinding.FragmentHomeBinding
import com.aldevel.test.domain.viewmodel.HomeViewModel
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.ui.activity.adapter.HomeAdapter
import com.aldevel.test.ui.activity.adapter.LastWatchedEpisodeAdapter
import com.aldevel.test.ui.activity.adapter.MostPopularAdapter
import com.aldevel.test.ui.activity.adapter.RecommendedAdapter
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity
import com.aldevel.test.util.loadStringChat
import com.aldevel.test.util.loadStringForDetailPage
import com.aldevel.test.util.makePlaceHolder
import com.aldevel.test.util.Statics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.parse.ParseUser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    /**
     * Holds one loaded ad that has not been shown yet. Null means no ad is ready, and then
     * showInterstitialAd opens the player directly.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * The adapters are created once per fragment instance. initSonEklenenRc attaches them to the
     * new RecyclerViews whenever the view is created again.
     */
    private val rcSonEklenenAdapter = HomeAdapter()
    private val rcMostPopularAdapter = MostPopularAdapter()
    private val rcRecommendedAdapter = RecommendedAdapter()
    private val lastWatchedEpisodeAdapter = LastWatchedEpisodeAdapter()

    /**
     * viewModels() scopes each of these to this fragment rather than to the host activity.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    private val roomViewModel: RoomViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()

    /**
     * This one request object is reused for every interstitial load, including the reload after
     * each dismissal.
     */
    private val adRequest = AdRequest.Builder().build()
    /**
     * Used as a plain in-flight flag. It starts as false, so the value is never null when it is
     * read with !! below.
     */
    private var mAdIsLoading = MutableLiveData(false)

    companion object {
        // getRandomAnime sets this once the featured card is filled. Because it sits in the
        // companion object, it belongs to the class, not to one fragment instance, and it stays
        // true across view recreation.
        var isLoaded = false
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared socket is disconnected whenever the home view is created and the socket is
        // still connected.
        if(Statics.socket.connected()){
            Statics.socket.disconnect()
        }
        // Adapters and their detail-click listeners are attached first. The calls that follow
        // register the observers that fill them.
        initSonEklenenRc()
        loadData()
        loadMostPopularData()
        loadRecommendedData()
        loadLastWatchedData()
        getRandomAnime()
        // An ad load starts only for non-premium users when no load is in flight and no ad is
        // waiting. For example, coming back to this screen with an ad already stored starts no new
        // load.
        if(!Statics.PREMIUM_PLUS && !mAdIsLoading.value!! && mInterstitialAd == null) {
            // The flag is raised before the asynchronous load starts, so a second onViewCreated
            // that runs before a callback arrives does not start another load.
            mAdIsLoading.value = true
            loadInterstitialAd(requireContext())
        }

        binding.apply {
            removeSonIzlenen.setOnClickListener {
                requireContext().let {
                    val mDialog = MaterialDialog(it)
                    mDialog.message(text = "Tamamını silmek istediğinden emin misin? Tek tek silmek için animelerin üzerine basılı tutabilirsin.")
                    mDialog.positiveButton(text = "Tamamanı sil") { dialog ->
                        roomViewModel.deleteAllWatchedEpisodes()
                        // Re-reading after the delete makes watchedEpisodeList emit again, and the
                        // observer in loadLastWatchedData then hands the adapter an empty list.
                        roomViewModel.readAllWatchedEpisode()
                        dialog.cancel()
                    }
                    mDialog.negativeButton(text = "İptal Et") { dialog ->
                        dialog.cancel()
                    }
                    mDialog.show()
                }
            }
            homeLogo.setOnClickListener {
                openCloseDrawer()
            }
            // The header photo comes from Statics.PROFILE_PHOTO, with a generated placeholder
            // shown while it loads.
            profilePhoto.loadStringChat(Statics.PROFILE_PHOTO, makePlaceHolder(requireContext()))
            profilePhoto.setOnClickListener {
                val action =
                    HomeFragmentDirections.actionHomeFragmentToProfileFragment()
                findNavController().navigate(action)
            }
        }

        // While loading is true, the animated spinner shows. When it turns false, the spinner is
        // hidden and the continue-watching heading is written with the current Parse user's
        // username.
        homeViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressCircular.apply {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            } else {
                binding.apply {
                    devamEtText.text =
                        "${ParseUser.getCurrentUser().username} " + " Devam Et"
                    progressCircular.apply {
                        visibility = View.GONE
                        cancelAnimation()
                        println("yuklendii")
                    }
                }
            }
        }
    }

    private fun initSonEklenenRc() {
        binding.apply {
            rcSoneklenenler.adapter = rcSonEklenenAdapter
            // Popular and recommended items open the detail screen, but with different id fields:
            // objectId for popular, animeId for recommended. The recently-added list gets its
            // listener in loadData because its clicks play an episode.
            rcMostPopularAdapter.clickListener = {
                navigateDetail(it.objectId)
            }
            rcPopuler.adapter = rcMostPopularAdapter

            rcRecommendedAdapter.clickListener = {
                navigateDetail(it.animeId)

            }
            rcRecommended.adapter = rcRecommendedAdapter

            // This adapter's click and long-click listeners are set in loadLastWatchedData, and
            // only once its list is non-empty.
            rcDevamEt.adapter = lastWatchedEpisodeAdapter


        }
    }

    private fun loadData() {
        homeViewModel.animeList.observe(viewLifecycleOwner) {

            rcSonEklenenAdapter.loadAnimeData(it)
            // The listener is set again on each emission, so the latest one wins. A click always
            // starts at position 0 and passes bolumler.size as the episode. For example, an anime
            // with 12 entries opens episode 12 at 0 ms. Its genre is recorded on every click,
            // premium or not.
            rcSonEklenenAdapter.clickListener = { data ->

                if (!Statics.PREMIUM_PLUS) {
                    showInterstitialAd(0, data.objectId, data.bolumler.size)

                } else {

                    openPlayer(0, data.objectId, data.bolumler.size)

                }
                profileViewModel.addGenre(data.tur)

            }
        }

    }

    private fun loadMostPopularData() {
        homeViewModel.mostPopularAnimeList.observe(viewLifecycleOwner) {
            rcMostPopularAdapter.loadMostPopularAnimeData(it)
        }
    }

    private fun loadRecommendedData() {
        homeViewModel.recommendedAnimeList.observe(viewLifecycleOwner) {
            rcRecommendedAdapter.loadRecommendedAnimeData(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadLastWatchedData(){
        // This try only covers exceptions thrown while the read and the observer are being set up;
        // the observer lambda runs later, outside it.
        try {
            // The read is requested before observing. The result reaches the observer whenever the
            // LiveData is set.
            roomViewModel.readAllWatchedEpisode()
            roomViewModel.watchedEpisodeList.observe(viewLifecycleOwner) {
                // Every list, an empty one too, is passed to the adapter so deleted rows disappear;
                // the click listeners are attached only once there is data.
                lastWatchedEpisodeAdapter.loadLastWatchedEpisodeAnimeData(it)
                if (it.isNotEmpty()) {
                    lastWatchedEpisodeAdapter.clickListener = { data ->
                        if (!Statics.PREMIUM_PLUS) {

                            // A saved entry resumes at its stored currentMillis position and
                            // episode instead of starting from zero.
                            showInterstitialAd(data.currentMillis, data.animeObjId, data.episode)

                        } else {
                            openPlayer(data.currentMillis, data.animeObjId, data.episode)

                        }

                    }
                    // A long press asks before deleting one entry. Confirming deletes it and
                    // re-reads the list so the row disappears.
                    lastWatchedEpisodeAdapter.longClickListener = { oneItem ->
                        requireContext().let {
                            val mDialog = MaterialDialog(it)
                            mDialog.message(text = oneItem.name + " bölüm " + oneItem.episode + " silmek istediğinden emin misin? ")
                            mDialog.positiveButton(text = "Sil") { dialog ->
                                roomViewModel.deleteWatchedOneEpisode(oneItem)
                                roomViewModel.readAllWatchedEpisode()
                                dialog.cancel()
                            }
                            mDialog.negativeButton(text = "İptal Et") { dialog ->
                                dialog.cancel()
                            }
                            mDialog.show()
                        }
                    }
                }
            }
        }catch (e:Exception){
            println(e.message)
        }

    }

    private fun getRandomAnime() {
        // The fetch is requested first and the observer is attached right after. Only the first
        // item of each emitted list, and its first cover image, fill the card.
        homeViewModel.getRandomAnime()
        homeViewModel.animeRandomList.observe(viewLifecycleOwner) {
            binding.apply {
                cardImage.loadStringForDetailPage(
                    it[0].animeKapakList[0],
                    makePlaceHolder(requireContext())
                )
                cardAnimeName.text = it[0].diziAdi
                isLoaded = true
                // The click lambda captures the list from this emission, so it navigates to that
                // item's objectId until a later emission replaces the listener.
                cardButton.setOnClickListener { _ ->
                    val action = HomeFragmentDirections.actionHomeFragmentToMainViewPagerFragment(it[0].objectId)
                    findNavController().navigate(action)

                }
            }
        }
    }

    /**
     * Used by both the popular and the recommended lists. Only the id string is passed to the
     * pager screen.
     */
    private fun navigateDetail(data: String) {
        val action = HomeFragmentDirections.actionHomeFragmentToMainViewPagerFragment(data)
        findNavController().navigate(action)
    }

    /**
     * The drawer toggle is handed to the host activity. The safe call makes this a no-op when the
     * fragment has no activity.
     */
    private fun openCloseDrawer() {
        (activity as MainActivity?)?.openCloseDrawer()
    }
    /**
     * Both callbacks lower mAdIsLoading, so a later onViewCreated may try again. On success the ad
     * is stored for the next episode click; on failure it stays null and clicks open the player
     * directly.
     */
    fun loadInterstitialAd(context:Context) {
        InterstitialAd.load(context,"ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("interstitial", adError.message)
                        mInterstitialAd = null
                        mAdIsLoading.value = false
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d("interstitial", "Ad was loaded.")
                        mInterstitialAd = interstitialAd
                        mAdIsLoading.value = false
                    }
                })
    }

    private fun showInterstitialAd(currentMillis: Long, animeId: String, episode: Int) {
        if (mInterstitialAd != null) {
            // The callback is set just before showing, so it captures this click's position, anime
            // id and episode.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("interstitial", "Ad was dismissed.")

                    // The player opens only after the ad closes. The ad is then cleared, because
                    // this interstitial has been used up, and the next one is requested right
                    // away.
                    openPlayer(currentMillis, animeId, episode)
                    mInterstitialAd = null
                    loadInterstitialAd(requireContext())


                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Log.d("interstitial", "Ad failed to show.")
                    // A failed show goes on as a dismissal: the player opens and a new ad is
                    // requested.
                    onAdDismissedFullScreenContent()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("interstitial", "Ad showed fullscreen content.")
                }
            }
            // Showing the ad needs the host activity, so requireActivity() throws if the fragment
            // is detached.
            mInterstitialAd?.show(requireActivity())
        } else {
            // With no ad ready, for example after a failed load, the player opens at once.
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            openPlayer(currentMillis, animeId, episode)
        }
    }

    /** Opens the player at the given episode and position; every way there earns 10 points. */
    private fun openPlayer(currentMillis: Long, animeId: String, episode: Int) {
        profileViewModel.updateUserPoint(10)
        // Position, anime id and episode travel to the player as intent extras under these three
        // keys.
        val intent = Intent(requireContext(), ExoPlayerActivity::class.java)
        intent.putExtra("currentMillis", currentMillis)
        intent.putExtra("animeId", animeId)
        intent.putExtra("episode", episode)
        startActivity(intent)
    }
}
