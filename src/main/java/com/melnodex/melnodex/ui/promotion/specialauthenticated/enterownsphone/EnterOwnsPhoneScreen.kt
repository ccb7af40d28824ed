/*
 * Draws a phone-number form and turns the view model's UI state into one-shot callbacks to the
 * caller. EnterOwnsPhoneScreen collects two flows from the view model: the overall UI state and
 * the current phone number. It sends text edits and the submit tap back as EnterOwnsPhoneEvent
 * values. Navigation, error reporting and loading are left to the supplied lambdas, each fired
 * from a LaunchedEffect, while EnterPhoneContent only draws the given number and reports edits and
 * clicks.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.enterownsphone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.EnterOwnsPhoneStep
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.EnterOwnsPhoneStepIndicator
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import common.Event
import state.UiState as BaseViewState
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

@Composable
fun EnterOwnsPhoneScreen(
        viewModel: EnterOwnsPhoneViewModel,
        onNavigateUp: () -> Unit,
        onDone: () -> Unit,
        onErrorHappened: (Throwable) -> Unit,
        onLoading: () -> Unit
) {
    // Both flows are collected as State, so a new UI state or a changed number recomposes the
    // whole screen.
    val uiState = viewModel.uiState.collectAsState()
    val phoneNumber = viewModel.phoneNumber.collectAsState()
    val context = LocalContext.current
    // Each branch keys its effect on viewModel, so its callback fires once when that branch enters
    // composition. A second state of the same kind arriving while the branch stays composed does
    // not fire it again, but moving to another branch and back does.
    when (uiState.value) {
        is BaseViewState.Idle -> {
        }
        is BaseViewState.Data<*> -> {
            // Only navigate on when the completed state carries a positive result
            if ((uiState.value as BaseViewState.Data<Event<Boolean>>).data.peekContent() == true) {
                LaunchedEffect(viewModel) { onDone() }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                // The state is read when the coroutine runs, not when the branch was composed.
                onErrorHappened((uiState.value as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Empty -> {
            // stringResource is composable and cannot be called inside the effect's suspend block,
            // so the message is looked up through the Context captured above.
            LaunchedEffect(viewModel) {
                onErrorHappened(
                        EmptyFieldException(
                                ex = Throwable(
                                        message = context.getString(R.string.error_field_empty)
                                )
                        )
                )
            }
        }
        is BaseViewState.Loading -> {
            // Loading is reported through onLoading, once each time this branch enters composition.
            LaunchedEffect(viewModel) { onLoading() }
        }
        else -> {
        }
    }
    // The form is drawn under every state, including Loading and Error, so the entered number
    // stays visible.
    EnterPhoneContent(
            phoneNumber = phoneNumber.value,
            onPhoneNumberChanged = { viewModel.onEvent(EnterOwnsPhoneEvent.PhoneNumberChanged(it)) },
            onButtonClicked = { viewModel.onEvent(EnterOwnsPhoneEvent.SubmitPhoneNumber) },
            onNavigateUp = onNavigateUp
    )
}

@Composable
fun EnterPhoneContent(
        phoneNumber: String,
        onPhoneNumberChanged: (String) -> Unit,
        onButtonClicked: () -> Unit,
        onNavigateUp: () -> Unit
) {
    BaseScaffold(
            title = stringResource(R.string.title_promotion_phone_num),
            onNavigationClicked = onNavigateUp
    ) {
        Column(
                modifier = Modifier
                    .fillMaxWidth()
        ) {
            // The step indicator sits outside the scrolling column, so it stays in place while the
            // form scrolls.
            Box(modifier = Modifier.padding(all = dimensionResource(id = R.dimen.margin_normal))) {
                EnterOwnsPhoneStepIndicator(currentStep = EnterOwnsPhoneStep.Step1)
            }
            // weight(1f) gives this column the height left under the indicator, and because
            // padding follows verticalScroll, the padding scrolls with the content.
            Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState())
                        .padding(all = dimensionResource(id = R.dimen.margin_normal))
                        .weight(1f)
            ) {
                Text(
                        text = stringResource(id = R.string.title_enter_phone_your_phone),
                        style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))
                Text(
                        text = stringResource(id = R.string.title_enter_phone_of_yourself),
                        style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The field is controlled and shows only what the view model holds. An edit that
                // would make the text longer than 11 characters is dropped whole rather than cut,
                // so pasting 13 digits leaves the old value unchanged.
                MelnodexTextField(
                        value = phoneNumber,
                        onValueChanged = {
                            if (it.length <= 11) onPhoneNumberChanged(it)
                        },
                        keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Phone
                        ),
                        placeHolderText = stringResource(id = R.string.title_promotion_phone_num)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The button is disabled below 11 characters: 10 keeps it off and 11 turns it on.
                // With the field's cap, 11 is the only enabled length reachable by typing.
                MelnodexButton(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.title_promotion_save_and_get_code),
                        buttonSize = ButtonSizeEnum.NORMAL,
                        isDisabled = phoneNumber.length < 11,
                        onClick = onButtonClicked
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
