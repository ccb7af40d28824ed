/*
 * Maps each snackbar type to its colour resource. color() is composable because colorResource
 * needs the composition, so it can be called only while composing.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.melnodex.widgets.R

enum class MelnodexSnackBarType {
    ERROR, PRIMARY, SUCCESS, SECONDARY;

    @Composable
    fun color(): Color {
        // This when covers every constant with no else branch, so a new type will not compile
        // until it is given a colour here.
        return when (this) {
            ERROR -> colorResource(id = R.color.error_50)
            PRIMARY -> colorResource(id = R.color.primary_50)
            SUCCESS -> colorResource(id = R.color.success_50)
            SECONDARY -> colorResource(id = R.color.secondary_50)
        }
    }
}
