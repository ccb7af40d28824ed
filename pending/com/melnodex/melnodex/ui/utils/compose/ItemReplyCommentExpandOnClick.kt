/*
 * Click callback that sets the shared expanded flag to true; repeated clicks leave it true.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState

internal class ItemReplyCommentExpandOnClick(private val expanded: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
