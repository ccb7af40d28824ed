/*
 * Shows a change-password form and turns the view model's state into navigation callbacks.
 * ChangePasswordScreen collects the view model's uiState and, from its branches, launches effects
 * that call onDone or onErrorHappened. It also observes three password LiveData fields and four
 * requirement flags. These are handed to the stateless ChangePasswordInfoContent, which draws the
 * fields, a requirement checklist and a continue button. Every edit and the submit go back to the
 * view model as a ChangePasswordEvent through onEvent, so the view model stays the only owner of
 * the field values.
 */
package com.melnodex.melnodex.ui.changepassword.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.melnodex.ui.changepassword.ChangePasswordEvent
import com.melnodex.melnodex.ui.changepassword.ChangePasswordState
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.changepassword.ChangePasswordViewModel
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.utils.compose.AttentionBox
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import state.UiState as BaseViewState

/**
 * Stateful entry point: it reads the view model and wires its events, leaving all layout to
 * ChangePasswordInfoContent.
 */
@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
) {
    val context = LocalContext.current

    // collectAsState recomposes the screen on every new uiState value, and the when block below is
    // evaluated again each time.
    val uiState by viewModel.uiState.collectAsState()
    // The Data, Error and EmptyField branches all go through LaunchedEffect. Keep this in mind
    // when changing how isDone is cleared.
    when (uiState) {
        is BaseViewState.Data -> if ((uiState as BaseViewState.Data<ChangePasswordState>).data.isPasswordSuccess) LaunchedEffect(viewModel) {
            // Runs only when the Data state reports isPasswordSuccess. The effect is keyed on
            // viewModel rather than on uiState, so a second Data emission while this branch stays
            // active does not call onDone again. Leaving and re-entering the branch does launch it
            // again.
            onDone.invoke()
        }

        is BaseViewState.Error -> LaunchedEffect(viewModel) {
            // uiState is read when the coroutine starts, and the cast holds because the effect is
            // only launched from the Error branch.
            onErrorHappened.invoke((uiState as BaseViewState.Error).error)
        }

        is BaseViewState.Loading -> {}

        is BaseViewState.Empty -> LaunchedEffect(viewModel) {
            // The Empty state is reported as an error: an EmptyFieldException wrapping a Throwable
            // whose message is the localized empty-field string, fetched through the current
            // context.
            onErrorHappened.invoke(
                EmptyFieldException(
                    Throwable(context.getString(com.melnodex.melnodex.R.string.error_field_empty))
                )
            )
        }

        else -> {}
    }

    // observeAsState yields null until the LiveData has a value, so each value is defaulted when
    // passed down: strings become empty and flags become false.
    val lastPassword by viewModel.lastPass.observeAsState()
    val newPassword by viewModel.newPass.observeAsState()
    val newPasswordConfirmation by viewModel.confirmNewPass.observeAsState()
    // These four flags only drive the requirement checklist. They do not affect whether the
    // continue button is enabled.
    val isEightChar by viewModel.isEightDigitsConfirm.observeAsState()
    val isCapitalChar by viewModel.isCapitalCharactersConfirm.observeAsState()
    val isSmallChar by viewModel.isSmallCharactersConfirm.observeAsState()
    val isOneDigits by viewModel.isOneDigitsConfirm.observeAsState()

    // isLoading is true exactly while uiState is Loading, which swaps the button label for a
    // spinner.
    ChangePasswordInfoContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onLastPassChanged = { viewModel.onEvent(ChangePasswordEvent.LastPasswordChanged(it)) },
        onNewPasswordChange = { viewModel.onEvent(ChangePasswordEvent.NewPasswordChanged(it)) },
        onNewPasswordConfirmationChange = {
            viewModel.onEvent(
                ChangePasswordEvent.NewPasswordConfirmationChanged(
                    it
                )
            )
        },
        lastPassword = lastPassword.orEmpty(),
        newPassword = newPassword.orEmpty(),
        newPasswordConfirmation = newPasswordConfirmation.orEmpty(),
        onButtonClicked = { viewModel.onEvent(ChangePasswordEvent.Submit) },
        isEightCharConfirmed = isEightChar ?: false,
        isCapitalCharConfirmed = isCapitalChar ?: false,
        isSmallCharConfirmed = isSmallChar ?: false,
        isOneDigitsConfirmed = isOneDigits ?: false,
        isLoading = uiState is BaseViewState.Loading
    )
}

