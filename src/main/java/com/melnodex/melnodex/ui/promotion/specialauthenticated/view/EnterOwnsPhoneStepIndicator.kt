/*
 * Draws a two-step progress indicator for entering and then confirming the user's own phone
 * number, handing StepIndicator the zero-based position from an EnterOwnsPhoneStep.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.view

import androidx.compose.runtime.Composable
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepIndicator
import com.melnodex.widgets.designsystem.compose.StepItem

@Composable
fun EnterOwnsPhoneStepIndicator(currentStep: EnterOwnsPhoneStep) {
    StepIndicator(
        steps = listOf(
            StepItem(
                R.drawable.ic_promo_enter_phone_on,
                R.drawable.ic_promo_enter_phone_on,
                R.string.title_promotion_phone_num
            ),
            StepItem(
                R.drawable.ic_promo_personal_doc_off,
                R.drawable.ic_promo_personal_doc_on,
                R.string.title_promotion_confirm_phone_num
            )
        ),
        currentStep = currentStep.index
    )
}

/** The own phone's steps: the number, then its code. */
enum class EnterOwnsPhoneStep(val index: Int) {
    /**
     * Each index equals the position of its StepItem in the list above, so reordering one side
     * means reordering the other.
     */
    Step1(0),
    VerifyCode(1),
}
