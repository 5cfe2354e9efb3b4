/*
 * Shows another user's profile, identified by the otherUserId navigation argument, with a
 * favorites list, a harem list and a header. Both RecyclerView adapters are attached first. Only
 * when the id is non-empty does the fragment issue three OtherUserViewModel requests, each paired
 * with LiveData observers. Each progress bar is shown when its loading flag turns true and hidden
 * when its list arrives, not when loading ends. With an empty id, both lists stay empty and the
 * header keeps its layout values.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.aldevel.test.databinding.FragmentOtherUserBinding
import com.aldevel.test.domain.viewmodel.OtherUserViewModel
import com.aldevel.test.ui.activity.adapter.FavoriteAdapter
import com.aldevel.test.ui.activity.adapter.HaremAdapter
import com.aldevel.test.util.loadString
import com.aldevel.test.util.makePlaceHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class OtherUserFragment : Hilt_OtherUserFragment<FragmentOtherUserBinding>(FragmentOtherUserBinding::inflate) {
    private val otherUserViewModel by viewModels<OtherUserViewModel>()
    private val favoriteAdapter = FavoriteAdapter()
    private val haremAdapter = HaremAdapter()
    private val args by navArgs<OtherUserFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are attached before the id check, so the lists exist even when nothing is
        // loaded.
        loadAllRc()
        if (args.otherUserId.isNotEmpty()){
            getFavorites()
            getHarem()
            loadUiSetUserInfo()
        }
    }

    private fun loadAllRc() {
        binding.favoriteRc.adapter = favoriteAdapter
        binding.haremRc.adapter = haremAdapter
    }

    private fun getFavorites() {
        // The request is fired before observing; because LiveData hands its latest value to a new
        // observer, a fast result is not missed.
        otherUserViewModel.getUserFavorite(args.otherUserId)
        otherUserViewModel.favoriteAnimeList.observe(viewLifecycleOwner) {
            binding.progressFavorite.visibility = View.GONE
            favoriteAdapter.loadAllAnimeData(it)
        }
        // Only the true case is handled; hiding the bar is left to the list observer above.
        otherUserViewModel.favoriteLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressFavorite.visibility = View.VISIBLE
            }
        }
    }

    private fun getHarem() {
        otherUserViewModel.getUserHarem(args.otherUserId)
        otherUserViewModel.haremAnimeList.observe(viewLifecycleOwner) {
            binding.progressHarem.visibility = View.GONE
            haremAdapter.loadHaremAnimeData(it)
        }
        otherUserViewModel.haremLoading.observe(viewLifecycleOwner) {
            // A false value only writes to the log, because progressHarem is hidden when
            // haremAnimeList emits.
            if (!it) {
                println("Harem yuklendi")
            } else {
                println("Harem yukleniyor...")
                binding.progressHarem.visibility = View.VISIBLE
            }
        }
    }

    private fun loadUiSetUserInfo() {
        otherUserViewModel.getUser(args.otherUserId)
        // The header is filled each time isLoading becomes false. This reads userList.value and
        // its first element, so it throws if no user has been loaded.
        otherUserViewModel.isLoading.observe(viewLifecycleOwner) {
            if (!it) {
                otherUserViewModel.userList.value!!.get(0).let {
                    binding.apply {
                        nameText.text = it.username
                        // The follower, following and level figures are fixed literals, not values
                        // from the loaded user.
                        followerCount.text = "15"
                        followingCount.text = "10"
                        levelText.text = "150"
                        // The profile image comes from profilResmi, with a placeholder built from
                        // the fragment's context.
                        profilePhoto.loadString(
                            it.profilResmi,
                            makePlaceHolder(requireContext())
                        )
                    }
                }

            }
        }
    }
}
