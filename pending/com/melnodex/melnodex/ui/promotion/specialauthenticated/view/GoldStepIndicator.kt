package com.melnodex.melnodex.ui.promotion.specialauthenticated.view

import androidx.compose.runtime.Composable
import bq.GoldStep
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepIndicator
import kr.StepItem

/**
 * currentStep.index picks among these items, so the list order must follow the GoldStep numbering.
 */
@Composable
fun GoldStepIndicator(currentStep: GoldStep) {
    StepIndicator(
        items = listOf(
            StepItem(
                R.drawable.ic_promo_personal_doc_on,
                R.drawable.ic_promo_personal_doc_on,
                    R.string.title_promotion_personal_doc
            ),
            StepItem(
                R.drawable.ic_promotion_user_authentication_off,
                R.drawable.ic_promotion_user_authentication_on,
                    R.string.title_authentication
            )
        ),
        currentStep = currentStep.index
    )
}
