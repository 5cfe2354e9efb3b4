package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.aldevel.test.R
import com.aldevel.test.domain.viewmodel.RoomViewModel
import com.aldevel.test.ui.activity.adapter.ExpandableAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BottomSheetFragment : Hilt_BottomSheetFragment() {
    companion object {
        const val TAG = "ModalBottomSheet"
    }

    private lateinit var rc: RecyclerView
    private val expandableAdapter=ExpandableAdapter()

    internal val roomViewModel: RoomViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragmemt_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val animeObjId= arguments?.getString("animeName")
        rc=view.findViewById<RecyclerView>(R.id.bottom_sheet_rc)
        rc.adapter=expandableAdapter
        // A missing "animeName" argument turns animeObjId into null, and toString() passes the text
        // "null" as the id to look up.
        getAllEpisode(animeObjId.toString())
        hideUi()
    }

    private fun getAllEpisode(animeObjId:String){
        roomViewModel.readAllWatchedByAnimeId(animeObjId)
        // Each call adds an observer, and the delete handler calls readAllWatchedByAnimeId again, so
        // the list reloads after every removal.
        roomViewModel.watchedListByAnimeId.observe(viewLifecycleOwner) { list ->
            expandableAdapter.loadExpandableAnimeData(list)
            // Reassigned on every emission; clicks always use the latest handler, which deletes
            // the episode and then queries by the same id.
            expandableAdapter.clickListener={data->
                roomViewModel.deleteOneEpisode(data)
                roomViewModel.readAllWatchedByAnimeId(animeObjId)
            }
        }
    }
    private fun hideUi() {
        // Lets content draw behind the system bars before they are hidden, so the layout does not
        // jump.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        WindowInsetsControllerCompat(
            requireActivity().window,
            requireActivity().window.decorView
        ).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars come back briefly on a swipe from the edge, then hide again.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
