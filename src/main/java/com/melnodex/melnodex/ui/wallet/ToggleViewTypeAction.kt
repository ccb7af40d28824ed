/*
 * Binds a view type to a layout-toggle callback, so that invoking this action with no arguments
 * calls the callback with that view type.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.internal.Lambda

internal class ToggleViewTypeAction(
    private val toggleChangeLayout: (String) -> Unit,
    private val viewType: String
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        toggleChangeLayout.invoke(viewType)
    }
}
