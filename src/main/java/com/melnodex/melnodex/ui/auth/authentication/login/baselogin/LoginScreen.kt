/*
 * Renders the login form and bridges it to LoginViewModel: LoginScreen collects two flows from the
 * view model, the form's LoginState and a general UiState, and turns them into host callbacks such
 * as onDone, onErrorHappened and onLoading. LoginContent is stateless and only draws fields and
 * links from the LoginState it is given, sending each edit or click back up through lambdas.
 * LoginScreen wraps those lambdas as LoginEvent values for viewModel.onEvent, so input flows view
 * → event → view model → state flow → recomposition.
 */
package com.melnodex.melnodex.ui.auth.authentication.login.baselogin

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import state.UiState as BaseViewState

/**
 * Stateful entry point; every navigation and feedback action goes to the caller through the lambda
 * parameters, so this composable never navigates by itself.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onLoginWithOneTimeCode: () -> Unit,
    onSignUpClicked: () -> Unit,
    onResetPasswordClicked: () -> Unit,
    showValidationError: (String) -> Unit,
    onFinishedLoading: () -> Unit
) {

    val context = LocalContext.current

    // Collected as Compose State so any new LoginState emission recomposes this function and the
    // form below.
    val loginState = viewModel.loginState.collectAsState()

    // Keyed on viewModel, so it runs once for each view model instance, not on every
    // recomposition; it tells the host loading is over and asks the view model to compute the
    // initial button state.
    LaunchedEffect(key1 = viewModel) {
        onFinishedLoading()
        viewModel.onEvent(LoginEvent.CheckButtonDisabled)
    }

    // -1 means no pending message; this runs during composition, so after showing the text it
    // sends ShowError(-1), the same value this check treats as nothing to show.
    if (loginState.getLoginState().errorMessageRes != -1) {
        showValidationError(stringResource(loginState.getLoginState().errorMessageRes))
        viewModel.onEvent(LoginEvent.ShowError(-1))
    }

    val uiState = viewModel.uiState.collectAsState()

    // Each branch wraps its callback in LaunchedEffect keyed on viewModel, so the callback fires
    // once when the branch enters composition, not on every recomposition; leaving and re-entering
    // a branch fires it again.
    when (uiState.getViewState()) {
        is BaseViewState.Data<*> -> {
            // Only a LoginState whose isLoggedIn is true ends the flow; other Data values just
            // keep the form on screen.
            val data = uiState.value as BaseViewState.Data<LoginState>
            if (data.data.isLoggedIn) {
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            }
        }

        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened.invoke((uiState.value as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Idle -> {
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }

        is BaseViewState.Empty -> {
            LaunchedEffect(key1 = viewModel) {
                // Empty is reported through the same error callback, wrapped as
                // EmptyFieldException with a localized message read from the context captured
                // above.
                onErrorHappened.invoke(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }

        else -> {}
    }

    // Receives a snapshot of the current LoginState; edits and clicks come back as events, so
    // field values change only after the view model emits new state.
    LoginContent(
        loginState = loginState.getLoginState(),
        onNavigationUpClicked = onNavigationUpClicked,
        onLoginInfoChanged = { loginInfoText ->
            viewModel.onEvent(LoginEvent.UsernameChanged(loginInfoText))
        },
        onPasswordChanged = { passwordText ->
            viewModel.onEvent(LoginEvent.PasswordChanged(passwordText))
        },
        onLoginButtonClicked = { viewModel.onEvent(LoginEvent.LoginClicked(context)) },
        onChangeToSignUpClicked = { onSignUpClicked() },
        onToggleLoginTypeClicked = { onLoginWithOneTimeCode() },
        onResetPasswordClicked = { onResetPasswordClicked() }
    )


}

/**
 * Draws a top title bar, two fields, the reset link, a bottom-aligned login button and links to
 * code login and sign-up, all from LoginState.
 */
@Composable
internal fun LoginContent(
    loginState: LoginState,
    onNavigationUpClicked: () -> Unit,
    onLoginInfoChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onLoginButtonClicked: () -> Unit,
    onChangeToSignUpClicked: () -> Unit,
    onToggleLoginTypeClicked: () -> Unit,
    onResetPasswordClicked: () -> Unit
) {
    // Used by the keyboard actions so Next on the first field moves to the password field and Done
    // drops focus.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.margin_normal))
    ) {

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all width left over after the close icon, keeping the
            // icon at the row's end.
            Text(
                text = stringResource(R.string.title_login),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.margin_small)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.getDefaultTextStyle()
            )

            Image(
                painter = painterResource(R.drawable.ic_close_cross),
                contentDescription = null,
                modifier = Modifier.clickable { onNavigationUpClicked.invoke() },
                alignment = Alignment.CenterEnd
            )


        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))

        // Direction is forced left-to-right, so an email or phone number keeps its order even in a
        // right-to-left locale.
        MelnodexTextField(
            value = loginState.login,
            onValueChanged = onLoginInfoChanged,
            placeHolderText = stringResource(R.string.title_email_or_phone),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
            textDirection = TextDirection.Ltr
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_xnormal)))

        // Done clears focus instead of submitting; login starts only from the button.
        MelnodexTextField(
            value = loginState.password,
            onValueChanged = onPasswordChanged,
            placeHolderText = stringResource(R.string.title_password),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            isPassword = true
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        Text(
            text = stringResource(id = R.string.forgot_your_password),
            modifier = Modifier.clickable { onResetPasswordClicked() },
            style = MaterialTheme.typography.caption
        )

        // The weighted spacer takes all free vertical space, pushing the button and the links
        // below it to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // Enabled state comes only from LoginState.isLoginButtonEnabled, which the view model sets
        // after the CheckButtonDisabled event and later edits.
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.title_login),
            isDisabled = !loginState.isLoginButtonEnabled,
            onClick = { onLoginButtonClicked() }
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {

            Text(
                text = stringResource(id = R.string.login_with_code),
                modifier = Modifier.clickable { onToggleLoginTypeClicked() },
                style = MaterialTheme.typography.body2
            )

        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        // Plain prompt text and a clickable sign-up word side by side; only the second text
        // responds to taps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(id = R.string.has_not_account),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.secondary_800))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_small)))
            Text(
                text = stringResource(R.string.signup),
                modifier = Modifier.clickable { onChangeToSignUpClicked() },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption.copy(color = colorResource(R.color.secondary_900))
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))
    }
}

/**
 * Shorthand for value, letting call sites read the current LoginState without the State wrapper.
 */
fun State<LoginState>.getLoginState() = value

/**
 * Same shorthand for UiState, used by the when in LoginScreen to choose a branch.
 */
fun State<BaseViewState<*>>.getViewState() = value
