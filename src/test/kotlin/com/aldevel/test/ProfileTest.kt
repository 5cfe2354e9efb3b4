/*
 * Drives the profile screens under Robolectric against the server that parseRest and parseGet
 * reach. Each test signs up a user, seeds rows over REST, acts through the UI, then polls views
 * and server rows until the expected state appears. Shared helpers open the own profile, lay out
 * whole lists to read their rows, and wait on Glide requests and dialogs. In the photo test the
 * gallery result goes through a fake media provider that reads pickedPath, so pickPhoto must set
 * that field before the provider is queried. Point costs are checked by subtracting from seeded
 * statu and aylikPuan values.
 */
package com.aldevel.test

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.aldevel.test.ui.fragment.MainViewPagerFragment
import com.aldevel.test.ui.fragment.OtherUserFragment
import com.aldevel.test.ui.fragment.ProfileFragment
import com.aldevel.test.ui.fragment.SearchUserFragment
import com.aldevel.test.util.Statics
import com.bumptech.glide.request.Request
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.UUID

/** Own profile, photo, username, harem draw, user search and other users' profiles. */
class ProfileTest : AppTest() {

    /**
     * Base URL for seeded image paths and uploaded photos, read from the test settings on each
     * access.
     */
    private val media get() = settings.getProperty("MEDIA_URL")

    /**
     * Creates one server row of className from the pairs as a JSON object; a repeated key keeps
     * its last value, as toMap does.
     */
    private fun addRow(className: String, vararg fields: Pair<String, Any>) {
        parseRest("POST", "classes/$className", JSONObject(fields.toMap()))
    }

    /**
     * Fetches the _User row anew on every call, so waitFor lambdas that use it see server changes
     * between polls.
     */
    private fun serverUser(id: String) = parseGet("_User", id)

    /** Idles the main looper with the clock running (for fades and delayed posts) until [done]. */
    private fun waitTicking(what: String, done: () -> Boolean) {
        // Each poll advances the main looper's clock by 100 ms before checking, so posted delays
        // and fades get to run while waiting.
        waitFor(what) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
    }

    /** Lays out all rows of [rv] and gives the text of [textId] in each. */
    private fun rows(rv: RecyclerView, textId: Int = R.id.cardAnimeEpisode): List<String> {
        // Width is fixed at 480 px and height left unspecified, so the RecyclerView measures tall
        // enough for every item. Laying it out at that height gives each adapter position a view
        // holder, which the !! below relies on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 480, rv.measuredHeight)
        // One string per adapter position, in adapter order, so repeated rows show up as repeated
        // entries.
        return (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(textId).text.toString()
        }
    }

    /** Waits until Glide has loaded [url] into [view]. */
    private fun showsPhoto(activity: Activity, view: View, url: String) = drawUntil(activity, "photo $url") {
        (view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request?)
            ?.let { it.isComplete && it.toString().contains("[model=$url,") } == true
    }

