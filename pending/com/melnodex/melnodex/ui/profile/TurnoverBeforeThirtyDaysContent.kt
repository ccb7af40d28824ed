/*
 * Draws a centered, padded column with a small heading in the secondary color and, 5dp below it,
 * one bold line that joins the formatted thirty-day turnover with a currency symbol. The amount
 * goes through actions.formatter, while the symbol is used exactly as passed in, so the two parts
 * are styled separately inside a single annotated string.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import com.melnodex.melnodex.R
import kotlin.jvm.internal.Lambda
import profile.ProfileActions
import profile.ProfileState

internal class TurnoverBeforeThirtyDaysContent(
    private val profileState: ProfileState,
    private val actions: ProfileActions,
    private val symbol: String
): Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // When p2 masked with 0xb equals 2 and the composer is skipping, nothing is emitted and
        // the group is skipped. For example, p2 = 2 gives 2 and skips, while p2 = 1 gives 1 and
        // draws.
        if (p2 and 0xb != 2 || !p1.skipping) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.title_turnover_before_30_days),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp
                )

                Spacer(modifier = Modifier.height(5.dp))

                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(color = colorResource(R.color.text_primary))
                        ) {
                            // A missing turnover and an empty amount both show " --- " instead of
                            // a number. A present amount is formatted and followed by a space so
                            // the symbol doesn't touch it; for example, amount "500" becomes
                            // formatter("500") + " ".
                            append(
                                profileState.turnover?.let { turnover ->
                                    if (turnover.amount.isNotEmpty())
                                        actions.formatter(profileState.turnover!!.amount) + " "
                                    else
                                        " --- "
                                } ?: " --- "
                            )
                        }
                        // The symbol is always appended, even after the " --- " placeholder, but
                        // in the secondary color at 12sp, which overrides the line's 14sp.
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.text_secondary),
                                fontSize = 12.sp
                            )
                        ) {
                            append(symbol)
                        }
                    },
                    modifier = Modifier,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        } else
            p1.skipToGroupEnd()
    }
}
