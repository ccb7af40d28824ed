/*
 * Links only an element's start and end to the parent's edges, leaving vertical placement to other
 * constraints.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import androidx.constraintlayout.compose.ConstrainScope

object StartEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrains: ConstrainScope) {
        constrains.start.linkTo(constrains.parent.start)
        constrains.end.linkTo(constrains.parent.end)
    }
}
