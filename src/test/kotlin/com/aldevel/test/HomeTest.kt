/*
 * Robolectric tests of the home screen inside MainActivity. Each test signs up a user, starts the
 * main activity and waits until the wanted RecyclerView rows have bound items. It then compares
 * their texts with what the server's REST queries return, or taps a card and checks which fragment
 * or activity opens. Continue-watching entries are written straight into the Room database that
 * the @Before step rebuilds, and the screen is expected to show them. The internal helpers at the
 * bottom find views in the fragment shown by the nav host, read and tap bound list items, confirm
 * the newest MaterialDialog and look up DataVideo rows; other test classes in this package call
 * them too.
 */
package com.aldevel.test

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.aldevel.test.data.roomdatabase.AppDataBase
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.domain.viewmodel.HomeViewModel
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity
import com.aldevel.test.ui.fragment.HomeFragment
import com.aldevel.test.ui.fragment.MainViewPagerFragment
import com.aldevel.test.ui.fragment.SearchFragment
import com.aldevel.test.util.Statics
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder

/** The home screen. */
class HomeTest : AppTest() {

    /**
     * Rebuilt before every test by freshDatabase; continueWatchingResumesAndDeletes inserts its
     * entries through this instance and reads them back to check deletions.
     */
    private lateinit var db: AppDataBase

    /**
     * Runs before each test so continue-watching entries and recent searches left by an earlier
     * test do not carry over.
     */
    @Before
    fun emptyDatabase() {
        db = freshDatabase(app)
    }

    @Test
    fun feedFillsRowsAndLabel() {
        val user = signUpUser()
        val main = startMain()
        val added = main.view<RecyclerView>(R.id.rc_soneklenenler)
        val popular = main.view<RecyclerView>(R.id.rc_populer)
        val recommended = main.view<RecyclerView>(R.id.rc_recommended)
        // The condition covers all three rows and the label, so every assertion below reads bound
        // holders; the expected label is the username, two spaces, then "Devam Et".
        drawUntil(main, "feed") {
            listOf(added, popular, recommended).all { it.findViewHolderForAdapterPosition(0) != null } &&
                main.view<TextView>(R.id.devamEtText).text.toString() == "${user.username}  Devam Et"
        }
        // published() lists the DataVideo rows whose eklendimi is 1, so the recently added row
        // must hold exactly as many cards as that query returns.
        assertEquals(published().size, added.adapter!!.itemCount)
        // The newest entry is expected to be Son Vurus at episode 2;
        // newestEpisodeOpensPlayerAfterAdWithPointsAndGenre opens the player for this same card
        // and expects episode 2.
        assertEquals("Son Vurus", added.text(0, R.id.cardAnimeName))
        assertEquals("Bölüm 2", added.text(0, R.id.cardAnimeEpisode))
        assertEquals("Gokyuzu Muhafizlari 2", popular.text(0, R.id.cardAnimeEpisode))
        // Compared as sets because the order of the recommended row is not checked; texts lays the
        // list out first so every position has a holder.
        assertEquals(setOf("Okul Kulubu", "Kayip Sehir", "Yildiz Pilotlari"), recommended.texts(R.id.cardAnimeEpisode).toSet())
    }

    @Test
    fun featuredCardOpensItsPager() {
        signUpUser()
        val main = startMain()
        val name = main.view<TextView>(R.id.cardAnimeName)
        waitFor("featured card") { name.text.isNotEmpty() }
        // The featured name must be one of the published names, and its button must open the
        // detail pager with that anime's objectId as the animeId argument.
        assertTrue(name.text.toString() in published())
        main.view<View>(R.id.cardButton).performClick()
        assertEquals(objectIdOf(name.text.toString()), openedPagerAnimeId(main))
    }

    @Test
    fun popularAndRecommendedOpenPager() {
        signUpUser()
        val main = startMain()
        val popular = main.view<RecyclerView>(R.id.rc_populer)
        drawUntil(main, "popular row") { popular.findViewHolderForAdapterPosition(0) != null }
        popular.click(0)
        assertEquals(objectIdOf("Gokyuzu Muhafizlari 2"), openedPagerAnimeId(main))

        // Back from the pager returns home, and the recommended row is then looked up again
        // because view() reads from whichever fragment is shown now.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("home again") { currentFragment(main) is com.aldevel.test.ui.fragment.HomeFragment }
        val recommended = main.view<RecyclerView>(R.id.rc_recommended)
        drawUntil(main, "recommended row") { recommended.findViewHolderForAdapterPosition(0) != null }
        // The title is read before the tap because the recommended order is not fixed, so the
        // expected objectId comes from whichever card is first.
        val title = recommended.text(0, R.id.cardAnimeEpisode)
        recommended.click(0)
        assertEquals(objectIdOf(title), openedPagerAnimeId(main))
    }

