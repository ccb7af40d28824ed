/*
 * Renders the home-screen wallet card: a title row with a privacy toggle icon, a balance row with
 * the rial amount and an approximate dollar amount, and a full-width deposit button. The
 * composable holds no state. privacyMode and both amounts come from the caller, and each tap is
 * only passed on through its callback. When privacyMode is true, both amounts show the same
 * privacy placeholder string, but the unit labels stay visible. The caller must flip privacyMode
 * after onTogglePrivacyClicked fires, or the screen does not change.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.utils.getBackgroundColor
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import config.AppConfig
import formatting.formatWithScale as asCurrencyString
import java.math.BigDecimal

/**
 * Stacks the three sections in one padded Column and rebuilds every shown value from its
 * parameters and resources on each recomposition.
 */
@Composable
fun WalletAmount(
    privacyMode: Boolean,
    rialAmount: BigDecimal,
    dollarAmount: BigDecimal,
    onTogglePrivacyClicked: () -> Unit,
    onDepositClickedClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.margin_small),
                horizontal = dimensionResource(R.dimen.margin_normal)
            )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.wallet_amount),
                style = MaterialTheme.typography.getDefaultTextStyle()
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The painter is picked from privacyMode, so the icon changes only when the caller
            // passes a new value.
            Icon(
                painter = if (privacyMode)
                    painterResource(id = R.drawable.ic_outline_visibility) else painterResource(id = R.drawable.ic_outline_visibility_off),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        // Only reports the tap. The toggle itself lives in the caller's state.
                        onTogglePrivacyClicked()
                    },
                tint = MaterialTheme.colors.getBackgroundColor()
            )
        }
        // A Spacer with no size takes its size from its padding, so this leaves a gap of twice
        // margin_small between the rows.
        Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_small)))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The rial figure uses scale 0 and the dollar figure uses scale 2, so the two amounts
            // show different numbers of decimal places.
            Text(
                text =
                if (!privacyMode)
                    rialAmount.asCurrencyString(0)
                else stringResource(id = R.string.privacy_unit),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(
                    end = dimensionResource(id = R.dimen.padding_5dp)
                ),
            )
            // Only the label follows AppConfig.isTomanActive(). rialAmount is shown as passed, with no
            // conversion here, so the caller must supply it in the matching unit.
            Text(
                text = stringResource(id = if (AppConfig.isTomanActive()) R.string.toman_symbol else R.string.rial_symbol),
                color = colorResource(id = R.color.text_secondary),
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(
                    end = dimensionResource(id = R.dimen.padding_5dp)
                )
            )
            // These 3dp gaps sit around the approximate sign, whose text already ends in a space.
            Spacer(Modifier.width(3.dp))
            Text(
                text = "≈ ",
                color = colorResource(id = R.color.text_secondary),
                style = MaterialTheme.typography.caption
            )
            Spacer(Modifier.width(3.dp))
            // At 12sp this is smaller than the 18sp bold rial figure, so the dollar value reads as
            // secondary.
            Text(
                text = if (!privacyMode) dollarAmount.asCurrencyString(
                    2
                ) else stringResource(id = R.string.privacy_unit),
                fontSize = 12.sp, style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.width(5.dp))
            // The tether label is fixed, unlike the rial/toman label above, which is chosen from
            // AppConfig.
            Text(
                text = stringResource(id = R.string.tether_symbol),
                color = colorResource(id = R.color.text_secondary),
                style = MaterialTheme.typography.caption
            )
        }
        // Top padding on an unsized Spacer gives a margin18dp gap before the button.
        Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin18dp)))
        // The click goes straight to onDepositClickedClicked, with no check of the balance or the
        // privacy state.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.title_increase_balance),
            startIcon = {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            },
            onClick = onDepositClickedClicked
        )
    }
}
