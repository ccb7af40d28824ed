/*
 * Measures the child with the incoming constraints unchanged. It then reports a layout that fills
 * the maximum width and height and hands placement to CustomDialogPlacementLambda. Because the
 * full maxHeight is the layout's height, the placement step can anchor the child against the top
 * or the bottom edge.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Lambda

internal class CustomDialogModifierLambda(
    private val position: CustomDialogPosition
) : Lambda<MeasureResult>(3), Function3<MeasureScope, Measurable, Constraints, MeasureResult> {


    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The child may be smaller than the layout reported below.
        val placeable = measurable.measure(constraints)
        val width = constraints.maxWidth
        val height = constraints.maxHeight

        return measureScope.layout(
            width,
            height,
            placementBlock = CustomDialogPlacementLambda(
                position,
                placeable,
                constraints = constraints,
            )
        )
    }
}
