/*
 * Supplies a two-page ViewPager2 whose pages are a DetailFragment and a Detail2Fragment, both
 * built for the same animeId.
 */
package com.aldevel.test.ui.activity.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aldevel.test.ui.fragment.Detail2Fragment
import com.aldevel.test.ui.fragment.DetailFragment

class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var animeId: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                DetailFragment(animeId)
            }
            1 -> {
                Detail2Fragment(animeId)
            }
            else -> {
                // getItemCount returns 2, so positions beyond 1 are not requested; the blank
                // Fragment only makes the when exhaustive.
                Fragment()
            }
        }
    }
}
