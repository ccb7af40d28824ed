/*
 * Draws a flat, full-width top bar with a back button and an optional divider beneath it.
 * AppBarWithBackButton stacks the bar and divider in a Column and fills the navigation slot with
 * IconBasedOnLocal, which calls the given callback on tap and draws the left arrow inside
 * RtlAwareComposable.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

@Composable
fun AppBarWithBackButton(
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    onBackPressed: () -> Unit,
    divider: @Composable () -> Unit = {}
) {
    Column {
        // Elevation 0 leaves no shadow, so any separation from the content comes from the divider.
        TopAppBar(
            title = title,
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = { IconBasedOnLocal(upPress = onBackPressed) },
            actions = actions,
            backgroundColor = colorResource(id = R.color.toolbar_color),
            contentColor = MaterialTheme.colors.onSurface,
            elevation = 0.dp
        )
        // Draws nothing unless a divider is passed.
        divider()
    }
}

@Composable
fun IconBasedOnLocal(upPress: () -> Unit) {

    // Adds a 16dp inset on each side of the touch target.
    IconButton(
        onClick = { upPress() },
        modifier = Modifier.padding(horizontal = 16.dp),
        content = {
            RtlAwareComposable {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = ""
                )
            }
        })
}