    /**
     * Casts whatever dialog was shown last; any other dialog type, or none, makes the cast throw.
     * Callers use it right after the tap that opens a MaterialDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Opens the own profile through the toolbar photo and returns only once nameText is filled, so
     * callers can read the header without further waiting.
     */
    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val main = startMain()
        main.findViewById<View>(R.id.profilePhoto).performClick()
        waitFor("profile") { currentFragment(main) is ProfileFragment }
        val profile = currentFragment(main) as ProfileFragment
        waitFor("header") { profile.binding.nameText.text.isNotEmpty() }
        return main to profile
    }

    @Test
    fun ownProfileShowsHeaderGridsAndTrailers() {
        // Dram appears in both Watchedgenres entries, so it counts 2, while Gizem, Korku and Spor
        // count 1 each.
        val user = signUpUser("bolumIzlendi" to 50, "aylikPuan" to 300,
            "Watchedgenres" to listOf("Gizem,Korku,Dram", "Spor,Dram"))
        addRow("Favoriler", "users" to user.objectId, "DiziAdi" to "Okul Kulubu",
            "ResimUrl" to media + "images/anime103.png", "eklendimi" to 1)
        addRow("KullaniciHarem", "users" to user.objectId, "KarakterIsmi" to "Mira",
            "KarakterResmi" to media + "images/char1.png", "isim" to user.username)
        val (main, profile) = openProfile()
        with(profile.binding) {
            assertEquals(user.username, nameText.text.toString())
            assertEquals("Level 2", levelText.text.toString())
            assertEquals("A.Puan: 300", aylikPuan.text.toString())
            assertEquals("50", animeWatchCount.text.toString())
            // Expects the profilResmi that sign-up stored on the returned user; the helper waits
            // for Glide's request for exactly that model to complete.
            showsPhoto(main, profilePhoto, user.getString("profilResmi")!!)
            waitFor("grids") { favoriteRc.adapter!!.itemCount == 1 && haremRc.adapter!!.itemCount == 1 }
            assertEquals(listOf("Okul Kulubu"), rows(favoriteRc))
            assertEquals(listOf("Mira"), rows(haremRc))

            // Most watched genre is Dram: the seed has two added titles with it, so both show.
            val dram = dramTitles()
            assertEquals(2, dram.size)
            // One trailer card per Dram title, counted from a fresh server query rather than a
            // fixed number.
            waitFor("trailers") { youtubeRc.adapter!!.itemCount == dram.size }
        }
        openFirstTrailer(main, profile)
        // The detail pager gets the tapped trailer's anime through its animeId argument, which
        // must be one of the Dram titles.
        assertTrue(currentFragment(main)!!.requireArguments().getString("animeId") in dramTitles())

        // Back on the profile, each load shows what the server holds, once.
        main.onBackPressedDispatcher.onBackPressed()
        // === requires the same fragment instance to resume, so the checks below test reloading
        // into its existing adapters.
        waitFor("profile again") { currentFragment(main) === profile }
        // Gives any reload started on return time to finish, so rows appended to the old ones
        // would show up as duplicates.
        idleFor("reloaded", 2000)
        with(profile.binding) {
            assertEquals(listOf("Mira"), rows(haremRc))
            assertEquals(dramTitles().size, youtubeRc.adapter!!.itemCount)
        }
    }

    /** Taps the first trailer's "Animeye Git" and waits for the anime's detail pager. */
    private fun openFirstTrailer(main: MainActivity, profile: ProfileFragment) {
        val trailers = profile.binding.youtubeRc
        rows(trailers, R.id.animeyeGitButon) // binds the trailer cards
        // The rows() call above guarantees position 0 has a view holder.
        trailers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.animeyeGitButon).performClick()
        waitFor("detail pager") { currentFragment(main) is MainViewPagerFragment }
    }

    /**
     * Queries up to 100 DataVideo rows with eklendimi 1 whose Tur matches the regex Dram and
     * returns their objectIds; every call asks the server again.
     */
    private fun dramTitles() =
        parseRest("GET", "classes/DataVideo?limit=100&where=" +
            URLEncoder.encode("{\"eklendimi\":1,\"Tur\":{\"\$regex\":\"Dram\"}}", "UTF-8"))
            .getJSONArray("results").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("objectId") } }

    /**
     * Path the fake media provider answers with. pickPhoto sets it before each pick, and the empty
     * string makes the provider return no rows.
     */
    private var pickedPath = ""

    /** Taps the photo button, picks the gallery image at [file] and returns after the result is delivered. */
    private fun pickPhoto(main: MainActivity, file: File) {
        pickedPath = file.path
        main.findViewById<View>(R.id.settings).performClick()
        // The settings dialog's positive button starts the photo change; its negative button
        // starts a rename, see rename.
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Polls until a result was requested. nextStartedActivityForResult then consumes that
        // request, so a later pick sees only its own.
        waitFor("gallery") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // Delivers RESULT_OK with a content URI under the media authority, which the provider
        // registered in the photo test serves by answering with pickedPath.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
    }

    @Test
    fun changePhotoUploadsPickedImageAndRefusesGif() {
        // The gallery's MediaStore answers the picked image's file path in the DATA column.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            // Ignores uri, projection and selection: one DATA column holding a single row with
            // pickedPath, or no row when pickedPath is empty.
            override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { if (pickedPath != "") addRow(arrayOf(pickedPath)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        })
        // A folder with a dot in its name, as under Android/media/com.whatsapp.
        val dir = File("/tmp/com.profiltest" + UUID.randomUUID().toString().take(8)).apply { mkdirs() }
        // Flag 0 is Base64.DEFAULT. The same decoded bytes are written under both the .png and the
        // .gif name, so only the file name differs between the accepted and the refused pick.
        val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0)
        val user = signUpUser()
        val (main, profile) = openProfile()
        // The finally block removes the temporary folder even when an assertion fails.
        try {
            pickPhoto(main, File(dir, "foto.png").apply { writeBytes(png) })
            waitFor("upload") { latestToast() == "Yükleme başarılı" }
            // The uploaded URL is built from the media base, the user's objectId and a kes
            // parameter whose value is not checked.
            assertTrue(Statics.PROFILE_PHOTO.startsWith(media + "uploads/${user.objectId}.animesonprofilepic?kes="))
            waitFor("profilResmi saved") { serverUser(user.objectId).getString("profilResmi") == Statics.PROFILE_PHOTO }
            // Downloads the uploaded file and compares it byte for byte with what was written to
            // foto.png.
            assertTrue(png.contentEquals(URL(Statics.PROFILE_PHOTO).readBytes()))
            assertEquals(View.GONE, profile.binding.progressProfile.visibility)

            // Kept so the server value can be compared after the gif attempt.
            val saved = Statics.PROFILE_PHOTO
            pickPhoto(main, File(dir, "anim.gif").apply { writeBytes(png) })
            waitFor("gif refused") { latestToast() == "Gifleri sadece Premium Plus kullanıcıları seçebilir!" }
            assertEquals(saved, serverUser(user.objectId).getString("profilResmi"))

            // An image the gallery has no row for is refused.
            pickPhoto(main, File(""))
            // Read without waiting, so the toast must already be shown when pickPhoto returns.
            assertEquals("Sorry, there was an error!", latestToast())
        } finally {
            dir.deleteRecursively()
        }
    }

    /**
     * The settings dialog's negative button opens a second dialog whose custom view holds
     * newNameText; its positive button submits the name typed there.
     */
    private fun rename(main: MainActivity, name: String) {
        main.findViewById<View>(R.id.settings).performClick()
        latestDialog().getActionButton(WhichButton.NEGATIVE).performClick()
        val dialog = latestDialog()
        dialog.getCustomView().findViewById<EditText>(R.id.newNameText).setText(name)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun changeUsernameCosts2500Once() {
        // statu 4700 pays for one 2500-point rename, leaving 2200; aylikPuan 2600 drops by the
        // same 2500 to 100.
        val user = signUpUser("statu" to 4700, "aylikPuan" to 2600)
        val (main, _) = openProfile()
        val name = "Yeni" + UUID.randomUUID().toString().take(6)
        rename(main, name)
        // The server keeps the username lowercased, hence name.lowercase().
        waitFor("renamed") { serverUser(user.objectId).let { it.getString("username") == name.lowercase() && it.getInt("statu") == 2200 } }
        assertEquals(100, serverUser(user.objectId).getInt("aylikPuan"))

        // 2200 points are not enough; nothing is renamed or charged.
        rename(main, name + "x")
        waitFor("too few points") { latestToast() == "Puan Yetersiz! İsim değişimi 2500 Puandır!" }
        // After the refused second rename, both username and statu are unchanged.
        serverUser(user.objectId).let {
            assertEquals(name.lowercase(), it.getString("username"))
            assertEquals(2200, it.getInt("statu"))
        }
    }

    /**
     * Resets recorded toasts first, so latestToast and shownToastCount cover only this draw; the
     * harem text opens a confirm dialog.
     */
    private fun drawHarem(profile: ProfileFragment) {
        ShadowToast.reset()
        profile.binding.haremText.performClick()
        latestDialog().getActionButton(WhichButton.POSITIVE).performClick()
    }

    /**
     * Every KullaniciHarem row linked to userId, read fresh from the server on each call.
     */
    private fun haremRows(userId: String) = parseRest("GET", "classes/KullaniciHarem?where=" +
        URLEncoder.encode(JSONObject().put("users", userId).toString(), "UTF-8")).getJSONArray("results")

    @Test
    fun haremDrawNeeds500Points() {
        // At 500 per draw: 600 leaves 100 after the first draw, 100 is refused, then statu set to
        // exactly 500 is accepted and leaves 0, so 500 itself is enough.
        val user = signUpUser("statu" to 600, "aylikPuan" to 600)
        val (main, profile) = openProfile()
        drawHarem(profile)
        waitFor("member added") { latestToast() == "Haremine yeni bir üye eklendi!" }
        // Polls until both the charge and the new row are visible on the server.
        waitFor("charged") { serverUser(user.objectId).getInt("statu") == 100 && haremRows(user.objectId).length() == 1 }
        val row = haremRows(user.objectId).getJSONObject(0)
        assertTrue(row.getString("KarakterIsmi") in listOf("Aylin", "Kaan", "Mira", "Toprak"))
        assertEquals(user.username, row.getString("isim"))
        // The grid shows the new member without the profile being reopened.
        assertEquals(listOf(row.getString("KarakterIsmi")), rows(profile.binding.haremRc))

        drawHarem(profile)
        waitFor("refused") { latestToast() == "Puan Yetersiz!" }

        parseRest("PUT", "users/${user.objectId}", JSONObject().put("statu", 500))
        drawHarem(profile)
        waitFor("second member") { latestToast() == "Haremine yeni bir üye eklendi!" }
        waitFor("charged again") { serverUser(user.objectId).getInt("statu") == 0 && haremRows(user.objectId).length() == 2 }
        // drawHarem reset the toasts, so a count of one means the earlier refusal was not shown
        // again alongside the success.
        assertEquals("no stale \"Puan Yetersiz!\"", 1, ShadowToast.shownToastCount())
        val members = rows(profile.binding.haremRc)
        assertEquals(2, members.size)

        // Back from a trailer's anime, the grid still holds both members, once each.
        waitFor("trailers") { profile.binding.youtubeRc.adapter!!.itemCount > 0 }
        openFirstTrailer(main, profile)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("profile again") { currentFragment(main) === profile && profile.binding.haremRc.adapter!!.itemCount > 0 }
        // Same members in the same order after returning, so the reload neither repeated nor
        // dropped rows.
        assertEquals(members, rows(profile.binding.haremRc))
    }

    @Test
    fun searchUsersAndOpenTheirProfile() {
        // ara followed by eight random hex characters, 11 in all, so its prefixes below are
        // unlikely to match other users.
        val other = "ara" + UUID.randomUUID().toString().replace("-", "").take(8)
        // Shaped like a user of the app's sign-up who has started the app once.
        val otherId = parseRest("POST", "users", JSONObject().put("username", other).put("password", "secret1")
            .put("email", "$other@example.com").put("profilResmi", media + "images/char2.png")
            .put("hakkinda", "Buralar Hep Dutluk!").put("tag", "yeniuye").put("border", media + "images/char1.png")
            .put("gif", media + "images/char1.png").put("OneSignalId", "os-$other")).getString("objectId")
        // These rows point at otherId, so they belong on that user's profile, not the viewer's.
        addRow("Favoriler", "users" to otherId, "DiziAdi" to "Son Vurus",
            "ResimUrl" to media + "images/anime106.png", "eklendimi" to 1)
        addRow("KullaniciHarem", "users" to otherId, "KarakterIsmi" to "Kaan",
            "KarakterResmi" to media + "images/char3.png", "isim" to other)
        // Signs up the viewing user, an account separate from the one searched for.
        signUpUser()
        // Built directly rather than through startMain, so the controller is kept for recreate
        // below.
        val started = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = started.get()
        waitFor("main screen") { currentFragment(main) != null }
        // Opens user search through the navigation menu item without opening the drawer.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.searchUserFragment, 0)
        waitFor("user search") { currentFragment(main) is SearchUserFragment }
        val search = currentFragment(main) as SearchUserFragment
        val searchView = main.findViewById<SearchView>(R.id.searchView)
        val list = main.findViewById<RecyclerView>(R.id.rcSearch)

        // A two-character query is refused with a toast, read without waiting.
        searchView.setQuery("ar", true)
        assertEquals("3 harften daha fazla yazmaniz lazim", latestToast())

        searchView.setQuery("zq" + UUID.randomUUID().toString().take(6), true)
        // Ticks the clock until emptyText is hidden; the list then holds nothing.
        waitTicking("empty result") { search.binding.emptyText.visibility == View.GONE }
        assertEquals(0, list.adapter!!.itemCount)

        // The first seven characters, ara plus four random ones, match this user only.
        searchView.setQuery(other.take(7), true)
        waitFor("match") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(other), rows(list))
        // A narrowed search lists its own matches once.
        searchView.setQuery(other.take(8), true)
        // Two seconds of looper time let any later answer for the narrowed query arrive, so it
        // would show as a repeated row.
        idleFor("narrowed search", 2000)
        assertEquals(listOf(other), rows(list))
        // A part of the name that no username starts with lists nobody, not the last matches.
        searchView.setQuery(other.drop(1), true)
        waitFor("no match") { list.adapter!!.itemCount == 0 }
        searchView.setQuery(other, true)
        waitFor("match again") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(other), rows(list))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        waitFor("other profile") { currentFragment(main) is OtherUserFragment }
        val profile = currentFragment(main) as OtherUserFragment
        with(profile.binding) {
            waitFor("other user") { nameText.text.toString() == other }
            waitFor("grids") { favoriteRc.adapter!!.itemCount == 1 && haremRc.adapter!!.itemCount == 1 }
            assertEquals(listOf("Son Vurus"), rows(favoriteRc))
            assertEquals(listOf("Kaan"), rows(haremRc))
            // The profilResmi given when this user was created.
            showsPhoto(main, profilePhoto, media + "images/char2.png")
        }
        // Turned, the profile loads again and lists each favourite and member once.
        started.recreate()
        // recreate replaces the activity, so the new one is read through started.get().
        waitFor("other profile turned") { currentFragment(started.get()) is OtherUserFragment }
        // Lets every load started by the recreation land before rows are counted.
        idleFor("lists loaded again", 2000)
        with((currentFragment(started.get()) as OtherUserFragment).binding) {
            assertEquals(listOf("Son Vurus"), rows(favoriteRc))
            assertEquals(listOf("Kaan"), rows(haremRc))
        }
    }
}
