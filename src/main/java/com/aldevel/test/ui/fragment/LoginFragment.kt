/*
 * Signs a user in with Parse from an email and password form and links to the sign-up screen. A
 * tap on the login button checks the email field, then logInUser shows the progress bar and
 * disables the button before the asynchronous Parse login. The callback either passes the error to
 * handleParseError or opens SplashActivity, and in both cases it hides the progress bar and
 * re-enables the button. handleParseError picks a Toast by error code. An invalid session token
 * also logs the user out and opens AuthActivity.
 */
package com.aldevel.test.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.aldevel.test.databinding.FragmentLoginBinding
import com.aldevel.test.ui.activity.AuthActivity
import com.aldevel.test.ui.activity.SplashActivity
import com.parse.ParseException
import com.parse.ParseUser
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_LoginFragment on top of BaseFragment, so this class extends that generated
 * class and passes it the binding inflater.
 */
@AndroidEntryPoint(BaseFragment::class)
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.girisBttn.setOnClickListener {
            // Only the email is checked here. An empty email puts the required-field error on both
            // fields and starts no login.
            if(binding.emailText.text.isNullOrEmpty()){
                binding.emailText.error = "Bu kısım zorunlu!"
                binding.passwordText.error = "Bu kısım zorunlu!"
            }else{

                try {
                    logInUser(binding.emailText.text.toString(),binding.passwordText.text.toString())
                }catch (e: Exception){
                    println("hata:::${e.message}")
                }

            }
        }
        binding.kayitOlText.setOnClickListener {
            val action = LoginFragmentDirections.actionLoginFragmentToSignUpFragment()
            findNavController().navigate(action)
        }



    }

    private fun logInUser(email: String, password: String) {
        binding.progressBarGiris.visibility = View.VISIBLE
        // Turning off clicks blocks a second login request while the first is running. Both
        // branches of the callback turn them back on.
        binding.girisBttn.isClickable = false

        ParseUser.logInInBackground(email,password){ user, e ->
            // The screen may have been left or turned meanwhile; this fragment then has no context.
            if (!isAdded) return@logInInBackground

            // A non-null exception means the login failed, and user is not used on either path.
            if(e!=null){
                handleParseError(e)
                println("${e.cause}")
                binding.progressBarGiris.visibility = View.GONE
                binding.girisBttn.isClickable = true
            } else {
                // Logged in: continue through the splash screen

                val intent = Intent(requireContext(), SplashActivity::class.java)
                startActivity(intent)

                binding.progressBarGiris.visibility = View.GONE
                binding.girisBttn.isClickable = true
            }
        }

    }

    /**
     * A failed connection and an invalid session token show their own message; any other error
     * shows the server's message.
     */
    fun handleParseError(e: ParseException){
        when(e.code){
            ParseException.CONNECTION_FAILED->Toast.makeText(requireContext(), "Servera bağlanırken hata oluştu", Toast.LENGTH_LONG).show()
            ParseException.OBJECT_NOT_FOUND->Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
            ParseException.INVALID_SESSION_TOKEN-> {
                handleInvalidSessionToken()
                Toast.makeText(requireContext(), "Invalid Session Token!", Toast.LENGTH_LONG).show()
            }
            else->Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }
    private fun handleInvalidSessionToken() {

        // Logging out clears the current Parse user and its session before the auth screen is
        // opened.
        ParseUser.logOut()

        val intent = Intent(requireContext(),AuthActivity::class.java)
        startActivity(intent)
    }


}
