/*
 * Chooses which promotion bottom-sheet screen to show from the modal type, passing that screen its
 * view model and wiring the container's callbacks to the screen's events. The base, bronze and
 * gold congratulation screens take close and navigation callbacks. The two review screens take
 * done, error and loading callbacks. Any type not matched below renders nothing.
 */
package com.melnodex.melnodex.ui.promotion.bottomsheet

import androidx.compose.runtime.Composable
import congrats.BaseCongratsViewModel
import bronze.BronzeCongratsViewModel
import com.melnodex.melnodex.ui.promotion.baselevel.BaseCongratsScreen
import com.melnodex.melnodex.ui.promotion.bronze.bronzecomplete.BronzeCongratulationsScreen
import com.melnodex.melnodex.ui.promotion.gold.goldcongrats.GoldCongratsScreen
import com.melnodex.melnodex.ui.promotion.questionnaire.hearing.PromotionHearingScreen
import com.melnodex.melnodex.ui.promotion.questionnaire.rate.PromotionRateScreen
import gold.GoldCongratsViewModel
import com.melnodex.melnodex.ui.promotion.questionnaire.hearing.HearingViewModel
import com.melnodex.melnodex.ui.promotion.questionnaire.rate.PromotionRateViewModel

/**
 * Every view model and callback must be supplied on each call, though each branch uses only one
 * view model and some of the callbacks.
 */
@Composable
fun PromotionBottomSheetContainer(
    modalType: PromotionBottomSheetContainerItems,
    bronzeCongratsViewModel: BronzeCongratsViewModel,
    hearingViewModel: HearingViewModel,
    rateViewModel: PromotionRateViewModel,
    baseViewModel: BaseCongratsViewModel,
    goldViewModel: GoldCongratsViewModel,
    onCloseClicked: () -> Unit,
    onNavigateToNextLevel: () -> Unit,
    onNavigateToBankCards: () -> Unit,
    onNavigateToRialDeposit: () -> Unit,
    onCloseWithShowingRating: () -> Unit,
    onRatingDone: () -> Unit,
    onHearingDone: () -> Unit,
    onErrorHappen: (Throwable) -> Unit,
    onLoading: () -> Unit
) {
    when (modalType) {
        // The base screen's start-bronze action goes to onNavigateToNextLevel, so the caller
        // decides what the next level is.
        PromotionBottomSheetContainerItems.TYPE_AUTH_BASE -> BaseCongratsScreen(
            viewModel = baseViewModel,
            onCloseClicked = { onCloseClicked() },
            onNavigateToStartBronzeAuthentication = { onNavigateToNextLevel() }
        )

        // On the bronze screen, the gold-level click is the next-level step and bank info goes to
        // the bank cards callback.
        PromotionBottomSheetContainerItems.TYPE_AUTH_BRONZE -> BronzeCongratulationsScreen(
            viewModel = bronzeCongratsViewModel,
            onCloseClicked = onCloseClicked,
            onNavigationToGoldLevelClicked = onNavigateToNextLevel,
            onNavigationToBankInfoClicked = onNavigateToBankCards
        )

        // Closing the gold screen calls onCloseWithShowingRating rather than onCloseClicked, so
        // the caller can follow it with the rating step.
        PromotionBottomSheetContainerItems.TYPE_AUTH_GOLD -> GoldCongratsScreen(
            viewModel = goldViewModel,
            onCloseClicked = onCloseWithShowingRating,
            onNavigateToRialDepositClicked = onNavigateToRialDeposit
        )

        // First review step: finishing the rating screen reports through onRatingDone.
        PromotionBottomSheetContainerItems.TYPE_AUTH_REVIEW_ONE -> PromotionRateScreen(
            viewModel = rateViewModel,
            onCloseClicked = onCloseClicked,
            onDone = onRatingDone,
            onErrorHappened = onErrorHappen,
            onLoading = onLoading
        )

        // Second review step: the hearing screen reports through onHearingDone and shares the
        // error and loading handlers with the rating step.
        PromotionBottomSheetContainerItems.TYPE_AUTH_REVIEW_TWO -> PromotionHearingScreen(
            viewModel = hearingViewModel,
            onCloseClicked = onCloseClicked,
            onDone = onHearingDone,
            onErrorHappened = onErrorHappen,
            onLoading = onLoading
        )

        else -> Unit
    }
}
