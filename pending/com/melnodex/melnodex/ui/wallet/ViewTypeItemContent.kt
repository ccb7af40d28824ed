/*
 * A composable for one view-type option: a full-width row, 50 dp tall with 10 dp padding, showing
 * an icon and then a title in 12 sp text. The icon is tinted with the secondary text colour. It
 * takes the Composer and change flags as its two arguments, and reads its painter, title and dirty
 * flags from constructor fields.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import kotlin.jvm.internal.Lambda

internal class ViewTypeItemContent(
    private val painter: Painter,
    private val title: String,
    private val dirty: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer reports skipping, the whole group
        // is skipped and the row keeps its earlier output.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .height(50.dp)
                .padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null, so the title beside the icon is the only text label
            // in the row.
            Icon(
                painter,
                null,
                null,
                colorResource(R.color.text_secondary, composer, 0),
                composer,
                56,
                4
            )
            // The dirty value given at construction is used only here: it is shifted and masked
            // into the change flags passed to Text.
            Text(
                title,
                Modifier.padding(horizontal = 10.dp),
                0L,
                12.sp,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                ((dirty shr 6) and 14) or 3120,
                0,
                65524
            )
        }
    }
}
