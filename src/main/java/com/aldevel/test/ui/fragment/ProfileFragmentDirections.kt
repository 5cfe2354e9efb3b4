/*
 * Builds the Navigation actions that leave the profile screen. Each companion factory wraps an
 * anime id in a private data class: its actionId picks the graph action, and its arguments getter
 * packs the id under "animeId". Callers only see the NavDirections interface, which they hand to a
 * NavController.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.aldevel.test.R

class ProfileFragmentDirections private constructor() {
    private data class ActionProfileFragmentToDetailFragment(
        val animeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_profileFragment_to_detailFragment

        /**
         * A new Bundle is built on every read, so editing a returned Bundle does not change the
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("animeId", this.animeId)
                return result
            }
    }

    private data class ActionProfileFragmentToMainViewPagerFragment(
        val animeId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_profileFragment_to_mainViewPagerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("animeId", this.animeId)
                return result
            }
    }

    companion object {
        fun actionProfileFragmentToDetailFragment(animeId: String): NavDirections =
                ActionProfileFragmentToDetailFragment(animeId)

        fun actionProfileFragmentToMainViewPagerFragment(animeId: String): NavDirections =
                ActionProfileFragmentToMainViewPagerFragment(animeId)
    }
}
