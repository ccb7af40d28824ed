/*
 * Builds the sign-up screen in Compose. SignupScreen connects a SignupViewModel to the stateless
 * SignupContent: it reads signUpState and uiState as Compose state and turns each user edit or
 * click into a SignupEvent passed to handleEvent. On first composition it asks the view model to
 * recheck the button state. If a referral code came from a URL, it also feeds that code in and
 * opens the referral field. Validation messages are shown once and then cleared, while uiState
 * triggers the one-time callbacks for success, error, loading and empty input.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.basesignup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.changepassword.screen.CheckPasswordRequirement
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle

import state.UiState as BaseViewState

/**
 * Owns no layout of its own. It handles the view model side effects and passes SignupContent plain
 * values and lambdas, so SignupContent can be previewed or reused without a view model.
 */
@Composable
fun SignupScreen(
    viewModel: SignupViewModel,
    onNavigationUpClicked: () -> Unit,
    refCodeFromUrl: String?,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onLoginClicked: () -> Unit,
    showValidationError: (String) -> Unit,
    onRulesReadClicked: () -> Unit,
) {
    val context = LocalContext.current
    val signupState by viewModel.signUpState.collectAsState()

    // Keyed on viewModel, so this runs once per view model instance and not on every
    // recomposition. The button check runs first, then the URL referral code is fed in before the
    // referral section is opened. A null or empty refCodeFromUrl, for example "", skips both
    // referral events.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(SignupEvent.CheckButtonState)
        if (!refCodeFromUrl.isNullOrEmpty()) {
            refCodeFromUrl?.let {
                viewModel.handleEvent(SignupEvent.ReferralCodeChanged(it))
            }
            viewModel.handleEvent(SignupEvent.HasReferralChanged(true))
        }
    }

    // -1 means there is no validation error to show
    if (signupState.errorMessageId != -1) {
        // This runs during composition. Resetting the id to -1 right after showing the message
        // means the next recomposition finds -1 and skips this branch. Without the reset, the same
        // message would be shown again on every recomposition.
        showValidationError(stringResource(id = signupState.errorMessageId))
        viewModel.handleEvent(SignupEvent.ErrorMessageChanged(-1))
    }

    val uiState by viewModel.uiState.collectAsState()
    // uiState is a delegated property, so Kotlin cannot smart-cast it inside the branches. Each
    // branch therefore casts explicitly.
    when (uiState) {
        is BaseViewState.Data -> {
            // Being in the Data state is not enough. onDone fires only when the data also reports
            // a successful sign-up.
            if ((uiState as BaseViewState.Data<SignupState>).data.isSignUpSuccessful) {
                // Each branch has its own LaunchedEffect call site. The effect fires once when its
                // branch enters composition and fires again only if the branch leaves and later
                // comes back.
                LaunchedEffect(viewModel) {
                    onDone()
                }
            }
        }
        is BaseViewState.Error -> LaunchedEffect(viewModel) {
            onErrorHappened((uiState as BaseViewState.Error).error)
        }
        is BaseViewState.Loading -> LaunchedEffect(viewModel) {
            onLoading()
        }
        is BaseViewState.Empty -> LaunchedEffect(viewModel) {
            // The Empty state is reported through the error callback as an EmptyFieldException. It
            // carries the localized empty-field message, read through the Context captured above.
            onErrorHappened(
                EmptyFieldException(
                    Throwable(context.getString(R.string.error_field_empty))
                )
            )
        }
        else -> {}
    }
    // Each callback maps to exactly one SignupEvent. The four password-rule flags are read from
    // signupState here and passed as separate arguments.
    SignupContent(
        signUpState = signupState,
        onNavigationUpClicked = onNavigationUpClicked,
        onLoginInfoChanged = { loginInfoText ->
            viewModel.handleEvent(SignupEvent.IdentifierChanged(loginInfoText))
        },
        onPasswordChanged = { passwordText ->
            viewModel.handleEvent(SignupEvent.PasswordChanged(passwordText))
        },
        onHasReferralStateChanged = {
            viewModel.handleEvent(SignupEvent.HasReferralChanged(it))
        },
        onReferralTextChanged = { referralCode ->
            viewModel.handleEvent(SignupEvent.ReferralCodeChanged(referralCode))
        },
        onSignupButtonClicked = {
            viewModel.handleEvent(
                SignupEvent.SignupClicked(context)
            )
        },
        onChangeToLoginClicked = {
            onLoginClicked()
        },
        isEightCharConfirmed = signupState.isEightCharConfirmed,
        isCapitalCharConfirmed = signupState.isCapitalCharConfirmed,
        isSmallCharConfirmed = signupState.isSmallCharConfirmed,
        isOneDigitsConfirmed = signupState.isOneDigitsConfirmed,
        onRulesReadClicked = onRulesReadClicked,
    )
}

