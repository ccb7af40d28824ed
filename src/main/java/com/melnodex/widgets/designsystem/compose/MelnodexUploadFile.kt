/*
 * Shows an upload area: a title, then a 160 dp square with a dashed rounded border, an upload icon
 * and a label, where a tap calls onRequestLoadImage. The border colour comes from two flags. One
 * is a remembered focus flag written by onFocusChanged. The other is the caller's error state.
 * Either flag changing recomposes the function and redraws the Canvas stroke in the new colour.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.utils.getLabelColor
import com.melnodex.widgets.designsystem.compose.utils.getSurfaceColor

/**
 * The caller owns isErrorOccurred and sets its value; this function only reads it to colour the
 * border.
 */
@Composable
fun MelnodexUploadFile(
    onRequestLoadImage: () -> Unit,
    isErrorOccurred: MutableState<Boolean>
) {
    Column(modifier = Modifier.background(color = MaterialTheme.colors.surface)) {
        val focusRequester = remember { FocusRequester() }
        val focused = remember { mutableStateOf(false) }
        // remember has no keys, so it holds the state object from the first composition. If a
        // later call passes a different object, that object is ignored, but writes to the first
        // object's value still cause recomposition.
        val error = remember { isErrorOccurred }
        // Focus outranks error. With focused and error both true, the border is primary; with only
        // error true, it is the error colour; otherwise it is gray_300.
        val strokeColor = if (focused.value)
            MaterialTheme.colors.primary
        else if (error.value) MaterialTheme.colors.error
        else colorResource(id = R.color.gray_300)

        Text(text = stringResource(id = R.string.title_upload), style = MaterialTheme.typography.body2)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))

        // Modifier order matters here: focusRequester and onFocusChanged sit before focusTarget,
        // so they attach to that target and observe its focus changes.
        Box(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.getSurfaceColor(),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_normal))
                )
                .size(160.dp)
                .composed {
                    // composed gives each use of this modifier its own remembered interaction
                    // source. indication = null means a tap shows no ripple or other press
                    // feedback.
                    clickable(interactionSource = remember {
                        MutableInteractionSource()
                    }, indication = null) {
                        onRequestLoadImage()
                    }
                }
                .focusRequester(focusRequester = focusRequester)
                .onFocusChanged { focused.value = it.isFocused }
                .focusTarget(),
            contentAlignment = Alignment.Center
        ) {
            // Dashed border around the upload area
            val pxValue = LocalDensity.current.run { 6.dp.toPx() }
            // width = 3f is raw pixels, while the dash interval is 6 dp converted by density. At
            // density 2, pxValue is 12, so dashes and gaps are 12 px each and the 12 px value is
            // reused for the corner radius.
            val stroke = Stroke(
                width = 3f,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        pxValue,
                        pxValue
                    )
                )
            )
            // The Canvas fills the Box and is declared before the content Column, so the border is
            // drawn beneath the icon and label.
            Canvas(modifier = Modifier
                .fillMaxSize(), onDraw = {
                drawRoundRect(
                    color = strokeColor,
                    cornerRadius = CornerRadius(pxValue, pxValue),
                    style = stroke
                )
            })
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // weight(1f) stretches this Box across the full row, which lets
                    // Alignment.Center place the icon and label in the middle of the square.
                    Box(modifier = Modifier.weight(1f)) {
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_upload),
                                contentDescription = null,
                                modifier = Modifier.size(size = 48.dp)
                            )
                            Spacer(modifier = Modifier.size(size = 8.dp))
                            Text(
                                text = stringResource(id = R.string.label_upload_image),
                                style = MaterialTheme.typography.caption.copy(
                                    color = MaterialTheme.colors.getLabelColor()
                                )
                            )
                        }
                    }
                }
            }
        }
        // This small spacer after the square is the last child of the outer column.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_tiny)))
    }
}
