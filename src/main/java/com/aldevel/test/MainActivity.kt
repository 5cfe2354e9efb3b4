/*
 * Hosts the app's main screen: it inflates the view binding, shows or hides a banner ad depending
 * on a premium flag, and connects a four-item bottom bar and a side drawer to one NavController.
 * The controller is taken from the nav host fragment after the bottom bar's click listener is
 * registered, which works because clicks only arrive once onCreate has returned. Drawer items log
 * out, open external links with a browser fallback, show dialogs, or open a purchase screen. A
 * background coroutine calls getNotification and turns each result into an entry of
 * notificationTitle, which the notification bottom sheet lists. openCloseDrawer toggles the drawer
 * using a slide offset recorded by a listener it installs on its first call.
 */
package com.aldevel.test

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.aldevel.test.data.model.NotificationsModel
import com.aldevel.test.databinding.ActivityMainBinding
import com.aldevel.test.domain.viewmodel.AdMobViewModel
import com.aldevel.test.util.Statics
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.coroutines.suspendFind
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val adViewModel: AdMobViewModel by viewModels()

    /**
     * Assigned in onCreate after the bottom bar is set up; the bottom bar click listener reads it,
     * so it must be set before any item is tapped.
     */
    private lateinit var navController: NavController
    /**
     * Filled and returned by getNotification; each call appends to it rather than replacing its
     * contents.
     */
    private val notificationList: MutableList<NotificationsModel> = mutableListOf()
    /**
     * Holds one "title, newline, message" string per notification; it is filled from the IO
     * coroutine and given as the items of the notification bottom sheet.
     */
    private val notificationTitle: MutableList<CharSequence> = mutableListOf()
    private lateinit var binding: ActivityMainBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Premium hides the ad view with GONE, so it takes no layout space; otherwise the view
        // model loads a banner into it.
        if (Statics.PREMIUM_PLUS) {
            binding.adView.visibility = View.GONE
        } else {
            adViewModel.loadBannerAds(binding.adView)
        }


        // Notifications load off the main thread so the network query does not block onCreate.
        // Each entry is joined as title, newline, message, so the dialog shows two lines per item.
        // A failed query (e.g. offline) leaves the list empty.
        GlobalScope.launch(Dispatchers.IO) {
            val notifications = try { getNotification() } catch (e: ParseException) { listOf() }
            for (model in notifications) {
                notificationTitle.add(model.title + "\n" + model.message)
            }
        }

        // The ids 0 to 3 given here are the keys matched in the click listener, so changing an id
        // means changing both places; show(0) marks the home item as selected at start.
        binding.bottomNavigation.apply {
            add(MeowBottomNavigation.Model(0, R.drawable.homelogo))
            add(MeowBottomNavigation.Model(1, R.drawable.ic_search_com))
            add(MeowBottomNavigation.Model(2, R.drawable.ic_new_com))
            add(MeowBottomNavigation.Model(3, R.drawable.ic_chat_svgrepo_com))
            show(0)
            // Maps the tapped item's id to a destination, for example id 2 navigates to
            // newAnimesFragment; an unknown id does nothing.
            setOnClickMenuListener {
                when (it.id) {
                    0 -> {
                        navController.navigate(R.id.homeFragment)
                    }
                    1 -> {
                        navController.navigate(R.id.searchFragment)
                    }
                    2 -> {
                        navController.navigate(R.id.newAnimesFragment)
                    }

                    3 -> {
                        navController.navigate(R.id.chatFragment)
                    }
                }
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {               // Hide status and navigation bars
            window.insetsController?.hide(
                WindowInsets.Type.statusBars()
                        or WindowInsets.Type.navigationBars()
            )
            // On API 30 and above the hidden bars reappear briefly on an edge swipe; older
            // versions fall back to the fullscreen window flag.
            window.insetsController?.systemBarsBehavior =
                android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // Forces the dark theme through AppCompat regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // The cast requires the container to hold a NavHostFragment; anything else throws
        // ClassCastException here.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController

        // Five detail-style screens hide the bottom bar; every other destination sets it visible
        // again, so navigating back to a main tab restores it.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.detailFragment -> {
                    binding.bottomNavigation.visibility = View.GONE
                }
                R.id.searchUserFragment -> {
                    binding.bottomNavigation.visibility = View.GONE
                }
                R.id.watchedEpisodeFragment -> {
                    binding.bottomNavigation.visibility = View.GONE
                }
                R.id.profileFragment -> {
                    binding.bottomNavigation.visibility = View.GONE
                }
                R.id.otherUserFragment -> {
                    binding.bottomNavigation.visibility = View.GONE
                }
                else -> {
                    binding.bottomNavigation.visibility = View.VISIBLE
                }
            }

        }
        // A null tint list keeps the drawer icons in their own colors instead of a single tint.
        binding.navView.itemIconTintList = null
        // Menu items whose ids match destinations navigate automatically; the items below get
        // their own click listeners, each returning true to mark the click as handled.
        NavigationUI.setupWithNavController(binding.navView, navController)

        // The logout runs in the background and is not awaited; the auth screen is started and
        // this activity finished, so Back does not return to it.
        binding.navView.menu.findItem(R.id.exit).setOnMenuItemClickListener {
            println("asdsa")
            ParseUser.logOutInBackground()
            startActivity(
                Intent(
                    this@MainActivity,
                    com.aldevel.test.ui.activity.AuthActivity::class.java
                )
            )
            finish()
            true
        }

        // Restricting the intent to a package targets the installed app; if it is absent,
        // startActivity throws ActivityNotFoundException and the catch opens the web address with
        // no package so any browser can take it.
        binding.navView.menu.findItem(R.id.nav_insta).setOnMenuItemClickListener {
            val uri = Uri.parse("http://instagram.com/_u/examplechannel")
            val instagram = Intent(Intent.ACTION_VIEW, uri)
            instagram.setPackage("com.instagram.android")
            try {
                startActivity(instagram)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("http://instagram.com/examplechannel")
                    )
                )
            }
            true
        }

        // No package is set on this intent, so any app that handles the link may open it directly.
        binding.navView.menu.findItem(R.id.nav_discord).setOnMenuItemClickListener {
            val uri = Uri.parse("https://discord.gg/exampleinvite")
            val discord = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(discord)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://discord.gg/exampleinvite")
                    )
                )
            }
            true
        }

        binding.navView.menu.findItem(R.id.youtube).setOnMenuItemClickListener {
            val uri = Uri.parse("https://www.youtube.com/c/ExampleChannel")
            val youtube = Intent(Intent.ACTION_VIEW, uri)
            youtube.setPackage("com.youtube.android")
            try {
                startActivity(youtube)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/ExampleChannel")
                    )
                )
            }
            true

        }

        binding.navView.menu.findItem(R.id.nav_telegram).setOnMenuItemClickListener {
            val uri = Uri.parse("https://t.me/examplegroup")
            val telegram = Intent(Intent.ACTION_VIEW, uri)
            telegram.setPackage("com.telegram.android")
            try {
                startActivity(telegram)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://t.me/examplegroup")
                    )
                )
            }
            true
        }

        binding.navView.menu.findItem(R.id.about).setOnMenuItemClickListener {
            // The dialog can be closed only through its buttons because cancelable is false; both
            // buttons cancel it, and the positive one first shows a short toast.
            val dialog = MaterialDialog(this, ModalDialog).show {
                title(text = "Senpaii...")
                customView(R.layout.about_item, scrollable = true, horizontalPadding = true)
                cancelable(false)
                positiveButton(text = "Daha Fazla?") { dialog ->
                    val textView =
                        dialog.getCustomView().findViewById<TextView>(R.id.dialogText)
                    Toast.makeText(this@MainActivity, "Yakında ekleniyor...", Toast.LENGTH_SHORT)
                        .show()
                    dialog.cancel()
                }
                negativeButton(text = "Kapat") {
                    it.cancel()
                }
            }

            dialog.getCustomView()

            true
        }
        binding.navView.menu.findItem(R.id.premium).setOnMenuItemClickListener {
            // Statics.IS_SUB_ACTIVE chooses the path: true opens the purchase activity, false only
            // shows a toast.
            if (Statics.IS_SUB_ACTIVE) startActivity(
                Intent(
                    this,
                    com.aldevel.test.ui.activity.InAppPurchaseActivity::class.java
                )
            ) else {
                Toast.makeText(
                    this,
                    "Yakında açılıyor...",
                    Toast.LENGTH_SHORT
                ).show()
            }
            true
        }

        binding.navView.menu.findItem(R.id.notification).setOnMenuItemClickListener {

            // The bottom sheet wraps its content and lists notificationTitle; tapping an entry
            // does nothing, and the button dismisses the sheet.
            val notificationDialog =
                MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(text = "Bunları Kaçırma \u2764")
                    message(text = "Duyuruları ve bildirimleri buradan takip edebilirsin.")
                    listItems(items = notificationTitle) { _, _, _ -> }
                    positiveButton(text = "Kapat") {
                        it.dismiss()
                    }
                }

            true
        }

    }

    /**
     * Last offset reported by the drawer listener, from 0.0 fully closed to 1.0 fully open; it
     * starts at 0.0, so the first call opens the drawer.
     */
    private var sliding: Float = 0.0F
    /**
     * Keeps the listener from being registered again on every call, which would stack duplicate
     * listeners on the drawer.
     */
    private var drawerListenerAdded = false

    /**
     * The drawer is opened when the last recorded slide offset is 0.0, meaning fully closed, and
     * closed otherwise. The offset comes from a listener that this method registers on its first call.
     */
    fun openCloseDrawer() {

        if (!drawerListenerAdded) binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                sliding = slideOffset
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {
            }

        })
        drawerListenerAdded = true
        // Example: a fully open drawer last reported 1.0, so the next call closes it; once closed
        // the last slide reports 0.0 and the following call opens it. Any nonzero value, even
        // mid-slide, leads to closing.
        if (sliding == 0.0F) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        } else binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Queries the Parse class named in getQuery, newest first by createdAt and only rows whose
     * isVisible is true; suspendFind suspends until results arrive and throws ParseException on
     * failure, which the caller in onCreate catches.
     */
    suspend fun getNotification(): List<NotificationsModel> {
        val query: ParseQuery<ParseObject> = ParseQuery.getQuery("Notfications")
        query.orderByDescending("createdAt")
        query.whereEqualTo("isVisible", true)
        val objects = query.suspendFind()


        for (notificationObject in objects) {

            // Calling toString() on a missing string field yields the text "null" instead of a
            // null, while deeplink is passed through and may stay null.
            notificationList.add(NotificationsModel(
                notificationObject.getString("message").toString(),
                notificationObject.getBoolean("isVisible"),
                notificationObject.getString("deeplink"),
                notificationObject.getString("writedBy").toString(),
                notificationObject.getString("category").toString(),
                notificationObject.getString("title").toString(),
            ))
        }
        // Returns the field itself, so results from several calls accumulate in the same list.
        return notificationList
    }

}
