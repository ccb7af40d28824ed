/*
 * Stand-in for androidx.lifecycle:lifecycle-viewmodel-compose, which the registry doesn't serve: the
 * viewModel() the code calls. As in the library, it returns the ViewModel of the ViewModelStoreOwner
 * of the view tree the composition sits in (for a fragment's ComposeView, the fragment), made by that
 * owner's default factory (Hilt's for an @AndroidEntryPoint fragment).
 */
package androidx.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
inline fun <reified VM : ViewModel> viewModel(): VM =
    ViewModelProvider(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()) {
        "No ViewModelStoreOwner in the view tree"
    })[VM::class.java]
