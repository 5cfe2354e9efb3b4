/*
 * Supplies the one navigation action out of the detail screen, to the search screen, carrying no
 * arguments.
 */
package com.aldevel.test.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldevel.test.R

class DetailFragmentDirections private constructor() {
  companion object {
    fun actionDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_detailFragment_to_searchFragment)
  }
}
