/*
 * Builds a bottom-sheet frame: a column with the theme background and rounded top corners that
 * holds a drag handle, an end-aligned close icon, the caller's content and bottom spacing. Tapping
 * the icon only calls onCloseClicked, so the caller has to hide the sheet.
 */
package com.melnodex.melnodex.ui.promotion.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

@Composable
fun ProBottomSheet(
    onCloseClicked: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the top corners are rounded, so the bottom sits flush against the screen edge. The 16dp
    // horizontal padding applies to the handle, icon and content alike.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colors.background,
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        // There is 9dp above and 13dp below the 2dp handle, which puts the close icon 24dp below
        // the top edge.
        Spacer(modifier = Modifier.size(9.dp))

        // Drag handle
        Box(
            modifier = Modifier
                .height(2.dp)
                .width(40.dp)
                .clip(shape = RoundedCornerShape(100.dp))
                .background(Color(0xFF727B8B))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.size(13.dp))

        // The clip and click modifiers come before requiredSize and padding. The circular tap area
        // is therefore the full 24dp, while the 6dp padding shrinks the drawn icon to 12dp.
        Image(
            painter = painterResource(id = R.drawable.ic_close_sheet),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clip(CircleShape)
                .clickable { onCloseClicked() }
                .requiredSize(24.dp)
                .padding(6.dp)
        )
        Spacer(modifier = Modifier.size(6.dp))


        // The content runs in this Column's scope, stacks below the close icon and can use
        // ColumnScope modifiers such as align.
        content()

        Spacer(modifier = Modifier.size(24.dp))

    }


}
