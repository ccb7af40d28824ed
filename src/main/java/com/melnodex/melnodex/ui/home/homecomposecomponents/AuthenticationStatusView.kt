/*
 * Draws the authentication status section: a header with the current level's name, the perks
 * granted at that level and, unless the level is 3, a button that calls the given callback.
 * showAuthenticationStatus picks one UserLevelPerk from userLevelPerks by kycStatus.level and
 * passes it to showLevelPerkSteps. That function adds one showAdvantageText line for each perk
 * flag that is true. Nothing is stored, and every value is read again from the arguments on each
 * recomposition.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow

import com.melnodex.melnodex.R

import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryColor
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.UserLevelPerk

/**
 * userLevelPerks may be null or short, and each use below checks for that, so a missing list only
 * hides the level name and the perks, not the rest of the section.
 */
@Composable
fun showAuthenticationStatus(
    kycStatus: KycStatus,
    userLevelPerks: List<UserLevelPerk>?,
    onUpdateToGoldLevelClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_normal),
                vertical = dimensionResource(R.dimen.margin_small)
            )
    ) {
        // The section title sits at the start and the level name at the end, with both centred
        // vertically in the row.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.margin_small)),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.authenticationStatus),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.getDefaultTextStyle().copy(
                    color = colorResource(id = R.color.text_color)
                )
            )

            if (userLevelPerks != null) {
                // The level name needs at least three entries. Level 1 reads index 0, level 2
                // reads index 1, and any other value, such as 0, 3 or 5, reads index 2. With fewer
                // than three entries, no name is shown.
                if (userLevelPerks.size >= 3) {
                    val title = when (kycStatus.level) {
                        1L -> userLevelPerks[0]
                        2L -> userLevelPerks[1]
                        else -> userLevelPerks[2]
                    }

                    Text(
                        text = title.name,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.body1.copy(
                            color = if (kycStatus.hasError) {
                                colorResource(id = R.color.error)
                            } else {
                                colorResource(id = R.color.success)
                            }
                        )
                    )
                }
            }
        }

        Text(
            text = stringResource(id = R.string.title_level_advantages),
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(id = R.color.text_secondary)
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Perks are listed per KYC level, starting at level 1
        showLevelPerkSteps(
            userLevelPerk = if (userLevelPerks != null && !userLevelPerks.isEmpty()) {
                // The level is 1-based, so level 2 reads index 1. A level outside 1 to the list
                // size shows no perks.
                userLevelPerks.getOrNull(kycStatus.level.toInt() - 1)
            } else {
                // A null or empty list gives null, so showLevelPerkSteps draws an empty row.
                null
            }
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Only level 3 hides the button. Any other level, including 0 or values above 3, shows it.
        if (kycStatus.level != 3L) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // The click only invokes onUpdateToGoldLevelClicked, and this composable holds no
                // state of its own.
                MelnodexButton(
                    text = stringResource(id = R.string.title_authentication),
                    buttonSize = ButtonSizeEnum.SMALL,
                    onClick = { onUpdateToGoldLevelClicked() }
                )
            }
        }
    }
}

/**
 * Shows nothing when userLevelPerk is null. Flags are checked in a fixed order: crypto deposit,
 * crypto withdraw, rial deposit, then rial withdraw.
 */
@Composable
fun showLevelPerkSteps(userLevelPerk: UserLevelPerk?) {
    Row(
        modifier = Modifier.wrapContentHeight(),
        horizontalArrangement = Arrangement.Start
    ) {
        // FlowRow moves items onto a new line when they exceed the available width, instead of
        // squeezing them into one line.
        FlowRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            if (userLevelPerk != null) {
                if (userLevelPerk.perks.cryptoDeposit) {

                    showAdvantageText(title = stringResource(id = R.string.title_steps_of_promotion_crypto_deposit))

                    // A 12dp gap follows each of the first three perks when shown. The last perk
                    // has none, but if only cryptoDeposit is true, its gap still trails after the
                    // single item.
                    Spacer(modifier = Modifier.size(12.dp))
                }
                if (userLevelPerk.perks.cryptoWithdraw) {

                    showAdvantageText(title = stringResource(id = R.string.title_steps_of_promotion_crypto_withdraw))

                    Spacer(modifier = Modifier.size(12.dp))
                }
                if (userLevelPerk.perks.rialDeposit) {

                    showAdvantageText(title = stringResource(id = R.string.title_steps_of_promotion_rial_deposit))

                    Spacer(modifier = Modifier.size(12.dp))
                }
                if (userLevelPerk.perks.rialWithdraw) {

                    showAdvantageText(title = stringResource(id = R.string.title_steps_of_promotion_rial_withdraw))
                }
            }
        }
    }
}

/**
 * Takes an already resolved string, so callers pass stringResource results rather than resource
 * ids.
 */
@Composable
fun showAdvantageText(title: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // read only the title text.
        Image(
            painter = painterResource(id = R.drawable.ic_verified),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )

        Spacer(modifier = Modifier.size(6.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.getSecondaryColor()
            )
        )
    }
}
