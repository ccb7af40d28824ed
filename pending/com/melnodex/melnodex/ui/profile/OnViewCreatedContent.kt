/*
 * Composable content that draws the fragment's Screen with its viewModel, unless the composer
 * reports that it can skip this group.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class OnViewCreatedContent(
    private val fragment: ProfileFragment
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 0xb != 2 || !p1.skipping) {
            fragment.Screen(fragment.viewModel) } else
            p1.skipToGroupEnd()
    }
}