    @Test
    fun newestEpisodeOpensPlayerAfterAdWithPointsAndGenre() {
        signUpUser()
        val main = startMain()
        val added = main.view<RecyclerView>(R.id.rc_soneklenenler)
        drawUntil(main, "recently added row") { added.findViewHolderForAdapterPosition(0) != null }
        added.click(0)
        // Right after the tap nothing has started: the player is expected only once the
        // interstitial ad has run, and startedActivity then waits for it.
        assertNull("player before the ad", nextStarted(main))
        val player = startedActivity(main)
        assertEquals(ExoPlayerActivity::class.java.name, player.component!!.className)
        // A card from the recently added row starts at 0 ms, while continue-watching cards pass
        // their stored position.
        assertEquals(0L, player.getLongExtra("currentMillis", -1))
        assertEquals(objectIdOf("Son Vurus"), player.getStringExtra("animeId"))
        assertEquals(2, player.getIntExtra("episode", -1))
        // Watching is expected to add 10 to both statu and aylikPuan and to store the genres;
        // "Spor,Dram" is one array element that contains a comma, not two genres.
        waitFor("points and genre") {
            val stored = parseGet("_User", Statics.CURRENT_USER)
            val genres = stored.getJSONArray("Watchedgenres")
            stored.optInt("statu") == 10 && stored.optInt("aylikPuan") == 10 &&
                (0 until genres.length()).map { genres.getString(it) }.toSet() == setOf("Aksiyon", "Spor,Dram")
        }
    }

    @Test
    fun newestEpisodeOpensPlayerWhenAdFailsToLoadOrShow() {
        signUpUser()
        // Taps twice: first with the ad failing to load, then with it loading but failing to show.
        // In both passes the player must still start for Son Vurus, so the result is two copies of
        // its objectId.
        val opened = listOf(true, false).map { loadFails ->
            InterstitialAd.loadFailsForTest = loadFails
            InterstitialAd.showFailsForTest = !loadFails
            val main = startMain()
            val added = main.view<RecyclerView>(R.id.rc_soneklenenler)
            drawUntil(main, "recently added row") { added.findViewHolderForAdapterPosition(0) != null }
            added.click(0)
            // Idles for a fixed second instead of waiting on a condition, so a missing start shows
            // up as null in the list rather than as a timeout.
            idleFor("player", 1000)
            nextStarted(main)?.getStringExtra("animeId")
        }
        assertEquals(List(2) { objectIdOf("Son Vurus") }, opened)
    }

    @Test
    fun returningHomeFeaturesOneAnime() {
        signUpUser()
        val main = startMain()
        // Taken from the fragment shown at start, the home fragment; the test watches its
        // animeRandomList across a trip away and back.
        val random = ViewModelProvider(currentFragment(main)!!)[HomeViewModel::class.java].animeRandomList
        waitFor("featured anime") { random.value != null }
        val first = random.value
        main.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(1).performClick()
        waitFor("search screen") { currentFragment(main) is SearchFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // The wait ends on a new list object or on a list that grew past one item, so a list that
        // was appended to fails the size check below instead of timing out.
        waitFor("next featured anime") { currentFragment(main) is HomeFragment && (random.value !== first || random.value!!.size > 1) }
        assertEquals(1, random.value!!.size)
    }

    @Test
    fun continueWatchingResumesAndDeletes() {
        signUpUser()
        val dao = db.watchedEpisodeDao()
        val first = objectIdOf("Gokyuzu Muhafizlari")
        val second = objectIdOf("Kayip Sehir")
        // After the leading 0 come the name, the anime objectId, an empty field, the episode, the
        // name joined with the episode, another empty field, then the resume point and the total
        // length in ms.
        runBlocking {
            dao.addLastWatchedEpisode(WatchedEpisodeModel(0, "Gokyuzu Muhafizlari", first, "", 1,
                "Gokyuzu Muhafizlari1", "", 1000, 1440000))
            dao.addLastWatchedEpisode(WatchedEpisodeModel(0, "Kayip Sehir", second, "", 2,
                "Kayip Sehir2", "", 3725000, 1440000))
        }
        val main = startMain()
        val row = main.view<RecyclerView>(R.id.rc_devamEt)
        // Waiting for position 1 ensures that both inserted entries are bound.
        drawUntil(main, "continue-watching row") { row.findViewHolderForAdapterPosition(1) != null }
        // Kayip Sehir, inserted second, is expected first, so the entry added last sits at the
        // top.
        assertEquals("Kayip Sehir", row.text(0, R.id.cardAnimeName))
        assertEquals("Bölüm 2", row.text(0, R.id.cardAnimeEpisode))
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s, shown without zero padding as "1:2:5".
        assertEquals("1:2:5", row.text(0, R.id.currentMillis))

        row.click(0)
        val player = startedActivity(main)
        assertEquals(ExoPlayerActivity::class.java.name, player.component!!.className)
        // The stored position is handed on so the player resumes at 3725000 ms.
        assertEquals(3725000L, player.getLongExtra("currentMillis", -1))
        assertEquals(second, player.getStringExtra("animeId"))
        assertEquals(2, player.getIntExtra("episode", -1))

        // A long press on the first card asks for confirmation; the positive button then removes
        // only that entry, from both the adapter and the DAO.
        row.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardHome).performLongClick()
        pressPositive()
        drawUntil(main, "one row left") { row.adapter!!.itemCount == 1 }
        assertEquals("Gokyuzu Muhafizlari", row.text(0, R.id.cardAnimeName))
        assertEquals(listOf("Gokyuzu Muhafizlari"), runBlocking { dao.readAllData() }.map { it.name })

        // The clear button removes every entry after the same kind of confirmation, leaving the
        // row and the table empty.
        main.view<View>(R.id.removeSonIzlenen).performClick()
        pressPositive()
        drawUntil(main, "row emptied") { row.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { dao.readAllData() }.isEmpty())
    }

