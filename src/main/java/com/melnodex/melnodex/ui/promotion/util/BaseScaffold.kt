/*
 * Lays out a full-screen promotion page as a column with three parts: a top bar that gets the
 * title and navigation handler, a 16dp gap, and a surface that fills the remaining space and hosts
 * the caller's content. The surface has rounded top corners and square bottom corners.
 */
package com.melnodex.melnodex.ui.promotion.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R

@Composable
fun BaseScaffold(
    title: String,
    onNavigationClicked: () -> Unit,
    content: @Composable () -> Unit
) {
    // Paints the base background colour behind the whole column, so it shows in the gap and around
    // the surface's rounded corners.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.color_base_background),
                shape = RectangleShape
            )
    ) {
        TopBar(title, onNavigationClicked = onNavigationClicked)
        Spacer(modifier = Modifier.height(16.dp))

        // The clip and the shape use the same outline, 10dp top corners and square bottom corners,
        // so content is cut off at the rounded corners too.
        Surface(
            modifier = Modifier.fillMaxSize().clip(
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            ),
            shape = RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp
            ),
            content = content
        )
    }
}
