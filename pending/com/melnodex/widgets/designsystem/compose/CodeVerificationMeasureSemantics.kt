/*
 * Semantics block that publishes the given Measurer as the receiving node's designInfoProvider,
 * exposing layout design information through semantics.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class CodeVerificationMeasureSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
