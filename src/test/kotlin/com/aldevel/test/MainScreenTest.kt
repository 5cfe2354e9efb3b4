/*
 * Robolectric tests of the controls around MainActivity's screens. After signing up and starting
 * the main screen, each test acts through the bottom bar's child views, the drawer menu's item
 * actions or the latest MaterialDialog. It then checks the fragment in the nav host, the bar's
 * visibility, toasts or the intent the activity started. The premium test also builds
 * InAppPurchaseActivity from the started intent, completes a purchase through BillingStore and
 * reads what was written to the user on the server.
 */
package com.aldevel.test

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getListAdapter
import com.aldevel.test.ui.activity.InAppPurchaseActivity
import com.aldevel.test.ui.fragment.ChatFragment
import com.aldevel.test.ui.fragment.HomeFragment
import com.aldevel.test.ui.fragment.NewAnimesFragment
import com.aldevel.test.ui.fragment.SearchFragment
import com.aldevel.test.ui.fragment.SearchUserFragment
import com.aldevel.test.ui.fragment.WatchedEpisodeFragment
import com.aldevel.test.util.Statics
import com.android.billingclient.api.BillingStore
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.TimeZone

/** The main screen's bottom bar, drawer items, announcements and premium screen. */
class MainScreenTest : AppTest() {

    /**
     * Runs the menu item's action directly, as a selection would, without opening the drawer.
     */
    private fun drawer(main: MainActivity, item: Int) =
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(item, 0)

    private fun bar(main: MainActivity) = main.findViewById<MeowBottomNavigation>(R.id.bottomNavigation)

    /**
     * Casts whichever dialog was shown last, so it fails if that one is not a MaterialDialog.
     */
    private fun latestMaterialDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    @Test
    fun bottomBarOpensItsFourScreens() {
        signUpUser()
        val main = startMain()
        val bar = bar(main)
        assertTrue(currentFragment(main) is HomeFragment)
        assertTrue("home marked at start", bar.getChildAt(0).isSelected)
        val screens = listOf(SearchFragment::class.java, NewAnimesFragment::class.java, ChatFragment::class.java, HomeFragment::class.java)
        // Indexes 1, 2, 3 and 0 pair with search, new anime, chat and home; ending on 0 checks the
        // way back home. After each tap, the tapped child must be selected and the bar still
        // visible.
        for ((i, screen) in listOf(1, 2, 3, 0).zip(screens)) {
            bar.getChildAt(i).performClick()
            waitFor(screen.simpleName) { screen.isInstance(currentFragment(main)) }
            assertTrue(bar.getChildAt(i).isSelected)
            assertEquals(View.VISIBLE, bar.visibility)
        }
    }

    @Test
    fun drawerOpensWatchedListAndUserSearchWithoutBar() {
        signUpUser()
        val main = startMain()
        // The home logo opens the drawer and, tapped again, closes it (the clock runs for the slide).
        val layout = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Lets one pass run first so the layout exists before the logo is tapped.
        drawUntil(main, "laid out") { true }
        for (open in listOf(true, false)) {
            main.view<View>(R.id.homeLogo).performClick()
            drawUntil(main, "drawer open: $open") {
                // Advances the main looper clock by 100 ms per check so the slide can progress;
                // while closing, isDrawerVisible stays true until the slide ends, so both states
                // are required.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                layout.isDrawerOpen(GravityCompat.START) == open && layout.isDrawerVisible(GravityCompat.START) == open
            }
        }
        drawer(main, R.id.watchedEpisodeFragment)
        waitFor("watched list") { currentFragment(main) is WatchedEpisodeFragment }
        // The watched list and the user search both hide the bottom bar, and returning home shows
        // it again.
        assertEquals(View.GONE, bar(main).visibility)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("home again") { currentFragment(main) is HomeFragment }
        assertEquals(View.VISIBLE, bar(main).visibility)
        drawer(main, R.id.searchUserFragment)
        waitFor("user search") { currentFragment(main) is SearchUserFragment }
        assertEquals(View.GONE, bar(main).visibility)
    }

