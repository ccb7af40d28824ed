/*
 * Scaffold body lambda that renders widgetLists with two callbacks: one built from scope and
 * modalBottomSheetState, the other from scope and snackBarState. The padding argument is not used.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import f1.PaddingValues
import kotlin.jvm.internal.Lambda
import mv.CoroutineScope
import t1.Composer

internal class CatalogLambda_1_1_3_2(
    val scope: CoroutineScope,
    val modalBottomSheetState: ModalBottomSheetState,
    val snackBarState: SnackbarHostState
) : Lambda<Unit>(3), (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(padding: PaddingValues, composer: Composer, dirty: Int) {
        val dirty1 = dirty
        // Reuses the prior output only when dirty masked with 0x51 equals 0x10 and the composer is
        // skipping.
        if (dirty1 and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            widgetLists(
                CatalogLambda_1_1_3_2_1(scope, modalBottomSheetState),
                CatalogLambda_1_1_3_2_2(scope, snackBarState),
                composer, 0
            )
        }
    }
}
