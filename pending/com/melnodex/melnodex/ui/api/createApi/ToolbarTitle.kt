/*
 * Draws the toolbar title as a single line of h6 text with a small start margin read from
 * dimension resources. The title string is the create title or the edit title, depending on
 * isCreateApi. The explicit 18 sp font size takes precedence over the size in the h6 style, and
 * any text that overflows the one line ends in an ellipsis.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

internal class ToolbarTitle(
    private val isCreateApi: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips drawing when the flags masked with 0xB equal 2 and the composer is skipping;
        // otherwise the text is emitted.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else Text(
            text = stringResource(
                if (isCreateApi) R.string.title_create_api else R.string.title_edit_api,
                composer,
                0x0
            ),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_small, composer, 0x0)
            ),
            fontSize = 18.sp,
            style = MaterialTheme.typography.h6,
            composer = composer,
            changed = 0xC00,
            changed1 = 0xC30,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
