/*
 * Shows the bank card modal as one of three stages picked from the view model's form state: an
 * authentication prompt for users who are not KYC-verified, the sheba entry form while no card
 * details exist, and a confirmation list once details arrive. A separate UI state flow is watched
 * only to report loading, finish, error and added outcomes to the host through callbacks. User
 * actions go back to the view model as AddBankCardEvent values through onEvent. The cancel buttons
 * of the form and confirmation stages clear the card number before asking the host to dismiss.
 */
package com.melnodex.melnodex.ui.cardsaccounts.addbankcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import state.UiState as BaseViewState
import com.melnodex.melnodex.models.BankCardDetails
import addcard.AddBankCardEvent
import addcard.AddBankCardState
import bankcodes.BankCodeRegistry

/**
 * Hosts the modal and passes view model results to the caller; onDismiss receives true only after
 * a card was added and false for every cancel path.
 */
@Composable
fun AddNewBankCardModal(
    viewModel: AddBankCardViewModel,
    onDismiss: (navigateToDialog: Boolean) -> Unit,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    navigateToAuthentication: () -> Unit,
) {
    // Form contents, which pick the stage shown below.
    val state by viewModel.addBankCardState.collectAsState()

    // Request status, used only for the host callbacks in the when that follows.
    val uiState by viewModel.uiState.collectAsState()

    when (uiState) {
        is BaseViewState.Data -> {
            // uiState is a delegated property, so Kotlin cannot smart-cast it and the explicit
            // casts here and in the Error branch are required.
            if ((uiState as BaseViewState.Data<AddBankCardState>).data.isAdded) {
                // Keyed on viewModel, so the effect starts when this branch enters composition and
                // is not relaunched on later recompositions that stay in it.
                LaunchedEffect(key1 = viewModel) {
                    onDismiss(true)
                }
            }
            // Runs for every Data state, including the one that also triggers the added dismissal
            // above.
            LaunchedEffect(key1 = viewModel) {
                onLoadingFinished()
            }
        }

        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Loading -> {
            // Switching from Loading to Data or Error removes this effect and starts the one in
            // the new branch, so each callback fires once per change of state type.
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }

        else -> {}
    }

    MelnodexTheme {
        when {
            // Checked first, so an unverified user never reaches the form, whatever else the state
            // holds.
            !state.isKycVerified -> {
                Text(
                    text = stringResource(id = R.string.message_upgrade_your_account_to_authenticated_level),
                )

                Spacer(modifier = Modifier.height(32.dp))

                Row {

                    // Closes without navigating and, unlike the other cancel buttons, sends no
                    // event to the view model.
                    MelnodexButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.IRealized),
                        buttonType = ButtonTypeEnum.BORDERED,
                        onClick = { onDismiss(false) },
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    MelnodexButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.title_go_to_authentication),
                        onClick = navigateToAuthentication,
                    )
                }
            }

            state.bankCardDetails == null -> {
                // The bank label comes from the first registry entry whose id equals state.bankId;
                // if no entry matches, -1 is passed and the form shows no label.
                AddNewBankCardContent(
                    cardNumber = state.shebaNumber,
                    bankName = BankCodeRegistry.getBankMap().values.firstOrNull { it.id == state.bankId }?.titleResId ?: -1,
                    onSelectCardNumber = {
                        viewModel.onEvent(
                            eventType = AddBankCardEvent.ShebaChanged(value = it)
                        )
                    },
                    onInquiryShebaNumber = {
                        viewModel.onEvent(eventType = AddBankCardEvent.InquiryShebaNumber)
                    },
                    onDismiss = {
                        viewModel.onEvent(
                            eventType = AddBankCardEvent.CardNumberChanged(
                                value = null
                            )
                        )
                        onDismiss(false)
                    },
                )
            }

            else -> {
                // Reached only when bankCardDetails is non-null, but the delegated state cannot be
                // smart-cast, hence the non-null assertion.
                CheckInfoContent(
                    bankCardData = state.bankCardDetails!!,
                    onAddNewBankCard = {
                        viewModel.onEvent(eventType = AddBankCardEvent.AddBankCard)
                    },
                    onDismiss = {
                        viewModel.onEvent(
                            eventType = AddBankCardEvent.CardNumberChanged(
                                value = null
                            )
                        )
                        viewModel.resetForm()
                        onDismiss(false)
                    },
                )
            }
        }
    }
}

