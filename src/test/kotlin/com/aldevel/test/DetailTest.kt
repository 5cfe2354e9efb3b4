/*
 * Exercises the anime detail pager and the watched-episode list against rows held by the Parse
 * server (DataVideo, Favoriler, Yorumlar) and the app's Room database. Rows are found by REST
 * queries with the master key, Room is seeded through db, which first clears every table, and the
 * pager is opened by navigating from Home. Lists are measured and laid out by hand so that view
 * holders exist to click. drawUntil covers waits on views that fill only while frames are drawn,
 * and waitFor covers waits on server state. Ad outcomes are steered through InterstitialAd's test
 * flags, which AppTest.resetApp turns off again after each test.
 */
package com.aldevel.test

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.aldevel.test.data.roomdatabase.AppDataBase
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.domain.viewmodel.DetailViewModel
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity
import com.aldevel.test.ui.fragment.BottomSheetFragment
import com.aldevel.test.ui.fragment.DetailFragment
import com.aldevel.test.ui.fragment.HomeFragment
import com.aldevel.test.ui.fragment.HomeFragmentDirections
import com.aldevel.test.ui.fragment.MainViewPagerFragment
import com.aldevel.test.ui.fragment.SearchFragment
import com.aldevel.test.ui.fragment.SearchUserFragment
import com.aldevel.test.ui.fragment.WatchedEpisodeFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.like.LikeButton
import com.onesignal.OneSignal
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder
import java.time.Duration

/** The anime detail pager (details, favourite, watch, synopsis and comments) and the watched list. */
class DetailTest : AppTest() {

    /**
     * openDetail waits for this exact title, so every pager opened through it must be this series.
     */
    private val name = "Gokyuzu Muhafizlari"

    /**
     * where is sent as URL-encoded JSON; the results array is empty when nothing matches.
     */
    private fun find(className: String, where: JSONObject): JSONArray =
        parseRest("GET", "classes/$className?where=" + URLEncoder.encode(where.toString(), "UTF-8")).getJSONArray("results")

    /**
     * Throws when no DataVideo row has this DiziAdi; with several, the first one is used.
     */
    private fun animeId(diziAdi: String) = find("DataVideo", JSONObject().put("DiziAdi", diziAdi)).getJSONObject(0).getString("objectId")

    /**
     * Room refuses queries on the main thread by default, so the block runs on the IO dispatcher
     * while runBlocking holds the test thread until it ends; every table is cleared first.
     */
    private fun db(block: suspend AppDataBase.() -> Unit) = runBlocking(Dispatchers.IO) {
        AppDataBase.getDatabase(app).apply { clearAllTables() }.block()
    }