/**
 * Stateless apart from local focus handling and the flag that shows the password checklist. Every
 * value comes from signUpState or the flag parameters, and every change goes out through a
 * callback.
 */
@Composable
fun SignupContent(
    signUpState: SignupState,
    onNavigationUpClicked: () -> Unit,
    onLoginInfoChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onHasReferralStateChanged: (Boolean) -> Unit,
    onReferralTextChanged: (String) -> Unit,
    onSignupButtonClicked: () -> Unit,
    onChangeToLoginClicked: () -> Unit,
    isEightCharConfirmed: Boolean,
    isCapitalCharConfirmed: Boolean,
    isSmallCharConfirmed: Boolean,
    isOneDigitsConfirmed: Boolean,
    onRulesReadClicked: () -> Unit,
) {
    val focusRequester = remember {
        FocusRequester()
    }
    val focusManager = LocalFocusManager.current
    // Held with remember, so it survives recomposition but resets when this composable leaves
    // composition.
    var needToShowPasswordConfirmation by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_normal)),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // weight(1f) lets the title take all the width the close icon does not use, which
            // centres the title in the remaining space.
            Text(
                text = stringResource(id = R.string.title_sign_up),
                style = MaterialTheme.typography.getDefaultTextStyle(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(id = R.dimen.margin_small)),
                textAlign = TextAlign.Center
            )
            // The close icon has no content description. Tapping it only calls
            // onNavigationUpClicked.
            Image(
                painter = painterResource(id = R.drawable.ic_close_cross),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onNavigationUpClicked()
                        }
                    ),
                alignment = Alignment.CenterEnd,
            )
        }
        Spacer(modifier = Modifier.size(size = dimensionResource(id = R.dimen.margin_large)))
        // Uses the email keyboard with a Next action that moves focus down to the password field.
        // Ltr keeps email addresses and phone numbers left-to-right even in a right-to-left
        // locale.
        MelnodexTextField(
            value = signUpState.identifier,
            onValueChanged = onLoginInfoChanged,
            placeHolderText = stringResource(id = R.string.title_email_or_phone),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
            textDirection = TextDirection.Ltr,
        )
        Spacer(modifier = Modifier.size(size = dimensionResource(id = R.dimen.margin_xnormal)))
        // ConstraintLayout is used so the password requirement list can overlap the fields below
        // instead of pushing them down. Both otherFields and passwordRequirement are linked to the
        // bottom of the password field.
        ConstraintLayout {
            val (passwordTextField, passwordRequirement, otherFields) = createRefs()
            MelnodexTextField(
                placeHolderText = stringResource(id = R.string.title_password),
                value = signUpState.password,
                onValueChanged = onPasswordChanged,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                isPassword = true,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Shows the requirement list only while the password field has focus.
                        // Pressing Done clears focus, which hides the list again.
                        needToShowPasswordConfirmation = it.isFocused
                    }
                    .constrainAs(passwordTextField) {}
            )
            Column(
                modifier = Modifier.constrainAs(otherFields) {
                    top.linkTo(passwordTextField.bottom)
                    start.linkTo(parent.start)
                },
            ) {
                Spacer(modifier = Modifier.size(size = dimensionResource(id = R.dimen.margin_xnormal)))
                // Tapping the whole row sends the opposite of the current hasReferral value. The
                // view model decides the new state, and this row only reflects it.
                Row(
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                onHasReferralStateChanged(!signUpState.hasReferral)
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.has_referral_code),
                        style = MaterialTheme.typography.body1,
                    )
                    // The arrow points up while the referral field is expanded and down while it
                    // is collapsed.
                    Image(
                        painter = painterResource(
                            id = if (signUpState.hasReferral) {
                                R.drawable.ic_keyboard_arrow_up
                            } else {
                                R.drawable.ic_keyboard_arrow_down
                            }
                        ),
                        contentDescription = null,
                    )
                }
                // The referral field is composed only while hasReferral is true. Collapsing it
                // removes the field from the screen but leaves referralCode in the state.
                if (signUpState.hasReferral) {
                    Spacer(modifier = Modifier.size(size = dimensionResource(id = R.dimen.margin_small)))
                    MelnodexTextField(
                        value = signUpState.referralCode,
                        onValueChanged = onReferralTextChanged,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        }),
                        textDirection = TextDirection.Ltr,
                    )
                }
                // Padding on an empty Spacer applies on both sides, so the resulting gap is twice
                // margin_normal.
                Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_normal)))
                // The underlined caption works as a link and calls onRulesReadClicked when tapped.
                Text(
                    text = stringResource(id = R.string.accept_rules_with_signup),
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                onRulesReadClicked()
                            },
                        ),
                    textDecoration = TextDecoration.Underline,
                )
            }
            // The flags are passed by position in the order eight, small, capital, digit. This
            // order differs from SignupContent's parameter order, so it must match
            // CheckPasswordRequirement's own parameter order. The list is emitted after the
            // Column, so it is drawn on top of the referral row and rules text.
            if (needToShowPasswordConfirmation) {
                CheckPasswordRequirement(
                    isEightCharConfirmed,
                    isSmallCharConfirmed,
                    isCapitalCharConfirmed,
                    isOneDigitsConfirmed,
                    modifier = Modifier
                        .constrainAs(passwordRequirement) {
                            // Only the top edge is constrained, so the list sits 8dp below the
                            // password field.
                            top.linkTo(passwordTextField.bottom, margin = 8.dp)
                        },
                )
            }
        }
        // The Column fills the screen, so this weighted Spacer takes up all the leftover height.
        // That pushes the button and the login row to the bottom.
        Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
        // The enabled state comes entirely from the view model, which recalculates it, for example
        // on the CheckButtonState event sent at start.
        MelnodexButton(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.title_sign_up),
            isDisabled = !signUpState.isButtonEnabled,
            onClick = {
                onSignupButtonClicked()
            },
        )
        Spacer(
            modifier = Modifier.size(
                size = dimensionResource(id = R.dimen.margin_normal)
            )
        )
        // Centred prompt for users who already have an account, made of a plain label and a
        // clickable login text.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = stringResource(id = R.string.has_account),
                style = MaterialTheme.typography.body2
                    .copy(color = colorResource(id = R.color.secondary_800)),
                textAlign = TextAlign.Center,
            )
            Spacer(
                modifier = Modifier.size(
                    size = dimensionResource(id = R.dimen.margin_small)
                )
            )
            // This text is the only part of the row that is clickable, and tapping it calls
            // onChangeToLoginClicked.
            Text(
                text = stringResource(id = R.string.login),
                style = MaterialTheme.typography.body2
                    .copy(color = colorResource(id = R.color.secondary_900)),
                modifier = Modifier
                    .clickable(
                        onClick = {
                            onChangeToLoginClicked()
                        }
                    ),
                textAlign = TextAlign.Center,
            )
        }
        // Keeps a margin_normal gap between the login row and the bottom edge of the screen.
        Spacer(
            modifier = Modifier.size(
                size = dimensionResource(id = R.dimen.margin_normal),
            )
        )
    }
}
