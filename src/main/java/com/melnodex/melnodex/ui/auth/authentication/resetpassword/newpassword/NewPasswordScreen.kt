/*
 * Builds the password-reset screen where the user enters a new password. NewPasswordScreen
 * collects two flows from NewPasswordViewModel. newPasswordState drives the form, while uiState is
 * turned into one-shot callbacks to the caller for done, error, loading and empty outcomes.
 * NewPasswordContent keeps no form data of its own: it reports text edits as PasswordChanged
 * events and the confirm tap as Submit, then renders whatever state comes back. The only state it
 * holds itself is field focus, which decides whether the requirement checklist shows.
 */
package com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.melnodex.ui.changepassword.screen.CheckPasswordRequirement
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField

@Composable
fun NewPasswordScreen(
    viewModel: NewPasswordViewModel,
    onNavigationUpClicked: () -> Unit,
    loginInfo: String,
    useMobileInLoginInfo: Boolean,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onFinishedLoading: () -> Unit
) {
    val context = LocalContext.current
    // Form data such as the typed password, the four rule flags and whether the button is enabled;
    // every emission recomposes the form.
    val newPasswordState by viewModel.newPasswordState.collectAsState()

    // Keyed on viewModel, so this runs once per view model, not on every recomposition: loading is
    // cleared. The reset code reaches the view model from the caller before this screen opens.
    LaunchedEffect(viewModel) {
        onFinishedLoading()
    }

    // A separate outcome stream whose state class decides which callback fires below.
    val uiState by viewModel.uiState.collectAsState()

    // Each branch wraps its callback in its own LaunchedEffect, so the callback fires when uiState
    // first enters that branch, and again only after it leaves and comes back. A new value within
    // the same branch does not re-run it, since the only key is viewModel. States not matched here
    // fall to else and do nothing.
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // The cast assumes Data carries a NewPasswordState. onDone fires only once that data
            // reports isDone, so Data with isDone false adds no effect.
            if ((uiState as BaseViewState.Data<NewPasswordState>).data.isDone) {
                LaunchedEffect(viewModel) {
                    onDone()
                }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }
        is BaseViewState.Empty -> {
            LaunchedEffect(viewModel) {
                // Empty is reported through the error callback as an EmptyFieldException whose
                // cause carries the localized empty-field message.
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }
        else -> {}
    }

    // Edits and submit reach the view model as events. The four requirement flags are read from
    // the same state and passed as separate arguments.
    NewPasswordContent(
        newPasswordState = newPasswordState,
        onNavigationUpClicked = { onNavigationUpClicked() },
        onPasswordChanged = { password ->
            viewModel.handleEvent(NewPasswordEvent.PasswordChanged(password))
        },
        onResetPasswordClicked = {
            viewModel.handleEvent(NewPasswordEvent.Submit)
        },
        isEightCharConfirmed = newPasswordState.isEightCharConfirmed,
        isCapitalCharConfirmed = newPasswordState.isCapitalCharConfirmed,
        isSmallCharConfirmed = newPasswordState.isSmallCharConfirmed,
        isOneDigitsConfirmed = newPasswordState.isOneDigitConfirmed
    )
}

@Composable
fun NewPasswordContent(
    newPasswordState: NewPasswordState,
    onNavigationUpClicked: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onResetPasswordClicked: () -> Unit,
    isEightCharConfirmed: Boolean,
    isCapitalCharConfirmed: Boolean,
    isSmallCharConfirmed: Boolean,
    isOneDigitsConfirmed: Boolean
) {
    val focusRequester = remember {
        FocusRequester()
    }

    val focusManager = LocalFocusManager.current

    // Held only in this composable and reset if it leaves composition; it is true only while the
    // password field has focus.
    val needToShowPasswordConfirmationState = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_normal))
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the back icon leaves, and the text is
            // centered within that space.
            Text(
                text = stringResource(R.string.title_password_recovery),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(id = R.dimen.margin_small)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            // This 18 dp icon is the only back control on the screen; it has no content
            // description.
            Image(
                painter = painterResource(id = R.drawable.ic_new_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        onNavigationUpClicked.invoke()
                    },
                alignment = Alignment.CenterEnd
            )
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_large)))

        ConstraintLayout {
            val (passwordTextField, requirements) = createRefs()

            // The empty constrainAs block leaves the field at the layout's top-start, and the
            // checklist is linked to its bottom.
            MelnodexTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Pressing the keyboard's Done key clears focus, which calls this with
                        // false and hides the checklist.
                        needToShowPasswordConfirmationState.value = it.isFocused
                    }
                    .constrainAs(passwordTextField) { },
                value = newPasswordState.password,
                onValueChanged = onPasswordChanged,
                placeHolderText = stringResource(R.string.title_password),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                isPassword = true
            )

            // The checklist is composed only while the field is focused, so it leaves no gap when
            // hidden.
            if (needToShowPasswordConfirmationState.value) {
                CheckPasswordRequirement(
                    isEightCharConfirmed = isEightCharConfirmed,
                    isSmallAlphabetConfirmed = isSmallCharConfirmed,
                    isCapitalAlphabetConfirmed = isCapitalCharConfirmed,
                    isOneDigitConfirmed = isOneDigitsConfirmed,
                    modifier = Modifier.constrainAs(requirements) {
                        top.linkTo(passwordTextField.bottom, margin = 8.dp)
                    }
                )
            }
        }

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))

        // Inside a fillMaxSize Column this spacer takes all leftover height, pushing the button
        // toward the bottom above the final spacer.
        Spacer(modifier = Modifier.weight(1f))

        // Whether the button is enabled comes from the view model; this screen does not check the
        // rule flags itself before sending Submit.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id =  R.string.title_confirmation),
            isDisabled = !newPasswordState.isButtonEnabled,
            onClick = { onResetPasswordClicked() }
        )

        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
    }
}
