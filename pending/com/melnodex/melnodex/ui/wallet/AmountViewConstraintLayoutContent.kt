/*
 * Draws the wallet summary header inside a ConstraintLayout scope. It shows a title with an eye
 * toggle, an event chip at the right, the amount row, then either the yesterday-changes block or a
 * placeholder row, and last the actions row. Each element is bound to a reference from createRefs
 * and anchored to earlier ones, so the vertical chain runs text, secondRow, optionally
 * changesYesterday and changes, thirdRow, then column. Most row content comes from WalletFragment,
 * and clicks go to WalletActions.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.containerColor
import formatting.formatAmount
import formatting.formatPercent
import wallet.WalletActions
import wallet.WalletState

/**
 * The caller owns the ConstraintLayoutScope and passes it in, and onHelpersChanged is the hook
 * that asks it to rebuild the layout. Nothing is returned; all output is emitted into the scope.
 */
@Composable
internal fun AmountViewConstraintLayoutContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    viewState: WalletState,
    actions: WalletActions,
    fragment: WalletFragment,
) {
    // The hash is read before reset so the check at the end can compare this pass's helpers
    // against the previous ones.
    val helpersHashCode = scope.helpersHashCode
    // reset clears the scope's previous state before new references are created, so refs from an
    // earlier composition do not stay mixed with this pass.
    scope.reset()
    with(scope) {
        val createRefs = createRefs()
        // Eight references are destructured here, but changesYesterday and changes are given
        // constraints only when the changes block is shown.
        val (text, column, eye, firstRow, changesYesterday, thirdRow, secondRow, changes) = createRefs

        Text(
            text = stringResource(R.string.TotalValueOfAssets),
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            color = colorResource(id = R.color.text_secondary),
            style = MaterialTheme.typography.body1,
        )

        // Hidden state shows ic_new_eye and visible state shows ic_new_close_eye.
        val icon =
            if (viewState.isHidden) painterResource(id = R.drawable.ic_new_eye) else painterResource(
                id = R.drawable.ic_new_close_eye
            )

        // Linking both top and bottom to the title centers the icon vertically on it. The padding
        // comes after constrainAs, so the 10dp gap sits inside the icon's constrained box.
        Icon(
            painter = icon, modifier = Modifier
                .constrainAs(eye) {
                    top.linkTo(text.top)
                    bottom.linkTo(text.bottom)
                    start.linkTo(text.end)
                }
                .padding(start = dimensionResource(id = R.dimen.padding_10))
                .clickable { actions.onHideBalanceClick() },
            contentDescription = null
        )

        // Modifier order matters here. The top padding stays outside the rounded background,
        // clickable covers only the background area, and margin_small pads the content inside it.
        Row(
            modifier = Modifier
                .constrainAs(firstRow) {
                    bottom.linkTo(text.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = dimensionResource(id = R.dimen.padding_5dp))
                .background(MaterialTheme.colors.containerColor, RoundedCornerShape(4.dp))
                .clickable { actions.onEventClick() }
                .padding(dimensionResource(id = R.dimen.margin_small)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            content = fragment.EventContent()
        )

        // The amount row sits directly under the title. The thirdRow in either branch below chains
        // from its bottom.
        Row(
            modifier = Modifier
                .constrainAs(secondRow) {
                    top.linkTo(text.bottom)
                    start.linkTo(parent.start)
                }
                .padding(dimensionResource(id = R.dimen.padding_5dp)),
            verticalAlignment = Alignment.CenterVertically,
            content = fragment.AmountViewContent(viewState)
        )

        // Comparing with true means any value other than true takes the placeholder branch.
        if (viewState.showChanges == true) {
            Text(
                text = stringResource(R.string.changes_yesterday),
                modifier = Modifier.constrainAs(changesYesterday) {
                    top.linkTo(secondRow.bottom)
                    start.linkTo(parent.start)
                },
                color = colorResource(id = R.color.text_secondary),
                style = MaterialTheme.typography.body1,
            )

            // Only a top link is set, and fillMaxWidth sizes the row, which spreads label, amount
            // and percent with SpaceBetween.
            Row(
                modifier = Modifier
                    .constrainAs(changes) {
                        top.linkTo(changesYesterday.bottom)
                    }
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.list_title_IRR),
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.padding_10)),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.text_secondary),
                    style = MaterialTheme.typography.body2,
                )
                // While hidden, the privacy_unit string replaces the formatted totalBalance. Ltr
                // direction keeps the digits left-to-right whatever the locale.
                Text(
                    text = if (!viewState.isHidden) formatAmount(viewState.totalBalance, 0)
                    else stringResource(id = R.string.privacy_unit),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.h5.copy(textDirection = TextDirection.Ltr)
                )
                Spacer(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_tiny)))
                // The percentage is left out entirely while the balance is hidden, not masked.
                if (!viewState.isHidden) {
                    // Colour follows the sign, so 1.5 uses buy, -0.2 uses sell, and 0 uses
                    // neutral. NaN also ends as neutral, because both comparisons are false for
                    // it.
                    Text(
                        text = "(${formatPercent(viewState.dailyChangePercent)})",
                        color = if (viewState.dailyChangePercent > 0f) colorResource(id = R.color.buy)
                        else if (viewState.dailyChangePercent < 0f) colorResource(id = R.color.sell)
                        else colorResource(id = R.color.neutral),
                        style = MaterialTheme.typography.body1.copy(textDirection = TextDirection.Ltr)
                    )
                }
            }

            // Taps on this row go to onChangesClick, and its content comes from ChangesRowContent.
            Row(
                modifier = Modifier
                    .constrainAs(thirdRow) {
                        top.linkTo(changes.bottom)
                    }
                    .padding(top = dimensionResource(id = R.dimen.padding_5dp))
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.containerColor, RoundedCornerShape(4.dp))
                    .clickable { actions.onChangesClick() }
                    .padding(dimensionResource(id = R.dimen.margin_small)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = fragment.ChangesRowContent()
            )
        } else {
            // The else branch reuses the thirdRow reference, now anchored under secondRow. This
            // lets the column below link to thirdRow whichever branch ran.
            Row(
                modifier = Modifier
                    .constrainAs(thirdRow) {
                        top.linkTo(secondRow.bottom)
                    }
                    .padding(top = dimensionResource(id = R.dimen.padding_5dp))
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.containerColor, RoundedCornerShape(4.dp))
                    .clickable { actions.onPlaceHolderClick() }
                    .padding(dimensionResource(id = R.dimen.margin_small)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = fragment.PlaceHoldersContent()
            )
        }

        // The actions column always ends the chain under thirdRow. The two 12dp spacers give equal
        // space above and below the actions row.
        Column(
            modifier = Modifier.constrainAs(column) {
                top.linkTo(thirdRow.bottom)
            }
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                content = fragment.ActionsRowContent(actions)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    // Helpers added or changed in this pass require the layout to be rebuilt
    if (scope.helpersHashCode != helpersHashCode)
        // The check runs after every element has been emitted, so each constraint and helper from
        // this pass is counted.
        onHelpersChanged()
}
