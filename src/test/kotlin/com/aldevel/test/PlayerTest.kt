/*
 * Robolectric tests of ExoPlayerActivity playing the seeded anime Gokyuzu Muhafizlari. Before each
 * test, its objectId and episode links are read from DataVideo, the activity's static lock and
 * fullscreen flags are reset, and every Room table is emptied. startPlayer launches the activity
 * with the extras Home uses and waits until the loaded media URI matches the media server address
 * for that episode. Because no video decodes here, end of playback is sent straight to the
 * player's listeners through reflection, and resume-point tests swap in a silent source of known
 * length. The download tests start DownloadService from the player or directly and watch the file
 * it writes.
 */
package com.aldevel.test

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.data.roomdatabase.AppDataBase
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.domain.viewmodel.DownloadService
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.URLEncoder

/** The player (play, change episode, fullscreen and lock, mark watched, resume point, download). */
class PlayerTest : AppTest() {

    private val name = "Gokyuzu Muhafizlari"
    private lateinit var id: String
    /**
     * Episode n's link sits at index n - 1.
     */
    private lateinit var links: List<String>

    @Before
    fun seed() {
        val where = URLEncoder.encode(JSONObject().put("DiziAdi", name).toString(), "UTF-8")
        val anime = parseRest("GET", "classes/DataVideo?where=$where").getJSONArray("results").getJSONObject(0)
        id = anime.getString("objectId")
        val bolumler = anime.getJSONArray("Bolumler")
        links = (0 until bolumler.length()).map { bolumler.getString(it) }
        // These flags belong to the activity class, not to one instance, so a player left locked
        // or fullscreen by one test would otherwise affect the next.
        ExoPlayerActivity.isLock = false
        ExoPlayerActivity.isFullScreen = false
        // Runs on the IO dispatcher because Room refuses clearAllTables on the main thread.
        runBlocking(Dispatchers.IO) { AppDataBase.getDatabase(app).clearAllTables() }
    }

    /** The media server's address for episode [n] (what /mp4/<id> answers for its sibnet link). */
    private fun videoUrl(n: Int) = settings.getProperty("MEDIA_URL") + "videos/" + links[n - 1].substringAfterLast("=") + ".mp4"

