package com.melnodex.widgets.designsystem.compose

import androidx.constraintlayout.compose.ConstrainScope

// The text field is placed without any extra constraints.
internal object CodeVerificationConstrainRoot : (ConstrainScope) -> Unit {
    /**
     * A stateless singleton, so every recomposition passes the same constrain block.
     */
    override fun invoke(constrainScope: ConstrainScope) = Unit
}
