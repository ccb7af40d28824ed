/*
 * Renders the home sheet's rows as a column chosen by a type string. Each row is a clickable
 * SheetRow that reports either a fixed action string or an account's name to the single callback,
 * and the caller decides what the string means. Account rows bold the current account, matched by
 * name.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import android.accounts.Account
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnodex.melnodex.R

/**
 * The home sheet's rows for [modalType] ("deposit", "social" or "changeAccount"). A row reports its
 * menu action, or for an account its name; the rial-deposit row tells an unverified account that it
 * leads to authentication.
 */
@Composable
fun BottomSheetContent(
    modalType: String,
    isNotVerified: Boolean,
    onModalItemsClicked: (String) -> Unit,
    accounts: List<Account>,
    currentAccount: Account?
) = Column(Modifier.fillMaxWidth()) {
    // An unknown modalType falls through every branch and leaves the column empty.
    when (modalType) {
        "deposit" -> {
            // The authentication hint is added only when isNotVerified is true, and the row still
            // reports "rialDeposit" either way.
            SheetRow(stringResource(R.string.title_steps_of_promotion_rial_deposit), "rialDeposit", onModalItemsClicked,
                if (isNotVerified) stringResource(R.string.label_needs_authentication) else null)
            SheetRow(stringResource(R.string.title_increase_currency), "currencyDeposit", onModalItemsClicked)
        }
        "social" -> {
            SheetRow(stringResource(R.string.title_telegram), "telegram", onModalItemsClicked)
            SheetRow(stringResource(R.string.title_twitter), "twitter", onModalItemsClicked)
            SheetRow(stringResource(R.string.title_instagram), "insta", onModalItemsClicked)
            SheetRow(stringResource(R.string.title_online_support), "support", onModalItemsClicked)
            SheetRow(stringResource(R.string.title_call_center), "callCenter", onModalItemsClicked)
            SheetRow(stringResource(R.string.title_faq), "faq", onModalItemsClicked)
        }
        "changeAccount" -> accounts.forEach {
            // An account row's action is the account's name itself. With a null current account no
            // row is bold, and accounts sharing a name would all be bold.
            SheetRow(it.name, it.name, onModalItemsClicked, selected = it.name == currentAccount?.name)
        }
    }
}

/**
 * The whole padded row is the click target, and selected only changes the title's weight from
 * normal to bold.
 */
@Composable
private fun SheetRow(
    title: String,
    action: String,
    onClick: (String) -> Unit,
    hint: String? = null,
    selected: Boolean = false
) = Column(
    Modifier
        .fillMaxWidth()
        .clickable { onClick(action) }
        .padding(vertical = dimensionResource(R.dimen.margin_small), horizontal = dimensionResource(R.dimen.margin_normal))
) {
    Text(
        text = title,
        style = MaterialTheme.typography.body1.copy(fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    )
    // With no hint the row is just its title, so rows without one are shorter.
    if (hint != null) Text(
        text = hint,
        style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.text_secondary))
    )
}
