/*
 * Hosts a Compose promotion-status screen and reacts to a fragment result sent back when a
 * verification step finishes. A result carrying the video-sent flag opens a check-information
 * bottom sheet. Any other result stores the level flags in remembered state and shows a completion
 * dialog. That dialog logs analytics and routes its button by completed level, either to the
 * promotion-level screen, to the dashboard, or just closing. The bottom sheet state and its
 * coroutine scope live in lateinit fields that composition assigns, so the listener and click
 * handlers rely on the first composition having run.
 */
package com.melnodex.melnodex.ui.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.MetrixEvents
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.promotion.completiondialog.BaseKycCompletionDialogLevelCompletionState
import com.melnodex.melnodex.ui.promotion.completiondialog.KycStateCompletionDialogScreen
import com.melnodex.melnodex.ui.promotion.completiondialog.KycStateCompletionViewModel
import com.melnodex.melnodex.ui.promotion.state.PromotionStateScreen
import com.melnodex.melnodex.ui.promotion.state.PromotionStateViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.MelnodexBottomSheet
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The generated Hilt_PromotionStateFragment base extends BaseFragment, so this class gets
 * BaseFragment behaviour plus Hilt field injection.
 */
@AndroidEntryPoint(BaseFragment::class)
class PromotionStateFragment : Hilt_PromotionStateFragment() {
    /**
     * Both view models are scoped to this fragment through viewModels(), so they survive
     * recomposition and are cleared with the fragment.
     */
    private val promotionViewModel: PromotionStateViewModel by viewModels()
    private val kycStateCompletionViewModel: KycStateCompletionViewModel by viewModels()

