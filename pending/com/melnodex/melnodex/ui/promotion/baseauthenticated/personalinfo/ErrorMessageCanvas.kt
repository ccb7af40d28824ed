/*
 * Draws a circle in one fixed color. drawCircle's defaults center it and set its radius to half of
 * the draw area's smaller side.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object ErrorMessageCanvas : Function1<DrawScope, Unit> {

  override fun invoke(drawScope: DrawScope): Unit = drawScope.drawCircle(color = Color(4293020747))

}
