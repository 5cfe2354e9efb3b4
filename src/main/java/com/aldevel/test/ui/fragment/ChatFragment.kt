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

            if (!profileViewModel.isLoading.value!!) {
                sendMessage()
            }
        }



    }

    private fun initRc() {
        binding.rcChat.adapter = chatAdapter


        chatAdapter.clickListener = { chatModel ->

           if (Statics.MOD.contains(Statics.CURRENT_USER)) {
               MaterialDialog(requireContext()).show {
                   message(text = "Ban İşlemi")

                   positiveButton(text = "Banla") {
                       Toast.makeText(requireContext(), "ban", Toast.LENGTH_SHORT).show()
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
                chatViewModel.chatList.observe(viewLifecycleOwner) {
                    chatAdapter.loadDetailAnimeData(it)

                    //scroll to end method (an empty room has no last row)
                    if (!binding.rcChat.canScrollVertically(1) && chatAdapter.itemCount > 0) {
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

                chatViewModel.checkUserIsBanned(oneSignalId!!)
                chatViewModel.checkBanStatus(oneSignalId!!)

            } else println("data gelmedi")
        }

    }

    private fun sendMessage() {

        chatViewModel.isBanned().value!!.let {

            if (!it) {
                val mObj2 = JSONObject()
                var msg = binding.messageText.text.toString()
                if (msg.isNotEmpty() && msg.length < 100) {


                    //points info command
                    if (msg.contains("!chat")){
                        try {
                            mObj2.put("ChatMessages", "Merhaba Chat`e mesaj yazmak 3 puan")
                            mObj2.put("Id", Statics.CURRENT_USER)
                            mObj2.put("Name", ParseUser.getCurrentUser().username)
                            mObj2.put("ProfilResmi", userProfilePic)
                            mObj2.put("OneSignal", oneSignalId)
                            mObj2.put("users", Statics.CURRENT_USER)
                            mObj2.put("Statu", userPoint)
                            mObj2.put("gif", userGif)
                            mObj2.put("aylikPuan", userMonthlyPoint)
                            mObj2.put("border", userBorder)
                            mObj2.put("userStatu", userStatus)
                            mObj2.put("gifMi", false)

                            Statics.socket.emit("msg", mObj2)

                            binding.messageText.text.clear()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // the command itself is not sent and earns no points
                        return
                    }


                    // mask filtered words with asterisks
                    for (wd in Statics.words) {
                        val re: Pattern =
                            Pattern.compile("\\b" + wd + "\\b", Pattern.CASE_INSENSITIVE)
                        val wdCh = CharArray(wd.length)
                        msg = re.matcher(msg).replaceAll(String(wdCh).replace('\u0000', '*'))
                    }

                    try {

                        mObj2.put("ChatMessages", msg)
                        mObj2.put("Id", Statics.CURRENT_USER)
                        mObj2.put("Name", ParseUser.getCurrentUser().username)
                        mObj2.put("ProfilResmi", userProfilePic)
                        mObj2.put("OneSignal", oneSignalId)
                        mObj2.put("users", Statics.CURRENT_USER)
                        mObj2.put("Statu", userPoint)
                        mObj2.put("gif", userGif)
                        mObj2.put("aylikPuan", userMonthlyPoint)
                        mObj2.put("border", userBorder)
                        mObj2.put("userStatu", userStatus)
                        mObj2.put("gifMi", false)

                        Statics.socket.emit("msg", mObj2)

                        binding.messageText.text.clear()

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

        val unit = ParseObject("BanliKullanicilar")
        unit.put("users", bannedId)
        unit.put("name", bannedName)
        unit.put("banli_mi", isBanned)
        unit.put("banlayanKisi", bannedBy)
        unit.put("device_id", deviceId)
        unit.saveInBackground { e: ParseException? ->
            Statics.socket.emit("bankontrol", "kurek")
            if (e == null) {
                println("kisi banlanadi")
                val mObj = JSONObject()
                try {
                    mObj.put("ChatMessages", bannedMessage)
                    mObj.put("Id", Statics.CURRENT_USER)
                    mObj.put("Name", ParseUser.getCurrentUser().username)
                    mObj.put("ProfilResmi", "https://i.pinimg.com/originals/e3/30/5f/e3305fd6088fc04013c7a38c8be03863.jpg")
                    mObj.put("OneSignal", "oneSignalId")
                    mObj.put("users", Statics.CURRENT_USER)
                    mObj.put("Statu", 9999)
                    mObj.put("gif", userGif)
                    mObj.put("aylikPuan", 9999)
                    mObj.put("border", userBorder)
                    mObj.put("userStatu", "GÜVENLİK")
                    mObj.put("gifMi", false)

                    Statics.socket.emit("msg", mObj)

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
