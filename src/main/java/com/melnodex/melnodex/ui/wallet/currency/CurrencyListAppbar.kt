/*
 * Draws a 50 dp tall currency-list app bar with a back arrow and the title grouped at the start
 * and a second icon pinned to the end. Only the two icons' click handlers invoke the callbacks,
 * and the title itself takes no clicks.
 */
package com.melnodex.melnodex.ui.wallet.currency

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.getBackgroundColor
import com.melnodex.melnodex.utils.compose.mirrorInRtl as autoMirror

@Composable
fun CurrencyListAppBar(
    title: String,
    onCloseIconPressed: () -> Unit,
    onNavigatePressed: () -> Unit,
) {
    Surface {
        // Box stacks its children, so align places the row and the end icon independently, and a
        // long title can run under the end icon instead of moving it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 15.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // clickable comes before size, so the tap target is the 24 dp icon, and autoMirror
                // applies to the whole clickable icon.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .autoMirror()
                        .clickable { onCloseIconPressed() }
                        .size(24.dp),
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(text = title, fontSize = 16.sp)
            }
            // Here clickable follows size and align, making the tap area the 20 dp icon, which is
            // tinted with the theme's onSurface color.
            Icon(
                painter = painterResource(R.drawable.ic_new_transactions),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd)
                    .clickable { onNavigatePressed() },
                tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}
