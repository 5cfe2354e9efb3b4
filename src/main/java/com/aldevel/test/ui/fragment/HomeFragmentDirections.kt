/*
 * Builds the NavDirections for each action leaving the home screen. Actions without arguments wrap
 * only their action id in ActionOnlyNavDirections. The detail and main view pager actions carry
 * animeId in a fresh Bundle under "animeId", the key that DetailFragmentArgs.fromBundle and
 * Detail2Fragment read.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldevel.test.R

class HomeFragmentDirections private constructor() {
  /**
   * Kept private, so callers see only NavDirections. As a data class, two instances are equal when
   * their animeId matches.
   */
  private data class ActionHomeFragmentToDetailFragment(
    val animeId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_detailFragment

    /**
     * A new Bundle is built on each access, so changes a caller makes to one result never reach
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animeId", this.animeId)
        return result
      }
  }

  /**
   * Same shape as the detail action; only actionId differs.
   */
  private data class ActionHomeFragmentToMainViewPagerFragment(
    val animeId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_mainViewPagerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("animeId", this.animeId)
        return result
      }
  }

  /**
   * The constructor is private, so these companion functions are the only way to obtain the
   * directions.
   */
  companion object {
    fun actionHomeFragmentToDetailFragment(animeId: String): NavDirections =
        ActionHomeFragmentToDetailFragment(animeId)

    fun actionHomeFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_searchFragment)

    fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    fun actionHomeFragmentToNewAnimesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_newAnimesFragment)

    fun actionHomeFragmentToSearchUserFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_searchUserFragment)

    fun actionHomeFragmentToWatchedEpisodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_watchedEpisodeFragment)

    fun actionHomeFragmentToChatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_chatFragment)

    fun actionHomeFragmentToMainViewPagerFragment(animeId: String): NavDirections =
        ActionHomeFragmentToMainViewPagerFragment(animeId)
  }
}
