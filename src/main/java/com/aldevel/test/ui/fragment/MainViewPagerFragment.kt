/*
 * Shows two tabs in a ViewPager2 for the anime whose id arrives as a navigation argument. When the
 * view is created, setTabLayout passes that id to a ViewPagerAdapter built on the child fragment
 * manager and this lifecycle. It then attaches a TabLayoutMediator that titles positions 0 and 1.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.aldevel.test.databinding.FragmentTabLayoutBinding
import com.aldevel.test.ui.activity.adapter.ViewPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class MainViewPagerFragment : BaseFragment<FragmentTabLayoutBinding>(FragmentTabLayoutBinding::inflate) {

    private lateinit var viewPager2: ViewPager2
    private val args: MainViewPagerFragmentArgs by navArgs()
    private var animeId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTabLayout()
    }

    private fun setTabLayout(){

        animeId = args.animeId
        val tabLayout = binding.tabLayout
        viewPager2 = binding.viewPager2

        viewPager2.adapter = ViewPagerAdapter(childFragmentManager, lifecycle, args.animeId)

        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            when (position) {
                0 -> tab.text = "Detay"
                1 -> tab.text = "Konu-Yorum"
            }
        }
        // attach() must come after the adapter is set, because the mediator reads the adapter's
        // item count to create the tabs.
        tabLayoutMediator.attach()
    }
}