/**
 * Stateless form. It holds only local focus state, and every change is reported through the
 * callbacks, so the caller must feed the new values back in for the fields to update.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChangePasswordInfoContent(
    onNavigationUpClicked: () -> Unit,
    onLastPassChanged: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onNewPasswordConfirmationChange: (String) -> Unit,
    lastPassword: String,
    newPassword: String,
    newPasswordConfirmation: String,
    onButtonClicked: () -> Unit,
    isEightCharConfirmed: Boolean,
    isCapitalCharConfirmed: Boolean,
    isSmallCharConfirmed: Boolean,
    isOneDigitsConfirmed: Boolean,
    isLoading: Boolean,
) {
    // Attached to the new-password field only; nothing in this function requests focus with it.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Only checks that the fields are non-empty. For example, current "abc", new "" and repeat "x"
    // gives false, while any three non-empty strings give true, even when the requirement flags
    // are false.
    val isButtonEnable =
        lastPassword.isNotEmpty() && newPassword.isNotEmpty() && newPasswordConfirmation.isNotEmpty()

    // remember keeps this across recompositions but not across configuration changes, so the
    // checklist starts hidden again after one.
    var needToShowPasswordConfirmation by remember { mutableStateOf(false) }

    MelnodexTheme {
        BaseScaffold(
            title = stringResource(R.string.title_change_password),
            onNavigationClicked = onNavigationUpClicked
        ) {
            Column(
                Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_small))
                    .background(colorResource(R.color.color_base_background))
            ) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(colorResource(R.color.color_second_background))
                        .padding(horizontal = dimensionResource(R.dimen.margin_normal))
                ) {
                    Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
                    AttentionBox(text = stringResource(R.string.msg_change_password_attention))
                    Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
                    // Current password field; the Next key moves focus down to the new-password
                    // field.
                    MelnodexTextField(
                        value = lastPassword,
                        label = stringResource(R.string.title_current_password),
                        onValueChange = onLastPassChanged,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        ),
                        isPassword = true,
                    )
                    Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_normal)))
                    // ConstraintLayout lets the checklist be anchored to the new-password field
                    // and drawn over the fields below it, rather than pushing them down.
                    ConstraintLayout {
                        val (
                            newPasswordTextField,
                            space,
                            repeatField,
                            requirements
                        ) = createRefs()

                        MelnodexTextField(
                            value = newPassword,
                            label = stringResource(R.string.title_new_password),
                            onValueChange = onNewPasswordChange,
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .onFocusChanged {
                                    // Tracks focus directly, so the checklist disappears as soon
                                    // as focus moves to another field or is cleared.
                                    needToShowPasswordConfirmation = it.isFocused
                                }
                                .constrainAs(newPasswordTextField) {

                                },
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(
                                onNext = { focusManager.moveFocus(FocusDirection.Down) }
                            ),
                            isPassword = true
                        )

                        Spacer(
                            Modifier
                                .constrainAs(space) {
                                    // The spacer hangs from the new-password field, and the repeat
                                    // field hangs from the spacer, which keeps the two fields one
                                    // normal margin apart.
                                    top.linkTo(newPasswordTextField.bottom)
                                }
                                .padding(top = dimensionResource(R.dimen.margin_normal))
                        )

                        // Repeat field with the Go action. Go submits only when isButtonEnable
                        // holds, then clears focus in either case.
                        MelnodexTextField(
                            value = newPasswordConfirmation,
                            label = stringResource(R.string.title_repeat_new_password),
                            onValueChange = onNewPasswordConfirmationChange,
                            modifier = Modifier
                                .constrainAs(repeatField) {
                                    top.linkTo(space.bottom)
                                },
                            isPassword = true,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                            keyboardActions = KeyboardActions(
                                onGo = {
                                    if (isButtonEnable) onButtonClicked.invoke()
                                    focusManager.clearFocus()
                                }
                            ),
                        )

                        // The requirement list is laid over the fields below the new password while it has focus.
                        if (needToShowPasswordConfirmation)
                            // Arguments are passed by position in the order eight-char, small,
                            // capital, digit, so they must line up with CheckPasswordRequirement's
                            // parameter order.
                            CheckPasswordRequirement(
                                isEightCharConfirmed,
                                isSmallCharConfirmed,
                                isCapitalCharConfirmed,
                                isOneDigitsConfirmed,
                                Modifier
                                    .constrainAs(requirements) {
                                        // Anchored 8dp below the new-password field, the same
                                        // anchor the spacer uses, so it overlaps the spacer and
                                        // the repeat field.
                                        top.linkTo(newPasswordTextField.bottom, 8.dp)
                                    }
                            )
                    }

                    // One height modifier shared by the spacer above the button and the one below
                    // it, giving 24dp on each side.
                    val margin24dp = Modifier.height(24.dp)

                    Spacer(margin24dp)

                    Spacer(Modifier.weight(1f))

                    // Acts as the submit button. Both its colour (primary or divider) and its
                    // click are gated on isButtonEnable alone, so a tap while it is disabled does
                    // nothing.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 40.dp)
                            .background(
                                if (isButtonEnable) MaterialTheme.colors.primary
                                else colorResource(R.color.divider),
                                RoundedCornerShape(5)
                            )
                            .clickable {
                                if (isButtonEnable) onButtonClicked.invoke()
                            }
                            .bringIntoViewRequester(BringIntoViewRequester())
                    ) {
                        // While loading, a spinner sized by margin_normal_20 replaces the continue
                        // label inside the same box, so the button's height stays fixed.
                        if (isLoading) CircularProgressIndicator(
                            Modifier
                                .height(dimensionResource(R.dimen.margin_normal_20))
                                .align(Alignment.Center),
                            colorResource(R.color.black),
                            dimensionResource(R.dimen.margin_very_tiny)
                        )
                        else Text(
                            stringResource(R.string.title_continue),
                            Modifier.align(Alignment.Center),
                            style = MaterialTheme.typography.h4.copy(
                                color = Color(0xFF2A2C32),
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }

                    // Closing gap so the button does not sit flush against the bottom of the
                    // scrollable column.
                    Spacer(margin24dp)
                }
            }
        }
    }

}
