/*
 * Draws a two-step progress indicator for the personal documents step and then the authentication
 * step, handing StepIndicator the zero-based position taken from a GoldStep.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.view

import androidx.compose.runtime.Composable
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.StepIndicator
import com.melnodex.widgets.designsystem.compose.StepItem

@Composable
fun GoldStepIndicator(currentStep: GoldStep) {
    StepIndicator(
        steps = listOf(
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

/** The special level's last steps: the documents, then the picture or video. */
enum class GoldStep(val index: Int) {
    /**
     * Each index equals the position of its StepItem in the list above; for example, Picture(1)
     * highlights the authentication item.
     */
    PersonalDoc(0),
    Picture(1),
}
