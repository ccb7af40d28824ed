/*
 * Forwards each new text value to onValueChanged unchanged, with no filtering.
 */
package com.melnodex.widgets.designsystem.compose

internal class CodeVerificationValueListener(
    private val onValueChanged: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(value: String) = onValueChanged(value)
}
