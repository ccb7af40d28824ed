/*
 * Builds a ComposeView whose only content is the questionnaire sheet named by the fragment's
 * modalType argument. The sheet is aligned to the bottom of a full-size box inside the app theme.
 * Each sheet has its own ViewModel scoped to this fragment. Both sheets share the same callbacks:
 * close and done go back, errors show as snackbars, and loading does nothing.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.promotion.bottomsheet.PromotionBottomSheetContainerItems
import com.melnodex.melnodex.ui.promotion.questionnaire.hearing.HearingViewModel
import com.melnodex.melnodex.ui.promotion.questionnaire.hearing.PromotionHearingScreen
import com.melnodex.melnodex.ui.promotion.questionnaire.rate.PromotionRateScreen
import com.melnodex.melnodex.ui.promotion.questionnaire.rate.PromotionRateViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import errors.getErrorMessage

/**
 * Hosts one sheet of the KYC questionnaire, the one its `modalType` argument names (a
 * [PromotionBottomSheetContainerItems]): the rating (`TYPE_AUTH_REVIEW_ONE`) or "how did you find
 * us" (`TYPE_AUTH_REVIEW_TWO`). Closing or sending it goes back.
 */
@AndroidEntryPoint(BaseFragment::class)
class QuestionnaireFragment : Hilt_QuestionnaireFragment() {

    /**
     * Both ViewModels are obtained lazily through viewModels, so only the one for the sheet
     * actually shown is created.
     */
    private val rateViewModel by viewModels<PromotionRateViewModel>()
    private val hearingViewModel by viewModels<HearingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The argument is required. A missing modalType fails at the !! check, and a string that
        // is not a PromotionBottomSheetContainerItems entry name makes valueOf throw
        // IllegalArgumentException.
        val modalType = PromotionBottomSheetContainerItems.valueOf(requireArguments().getString("modalType")!!)
        return ComposeView(inflater.context).apply {
            setContent {
                MelnodexTheme {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                        // Any other entry of the enum renders nothing inside the box.
                        when (modalType) {
                            PromotionBottomSheetContainerItems.TYPE_AUTH_REVIEW_ONE -> PromotionRateScreen(
                                viewModel = rateViewModel,
                                onCloseClicked = ::close,
                                onDone = ::close,
                                onErrorHappened = ::showError,
                                onLoading = {},
                            )

                            PromotionBottomSheetContainerItems.TYPE_AUTH_REVIEW_TWO -> PromotionHearingScreen(
                                viewModel = hearingViewModel,
                                onCloseClicked = ::close,
                                onDone = ::close,
                                onErrorHappened = ::showError,
                                onLoading = {},
                            )

                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /** Goes back once, while this sheet is still the current destination. */
    private fun close() {
        // The check stops a second close call, for example done arriving after the close button,
        // from popping the screen beneath the questionnaire once the first navigateUp has already
        // left it.
        if (findNavController().currentDestination?.id == R.id.navigation_promotion_questionnaire) findNavController().navigateUp()
    }

    /**
     * getErrorMessage turns the throwable into text using the context. The snackbar is attached to
     * this fragment's view, so requireView throws if this runs after the view is destroyed.
     */
    private fun showError(e: Throwable) =
        UiUtils.showSnackbar(requireContext(), getErrorMessage(e, requireContext()), requireView(), true)
}
