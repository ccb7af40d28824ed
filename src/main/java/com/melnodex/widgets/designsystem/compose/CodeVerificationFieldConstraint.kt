/*
 * Constraint block for the trailing row. It pins the row's end to the parent's end and its top and
 * bottom to the text field's edges.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CodeVerificationFieldConstraint(
    private val textField: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        end.linkTo(parent.end)
        // Linking both top and bottom to the field keeps the row vertically within the field's
        // bounds.
        top.linkTo(textField.top)
        bottom.linkTo(textField.bottom)
    }
}
