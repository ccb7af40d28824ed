/*
 * Draws outlined text inputs on top of BasicTextField, each one controlled: the caller owns value,
 * an edit reaches the caller only through onValueChanged, and the field shows whatever value is
 * passed back on the next recomposition. MelnodexTextField is the base that MelnodexSearchInput
 * and MelnodexCodeVerificationInput wrap. MelnodexCurrencyTextField repeats the same layout with
 * its own numeric filtering and an error border flag. In both full fields an optional description
 * sits above the box, and a remembered interactionSource links the text field to its border so
 * focus changes the border color. A remembered visibility flag lets a password field unmask its
 * text.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.primaryTextColor
import com.melnodex.widgets.designsystem.utils.WidgetSizeEnum
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.utils.CurrencyVisualTransformation

/**
 * Lays out a MelnodexTextField with a MelnodexSliderButton over its end edge. value and
 * onValueChanged pass straight through, so maxLength filtering is that of the base field. The
 * button reports the value the caller last passed in, and timer is handed to the button as given,
 * null included.
 */
@Composable
fun MelnodexCodeVerificationInput(
    value: String,
    onValueChanged: (String) -> Unit,
    timer: Long? = 0,
    onButtonClicked: (String) -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    widgetSize: WidgetSizeEnum = WidgetSizeEnum.NORMAL,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    buttonText: String,
    descriptionText: String? = null,
    descriptionTextStyle: TextStyle? = null,
) {
    // Only this input wraps itself in MelnodexTheme. The other fields here read MaterialTheme from
    // whatever theme the caller provides.
    MelnodexTheme {
        // The description, when given, goes above the input row. With no descriptionTextStyle it
        // uses body2 in primaryTextColor, unlike the body1 default of the other fields.
        Column {
            if (descriptionText != null) {
                Text(
                    text = descriptionText,
                    style = descriptionTextStyle ?: MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.primaryTextColor,
                    )
                )
                // The Spacer has no size of its own; its top padding of margin_small is what makes
                // the gap between the description and the input.
                Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small)))
            }

            ConstraintLayout {
                // ref anchors the text field and button anchors the action, so the button can be
                // placed relative to the field rather than to the parent.
                val (ref, button) = createRefs()

                MelnodexTextField(
                    modifier = Modifier
                        .constrainAs(ref) {
                            // Pinning the field to the parent's start and top makes it the
                            // reference that the button is laid out against.
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                    value = value,
                    onValueChanged = onValueChanged,
                    maxLength = maxLength,
                    widgetSize = widgetSize,
                    keyboardActions = keyboardActions,
                    keyboardOptions = keyboardOptions,
                )

                MelnodexSliderButton(
                    modifier = Modifier
                        .constrainAs(button) {
                            // Linking the button's end to the field's end puts the button over the
                            // end side of the field rather than beside it, so the two overlap.
                            end.linkTo(ref.end)
                            top.linkTo(ref.top)
                            // Linking both top and bottom to the field centers the button
                            // vertically on the field's height, which comes from widgetSize.
                            bottom.linkTo(ref.bottom)
                        },
                    text = buttonText,
                    timer = timer,
                ) {
                    // The lambda is rebuilt on every recomposition, so value here is the latest
                    // one the caller passed, such as the code typed so far.
                    onButtonClicked(value)
                }
            }
        }
    }
}

