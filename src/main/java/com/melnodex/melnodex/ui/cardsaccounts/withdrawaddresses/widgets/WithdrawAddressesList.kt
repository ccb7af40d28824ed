/*
 * Shows the saved withdraw addresses as a scrolling list, or an empty-state message when there are
 * none, and binds each row's delete, favourite and copy actions to that row's address.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.WithdrawAddress
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState
import com.melnodex.widgets.designsystem.compose.utils.LastItemSpacer

@Composable
fun WithdrawAddressesList(withdrawAddresses: List<WithdrawAddress>,
                          onShowDeleteWithdrawAddressModal: (WithdrawAddress) -> Unit,
                          onToggleAddingFavAddress: (WithdrawAddress) -> Unit,
                          onCopyAddress: (String) -> Unit) {
    if (withdrawAddresses.isEmpty()) {
        MelnodexEmptyState(message = stringResource(id = R.string.msg_withdraw_address_available))
    } else {
        LazyColumn(Modifier.fillMaxSize()) {
            // Each row's lambdas capture that row's item, so the parent callbacks receive the
            // address that was tapped, and copy receives only its address string.
            itemsIndexed(withdrawAddresses) { index, item ->
                WithdrawAddressItem(withdrawAddress = item,
                    onShowDeleteWithdrawAddressModal = { onShowDeleteWithdrawAddressModal(item) },
                    onToggleAddingFavAddress = { onToggleAddingFavAddress(item) },
                    onCopyAddress = { onCopyAddress(item.address) })
                // Only the final row passes true; with three addresses, only index 2 matches size
                // minus one.
                LastItemSpacer(index == withdrawAddresses.size - 1)
            }
        }
    }
}
