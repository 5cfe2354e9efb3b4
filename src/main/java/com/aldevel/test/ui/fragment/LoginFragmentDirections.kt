/*
 * Builds navigation directions from the login screen. Its one action takes no arguments and names
 * the nav-graph route to sign-up.
 */
package com.aldevel.test.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldevel.test.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_signUpFragment)
  }
}
