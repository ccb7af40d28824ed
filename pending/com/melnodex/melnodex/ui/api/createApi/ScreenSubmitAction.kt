/*
 * Validates the form and then either shows a message, opens the confirmation bottom sheet or
 * navigates to the ConfirmApi destination. The checks run in a fixed order: name, then access
 * flags, then the withdrawal and IP rules, and the first failing check decides the outcome. The
 * name is read from the view model's current uiState, while every other check reads the
 * stateAndEdit captured at construction.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.navigation.fragment.findNavController
import apiform.ApiDirections
import apiform.ApiUiState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class ScreenSubmitAction(
    private val fragment: CreateAndEditApiFragment,
    private val stateAndEdit: ApiUiState,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when {
            fragment.viewModel.uiState.value.name.length == 0 -> {
                fragment.showMessage(fragment.requireContext().getString(R.string.enterApiName))
            }

            // Reached only when none of the four access flags is set; the message is shown and
            // nothing else is checked.
            !stateAndEdit.readAccess && !stateAndEdit.withdrawAccess && !stateAndEdit.tradeAccess && !stateAndEdit.depositAccess -> {
                fragment.showMessage(fragment.requireContext().getString(R.string.selectionApiAccess))
            }

            else -> {
                when {
                    // withdrawal access is only allowed together with specific IPs
                    stateAndEdit.withdrawAccess && (stateAndEdit.allIpsAllowed || ((stateAndEdit.ips == null || stateAndEdit.ips
                        ?.isEmpty() == true))) -> {
                        fragment.showMessage(
                            fragment.requireContext().getString(R.string.withdrawalMessage)
                        )
                        fragment.viewModel.buildApi()
                        return
                    }

                    else -> {
                        // Example: withdrawAccess false, allIpsAllowed false and ips null shows
                        // accessViaSpecialIPsMessage.
                        if (!stateAndEdit.allIpsAllowed && (stateAndEdit.ips == null || stateAndEdit.ips!!.isEmpty())) {
                            fragment.showMessage(
                                fragment.requireContext()
                                    .getString(R.string.accessViaSpecialIPsMessage)
                            )
                            fragment.viewModel.buildApi()
                            return
                        } else {
                            // When requiresConfirmation is set, the bottom sheet is opened in
                            // modalBottomSheetScope instead of navigating.
                            if (stateAndEdit.requiresConfirmation) {
                                fragment.modalBottomSheetScope.launch { showModalBottomSheetState(fragment) }
                            } else {
                                UiUtils.safeNavigate(
                                    fragment.findNavController(),
                                    ApiDirections.ConfirmApi(
                                        fragment.run {
                                            // A null currentApi id selects the createApi title and
                                            // createMassage text, and any id selects editApi and
                                            // editMessage. The payload is whatever buildApi()
                                            // returns at this point.
                                            if (fragment.viewModel.currentApi
                                                    ?.id == null
                                            ) requireContext().getString(R.string.createApi)
                                            else requireContext().getString(R.string.editApi)
                                        },
                                        if (fragment.viewModel.currentApi?.id == null)
                                            fragment.requireContext()
                                                .getString(R.string.createMassage)
                                        else fragment.requireContext()
                                            .getString(R.string.editMessage),
                                        fragment.viewModel.buildApi()
                                    ),
                                    R.id.navigation_create_api
                                )
                            }
                        }
                    }
                }
            }
        }
        // Runs after the two message-only branches, the bottom-sheet launch and the navigation,
        // but not after the two branches that return early.
        fragment.viewModel.buildApi()
    }
}
