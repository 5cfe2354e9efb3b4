/*
 * Registers a new account with the Parse backend from the sign-up form. The button's click handler
 * checks that all three fields hold text, cleans the name and hands off to signupUser. signupUser
 * fills a ParseUser with the form values plus fixed starting profile fields, then signs up in the
 * background. Its callback hides the progress bar and either opens the splash screen or routes the
 * failure through handleParseError by error code.
 */
package com.aldevel.test.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.aldevel.test.databinding.FragmentSignUpBinding
import com.aldevel.test.ui.activity.AuthActivity
import com.aldevel.test.ui.activity.SplashActivity
import com.parse.ParseException
import com.parse.ParseUser

class SignUpFragment : BaseFragment<FragmentSignUpBinding>(FragmentSignUpBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.girisBttn.setOnClickListener {
            val isNameNotEmpty = binding.nameText.length() > 0
            // Removes every character outside ASCII letters, digits and space, so "Ali_K!" becomes
            // "AliK".
            val name = binding.nameText.text.toString().replace("[^A-Za-z0-9 ]".toRegex(), "")

            val isEmailNotEmpty = binding.emailText.length() > 0
            val isPasswordNotEmpty = binding.passwordText.length() > 0

            if (isNameNotEmpty && isEmailNotEmpty && isPasswordNotEmpty) {
                signupUser(name, binding.passwordText.text.toString(), binding.emailText.text.toString())
            } else {
                Toast.makeText(requireContext(), "alanlar boş bırakılamaz!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun signupUser(name: String, password: String, email: String) {
        binding.progressBarGiris.isVisible = true

        val user = ParseUser().apply {
            // Usernames are stored lowercased, so "AliK" is registered as "alik" and names
            // differing only in case map to the same username.
            username = name.lowercase()
            setPassword(password)
            this.email = email
            put("profilResmi", "https://i.pinimg.com/originals/d9/54/d9/d954d9e25015defc7c67b603acea05d3.jpg")
            put("statu", 0)
            put("hakkinda", "Buralar Hep Dutluk!")
            put("aylikPuan", 0)
            put("bildirimKontrol", false)
            put("coin", 0)
            put("banned", false)
            put("admin", false)
            put("mod", false)
            put("editor", false)
            put("stajyermod", false)
            put("hileci", false)
            put("tag", "yeniuye")
            put("uyebilgi", listOf("bos", "bos2"))
            put("border", "https://media.giphy.com/media/dw3JiSJgXynYgOcc36/giphy.gif")
            put("gif", "https://i.gifer.com/DCW.gif")
            put("password", password)
            put("reklam", false)
            put("Watchedgenres", listOf("Aksiyon", "Macera"))
        }

        // The callback runs once the request finishes, with e null on success and the failure
        // otherwise.
        user.signUpInBackground { e ->
            // The screen may have been left or turned meanwhile; this fragment then has no context.
            if (!isAdded) return@signUpInBackground
            if (e == null) {
                binding.progressBarGiris.isGone = true
                startActivity(Intent(requireContext(), SplashActivity::class.java))
            } else {
                // Shows the message first; the progress bar is hidden after every failure,
                // including codes that handleParseError passes over.
                handleParseError(e)
                binding.progressBarGiris.isGone = true
            }
        }
    }

    private fun handleParseError(e: ParseException) {
        // Codes not listed here show no message, so the user only sees the progress bar disappear.
        when (e.code) {
            ParseException.CONNECTION_FAILED -> {
                Toast.makeText(requireContext(), "Servera bağlanırken hata oluştu", Toast.LENGTH_LONG).show()
            }
            ParseException.OBJECT_NOT_FOUND, ParseException.USERNAME_TAKEN, ParseException.EMAIL_TAKEN,
            ParseException.INVALID_EMAIL_ADDRESS -> {
                // For these codes the server's own message text is shown as it arrives.
                Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                }
            ParseException.INVALID_SESSION_TOKEN -> {
                handleInvalidSessionToken()
                Toast.makeText(requireContext(), "Invalid Session Token!", Toast.LENGTH_LONG).show()
            }
        }
    }



    /**
     * Clears the cached current user first, then opens AuthActivity.
     */
    private fun handleInvalidSessionToken() {
        ParseUser.logOut()
        startActivity(Intent(requireContext(), AuthActivity::class.java))
    }
}
