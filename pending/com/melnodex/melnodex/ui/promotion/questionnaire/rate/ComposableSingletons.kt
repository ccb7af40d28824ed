/*
 * Keeps one reusable composable lambda that displays the promotion review-description string from
 * the app's resources, so callers share this single instance rather than building it again.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

object `ComposableSingletons$PromotionRateScreenKt` {
  /**
   * The integer is a fixed key for the composable lambda, and false marks it as not tracked.
   */
  @JvmField var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-985536969, false, @Composable {
    Text(stringResource(R.string.label_promotion_state_add_review_desc))
  }) as ( (Composer, Int) -> Unit )
}
