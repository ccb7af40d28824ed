/*
 * Forwards a checkbox change for an API id, with its checked flag, to the view model's
 * setApiIdSelection.
 */
package com.melnodex.melnodex.ui.api.apimanagement

class ApiIdSelectionAction(
    private val fragment: ApiManagementFragment
) : Function2<Boolean, Long, Unit> {
    override fun invoke(
        checked: Boolean,
        param: Long
    ) { fragment.viewModel.setApiIdSelection(checked = checked, param = param) }
}
