/*
 * Places an already measured child at x = 0 with zIndex 10, flush against the top or the bottom of
 * the area given by the constraints. The position it receives picks the edge. The constraints must
 * be the same ones used to size the parent layout, so that maxHeight matches it.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Lambda

internal class CustomDialogPlacementLambda(
    private val position: CustomDialogPosition,
    private val placeable: Placeable,
    private val constraints: Constraints
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        when (position) {
            CustomDialogPosition.BOTTOM -> with(placementScope) {
                // The y value is maxHeight minus the child's height. For example, with 800 and
                // 200, y is 600, so the child's bottom edge meets the layout's bottom edge.
                placeable.place(
                    0,
                    constraints.maxHeight - placeable.height,
                    zIndex = 10f
                )
            }

            CustomDialogPosition.TOP -> with(placementScope) {
                placeable.place(
                    0,
                    0,
                    zIndex = 10f
                )
            }

            else -> Unit
        }
    }

}
