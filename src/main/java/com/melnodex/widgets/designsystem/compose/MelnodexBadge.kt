/*
 * Wraps a caller-supplied icon in a Material BadgedBox whose badge shows the count text on a
 * circular background in the error color. Everything runs inside MelnodexTheme, so theme lookups
 * resolve against that theme. The count string is shown exactly as passed, so any capping or
 * formatting is up to the caller.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.getDefaultTextStyle
import com.melnodex.widgets.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelnodexBadge(
    count: String,
    icon: @Composable () -> Unit,
) = MelnodexTheme {
    // BadgedBox draws the badge lambda over the icon content given in the trailing lambda.
    BadgedBox(
        badge = {
            Badge(
                modifier = Modifier
                    .background(
                        color = colorResource(R.color.error),
                        shape = CircleShape
                    )
            ) {
                // Only the font size is overridden; every other attribute comes from the theme's
                // default text style.
                Text(
                    text = count,
                    style = MaterialTheme
                        .typography
                        .getDefaultTextStyle()
                        .copy(fontSize = 12.sp),
                )
            }
        }
    ) {
        icon()
    }
}
