/*
 * Click action that calls onButtonClicked with the value captured at construction.
 */
package com.melnodex.widgets.designsystem.compose

internal class CodeVerificationButtonClick(
    private val onButtonClicked: (String) -> Unit,
    private val value: String
) : () -> Unit {

    override fun invoke() = onButtonClicked(value)
}