    /**
     * Assigned inside setContent rather than at construction; reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    /**
     * Used to run the suspend show() and hide() animations from non-suspending callbacks such as
     * the result listener and button clicks.
     */
    private lateinit var modalBottomSheetSCope: CoroutineScope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent {
                // rememberModalBottomSheetState returns the same instance on recomposition, so
                // reassigning the field each pass keeps pointing at one sheet state.
                modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                modalBottomSheetSCope = rememberCoroutineScope()

                // These flags use remember, not rememberSaveable, so a pending dialog and its
                // level flags are not kept when the activity is recreated.
                val showCongratsDialog = remember { mutableStateOf(false) }
                val isBaseFinished = remember { mutableStateOf(false) }
                val isUserOwnsNumber = remember { mutableStateOf(false) }
                val isForeigner = remember { mutableStateOf(false) }

                // A sent video opens the check-information sheet; any other result shows the congrats dialog
                setFragmentResultListener(SUCCESS_PROMOTION_VIDEO_COMPLETE) { _, bundle ->
                    val isJustVideoSent = bundle.getBoolean(VIDEO_SENT_SUCCESSFULLY)

                    // show() is a suspend function, so it has to be launched in the
                    // composition-bound scope instead of being called directly.
                    if (isJustVideoSent) {
                        modalBottomSheetSCope.launch {
                            modalBottomSheetState.show()
                        }
                    } else {
                        // Bundle.getBoolean returns false for a missing key. A result that omits
                        // every flag therefore ends up as the SPECIAL level.
                        isBaseFinished.value = bundle.getBoolean(IS_BASE_FINISHED)
                        isUserOwnsNumber.value = bundle.getBoolean(IS_USER_OWNS_NUMBER)
                        isForeigner.value = bundle.getBoolean(IS_FOREIGNER)

                        showCongratsDialog.value = true
                    }
                }

                // Order matters in the when below: isForeigner is checked first. For example,
                // isForeigner = true with isBaseFinished = true gives FOREIGNER_COMPLETE, not
                // BASE.
                if (showCongratsDialog.value)
                    ShowCongratsDialogs(
                        when {
                            isForeigner.value -> BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE
                            isBaseFinished.value -> BaseKycCompletionDialogLevelCompletionState.BASE
                            else -> BaseKycCompletionDialogLevelCompletionState.SPECIAL
                        },
                        isUserOwnsNumber.value,
                        onDismiss = { showCongratsDialog.value = false }
                    )

                Scaffold { padding ->
                    MelnodexTheme {
                        // The sheet and the main screen share modalBottomSheetState. The result
                        // listener opens the sheet, and both the confirm button and the close
                        // action hide it again.
                        MelnodexBottomSheet(
                            title = stringResource(id = R.string.check_information),
                            sheetInsideContent = {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                ) {
                                    Spacer(
                                        modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small))
                                    )
                                    Text(
                                        text = stringResource(id = R.string.check_information_description),
                                        style = MaterialTheme.typography.body1,
                                    )
                                    Spacer(
                                        modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small))
                                    )
                                    // Confirming only dismisses the sheet; it triggers no
                                    // navigation or view-model call.
                                    MelnodexButton(
                                        text = stringResource(id = R.string.title_confirmation),
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        onClick = {
                                            modalBottomSheetSCope.launch {
                                                modalBottomSheetState.hide()
                                            }
                                        }
                                    )
                                }
                            },
                            modalBottomSheetState = modalBottomSheetState,
                            onCloseClicked = {
                                modalBottomSheetSCope.launch {
                                    modalBottomSheetState.hide()
                                }
                            },
                            mainContent = {
                            PromotionStateScreen(
                                promotionViewModel,
                                onNavigationUpClicked = { findNavController().navigateUp() },
                                onNavigateToAuthLevel = { navigateToPromotionLevel() }
                            )
                        })
                    }
                }
            }
        }
    }

    /**
     * Picks analytics names from the completed level and build type, logs them once per dialog
     * appearance, and then shows the completion dialog.
     */
    @Composable
    private fun ShowCongratsDialogs(
        completedLevel: BaseKycCompletionDialogLevelCompletionState,
        isUserOwnsNumber: Boolean,
        onDismiss: () -> Unit
    ) {

        // Only BASE gets the base-level slugs; SPECIAL and FOREIGNER_COMPLETE both fall to the
        // special-level slugs. For example, FOREIGNER_COMPLETE on a non-direct build logs
        // GP_SPECIAL_LEVEL_AUTH.
        val eventSlug = if (completedLevel == BaseKycCompletionDialogLevelCompletionState.BASE) {
            if (UiUtils.isDirectBuild(requireContext())) MetrixEvents.BASE_LEVEL_AUTH.slug
            else MetrixEvents.GP_BASE_LEVEL_AUTH.slug
        } else {
            if (UiUtils.isDirectBuild(requireContext())) MetrixEvents.SPECIAL_LEVEL_AUTH.slug
            else MetrixEvents.GP_SPECIAL_LEVEL_AUTH.slug
        }

        // The same two-way split applies to the event title, so a foreigner completion is logged
        // under the level-3 string.
        val pushTitle = if (completedLevel == BaseKycCompletionDialogLevelCompletionState.BASE) {
            requireContext().getString(R.string.Authentication_Level_2)
        } else {
            requireContext().getString(R.string.Authentication_Level_3)
        }

        // Keyed on both values, so the events fire when the dialog enters composition, not on
        // every recomposition. Dismissing and showing the dialog again logs them again.
        LaunchedEffect(eventSlug, pushTitle) {
            ir.dorravo.analytics.MetrixAnalytics.newEvent(eventSlug, null)

            // The localized string is used as the Firebase event name, so its value depends on the
            // device language.
            MainApplication.firebaseAnalytics.logEvent(pushTitle, null)
        }

        MelnodexTheme {
            // The button action depends on the level. BASE continues to the next promotion step,
            // SPECIAL leaves for the dashboard, and FOREIGNER_COMPLETE only closes the dialog.
            KycStateCompletionDialogScreen(
                viewModel = kycStateCompletionViewModel,
                completedLevel = completedLevel,
                isUserOwnsCellNumber = isUserOwnsNumber,
                onButtonClicked = {
                    when (completedLevel) {
                        BaseKycCompletionDialogLevelCompletionState.BASE -> {
                            navigateToPromotionLevel()
                        }

                        BaseKycCompletionDialogLevelCompletionState.SPECIAL -> {
                            // Navigates along the state-to-dashboard action and passes this
                            // fragment's destination id as the third argument of navigateSafely.
                            UiUtils.navigateSafely(
                                findNavController(),
                                ActionOnlyNavDirections(R.id.navigate_promotion_state_to_dashboard),
                                R.id.navigation_promotion_statefragment
                            )
                        }
                        // No navigation happens here. The caller's onDismiss clears
                        // showCongratsDialog, which removes the dialog from composition.
                        BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE -> {
                            onDismiss()
                        }
                        else -> {}
                    }
                },
                onDismiss = onDismiss
            )
        }
    }

    /**
     * Shared by the status screen's navigate callback and the BASE dialog button, so both paths go
     * through the same action and destination id.
     */
    fun navigateToPromotionLevel() {
        UiUtils.navigateSafely(
            findNavController(),
            ActionOnlyNavDirections(R.id.navigate_promotion_state_to_promotion_level),
            R.id.navigation_promotion_statefragment
        )
    }

    companion object {
        /**
         * Both result-key constants hold the same string, so a result sent under either name
         * reaches the listener registered in onCreateView.
         */
        const val SUCCESS_PROMOTION_LEVEL_COMPLETE = "SUCCESS_PROMOTION_LEVEL_COMPLETE"
        const val SUCCESS_PROMOTION_VIDEO_COMPLETE = "SUCCESS_PROMOTION_LEVEL_COMPLETE"
        const val IS_FOREIGNER = "IS_FOREIGNER"
        /**
         * The stored key string differs from the constant's name, so senders must put the flag
         * under this constant for the listener to read it.
         */
        const val IS_BASE_FINISHED = "IS_BRONZE_FINISHED"
        const val IS_USER_OWNS_NUMBER = "IS_USER_OWNS_NUMBER"
        const val VIDEO_SENT_SUCCESSFULLY = "VIDEO_SENT_SUCCESSFULLY"
    }
}
