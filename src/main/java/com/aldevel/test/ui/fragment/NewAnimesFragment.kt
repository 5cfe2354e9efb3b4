/*
 * Shows the newest anime in a ViewPager2 carousel and lets a tap add the tapped item to the
 * current user's favorites. When the view is created, the shared Statics socket is closed if
 * connected, the NewViewModel list is bound to the adapter, the pager is styled, and the click
 * listener is installed. A tap runs in two steps: DetailViewModel.checkIsFavorite is called first,
 * and its answer comes back through the isFavorite LiveData, whose observer either sends the
 * favorite to the server or shows a toast.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.aldevel.test.databinding.FragmentNewAnimesBinding
import com.aldevel.test.domain.viewmodel.DetailViewModel
import com.aldevel.test.domain.viewmodel.NewViewModel
import com.aldevel.test.ui.activity.adapter.CustomViewPagerAdapter
import com.aldevel.test.util.Statics
import com.onesignal.OneSignal
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint(BaseFragment::class)
class NewAnimesFragment : Hilt_NewAnimesFragment<FragmentNewAnimesBinding>(FragmentNewAnimesBinding::inflate) {
    private val newViewModel by viewModels<NewViewModel>()
    private val newAnimeAdapter = CustomViewPagerAdapter()
    private val detailViewModel by viewModels<DetailViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Statics.socket is process-wide state, and it is disconnected every time this view is
        // created.
        if (Statics.socket.connected()){
            Statics.socket.disconnect()
        }

        loadAllNewAnime()
        binding.mViewPager.apply {

            // Turning off clipping lets the neighbouring pages draw into the pager's padding, so
            // the side pages stay visible.
            clipToPadding = false
            clipChildren = false
            // Up to three pages on each side stay laid out, so the transforms below already apply
            // to them before they scroll in.
            offscreenPageLimit = 3
            // Child 0 of a ViewPager2 is its internal RecyclerView, which is why the overscroll
            // glow is switched off there.
            getChildAt(0).overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER

            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer(10))
            // Shrink pages vertically the further they are from the center
            compositePageTransformer.addTransformer { page, position ->
                val r = 1 - abs(position)
                // For example, position 0 gives scale 1.0, ±0.5 gives 0.925 and ±1 gives 0.85; at
                // ±2, r is -1, so the scale drops to 0.7.
                page.scaleY = 0.85f + r * 0.15f
            }
            setPageTransformer(compositePageTransformer)

            adapter = newAnimeAdapter
            // This only installs the click listener; nothing is sent until a page is tapped.
            addFav()


        }
    }

    private fun addFav() {
        // Each tap replaces the previous tap's observer. A new observer is first handed the answer
        // the LiveData already holds, so that one is skipped and only this tap's check is acted on.
        newAnimeAdapter.clickListener = {
            checkIsFavorite(it.diziAdi, Statics.CURRENT_USER)
            detailViewModel.isFavorite.removeObservers(viewLifecycleOwner)
            var stale = true
            detailViewModel.isFavorite.observe(viewLifecycleOwner){ isFav ->
                if (stale) { stale = false; return@observe }
                // The observer detaches after its first real answer, so later isFavorite changes
                // cannot add the item again.
                detailViewModel.isFavorite.removeObservers(viewLifecycleOwner)
                if (!isFav) {
                    Toast.makeText(requireContext(),"${it.diziAdi} favorilere alındı!", Toast.LENGTH_SHORT).show()
                    // The OneSignal user id is sent with the favorite, and the `!!` throws if the
                    // device state or userId is null.
                    detailViewModel.addFavToServer(
                        it.resimUrl,
                        it.eklendimi,
                        it.diziAdi,
                        OneSignal.getDeviceState()?.userId!!,
                        Statics.CURRENT_USER
                    )
                }else{
                    Toast.makeText(requireContext(),"${it.diziAdi} favorilerde zaten!", Toast.LENGTH_SHORT).show()                }
            }

        }
    }

    /**
     * No value is returned; the result only arrives through detailViewModel.isFavorite.
     */
    private fun checkIsFavorite(animeAdi: String, currentUser: String) {
        detailViewModel.checkIsFavorite(animeAdi, currentUser)

    }

    private fun loadAllNewAnime() {
        // Both observers are tied to viewLifecycleOwner, and the loading flag only writes to the
        // log.
        newViewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                println("yukleniyor...")
            } else {
                println("yuklendi/")

            }
        }
        // Each list the ViewModel emits is handed to the pager adapter.
        newViewModel.animeList.observe(viewLifecycleOwner) {
            newAnimeAdapter.loadNewAnimeData(it)
            println(it.firstOrNull()?.resimUrl)
        }
    }
}
