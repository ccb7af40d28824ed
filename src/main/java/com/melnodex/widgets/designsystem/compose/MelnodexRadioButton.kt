/*
 * Draws a radio circle on a Canvas whose inner dot grows or shrinks with animation, and a list of
 * labelled rows built from one such circle per option string. MelnodexRadioButton holds no
 * selection state: it compares each row's index with selectedIndex and reports taps as an index
 * through onClick. The caller must store that index and pass it back before the selection changes.
 * Every size used to draw the circle comes from widgetSize.getSize(), read as dp.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.SelectableControllerSizeEnum

/**
 * With a null onClick the circle adds no click handling, so an enclosing element must handle taps.
 */
@Composable
fun CustomRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource =
        remember { MutableInteractionSource() },
    colors: RadioButtonColors =
        RadioButtonDefaults.colors(),
    widgetSize: SelectableControllerSizeEnum,
) {
    // The dot's target is a third of the widget size, so a size of 24 gives 8dp. Deselecting
    // animates it back to 0dp over the same 100ms.
    val dotRadius = animateDpAsState(
        targetValue = if (selected) (widgetSize.getSize().dp / 3) else 0.dp,
        animationSpec = tween(durationMillis = 100),
    )
    val radioColor = colors.radioColor(enabled, selected)
    // The ripple is unbounded with a 24dp radius, so it can spread past the drawn circle.
    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 24.dp),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
        } else {
            Modifier
        }
    // Click handling comes before the padding and size, so the touch area also covers the vertical
    // margin.
    Canvas(
        modifier
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(vertical = dimensionResource(id = R.dimen.margin_normal))
            .size(widgetSize.getSize().dp)
    ) {
        // The stroke is an eighth of the size, so 24 gives 3dp. The ring radius is then 12dp minus
        // 1.5dp, or 10.5dp, which puts the stroke's outer edge on the 12dp bound.
        val strokeWidth = (widgetSize.getSize().dp / 8).toPx()
        // Outer ring, inset by half the stroke so it stays inside the bounds
        drawCircle(radioColor.value, radius = (widgetSize.getSize().dp / 2).toPx() - strokeWidth / 2, style = Stroke(strokeWidth))
        // Once the deselect animation reaches zero, no dot is drawn.
        if (dotRadius.value > 0.dp) {
            // For a fully selected size of 24, this radius is 8dp minus 3dp in pixels, plus one
            // pixel.
            drawCircle(radioColor.value, radius = dotRadius.value.toPx() - strokeWidth + 1)
        }
    }
}

/**
 * An empty list gives an empty Column. A selectedIndex that matches no position leaves every row
 * unselected.
 */
@Composable
fun MelnodexRadioButton(
    radioOptions: List<String>,
    selectedIndex: Int,
    widgetSize: SelectableControllerSizeEnum = SelectableControllerSizeEnum.BIG,
    onClick: (Int) -> Unit,
) {
    // Keyed on selectedIndex, so this check is rebuilt only when the selection changes.
    val isSelectedItem: (Int) -> Boolean = remember(selectedIndex) { { index: Int -> selectedIndex == index } }
    MelnodexTheme {
        Column {
            // The row's own selectable makes the label and spacing tappable, and its remembered
            // lambda reports this row's index.
            radioOptions.forEachIndexed { index, text ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = isSelectedItem(index),
                            onClick = remember(onClick, index) { { onClick(index) } },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The circle has its own selectable, so a tap on it goes there and not to the
                    // row. Both paths call onClick with the same index.
                    CustomRadioButton(
                        selected = isSelectedItem(index),
                        onClick = { onClick(index) },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                            unselectedColor = colorResource(id = R.color.gray_400),
                        ),
                        widgetSize = widgetSize,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }
}
