package com.aldevel.test

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.aldevel.test.di.AnimesonApplication
import com.aldevel.test.util.Statics
import com.android.billingclient.api.BillingStore
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.parse.ParseUser
import com.parse.resetParse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Base of the app's tests: the real application (Parse, Hilt, settings) under Robolectric, against
 * the servers that stubs/servers.sh starts. Callbacks are posted to the main looper, which the
 * tests idle until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()
    val settings get() = AnimesonApplication.settings

    @Before
    fun prepare() {
        // MainActivity forces night mode for the whole app. Set before any activity exists, that
        // call changes nothing later, so it recreates neither MainActivity nor the activities of
        // earlier tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Granted on the shadow application before any activity starts, so the app's permission
        // checks pass during the test.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Statics and the ad and billing switches are process-wide and outlive one test. Each is put
     * back to its start value so that a premium flag, moderator list or failing ad from one test
     * does not carry into the next.
     */
    @After
    fun resetApp() {
        // Only disconnected. The lateinit socket itself is kept, so later tests reuse the same
        // client.
        if (Statics.socket.connected()) Statics.socket.disconnect()
        Statics.PREMIUM_PLUS = false
        Statics.IS_SUB_ACTIVE = false
        Statics.MOD = listOf()
        InterstitialAd.loadFailsForTest = false
        InterstitialAd.showFailsForTest = false
        BillingStore.clearForTest()
        resetParse()
    }

    /** Idles the main looper until [done] holds, or fails after [seconds]. */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        // seconds is an Int, so the default 20 gives 20 000 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // In paused mode, callbacks posted from network and socket threads run only when the
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The condition is checked before the deadline, so one that holds on the last round
            // still passes. The latest toast is added to the failure message.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what (last toast: ${latestToast()})")
            // Lets background threads move on between idles.
            Thread.sleep(25)
        }
    }

    /** Idles the main looper for [millis], so that answers still on their way arrive. */
    fun idleFor(what: String, millis: Long) {
        val until = System.currentTimeMillis() + millis
        // Runs the looper until the deadline passes, e.g. 1500 idles for about 1.5 s. Values above
        // 20 000 fail, because waitFor's default 20 seconds run out first.
        waitFor(what) { System.currentTimeMillis() > until }
    }

    /** Draws the window while idling, so that time-driven views such as MotionLayout advance. */
    fun drawUntil(activity: Activity, what: String, done: () -> Boolean) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        waitFor(what) {
            // Measured and laid out on every round, because views added since the last round have
            // no size until then.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            root.draw(Canvas(bitmap))
            done()
        }
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Signs a fresh user up on the Parse server and makes it the app's current user. */
    fun signUpUser(vararg fields: Pair<String, Any>): ParseUser {
        // Eight characters of a random UUID, so each test signs up a user the server has not seen.
        val name = "u" + UUID.randomUUID().toString().take(8)
        val user = ParseUser()
        user.username = name
        user.setPassword("secret1")
        user.email = "$name@example.com"
        user.put("profilResmi", settings.getProperty("MEDIA_URL") + "images/char1.png")
        user.put("statu", 0)
        user.put("aylikPuan", 0)
        user.put("Watchedgenres", listOf("Aksiyon"))
        // Put after the defaults, so a passed field replaces the default of the same name.
        fields.forEach { user.put(it.first, it.second) }
        user.signUp()
        // Set here as the splash screen would set them, because startMain skips the splash.
        Statics.CURRENT_USER = user.objectId
        Statics.PROFILE_PHOTO = user.getString("profilResmi")!!
        return user
    }

    /** Starts MainActivity as the splash screen does once the user is loaded. */
    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("main screen") { currentFragment(activity) != null }
        return activity
    }

    /**
     * The NavHost child manager's primary navigation fragment is the current destination. It is
     * null until the graph has shown one.
     */
    fun currentFragment(activity: FragmentActivity, host: Int = R.id.nav_host_fragment_container): Fragment? =
        (activity.supportFragmentManager.findFragmentById(host) as NavHostFragment?)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Calls the Parse REST API with the master key (to set config values and check what the server holds). */
    fun parseRest(method: String, path: String, body: JSONObject? = null): JSONObject {
        val conn = URL(settings.getProperty("PARSE_SERVER_URL") + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("X-Parse-Application-Id", settings.getProperty("PARSE_APP_ID"))
        // The master key lets these calls read and write rows whatever the class permissions are.
        conn.setRequestProperty("X-Parse-Master-Key", settings.getProperty("PARSE_MASTER_KEY"))
        conn.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // HttpURLConnection throws on a 4xx or 5xx status, so a failed call fails the test.
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    fun setConfig(key: String, value: Any) {
        parseRest("PUT", "config", JSONObject().put("params", JSONObject().put(key, value)))
    }

    /** Reads one row of a Parse class with the master key. */
    fun parseGet(className: String, objectId: String): JSONObject =
        parseRest("GET", (if (className == "_User") "users/" else "classes/$className/") + objectId)
}
