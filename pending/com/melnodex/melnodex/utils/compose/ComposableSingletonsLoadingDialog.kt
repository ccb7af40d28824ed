/*
 * Holds one composable lambda that is built once, when the object is first initialized, and then
 * reused by its readers. The lambda draws a fixed-size, rounded, themed box with a loading spinner
 * centred inside it.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R

internal object `ComposableSingletons$LoadingDialogKt` {
  /**
   * Assigned in the init block below, so it is set before any caller outside this object can read
   * it.
   */
  public lateinit var `lambda-1`: Function2<Composer, Int, Unit>

  init {
    `lambda-1` = composableLambdaInstance(
      block = @Composable {
        // CornerSize uses a percent of the shape's shorter side, so a 100dp box gets 8dp corner
        // radii.
        Box(modifier = Modifier.size(size = 100.dp).background(color = colorResource(id =
            R.color.color_base_background), shape = RoundedCornerShape(corner =
            CornerSize(percent = 8))), contentAlignment = Alignment.Center) {
          // No progress value is given, so the spinner is indeterminate and spins until it leaves
          // the composition.
          CircularProgressIndicator()
        }
      },
      key = 767689583,
      tracked = false
    ) as Function2<Composer, Int, Unit>
  }
}