    /** Opens the player as Home does. */
    private fun startPlayer(episode: Int = 1, millis: Long = 0): ExoPlayerActivity {
        val intent = Intent(app, ExoPlayerActivity::class.java)
            .putExtra("currentMillis", millis).putExtra("animeId", id).putExtra("episode", episode)
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).setup().get()
        // setup() has already run create, start and resume; the wait makes sure the episode's
        // address is loaded before the test acts.
        waitFor("episode $episode playing") { mediaUri(player) == videoUrl(episode) }
        return player
    }

    private fun exo(p: ExoPlayerActivity) = p.findViewById<PlayerView>(R.id.player).player as SimpleExoPlayer

    private fun mediaUri(p: ExoPlayerActivity) = exo(p).currentMediaItem?.playbackProperties?.uri?.toString()

    private fun label(p: ExoPlayerActivity) = p.findViewById<TextView>(R.id.bolum_adi_Idle3).text.toString()

    private fun row(p: ExoPlayerActivity, i: Int): View {
        val rc = p.findViewById<RecyclerView>(R.id.rc_videoPlayer)
        // An exact 480 by 3000 px layout gives the list room to bind the rows the tests read, up
        // to the third episode.
        rc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rc.layout(0, 0, 480, 3000)
        return rc.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Tells the player's listeners that playback reached the end (nothing decodes video under Robolectric). */
    @Suppress("UNCHECKED_CAST")
    private fun endPlayback(p: ExoPlayerActivity) {
        val player = exo(p)
        // Reads SimpleExoPlayer's private player field, then that object's private listeners
        // ListenerSet.
        val impl = SimpleExoPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player)
        val listeners = impl.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(impl) as ListenerSet<Any>
        // Only listeners that are a Player.Listener receive onPlayerStateChanged with
        // playWhenReady true and STATE_ENDED; C.INDEX_UNSET is passed as the event flag.
        listeners.sendEvent(C.INDEX_UNSET) { (it as? Player.Listener)?.onPlayerStateChanged(true, Player.STATE_ENDED) }
    }

    private fun jump(p: ExoPlayerActivity, text: String) {
        p.findViewById<EditText>(R.id.diziye_git_text).setText(text)
        p.findViewById<View>(R.id.goSpesificEpisodeBtn).performClick()
    }

    private fun same(view: ImageView, drawable: Int) =
        view.drawable.constantState == ContextCompat.getDrawable(app, drawable)!!.constantState

    @Test
    fun playResolvesEpisodeAndSeeksToResumePoint() {
        signUpUser()
        // Opens episode 2 with a resume point of 5000 ms; the player must seek there and show the
        // view count stored on the server as tiklenmeSayisi.
        val p = startPlayer(2, 5000)
        assertEquals(5000, exo(p).currentPosition)
        assertEquals(name, p.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(name, p.findViewById<TextView>(R.id.anime_adi_Idle3).text.toString())
        assertEquals("Bölüm 2", label(p))
        assertEquals(parseGet("DataVideo", id).getInt("tiklenmeSayisi").toString(), p.findViewById<TextView>(R.id.goruldu_text).text.toString())
        // The seeded anime has three episodes, so the list holds three rows and the last reads
        // Bölüm 3.
        assertEquals(3, p.findViewById<RecyclerView>(R.id.rc_videoPlayer).adapter!!.itemCount)
        assertEquals("Bölüm 3", row(p, 2).findViewById<TextView>(R.id.episodeText).text.toString())
    }

    @Test
    fun changeEpisodeByListJumpAndAutoAdvance() {
        val user = signUpUser()
        val p = startPlayer()
        // Every tap first waits for a loaded ad; with showing forced to fail, the episode must
        // still change.
        waitFor("ad") { p.mInterstitialAd != null }
        InterstitialAd.showFailsForTest = true
        row(p, 1).findViewById<View>(R.id.main_constraint).performClick()
        waitFor("episode 2 though the ad failed") { mediaUri(p) == videoUrl(2) }
        InterstitialAd.showFailsForTest = false
        waitFor("another ad") { p.mInterstitialAd != null }
        row(p, 2).findViewById<View>(R.id.main_constraint).performClick()
        waitFor("episode 3 after the ad") { mediaUri(p) == videoUrl(3) }
        assertEquals("Bölüm 3", label(p))

        // Episode 4 lies outside the three, so the player keeps its episode and shows a toast.
        jump(p, "4")
        assertEquals("Hatalı Bölüm!", latestToast())
        jump(p, "1")
        waitFor("episode 1") { mediaUri(p) == videoUrl(1) }
        assertEquals("Bölüm 1", label(p))
        assertEquals(1, ExoPlayerActivity.currentEpisode)

        // With auto-advance off, the end only shows a toast; once the switch is on, the end moves
        // to episode 2 and the user's statu reaches 10.
        endPlayback(p)
        assertEquals("Oto Geçişi Açarak Bölümleri Otomatik Geçebilirsiniz", latestToast())
        p.findViewById<SwitchCompat>(R.id.otogecis).isChecked = true
        waitFor("next ad") { p.mInterstitialAd != null }
        endPlayback(p)
        waitFor("episode 2") { mediaUri(p) == videoUrl(2) }
        assertEquals("Bölüm 2", label(p))
        assertEquals(2, ExoPlayerActivity.currentEpisode)
        waitFor("10 points") { parseGet("_User", user.objectId).optInt("statu") == 10 }

        jump(p, "3")
        waitFor("next ad") { p.mInterstitialAd != null }
        // On the last episode, the end only shows a toast and the media stays on episode 3.
        endPlayback(p)
        waitFor("last episode toast") { latestToast() == "Son Bölümdesiniz" }
        assertEquals(videoUrl(3), mediaUri(p))
    }

    @Test
    fun fullscreenAndLock() {
        signUpUser()
        val p = startPlayer()
        val full = p.findViewById<ImageView>(R.id.bt_fullscreen)
        full.performClick()
        // Fullscreen requests sensor landscape and swaps the icon; a second tap returns to
        // unspecified orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, p.requestedOrientation)
        assertTrue(same(full, R.drawable.ic_baseline_fullscreen_exit))
        full.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, p.requestedOrientation)
        assertTrue(same(full, R.drawable.ic_baseline_fullscreen))

        val lock = p.findViewById<ImageView>(R.id.exo_lock)
        // Lock hides both control groups and makes back do nothing.
        lock.performClick()
        assertEquals(View.INVISIBLE, p.findViewById<View>(R.id.sec_controlvid1).visibility)
        assertEquals(View.INVISIBLE, p.findViewById<View>(R.id.sec_controlvid2).visibility)
        p.onBackPressed()
        assertFalse(p.isFinishing)
        lock.performClick()
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.sec_controlvid1).visibility)
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.sec_controlvid2).visibility)

        // Left locked and fullscreen, the player opens again unlocked and not fullscreen.
        lock.performClick()
        full.performClick()
        val q = startPlayer()
        // seed does not run between the two players, so the working back press and landscape on
        // the first tap show that the new activity resets this state itself.
        q.onBackPressed()
        assertTrue(q.isFinishing)
        q.findViewById<ImageView>(R.id.bt_fullscreen).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, q.requestedOrientation)
    }

    @Test
    fun backBeforeAnimeLoadedLeaves() {
        signUpUser()
        val intent = Intent(app, ExoPlayerActivity::class.java).putExtra("animeId", id).putExtra("episode", 1)
        // Only create() runs, so back is pressed before the anime has loaded.
        val p = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).create().get()
        p.onBackPressed()
        assertTrue(p.isFinishing)
    }

    @Test
    fun markWatchedStoresOneRowAndMarksThatRow() {
        val user = signUpUser()
        val dao = AppDataBase.getDatabase(app).watchedAnimeDao()
        var p = startPlayer()
        // Row 1 is episode 2; marking it stores one row in watchedAnimeDao and raises the user's
        // bolumIzlendi to 1.
        row(p, 1).findViewById<View>(R.id.imageButton).performClick()
        waitFor("watched row") { runBlocking(Dispatchers.IO) { dao.readAllData() }.isNotEmpty() }
        waitFor("bolumIzlendi") { parseGet("_User", user.objectId).optInt("bolumIzlendi") == 1 }
        // A second tap shows a snackbar instead of storing again, so the table keeps one row and
        // the counter stays at 1.
        row(p, 1).findViewById<View>(R.id.imageButton).performClick()
        waitFor("already watched") {
            p.findViewById<TextView>(R.id.snackbar_text)?.text == "Anasayfadaki yan panelden izlediklerinizi silebilirsiniz."
        }
        val rows = runBlocking(Dispatchers.IO) { dao.readAllData() }
        assertEquals(1, rows.size)
        assertEquals(2, rows[0].bolumNumarasi)
        assertEquals(id, rows[0].diziObjId)
        assertEquals(1, parseGet("_User", user.objectId).optInt("bolumIzlendi"))

        p = startPlayer()
        val eye = ContextCompat.getDrawable(p, R.drawable.watched_eye)!!.constantState
        // A new player marks only episode 2's row with the watched_eye background.
        waitFor("row 2 marked") { row(p, 1).findViewById<View>(R.id.imageButton).background?.constantState == eye }
        assertNotEquals(eye, row(p, 0).findViewById<View>(R.id.imageButton).background?.constantState)
        // The marked row's holder, recycled for episode 1, shows it unwatched.
        val rc = p.findViewById<RecyclerView>(R.id.rc_videoPlayer)
        val holder = rc.findViewHolderForAdapterPosition(1)!!
        @Suppress("UNCHECKED_CAST")
        (rc.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 0)
        assertNotEquals(eye, holder.itemView.findViewById<View>(R.id.imageButton).background?.constantState)
    }

    /** Plays a source of known length in place of the undecodable file, then leaves the player. */
    private fun watchAndLeave(episode: Int, position: Long) {
        val p = startPlayer(episode)
        // SilenceMediaSource takes microseconds: 60,000,000 µs is 60 s, which is why the stored
        // total below is 60000 ms; position is given in ms.
        exo(p).setMediaSource(SilenceMediaSource(60_000_000L), position)
        waitFor("duration known") {
            if (exo(p).playbackState == Player.STATE_IDLE) exo(p).prepare() // after the undecodable file's error
            exo(p).duration > 0 && exo(p).currentPosition >= position
        }
        // Leaving the player is the step that stores the resume point.
        p.onBackPressed()
        assertTrue(p.isFinishing)
    }

    @Test
    fun leavingStoresThenUpdatesResumePoint() {
        signUpUser()
        val dao = AppDataBase.getDatabase(app).watchedEpisodeDao()
        // An entry for another anime is added first, so the count of two shows that the player
        // adds its own entry without touching others.
        runBlocking(Dispatchers.IO) { dao.addLastWatchedEpisode(WatchedEpisodeModel(0, "Kayip Sehir", "x", "", 1, "Kayip Sehir1", "", 1000, 60000)) }
        watchAndLeave(2, 5000)
        waitFor("resume point stored") { runBlocking(Dispatchers.IO) { dao.readAllData() }.size == 2 }
        // The entry is found by name plus episode, here "Gokyuzu Muhafizlari2"; links[1] is
        // episode 2's link.
        var mine = runBlocking(Dispatchers.IO) { dao.readAllData() }.single { it.nameAndEpisode == name + 2 }
        assertEquals(2, mine.episode)
        assertEquals(id, mine.animeObjId)
        assertEquals(links[1], mine.episodeLink)
        assertTrue(mine.currentMillis >= 5000)
        assertEquals(60000, mine.totalMillis)

        // Leaving again at 20000 ms updates that same entry, so the count stays at two.
        watchAndLeave(2, 20000)
        waitFor("resume point updated") {
            runBlocking(Dispatchers.IO) { dao.readAllData() }.single { it.nameAndEpisode == name + 2 }.currentMillis >= 20000
        }
        assertEquals(2, runBlocking(Dispatchers.IO) { dao.readAllData() }.size)

        // The main screen's continue-watching row then lists both entries.
        val main = startMain()
        val devamEt = main.findViewById<RecyclerView>(R.id.rc_devamEt)
        waitFor("continue watching") { devamEt.adapter!!.itemCount == 2 }
    }

    @Test
    fun downloadStartsServiceThatWritesFileAndRefusesSecond() {
        signUpUser()
        val p = startPlayer()
        row(p, 1).findViewById<View>(R.id.downloadButton).performClick()
        // The download button starts DownloadService with the episode's media address, the name
        // and the episode as a string, while the player keeps playing episode 1.
        waitFor("service started") { shadowOf(p).peekNextStartedService() != null }
        val started = shadowOf(p).nextStartedService
        assertEquals(DownloadService::class.java.name, started.component!!.className)
        assertEquals(videoUrl(2), started.getStringExtra("url"))
        assertEquals(name, started.getStringExtra("name"))
        assertEquals("2", started.getStringExtra("episode"))
        assertEquals("service started", latestToast())
        assertEquals(videoUrl(1), mediaUri(p))

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val file = File(downloads, "$name _2 .mp4")
        // Runs the service with the captured intent; the file must reach 60 bytes, and the last
        // notification must carry the start title with a progress maximum of 100.
        Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1)
        waitFor("file written") { file.length() == 60L }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("İndirme İşlemi Başladı", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        assertEquals(null, shadowOf(p).peekNextStartedService())

        // Reports DownloadService as already running, so the next request is refused with a toast.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, DownloadService::class.java) }))
        row(p, 2).findViewById<View>(R.id.downloadButton).performClick()
        waitFor("refused") { latestToast() == "Aynı anda sadece 1 indirme yapılabilir!" }
    }

    @Test
    fun downloadServiceStopsAfterItsLastDownload() {
        val held = ServerSocket(0) // takes the first download's request and answers nothing until closed
        val first = Intent(app, DownloadService::class.java).putExtra("url", "http://127.0.0.1:${held.localPort}/a.mp4")
            .putExtra("name", name).putExtra("episode", "1")
        // The first download targets the held socket, so it stays pending.
        val service = Robolectric.buildService(DownloadService::class.java, first).create().startCommand(0, 1)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }, "$name _2 .mp4")
        // Deleted first so the length check sees only this run's write.
        file.delete()
        // A second start command, with start id 2, downloads episode 2 from the media server.
        service.withIntent(Intent(first).putExtra("url", videoUrl(2)).putExtra("episode", "2")).startCommand(0, 2)
        waitFor("second file written") { file.length() == 60L }
        idleFor("first download still running", 500)
        // Half a second after the second file is done, the service has not stopped itself because
        // the first download is still running; closing the socket makes that one fail, and then
        // the service stops.
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        held.close()
        waitFor("stopped after the failed first download") { shadowOf(service.get()).isStoppedBySelf }
    }
}
