/*
 * Shows a 25 dp clickable icon that flips a shared Boolean visibility state, drawing
 * visibility_off while the state is true and visibility while it is false.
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
import com.melnodex.widgets.R.drawable as DrawableRes

@Composable
internal fun PasswordVisibilityIcon(visibility: MutableState<Boolean>) {
    // Keying remember on the state object reuses one VisibilityToggle across recompositions and
    // builds a new one only for a different state.
    Icon(
        painter = if (visibility.value) painterResource(id = DrawableRes.ic_visibility_off) else painterResource(id = DrawableRes.ic_visibility),
        contentDescription = "",
        modifier = Modifier
            .size(25.dp)
            .clickable(onClick = remember(visibility) { VisibilityToggle(visibility) })
    )
}
