/*
 * Composes the fragment's toolbar using flags captured at construction; the flags given at
 * invocation are ignored.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import zm.ApiActions

internal class ToolbarContent(
    private val fragment: CreateAndEditApiFragment,
    private val actionAndEdit: ApiActions,
    private val isCreateApi: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed value gets bit 1 set before it is forwarded; for example, 0x30
        // becomes 0x31.
        fragment.toolbar(
            actions = actionAndEdit,
            isCreateApi = isCreateApi,
            composer = composer,
            changed = changed or 0x1,
        )
    }
}
