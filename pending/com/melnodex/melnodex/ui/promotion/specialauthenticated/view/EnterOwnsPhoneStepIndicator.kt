package com.melnodex.melnodex.ui.promotion.specialauthenticated.view

import androidx.compose.runtime.Composable
import bq.EnterOwnsPhoneStep
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepIndicator
import kr.StepItem

/**
 * currentStep.index picks among these items, so the list order must follow the EnterOwnsPhoneStep
 * numbering.
 */
@Composable
fun EnterOwnsPhoneStepIndicator(currentStep: EnterOwnsPhoneStep) {
    StepIndicator(
        items = listOf(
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
