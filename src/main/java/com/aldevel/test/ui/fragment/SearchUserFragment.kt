/*
 * Searches users by name and opens the one tapped. A submitted query goes to SearchUserViewModel,
 * and the fragment watches its loading flag. The returned list is filtered by username and handed
 * to SearchUserAdapter. Tapping a row navigates to the other-user screen with that user's objectId
 * as a string.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.aldevel.test.databinding.FragmentSearchUserBinding
import com.aldevel.test.domain.viewmodel.SearchUserViewModel
import com.aldevel.test.ui.activity.adapter.SearchUserAdapter
import com.aldevel.test.util.animateGone
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SearchUserFragment : Hilt_SearchUserFragment<FragmentSearchUserBinding>(FragmentSearchUserBinding::inflate) {

    private val searchUserAdapter = SearchUserAdapter()
    private val searchUserViewModel by viewModels<SearchUserViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initSearchRc()
        searchByName()

    }

    private fun initSearchRc() {
        searchUserAdapter.clickListener = {
            navigateOtherUserPage(it.objectId.toString())
        }
        binding.rcSearch.adapter = searchUserAdapter
        // Clicking the collapsed search view expands it, so the user can start typing.
        binding.searchView.setOnClickListener {
            binding.searchView.onActionViewExpanded()
        }
    }

    private fun searchByName() {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query makes this throw; the text is not lowercased, and matching below
                // ignores case instead.
                val queryText = query!!

                // A query shorter than three characters, such as "ab", skips the fetch and only
                // shows a short toast. "abc" and longer queries reach the view model.
                if (queryText.length >= 3) {
                    searchUserViewModel.getAllUser(queryText)

                    searchUserViewModel.isLoading.observe(viewLifecycleOwner) {
                        // Results are read only once loading reports false; a search that found
                        // nobody leaves userList unset, which shows as an empty result.
                        if (!it) {
                            hideUIShowRc()

                            val userData = searchUserViewModel.userList.value.orEmpty().filter {
                                // A username passes if it contains the query anywhere, so "nar"
                                // keeps "Bonar" as well as "Naruto".
                                it.username!!.contains(queryText, true)

                            }
                            searchUserAdapter.loadAllUserData(userData)
                        }

                    }
                } else {
                    Toast.makeText(requireContext(),
                        "3 harften daha fazla yazmaniz lazim", Toast.LENGTH_SHORT).show()
                }
                // Returning true marks the submit as handled, so the search view skips its default
                // submit action.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }

        })
    }

    /**
     * Hides both placeholder texts with an animation. It runs after every finished load, even when
     * the filtered list is empty.
     */
    private fun hideUIShowRc(){
        binding.emptyText.animateGone()
        binding.emptyText2.animateGone()

    }

    private fun navigateOtherUserPage(id:String){
        val  action = SearchUserFragmentDirections.actionSearchUserFragmentToOtherUserFragment(id)
        findNavController().navigate(action)
    }

}
