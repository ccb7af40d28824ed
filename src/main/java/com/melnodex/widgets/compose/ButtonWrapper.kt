/*
 * Draws a full-width outlined Material button that shows either a text title or a circular
 * progress spinner inside the same button, chosen by isLoading. The click lambda is rebuilt
 * whenever isLoading or onClick changes, so a press always checks the current loading state before
 * calling onClick.
 */
package com.melnodex.widgets.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.widgets.R

/**
 * Most visual defaults come from app resources (button color, spinner color, stroke width), while
 * the title color and font size are fixed literals.
 */
@Composable
public fun ButtonLoadingWrapper(modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    title: String = "",
    titleModifier: Modifier = Modifier,
    titleColor: Color = Color(0xFF222222),
    titleFontSize: TextUnit = 12.sp,
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(5),
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = PaddingValues(4.dp, 0.dp),
    backgroundColorBtn: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_primary)),
    progressColor: Color = colorResource(R.color.black),
    progressModifier: Modifier = Modifier,
    strokeWidthProgress: Dp = dimensionResource(R.dimen.margin_very_tiny)): kotlin.Unit {
      // Clicks are ignored while loading.
      val onClickCb: (() -> kotlin.Unit) = remember(isLoading, onClick) {
        {
        // The lambda reads the isLoading value captured when it was built, which is why remember
        // is keyed on it; keyed only on onClick, a button that finished loading would keep
        // ignoring clicks.
        if (!isLoading)
      onClick()
      }
      }
      // The caller's modifier is chained after fillMaxWidth, so the button starts from full width
      // before any caller modifiers are applied.
      OutlinedButton(onClick = onClickCb, modifier = Modifier.fillMaxWidth().then(modifier), elevation = elevation, shape = shape, border = border, colors = backgroundColorBtn, contentPadding = contentPadding) {
        if (isLoading)
          // The spinner is sized from a dimension resource first, with progressModifier appended
          // after it; title, titleModifier and the font settings are unused in this branch.
          CircularProgressIndicator(modifier = Modifier.size(dimensionResource(R.dimen.margin_normal_20)).then(progressModifier), color = progressColor, strokeWidth = strokeWidthProgress)
        else
          Text(text = title, modifier = titleModifier, color = titleColor, fontSize = titleFontSize)
      }
    }
