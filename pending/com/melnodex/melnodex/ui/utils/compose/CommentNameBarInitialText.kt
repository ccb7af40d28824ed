/*
 * Creates a new text state seeded with the account name, or empty when the name is null.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class CommentNameBarInitialText(
    private val accountName: String?,
): Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(accountName.orEmpty())
    }
}
