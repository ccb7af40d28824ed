/*
 * Draws a 25dp clickable icon bound to a shared boolean visibility state. The icon is
 * ic_visibility_off while the state is true and ic_visibility while it is false. Clicking runs
 * CurrencyVisibilityToggle, which flips the same state. Because this composable reads the state's
 * value, it recomposes and swaps the icon after each click. Any other reader of the same
 * MutableState sees the change too.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R.drawable as Drawables

internal class CurrencyVisibilityIcon(
    private val visibility: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading visibility.value here subscribes this composable to the state, which is what
        // makes the icon update.
        val painter =
            if (visibility.value) painterResource(Drawables.ic_visibility_off)
            else painterResource(Drawables.ic_visibility)

        // The toggle is remembered with the state as its key, so a new handler is made only when a
        // different MutableState is passed in.
        Icon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .size(25.dp).clickable(onClick = remember(visibility) { CurrencyVisibilityToggle(visibility) }),
        )
    }
}
