/*
 * Draws the wallet's amount area as a constraint layout that fills its parent, on a themed
 * background with 12 dp of horizontal padding. Each invoke either skips its group or builds the
 * layout. To build it, invoke takes a Measurer, a ConstraintLayoutScope and a Boolean state from
 * the composer's remembered slots, or creates them if missing. It then turns them into a measure
 * policy and passes the scope, the helper callback, the state, the actions and the fragment to the
 * content function that places the children.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import kotlin.jvm.functions.Function2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragment_AmountView_1(

    private val viewState: WalletState,

    private val actions: WalletActions,

    private val dirty: Int,

    private val fragment: WalletFragment

) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {

        // When the masked flag bits equal the tested value and the composer says it may skip,
        // nothing is emitted and the group ends at once.
        if ((changed and 0b1011) == 0b10 && composer.skipping) {

            composer.skipToGroupEnd()

        } else {

            val modifier = Modifier

                .fillMaxSize()

                .background(MaterialTheme.colors.l())

                .padding(horizontal = 12.dp)

            // expanded body of the inline ConstraintLayout
            composer.startReplaceableGroup(475845883)

            // Remembered slots are matched by position, so the Measurer, the scope and the Boolean
            // state must be read in this order on every pass. Composer.Empty on the first pass
            // means each value is created and stored once.
            var cachedMeasurer = composer.rememberedValue()

            if (cachedMeasurer === Composer.Empty) {

                cachedMeasurer = Measurer()

                composer.updateRememberedValue(cachedMeasurer)

            }

            val measurer = cachedMeasurer as Measurer

            var cachedScope = composer.rememberedValue()

            if (cachedScope === Composer.Empty) {

                cachedScope = ConstraintLayoutScope()

                composer.updateRememberedValue(cachedScope)

            }

            val scope = cachedScope as ConstraintLayoutScope

            var cachedRemeasureRequester = composer.rememberedValue()

            if (cachedRemeasureRequester === Composer.Empty) {

                cachedRemeasureRequester = mutableStateOf(false)

                composer.updateRememberedValue(cachedRemeasureRequester)

            }

            // Returns the measure policy and a callback that the content calls when helpers
            // change. Both are built from the same scope, state and measurer that were remembered
            // above.
            val (measurePolicy, onHelpersChanged) = rememberConstraintLayoutMeasurePolicy(

                scope,

                cachedRemeasureRequester as MutableState<Boolean>,

                measurer

            )

            // Through the semantics function, the same measurer also becomes the design info
            // provider of this layout node.
            MultiMeasureLayout(

                modifier = modifier.semantics(

                    mergeDescendants = false,

                    properties = WalletFragment_AmountView_1_invoke_inlined_ConstraintLayout_1(measurer)

                ),

                content = WalletFragment_AmountView_1_invoke_inlined_ConstraintLayout_2(

                    scope,

                    onHelpersChanged,

                    viewState,

                    actions,

                    dirty,

                    fragment

                ),

                measurePolicy = measurePolicy

            )

            // Closes the group opened at the start of this branch; the skip branch never opens
            // one, so the two calls must stay paired here.
            composer.endReplaceableGroup()

        }

    }

}
