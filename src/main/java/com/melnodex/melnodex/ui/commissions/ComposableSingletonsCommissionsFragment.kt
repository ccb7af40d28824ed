/*
 * Holds the composable lambdas for the commissions top bar: a title read from string resources, an
 * empty content block, and an actions row that wraps that block in medium content alpha.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R

internal object ComposableSingletonsCommissionsFragment {
    @JvmField
    var title: @Composable () -> Unit =
        { Text(stringResource(R.string.title_commissions)) }
    @JvmField
    var emptyContent: @Composable () -> Unit =
        {}
    /**
     * Supplies medium content alpha to emptyContent, which draws nothing, so this row stays empty.
     */
    @JvmField
    var emptyActions: @Composable RowScope.() -> Unit =
        { CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = emptyContent) }
}
