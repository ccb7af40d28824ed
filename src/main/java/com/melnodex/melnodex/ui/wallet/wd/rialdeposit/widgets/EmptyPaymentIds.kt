/*
 * Fills its whole parent with an empty-list picture and message, with an add-payment-id button
 * pinned along the bottom edge. The outer column is inset by the normal margin on every side.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton

@Composable
fun EmptyPaymentIds(onAddNewPaymentId: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_normal))
    ) {
        // The 1f weight gives this inner column all the height left after the button is measured.
        // This pushes the button to the bottom and centres the picture and message in the
        // remaining space.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The picture is decorative, so it has no content description.
            Image(painter = painterResource(id = R.drawable.ic_empty_list), contentDescription = null)
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = stringResource(id = R.string.message_empty_payment_ids), style = MaterialTheme.typography.body1)
        }
        // The button uses the design system's default type and size, and its click goes straight
        // to onAddNewPaymentId.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.label_add_pay_id),
            onClick = onAddNewPaymentId
        )
    }
}
