package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

// Content of a dropdown menu item showing the menu title
internal fun ItemReplyCommentMenuItemText(titleMenu: String): @Composable RowScope.() -> Unit = {
    Text(
        text = titleMenu,
        fontSize = 10.sp,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}
