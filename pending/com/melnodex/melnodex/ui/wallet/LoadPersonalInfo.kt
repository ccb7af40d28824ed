/*
 * Loads personal info (passing true) and, on each success, records whether the user is validated;
 * null data counts as unvalidated.
 */
package com.melnodex.melnodex.ui.wallet

import common.Resource

suspend fun WalletViewModel.loadPersonalInfo() {
    profileRepo
        .getPersonalInfo(true)
        .collect { resource ->
            if (resource is Resource.Success) {
                viewModelState.value = viewModelState.value.copy(
                    isUserValidated = resource.data?.isValidated ?: false
                )
            }
        }
}
