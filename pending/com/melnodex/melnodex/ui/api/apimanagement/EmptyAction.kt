/*
 * A shared no-argument callback that does nothing, for slots that need a handler.
 */
package com.melnodex.melnodex.ui.api.apimanagement

object EmptyAction : Function0<Unit> { override fun invoke() = Unit }
