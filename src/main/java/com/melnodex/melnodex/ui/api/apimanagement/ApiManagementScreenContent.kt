package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.api.apimanagement.composecomponent.ApiManagementTopBar
import com.melnodex.melnodex.ui.api.createApi.ApiNavigation
import com.melnodex.melnodex.ui.utils.UiUtils

/**
 * Body of the screen; padding from the caller is applied before the column fills its size. It
 * opens the authenticator's code screen for a delete, the form for a new or an edited key, and the
 * security screen to turn the authenticator on.
 */
fun ApiManagementFragment.ApiManagementScreenContent(
    action: ApiManagementActions,
    state: ApiManagementState
): @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    Column(
        modifier = Modifier
            .padding(paddingValues = paddingValues)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Runs during composition, so retry is called again on every recomposition while loading
        // is true.
        if (state.loading == true) action.retry()

        // One-shot result handed back through the back stack entry's saved state
        DisposableEffect(Unit) {
            val liveData = findNavController().currentBackStackEntry?.savedStateHandle
                ?.getLiveData<Boolean>("SUCCESS_VERIFICATION", false)
            val observer = Observer<Boolean> { success ->
                if (success == true) {
                    onRemoveApiResult(true)
                    // Resets the stored flag once it is read, so a past true is not read again.
                    liveData?.value = false
                }
            }
            liveData?.observe(viewLifecycleOwner, observer)
            onDispose { liveData?.removeObserver(observer) }
        }
        ApiManagementTopBar(
            stringResource(R.string.title_api_management),
            NavigateBackAction(),
            OpenInfoAction()

        )
        // These parts are drawn in this order, top to bottom, inside the column.
        CheckShowShimmer(state)
        CheckShowError(state)
        CheckSuccessful(state, action)
        CheckShowLoadingDialog(state)
        CheckShowNavigateOrShowMessageInfo(state, action)

        // A delete goes to the authenticator's code screen, which hands back SUCCESS_VERIFICATION.
        if (state.showGADialog) UiUtils.navigate(findNavController(), ApiNavigation.DeleteApiArgs(getString(R.string.deleteApi), getString(R.string.deleteMessage)), R.id.navigation_api_management)
        if (state.openApiDialog.first) {
            findNavController().navigate(R.id.api_management_to_create_api, bundleOf("api" to state.openApiDialog.second))
            viewModel.onApiFormOpened()
        }
        if (state.openSecurity) {
            findNavController().navigate(R.id.api_management_to_security)
            viewModel.onSecurityOpened()
        }
    }
}
