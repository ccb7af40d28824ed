package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The text field with a [title] above it and [label] as its placeholder; with [onLabelClicked] the
 * label is instead an action at the field's end (resend, paste), which waits while [timer]
 * (seconds) runs, showing the time left.
 */
@Composable
fun MelnodexTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isPassword: Boolean = false,
    timer: Long = 0,
    onLabelClicked: (() -> Unit)? = null,
    maxLength: Int = Int.MAX_VALUE,
) = MelnodexTextField(
    modifier = modifier,
    value = value,
    onValueChanged = onValueChange,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    maxLength = maxLength,
    descriptionText = title,
    placeHolderText = label.takeIf { onLabelClicked == null },
    isPassword = isPassword,
    trailingIcon = onLabelClicked?.let { click ->
        {
            Text(
                if (timer > 0) "%d:%02d".format(timer / 60, timer % 60) else label,
                Modifier.clickable(enabled = timer <= 0) { click() }
            )
        }
    },
)