/**
 * Numeric variant of MelnodexTextField with the same description, box, password toggle and border.
 * Every edit is reduced to digits and at most one decimal point, with at most showPrecision
 * fraction digits, before the maxLength check. hasError drives the border's error state. The
 * default visualTransformation is CurrencyVisualTransformation, and a VisualTransformation changes
 * only how the stored string is displayed, not what is passed to onValueChanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelnodexCurrencyTextField(
    value: String,
    onValueChanged: (String) -> Unit,
    isSingleLine: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = CurrencyVisualTransformation(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusedBorderColor: Color = MaterialTheme.colors.primary,
    unfocusedBorderColor: Color = colorResource(id = R.color.gray_300),
    disabledColor: Color = colorResource(id = R.color.gray_300),
    modifier: Modifier = Modifier,
    columnModifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    descriptionText: String? = null,
    descriptionTextStyle: TextStyle? = null,
    placeHolderText: String? = null,
    isPassword: Boolean = false,
    widgetSize: WidgetSizeEnum = WidgetSizeEnum.NORMAL,
    textDirection: TextDirection = TextDirection.ContentOrRtl,
    readOnly: Boolean = false,
    enable: Boolean = true,
    isDisableByUserCondition: Boolean = false,
    hasError: Boolean = false,
    showPrecision: Int = Int.MAX_VALUE,
) {
    // One interaction source is shared by the text field, the decoration box and the border, so
    // the border sees the same focus state as the field. remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Whether the password text is shown. It starts hidden and survives recomposition, but it
    // resets once the field leaves the composition.
    var visibility by remember { mutableStateOf(false) }

    // columnModifier styles the wrapper holding the description and the field. modifier applies
    // only to the text field, and fillMaxWidth and the fixed height are appended after it.
    Column(
        modifier = columnModifier
    ) {
        // isDisableByUserCondition only greys out the default description color; whether the field
        // itself accepts input is decided by enable.
        if (descriptionText != null) {
            Text(
                text = descriptionText,
                style = descriptionTextStyle ?: MaterialTheme.typography.body1.copy(
                    color = if (!isDisableByUserCondition) colorResource(id = R.color.text_color) else disabledColor
                )
            )
            Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small)))
        }

        BasicTextField(
            value = value,
            onValueChange = { newText ->
                // Keeps the digits and the first decimal point, then trims the fraction to showPrecision digits.
                var finalResult = newText.filterIndexed { index, c ->
                    c in "0123456789" || (c == '.' && newText.indexOf('.') == index)
                }
                if (finalResult == ".") {
                    // A lone point would otherwise be stored as ".", so it is cleared to empty.
                    finalResult = ""
                } else if (finalResult.count { it == '.' } == 1) {
                    // Example with showPrecision 2: "12.345.6" is filtered to "12.3456" because
                    // only the first point survives. That splits into "12" and "3456" and is
                    // rebuilt as "12.34". ".5" keeps an empty integer part and stays ".5", and
                    // "5." stays "5." so the user can keep typing.
                    val integerPart = finalResult.substringBefore('.')
                    val fractionPart = finalResult.substringAfter('.')
                    // With showPrecision 0 the point is dropped as well, so "5.7" becomes "5" and
                    // "5." becomes "5". The default Int.MAX_VALUE keeps every fraction digit.
                    finalResult = if (showPrecision == 0) {
                        integerPart
                    } else {
                        // take does not fail on a short fraction, so with precision 3 "1.2" stays
                        // as it is. The maxLength check below applies to the cleaned string. If
                        // the cleaned result is longer than maxLength, the edit is dropped and the
                        // field keeps showing its previous value.
                        integerPart + "." + fractionPart.take(showPrecision)
                    }
                }
                if (finalResult.length <= maxLength)
                    onValueChanged(finalResult)
            },
            modifier = modifier
                .fillMaxWidth()
                .height(widgetSize.getSize().dp),
            enabled = enable,
            readOnly = readOnly,
            textStyle = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.primaryTextColor,
                textDirection = if (isPassword) TextDirection.Ltr else textDirection,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = isSingleLine,
            visualTransformation = if (!visibility && isPassword) PasswordVisualTransformation() else visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = Brush.radialGradient(
                0f to MaterialTheme.colors.primary,
                1f to MaterialTheme.colors.primary,
            ),
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enable,
                    singleLine = isSingleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    placeholder = {
                        if (placeHolderText != null) {
                            // The decoration box shows this only while the field's text is empty.
                            Text(text = placeHolderText)
                        }
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = if (isPassword) {
                        {
                            // For password fields this eye icon replaces any trailingIcon the
                            // caller passed. Clicking it flips visibility, which recomposes the
                            // field and switches between PasswordVisualTransformation and the
                            // given visualTransformation.
                            Icon(
                                painter = painterResource(if (visibility) R.drawable.ic_visibility else R.drawable.ic_visibility_off),
                                contentDescription = null,
                                modifier = Modifier.clickable { visibility = !visibility }
                            )
                        }
                    } else {
                        // Non-password fields show the caller's icon, or no icon when it is null.
                        trailingIcon
                    },
                    contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 0.dp),
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = enable,
                            isError = hasError,
                            interactionSource = interactionSource,
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                focusedBorderColor = focusedBorderColor,
                                unfocusedBorderColor = unfocusedBorderColor,
                            ),
                        )
                    },
                )
            },
        )
    }
}

/**
 * Search field built on MelnodexTextField with a fixed placeholder, a search icon and a close
 * icon. The close icon only calls onDeleteSearchQueryClicked, so clearing value is up to the
 * caller.
 */
