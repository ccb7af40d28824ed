/*
 * A column-scoped composable that wraps the wallet bottom sheet content in MelnodexTheme, passing
 * false as the theme's first argument and the fragment through to the sheet.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import kotlin.jvm.internal.Lambda

internal class WalletScreenContent(
    private val fragment: WalletFragment
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        // When the masked flags equal 16 and the composer is skipping, the themed content is not
        // recomposed.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The ColumnScope receiver goes unused; all content is drawn inside MelnodexTheme.
        MelnodexTheme(
            false,
            composableLambda(
                composer,
                -16520304,
                WalletBottomSheetContent(fragment)
            ),
            composer,
            48,
            1
        )
    }
}
