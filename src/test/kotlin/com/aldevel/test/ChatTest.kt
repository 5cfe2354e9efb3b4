/*
 * Drives the chat screen end to end against the chat socket server and the Parse server. Each test
 * signs up a fresh user and may connect a second socket client through otherUser, which records
 * every "msg" and "bankontrol" event it gets. It then starts MainActivity and opens Chat from the
 * bottom bar. Rows are read by binding the chat adapter directly, and what the room relayed is
 * read from the second client's received list, so a message counts as sent only once the server
 * has passed it on. The random tag keeps each test's texts and device ids apart from those of
 * other tests and runs.
 */
package com.aldevel.test

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.aldevel.test.databinding.ChatItemBinding
import com.aldevel.test.domain.viewmodel.ChatViewModel
import com.aldevel.test.ui.activity.adapter.ChatAdapter
import com.aldevel.test.ui.fragment.ChatFragment
import com.aldevel.test.util.Statics
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The chat room, sending and the moderator's ban. A second socket client is another user. */
class ChatTest : AppTest() {

    /**
     * Socket callback threads add to this while the test thread reads it, hence the copy-on-write
     * list; sent() waits on it.
     */
    private val received = CopyOnWriteArrayList<JSONObject>()
    /**
     * Holds each "bankontrol" payload as it arrives, of whatever type; moderatorBansSender checks
     * that the ban reached the room through it.
     */
    private val banChecks = CopyOnWriteArrayList<Any>()
    /**
     * Kept so closeOther can close the client; stays null in tests that never call otherUser.
     */
    private var other: Socket? = null
    /**
     * JUnit makes a new instance per test method, so every test gets its own eight characters,
     * appended to texts, names and device ids.
     */
    private val tag = UUID.randomUUID().toString().take(8)

    @After
    fun closeOther() {
        other?.close()
    }

    private fun otherUser(): Socket {
        // forceNew gives this client its own connection instead of sharing one with the app's
        // socket to the same URL, so closing it leaves the app connected.
        val socket = IO.socket(settings.getProperty("CHAT_URL"), IO.Options().apply { forceNew = true })
        // Handlers are registered before connecting, so no event after the connect is missed; each
        // event's first argument is taken as the payload.
        socket.on("msg") { received.add(it[0] as JSONObject) }
        socket.on("bankontrol") { banChecks.add(it[0]) }
        socket.connect()
        other = socket
        // Returning only once connected means the other user is in the room before the app joins
        // and before any emit.
        waitFor("other user connected") { socket.connected() }
        return socket
    }

    /**
     * Builds a payload in the shape the app sends: Id and users are "id-" plus oneSignal, and
     * aylikPuan mirrors statu; for example, oneSignal "dev-kotu-ab12cd34" gives users
     * "id-dev-kotu-ab12cd34", which the ban test later finds in the ban row.
     */
    private fun message(text: String, name: String, oneSignal: String, statu: Int, userStatu: String) = JSONObject()
        .put("ChatMessages", text).put("Id", "id-$oneSignal").put("Name", name)
        .put("ProfilResmi", settings.getProperty("MEDIA_URL") + "images/char2.png").put("OneSignal", oneSignal)
        .put("users", "id-$oneSignal").put("Statu", statu).put("gif", "").put("aylikPuan", statu)
        .put("border", "").put("userStatu", userStatu).put("gifMi", false)

    /** Opens Chat from the bottom bar and waits until the profile has loaded. */
    private fun openChat(main: MainActivity): ChatFragment {
        // Child 3 of the bottom bar is the Chat cell; the tests depend on this order.
        main.findViewById<MeowBottomNavigation>(R.id.bottomNavigation).getChildAt(3).performClick()
        waitFor("chat") { currentFragment(main) is ChatFragment }
        // Returns the fragment found now, so a second call gives a new instance when Chat is
        // opened again.
        waitFor("profile loaded") { main.findViewById<ProgressBar>(R.id.progressChat).visibility == View.GONE }
        return currentFragment(main) as ChatFragment
    }