@Composable
fun MelnodexSearchInput(
    modifier: Modifier = Modifier,
    value: String,
    onValueChanged: (String) -> Unit,
    onDeleteSearchQueryClicked: () -> Unit,
    widgetSize: WidgetSizeEnum = WidgetSizeEnum.BIG,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusedBorderColor: Color = MaterialTheme.colors.primary,
    unfocusedBorderColor: Color = colorResource(id = R.color.gray_300),
    descriptionText: String? = null,
) {
    // Delegates everything to MelnodexTextField with isPassword left false, so the close icon
    // below is used as the trailing icon instead of being replaced by the visibility toggle.
    // Padding comes before clickable in the icon's modifier chain, so the tappable area is the
    // icon inside the margin_normal padding, not the padding itself.
    MelnodexTextField(
        modifier = modifier,
        value = value,
        onValueChanged = onValueChanged,
        widgetSize = widgetSize,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        descriptionText = descriptionText,
        placeHolderText = stringResource(id = R.string.title_search),
        trailingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_cross),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_normal))
                    .clickable { onDeleteSearchQueryClicked() }
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
            )
        }
    )
}

/**
 * Base outlined input: an edit is forwarded unchanged when it is no longer than maxLength.
 * Otherwise it is dropped and the field keeps the previous value; with maxLength 4, typing a fifth
 * character leaves "1234" on screen. Height comes from widgetSize.getSize() in dp and the text is
 * body1 in primaryTextColor. The border is always built with isError false, so this field has no
 * error state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelnodexTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChanged: (String) -> Unit,
    isSingleLine: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusedBorderColor: Color = MaterialTheme.colors.primary,
    unfocusedBorderColor: Color = colorResource(id = R.color.gray_300),
    disabledColor: Color = colorResource(id = R.color.gray_300),
    columnModifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    descriptionText: String? = null,
    descriptionTextStyle: TextStyle? = null,
    placeHolderText: String? = null,
    isPassword: Boolean = false,
    widgetSize: WidgetSizeEnum = WidgetSizeEnum.NORMAL,
    textDirection: TextDirection = TextDirection.ContentOrRtl,
    readOnly: Boolean = false,
    enable: Boolean = true,
    isDisableByUserCondition: Boolean = false
) {
    // Shared with the decoration box and BorderBox, so focus on the field switches the border
    // between focusedBorderColor and unfocusedBorderColor.
    val interactionSource = remember { MutableInteractionSource() }
    // Toggled only by the password eye icon; it has no effect when isPassword is false.
    var visibility by remember { mutableStateOf(false) }

    Column(
        modifier = columnModifier
    ) {
        // The description turns to disabledColor only when isDisableByUserCondition is set. A
        // descriptionTextStyle from the caller replaces that color choice entirely.
        if (descriptionText != null) {
            Text(
                text = descriptionText,
                style = descriptionTextStyle ?: MaterialTheme.typography.body1.copy(
                    color = if (!isDisableByUserCondition) colorResource(id = R.color.text_color) else disabledColor
                )
            )
            Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small)))
        }

        // Password text is always laid out left-to-right, whatever textDirection says; other text
        // follows textDirection, which defaults to ContentOrRtl. The cursor brush has the same
        // primary color at both gradient stops, which gives a solid cursor.
        BasicTextField(
            value = value,
            onValueChange = {
                if (it.length <= maxLength)
                    onValueChanged(it)
            },
            modifier = modifier
                .fillMaxWidth()
                .height(widgetSize.getSize().dp),
            enabled = enable,
            readOnly = readOnly,
            textStyle = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.primaryTextColor,
                textDirection = if (isPassword) TextDirection.Ltr else textDirection,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = isSingleLine,
            // Password text stays masked until the visibility toggle is turned on.
            visualTransformation = if (!visibility && isPassword) PasswordVisualTransformation() else visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = Brush.radialGradient(
                0f to MaterialTheme.colors.primary,
                1f to MaterialTheme.colors.primary,
            ),
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enable,
                    singleLine = isSingleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    placeholder = {
                        if (placeHolderText != null) {
                            // Shown while the text is empty; when placeHolderText is null the slot
                            // stays blank.
                            Text(text = placeHolderText)
                        }
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = if (isPassword) {
                        {
                            // Clicking flips visibility. The icon shows ic_visibility while the
                            // text is visible and ic_visibility_off while it is masked.
                            Icon(
                                painter = painterResource(if (visibility) R.drawable.ic_visibility else R.drawable.ic_visibility_off),
                                contentDescription = null,
                                modifier = Modifier.clickable { visibility = !visibility }
                            )
                        }
                    } else {
                        // Without isPassword the caller's trailingIcon is passed through as is.
                        // The contentPadding below gives 16dp at the start and end and no vertical
                        // padding.
                        trailingIcon
                    },
                    contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 0.dp),
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = enable,
                            isError = false,
                            interactionSource = interactionSource,
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                focusedBorderColor = focusedBorderColor,
                                unfocusedBorderColor = unfocusedBorderColor,
                            ),
                        )
                    },
                )
            },
        )
    }
}
