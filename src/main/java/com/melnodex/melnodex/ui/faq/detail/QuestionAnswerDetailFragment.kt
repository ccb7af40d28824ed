/*
 * Shows one FAQ question-and-answer entry, chosen by the navigation argument id, and connects its
 * views to the view model. onViewCreated asks the view model to load the entry. onActivityCreated
 * runs afterwards and attaches observers to the view model's LiveData, then installs click and
 * like listeners on the bound views. The thumbnail preview is drawn with Glide, and an online
 * support URL sent back by the view model opens in a Custom Tab. The companion extensions send the
 * installed app version to the view model, and report whether the user is authenticated.
 */
package com.melnodex.melnodex.ui.faq.detail

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.utils.observeEvent
import javax.inject.Inject
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentQuestionAnswerDetailBinding

@AndroidEntryPoint(DataBindingFragment::class)
class QuestionAnswerDetailFragment : Hilt_QuestionAnswerDetailFragment<FragmentQuestionAnswerDetailBinding>(R.layout.fragment_question_answer_detail) {
    val args: QuestionAnswerDetailFragmentArgs by navArgs()
    val viewModel: QuestionAnswerDetailViewModel by viewModels()

    companion object {
        @JvmStatic
        fun QuestionAnswerDetailFragment.reportAppVersion() {
            // Reads this app's own package info; flags 0 requests no extra data beyond the version
            // fields used below.
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            // longVersionCode exists only from API 28 (P), so older devices fall back to the int
            // versionCode widened to Long.
            viewModel.loadOnlineSupportUrl(packageInfo.versionName, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong())
        }

        @JvmStatic
        fun QuestionAnswerDetailFragment.ensureLoggedIn(): Boolean {
            if (viewModel.isAuthenticated()) {
                return true
            }

            // context is null when the fragment is detached; then no snackbar appears, but false
            // is still returned.
            context?.let { context ->
                context.showSnackBar(R.string.message_please_log_into_your_account_to_access, binding.root, isError = true)
            }

            return false
        }
    }

    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadQuestionAnswerDetail(args.id)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts the view in its loading state before any observer has delivered the entry.
        binding.isLoading = true
        // The entry requested in onViewCreated still arrives here, because LiveData gives its
        // latest value to a newly active observer.
        viewModel.questionAnswerDetail.observe(viewLifecycleOwner, QuestionAnswerDetailObserver(this, 0))
        viewModel.bitmapPreview.observeEvent(viewLifecycleOwner) { bitmap ->
            Glide.with(requireContext()).load(bitmap).centerCrop().into(binding.ivThumbnailVideoView)
        }
        observeErrors(viewModel.questionAnswerDetailError)
        viewModel.onlineSupportUrl.observeEvent(viewLifecycleOwner) { url ->
            CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))
        }
        viewModel.onlineSupportUrlLoading.observe(viewLifecycleOwner, QuestionAnswerDetailObserver(this, 1))
        binding.btnLike.setOnLikeListener(LikeListener(this, binding))
        binding.btnDislike.setOnLikeListener(DislikeListener(this, binding))
        binding.llNavToOtherPage.setOnClickListener(QuestionAnswerClickListener(this, 0))
        binding.llNavToOtherAndOnlineSupport.setOnClickListener(QuestionAnswerClickListener(this, 1))
        binding.llGoToOnlineSupport.setOnClickListener(QuestionAnswerClickListener(this, 2))
        binding.ivNavToVideoView.setOnClickListener(QuestionAnswerClickListener(this, 3))
        binding.btnShareQuestionAnswer.setOnClickListener(QuestionAnswerClickListener(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
}
