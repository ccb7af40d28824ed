/*
 * Renders a rial deposit form: a scrollable area shows either an add-card prompt or a card picker,
 * then an amount field and deposit tips, with a pay button pinned below. State is hoisted, so the
 * caller supplies the cards, selected card number and amount, and receives every user action
 * through the callbacks. The composable itself holds only scroll state.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.melnodex.models.BankCard
import com.melnodex.melnodex.models.NetworkDescription as DepositTip
import kotlin.Unit

@Composable
fun RialDefaultPaymentTab(
    bankCards: List<BankCard>,
    selectedCardNumber: String,
    amount: String,
    tips: List<DepositTip>,
    addCardNumber: () -> Unit,
    onSelectCardNumber: (String) -> Unit,
    onAmountChanged: (String) -> Unit,
    onGetRialDepositPaymentUrl: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The weight(1f) modifier lets the scrolling area fill the height the button leaves, so
        // the button stays visible even with a long list of tips.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(R.dimen.margin_normal))
        ) {
            // An empty card list shows only the add-card prompt, so onSelectCardNumber and
            // selectedCardNumber go unused in that case.
            if (bankCards.isEmpty()) {
                EmptyCardNumber(addCardNumber = addCardNumber)
            } else {
                SelectCardNumber(
                    bankCards = bankCards,
                    addCardNumber = addCardNumber,
                    onSelectCardNumber = onSelectCardNumber,
                    selectedCardNumber = selectedCardNumber
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            DepositAmount(amount = amount, onAmountChanged = onAmountChanged)
            Spacer(modifier = Modifier.height(24.dp))
            DepositTips(tips = tips)
        }
        Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_normal))) {
            // The button is disabled only when the amount text is exactly empty or "0". No numeric
            // parsing happens, so "00" leaves the button enabled.
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(1f),
                text = stringResource(id = R.string.title_pay_in),
                isDisabled = amount.isEmpty() || amount == "0",
                onClick = onGetRialDepositPaymentUrl
            )
        }
    }
}
