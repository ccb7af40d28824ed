package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import apiscreen.ApiDialogArgs
import apiscreen.ApiManagementState

class ApiManagementScreenContent(
    private val fragment: ApiManagementFragment,
    private val apiManagementState: State<ApiManagementState>
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        composeChanged: Int
    ) {
        // When the bits under 0xb equal 0x2 and the composer is skipping, nothing changed, so the
        // whole surface is skipped.
        if (composeChanged and 0xb != 0x2 || !composer.skipping) {
            SurfaceKt.Surface(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                a2.b_2.a(
                    composer,
                    -2058747318
                ) { composer: Composer, cmd: Int ->
                    if (cmd and 0xb != 0x2 || !composer.skipping) {
                        // The state value is read inside the content lambda, so a change
                        // recomposes only this inner group.
                        val water = this@ApiManagementScreenContent.apiManagementState.value
                        // First callback goes to GA verification; second opens a delete
                        // confirmation that cannot be dismissed outside and shows a cancel button.
                        ApiManagementFragment.screenLoaderContent(
                            this@ApiManagementScreenContent.fragment,
                            water,
                            { UiUtils.navigate(this@ApiManagementScreenContent.fragment.findNavController(), ActionOnlyNavDirections(R.id.api_management_to_ga_verification), R.id.navigation_api_management) },
                            { UiUtils.navigate(this@ApiManagementScreenContent.fragment.findNavController(), ApiDialogArgs.Confirm(title = this@ApiManagementScreenContent.fragment.requireContext().getString(R.string.deleteApi), message = this@ApiManagementScreenContent.fragment.requireContext().getString(R.string.deleteMessage), cancelable = false, isCancelButtonShown = true, icon = null), R.id.navigation_api_management) },
                            composer,
                            4104
                        )
                    } else {
                        composer.skipToGroupEnd()
                    }
                },
                composer,
                1572864,
                63
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
