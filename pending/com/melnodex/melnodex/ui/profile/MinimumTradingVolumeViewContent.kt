/*
 * Draws a centred column for the minimum trading volume that the next level needs. A small
 * secondary-coloured label sits above a bold line. In that line the amount is formatted through
 * actions.formatNumber in the primary colour, and the given unit string follows in smaller
 * secondary text. If the next level or its amount is missing, a dash placeholder is shown instead
 * of a number.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import profile.ProfileActions
import profile.ProfileState

internal class MinimumTradingVolumeViewContent(
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val tradingVolumeUnit: String,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, alwaysValue: Int) {
        // The column renders unless the bits under 0xb equal exactly 0x2 while the composer is
        // skipping. For example, 0x2 with skipping falls through to skipToGroupEnd, and 0x3 always
        // renders.
        if ((alwaysValue and 0xb) != 0x2 || !composer.skipping)
            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label text and colour come from resources, so they follow the device locale
                // and theme.
                Text(
                    text = stringResource(R.string.Minimum_trading_volume_for_the_next_level),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                )

                Spacer(modifier = Modifier.height(5.dp))

                Text(
                    text = buildAnnotatedString {
                        // The amount span uses the primary colour. The unit span added after it
                        // overrides the colour and size just for the unit.
                        withStyle(SpanStyle(color = colorResource(R.color.text_primary))) {
                            append(
                                run {
                                    // A null nextLevel yields the same " --- " placeholder as an
                                    // empty amount, so both cases look identical on screen.
                                    if (state.nextLevel != null) {
                                        // Placeholder shown while no minimum volume is known
                                        var minTradingVolumeFlow = " --- "
                                        // Only a non-empty amount is formatted. A value such as
                                        // "1500" becomes the formatter's output plus a trailing
                                        // space that separates it from the unit.
                                        if (state.nextLevel!!.minTradingVolume.isNotEmpty()) {
                                            minTradingVolumeFlow =
                                                "${actions.formatNumber(state.nextLevel!!.minTradingVolume)} "
                                        }
                                        minTradingVolumeFlow
                                    } else {
                                        " --- "
                                    }
                                }
                            )
                        }
                        // The unit is appended after the amount in every case, including after the
                        // placeholder.
                        withStyle(
                            SpanStyle(
                                color = colorResource(R.color.text_secondary),
                                fontSize = 12.sp,
                            )
                        ) {
                            append(tradingVolumeUnit)
                        }
                    },
                    modifier = Modifier,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        else {
            // Reached only in the skip case, so the previous column stays on screen unchanged.
            composer.skipToGroupEnd()
        }
    }
}
