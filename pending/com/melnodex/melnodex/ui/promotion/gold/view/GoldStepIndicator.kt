/*
 * Draws a two-step progress row: a fixed-size icon for each step, with a dashed connector between
 * icons that turns yellow once the current step number is past the step before it.
 */
package com.melnodex.melnodex.ui.promotion.gold.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R

import om.StepState

@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFCECECE)
) {
    // Converts 5dp to pixels at the current density, so dashes keep the same physical size; at
    // density 2 this is 10px.
    val dashLength = with(LocalDensity.current) { 5.dp.toPx() }
    // Equal on and off lengths with phase 0 make the pattern start with a dash at the left edge.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, dashLength), 0f)

    androidx.compose.foundation.Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        // The line sits at y=0 of the 1dp-tall canvas and spans its full width.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            pathEffect = pathEffect
        )
    }
}

@Composable
fun GoldStepIndicator(
    currentStep: StepState,
) {
    val steps = listOf(
        R.drawable.ic_gold_promo_step_address,
        R.drawable.ic_gold_promo_step_image
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // With step 2, index 0 gives 2 > 1, so the connector is yellow; with step 1 it stays grey.
        steps.forEachIndexed { index, stepIcon ->
            // The connector after a step is highlighted once the current step has moved past it.
            val inProgress = currentStep.step > index + 1
            Image(
                painter = painterResource(stepIcon),
                contentDescription = null,
                modifier = Modifier.size(30.dp).padding(bottom = 0.dp)
            )
            // Only icons before the last get a connector, so two steps give one divider.
            if (index != steps.size - 1) {
                // Weight 1f gives the divider the width left over after the 30dp icons.
                DashedDivider(
                    modifier = Modifier.weight(1f),
                    color = if (inProgress) Color(0xFFFCD535) else Color(
                        0xFFCECECE
                    )
                )
            }
        }
    }
}