    /** Opens the detail pager from Home as the app's rows do, and waits until the details tab is filled. */
    private fun openDetail(id: String, main: MainActivity = startMain()): MainActivity {
        // Uses Home's action from the current fragment; the default argument starts MainActivity
        // only when no activity is passed in.
        currentFragment(main)!!.findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToMainViewPagerFragment(id))
        // The title is filled only while frames are drawn, hence drawUntil.
        drawUntil(main, "details tab") { main.findViewById<TextView>(R.id.nameText)?.text == name }
        return main
    }

    private fun RecyclerView.click(i: Int, child: Int = 0) {
        // A 3000-pixel height lays out enough rows for holders to exist; the !! fails if the
        // position still has none.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 3000)
        val item = findViewHolderForAdapterPosition(i)!!.itemView
        (if (child == 0) item else item.findViewById(child)).performClick()
    }

    @Test
    fun detailsTabShowsAnimeListsAndProgress() {
        signUpUser()
        val id = animeId(name)
        // Seeds a last-watched episode of this series, so the details tab has progress to show.
        db { watchedEpisodeDao().addLastWatchedEpisode(WatchedEpisodeModel(0, name, id, "", 1, name + 1, "", 5000, 60000)) }
        val main = openDetail(id)
        val stored = parseGet("DataVideo", id)
        assertEquals("3", main.findViewById<TextView>(R.id.bolumSayisi).text.toString())
        // The page is read after opening, so any count change made on opening is included in
        // stored.
        assertEquals(stored.getInt("tiklenmeSayisi").toString(), main.findViewById<TextView>(R.id.izlenmeSayisi).text.toString())
        assertEquals("Aksiyon,Macera,Fantastik", main.findViewById<TextView>(R.id.genreText).text.toString())
        // The percentage appears only after drawing, so the wait repeats until it shows.
        drawUntil(main, "progress") { main.findViewById<TextView>(R.id.text_view_progress).text == "34%" }
        assertEquals("İlerlemen 3/1", main.findViewById<TextView>(R.id.ilerlemeText).text.toString())
        assertEquals(34, main.findViewById<ProgressBar>(R.id.progress_bar).progress)
        // The seeded data gives this series one other season and two suggestions.
        drawUntil(main, "other seasons and you may like") {
            main.findViewById<RecyclerView>(R.id.rc_otherSeason).adapter!!.itemCount == 1 &&
                main.findViewById<RecyclerView>(R.id.rc_youMayLike).adapter!!.itemCount == 2
        }
    }

    @Test
    fun favouriteToggleAddsAndRemovesFavoriler() {
        val user = signUpUser()
        OneSignal.initWithContext(app)
        val id = animeId(name)
        // Matches only this user's Favoriler row for this series.
        val mine = JSONObject().put("users", user.objectId).put("DiziAdi", name)
        var main = openDetail(id)
        var like = main.findViewById<LikeButton>(R.id.likeButton)
        // The button stays disabled until the favourite state has been read.
        waitFor("favourite state") { like.isEnabled }
        assertFalse(like.isLiked)
        like.performClick()
        assertEquals("$name favorilere alındı!", latestToast())
        waitFor("Favoriler row") { find("Favoriler", mine).length() == 1 }

        // A new pager on the same activity reads the favourite state from the server again.
        main = openDetail(id)
        like = main.findViewById(R.id.likeButton)
        waitFor("favourite state") { like.isEnabled && like.isLiked }
        like.performClick()
        assertEquals("$name favorilerden cikarildi!", latestToast())
        waitFor("Favoriler row deleted") { find("Favoriler", mine).length() == 0 }
    }

    @Test
    fun watchAndListItemsOpenPlayerAfterAd() {
        val user = signUpUser()
        val id = animeId(name)
        val main = openDetail(id)
        // Watch is tapped only after the ad's loading indicator has gone.
        waitFor("ad loaded") { main.findViewById<View>(R.id.loadingProgress).visibility == View.GONE }
        main.findViewById<View>(R.id.animeyeGitButon).performClick()
        // Peeking leaves the intent queued; nextStarted then takes it off, so the next wait sees
        // only new starts.
        waitFor("player") { shadowOf(main).peekNextStartedActivity() != null }
        var started = nextStarted(main)
        assertEquals(ExoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getStringExtra("animeId"))
        // Watching adds the series' genre string to Watchedgenres, which began as ["Aksiyon"] at
        // sign-up.
        waitFor("genre recorded") {
            parseGet("_User", user.objectId).getJSONArray("Watchedgenres").toString().contains("Aksiyon,Macera,Fantastik")
        }

        val season2 = animeId("Gokyuzu Muhafizlari 2")
        val seasons = main.findViewById<RecyclerView>(R.id.rc_otherSeason)
        drawUntil(main, "other seasons") { seasons.adapter!!.itemCount == 1 }
        // Each player start needs a new ad answer, so the wait is repeated before every tap.
        waitFor("next ad") { main.findViewById<View>(R.id.loadingProgress).visibility == View.GONE }
        seasons.click(0)
        waitFor("player") { shadowOf(main).peekNextStartedActivity() != null }
        started = nextStarted(main)
        assertEquals(ExoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(season2, started.getStringExtra("animeId"))

        val youMayLike = main.findViewById<RecyclerView>(R.id.rc_youMayLike)
        drawUntil(main, "you may like") { youMayLike.adapter!!.itemCount == 2 }
        waitFor("next ad") { main.findViewById<View>(R.id.loadingProgress).visibility == View.GONE }
        youMayLike.click(0)
        waitFor("player") { shadowOf(main).peekNextStartedActivity() != null }
        started = nextStarted(main)
        // Either suggestion may come first, so both ids are accepted.
        assertTrue(started.getStringExtra("animeId") in listOf(season2, animeId("Yildiz Pilotlari")))
    }

    @Test
    fun watchOpensPlayerOnlyOnTapWhenAdFailsToLoadOrShow() {
        signUpUser()
        val id = animeId(name)
        // Round one makes the ad fail to load, round two makes it load and then fail to show; each
        // gives three results: before any tap, after the first tap and after the second.
        val opened = listOf(true, false).flatMap { loadFails ->
            InterstitialAd.loadFailsForTest = loadFails
            InterstitialAd.showFailsForTest = !loadFails
            val main = openDetail(id)
            waitFor("ad answer") { main.findViewById<View>(R.id.loadingProgress).visibility == View.GONE }
            idleFor("no player before a tap", 500)
            // nextStarted gives null when nothing has started.
            listOf(nextStarted(main)) + List(2) {
                main.findViewById<View>(R.id.animeyeGitButon).performClick()
                idleFor("player", 500)
                nextStarted(main)
            }
        }.map { it?.getStringExtra("animeId") }
        // [null, id, id] twice: the player never opens unasked, and each tap opens it once.
        assertEquals(listOf(null, id, id, null, id, id), opened)
    }

    /** Leaves the pager for Search by the bottom bar and comes back to it. */
    private fun leaveAndReturn(main: MainActivity) {
        // Child 1 of the bottom bar is Search.
        main.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(1).performClick()
        waitFor("search screen") { currentFragment(main) is SearchFragment }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("pager again") { currentFragment(main) is MainViewPagerFragment }
        // Leaves 2 s for what the pager reloads on return, so duplicates would show in the counts.
        idleFor("reloads", 2000)
    }

    @Test
    fun returningToPagerKeepsOneOfEach() {
        signUpUser()
        val before = find("Yorumlar", JSONObject().put("DiziAdi", name)).length()
        val main = openDetail(animeId(name))
        drawUntil(main, "other seasons") { main.findViewById<RecyclerView>(R.id.rc_otherSeason).adapter!!.itemCount == 1 }
        leaveAndReturn(main)
        // The details page is found among the pager's child fragments.
        val detail = currentFragment(main)!!.childFragmentManager.fragments.first { it is DetailFragment }
        val found = mutableListOf(ViewModelProvider(detail)[DetailViewModel::class.java].animeList.value!!.size,
            main.findViewById<RecyclerView>(R.id.rc_otherSeason).adapter!!.itemCount)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        drawUntil(main, "comments") { main.findViewById<RecyclerView>(R.id.rc_comment)?.adapter?.itemCount == before }
        leaveAndReturn(main)
        found += main.findViewById<RecyclerView>(R.id.rc_comment).adapter!!.itemCount
        // One anime, one other season and the comment count seen before: returning twice
        // duplicated none of them.
        assertEquals(listOf(1, 1, before), found)
    }

    @Test
    fun pagerSurvivesRecreation() {
        signUpUser()
        // The controller is kept so that recreate can be called on it; get() is called again each
        // time because recreation replaces the activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("main screen") { currentFragment(controller.get()) != null }
        openDetail(animeId(name), controller.get())
        controller.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        drawUntil(controller.get(), "synopsis tab") { controller.get().findViewById<TextView>(R.id.konuContent)?.text?.isNotEmpty() == true }
        controller.recreate()
        drawUntil(controller.get(), "synopsis again") { controller.get().findViewById<TextView>(R.id.konuContent)?.text?.isNotEmpty() == true }
    }

    @Test
    fun synopsisExpandsAndCommentsListAndSend() {
        signUpUser()
        val id = animeId(name)
        val ofAnime = JSONObject().put("DiziAdi", name)
        val before = find("Yorumlar", ofAnime).length()
        val main = openDetail(id)
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val konu = parseGet("DataVideo", id).getString("Konu")
        drawUntil(main, "synopsis tab") { main.findViewById<TextView>(R.id.konuContent)?.text?.toString() == konu }
        val content = main.findViewById<ExpandableTextView>(R.id.konuContent)
        main.findViewById<ImageButton>(R.id.expand_button).performClick()
        // Advances the looper clock by 2 s so the expand animation ends before isExpanded is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(content.isExpanded)
        main.findViewById<ImageButton>(R.id.expand_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(content.isExpanded)

        val comments = main.findViewById<RecyclerView>(R.id.rc_comment)
        drawUntil(main, "comments") { comments.adapter!!.itemCount == before }
        // The counted comments must be at least two, so the list shows more than one.
        assertTrue(before >= 2)

        main.findViewById<View>(R.id.sendButton).performClick()
        // An empty comment shows a toast and sends nothing.
        assertEquals("Yorum boş olamaz", latestToast())
        val message = main.findViewById<EditText>(R.id.messageText)
        message.setText("Harika bir bolum")
        main.findViewById<View>(R.id.sendButton).performClick()
        assertEquals("", message.text.toString())
        val mine = JSONObject().put("DiziAdi", name).put("users", ParseUser.getCurrentUser().objectId)
        waitFor("comment stored") { find("Yorumlar", mine).length() == 1 }
        val stored = find("Yorumlar", mine).getJSONObject(0)
        assertEquals("Harika bir bolum", stored.getString("comment"))
        assertEquals(ParseUser.getCurrentUser().username, stored.getString("name"))
        assertEquals(settings.getProperty("MEDIA_URL") + "images/char1.png", stored.getString("ResimUrl"))
        // Two digits, then one or two, then four, then a time with seconds.
        assertTrue(stored.getString("dateString").matches(Regex("\\d\\d/\\d{1,2}/\\d{4} \\d\\d:\\d\\d:\\d\\d")))
    }

    @Test
    fun watchedListSheetListsAndDeletesEpisodes() {
        signUpUser()
        val id = animeId(name)
        db {
            // Two episodes of one series: the list shows one row, and its sheet shows two
            // episodes.
            watchedAnimeDao().addWatchedAnime(WatchedModel(0, name, id, "", 1, name + 0))
            watchedAnimeDao().addWatchedAnime(WatchedModel(0, name, id, "", 2, name + 1))
        }
        val main = startMain()
        // Opened through the drawer menu, as a user would open it.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.watchedEpisodeFragment, 0)
        drawUntil(main, "watched list") { (currentFragment(main) as? WatchedEpisodeFragment)?.view != null }
        val fragment = currentFragment(main) as WatchedEpisodeFragment
        val list = main.findViewById<RecyclerView>(R.id.mainRc)
        drawUntil(main, "watched anime") { list.adapter!!.itemCount == 1 }
        // Tapping the row's mainConstraint opens the sheet in the fragment's child manager under
        // the tag ModalBottomSheet.
        list.click(0, R.id.mainConstraint)
        waitFor("bottom sheet") { (fragment.childFragmentManager.findFragmentByTag("ModalBottomSheet") as? BottomSheetFragment)?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetFragment
        val episodes = sheet.requireView().findViewById<RecyclerView>(R.id.bottom_sheet_rc)
        waitFor("sheet episodes") { episodes.adapter!!.itemCount == 2 }
        // Tapping an episode deletes it, which both the sheet and Room must reflect.
        episodes.click(0, R.id.episode)
        waitFor("one episode left") { episodes.adapter!!.itemCount == 1 }
        val left = runBlocking(Dispatchers.IO) { AppDataBase.getDatabase(app).watchedAnimeDao().readAllData() }
        assertEquals(1, left.size)
    }

    @Test
    fun watchedListOpenedAgainShowsEachSeriesOnce() {
        signUpUser()
        db {
            // animeId runs its REST call inside the IO block; the second series has a placeholder
            // id, so the list has two series.
            watchedAnimeDao().addWatchedAnime(WatchedModel(0, name, animeId(name), "", 1, name + 0))
            watchedAnimeDao().addWatchedAnime(WatchedModel(0, "Kayip Sehir", "x", "", 1, "Kayip Sehir0"))
        }
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.navView).menu
        menu.performIdentifierAction(R.id.watchedEpisodeFragment, 0)
        drawUntil(main, "watched list") { main.findViewById<RecyclerView>(R.id.mainRc)?.adapter?.itemCount == 2 }
        // Leaving through user search and back to Home, then opening the list again, must not add
        // a second copy of each record.
        menu.performIdentifierAction(R.id.searchUserFragment, 0)
        waitFor("user search") { currentFragment(main) is SearchUserFragment }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("home") { currentFragment(main) is HomeFragment }
        menu.performIdentifierAction(R.id.watchedEpisodeFragment, 0)
        drawUntil(main, "watched list again") { (currentFragment(main) as? WatchedEpisodeFragment)?.view != null }
        // Gives the second read of the records time to finish before counting.
        idleFor("records read again", 500)
        assertEquals(2, main.findViewById<RecyclerView>(R.id.mainRc).adapter!!.itemCount)
    }
}
