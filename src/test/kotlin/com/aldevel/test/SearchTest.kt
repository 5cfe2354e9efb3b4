/*
 * Covers the search tab, the Room-backed recent searches and the new-anime carousel, driving
 * MainActivity under Robolectric against the server that parseRest reaches. Each test gets a fresh
 * database in @Before, signs up a user, opens a tab through the bottom bar and waits for its
 * fragment and data. View models are fetched from the current fragment's ViewModelProvider so
 * LiveData values can be checked directly. The test that unpublishes the catalogue restores it in
 * finally, since the other tests rely on the published anime.
 */
package com.aldevel.test

import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.checkItems
import com.aldevel.test.data.roomdatabase.AppDataBase
import com.aldevel.test.data.roomdatabase.LastSearchedModel
import com.aldevel.test.domain.viewmodel.NewViewModel
import com.aldevel.test.domain.viewmodel.SearchViewModel
import com.aldevel.test.ui.fragment.MainViewPagerFragment
import com.aldevel.test.ui.fragment.NewAnimesFragment
import com.aldevel.test.ui.fragment.SearchFragment
import com.aldevel.test.util.Statics
import com.onesignal.OneSignal
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/** Search, recent searches and the new-anime carousel. */
class SearchTest : AppTest() {

    /**
     * Replaced before every test, so each one starts with no recent searches.
     */
    private lateinit var db: AppDataBase

    @Before
    fun emptyDatabase() {
        db = freshDatabase(app)
    }

    /** Taps the bottom bar's item at [index], as the user leaves Home. */
    private fun openTab(main: MainActivity, index: Int) {
        (main.findViewById<ViewGroup>(R.id.bottomNavigation)).getChildAt(index).performClick()
    }

    /**
     * Opens the search tab, bottom bar index 1, and returns once the catalogue has items and the
     * spinner is gone.
     */
    private fun openSearch(): Pair<MainActivity, RecyclerView> {
        val main = startMain()
        openTab(main, 1)
        waitFor("search screen") { currentFragment(main) is SearchFragment }
        val results = main.view<RecyclerView>(R.id.rcSearch)
        val spinner = main.view<View>(R.id.progress_circular)
        drawUntil(main, "catalogue") { results.adapter!!.itemCount > 0 && spinner.visibility == View.GONE }
        return main to results
    }

    /**
     * Waits for the anime detail pager and returns the animeId it was opened with, or null when
     * that argument is absent.
     */
    private fun openedPagerAnimeId(main: MainActivity): String? {
        waitFor("detail pager") { currentFragment(main) is MainViewPagerFragment }
        return currentFragment(main)!!.requireArguments().getString("animeId")
    }

    @Test
    fun catalogueSortedByNameAndFilteredByName() {
        signUpUser()
        val (main, results) = openSearch()
        val published = publishedNames(this)
        // The shown names equal the server's published names, which must themselves already be
        // sorted; Gizli Taslak is not among them.
        assertEquals(published, results.texts(R.id.cardAnimeName))
        assertEquals(published.sorted(), published)
        assertTrue("Gizli Taslak" !in published)
        assertEquals("3 Bölüm", results.text(0, R.id.cardAnimeEpisode))

        // submit is false, so the list filters on the text change alone; the upper-case query
        // still matches, so matching ignores case.
        main.view<SearchView>(R.id.searchView).setQuery("MUHAFIZ", false)
        assertEquals(listOf("Gokyuzu Muhafizlari", "Gokyuzu Muhafizlari 2"), results.texts(R.id.cardAnimeName))

        // The view model's name search fills its own list and leaves the catalogue as it was.
        val model = ViewModelProvider(currentFragment(main)!!)[SearchViewModel::class.java]
        val catalogue = model.animeList.value
        model.getAllAnimeWithName("Muhafizlari")
        // Either change ends the wait, so the identity check below also covers animeList having
        // been replaced.
        waitFor("name search") { model.animeByNameList.value != null || model.animeList.value !== catalogue }
        assertEquals(listOf("Gokyuzu Muhafizlari", "Gokyuzu Muhafizlari 2"), model.animeByNameList.value?.map { it.diziAdi }?.sorted())
        assertTrue(model.animeList.value === catalogue)
    }

