/*
 * Composable content that draws a wallet item's currency icon from its icon URL, at the large icon
 * size in both dimensions, and skips itself when the flags and composer allow.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function2
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.setImageRatioByUrlWithCache
import qm.WalletItemShort
import t1.Composer
import t2.dimensionResource

internal class CurrencyIconContent(
    private val walletItemShort: WalletItemShort
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 11 keeps bits 0, 1 and 3, and the xor with 2 gives zero only when bit 1
        // alone remains; for example, changed=2 gives 2 xor 2 = 0, so a skipping composer jumps to
        // the group end.
        if ((changed and 11) xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val imageSize =
                dimensionResource(
                    R.dimen.size_icon_large,
                    composer,
                    0
                ).toInt()

            // Width and height both come from R.dimen.size_icon_large, so the icon is always drawn
            // square.
            setImageRatioByUrlWithCache(
                imageSize,
                dimensionResource(
                    R.dimen.size_icon_large,
                    composer,
                    0
                ).toInt(),
                walletItemShort.currency().iconUrl(),
                null,
                null,
                0L,
                composer,
                0,
                56
            )
        }
    }
}
