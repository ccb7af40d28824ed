/*
 * Renders the phone-number step of a promotion flow and turns the view model's state into
 * navigation callbacks. EnterPhoneScreen collects uiState and phoneNumber from the view model,
 * maps each state to a one-shot effect, and sends text edits and the confirmed button press back
 * as dispatched actions. EnterPhoneContent holds only the dialog visibility flag: the button opens
 * a confirmation dialog, and only confirming dispatches the click. InputField drops edits longer
 * than eleven characters before they reach the view model.
 */
package com.melnodex.melnodex.ui.promotion.bronze.enterphone

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.ui.promotion.bottomsheet.confirmationDialog
import com.melnodex.melnodex.ui.promotion.util.baseScaffold
import com.melnodex.melnodex.ui.promotion.util.stepIndicator
import com.melnodex.melnodex.utils.compose.getOnBrandColor
import enterphone.EnterPhoneAction
import enterphone.EnterPhoneViewModel
import promotion.PromotionStep

@Composable
fun EnterPhoneScreen(
    viewModel: EnterPhoneViewModel,
    onNavigateUp : () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
) {
    // uiState is read through a delegate, while phoneNumber stays a State object and is read
    // through .value when passed to the content.
    val uiState by viewModel.uiState.collectAsState()
    val phoneNumber = viewModel.phoneNumber.collectAsState()
    val context = LocalContext.current

    // Each effect is keyed on viewModel, so it runs once when its branch enters composition and
    // not again on recompositions in the same branch. Moving to another branch and back, such as
    // Loading then Error then Loading, launches it again. Idle is reported through onErrorHappened
    // as an EmptyFieldException carrying the localized empty-field message, not as a neutral
    // state.
    when (uiState) {
        is BaseViewState.Loading -> LaunchedEffect(key1 = viewModel, block = { onLoading() })
        is BaseViewState.Error -> LaunchedEffect(key1 = viewModel, block = {
            onErrorHappened((uiState as BaseViewState.Error).throwable)
        })
        is BaseViewState.Done -> {
            // The Done content is cast to Boolean?, so it must be a Boolean or null here. Only
            // true fires onDone. False or null leaves the screen as it is.
            if (((uiState as BaseViewState.Done<*>).data.content as Boolean?) == true) {
                LaunchedEffect(key1 = viewModel, block = { onDone() })
            }
        }
        is BaseViewState.Idle -> LaunchedEffect(key1 = viewModel, block = {
            onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
        })
        else -> Unit
    }

    // The text field shows only what the view model holds. An edit appears only after the
    // dispatched OnPhoneNumberChanged updates phoneNumber and the screen recomposes.
    EnterPhoneContent(
        phoneNumber = phoneNumber.value,
        onPhoneNUmberChanged = { viewModel.dispatch(EnterPhoneAction.OnPhoneNumberChanged(it)) },
        onButtonClicked = { viewModel.dispatch(EnterPhoneAction.OnButtonClick) },
        onNavigateUp = onNavigateUp
    )
}

@Composable
fun EnterPhoneContent(
    phoneNumber: String,
    onPhoneNUmberChanged: (String) -> Unit,
    onButtonClicked: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // remember keeps the flag across recompositions. The same MutableState goes to
    // confirmationDialog, which can close the dialog by writing to it.
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) {
        // onButtonClicked runs only from the dialog's confirm path, so one tap on the button never
        // dispatches OnButtonClick by itself.
        confirmationDialog(
            openDialogState = showDialog,
            onConfirmed = { onButtonClicked() }
        )
    }
    baseScaffold(
        title = stringResource(id = R.string.title_promotion_phone_num),
        onNavigateUp = onNavigateUp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            stepIndicator(PromotionStep.EnterPhone)
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(id = R.string.title_enter_phone_of_yourself),
                style = MaterialTheme.typography.h6.copy(
                    color = MaterialTheme.colors.getOnBrandColor(),
                    fontWeight = FontWeight.Bold
                ),
            )
            Spacer(modifier = Modifier.height(24.dp))
            InputField(
                title = stringResource(R.string.title_promotion_phone_num),
                value = phoneNumber,
                onValueChanged = { onPhoneNUmberChanged(it) }
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The weighted spacer is meant to push the button toward the bottom, with the 24dp
            // spacers keeping fixed gaps around it.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .background(color = Color(0xFFFCD535), shape = RoundedCornerShape(5.dp))
                    .clickable { showDialog.value = true }
            ) {
                Text(
                    text = stringResource(R.string.title_promotion_save_and_get_code),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button.copy(
                        color = Color(0xFF2A2B32),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }

    }

}

@Composable
fun InputField(
    title: String,
    value: String,
    onValueChanged: (String) -> Unit,
) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.getOnBrandColor())
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Longer input is ignored instead of being truncated
        val maxChar = 11
        // The length check runs on each proposed value. For example, with 11 characters shown,
        // typing a 12th proposes a 12-character string, which is dropped, so the field keeps the
        // old 11. Pasting 15 characters into an empty field is dropped whole, not cut to 11.
        // KeyboardType.Phone only picks the keyboard layout, so a pasted value of 11 characters or
        // fewer goes through whatever characters it contains.
        TextField(
            value = value,
            onValueChange = { if (it.length <= maxChar) onValueChanged(it) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(5.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.getOnBrandColor(),
                backgroundColor = colorResource(id = R.color.divider),
                cursorColor = MaterialTheme.colors.primary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
