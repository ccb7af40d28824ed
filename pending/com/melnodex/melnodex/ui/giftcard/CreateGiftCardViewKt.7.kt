package com.melnodex.melnodex.ui.giftcard

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.melnodex.R
import formatting.formatPrice
import giftcardform.GiftCardActions
import giftcardform.GiftCardFormState
import giftcardform.GiftCardStep
import java.math.BigDecimal
import resources.textSizeResource

/**
 * Shows a summary of the gift card order alongside the GA code input field.
 */
@Composable
private fun SendGiftCard(
    userSelectedGC: GiftCardFormState,
    actions: GiftCardActions,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val successData = actions.createGiftCardResult.value.data

    if (successData != null) {
        // The flag is remembered in this composition. After dismissal the dialog stays hidden even
        // though successData is still non-null, until this call site leaves the composition.
        val showSuccess = remember { mutableStateOf(true) }
        if (showSuccess.value) {
            createCardSuccessDialog(
                onDismiss = { showSuccess.value = false },
                formState = userSelectedGC,
                actions = actions,
                data = successData
            )
        }
    }

    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.margin_xsmall),
                top = dimensionResource(R.dimen.margin_normal),
                end = dimensionResource(R.dimen.margin_xsmall),
                bottom = dimensionResource(R.dimen.margin_large)
            )
            .fillMaxSize()
    ) {
        Text(
            modifier = Modifier
                .border(
                    dimensionResource(R.dimen.margin_very_tiny), colorResource(
                        R.color.gray_100
                    ),
                    RoundedCornerShape(dimensionResource(R.dimen.margin_tiny))
                )
                .padding(dimensionResource(R.dimen.margin_normal)),
            text = stringResource(id = R.string.message_warning_submission_gift_card_send),
            fontSize = textSizeResource(R.dimen.textSize_small),
            textAlign = TextAlign.Center
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.margin_normal))
        ) {
            val amountRef = createRef()
            Text(
                modifier = Modifier.constrainAs(amountRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = userSelectedGC.amountText.value
            )
        }

        SendItemGiftCard(
            titleRes = R.string.label_currency_amount,
            data = userSelectedGC.amount.value.toString(),
        )

        SendItemGiftCard(
            titleRes = R.string.label_rial_equivalent,
            data = (userSelectedGC.amount.value.multiply(userSelectedGC.currencySelected.value?.buy ?: BigDecimal.ZERO)).let {
                formatPrice(it)
            },
        )

        // Surrounding whitespace is trimmed for display, and a null packet text shows "-".
        SendItemGiftCard(
            titleRes = R.string.label_card_packet_text,
            data = userSelectedGC.packetText.value?.trim() ?: "-"
        )

        SendItemGiftCard(
            titleRes = R.string.label_card_security,
            data = stringResource(id = userSelectedGC.securityType.value.securityTypeName)
        )

        SendItemGiftCard(
            titleRes = R.string.label_card_type,
            data = stringResource(id = userSelectedGC.issueType.value.value)
        )

        // Both conditions must hold. A PHYSICAL card with no receiver data shows no fee or address
        // rows.
        if (userSelectedGC.receiverData.value != null && userSelectedGC.issueType.value == GiftCardIssueType.PHYSICAL) {
            SendItemGiftCard(
                titleRes = R.string.label_transportation_fee,
                data = stringResource(
                    R.string.label_price_with_toman_unit,
                    formatPrice(BigDecimal(30_000))
                )
            )

            // Each receiver field falls back to "-" when it is null.
            SendItemGiftCard(
                titleRes = R.string.label_postal_code,
                data = userSelectedGC.receiverData.value?.postalCode?.value ?: "-"
            )

            SendItemGiftCard(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_large_50)),
                titleRes = R.string.title_address,
                data = userSelectedGC.receiverData.value?.address?.value ?: "-"
            )

            SendItemGiftCard(
                titleRes = R.string.label_receiver_name,
                data = userSelectedGC.receiverData.value?.receiverName?.value ?: "-"
            )

            SendItemGiftCard(
                titleRes = R.string.label_receiver_phone_number,
                data = userSelectedGC.receiverData.value?.phoneNumber?.value ?: "-"
            )
        }

        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.margin_normal)
            )
        )

        Text(
            text = stringResource(id = R.string.title_enter_ga_code),
            fontSize = textSizeResource(R.dimen.textSize_medium),
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.margin_small))
        )

        // NumberPassword masks digits on the keyboard, and Ltr keeps the code left-to-right under
        // right-to-left layouts.
        OutlinedTextField(
            value = userSelectedGC.gaCode.value.orEmpty(),
            onValueChange = {
                userSelectedGC.isCodeTouched.value = true
                userSelectedGC.gaCode.value = it

                if (it.isNotEmpty()) {
                    // Every non-empty edit submits the order, so typing a code submits once per
                    // keystroke. The paste button sets gaCode directly and does not submit.
                    submitGiftCard(userSelectedGC, actions)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle.Default.copy(
                fontSize = textSizeResource(R.dimen.textSize_medium),
                textDirection = TextDirection.Ltr
            ),
            leadingIcon = {
                // Pastes the code from the clipboard
                TextButton(
                    onClick = {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        userSelectedGC.gaCode.value =
                            clipboard.primaryClip?.getItemAt(0)?.text.notBlankOrEmpty
                    }
                ) {
                    Text(text = stringResource(android.R.string.paste))
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            maxLines = 1
        )
    }
}


/** Updates the select-ability of each step by comparing its required limit
 * with the input amount.
 *
 * @param inputAmount current user input volume
 * @param steps list of steps to determine which of them are applicable for user
 */
private fun updateSelectionByLimit(inputAmount: Int, steps: List<GiftCardStep>) {
    steps.map {
        // A limit equal to the input counts as selectable, so a limit of 100 with an input of 100
        // gives true. The mapped list is discarded and only the flag writes matter.
        it.isSelectable = it.limit <= inputAmount
    }
}

/** Submits the order when a GA code and a currency are set */
private fun submitGiftCard(state: GiftCardFormState, actions: GiftCardActions) {
    // Nothing is sent while the code or the currency is null. An empty code is not null and would
    // still pass this check.
    val code = state.gaCode.value ?: return
    val currency = state.currencySelected.value ?: return

    actions.onSubmit(
        state.amountText.value,
        currency.id2,
        state.securityType.value.name,
        state.issueType.value.name,
        state.amount.value,
        state.packetText.value?.trim(),
        if (state.securityType.value != GiftCardSecurityType.PHONE) null else state.phoneNumber.value,
        code,
        if (state.issueType.value == GiftCardIssueType.VIRTUAL) null else state.receiverData.value
    )
}

/** Resets all gift card order fields */
private fun resetGiftCardForm(
    state: GiftCardFormState,
    actions: GiftCardActions,
) {
    with(state) {
        // Steps count from 1, and the defaults are PIN security and a VIRTUAL card.
        currentStep.value = 1
        amountText.value = ""
        currencySelected.value = null
        amount.value = BigDecimal.ZERO
        isConfirmed.value = false
        securityType.value = GiftCardSecurityType.PIN
        issueType.value = GiftCardIssueType.VIRTUAL
        isCodeTouched.value = false
        receiverData.value = null
        packetText.value = null
        phoneNumber.value = null
        gaCode.value = null
    }
    // The form state is cleared before onReset runs, so onReset sees the defaults.
    actions.onReset()
}

/**
 * Null and empty both map to "". Any other text, including whitespace only, is returned unchanged.
 */
private val CharSequence?.notBlankOrEmpty: String
    get() = if (isNullOrEmpty()) "" else toString()