    @Test
    fun logoOpensDrawerAndPhotoOpensProfile() {
        signUpUser()
        val main = startMain()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.view<View>(R.id.homeLogo).performClick()
        drawUntil(main, "drawer open") { drawer.isDrawerOpen(GravityCompat.START) }
        // Closed without animation so the drawer is fully shut before the profile photo is tapped.
        drawer.closeDrawer(GravityCompat.START, false)
        // Checked before the looper runs: the profile screen itself (another slice) fails once its
        // recommendations arrive when a genre has fewer than six anime, as in the seed.
        main.view<View>(R.id.profilePhoto).performClick()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        assertEquals(R.id.profileFragment, host.navController.currentDestination!!.id)
    }

    /**
     * Keeps the intent seen inside the wait condition and returns it, so the caller does not have
     * to fetch the started intent a second time.
     */
    private fun startedActivity(main: MainActivity): Intent {
        var started: Intent? = null
        waitFor("started activity") { started = nextStarted(main); started != null }
        return started!!
    }

    /**
     * Waits for the detail pager, then returns its animeId argument; requireArguments throws if
     * the pager was opened without arguments.
     */
    private fun openedPagerAnimeId(main: MainActivity): String? {
        waitFor("detail pager") { currentFragment(main) is MainViewPagerFragment }
        return currentFragment(main)!!.requireArguments().getString("animeId")
    }

    /** Names of the published anime as the server sorts them by name. */
    private fun published(): List<String> = publishedNames(this)

    private fun objectIdOf(name: String) = animeObjectId(this, name)
}

/** A view of the fragment shown in the nav host. */
internal fun <T : View> MainActivity.view(id: Int): T =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as androidx.navigation.fragment.NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)

/** Lays the list out large enough that every item is bound. */
internal fun RecyclerView.allBound(): RecyclerView {
    // Both dimensions are measured exactly at 20000 px, so the layout manager has that much room
    // to place items; an item lying beyond that space would still be unbound.
    measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 20000, 20000)
    return this
}

/**
 * The position must already be bound; otherwise the !! throws.
 */
internal fun RecyclerView.text(position: Int, id: Int): String =
    findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

/**
 * Binds every item first, then reads the given view from each position in adapter order.
 */
internal fun RecyclerView.texts(id: Int): List<String> =
    allBound().let { (0 until adapter!!.itemCount).map { text(it, id) } }

/** Taps the card of a bound item, where the adapters put their click listeners. */
internal fun RecyclerView.click(position: Int) {
    findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cardHome).performClick()
}

/**
 * Confirms whichever dialog was shown last; if that dialog is not a MaterialDialog, the cast
 * fails.
 */
internal fun pressPositive() {
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
}

/** The app's Room database, built anew for this test's application and emptied. */
internal fun freshDatabase(app: Application): AppDataBase {
    // Clears the private static INSTANCE through reflection, so getDatabase builds a new database
    // on this test's application instead of returning one built for an earlier test.
    AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    val db = AppDataBase.getDatabase(app)
    runBlocking {
        // Only the watched-episode and recently-searched tables are emptied here.
        db.watchedEpisodeDao().deleteAllItem()
        db.recentlySearchedDao().deleteAllData()
    }
    return db
}

internal fun publishedNames(test: AppTest): List<String> {
    // The filter is the JSON {"eklendimi":1}, URL-encoded; results come sorted by DiziAdi and
    // capped at 1000.
    val where = URLEncoder.encode(JSONObject().put("eklendimi", 1).toString(), "UTF-8")
    val rows = test.parseRest("GET", "classes/DataVideo?where=$where&order=DiziAdi&limit=1000").getJSONArray("results")
    return (0 until rows.length()).map { rows.getJSONObject(it).getString("DiziAdi") }
}

internal fun animeObjectId(test: AppTest, name: String): String {
    // Returns the objectId of the first match; with no match, getJSONObject(0) throws.
    val where = URLEncoder.encode(JSONObject().put("DiziAdi", name).toString(), "UTF-8")
    return test.parseRest("GET", "classes/DataVideo?where=$where").getJSONArray("results")
        .getJSONObject(0).getString("objectId")
}
