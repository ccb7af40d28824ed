/*
 * Composable content that shows the wallet total as two lines: a local unit label with its amount,
 * and a "≈" USD label with the dollar amount. Both amounts come from the same three-way choice on
 * WalletState: override text first, then the formatted total when privacy mode is off, otherwise
 * the privacy placeholder string. A null result from that choice is shown as "-". The whole body
 * is skipped when the change flags and composer allow it.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.material.Text
import bv.Function3
import com.melnodex.melnodex.R
import f1.r_2
import f2.Modifier
import hr.AppConfig
import j3.FontWeight
import l1.colorResource
import mv.padding
import mv.stringResource
import n1.MaterialTheme
import pq.formatAmount
import q3.sp
import t1.Composer
import t2.dimensionResource
import tq.WalletState

internal class EquivalentRialsAndDollarsContent(
    private val fragment: WalletFragment,
    private val viewState: WalletState
) : Function3<r_2, Composer, Int, Unit> {

    override fun invoke(
        scope: r_2,
        composer: Composer,
        changed: Int
    ) {
        // The skip test passes only when the flags masked with 0x51 (bits 0, 4 and 6) equal
        // exactly 0x10.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // AppConfig.isTomanUnit() only picks the unit label shown; the amount below reads
            // totalInRial and rialScale either way.
            val toman =
                stringResource(
                    if (AppConfig.isTomanUnit()) R.string.toman_unit
                    else R.string.rial_unit,
                    composer,
                    0
                )

            // The unit label and the USD label share this typography style g and the
            // text_secondary colour.
            val priceText =
                MaterialTheme.getTypography(composer, 8).g()

            val priceColor =
                colorResource(
                    R.color.text_secondary,
                    composer,
                    0
                )

            // Only the third of the four padding values is set, to padding_5dp; the other three
            // are zero.
            val modifier =
                padding(
                    Modifier,
                    0.0f,
                    0.0f,
                    dimensionResource(
                        R.dimen.padding_5dp,
                        composer,
                        0
                    ),
                    0.0f,
                    11
                )

            Text(
                toman,
                modifier,
                priceColor,
                0L, null, null,
                null,
                0L, null, null,
                0L, 0, false, 0,
                null,
                priceText,
                composer,
                0, 0, 32760
            )

            // The choice sits in a replaceable group because only the privacy branch reads a
            // string resource through the composer.
            composer.startReplaceableGroup(1212415467)

            // With no override and privacy off, the text is formatAmount(totalInRial, rialScale),
            // and with privacy on it is privacy_unit. A non-null override is shown as-is even in
            // privacy mode.
            val tomanValue =
                if (viewState.overrideText() != null)
                    viewState.overrideText()
                else if (!viewState.isPrivacyMode())
                    formatAmount(
                        viewState.totalInRial(),
                        viewState.rialScale()
                    )
                else
                    stringResource(
                        R.string.privacy_unit,
                        composer,
                        0
                    )

            composer.endReplaceableGroup()

            // A null from any branch is shown as "-".
            val tomanFinal =
                tomanValue ?: "-"

            // The amount uses 18.sp, FontWeight.d() and typography style b, with the same padding
            // as the labels. No explicit colour is passed (0L).
            Text(
                tomanFinal,
                padding(
                    Modifier,
                    0.0f,
                    0.0f,
                    dimensionResource(
                        R.dimen.padding_5dp,
                        composer,
                        0
                    ),
                    0.0f,
                    11
                ),
                0L,
                18.sp,
                null,
                FontWeight.d(),
                null,
                0L, null, null,
                0L, 0, false, 0,
                null,
                MaterialTheme.getTypography(
                    composer,
                    8
                ).b(),
                composer,
                199680,
                0,
                32724
            )

            // The ≈ prefix is concatenated here rather than taken from the label_usd resource.
            val usdLabel =
                "≈ " +
                    stringResource(
                        R.string.label_usd,
                        composer,
                        0
                    )

            Text(
                usdLabel,
                padding(
                    Modifier,
                    0.0f,
                    0.0f,
                    dimensionResource(
                        R.dimen.padding_5dp,
                        composer,
                        0
                    ),
                    0.0f,
                    11
                ),
                colorResource(
                    R.color.text_secondary,
                    composer,
                    0
                ),
                0L, null, null,
                null,
                0L, null, null,
                0L, 0, false, 0,
                null,
                MaterialTheme.getTypography(
                    composer,
                    8
                ).g(),
                composer,
                0, 0, 32760
            )

            // A second group with its own key holds the dollar choice, following the same
            // reasoning as the rial group.
            composer.startReplaceableGroup(1940938449)

            // The checks run in the same order using totalInDollar and dollarScale, so one
            // override text replaces both amounts.
            val dollarsValue =
                if (viewState.overrideText() != null)
                    viewState.overrideText()
                else if (!viewState.isPrivacyMode())
                    formatAmount(
                        viewState.totalInDollar(),
                        viewState.dollarScale()
                    )
                else
                    stringResource(
                        R.string.privacy_unit,
                        composer,
                        0
                    )

            composer.endReplaceableGroup()

            val dollarsFinal =
                dollarsValue ?: "-"

            // Unlike the other three Text calls, this one passes no modifier, so the dollar amount
            // gets no padding; it is drawn at 12.sp in style b.
            Text(
                dollarsFinal,
                null,0L,
                12.sp,
                null,null,null,0L,
                null,null,0L,0,
                false,0,null,
                MaterialTheme.getTypography(
                    composer,
                    8
                ).b(),
                composer,
                3072,
                0,
                32758
            )
        }
    }
}
