/*
 * Runs a chat screen: it loads the current user's profile, sends that user's messages as JSON over
 * a shared socket, and shows incoming messages in a list. getUserData asks ProfileViewModel for
 * the user. Once the profile arrives, it copies the profile's display fields into the fragment and
 * starts the ban checks on ChatViewModel. populateAdapter waits for the profile loading flag to
 * turn false before it binds the chat list, and the send button is ignored while loading.
 * sendMessage reads the copied fields for every payload, and moderators can tap a message to ban
 * its author through Parse.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.aldevel.test.databinding.FragmentChatBinding
import com.aldevel.test.domain.viewmodel.ChatViewModel
import com.aldevel.test.domain.viewmodel.ProfileViewModel
import com.aldevel.test.ui.activity.adapter.ChatAdapter
import com.aldevel.test.util.Statics
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

@AndroidEntryPoint(BaseFragment::class)
class ChatFragment : Hilt_ChatFragment<FragmentChatBinding>(
    FragmentChatBinding::inflate
) {
    private val chatViewModel: ChatViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val chatAdapter = ChatAdapter()

    /**
     * Copied from the profile in getUserData and placed in every outgoing payload; until a profile
     * arrives, sends carry these defaults.
     */
    private var oneSignalId: String? = ""
    private var userGif: String = ""
    private var userBorder: String = ""
    private var userStatus: String = ""
    private var userProfilePic: String = ""
    private var level: Int? = 0
    private var userPoint: Int? = 0
    private var userMonthlyPoint: Int? = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getUserData()

        initRc()
        populateAdapter()

        binding.sendButton.setOnClickListener {

            // The !! assumes the loading LiveData already holds a value; a tap made while loading
            // is dropped, not queued.
            if (!profileViewModel.isLoading.value!!) {
                sendMessage()
            }
        }



    }

    private fun initRc() {
        binding.rcChat.adapter = chatAdapter


        // Acts only when the current user id is in Statics.MOD; for anyone else, tapping a message
        // does nothing.
        chatAdapter.clickListener = { chatModel ->

           if (Statics.MOD.contains(Statics.CURRENT_USER)) {
               MaterialDialog(requireContext()).show {
                   message(text = "Ban İşlemi")

                   positiveButton(text = "Banla") {
                       Toast.makeText(requireContext(), "ban", Toast.LENGTH_SHORT).show()
                       // The tapped message's id, name and oneSignal value form the ban record,
                       // while the moderator's own username goes into the notice text.
                       saveBannedUser(
                           chatModel.id,
                           chatModel.name,
                           true,
                           ParseUser.getCurrentUser().username,
                           chatModel.name + " kişisi " + ParseUser.getCurrentUser().username + " tarafından banlanmıştır!",
                           chatModel.oneSignal

                       )

                   }

                   negativeButton(text = "Kapat") { dialog ->
                       dialog.cancel()
                   }

               }
           }

        }

    }

    private fun populateAdapter() {

        profileViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it){
                binding.progressChat.visibility = View.VISIBLE
            }else{
                // A new chatList observer is registered each time loading reports false, and every
                // list update replaces the adapter's data.
                chatViewModel.chatList.observe(viewLifecycleOwner) {
                    chatAdapter.loadChatData(it)

                    //scroll to end method (an empty room has no last row)
                    if (!binding.rcChat.canScrollVertically(1) && chatAdapter.itemCount > 0) {
                        // Scrolls only when the list already sits at the bottom, so a user reading
                        // older messages is not pulled down; with 5 items it scrolls to position
                        // 4.
                        binding.rcChat.smoothScrollToPosition(chatAdapter.itemCount - 1)
                    }
                }

                binding.progressChat.visibility = View.GONE
            }

        }

    }

    private fun getUserData() {

        println("user id is:" + Statics.CURRENT_USER)

        profileViewModel.getUser(userId = Statics.CURRENT_USER)


        profileViewModel.userList.observe(viewLifecycleOwner) {

            // Only the first user in the list is used; an empty list keeps the defaults and starts
            // no ban checks.
            if (it.isNotEmpty()) {
                val data = it[0]

                println(data.username)

                oneSignalId = data.OneSignalId
                userBorder = data.border.toString()
                userProfilePic = data.profilResmi.toString()
                userGif = data.gif.toString()
                userStatus = data.tag.toString()
                userPoint = data.statu
                userMonthlyPoint = data.aylikPuan
                level = data.level

                // Both checks are keyed by the loaded profile's oneSignalId, and the !! requires
                // it to be non-null.
                chatViewModel.checkUserIsBanned(oneSignalId!!)
                chatViewModel.checkBanStatus(oneSignalId!!)

            } else println("data gelmedi")
        }

    }

    private fun sendMessage() {

        // Relies on the ban state set by the checks that getUserData started; the !! requires one
        // to have been set before the first send.
        chatViewModel.isBanned().value!!.let {

            if (!it) {
                val messageJson = JSONObject()
                var msg = binding.messageText.text.toString()
                // Accepts 1 to 99 characters: a 100-character message goes to the else branch with
                // the length error, and an empty one gets the empty error.
                if (msg.isNotEmpty() && msg.length < 100) {


                    //points info command
                    if (msg.contains("!chat")){
                        // Triggered by "!chat" anywhere in the text, not just at the start, and
                        // sends a fixed text in place of what was typed.
                        try {
                            messageJson.put("ChatMessages", "Merhaba Chat`e mesaj yazmak 3 puan")
                            messageJson.put("Id", Statics.CURRENT_USER)
                            messageJson.put("Name", ParseUser.getCurrentUser().username)
                            messageJson.put("ProfilResmi", userProfilePic)
                            messageJson.put("OneSignal", oneSignalId)
                            messageJson.put("users", Statics.CURRENT_USER)
                            messageJson.put("Statu", userPoint)
                            messageJson.put("gif", userGif)
                            messageJson.put("aylikPuan", userMonthlyPoint)
                            messageJson.put("border", userBorder)
                            messageJson.put("userStatu", userStatus)
                            messageJson.put("gifMi", false)

                            Statics.socket.emit("msg", messageJson)

                            binding.messageText.text.clear()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // the command itself is not sent and earns no points
                        return
                    }


                    // mask filtered words with asterisks
                    for (word in Statics.words) {
                        // The \b anchors match whole words only, and CASE_INSENSITIVE means a word
                        // abc matches "ABC!" but not "xabc".
                        val wordPattern: Pattern =
                            Pattern.compile("\\b" + word + "\\b", Pattern.CASE_INSENSITIVE)
                        val maskChars = CharArray(word.length)
                        msg = wordPattern.matcher(msg).replaceAll(String(maskChars).replace('\u0000', '*'))
                    }

                    try {

                        // Same keys as the !chat payload, but carrying the masked text.
                        messageJson.put("ChatMessages", msg)
                        messageJson.put("Id", Statics.CURRENT_USER)
                        messageJson.put("Name", ParseUser.getCurrentUser().username)
                        messageJson.put("ProfilResmi", userProfilePic)
                        messageJson.put("OneSignal", oneSignalId)
                        messageJson.put("users", Statics.CURRENT_USER)
                        messageJson.put("Statu", userPoint)
                        messageJson.put("gif", userGif)
                        messageJson.put("aylikPuan", userMonthlyPoint)
                        messageJson.put("border", userBorder)
                        messageJson.put("userStatu", userStatus)
                        messageJson.put("gifMi", false)

                        Statics.socket.emit("msg", messageJson)

                        binding.messageText.text.clear()

                        // Runs only after the payload was built and emitted; a JSONException from
                        // any put skips both the emit and the points.
                        updateMonthlyPoint()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    if (msg.length >= 100) {
                        binding.messageText.error = "Mesaj 100 karakterden büyük olamaz senpai!"
                    } else {
                        binding.messageText.error = "Mesaj boş olamaz senpai!"
                    }

                }
            } else {
                Toast.makeText(requireContext(),"Bu kullanici banli",Toast.LENGTH_SHORT).show()
            }
        }


    }

    private fun updateMonthlyPoint() {

        // Adds a fixed 3 on every accepted message and on every saved ban.
        profileViewModel.updateUserMonthlyPoint(3)



    }

    private fun saveBannedUser(
        bannedId: String,
        bannedName: String,
        isBanned: Boolean,
        bannedBy: String,
        bannedMessage: String,
        deviceId: String
    ) {

        val bannedUser = ParseObject("BanliKullanicilar")
        bannedUser.put("users", bannedId)
        bannedUser.put("name", bannedName)
        bannedUser.put("banli_mi", isBanned)
        bannedUser.put("banlayanKisi", bannedBy)
        bannedUser.put("device_id", deviceId)
        // The callback runs after the background save and emits bankontrol whether the save
        // succeeded or failed; only a successful save posts the notice.
        bannedUser.saveInBackground { e: ParseException? ->
            Statics.socket.emit("bankontrol", "kurek")
            if (e == null) {
                println("kisi banlanadi")
                // The notice uses the moderator's Id and username, but with fixed display values
                // such as 9999 for both point fields and a fixed status label.
                val banNoticeJson = JSONObject()
                try {
                    banNoticeJson.put("ChatMessages", bannedMessage)
                    banNoticeJson.put("Id", Statics.CURRENT_USER)
                    banNoticeJson.put("Name", ParseUser.getCurrentUser().username)
                    banNoticeJson.put("ProfilResmi", "https://i.pinimg.com/originals/e3/30/5f/e3305fd6088fc04013c7a38c8be03863.jpg")
                    banNoticeJson.put("OneSignal", "oneSignalId")
                    banNoticeJson.put("users", Statics.CURRENT_USER)
                    banNoticeJson.put("Statu", 9999)
                    banNoticeJson.put("gif", userGif)
                    banNoticeJson.put("aylikPuan", 9999)
                    banNoticeJson.put("border", userBorder)
                    banNoticeJson.put("userStatu", "GÜVENLİK")
                    banNoticeJson.put("gifMi", false)

                    Statics.socket.emit("msg", banNoticeJson)

                    // Clears the moderator's input box and awards points for the ban, the same as
                    // for a normal message.
                    binding.messageText.text.clear()

                    updateMonthlyPoint()
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }

            } else {
                println("ban hata:: $e")
            }
        }
    }
}
