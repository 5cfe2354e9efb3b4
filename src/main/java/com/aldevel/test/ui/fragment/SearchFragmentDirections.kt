/*
 * Builds the Navigation actions that leave the search screen, toward the detail and main pager
 * destinations. A companion factory wraps the anime id in a private NavDirections data class,
 * which reports the matching graph action id. The arguments getter then puts that id under
 * "animeId".
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldevel.test.R

class SearchFragmentDirections private constructor() {
    private data class ActionSearchFragmentToDetailFragment(
        val animeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_detailFragment

        /**
         * Data class equality compares only animeId, so two actions of the same type built from
         * one id are equal even though each read makes a new Bundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("animeId", this.animeId)
                return result
            }
    }

    private data class ActionSearchFragmentToMainViewPagerFragment(
        val animeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_mainViewPagerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("animeId", this.animeId)
                return result
            }
    }

    companion object {
        fun actionSearchFragmentToDetailFragment(animeId: String): NavDirections =
                ActionSearchFragmentToDetailFragment(animeId)

        fun actionSearchFragmentToMainViewPagerFragment(animeId: String): NavDirections =
                ActionSearchFragmentToMainViewPagerFragment(animeId)
    }
}
