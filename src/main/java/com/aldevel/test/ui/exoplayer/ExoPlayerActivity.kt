/*
 * Plays the episodes of one series in ExoPlayer. The series id, starting episode and start offset
 * arrive in the intent. When the VideoPlayerViewModel finishes loading the series, getAnimeInfo
 * fills the header and calls sendUrl. For sibnet entries sendUrl asks for a direct video address,
 * which the animeUrl observers pass to loadEpisodeToPlayer; other entries open WebviewActivity
 * instead. Episode switches come from the episode list, the number field and the end of playback
 * with auto-advance on; for users without PREMIUM_PLUS they happen inside interstitial ad
 * callbacks, which also request the next ad. The current index, episode number, fullscreen flag
 * and lock flag live in the companion object, and a back press in portrait saves the playback
 * position to Room.
 */
package com.aldevel.test.ui.exoplayer

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.R
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.domain.viewmodel.DownloadService
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.domain.viewmodel.VideoPlayerViewModel
import com.aldevel.test.ui.activity.adapter.VideoPlayerEpisodesAdapter
import com.aldevel.test.util.Statics
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask

/**
 * Most state is set up in onCreate; the click listeners, ad callbacks and LiveData observers then
 * read and change the same fields and companion values.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ExoPlayerActivity : Hilt_ExoPlayerActivity() {

    /**
     * Assigned near the end of onCreate, after several LiveData observers that use it are
     * registered. LiveData only delivers to observers once the activity is started, which happens
     * after onCreate returns, so the player exists by the time any observer runs.
     */
    lateinit var simpleExoPlayer: SimpleExoPlayer
    val roomViewModel: RoomViewModel by viewModels()
    private val videoPlayerViewModel: VideoPlayerViewModel by viewModels()
    private val userViewModel: ProfileViewModel by viewModels()
    /**
     * Built on the main looper and used only by onProgress to post and cancel
     * updateProgressAction.
     */
    lateinit var handler: Handler
    private lateinit var progressBar: ProgressBar
    /**
     * Empty when the adapter is built; watched entries reach the adapter later through
     * populateWatchedData.
     */
    private var watchedList: List<WatchedModel> = ArrayList()

    /**
     * Created at field initialisation, before onCreate, so its click listeners can only be
     * attached later in onCreate and initEpisodeRc.
     */
    private val rcEpisodesAdapter = VideoPlayerEpisodesAdapter(watchedList)
    /**
     * Start offset in milliseconds from the intent, with 0 as the default. Only the first load and
     * the onCreate animeUrl observer use it; episode picks made later pass 0 to sendUrl.
     */
    private var currentMillis: Long = 0
    /**
     * Count of bolumler entries in the first series, set when loading finishes. Until then it is
     * 0, so the range check on the number field, 1..0, is empty and every entered number is
     * rejected.
     */
    internal var fullSize = 0

    /**
     * Holds a loaded ad. It is null before the first load finishes, after a failed load and after
     * a failed show.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * True only between the first request in onCreate and its load callback. Later calls to
     * loadInterstitialAd do not set it to true.
     */
    private var mAdIsLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private lateinit var title: TextView
    private lateinit var animeName: TextView
    internal lateinit var episodeName: TextView
    private lateinit var gorulduText: TextView
    private lateinit var switchCompat: SwitchCompat
    private lateinit var constBase: ConstraintLayout
    private lateinit var bt_fullscreen: ImageView
    private lateinit var chooseEpisode: Button
    private lateinit var chooseEpisodeText: TextView
    private lateinit var rc_episodes: RecyclerView

    /**
     * Built once and reused for every interstitial request.
     */
    private val adRequest = AdRequest.Builder().build()

    /**
     * Rebuilt on every startService call, even when the download is refused.
     */
    lateinit var mServiceIntent: Intent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exo_player)
        val intentAnimeId = intent.getStringExtra("animeId")
        val intentEpisode = intent.getIntExtra("episode", 1)
        currentMillis = intent.getLongExtra("currentMillis", 0)
        // Only registers an observer on isLoading here. The observer fills the text views and
        // starts playback after the views below have been found.
        getAnimeInfo(intentAnimeId.toString(), intentEpisode)
        // These start the Room reads. populateWatchedList and updateOrInsertWatchedEpisodeMillis
        // consume the results through LiveData.
        roomViewModel.getRecords()
        roomViewModel.readAllWatchedEpisode()
        // Registered before any URL exists; each new value of animeUrl is loaded into the
        // player with the start offset given here.
        getMp4UrlFromServer(currentMillis)
        populateWatchedList()
        handler = Handler(Looper.getMainLooper())
        val playerView = findViewById<PlayerView>(R.id.player)
        animeName = findViewById(R.id.anime_adi_Idle3)
        episodeName = findViewById(R.id.bolum_adi_Idle3)
        title = findViewById(R.id.title)
        gorulduText = findViewById(R.id.goruldu_text)
        switchCompat = findViewById(R.id.otogecis)
        constBase = findViewById(R.id.constraintBase)
        progressBar = findViewById(R.id.progress_circular)
        bt_fullscreen = findViewById(R.id.bt_fullscreen)
        chooseEpisode = findViewById(R.id.goSpesificEpisodeBtn)
        chooseEpisodeText = findViewById(R.id.diziye_git_text)
        val imLock = findViewById<ImageView>(R.id.exo_lock)
        rc_episodes = findViewById(R.id.rc_videoPlayer)

        // params is the player view's own LayoutParams object, so the fullscreen toggle changes it
        // in place. originalHeight is captured once so that leaving fullscreen can restore the
        // layout height.
        val params: ViewGroup.LayoutParams = playerView.layoutParams
        val originalHeight = params.height
        // Stored in the companion object, so the value is shared by every instance of this
        // activity and outlives it; lock and fullscreen start off in each new instance.
        currentEpisode = intentEpisode
        isLock = false
        isFullScreen = false
        // Attaches the adapter and its row and watched listeners before any episode data has
        // arrived.
        initEpisodeRc()


        // Only users without PREMIUM_PLUS request an ad. The check skips a second request while
        // one is already loading or an ad is already held.
        if (!Statics.PREMIUM_PLUS) {
            if (!mAdIsLoading.value!! && mInterstitialAd == null) {
                mAdIsLoading.value = true
                loadInterstitialAd(this)
            }
        }

        // The listener receives the tapped row's 0-based position, which also indexes bolumler.
        rcEpisodesAdapter.downloadClickListener = { position ->
            Log.d("detaildownload", position.toString())
            prepareDownloadLink(position)
        }

        // The branch reads the old isFullScreen, and the flag is flipped afterwards. Entering
        // fullscreen stretches the player, hides the system bars and forces sensor landscape.
        // Leaving restores the captured height, shows the bars and lets the orientation follow the
        // device again.
        bt_fullscreen.setOnClickListener {
            println(originalHeight)
            if (!isFullScreen) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                bt_fullscreen.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_fullscreen_exit
                    )
                )
                hideUi()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

            } else {
                bt_fullscreen.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_fullscreen
                    )
                )
                showUi()
                params.height = originalHeight
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            isFullScreen = !isFullScreen
        }
        // The icon shows the state being entered. isLock is then flipped and lockScreen hides or
        // shows the controls; while it is set, onBackPressed does nothing.
        imLock.setOnClickListener {

            if (!isLock) {
                imLock.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_lock
                    )
                )
            } else {
                imLock.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.ic_baseline_lock_open
                    )
                )
            }
            isLock = !isLock

            lockScreen(isLock)

        }

        // The field holds a 1-based episode number, and sendUrl takes a 0-based index. Entering 3
        // with fullSize 12 calls sendUrl(2, 0) and shows "Bölüm 3"; entering 13 or 0 shows the
        // error toast instead.
        chooseEpisode.setOnClickListener {
            if (!chooseEpisodeText.text.isNullOrEmpty()) {

                val userSelect = chooseEpisodeText.text.toString().toInt()
                if (userSelect in 1..fullSize) {
                    sendUrl(userSelect - 1, 0)
                    currentEpisode = userSelect
                    episodeName.text = "Bölüm $userSelect"
                } else {
                    Toast.makeText(this, "Hatalı Bölüm!", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Seek back and seek forward each move 10,000 ms, which is ten seconds.
        simpleExoPlayer = SimpleExoPlayer.Builder(this)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
        playerView.player = simpleExoPlayer
        // Keeps the display on while the player view is attached.
        playerView.keepScreenOn = true

        // Buffering shows the spinner and ready hides it. Ended handles auto-advance when
        // switchCompat is checked; when it is unchecked, the user only gets a hint toast.
        simpleExoPlayer.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                when (playbackState) {
                    Player.STATE_BUFFERING ->
                        progressBar.visibility = View.VISIBLE
                    Player.STATE_READY ->
                        progressBar.visibility = View.GONE
                    Player.STATE_ENDED -> {
                        if (switchCompat.isChecked) {
                            if (Statics.PREMIUM_PLUS) {
                                // currentPosition is the 0-based index of the playing entry, so
                                // the last index is fullSize - 1. With fullSize 12, index 10
                                // advances to index 11, which is episode 12; index 11 gives 12 ==
                                // fullSize, and the toast shows instead.
                                if (currentPosition + 1 != fullSize) {
                                    sendUrl((currentPosition) + 1, 0)
                                    currentEpisode = currentPosition + 1
                                    episodeName.text = "Bölüm $currentEpisode"
                                    // Finishing an episode with auto-advance adds 10 to the user's
                                    // points.
                                    userViewModel.updateUserPoint(10)
                                } else {
                                    Toast.makeText(
                                        this@ExoPlayerActivity,
                                        "Son Bölümdesiniz",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // Without PREMIUM_PLUS, the episode changes only in the ad
                                // callbacks below. If no ad is held when playback ends, the only
                                // thing that happens is the log line.
                                if (mInterstitialAd != null) {
                                    mInterstitialAd?.fullScreenContentCallback =
                                        object : FullScreenContentCallback() {

                                            // The next ad is requested after a dismissal or a failed
                                            // show, so each interstitial is shown at most once.
                                            override fun onAdDismissedFullScreenContent() {
                                                // Called when ad is dismissed.
                                                userViewModel.updateUserPoint(10)
                                                Log.d("interstitial", "Ad was dismissed.")
                                                // Uses the same last-episode bound as the
                                                // PREMIUM_PLUS branch. The next ad is requested only
                                                // when an episode is actually advanced.
                                                if (currentPosition + 1 != fullSize) {
                                                    Log.d("exoplayer", "" + currentPosition)
                                                    sendUrl((currentPosition) + 1, 0)
                                                    currentEpisode = currentPosition + 1
                                                    episodeName.text = "Bölüm $currentEpisode"
                                                    loadInterstitialAd(this@ExoPlayerActivity)
                                                } else {
                                                    Toast.makeText(
                                                        this@ExoPlayerActivity,
                                                        "Son Bölümdesiniz",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }

                                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                                // Called when ad fails to show.
                                                if (currentPosition + 1 != fullSize) {
                                                    Log.d("interstitial", "Ad failed to show.")
                                                    sendUrl((currentPosition) + 1, 0)
                                                    currentEpisode = currentPosition + 1
                                                    episodeName.text = "Bölüm $currentEpisode"
                                                    // A failed show drops the ad and requests the
                                                    // next one.
                                                    mInterstitialAd = null
                                                    loadInterstitialAd(this@ExoPlayerActivity)
                                                } else {
                                                    Toast.makeText(
                                                        this@ExoPlayerActivity,
                                                        "Son Bölümdesiniz",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }

                                            override fun onAdShowedFullScreenContent() {
                                                // Called when ad is shown.
                                                Log.d("interstitial", "Ad showed fullscreen content.")

                                            }
                                        }
                                    // Showing the ad leads to one of the callbacks set just above.
                                    // The callback object is replaced each time an episode ends.
                                    mInterstitialAd?.show(this@ExoPlayerActivity)

                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.")
                                }
                            }

                        } else {
                            Toast.makeText(
                                this@ExoPlayerActivity,
                                "Oto Geçişi Açarak Bölümleri Otomatik Geçebilirsiniz",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                }

                // After every state change, the progress loop is cancelled when playback is not
                // wanted, or restarted through onProgress when it is.
                if (!simpleExoPlayer.playWhenReady) {
                    handler.removeCallbacks(updateProgressAction)
                } else {
                    onProgress()
                }

            }
        })

    }

    /**
     * While locked, the back key is swallowed. In landscape, it works the fullscreen button
     * through performClick instead of leaving. Otherwise the playback position is saved and the
     * activity finishes.
     */
    override fun onBackPressed() {
        if (isLock) {
            return
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bt_fullscreen.performClick()

        } else {
            Log.d("exo player", "super backpressed")
            // The key is the series name joined to the episode number, the same form used for
            // nameAndEpisode in updateOrInsertWatchedEpisodeMillis.
            // Before the anime has loaded there is no episode to store.
            videoPlayerViewModel.animeList.value?.let {
                updateOrInsertWatchedEpisodeMillis(
                    it[0].diziAdi + currentEpisode,
                    simpleExoPlayer.currentPosition
                )
            }
            super.onBackPressed()

        }
    }

    /**
     * stop() moves the player to the idle state and drops the loaded media. Pausing has already
     * happened in onPause.
     */
    override fun onStop() {
        super.onStop()
        Log.d("exo player", "onsTop")
        simpleExoPlayer.stop()
    }

    override fun onDestroy() {
        // After release the player cannot be used again; it is released before the superclass
        // teardown.
        simpleExoPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayer.pause()
    }

    /**
     * Keeps at most one updateProgressAction pending by removing it before reposting. For example,
     * a playing position of 3,450 ms gives a delay of 1000 - 450 = 550 ms. A position of 3,900 ms
     * gives 100 ms, which is under 200, so the delay becomes 1,100 ms. When paused or buffering,
     * the delay is 1,000 ms, and in the idle or ended state nothing is posted, so the loop stops.
     */
    fun onProgress() {
        val player = simpleExoPlayer
        val position = player.currentPosition
        handler.removeCallbacks(updateProgressAction)
        val playbackState = player.playbackState
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            // While playing, align the next update with the next full second of playback.
            var delayMs = 1000L
            if (player.playWhenReady && playbackState == Player.STATE_READY) {
                delayMs =
                    1000L - position % 1000L
                if (delayMs < 200) {
                    delayMs += 1000L
                }
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the two control rows' space in the layout, so nothing
     * shifts when the lock changes.
     */
    private fun lockScreen(locked: Boolean) {
        val centerControls = findViewById<LinearLayout>(R.id.sec_controlvid1)
        val bottomControls = findViewById<LinearLayout>(R.id.sec_controlvid2)
        if (locked) {
            centerControls.visibility = View.INVISIBLE
            bottomControls.visibility = View.INVISIBLE
        } else {
            centerControls.visibility = View.VISIBLE
            bottomControls.visibility = View.VISIBLE
        }
    }

    // GET DETAILS AND CREATE VIDEO PLAYER
    @SuppressLint("SetTextI18n")
    private fun getAnimeInfo(id: String, episode: Int) {
        // Only the first element of animeList is used. The observer sets isLoading back to true
        // once it has handled a load, so it does not run again until the ViewModel reports another
        // finished load. For episode 3 it calls sendUrl(2, currentMillis).
        videoPlayerViewModel.getAnime(id)
        videoPlayerViewModel.isLoading.observe(this) {
            if (!it) {
                val animeList = videoPlayerViewModel.animeList.value!!
                fullSize = animeList[0].bolumler.size
                title.text = animeList[0].diziAdi
                animeName.text = animeList[0].diziAdi
                title.text = animeList[0].diziAdi
                gorulduText.text = animeList[0].tiklenmeSayisi.toString()
                episodeName.text = "Bölüm $currentEpisode"
                sendUrl(episode - 1, currentMillis)
                rcEpisodesAdapter.loadAnimeEpisodeData(videoPlayerViewModel.animeList.value!!)
                videoPlayerViewModel.isLoading.value = true
            }
        }

    }

    /**
     * Only one DownloadService may run at a time, checked through Statics.isMyServiceRunning. The
     * url, name and episode number travel as string extras.
     */
    private fun startService(url: String, name: String, episode: String) {
        mServiceIntent = Intent(this, DownloadService::class.java)
        if (!Statics.isMyServiceRunning(DownloadService::class.java, this)) {
            mServiceIntent.putExtra("url", url)
            mServiceIntent.putExtra("name", name)
            mServiceIntent.putExtra("episode", episode)
            startService(mServiceIntent)
            Toast.makeText(this, "service started", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Aynı anda sadece 1 indirme yapılabilir!", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Records position as the shared currentPosition before any lookup. For a sibnet entry, the
     * text after the last '=' is sent to getMp4Url; an entry with no '=' is sent whole, because
     * substringAfterLast returns the original string when the delimiter is missing. Other entries
     * open WebviewActivity, stop the player and hide the spinner.
     */
    internal fun sendUrl(position: Int, currentMillis: Long) {
        currentPosition = position
        val episodeUrl = videoPlayerViewModel.animeList.value!![0].bolumler[position]
        println(episodeUrl)
        if (episodeUrl.contains("sibnet")) {
            val videoId = episodeUrl.substringAfterLast("=")
            Log.d("detail", "animeId:: $videoId")
            videoPlayerViewModel.getMp4Url(videoId)
            // Each call adds another observer on animeUrl, so one URL update reaches every
            // observer registered so far.
            getMp4UrlFromServer(currentMillis)
        } else {
            val webviewIntent = Intent(this, WebviewActivity::class.java)
            webviewIntent.putExtra("animeUrl", episodeUrl)
            startActivity(webviewIntent)
            showSnackbar(constBase, "Ne Yazık ki Bu Bölüm Uygun Değil")
            simpleExoPlayer.stop()
            progressBar.visibility = View.GONE
        }

    }

    /**
     * position is the 0-based row index, and the download service gets position + 1 as the episode
     * number. A non-sibnet entry also stops the episode that is playing.
     */
    private fun prepareDownloadLink(position: Int) {
        val episode = videoPlayerViewModel.animeList.value!![0].bolumler[position]

        if (episode.contains("sibnet")) {
            val videoId = episode.substringAfterLast("=")
            // The download's address comes in downloadUrl, apart from the player's animeUrl, so
            // the episode playing goes on. The observer is added before the lookup, which may answer
            // at once; the address held before it, which LiveData delivers at once, is skipped, and
            // only this lookup's answer starts a download.
            var stale = videoPlayerViewModel.downloadUrl.value != null
            var started = false
            // Each tap adds an observer that is never removed; after its one download it ignores
            // further values.
            videoPlayerViewModel.downloadUrl.observe(this) { mp4Url ->
                if (stale || started) { stale = false; return@observe }
                started = true
                Log.d("detaildownload", "videoUrlDownload:: $mp4Url")
                try {
                    // Any exception from starting the service is caught and only logged, so a
                    // failed start gives the user no message.
                    startService(
                        mp4Url,
                        videoPlayerViewModel.animeList.value!![0].diziAdi,
                        (position + 1).toString()
                    )
                } catch (e: Exception) {
                    Log.d("detaildownload", "videoUrlDownload:: ${e.message}")
                }
            }
            videoPlayerViewModel.getMp4Url(videoId, videoPlayerViewModel.downloadUrl)
        } else {
            showSnackbar(constBase, "Ne Yazık ki Bu Bölüm Uygun Değil")
            simpleExoPlayer.stop()
            progressBar.visibility = View.GONE
        }
        Log.d("detaildownload", "basladi indirme sureci")
    }

    private fun getMp4UrlFromServer(currentMillis: Long) {
        // Marks urlLoading true after every address it loads into the player.
        videoPlayerViewModel.animeUrl.observe(this) { mp4Url ->
            Log.d("detail", "videoUrl:: ${videoPlayerViewModel.animeUrl.value}")
            loadEpisodeToPlayer(mp4Url, currentMillis)
            videoPlayerViewModel.urlLoading.value = true
        }
    }

    private fun initEpisodeRc() {

        // Follows the same rules as the number field: PREMIUM_PLUS switches at once, otherwise the
        // switch happens in the ad callbacks. If no ad is loaded, the tap only logs.
        rcEpisodesAdapter.clickListener = { position ->
            if (Statics.PREMIUM_PLUS) {
                println(videoPlayerViewModel.animeList.value!![0].bolumler[position])
                sendUrl(position, 0)
                currentEpisode = position + 1
                episodeName.text = "Bölüm $currentEpisode"

            } else if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d("interstitial", "Ad was dismissed.")
                        println(videoPlayerViewModel.animeList.value!![0].bolumler[position])
                        sendUrl(position, 0)
                        currentEpisode = position + 1
                        episodeName.text = "Bölüm $currentEpisode"
                        loadInterstitialAd(this@ExoPlayerActivity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Log.d("interstitial", "Ad failed to show.")
                        println(videoPlayerViewModel.animeList.value!![0].bolumler[position])
                        sendUrl(position, 0)
                        currentEpisode = position + 1
                        episodeName.text = "Bölüm $currentEpisode"
                        mInterstitialAd = null
                        loadInterstitialAd(this@ExoPlayerActivity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("interstitial", "Ad showed fullscreen content.")
                    }
                }
                mInterstitialAd?.show(this)

            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
            }

        }
        rc_episodes.adapter = rcEpisodesAdapter
        // The key joins diziAdi and the 0-based position, while the model stores position + 1. A
        // tap on row 2 of series "X" checks key "X2" and saves episode 3.
        rcEpisodesAdapter.watchedClickListener = { anime, position, _ ->
            val uniqueWatchedKey = anime.diziAdi + position
            val model =
                WatchedModel(0, anime.diziAdi, anime.objectId, anime.resimUrl, position + 1, uniqueWatchedKey)
            roomViewModel.ifIsChecked(uniqueWatchedKey)
            val watched = roomViewModel.isWatched
            // The previous tap's observer is removed, and the value held before this lookup, which
            // LiveData delivers at once, is skipped, so only this lookup's answer acts.
            watched.removeObservers(this)
            var stale = true
            watched.observe(this) {
                if (stale) {
                    stale = false
                } else if (it) {
                    showSnackbar(constBase, "Anasayfadaki yan panelden izlediklerinizi silebilirsiniz.")
                } else {
                    Log.d("video", "eklendi")
                    showSnackbar(constBase, "İzlediklerinize eklendi.")
                    roomViewModel.addRecord(model)
                    userViewModel.updateUserWatchedAnimeCount(1)

                }

            }
        }
    }

    private fun loadEpisodeToPlayer(url: String, currentMillis: Long) {
        // The item is prepared and started first; the seek then jumps to the start offset, where 0
        // means the beginning.
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(url))
        simpleExoPlayer.setMediaItem(mediaItem)
        simpleExoPlayer.prepare()
        simpleExoPlayer.play()
        simpleExoPlayer.seekTo(currentMillis)

    }

    /**
     * A single instance, so removeCallbacks in onProgress and in the listener matches the post
     * that is pending.
     */
    private val updateProgressAction = Runnable { onProgress() }

    /**
     * The action has no click listener. The background, action colour and message colour come from
     * app colour resources, and the message is drawn at 14sp.
     */
    fun showSnackbar(view: View, content: String) {
        val snackbar =
            Snackbar.make(view, content, Snackbar.LENGTH_LONG)
                .setAction("Action", null)
        snackbar.setActionTextColor(resources.getColor(R.color.textColor))
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(resources.getColor(R.color.buttonColor))
        val textview = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        textview.setTextColor(resources.getColor(R.color.textColor))
        textview.textSize = 14f
        snackbar.show()
    }

    private fun hideUi() {
        // With the decor not fitting system windows, content draws under the bars. The bars are
        // hidden, and a swipe brings them back for a while.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showUi() {
        // Undoes hideUi: content fits inside the system windows again and the bars are shown.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun populateWatchedList() {
        // Each time the Room read finishes, the adapter gets the current watchedList value, which
        // may be null.
        roomViewModel.isWatchedLoading.observe(this) { isLoading ->
            if (!isLoading) {
                rcEpisodesAdapter.populateWatchedData(roomViewModel.watchedList.value)
            }
        }
    }

    private fun startDownloading(url: String, diziAdi: String, bolum: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setDescription("Downloading file...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "${diziAdi}_${bolum}.mp4"
        )
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        Toast.makeText(this, "İndirme Başladı!", Toast.LENGTH_SHORT).show()
    }

    private fun downloadTest(downloadId: Long) {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = manager.query(query)

        if (cursor.moveToFirst()) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    query.setFilterById(downloadId)
                    val cursor = manager.query(query)
                    cursor.moveToFirst()
                    val index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(index)
                    when (status) {
                        DownloadManager.STATUS_PENDING ->
                            Log.i("DM_STATUS", "status is  pending")
                        DownloadManager.STATUS_RUNNING ->
                            Log.i("DM_STATUS", "status is  running")
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            Log.i("DM_STATUS", "status is  success")
                            timer.cancel()
                        }
                        DownloadManager.STATUS_FAILED ->
                            Log.i("DM_STATUS", "status is  failed")
                    }
                }
            }, 100, 1)
        }
    }

    /**
     * Both callbacks clear mAdIsLoading. A failed load leaves mInterstitialAd null, so later
     * ad-gated episode switches only log until another load succeeds.
     */
    fun loadInterstitialAd(context: Context) {
        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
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

    /**
     * Writes only while the player reports a positive duration and position. An unknown duration
     * is negative in ExoPlayer and a position of 0 means nothing has played, so either case saves
     * nothing. The observer runs on every emission of watchedEpisodeList: with no rows it inserts,
     * and with a row whose key matches it updates that row's millis.
     */
    private fun updateOrInsertWatchedEpisodeMillis(uniqueWatchedKey: String, updatedMillis: Long) {
        var watchedEpisodeList = listOf<WatchedEpisodeModel>()
        roomViewModel.watchedEpisodeList.observe(this) {
            watchedEpisodeList = it
            if (!watchedEpisodeList.isNullOrEmpty()) {
                // Only this episode's row is updated; without one, a single row (the first) leads to
                // one insert of the current episode.
                for (watchedEpisode in watchedEpisodeList.filter { it.nameAndEpisode == uniqueWatchedKey }.ifEmpty { watchedEpisodeList.take(1) }) {
                    if (uniqueWatchedKey == watchedEpisode.nameAndEpisode) {
                        if(simpleExoPlayer.duration > 0 && simpleExoPlayer.currentPosition > 0){
                            roomViewModel.updateWatchedEpisode(updatedMillis, uniqueWatchedKey)
                            Log.d("exo player", "eski data update edildi")
                        }
                    } else {
                        if(simpleExoPlayer.duration > 0 && simpleExoPlayer.currentPosition > 0) {
                            Log.d("exo player", "yeni data yazdirildi")
                            val diziAdi = videoPlayerViewModel.animeList.value!![0].diziAdi
                            val animeId = videoPlayerViewModel.animeList.value!![0].objectId
                            val resimUrl = videoPlayerViewModel.animeList.value!![0].resimUrl
                            val episodeLink = videoPlayerViewModel.animeList.value!![0].bolumler[currentPosition]
                            val nameAndEpisode = diziAdi + currentEpisode
                            // Stores the episode's bolumler entry together with the current
                            // position and full duration, both in milliseconds.
                            val episodeModel = WatchedEpisodeModel(0, diziAdi, animeId, resimUrl, currentEpisode, nameAndEpisode, episodeLink, simpleExoPlayer.currentPosition, simpleExoPlayer.duration)
                            roomViewModel.addWatchedEpisode(episodeModel)
                        }
                    }
                }
            } else {
                Log.d("exo player", "yeni data yazdirildi else")
                if(simpleExoPlayer.duration > 0 && simpleExoPlayer.currentPosition > 0) {
                    val diziAdi = videoPlayerViewModel.animeList.value!![0].diziAdi
                    val animeId = videoPlayerViewModel.animeList.value!![0].objectId
                    val resimUrl = videoPlayerViewModel.animeList.value!![0].resimUrl
                    val episodeLink = videoPlayerViewModel.animeList.value!![0].bolumler[currentPosition]
                    val nameAndEpisode = diziAdi + currentEpisode
                    val episodeModel = WatchedEpisodeModel(0, diziAdi, animeId, resimUrl, currentEpisode, nameAndEpisode, episodeLink, simpleExoPlayer.currentPosition, simpleExoPlayer.duration)
                    roomViewModel.addWatchedEpisode(episodeModel)
                }
            }
        }
    }


    /**
     * Shared by every instance of the activity. currentPosition is a 0-based index into bolumler
     * and currentEpisode the 1-based number; each episode switch leaves currentEpisode equal to
     * currentPosition + 1.
     */
    companion object {
        /**
         * Set only by sendUrl, and read to advance and to pick the episode link when saving
         * progress.
         */
        var currentPosition = 0
        var currentEpisode = 1
        var isFullScreen = false
        /**
         * Lives in the companion object; onCreate clears it for each new instance.
         */
        var isLock = false
    }


}