/**
 * Lists the inquired card details for the user to confirm before the add event is sent; like the
 * other pieces, its children are emitted without a wrapping Column of their own.
 */
@Composable
fun CheckInfoContent(
    bankCardData: BankCardDetails,
    onAddNewBankCard: () -> Unit,
    onDismiss: () -> Unit,
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = R.string.label_check_information_to_register_bank_card),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )

    Spacer(modifier = Modifier.height(32.dp))

    KeyValueRow(
        key = stringResource(id = R.string.title_sheba_number),
        value = bankCardData.shebaNumber
    )
    KeyValueRow(
        key = stringResource(id = R.string.title_card_number),
        value = bankCardData.cardNumber
    )
    // A missing bank name is shown as an empty value rather than hiding the row.
    KeyValueRow(
        key = stringResource(id = R.string.label_bank_name),
        value = bankCardData.bankName.orEmpty()
    )
    KeyValueRow(
        key = stringResource(id = R.string.label_account_owner),
        value = bankCardData.accountOwner
    )

    Spacer(modifier = Modifier.height(32.dp))

    // Both buttons take equal halves of the row through matching weights, separated by the fixed
    // 10dp spacer.
    Row {

        MelnodexButton(
            modifier = Modifier.weight(1f, fill = true),
            text = stringResource(id = R.string.cancel),
            buttonType = ButtonTypeEnum.BORDERED,
            onClick = onDismiss,
        )

        Spacer(modifier = Modifier.width(10.dp))

        MelnodexButton(
            modifier = Modifier.weight(1f, fill = true),
            text = stringResource(id = R.string.label_add_new_card),
            onClick = onAddNewBankCard,
        )
    }
}

/**
 * Entry form for the sheba number. bankName is a string resource id, or -1 when no bank label
 * should be shown.
 */
@Composable
fun AddNewBankCardContent(
    cardNumber: String,
    bankName: Int,
    onDismiss: () -> Unit,
    onInquiryShebaNumber: () -> Unit,
    onSelectCardNumber: (String) -> Unit,
) {
    // The input is limited to the 24 digits of a sheba number and opens the numeric keyboard.
    MelnodexTextField(
        value = cardNumber,
        onValueChanged = onSelectCardNumber,
        descriptionText = stringResource(id = R.string.title_sheba_number),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        maxLength = 24
    )

    // -1 means no bank was recognized for the card number
    if (bankName != -1) {
        // The gap is added only together with the label, so the layout does not shift when no bank
        // is shown.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_tiny)),
            text = stringResource(id = bankName),
            style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.text_secondary))
        )
    }

    Spacer(modifier = Modifier.height(32.dp))

    Row {
        MelnodexButton(
            modifier = Modifier.weight(1f, fill = true),
            text = stringResource(id = R.string.cancel),
            buttonType = ButtonTypeEnum.BORDERED,
            onClick = onDismiss,
        )

        Spacer(modifier = Modifier.width(10.dp))

        // Enabled only at full length: with 23 digits entered, 23 < 24 keeps the inquiry button
        // disabled.
        MelnodexButton(
            modifier = Modifier.weight(1f, fill = true),
            text = stringResource(id = R.string.label_add_card_number),
            onClick = onInquiryShebaNumber,
            isDisabled = cardNumber.length < 24
        )
    }
}

/**
 * Lays out one label and value pair, with a trailing gap that also separates it from the next row.
 */
@Composable
private fun KeyValueRow(
    key: String,
    value: String,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The key has no weight, so it is measured first; the value then receives whatever width
        // the key leaves.
        Text(
            text = key,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2.copy(color = colorResource(id = R.color.text_secondary))
        )

        Spacer(modifier = Modifier.width(8.dp))

        // End alignment keeps values flush right, so values of different lengths line up on their
        // right edge.
        Text(
            modifier = Modifier.weight(1f, fill = true),
            text = value,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        )
    }

    // Added after every row, including the last, so in CheckInfoContent the space before the
    // buttons is this 20dp plus the 32dp spacer.
    Spacer(modifier = Modifier.height(20.dp))
}