    /** Every row of the chat list, bound as the list binds it. */
    private fun rows(main: MainActivity): List<ChatItemBinding> {
        // Each position gets a fresh holder and binding without RecyclerView layout, so rows off
        // screen count too; every row is built as view type 0.
        val list = main.findViewById<RecyclerView>(R.id.rc_chat)
        val adapter = list.adapter as ChatAdapter
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, it)
            holder.binding
        }
    }

    private fun row(main: MainActivity, text: String): ChatItemBinding {
        // Rebinds the whole list on every pass; if a text appears twice, the earliest position is
        // returned.
        waitFor("row '$text'") { rows(main).any { it.userMessage.text.toString() == text } }
        return rows(main).first { it.userMessage.text.toString() == text }
    }

    private fun sent(text: String): JSONObject {
        waitFor("'$text' relayed") { received.any { it.getString("ChatMessages") == text } }
        return received.first { it.getString("ChatMessages") == text }
    }

    @Test
    fun chatRoomShowsLatestAndArrivingMessages() {
        // The message's OneSignal field is taken from this user field, as the send test asserts.
        signUpUser("OneSignalId" to "dev-$tag")
        val other = otherUser()
        // Sent and relayed before the app starts, so this row can only come from messages already
        // in the room when Chat opens.
        other.emit("msg", message("once $tag", "UzunIsimliBaskaKullanici", "dev-o-$tag", 5000, "premium"))
        sent("once $tag")
        val main = startMain()
        openChat(main)
        val latest = row(main, "once $tag")
        // The 24-character name shows its first 14 characters plus "...", while the 4-character
        // "Kisa" below is shown whole.
        assertEquals("UzunIsimliBask...", latest.nameTextChat.text.toString())
        assertEquals("Premium", latest.userStateText.text.toString())
        assertEquals("Puan 5000", latest.levelText.text.toString())
        // userStatu "premium" turns both message and level purple; "premiumPlus" below turns them
        // gold.
        assertEquals(Color.parseColor("#AB47BC"), latest.userMessage.currentTextColor)
        assertEquals(Color.parseColor("#AB47BC"), latest.levelText.currentTextColor)

        // Emitted while Chat is open, so this row arrives live.
        other.emit("msg", message("simdi $tag", "Kisa", "dev-o-$tag", 12000, "premiumPlus"))
        val arriving = row(main, "simdi $tag")
        assertEquals("Kisa", arriving.nameTextChat.text.toString())
        assertEquals("Premium Plus \uD83D\uDC8E", arriving.userStateText.text.toString())
        assertEquals("Puan 12000", arriving.levelText.text.toString())
        assertEquals(Color.parseColor("#FFD700"), arriving.userMessage.currentTextColor)
    }

    @Test
    fun sendReachesEveryoneMasksWordsAndAddsPoints() {
        // The "tag" field set to "premium" comes back as the message's userStatu.
        val user = signUpUser("OneSignalId" to "dev-$tag", "tag" to "premium")
        val other = otherUser()
        val main = startMain()
        openChat(main)
        val field = main.findViewById<EditText>(R.id.messageText)
        val send = main.findViewById<View>(R.id.sendButton)
        // An empty field only sets an error on the EditText; nothing is relayed.
        send.performClick()
        assertEquals("Mesaj boş olamaz senpai!", field.error.toString())
        // 112 + 8 = 120 characters, over the limit of 100.
        val long = "x".repeat(112) + tag
        field.setText(long)
        send.performClick()
        assertEquals("Mesaj 100 karakterden büyük olamaz senpai!", field.error.toString())

        field.setText("Sen APTAL misin $tag")
        send.performClick()
        // Five asterisks replace the five letters, and only the masked text is relayed.
        val message = sent("Sen ***** misin $tag")
        // The long message would have been relayed before the masked one, so its absence now shows
        // it was never sent.
        assertFalse("the long message is not relayed before it", received.any { it.getString("ChatMessages") == long })
        assertEquals("", field.text.toString())
        assertEquals(user.objectId, message.getString("Id"))
        assertEquals(user.objectId, message.getString("users"))
        assertEquals(user.username, message.getString("Name"))
        assertEquals(user.getString("profilResmi"), message.getString("ProfilResmi"))
        assertEquals("dev-$tag", message.getString("OneSignal"))
        assertEquals("premium", message.getString("userStatu"))
        // Statu is the sign-up value 0, read before the points are added.
        assertEquals(0, message.getInt("Statu"))
        assertFalse(message.getBoolean("gifMi"))
        row(main, "Sen ***** misin $tag")
        // One message adds 3: aylikPuan goes from 0 to 3, and statu is also 3.
        waitFor("3 points") { parseGet("_User", user.objectId).optInt("aylikPuan") == 3 }
        assertEquals(3, parseGet("_User", user.objectId).getInt("statu"))

        // The points command gets the info line; the command itself is not sent and earns nothing.
        field.setText("!chat $tag")
        send.performClick()
        sent("Merhaba Chat`e mesaj yazmak 3 puan")
        // Gives the command and any points write 1.5 s to finish before their absence is checked.
        idleFor("command handled", 1500)
        assertFalse(received.any { it.getString("ChatMessages") == "!chat $tag" })
        // Still 3 from the earlier message, so the command earned nothing.
        assertEquals(3, parseGet("_User", user.objectId).getInt("aylikPuan"))

        // A ban check in the room (someone else banned) sends nothing the user has not sent.
        field.setText("yarim $tag")
        // This user's device has no ban row, so the check must leave the typed text in place and
        // send nothing.
        other.emit("bankontrol", "kurek")
        idleFor("room's ban check", 2000)
        assertEquals("yarim $tag", field.text.toString())
        assertFalse(received.any { it.getString("ChatMessages") == "yarim $tag" })
    }

    @Test
    fun chatOpenedAgainGetsMessagesAndALeftOneNoMore() {
        // Chat tapped again opens a second room on the connected socket; once left, it takes nothing.
        signUpUser("OneSignalId" to "dev-$tag")
        val other = otherUser()
        val main = startMain()
        // Tapping Chat while already in Chat opens a second ChatFragment, checked by identity.
        val first = openChat(main)
        val second = openChat(main)
        assertTrue(second !== first)
        other.emit("msg", message("ikinci $tag", "Biri", "dev-biri-$tag", 10, "yeniuye"))
        row(main, "ikinci $tag")

        // Taken before leaving, so the popped room's ViewModel can still be inspected afterwards.
        val left = ViewModelProvider(second)[ChatViewModel::class.java]
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("first chat again") { currentFragment(main) === first }
        other.emit("msg", message("sonra $tag", "Biri", "dev-biri-$tag", 10, "yeniuye"))
        row(main, "sonra $tag")
        // Gives any handler still attached to the left room time to run before its list is
        // checked.
        idleFor("every handler ran", 500)
        assertFalse(left.chatList.value.orEmpty().any { it.chatMessages == "sonra $tag" })
    }

    @Test
    fun moderatorBansSender() {
        val mod = signUpUser("OneSignalId" to "dev-$tag")
        // Statics.MOD holds the moderator ids; it makes tapping an avatar offer the ban dialog,
        // and resetApp empties it.
        Statics.MOD = listOf(mod.objectId)
        val other = otherUser()
        val main = startMain()
        openChat(main)
        other.emit("msg", message("kotu soz $tag", "Kotu$tag", "dev-kotu-$tag", 10, "yeniuye"))
        row(main, "kotu soz $tag").profileImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("ban", latestToast())

        // The ban notice goes to the room with both names, marked GÜVENLİK with Statu 9999.
        val notice = sent("Kotu$tag kişisi ${mod.username} tarafından banlanmıştır!")
        assertEquals("GÜVENLİK", notice.getString("userStatu"))
        assertEquals(9999, notice.getInt("Statu"))
        assertTrue(banChecks.contains("kurek"))
        // The ban row is looked up by device_id, which is the banned sender's OneSignal value;
        // exactly one is expected.
        val where = URLEncoder.encode(JSONObject().put("device_id", "dev-kotu-$tag").toString(), "UTF-8")
        val bans = parseRest("GET", "classes/BanliKullanicilar?where=$where").getJSONArray("results")
        assertEquals(1, bans.length())
        val ban = bans.getJSONObject(0)
        assertEquals("id-dev-kotu-$tag", ban.getString("users"))
        assertEquals("Kotu$tag", ban.getString("name"))
        assertTrue(ban.getBoolean("banli_mi"))
        assertEquals(mod.username, ban.getString("banlayanKisi"))
    }

    @Test
    fun bannedUserCannotSendAndOthersGetNoBanDialog() {
        val user = signUpUser("OneSignalId" to "dev-$tag")
        val other = otherUser()
        val main = startMain()
        val chat = openChat(main)
        other.emit("msg", message("selam $tag", "Biri", "dev-biri-$tag", 10, "yeniuye"))
        row(main, "selam $tag").profileImage.performClick()
        // Statics.MOD is empty here, so tapping an avatar opens no dialog at all.
        assertNull("no ban dialog for users not in modlar", ShadowDialog.getLatestDialog())

        // A moderator elsewhere bans this user's device and tells the room.
        parseRest("POST", "classes/BanliKullanicilar", JSONObject().put("users", user.objectId)
            .put("name", user.username).put("banli_mi", true).put("banlayanKisi", "mod").put("device_id", "dev-$tag"))
        other.emit("bankontrol", "kurek")
        val chatViewModel = ViewModelProvider(chat)[ChatViewModel::class.java]
        // The room's "bankontrol" makes the app check again; isBanned turns true once it finds the
        // row.
        waitFor("ban noticed") { chatViewModel.isBanned().value == true }
        main.findViewById<EditText>(R.id.messageText).setText("hala burada $tag")
        main.findViewById<View>(R.id.sendButton).performClick()
        assertEquals("Bu kullanici banli", latestToast())
        // The received list fills on socket threads, so a plain sleep with no looper idling is
        // enough for a relayed message to arrive.
        Thread.sleep(1000)
        assertFalse(received.any { it.getString("ChatMessages") == "hala burada $tag" })
    }
}
