/*
 * Shows the user's payment IDs, or EmptyPaymentIds when there are none. A non-empty list becomes a
 * LazyColumn of PaymentIDItem cards, with a floating add button layered over its bottom-end
 * corner. Both the empty view and the button call onAddNewPaymentId. The item callbacks are passed
 * through unchanged to each card.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.melnodex.melnodex.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.utils.LastItemSpacer
import com.melnodex.melnodex.models.UserJibit as PaymentId

val PaymentIDTabLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.ic_add
        ), contentDescription = "Add"
    )
}

@Composable
public fun PaymentIDTab(
    paymentIdList: List<PaymentId>,
    onAddNewPaymentId: () -> Unit,
    onRegisterPersonalInfoForCreatePaymentId: (String) -> Unit,
    onCopyItem: (String) -> Unit,
) {
    if (paymentIdList.isEmpty()) {
        EmptyPaymentIds(onAddNewPaymentId)
    } else {
        // The Box lets the floating button overlap the list instead of taking space after it.
        Box(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.fillMaxSize()) {
                itemsIndexed(paymentIdList) { index, paymentId ->
                    PaymentIDItem(
                        paymentId,
                        onRegisterPersonalInfoForCreatePaymentId,
                        onCopyItem,
                    )
                    // Receives true only for the final index, for example index 2 in a list of
                    // three.
                    LastItemSpacer(index == paymentIdList.size - 1)
                }
            }
            val fab = Modifier.padding(16.dp).align(Alignment.BottomEnd)
            val fabContainerColor = colorResource(R.color.primary)
            val fabContentColor = Color.White
            FloatingActionButton(
                onClick = onAddNewPaymentId,
                modifier = fab,
                backgroundColor = fabContainerColor,
                contentColor = fabContentColor,
            ) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        }
    }
}
