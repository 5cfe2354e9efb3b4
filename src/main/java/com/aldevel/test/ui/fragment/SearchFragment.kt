/*
 * Shows a searchable list of anime records, lets the user filter it by genre, keeps a stored list
 * of recently opened entries and navigates to a detail screen when an entry is picked.
 * onViewCreated wires everything: it disconnects the shared socket, attaches both adapters,
 * observes the full list from SearchViewModel and the recent list from RoomViewModel, and installs
 * the text-query listener only when loading reports false. Text queries filter the last loaded
 * animeList locally. Genre choices start a view-model request whose result replaces the adapter
 * contents. Tapping a result records it as recently searched before navigating.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.aldevel.test.R
import com.aldevel.test.data.model.Result
import com.aldevel.test.data.roomdatabase.LastSearchedModel
import com.aldevel.test.databinding.FragmentSearchBinding
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.domain.viewmodel.SearchViewModel
import com.aldevel.test.ui.activity.adapter.LastSearchedAdapter
import com.aldevel.test.ui.activity.adapter.SearchMainAdapter
import com.aldevel.test.util.Statics
import com.aldevel.test.util.animateGone
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SearchFragment : Hilt_SearchFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate) {


    /**
     * Full-list, genre and query results all feed this adapter through loadAllAnimeData, which is
     * called with the whole list each time, so whichever source emits last decides what is shown.
     */
    val searchMainAdapter = SearchMainAdapter()
    /**
     * Assigned only inside the multi-choice callback, so reading it before any genre has been
     * chosen throws.
     */
    lateinit var genres: String
    private val lastSearchedAdapter = LastSearchedAdapter()
    private val searchViewModel: SearchViewModel by viewModels()
    private val roomViewModel: RoomViewModel by viewModels()
    /**
     * Cleared when a new genre selection arrives and replaced with each animeByGenreList emission.
     */
    var listOfByGenre=mutableListOf<Result>()
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The socket is shared through Statics; opening this screen drops the connection if it is
        // up.
        if(Statics.socket.connected()){
            Statics.socket.disconnect()
        }
        initSearchRc()
        loadAllAnime()
        // LiveData hands its current value to an observer when it is attached, so starting the
        // fetch before populateLastSearched attaches its observer does not lose the result.
        roomViewModel.getRecentlySearched()
        populateLastSearched()
       // Each false emission calls searchByName again, which replaces the previous query listener
       // rather than adding a second one.
       searchViewModel.isLoading.observe(viewLifecycleOwner) {
           if(it){
               binding.progressCircular.visibility=View.VISIBLE
               binding.progressCircular.playAnimation()
           }else{
               binding.progressCircular.visibility=View.GONE
               binding.progressCircular.cancelAnimation()
               searchByName()
               println("yuklendii")
           }
       }

        binding.moreIcon.setOnClickListener {
            MaterialDialog(requireContext()).show {
                title(text = "Bildirimler Menusu \u2764")
                message(text = "Buradan \u00f6nemli duyuru ve g\u00fcncellemeleri takip edebilirsiniz.")
                listItemsMultiChoice(R.array.categories,allowEmptySelection = false) { _, index, text ->
                    listOfByGenre.clear()
                    // Only the first three selected names are joined; for example, picking A, B
                    // and C gives "A,B,C".
                    genres=text.joinToString(separator = ",", limit = 3, truncated = "")
                    println(genres)
                    searchViewModel.getAllAnimeWithGenre(genres)

                }
                positiveButton(text = "Sec") {
                    binding.progressCircular.visibility=View.VISIBLE
                    binding.progressCircular.playAnimation()


                    // A new observer is attached on every confirmation. It receives the currently
                    // stored value at once and every later emission.
                    searchViewModel.animeByGenreList.observe(viewLifecycleOwner) { data->

                        binding.progressCircular.visibility=View.INVISIBLE
                        binding.progressCircular.cancelAnimation()
                        println(listOfByGenre.size)
                        listOfByGenre=data.toMutableList()
                        searchMainAdapter.loadAllAnimeData(data)

                    }

                }
            }

        }
        binding.searchView.setOnClickListener {
            binding.searchView.onActionViewExpanded()
        }
        binding.removeSonAranan.setOnClickListener {
            MaterialDialog(requireContext()).show {
                message(text = "Tamam\u0131n\u0131 silmek istedi\u011finden emin misin? Tek tek silmek i\u00e7in animelerin \u00fczerine bas\u0131l\u0131 tutabilirsin.")
                positiveButton(text = "Tamaman\u0131 sil"){
                    roomViewModel.deleteAllLastSearched()
                    // Requested again so the observer set up in populateLastSearched receives the
                    // list without the deleted entries.
                    roomViewModel.getRecentlySearched()
                    it.cancel()
                }
                negativeButton(text = "\u0130ptal Et"){
                    it.cancel()
                }
            }
        }

    }

    private fun initSearchRc() {
        // The tapped Result's name, objectId and image are stored as a recent entry, and then its
        // objectId is passed to the detail screen.
        searchMainAdapter.clickListener = { data ->
            val lastSearchedModel=LastSearchedModel(
                id=0,
                name = data.diziAdi,
                animeObjId = data.objectId,
                image = data.resimUrl
            )
            addLastSearched(lastSearchedModel)
           navigateDetail(data.objectId)

        }
        binding.rcSearch.adapter = searchMainAdapter
        binding.rcLastSearched.adapter = lastSearchedAdapter
        // Recent entries navigate directly and are not added again.
        lastSearchedAdapter.clickListener = {
            navigateDetail(it.animeObjId)
        }
        lastSearchedAdapter.longClickListener = {oneItem->
            MaterialDialog(requireContext()).show {
                message(text = "${oneItem.name} animesini silmek istedi\u011finden emin misin?")
                positiveButton(text = "Sil"){
                    roomViewModel.deleteOneLastSearched(oneItem)
                    // The recently searched list is requested again so the removed entry
                    // disappears.
                    roomViewModel.getRecentlySearched()
                    it.cancel()

                }
                negativeButton(text = "\u0130ptal Et"){
                    it.cancel()
                }
            }
        }

    }

    private fun loadAllAnime() {
        // This is a second observer on isLoading alongside the one in onViewCreated, and both run
        // on every change.
        searchViewModel.isLoading.observe(viewLifecycleOwner){
            if(it)println("yukleniyor...")else println("yuklendi/")
        }
        binding.apply {
            // Both empty-state texts are hidden up front, whether or not any data arrives.
            emptyText.animateGone()
            emptyText2.animateGone()
        }
        searchViewModel.animeList.observe(viewLifecycleOwner) {
            searchMainAdapter.loadAllAnimeData(it)

        }
    }

    private fun searchByName() {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Matching is case-insensitive and always runs over the full animeList, not the
                // genre result; for example, the query "nar" keeps a title "Naruto".
                val listSearchResult= searchViewModel.animeList.value?.filterTo(mutableListOf<Result>()){
                    it.diziAdi.contains(query.toString(),true)
                }
                // If animeList has no value, as after a failed load, the safe call yields null
                // and an empty list is shown.
                searchMainAdapter.loadAllAnimeData(listSearchResult.orEmpty())

                return true
            }

            // Runs on every keystroke. Clearing the text matches every title, because contains("")
            // is true, so the full list comes back.
            override fun onQueryTextChange(newText: String?): Boolean {

                val listSearchResult= searchViewModel.animeList.value?.filterTo(mutableListOf<Result>()){
                    it.diziAdi.contains(newText.toString(),true)
                }
                searchMainAdapter.loadAllAnimeData(listSearchResult.orEmpty())
                return true
            }

        })

    }

    private fun navigateDetail(data: String) {
        // The objectId string is the only argument passed to the view-pager destination.
        val nav = SearchFragmentDirections.actionSearchFragmentToMainViewPagerFragment(data)
        findNavController().navigate(nav)
    }

    private fun populateLastSearched() {
        roomViewModel.recentlySearchedList.observe(viewLifecycleOwner) { list ->
            lastSearchedAdapter.loadAllLastSearchedAnimeData(list)
        }
    }

    private fun addLastSearched(lastSearchedModel: LastSearchedModel) {
        // An exception thrown synchronously by the call is logged and swallowed, so the click
        // handler still goes on to navigateDetail.
        try {
            Log.d("searchFragment", "ekleme islemi basladi..")
            roomViewModel.addLastSearchedData(lastSearchedModel)
        } catch (e: Exception) {
            Log.d("searchFragment", e.message.toString())
        }
    }
}
