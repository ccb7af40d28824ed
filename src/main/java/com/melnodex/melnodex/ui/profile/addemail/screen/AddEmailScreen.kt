/*
 * Shows a form where the user types an email and presses a continue button, and turns the view
 * model's state into navigation and error callbacks. AddEmailScreen collects the view model's
 * uiState and email and maps uiState to a loading flag. It fires onDone or onErrorHappened from
 * effects, and sends text edits and button presses back to the view model as AddEmailEvent values.
 * ChangeEmailInfoContent holds no state of its own: it draws the field and button only from the
 * email string and the loading flag it is given.
 */
package com.melnodex.melnodex.ui.profile.addemail.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.profile.addemail.AddEmailState
import com.melnodex.melnodex.ui.profile.addemail.AddEmailViewModel
import com.melnodex.melnodex.ui.profile.addemail.AddEmailEvent
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import state.UiState as BaseViewState

@Composable
fun AddEmailScreen(
    viewModel: AddEmailViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
) {
    val context = LocalContext.current
    // collectAsState recomposes this function on every new uiState value, so the when below is
    // evaluated again each time and decides both the loading flag and which effect is in
    // composition.
    val uiState by viewModel.uiState.collectAsState()
    // Only Loading gives true. Data, Empty, Error and any other state give false, so the button
    // shows its label in all of them.
    val isLoading = when (uiState) {
        is BaseViewState.Data<*> -> {
            // This runs in an effect, so onDone is called once while isDone stays true rather
            // than on every recomposition.
            if ((uiState as BaseViewState.Data<AddEmailState>).data.isDone) {
                LaunchedEffect(Unit) {
                    onDone.invoke()
                }
            }
            false
        }

        is BaseViewState.Loading -> {
            true
        }

        is BaseViewState.Empty -> {
            // Keyed on the view model rather than the state, so while the state stays Empty the
            // error is sent once. If the state leaves Empty and later returns, the effect
            // re-enters composition and the error is sent again.
            LaunchedEffect(viewModel) {
                // The message is read from resources when the effect runs and wrapped in a
                // Throwable inside EmptyFieldException, so the handler gets the localized text as
                // the cause.
                onErrorHappened.invoke(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
            false
        }

        is BaseViewState.Error -> {
            // The key is the state, so a new Error value that arrives while the state is still
            // Error is reported too.
            LaunchedEffect(uiState) {
                onErrorHappened.invoke((uiState as BaseViewState.Error).error)
            }
            false
        }

        else -> false
    }
    // The email comes from a separate LiveData, not from uiState. Its value is null before the
    // first emission and is passed on as an empty string, which keeps the button disabled.
    val email = viewModel.email.observeAsState()

    ChangeEmailInfoContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onEmailChanged = { viewModel.onEvent(AddEmailEvent.EmailChanged(it)) },
        email = email.value ?: "",
        onButtonClicked = { viewModel.onEvent(AddEmailEvent.ClickBack) },
        isLoading = isLoading
    )
}

@Composable
fun ChangeEmailInfoContent(
    onNavigationUpClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    email: String,
    onButtonClicked: () -> Unit,
    isLoading: Boolean,
) {
    val focusManager = LocalFocusManager.current
    // Only emptiness is checked, with no format test: "a" enables the button, while "" disables
    // both the button and the Next action.
    val isButtonEnable = email.isNotEmpty()
    MelnodexTheme {
        BaseScaffold(
            title = stringResource(R.string.title_add_email),
            onNavigationClicked = onNavigationUpClicked,
            content = {
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
                        .background(colorResource(id = R.color.color_base_background))
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .background(colorResource(id = R.color.color_second_background))
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
                    ) {
                        Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_normal)))
                        // The field shows the email passed in and reports each edit upward, so the
                        // typed text appears only after the view model's email LiveData emits it
                        // back.
                        MelnodexTextField(
                            value = email,
                            onValueChange = { onEmailChanged(it) },
                            label = stringResource(R.string.msg_add_email),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(
                                onNext = {
                                    if (isButtonEnable) onButtonClicked()
                                    focusManager.clearFocus()
                                }
                            )
                        )
                        Spacer(modifier = Modifier.size(24.dp))
                        // Pushes the continue button to the bottom of the column
                        Spacer(modifier = Modifier.weight(1f))
                        // The Box serves as the button. It stays clickable at all times, so the
                        // enabled rule is kept by the check inside the click handler and by the
                        // background, which switches between the theme's primary color and the
                        // divider color.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 40.dp)
                                .background(
                                    if (isButtonEnable) MaterialTheme.colors.primary
                                    else colorResource(id = R.color.divider),
                                    RoundedCornerShape(5)
                                )
                                .clickable {
                                    if (isButtonEnable) onButtonClicked()
                                },
                        ) {
                            // While loading, the spinner takes the place of the label inside the
                            // same box, so the button keeps its minimum 40 dp height and its
                            // position.
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(dimensionResource(id = R.dimen.margin_normal_20))
                                        .align(Alignment.Center),
                                    color = colorResource(id = R.color.black),
                                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                                )
                            } else {
                                Text(
                                    text = stringResource(R.string.title_continue),
                                    modifier = Modifier.align(Alignment.Center),
                                    style = MaterialTheme.typography.button.copy(
                                        color = Color(0xFF2A2C32),
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                        // Keeps a fixed 24 dp gap under the button at the bottom of the scrolling
                        // column.
                        Spacer(modifier = Modifier.size(24.dp))
                    }
                }
            }
        )
    }
}
