/*
 * Builds the content of one grid cell as a constraint layout. It remembers a Measurer, a
 * ConstraintLayoutScope and a Boolean state across recompositions. It passes them to a_2.e to
 * obtain a measure policy and a refresh value. It then lays out GirdItemLayoutContent inside a 130
 * modifier with a surface-colored background and semantics from GirdItemLayoutSemantics built on
 * the same measurer.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.i
import androidx.compose.ui.layout.a
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.a_2

import com.melnodex.widgets.designsystem.compose.utils.getSurfaceColor

import common.withSemantics

import composelambda.createComposable

import model.WalletItemShort

import runtime.ObservableState
import runtime.UiComposer

import support.mutableState

import theme.AppTheme

import ui.UiModifier

import uikit.background

import wallet.WalletState

class WalletsGirdItemContent(
    private val walletItemShort: WalletItemShort,
    private val walletState: WalletState
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // The body runs unless the changed bits masked by 11 equal 2 while the composer is
        // skipping.
        if (changed and 11 != 2 || !composer.isSkipping()) {
            val m =
                background(i(UiModifier, 130f), getSurfaceColor(AppTheme.colors(composer, 8)))

            composer.startGroup(475845883)
            // Each remembered value is created only when rememberedValue returns the empty marker,
            // then stored and reused on later passes. The three reads keep this fixed order, and
            // each result is cast to its expected type.
            val tempMeasurer = composer.rememberedValue()
            val measurer = (if (tempMeasurer === UiComposer.empty()) {
                val newMeasurer = Measurer()
                composer.updateRememberedValue(newMeasurer)
                newMeasurer
            } else {
                tempMeasurer
            }) as Measurer
            val tempScope = composer.rememberedValue()
            val scope = (if (tempScope === UiComposer.empty()) {
                val newScope = ConstraintLayoutScope()
                composer.updateRememberedValue(newScope)
                newScope
            } else {
                tempScope
            }) as ConstraintLayoutScope
            val temp = composer.rememberedValue()
            val currentState = (if (temp === UiComposer.empty()) {
                // The remembered Boolean state starts as false.
                val newState = mutableState(false)
                composer.updateRememberedValue(newState)
                newState
            } else {
                temp
            }) as ObservableState<Boolean>
            // measurePolicy and refresh come from the same scope and measurer. refresh goes to the
            // cell content, and measurePolicy goes to the layout call below.
            val (measurePolicy, refresh) = a_2.e(
                scope,
                currentState,
                measurer,
                composer,
                4544
            )
            a(
                withSemantics(
                    m,
                    false,
                    GirdItemLayoutSemantics(measurer)
                ),
                createComposable(
                    composer,
                    -1488813576,
                    GirdItemLayoutContent(scope, refresh, walletItemShort, walletState)
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            // Closes the group opened at the start of this branch.
            composer.endGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