    @Test
    fun socialLinksOpenAppOrWebAddress() {
        signUpUser()
        val main = startMain()
        val pm = shadowOf(main.packageManager)
        // Registers an activity in the given package that handles ACTION_VIEW for http and https,
        // so a view intent resolves to it.
        fun install(pkg: String) {
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }
        install("com.example.browser")
        // With activity checks on, starting an intent that no registered activity handles fails,
        // so the browser is installed first.
        shadowOf(app).checkActivities(true)
        // With only the browser installed, each social item is expected to send a plain view
        // intent with no package, to the address paired with it here.
        val web = mapOf(
            R.id.nav_insta to "http://instagram.com/examplechannel",
            R.id.nav_discord to "https://discord.gg/exampleinvite",
            R.id.youtube to "https://www.youtube.com/c/ExampleChannel",
            R.id.nav_telegram to "https://t.me/examplegroup"
        )
        for ((item, address) in web) {
            drawer(main, item)
            val started = nextStarted(main)
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(address, started.data.toString())
            assertNull(started.`package`)
        }
        // Once that package is installed, the insta item switches to the /_u/ form of the address
        // and targets the package directly.
        install("com.instagram.android")
        drawer(main, R.id.nav_insta)
        val started = nextStarted(main)
        assertEquals("http://instagram.com/_u/examplechannel", started.data.toString())
        assertEquals("com.instagram.android", started.`package`)
    }

    @Test
    fun aboutDialogToastsAndCloses() {
        signUpUser()
        val main = startMain()
        drawer(main, R.id.about)
        // The positive button is expected to show a toast; a fresh dialog is then opened from the
        // drawer to check that the negative button closes it.
        var dialog = latestMaterialDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Senpaii...", dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("Yakında ekleniyor...", latestToast())
        drawer(main, R.id.about)
        dialog = latestMaterialDialog()
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        waitFor("about closed") { !dialog.isShowing }
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the view holds none.
     */
    private fun firstText(view: View): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun announcementsListVisibleNotificationsNewestFirst() {
        signUpUser()
        val main = startMain()
        var rows = listOf<String?>()
        // The sheet shows what has loaded when it opens: reopen it until the rows are there.
        waitFor("announcements") {
            // Dismisses the sheet from the previous try so the sheet opened next is the latest
            // dialog.
            ShadowDialog.getLatestDialog()?.dismiss()
            drawer(main, R.id.notification)
            @Suppress("UNCHECKED_CAST")
            val adapter = latestMaterialDialog().getListAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // Each item is bound by hand into a holder parented to the content view, so its text
            // can be read without laying out the sheet.
            rows = (0 until adapter.itemCount).map {
                val holder = adapter.createViewHolder(main.findViewById(android.R.id.content), adapter.getItemViewType(it))
                adapter.bindViewHolder(holder, it)
                firstText(holder.itemView)
            }
            rows.isNotEmpty()
        }
        // Each row joins title and body with a newline, and Bakim is expected before Hos geldin.
        assertEquals(listOf("Bakim\nSunucu bakimi tamamlandi.", "Hos geldin\nYeni bolumler eklendi."), rows)
        assertEquals("Bunları Kaçırma \u2764", latestMaterialDialog().findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
    }

    @Test
    fun premiumNeedsCompletedPurchase() {
        // The billing store is cleared here and again at the end, so purchases do not carry
        // between tests.
        BillingStore.clearForTest()
        val user = signUpUser("tag" to "yeniuye")
        val main = startMain()
        drawer(main, R.id.premium)
        // While IS_SUB_ACTIVE is false, the premium item only shows a toast and starts nothing.
        assertEquals("Yakında açılıyor...", latestToast())
        assertNull(nextStarted(main))

        Statics.IS_SUB_ACTIVE = true
        drawer(main, R.id.premium)
        val intent = nextStarted(main)
        assertEquals(InAppPurchaseActivity::class.java.name, intent.component!!.className)
        val purchaseScreen = Robolectric.buildActivity(InAppPurchaseActivity::class.java, intent).setup().get()
        val buy = purchaseScreen.findViewById<Button>(R.id.buyButton)
        // Waits for a click listener on the buy button before tapping it, so the tap is not lost.
        waitFor("billing connected") { buy.hasOnClickListeners() }
        buy.performClick()
        // The billing flow stays open and unpaid: nothing is written to the user.
        waitFor("flow launched") { true }
        // A real second passes with the flow open; the tag must still read yeniuye, since
        // launching the flow alone writes nothing.
        Thread.sleep(1000)
        waitFor("idle") { true }
        assertEquals("yeniuye", parseGet("_User", user.objectId).getString("tag"))

        val purchase = BillingStore.completePurchaseForTest("premium_one_mounth")
        waitFor("purchase recorded") { parseGet("_User", user.objectId).optString("tag") == "premiumPlus" }
        val stored = parseGet("_User", user.objectId)
        assertEquals(purchase.purchaseToken, stored.getString("purchaseToken"))
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Days between the stored subDate, parsed as UTC, and now: a date exactly 30 days ahead
        // gives 30.0, and the 0.1-day margin (2.4 h) covers the time the test takes.
        val days = (format.parse(stored.getJSONObject("subDate").getString("iso"))!!.time - System.currentTimeMillis()) / 86_400_000.0
        assertTrue("subDate 30 days ahead: $days", days in 29.9..30.1)
        BillingStore.clearForTest()
    }
}
