/*
 * Fills the scaffold's body with the profile LazyColumn. The scaffold's padding is applied before
 * filling the remaining size, and LazyColumnContent supplies the list entries. The composer may
 * skip the column when nothing relevant has changed.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import profile.ProfileActions
import profile.ProfileState

internal class ScaffoldContent(
    private val paddingValues: PaddingValues,
    private val state: ProfileState,
    private val actions: ProfileActions,
    private val dirty: Int,
    private val fragment: ProfileFragment,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, alwaysValue: Int) {
        // The column renders unless the bits under 0xb equal 0x2 while skipping. For example, 0x6
        // renders and 0x2 can skip.
        if ((alwaysValue and 0xb) != 0x2 || !composer.skipping)
            // Padding goes before fillMaxSize, so the list fills only the space inside the
            // scaffold's insets.
            LazyColumn(
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
                content = LazyColumnContent(
                    state = state,
                    actions = actions,
                    dirty = dirty,
                    fragment = fragment
                )
            )
        else
            composer.skipToGroupEnd()
    }
}