    /**
     * Opens the genre dialog, checks the items at the given indexes and confirms.
     */
    private fun chooseGenre(main: MainActivity, vararg index: Int) {
        main.view<View>(R.id.moreIcon).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).checkItems(index)
        pressPositive()
    }

    @Test
    fun genreDialogReplacesList() {
        signUpUser()
        val (main, results) = openSearch()
        chooseGenre(main, 3) // Dram
        waitFor("genre result") { results.adapter!!.itemCount == 2 }
        assertEquals(setOf("Kayip Sehir", "Son Vurus"), results.texts(R.id.cardAnimeName).toSet())

        // A second choice: the list the screen was given stays as it was until it is told of the new one.
        val shown = ViewModelProvider(currentFragment(main)!!)[SearchViewModel::class.java].animeByGenreList.value!!
        chooseGenre(main, 2) // Komedi
        waitFor("second genre result") { results.adapter!!.itemCount == 1 }
        assertEquals(listOf("Okul Kulubu"), results.texts(R.id.cardAnimeName))
        // The kept list still holds the first genre's results, so the new choice arrived as a new
        // list rather than a change to the old one.
        assertEquals(setOf("Kayip Sehir", "Son Vurus"), shown.map { it.diziAdi }.toSet())

        // Genres that no anime has together: the list empties and the spinner goes.
        chooseGenre(main, 2, 3) // Komedi,Dram
        val spinner = main.view<View>(R.id.progress_circular)
        // Not VISIBLE rather than GONE, so either hidden state passes.
        waitFor("empty genre result") { results.adapter!!.itemCount == 0 && spinner.visibility != View.VISIBLE }
    }

    @Test
    fun openedResultIsSavedAndReopenedFromRecentSearches() {
        signUpUser()
        val (main, results) = openSearch()
        // Server objectId of Okul Kulubu, compared with the pager argument and the saved row.
        val id = animeObjectId(this, "Okul Kulubu")
        results.allBound().click(results.texts(R.id.cardAnimeName).indexOf("Okul Kulubu"))
        assertEquals(id, openedPagerAnimeId(main))
        // The suspend DAO read runs under runBlocking in each poll until the opened result is
        // saved.
        waitFor("saved recent search") { runBlocking { db.recentlySearchedDao().readAllData() }.isNotEmpty() }
        // single fails unless exactly one row was saved for the one opened result.
        val saved = runBlocking { db.recentlySearchedDao().readAllData() }.single()
        assertEquals(listOf("Okul Kulubu", id, settings.getProperty("MEDIA_URL") + "images/anime103.png"),
            listOf(saved.name, saved.animeObjId, saved.image))

        main.onBackPressedDispatcher.onBackPressed()
        waitFor("search again") { currentFragment(main) is SearchFragment }
        val recent = main.view<RecyclerView>(R.id.rcLastSearched)
        drawUntil(main, "recent row") { recent.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Okul Kulubu"), recent.texts(R.id.cardAnimeName))
        recent.click(0)
        assertEquals(id, openedPagerAnimeId(main))
    }

    @Test
    fun recentSearchesNewestFirstDeleteOneAndAll() {
        signUpUser()
        val dao = db.recentlySearchedDao()
        runBlocking {
            for (name in listOf("Kayip Sehir", "Okul Kulubu", "Son Vurus")) {
                // Id 0 and an empty image; inserted in the order Kayip Sehir, Okul Kulubu, Son
                // Vurus.
                dao.addLastSearched(LastSearchedModel(0, name, animeObjectId(this@SearchTest, name), ""))
            }
        }
        val (main, _) = openSearch()
        val recent = main.view<RecyclerView>(R.id.rcLastSearched)
        drawUntil(main, "recent row") { recent.adapter!!.itemCount == 3 }
        // Shown in reverse of insertion, newest first.
        assertEquals(listOf("Son Vurus", "Okul Kulubu", "Kayip Sehir"), recent.texts(R.id.cardAnimeName))

        // A long press on the first card, Son Vurus, asks for confirmation before deleting that
        // entry.
        recent.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardHome).performLongClick()
        pressPositive()
        drawUntil(main, "one deleted") { recent.adapter!!.itemCount == 2 }
        assertEquals(listOf("Okul Kulubu", "Kayip Sehir"), recent.texts(R.id.cardAnimeName))
        assertEquals(listOf("Okul Kulubu", "Kayip Sehir"), runBlocking { dao.readAllData() }.map { it.name })

        // The clear-all button also confirms first, then empties both the row and the table.
        main.view<View>(R.id.removeSonAranan).performClick()
        pressPositive()
        drawUntil(main, "row emptied") { recent.adapter!!.itemCount == 0 }
        assertTrue(runBlocking { dao.readAllData() }.isEmpty())
    }

    @Test
    fun newAnimeScreenWithNothingPublished() {
        signUpUser()
        // Ids are gathered while the anime are still published; publish then sets eklendimi on
        // each of them.
        val ids = publishedNames(this).map { animeObjectId(this, it) }
        fun publish(flag: Int) = ids.forEach { parseRest("PUT", "classes/DataVideo/$it", JSONObject().put("eklendimi", flag)) }
        publish(0)
        try {
            val main = startMain()
            openTab(main, 2)
            waitFor("new anime screen") { currentFragment(main) is NewAnimesFragment }
            val model = ViewModelProvider(currentFragment(main)!!)[NewViewModel::class.java]
            // isLoading turning false marks the end of the load; the pager then has no pages.
            waitFor("empty answer") { model.isLoading.value == false }
            assertEquals(0, main.view<ViewPager2>(R.id.m_viewPager).adapter!!.itemCount)
        } finally {
            // Restores eklendimi 1 even when the test fails, since the other tests count on the
            // published catalogue.
            publish(1)
        }
    }

    @Test
    fun newAnimeCarouselTapAddsFavourite() {
        signUpUser()
        OneSignal.initWithContext(app)
        val main = startMain()
        openTab(main, 2)
        waitFor("new anime screen") { currentFragment(main) is NewAnimesFragment }
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        val cards = main.view<ViewPager2>(R.id.m_viewPager).getChildAt(0) as RecyclerView
        // Waits for card 1's view holder, since both card 0 and card 1 are read below.
        drawUntil(main, "carousel") { cards.findViewHolderForAdapterPosition(1) != null }
        assertEquals(publishedNames(this).size, cards.adapter!!.itemCount)
        assertEquals("Son Vurus", cards.text(0, R.id.cardAnimeName))
        // The card's episode field holds the anime's genre list.
        assertEquals("Spor,Dram", cards.text(0, R.id.cardAnimeEpisode))
        val second = cards.text(1, R.id.cardAnimeName)
        // Makes the second card's anime a favourite on the server before any tap, so tapping it
        // later meets an existing row.
        parseRest("POST", "classes/Favoriler", JSONObject().put("users", Statics.CURRENT_USER).put("DiziAdi", second))
        val where = URLEncoder.encode(JSONObject().put("users", Statics.CURRENT_USER).toString(), "UTF-8")
        // The current user's favourite names, sorted so the comparison ignores row order.
        fun favourites() = parseRest("GET", "classes/Favoriler?where=$where").getJSONArray("results")
            .let { rows -> (0 until rows.length()).map { rows.getJSONObject(it).getString("DiziAdi") }.sorted() }

        // Clears earlier toasts so the count below covers only the two taps.
        ShadowToast.reset()
        cards.click(0)
        waitFor("favourite toast") { latestToast() == "Son Vurus favorilere alındı!" }
        waitFor("favourite saved") { favourites() == listOf(second, "Son Vurus").sorted() }

        // A tap on one that is already a favourite acts once, on its own check.
        cards.click(1)
        waitFor("already a favourite") { latestToast() == "$second favorilerde zaten!" }
        // Leaves time for any late answer that would add a third toast or a duplicate row.
        idleFor("no later answers", 1000)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(listOf(second, "Son Vurus").sorted(), favourites())
    }
}
