/*
 * Forwards a checkbox change for a whole Api object, with its checked flag, to the view model's
 * setApiSelection.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import com.melnodex.melnodex.models.Api

class ApiSelectionAction(
    private val fragment: ApiManagementFragment
) : Function2<Boolean, Api, Unit> {
    override fun invoke(
        checked: Boolean,
        param: Api
    ) { fragment.viewModel.setApiSelection(checked = checked, param = param) }
}
