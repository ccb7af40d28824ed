package com.melnodex.melnodex.ui.giftcard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import databinding.AutoCompleteTextInputBinding
import databinding.DialogAddAddressPhysicalGiftCardBinding
import formatters.formatPrice
import giftcardform.GiftCardActions
import giftcardform.GiftCardFormState
import java.math.BigDecimal
import uiutils.textDimen

@Composable
fun GiftCardAmount(
    currencyList: List<CurrencyBuyPairShort>,
    state: GiftCardFormState,
    actions: GiftCardActions
) {
    // This text holds the field input across recompositions and is passed to the update callback.
    val text = remember { mutableStateOf("") }
    val userAmount = state.amount.value
    val userSelectedGC = state.currencySelected.value
    // The total is the entered amount times the selected currency's price. With no currency
    // selected the price counts as zero, so the total is zero. For example, 2 × 150000 gives
    // 300000.
    val totalPrice = userAmount.multiply(userSelectedGC?.price ?: BigDecimal.ZERO)

    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.margin_xsmall),
                top = dimensionResource(R.dimen.margin_normal),
                end = dimensionResource(R.dimen.margin_xsmall),
                bottom = dimensionResource(R.dimen.margin_large)
            )
    ) {
        TitleCardStepItem(titleRes = R.string.title_choose_your_currency)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        val context = LocalContext.current
        val inflater = LayoutInflater.from(context)

        TitleCardStepItem(
            titleRes = R.string.title_currency,
            textSizeRes = R.dimen.textSize_small
        )
        // The same binding goes to both the factory and the update callback, so both work on one
        // set of inflated views.
        val binding = AutoCompleteTextInputBinding.inflate(inflater, null, false)
        AndroidView(
            modifier = Modifier.fillMaxWidth(1F),
            factory = GiftCardAmountInput(binding, state),
            update = GiftCardAmountUpdate(binding, currencyList, actions, text, state)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        TitleCardStepItem(
            titleRes = R.string.label_total_price,
            textSizeRes = R.dimen.textSize_small
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_very_tiny)))
        Box(
            modifier = Modifier.fillMaxWidth(1F)
                .height(dimensionResource(R.dimen.margin_large_42))
                .border(
                    dimensionResource(R.dimen.margin_one),
                    MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                    MaterialTheme.shapes.small
                )
        ) {
            Text(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_normal))
                    .align(Alignment.CenterStart), text = totalPrice.formatPrice(),
                fontSize = R.dimen.textSize_small.textDimen(),
                textAlign = TextAlign.End
            )
        }
    }
}

@Composable
fun GiftCardIssue(state: GiftCardFormState) {
    val showAddressDialog = state.addressDialogVisible.value

    // The dialog is built and shown only while addressDialogVisible is true. The dismiss action
    // gets both the state and this dialog instance.
    if (showAddressDialog) {
        val context = LocalContext.current
        val inflater = LayoutInflater.from(context)
        val binding = DialogAddAddressPhysicalGiftCardBinding.inflate(inflater, null, false)
        val dialogView = binding.root
        val gravity = Gravity.BOTTOM
        // The window gets a transparent drawable, and the visible fill comes from
        // backgroundColorRes.
        val transparentColorDrawable = ColorDrawable(Color.TRANSPARENT)
        val dialog = context.dialog(dialogView, true, transparentColorDrawable) {
            backgroundColorRes = R.color.color_base_background
        }.apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            window?.attributes?.gravity = gravity
            // The window is as wide as the screen and only as tall as its content. Together with
            // the BOTTOM gravity above, the dialog sits across the bottom edge.
            window?.setLayout(context.resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()

        showAddressDialog(actions = GiftCardIssueDismiss(state, dialog), state = state, binding = binding)
    }

    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        TitleCardStepItem(titleRes = R.string.title_increase_security)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardIssueItem(
            type = GiftCardIssueType.VIRTUAL,
            titleRes = R.string.title_virtual_card_issue,
            content = ComposableSingletonsCreateGiftCardView.lambda_3,
            state = state
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardIssueItem(
            type = GiftCardIssueType.PHYSICAL,
            titleRes = R.string.title_physical_card_issue,
            content = ComposableSingletonsCreateGiftCardView.lambda_4,
            state = state
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(1F),
            value = state.message.value.orEmpty(),
            onValueChange = GiftCardIssuePhoneChanged(state),
            label = ComposableSingletonsCreateGiftCardView.lambda_5
        )

        Text(
            modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_small))
                .align(Alignment.End),
            text = "${state.message.value?.length ?: 0}/40",
            fontSize = R.dimen.textSize_small.textDimen()
        )
    }
}

@Composable
fun GiftCardSecurity(state: GiftCardFormState) {
    // The requester is remembered so the same instance survives recomposition. That instance is
    // handed to the phone item below.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // This runs on every recomposition. Whenever PHONE is not the chosen security type, focus is
    // dropped so the phone field gives up its input.
    if (state.securityType.value != GiftCardSecurityType.PHONE) {
        focusManager.clearFocus()
    }

    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        TitleCardStepItem(titleRes = R.string.title_increase_security)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        // All three items bind to the one securityType field, so it holds a single choice at a
        // time.
        GiftCardSecurityItem(
            type = GiftCardSecurityType.PIN,
            titleRes = R.string.title_security_with_code,
            descriptionRes = R.string.description_security_with_code,
            field = state.securityType
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardSecurityPhoneItem(
            type = GiftCardSecurityType.PHONE,
            titleRes = R.string.title_security_with_phone,
            descriptionRes = R.string.description_security_with_phone,
            field = state.securityType,
            phone = state.phoneNumber,
            requester = focusRequester,
            focusManager = focusManager
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardSecurityItem(
            type = GiftCardSecurityType.WORDS,
            titleRes = R.string.title_security_with_14_step,
            descriptionRes = R.string.description_security_with_14_step,
            field = state.securityType
        )
    }
}
