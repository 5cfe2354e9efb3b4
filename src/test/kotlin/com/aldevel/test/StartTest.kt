/*
 * Robolectric tests of the start path: the splash screen opens the auth screen or the main screen
 * depending on whether a Parse user is signed in, and the auth forms and the drawer's exit item
 * change that user. Each test builds an activity with Robolectric, acts on views by id, then waits
 * with helpers until the screen finishes or a toast shows. It then checks the next started intent,
 * ParseUser.getCurrentUser() or the stored _User row. Tests that change the premiumPlus194 config,
 * permissions or Statics fields set that state themselves before starting the splash.
 */
package com.aldevel.test

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.aldevel.test.databinding.ActivityMainBinding
import com.aldevel.test.ui.activity.AuthActivity
import com.aldevel.test.ui.activity.SplashActivity
import com.aldevel.test.ui.fragment.LoginFragment
import com.aldevel.test.ui.fragment.SignUpFragment
import com.aldevel.test.util.Statics
import com.google.android.material.navigation.NavigationView
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Start, sign-up, log-in and log-out. */
class StartTest : AppTest() {

    private fun startSplash(): SplashActivity {
        // setup() takes the activity through create, start and resume, so the splash's start logic
        // has begun when this returns.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return splash
    }

    @Test
    fun signedOutStartOpensLogIn() {
        val splash = startSplash()
        drawUntil(splash, "auth screen") { splash.isFinishing }
        assertEquals(AuthActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun signedInStartLoadsUserAndOpensMain() {
        val user = signUpUser("tag" to "yeniuye")
        // Statics is cleared first so the assertions on CURRENT_USER and PROFILE_PHOTO prove that
        // this splash run filled them.
        Statics.CURRENT_USER = ""
        Statics.PROFILE_PHOTO = ""
        val splash = startSplash()
        drawUntil(splash, "main screen") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
        assertEquals(user.objectId, Statics.CURRENT_USER)
        assertEquals(user.getString("profilResmi"), Statics.PROFILE_PHOTO)
        assertFalse(Statics.PREMIUM_PLUS)
        // The OneSignalId is written after the main screen is opened, so it is waited for rather
        // than checked at once.
        waitFor("OneSignalId saved") { parseGet("_User", user.objectId).optString("OneSignalId").isNotEmpty() }
    }

    @Test
    fun outdatedVersionStaysOnSplash() {
        signUpUser()
        // The finally block puts 194 back even when an assertion fails, so later tests do not
        // start with the lowered value.
        setConfig("premiumPlus194", 193)
        try {
            val splash = startSplash()
            drawUntil(splash, "version toast") { latestToast() != null }
            assertTrue(latestToast()!!.startsWith("Uygulama sürümünüz eski!"))
            // The splash is not finishing, so no next screen was started.
            assertFalse(splash.isFinishing)
        } finally {
            setConfig("premiumPlus194", 194)
        }
    }

    private fun authScreen(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

    @Test
    fun signUpMakesUserAndRestarts() {
        val auth = authScreen()
        // The form's views exist only once the fragment is attached, so clicks wait for it.
        waitFor("login form") { currentFragment(auth, R.id.nav_host_fragment_container_auth) is LoginFragment }
        auth.findViewById<TextView>(R.id.kayitOlText).performClick()
        waitFor("sign-up form") { currentFragment(auth, R.id.nav_host_fragment_container_auth) is SignUpFragment }
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        // The empty-field toast is checked without waiting, so it is shown during the click
        // itself.
        assertEquals("alanlar boş bırakılamaz!", latestToast())

        // The last six digits of nanoTime give a fresh name per run, e.g. ...8123456 gives
        // "Yeni123456".
        val name = "Yeni" + System.nanoTime().toString().takeLast(6)
        // The typed name ends in "!", yet the username assertion below expects "yeni123456": the
        // "!" is dropped and the letters lowercased.
        auth.findViewById<EditText>(R.id.nameText).setText("$name!")
        auth.findViewById<EditText>(R.id.emailText).setText("$name@example.com")
        auth.findViewById<EditText>(R.id.passwordText).setText("secret1")
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        waitFor("splash restart") { nextStarted(auth)?.component?.className == SplashActivity::class.java.name }
        val user = ParseUser.getCurrentUser()
        assertEquals(name.lowercase(), user.username)
        val stored = parseGet("_User", user.objectId)
        // tag, statu and hakkinda are not typed in the form, so these are the values a new account
        // gets.
        assertEquals("yeniuye", stored.getString("tag"))
        assertEquals(0, stored.getInt("statu"))
        assertEquals("Buralar Hep Dutluk!", stored.getString("hakkinda"))

        // The same name again: the server's refusal is shown.
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        waitFor("name taken") { latestToast() == "Account already exists for this username." }
    }

    @Test
    fun logInWithTypedCredentials() {
        val user = signUpUser()
        // The account stays on the server with password "secret1", but the auth screen now starts
        // signed out.
        ParseUser.logOut()
        val auth = authScreen()
        waitFor("login form") { currentFragment(auth, R.id.nav_host_fragment_container_auth) is LoginFragment }
        val email = auth.findViewById<EditText>(R.id.emailText)
        val password = auth.findViewById<EditText>(R.id.passwordText)
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        // Empty fields are refused locally with a field error, before any request.
        assertEquals("Bu kısım zorunlu!", email.error.toString())

        email.setText(user.username)
        password.setText("wrong")
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        waitFor("error toast") { latestToast() != null }
        assertEquals("Invalid username/password.", latestToast())
        // A refused log-in leaves no current user.
        assertNull(ParseUser.getCurrentUser())

        password.setText("secret1")
        auth.findViewById<Button>(R.id.girisBttn).performClick()
        waitFor("splash restart") { nextStarted(auth)?.component?.className == SplashActivity::class.java.name }
        assertEquals(user.objectId, ParseUser.getCurrentUser().objectId)
    }

    @Test
    fun logInAnsweredAfterScreenTurned() {
        val user = signUpUser()
        ParseUser.logOut()
        // The controller is kept, not only the activity, so that recreate() can be called on it.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup()
        waitFor("login form") { currentFragment(auth.get(), R.id.nav_host_fragment_container_auth) is LoginFragment }
        auth.get().findViewById<EditText>(R.id.emailText).setText(user.username)
        auth.get().findViewById<EditText>(R.id.passwordText).setText("secret1")
        auth.get().findViewById<Button>(R.id.girisBttn).performClick()
        // The screen is rebuilt while the log-in request is still unanswered.
        auth.recreate()
        waitFor("logged in") { ParseUser.getCurrentUser()?.objectId == user.objectId }
        // No assertion follows: the test passes as long as the late answer reaching the rebuilt
        // screen throws nothing while the looper idles.
        idleFor("login answer", 1000)
    }

    @Test
    fun refusedStoragePermissionStillOpensMain() {
        signUpUser()
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = startSplash()
        // Robolectric records a permission request but never answers it, so the answer is passed
        // in below.
        drawUntil(splash, "permission request") { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // One PERMISSION_DENIED per requested permission, matching the denial set above.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        drawUntil(splash, "main screen") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun logOutFromDrawer() {
        signUpUser()
        val main = startMain()
        // The exit item's action runs without opening the drawer.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.exit, 0)
        assertEquals(AuthActivity::class.java.name, nextStarted(main).component!!.className)
        // The screen change and finish happen during the action; only the log-out is waited for.
        assertTrue(main.isFinishing)
        waitFor("logged out") { ParseUser.getCurrentUser() == null }
    }
}
