/*
 * Shows one anime's topic text and its comment thread. It loads the anime by the id held in its
 * arguments. When the anime arrives, it asks the comment view model for comments keyed by that
 * anime's diziAdi and wires the send button to post new comments under the same key. Comments flow
 * from commentList into the adapter attached in initRc, and the expand button toggles the topic
 * text.
 */
package com.aldevel.test.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.aldevel.test.R
import com.aldevel.test.databinding.FragmentDetail2Binding
import com.aldevel.test.domain.viewmodel.CommentViewModel
import com.aldevel.test.domain.viewmodel.DetailViewModel
import com.aldevel.test.ui.activity.adapter.CommentAdapter
import com.aldevel.test.util.Statics
import com.parse.ParseUser
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Keeps animeId in its arguments, so the framework can recreate this fragment after process death
 * or a configuration change.
 */
@AndroidEntryPoint(BaseFragment::class)
class Detail2Fragment() :
    Hilt_Detail2Fragment<FragmentDetail2Binding>(FragmentDetail2Binding::inflate) {

    constructor(animeId: String) : this() {
        arguments = bundleOf("animeId" to animeId)
    }

    /**
     * Read from the arguments on every access rather than cached. It throws if the arguments or
     * the "animeId" key are absent, so it must be given through the one-argument constructor.
     */
    private val animeId get() = requireArguments().getString("animeId")!!

    private val viewModel: DetailViewModel by viewModels()
    /**
     * Created once per fragment, not per view, so the same adapter is reattached in initRc
     * whenever the view is recreated.
     */
    private val commentAdapter = CommentAdapter()
    private val commentViewModel: CommentViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is made before observing; animeList delivers the result whenever it is
        // ready.
        viewModel.getAnime(animeId)
        viewModel.animeList.observe(viewLifecycleOwner) {
            // Only the first element of the list is used, both for the text and as the comment
            // key.
            binding.konuContent.text = it[0].konu
            commentViewModel.getComments(it[0].diziAdi!!)
            // Each emission replaces the click listener, so a send always posts under the most
            // recently loaded anime's diziAdi.
            binding.sendButton.setOnClickListener { _ ->
                val postID = UUID.randomUUID().toString()
                // The id and timestamp are computed on every click, even when the empty-text check
                // below rejects the send.
                val date = SimpleDateFormat("dd/M/yyyy hh:mm:ss").format(Date())
                if(binding.messageText.text.isNullOrEmpty()){
                    Toast.makeText(requireContext(), "Yorum boş olamaz", Toast.LENGTH_SHORT).show()
                }else{
                    // Arguments in order: post id, current user, profile photo, username, diziAdi,
                    // date and message text.
                    commentViewModel.addComments(postID,Statics.CURRENT_USER, Statics.PROFILE_PHOTO,
                        ParseUser.getCurrentUser().username,
                        it[0].diziAdi!!,date,binding.messageText.text.toString())
                    // The input is cleared only on the path that actually posts.
                    binding.messageText.text.clear()
                }

            }

        }

        binding.konuContent.setAnimationDuration(750L)
        binding.konuContent.setExpandInterpolator(OvershootInterpolator())
        binding.konuContent.setCollapseInterpolator(OvershootInterpolator())


        // The icon is switched before the toggle, so it shows the direction of the next tap: a
        // down arrow once collapsed, an up arrow once expanded.
        binding.expandButton.setOnClickListener {
            if (binding.konuContent.isExpanded) {
                binding.expandButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                binding.konuContent.collapse()
            } else {
                binding.expandButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                binding.konuContent.expand()
            }

        }
        // LiveData hands its latest value to a new observer, so comments requested above before
        // this observer exists are still delivered.
        initRc()

    }

    private fun initRc() {
        binding.rcComment.adapter = commentAdapter
        commentViewModel.commentList.observe(viewLifecycleOwner) {
            commentAdapter.loadCommentData(it)
        }
    }

}
