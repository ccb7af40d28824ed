/*
 * Nests three layers: a ModalBottomSheetLayout, a Scaffold inside it whose snackbar host is a
 * themed MelnodexSnackBar, and WidgetLists as the Scaffold content. One coroutine scope, one
 * SnackbarHostState and one sheet state are remembered across recompositions. WidgetLists reaches
 * both overlays only through its two callbacks, which launch the suspend calls in that scope.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexSnackBar
import com.melnodex.widgets.designsystem.compose.MelnodexSnackBarType
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import kotlinx.coroutines.launch

/**
 * The catalog's screen: the widget list in a scaffold whose snackbar host shows an error snackbar,
 * under a bottom sheet of five sample lines; the list's last two buttons open them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CatalogPreview() {
    // The sheet's show()/hide() and showSnackbar are suspend functions, so the click callbacks
    // launch them in this scope, which is cancelled when CatalogPreview leaves the composition.
    val scope = rememberCoroutineScope()
    // remember keeps one host across recompositions; a fresh host on each recomposition would drop
    // a snackbar that is already showing.
    val snackBarState = remember { SnackbarHostState() }
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetContent = {
            Column(verticalArrangement = Arrangement.Center) {
                (1..5).forEach { Text("test$it") }
                MelnodexButton(
                    modifier = Modifier.fillMaxWidth(1f),
                    text = "Click to close bottom sheet",
                    buttonSize = ButtonSizeEnum.NORMAL,
                    onClick = { scope.launch { modalBottomSheetState.hide() } },
                )
            }
        },
    ) {
        Scaffold(
            snackbarHost = {
                MelnodexTheme {
                    MelnodexSnackBar(type = MelnodexSnackBarType.ERROR, hostState = snackBarState, needCloseIcon = true)
                }
            },
        ) {
            // The show flag picks show() or hide(); the snackbar callback ignores its argument and
            // always posts the same short "Error snack" message.
            WidgetLists(
                onShowBottomSheetStateChanged = { show ->
                    scope.launch { if (show) modalBottomSheetState.show() else modalBottomSheetState.hide() }
                },
                onShowSnackbarStateChanged = {
                    scope.launch { snackBarState.showSnackbar("Error snack", null, SnackbarDuration.Short) }
                },
            )
        }
    }
}
