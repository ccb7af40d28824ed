/*
 * Composes the welcome box item only for a logged-out user and emits nothing when the user is
 * logged in. The login callback is wrapped in a forwarding lambda that is cached in composition,
 * so WelcomeBox receives the same instance across recompositions until onLoginButtonClicked
 * changes.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.melnodex.melnodex.ui.home.homecomposecomponents.WelcomeBox
import kotlin.jvm.internal.Lambda

internal class WelcomeBoxContent(
    private val isUserLoggedIn: Boolean,
    private val onLoginButtonClicked: (Boolean) -> Unit,
    private val dirty: Int
) : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(LazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        if (i and 81 != 16 || !composer.skipping) {
            if (!isUserLoggedIn) {
                // remember the forwarding callback, keyed on onLoginButtonClicked
                composer.startReplaceableGroup(1157296644)
                val changed = composer.changed(onLoginButtonClicked)
                var onLogin = composer.rememberedValue()
                // Composer.Empty marks the first composition; in that case, or when the callback
                // has changed, a new wrapper is built, and otherwise the stored one is reused.
                if (changed || onLogin == Composer.Empty) {
                    onLogin = { value: Boolean -> onLoginButtonClicked(value) }
                    composer.updateRememberedValue(onLogin)
                }
                // This call must pair with startReplaceableGroup above, or the composition's group
                // structure becomes unbalanced.
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                WelcomeBox(onLoginButtonClicked = onLogin as (Boolean) -> Unit, composer, 0)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
