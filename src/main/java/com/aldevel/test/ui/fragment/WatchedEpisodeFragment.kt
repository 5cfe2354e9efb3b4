/*
 * Shows the user's watched records from the local database as a list with one entry per run of the
 * same series. It asks RoomViewModel to load the records, attaches the adapter, then observes the
 * view model's list. Every emission is collapsed and handed to the adapter. Tapping an entry opens
 * a BottomSheetFragment with that series' object id.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.databinding.FragmentWatchedEpisodeBinding
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.ui.activity.adapter.AllWatchedAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class WatchedEpisodeFragment : Hilt_WatchedEpisodeFragment<FragmentWatchedEpisodeBinding>(
    FragmentWatchedEpisodeBinding::inflate) {

    private val roomViewModel by viewModels<RoomViewModel> ()

    private val allWatchedAdapter : AllWatchedAdapter = AllWatchedAdapter()

    private var currentName = ""

    /**
     * Reused across emissions and cleared each time, so the adapter receives the same list
     * instance on every update.
     */
    private var watchedList : MutableList<WatchedModel> = mutableListOf()




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        roomViewModel.getRecords()



        initRc ()

        getAllWatchedEpisode()

    }








    private fun  initRc (){
        binding.mainRc.adapter = allWatchedAdapter
    }


 private fun getAllWatchedEpisode (){
     roomViewModel.watchedList.observe(viewLifecycleOwner){

         // Only the first record of each consecutive run with the same series name is shown; each
         // emission builds the list anew.
         watchedList.clear()
         currentName = ""
         for ( data in it){

             // Compares only with the previous record, so the names A, A, B, A give A, B, A.
             if (currentName != data.diziAdi){

                 currentName = data.diziAdi

                 Log.d("watchedepisodeFragment",data.diziAdi)

                 watchedList.add(data)
             }

         }
         allWatchedAdapter.loadLastWatchedEpisodeAnimeData(watchedList)

         // Reassigned on every emission; the sheet receives diziObjId under the key animeName.
         allWatchedAdapter.clickListener = { watchedModel ->

             val bottomSheetFragment= BottomSheetFragment()
             val bundle= Bundle()
             bundle.putString("animeName", watchedModel.diziObjId)
             bottomSheetFragment.arguments= bundle
             bottomSheetFragment.show(childFragmentManager, BottomSheetFragment.TAG)
         }


     }

    }






}
