/*
 * Composable content that draws a wallet item's currency logo from its URL through
 * setImageRatioByUrlWithCache, sized by the size_icon_xlarge dimension.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.setImageRatioByUrlWithCache
import kotlin.jvm.functions.Function2
import model.WalletItemShort

internal class WalletFragment_ChartItemList_1_2_1_3(

    private val walletItemShort: WalletItemShort

) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {

        // Skips drawing when the masked flag bits match and the composer allows skipping.
        if ((changed and 0b1011) == 0b10 && composer.skipping) {

            composer.skipToGroupEnd()

        } else {

            // The first two arguments both read the same dimension. Its dp value is cut down to an
            // Int, so 40.5 becomes 40.
            setImageRatioByUrlWithCache(

                dimensionResource(R.dimen.size_icon_xlarge).value.toInt(),

                dimensionResource(R.dimen.size_icon_xlarge).value.toInt(),

                walletItemShort.currency.logo

            )

        }

    }

}
