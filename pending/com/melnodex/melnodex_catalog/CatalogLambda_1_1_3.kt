/*
 * Composable content lambda that lays out a Scaffold. It builds the snackbar host slot from
 * snackBarState, and the body slot from scope, modalBottomSheetState and snackBarState. The three
 * fields are captured at construction and only forwarded; this class reads none of them itself.
 */
package com.melnodex.melnodex_catalog

import a2.composableLambda
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import f1.PaddingValues
import kotlin.jvm.internal.Lambda
import mv.CoroutineScope
import t1.Composer

internal class CatalogLambda_1_1_3(
    val snackBarState: SnackbarHostState,
    val scope: CoroutineScope,
    val modalBottomSheetState: ModalBottomSheetState
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(invoke: Composer, dirty: Int) {
        val dirty1 = dirty
        // Skips only when the masked dirty flags equal 2 and the composer permits skipping; any
        // other combination rebuilds the Scaffold.
        if (dirty1 and 0xb == 2 && invoke.skipping) {
            invoke.skipToGroupEnd()
        } else {
            // Most slots are null, zero or false, and the trailing integers are passed through as
            // given.
            Scaffold(
                null,
                null,
                null,
                null,
                composableLambda(
                    invoke,
                    2071364428,
                    CatalogLambda_1_1_3_1(snackBarState)
                ) as (SnackbarHostState, Composer, Int) -> Unit,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda(
                    invoke,
                    -1031271791,
                    CatalogLambda_1_1_3_2(scope, modalBottomSheetState, snackBarState)
                ) as (PaddingValues, Composer, Int) -> Unit,
                invoke,
                0x6000,
                0xc00000,
                0x0001ffef.toInt()
            )
        }
    }
}
