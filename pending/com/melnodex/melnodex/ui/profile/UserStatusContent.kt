/*
 * Builds the user status card: a full-width column on the theme surface holding the help header, a
 * divider, the current and next levels side by side, then the thirty-day turnover and the minimum
 * trading volume sections. Every section reads from the same profileState and actions, so one
 * state change redraws through all of them.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import kotlin.jvm.internal.Lambda
import profile.ProfileActions
import profile.ProfileState

internal class UserStatusContent(
    private val fragment: ProfileFragment,
    private val actions: ProfileActions,
    private val dirty: Int,
    private val profileState: ProfileState
): Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // The whole card is skipped when p2 and 0xb equals 2 and the composer is skipping.
        if (p2 and 0xb != 2 || !p1.skipping) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .padding(horizontal = 1.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                fragment.UserStatusHelp(actions)

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.color_base_background))
                )

                // SpaceBetween with two weight(1f) children and a fixed 15dp spacer splits the
                // remaining width evenly, so each level view gets half of what is left after the
                // padding and the spacer.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 15.dp,
                        vertical = 10.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each ?. step yields null when level, levels or current is absent, so
                    // LevelView receives null bounds instead of the screen failing.
                    fragment.LevelView(
                        title = stringResource(R.string.current_level),
                        fromPrice = profileState.level?.levels?.current?.min,
                        toPrice = profileState.level?.levels?.current?.max,
                        modifier = Modifier.weight(1f)
                    )

                    Spacer(modifier = Modifier.width(15.dp))

                    // The same lookup on next: when next-level data is missing, min and max are
                    // null rather than the current values.
                    fragment.LevelView(
                        title = stringResource(R.string.next_level),
                        fromPrice = profileState.level?.levels?.next?.min,
                        toPrice = profileState.level?.levels?.next?.max,
                        modifier = Modifier.weight(1f)
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))

                fragment.TurnoverBeforeThirtyDays(
                    profileState,
                    actions
                )

                Spacer(modifier = Modifier.height(15.dp))

                fragment.MinimumTradingVolumeView(
                    profileState,
                    actions
                )

                // The trailing 15dp spacer keeps the last section off the card's bottom edge.
                Spacer(modifier = Modifier.height(15.dp))
            }
        } else
            p1.skipToGroupEnd()
    }
}
