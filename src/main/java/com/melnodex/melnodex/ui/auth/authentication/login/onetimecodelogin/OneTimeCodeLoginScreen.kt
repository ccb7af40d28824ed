/*
 * Renders the one-time-code login form and connects it to a view model. OneTimeCodeLoginScreen
 * reads two state flows from the view model. The form state feeds OneTimeCodeLoginContent, which
 * only lays out fields and reports edits and clicks through callbacks. The screen turns those
 * callbacks into OneTimeCodeLoginEvent calls, and it routes the separate uiState to the host's
 * done, error and loading callbacks. On first composition it also asks for a button-state check
 * and registers an SMS listener, which sends received codes back in as CodeChanged events.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexCodeVerificationInput
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle

import sms.SmsReceiver

/**
 * Keeps no state of its own: every value comes from oneTimeCodeLoginState and every change leaves
 * through a callback. isMobileSelected only picks the placeholder text and keyboard type of the
 * login field.
 */
@Composable
fun OneTimeCodeLoginContent(
    oneTimeCodeLoginState: OneTimeCodeLoginState,
    onNavigationUpClicked: () -> Unit,
    isMobileSelected: Boolean,
    onOneTimeCodeChanged: (String) -> Unit,
    onLoginInfoChanged: (String) -> Unit,
    onSendCodeClicked: () -> Unit,
    onLoginClicked: () -> Unit
) {
    // Used by the keyboard actions below. Next on the login field moves focus down to the code
    // input, and Done on the code input clears focus.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_normal))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes all width left over by weight(1f), which keeps the arrow image at
            // the end of the row.
            Text(
                text = stringResource(R.string.title_login),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.margin_small)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.getDefaultTextStyle()
            )

            Image(
                painter = painterResource(R.drawable.ic_new_arrow),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .clickable {
                        onNavigationUpClicked()
                    },
                alignment = Alignment.CenterEnd
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))

        // For example, isMobileSelected = true gives a phone keyboard and the cellphone
        // placeholder, and false gives an email keyboard and the email placeholder. The text
        // direction is fixed to left-to-right whatever the layout direction.
        MelnodexTextField(
            value = oneTimeCodeLoginState.loginInfo,
            onValueChanged = onLoginInfoChanged,
            placeHolderText = if (isMobileSelected) {
                stringResource(R.string.title_cellphone)
            } else {
                stringResource(R.string.title_email)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isMobileSelected) {
                    KeyboardType.Phone
                } else {
                    KeyboardType.Email
                },
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            textDirection = TextDirection.Ltr
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_xnormal)))

        // Limited to 6 characters. Its built-in button sends SendCodeClicked. The SMS listener
        // writes into this same value through CodeChanged, so a received code shows up here as if
        // it were typed.
        MelnodexCodeVerificationInput(
            value = oneTimeCodeLoginState.code,
            onValueChanged = onOneTimeCodeChanged,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            buttonText = stringResource(R.string.title_send_code),
            descriptionText = stringResource(R.string.title_verification_code),
            onButtonClicked = {
                onSendCodeClicked()
            },
            maxLength = 6
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        // Pushes the login button to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        // Whether the button is enabled depends only on isButtonDisabled from the form state. The
        // screen asks for a CheckButtonState check on first composition, so this flag can be set
        // before any input.
        MelnodexButton(
            text = stringResource(R.string.title_login),
            modifier = Modifier.fillMaxWidth(),
            isDisabled = oneTimeCodeLoginState.isButtonDisabled,
            onClick = {
                onLoginClicked()
            }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))
    }
}

/**
 * Connects the view model to the host. Validation messages, navigation and loading indicators are
 * all handed to the caller's callbacks rather than shown here.
 */
@Composable
fun OneTimeCodeLoginScreen(
    viewModel: OneTimeCodeLoginViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onFinishedLoading: () -> Unit,
    isMobileSelected: Boolean,
    showValidationError: (String) -> Unit,
    smsReceiver: SmsReceiver
) {
    val context = LocalContext.current
    val oneTimeCodeState by viewModel.oneTimeCodeLoginState.collectAsState()
    // Keyed on viewModel, so it runs once per view model instance. It runs again only if a
    // different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(OneTimeCodeLoginEvent.CheckButtonState)

        smsReceiver.setListener(
            listener = VerificationCodeReceiver(viewModel)
        )
    }

    // -1 means there is no pending validation error
    if (oneTimeCodeState.errorMessageRes != -1) {
        // Resetting errorMessageRes to -1 right after showing it means the message appears once.
        // Without the reset, every recomposition would call showValidationError again for the same
        // resource.
        showValidationError(stringResource(oneTimeCodeState.errorMessageRes))
        viewModel.onEvent(OneTimeCodeLoginEvent.ErrorMessageChanged(-1))
    }

    val uiState by viewModel.uiState.collectAsState()

    when (uiState) {
        is BaseViewState.Data<*> -> {
            // isLoggedIn is checked first, so a state with both isLoggedIn and isCodeSent true
            // calls onDone and never reaches onFinishedLoading.
            if ((uiState as BaseViewState.Data<OneTimeCodeLoginState>).data.isLoggedIn) {
                // The effect fires once while this branch stays in composition. If the branch
                // leaves composition and comes back, the effect starts again.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            } else if ((uiState as BaseViewState.Data<OneTimeCodeLoginState>).data.isCodeSent) {
                // This call runs during composition itself, on every pass that takes this branch.
                onFinishedLoading()
            }
        }

        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Idle -> {
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }

        is BaseViewState.Empty -> {
            LaunchedEffect(viewModel) {
                // An Empty state is reported as an EmptyFieldException wrapping the localized
                // empty-field message. context.getString is used because stringResource is
                // composable and cannot be called inside the effect's coroutine.
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }

        else -> {}
    }

    // Each callback sends one matching event to the view model. The login event also carries the
    // current Context.
    OneTimeCodeLoginContent(
        oneTimeCodeLoginState = oneTimeCodeState,
        onNavigationUpClicked = onNavigationUpClicked,
        isMobileSelected = isMobileSelected,
        onOneTimeCodeChanged = {
            viewModel.onEvent(OneTimeCodeLoginEvent.CodeChanged(it))
        },
        onLoginInfoChanged = {
            viewModel.onEvent(OneTimeCodeLoginEvent.LoginInfoChanged(it))
        },
        onSendCodeClicked = {
            viewModel.onEvent(OneTimeCodeLoginEvent.SendCodeClicked)
        },
        onLoginClicked = {
            viewModel.onEvent(OneTimeCodeLoginEvent.LoginClicked(context))
        }
    )
}
