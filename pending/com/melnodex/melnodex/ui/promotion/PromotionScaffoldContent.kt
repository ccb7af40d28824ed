/*
 * Serves as three-argument scaffold content that, unless the composer can skip, calls
 * MelnodexTheme with a content lambda wrapping PromotionScreenStateContent for the same fragment
 * and state.
 */
package com.melnodex.melnodex.ui.promotion

import a2.b_2
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import f1.o_2
import model.KycStatus
import androidx.compose.runtime.Composer
import t1.e1_2
import kotlin.jvm.internal.Lambda

/**
 * Wraps the promotion screen in MelnodexTheme for each scaffold content call.
 */
private class PromotionScaffoldContent(
    private val fragment: PromotionFragment,
    private val state: e1_2<KycStatus>
) : Lambda<Unit>(3), Function3<o_2, Composer, Int, Unit> {
    override fun invoke(
        padding: o_2,
        composer: Composer,
        value: Int
    ) {
        // Inputs unchanged since the last composition
        if (((value and 81) == 16) && composer.skipping) {
            // Worked case: value 16 gives 16 and 81 = 16, so the group is skipped while
            // composer.skipping holds; value 17 gives 17, so the theme is composed.
            composer.skipToGroupEnd()
            return
        }
        // A fresh PromotionScreenStateContent is built on every pass that reaches this call.
        MelnodexTheme(
            false,
            b_2.a(composer, 832621667, PromotionScreenStateContent(fragment, state)),
            composer,
            48,
            1
        )
    }
}
