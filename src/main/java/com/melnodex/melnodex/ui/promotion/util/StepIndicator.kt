/*
 * Builds the promotion flow's step items and passes them, with the current step's index, to the
 * design-system step indicator. Regular users get three steps: phone number, phone confirmation
 * and personal info. Foreign users get the same three plus a fourth authentication step.
 */
package com.melnodex.melnodex.ui.promotion.util

import androidx.compose.runtime.Composable
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepItem

import com.melnodex.widgets.designsystem.compose.StepIndicator as DesignStepIndicator

@Composable
fun StepIndicator(currentStep: PromotionStep, isForeigner: Boolean) {
    // The first step uses the same "on" icon for both states, so it looks the same whether or not
    // it is selected.
    val steps = listOf(
        StepItem(
            icon = R.drawable.ic_promo_enter_phone_on,
            selectedIcon = R.drawable.ic_promo_enter_phone_on,
            label = R.string.title_promotion_phone_num
        ),
        StepItem(
            icon = R.drawable.ic_promo_personal_doc_off,
            selectedIcon = R.drawable.ic_promo_personal_doc_on,
            label = R.string.title_promotion_confirm_phone_num
        ),
        StepItem(
            icon = R.drawable.ic_promo_personal_info_off,
            selectedIcon = R.drawable.ic_promo_personal_info_on,
            label = R.string.title_promotion_personal_info
        )
    )

    // Foreign users get an extra authentication step
    val stepsForeign = listOf(
        StepItem(
            icon = R.drawable.ic_promo_enter_phone_on,
            selectedIcon = R.drawable.ic_promo_enter_phone_on,
            label = R.string.title_promotion_phone_num
        ),
        StepItem(
            icon = R.drawable.ic_promo_personal_doc_off,
            selectedIcon = R.drawable.ic_promo_personal_doc_on,
            label = R.string.title_promotion_confirm_phone_num
        ),
        StepItem(
            icon = R.drawable.ic_promo_personal_info_off,
            selectedIcon = R.drawable.ic_promo_personal_info_on,
            label = R.string.title_promotion_personal_info
        ),
        StepItem(
            icon = R.drawable.ic_promotion_user_authentication_off,
            selectedIcon = R.drawable.ic_promotion_user_authentication_on,
            label = R.string.title_authentication
        )
    )

    // The step's index is used directly as a position in the chosen list. For example, index 3
    // matches an item only in the four-item foreign list, so the authentication step exists only
    // for foreigners.
    DesignStepIndicator(
        steps = if (isForeigner) stepsForeign else steps,
        currentStep = currentStep.index
    )
}
