/*
 * Links an element's start, end, top and bottom to the parent's matching edges; as a singleton
 * function object, it can be passed as a constrainAs block.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.selfievideo

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrains: ConstrainScope) {
        constrains.start.linkTo(constrains.parent.start)
        constrains.end.linkTo(constrains.parent.end)
        constrains.top.linkTo(constrains.parent.top)
        constrains.bottom.linkTo(constrains.parent.bottom)
    }
}
