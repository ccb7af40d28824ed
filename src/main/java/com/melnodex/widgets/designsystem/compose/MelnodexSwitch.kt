/*
 * Draws a pill-shaped toggle on a Canvas, with a white round thumb that slides between the two
 * ends of a coloured track. MelnodexSwitch wraps CustomSwitch in the theme and a padded column,
 * and supplies the on and off track colours. CustomSwitch keeps a local on/off state seeded from
 * switchON and flips it on each tap. It reports the new value through onClick and animates the
 * thumb toward the end that matches the state.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.SwitchSizeEnum
import com.melnodex.widgets.R.color as Colors

/**
 * All sizes are treated as dp: the gap is a plain Float, but it is added to dp values and turned
 * back into dp, so the default 2f means 2 dp.
 */
@Composable
fun CustomSwitch(
    switchON: Boolean,
    widgetSize: SwitchSizeEnum,
    checkedTrackColor: Color,
    uncheckedTrackColor: Color,
    gapBetweenThumbAndTrackEdge: Float = 2f,
    onClick: (Boolean) -> Unit
) {

    // switchON seeds this state, again whenever the parent passes a new value; between those
    // changes taps alone drive the shown position.
    val isON = remember(switchON) { mutableStateOf(switchON) }

    // Height and width come from the size enum as numbers and become dp here; the track's end
    // radius is half the height.
    val h = widgetSize.getHeight().dp
    val w = widgetSize.getWidth().dp

    val trackRadius: Float = h.value / 2

    // The thumb fills the track height, leaving the gap on each side.
    val thumbRadius: Dp = (trackRadius - gapBetweenThumbAndTrackEdge).dp

    val density = LocalDensity.current

    // The thumb centre sits one radius plus the gap in from whichever end matches the state. For a
    // 48 by 24 size with the default gap, the radius is 10, so ON gives 48 - 10 - 2 = 36 dp and
    // OFF gives 10 + 2 = 12 dp, converted to pixels for drawing.
    val thumbX = if (isON.value) {
        with(density) {
            (w.value - thumbRadius.value - gapBetweenThumbAndTrackEdge).dp.toPx()
        }
    } else {
        with(density) {
            (thumbRadius.value + gapBetweenThumbAndTrackEdge).dp.toPx()
        }
    }

    // Each time thumbX changes, this value animates from where it is toward the new target, and
    // onDraw reads it, so the thumb slides instead of jumping.
    val thumbXAnimatable: Float by animateFloatAsState(
        targetValue = thumbX
    )

    // The canvas takes exactly the switch's size, and a tap anywhere on it toggles the state.
    Canvas(
        modifier = Modifier
            .size(
                height = h,
                width = w
            )
            .pointerInput(isON) {
                // The isON key starts a new detector with each state that switchON seeds, so taps
                // turn the state that is drawn; the onClick is the one captured at that time.
                detectTapGestures(
                    onTap = {
                        isON.value = !isON.value
                        onClick(isON.value)
                    }
                )
            },
        onDraw = {
            drawRoundRect(
                color = if (isON.value) checkedTrackColor else uncheckedTrackColor,
                cornerRadius = CornerRadius(x = 89.dp.toPx(), y = 80.dp.toPx())
            )

            drawCircle(
                color = Color.White,
                radius = thumbRadius.toPx(),
                center = Offset(thumbXAnimatable, size.height / 2)
            )
        }
    )
}

/**
 * The caller's onClick receives the new state unchanged; the size defaults to BIG.
 */
@Composable
fun MelnodexSwitch(
    switchON: Boolean,
    widgetSize: SwitchSizeEnum = SwitchSizeEnum.BIG,
    onClick: (Boolean) -> Unit
) {
    MelnodexTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(16.dp)
        ) {
            // The on colour is the theme's primary colour and the off colour is the gray_400
            // resource.
            CustomSwitch(
                switchON = switchON,
                widgetSize = widgetSize,
                checkedTrackColor = MaterialTheme.colors.primary,
                uncheckedTrackColor = colorResource(id = Colors.gray_400),
                onClick = { isOn ->
                    onClick(isOn)
                }
            )
        }
    }
}
