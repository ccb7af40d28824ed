/*
 * Builds the answer screen's listeners and observers: the like and dislike toggles, and one tap
 * listener and one observer per index. Each reads the fragment's viewModel, args and binding only
 * when it fires, so it needs them ready by the time the views can be tapped or observed. The
 * toggles send a change only after ensureLoggedIn passes, and otherwise put the button back so it
 * matches the server. The observers fill the binding from the loaded answer and the support chat's
 * loading state.
 */
package com.melnodex.melnodex.ui.faq.detail

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.like.LikeButton
import com.like.OnLikeListener
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.FaqQuestionAnswer
import com.melnodex.melnodex.ui.faq.detail.QuestionAnswerDetailFragment.Companion.ensureLoggedIn
import com.melnodex.melnodex.ui.faq.detail.QuestionAnswerDetailFragment.Companion.reportAppVersion
import databinding.FragmentQuestionAnswerDetailBinding

/** The answer's like button: a like is sent only for a logged-in user, else the button is set back. */
class LikeListener(
    private val fragment: QuestionAnswerDetailFragment,
    private val binding: FragmentQuestionAnswerDetailBinding,
) : OnLikeListener {
    override fun liked(likeButton: LikeButton) {
        // A like sends true and a removed like sends false, both for the question id from the
        // screen's arguments.
        if (fragment.ensureLoggedIn()) fragment.viewModel.updateLikeQuestionStatus(fragment.args.id, true)
        else binding.btnLike.isLiked = false
    }

    override fun unLiked(likeButton: LikeButton) {
        if (fragment.ensureLoggedIn()) fragment.viewModel.updateLikeQuestionStatus(fragment.args.id, false)
        else binding.btnLike.isLiked = true
    }
}

/** The answer's dislike button, as [LikeListener]. */
class DislikeListener(
    private val fragment: QuestionAnswerDetailFragment,
    private val binding: FragmentQuestionAnswerDetailBinding,
) : OnLikeListener {
    override fun liked(likeButton: LikeButton) {
        // Dislikes are sent on their own, and nothing here clears a like when a dislike is set.
        if (fragment.ensureLoggedIn()) fragment.viewModel.updateDislikeQuestionStatus(fragment.args.id, true)
        else binding.btnDislike.isLiked = false
    }

    override fun unLiked(likeButton: LikeButton) {
        if (fragment.ensureLoggedIn()) fragment.viewModel.updateDislikeQuestionStatus(fragment.args.id, false)
        else binding.btnDislike.isLiked = true
    }
}

/**
 * The answer screen's taps, by [index]: 0 the answer's link, 1 and 2 the support chat (for a
 * logged-in user), 3 the answer's video full screen, 4 sharing the answer.
 */
class QuestionAnswerClickListener(private val fragment: QuestionAnswerDetailFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The answer is null until it loads, so taps 0 and 3 do nothing before then.
        val answer = fragment.viewModel.questionAnswerDetail.value
        when (index) {
            0 -> answer?.link?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
            // Indexes 1 and 2 are two views for the same support-chat action.
            1, 2 -> if (fragment.ensureLoggedIn()) fragment.reportAppVersion()
            3 -> answer?.extra?.let {
                // The video's address goes to the player under the "url" key.
                fragment.findNavController().navigate(R.id.navigation_fullscreen_video_player, bundleOf("url" to it))
            }
            // This opens the system share sheet with no title, and the text is the URL the view
            // model builds for this question's id.
            4 -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, fragment.viewModel.buildQuestionAnswerUrl(fragment.args.id))
            }, null))
        }
    }
}

/** The answer screen's observers, by [index]: 0 shows the answer, 1 the support chat's loading. */
class QuestionAnswerDetailObserver(private val fragment: QuestionAnswerDetailFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (index) {
            // The as? cast ignores null or a value of another type, and in that case the loading
            // state stays on.
            0 -> (value as? FaqQuestionAnswer)?.let { answer ->
                binding.isLoading = false
                binding.questionAnswer = answer
                binding.btnLike.isLiked = answer.isLiked
                binding.btnDislike.isLiked = answer.isDisliked
                // A thumbnail is asked for only when the answer carries extra, its video.
                answer.extra?.let(fragment.viewModel::provideThumbnailVideo)
            }
            // The entry stays disabled while the value is true, and null or false enables it
            // again.
            1 -> binding.llGoToOnlineSupport.isEnabled = value != true
        }
    }
}
