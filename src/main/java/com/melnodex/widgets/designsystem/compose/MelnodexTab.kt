/*
 * Draws a row of text tabs, either fixed-width or horizontally scrollable, with the selected tab's
 * title coloured differently. MelnodexTab picks the row type and wraps it in MelnodexTheme, while
 * TabContent emits one Tab per title. Selection is held by the caller: tabIndex says which tab is
 * highlighted and onClick reports the tapped index, so the caller must pass the new index back for
 * the highlight to move.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.tabSelectedColor
import com.melnodex.widgets.designsystem.utils.TabSizeEnum

@Composable
fun MelnodexTab(
    tabs: List<String>,
    isScrollable: Boolean = false,
    tabIndex: Int = 0,
    tabSize: TabSizeEnum = TabSizeEnum.NORMAL,
    backgroundColor: Color = Color.Unspecified,
    onClick: (index: Int) -> Unit
) {
    MelnodexTheme {
        // Both branches pass the same content. TabRow splits its width evenly among the tabs,
        // while ScrollableTabRow lets the tabs overflow and scroll.
        if (isScrollable) {
            ScrollableTabRow(
                selectedTabIndex = tabIndex,
                backgroundColor = backgroundColor,
                contentColor = MaterialTheme.colors.primary,
            ) {
                tabs.TabContent(
                    tabIndex = tabIndex,
                    tabSize = tabSize,
                    onClick = onClick
                )
            }
        } else {
            TabRow(
                selectedTabIndex = tabIndex,
                backgroundColor = backgroundColor,
                contentColor = MaterialTheme.colors.primary,
            ) {
                tabs.TabContent(
                    tabIndex = tabIndex,
                    tabSize = tabSize,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Each title gets its list position as its index. If tabIndex matches no position, every title
 * keeps the unselected colour.
 */
@Composable
internal fun List<String>.TabContent(
    tabIndex: Int = 0,
    tabSize: TabSizeEnum = TabSizeEnum.NORMAL,
    onClick: (index: Int) -> Unit
) {
    forEachIndexed { index, title ->
        val isSelected = tabIndex == index
        // Padding is applied before the clip, so the end margin stays outside the rounded shape.
        // Height is fixed from tabSize.getSize(), read as dp.
        Tab(
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.margin_normal))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.radius_normal)))
                .height(tabSize.getSize().dp),
            selected = isSelected,
            onClick = { onClick(index) },
            text = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.body1
                        .copy(
                            color = if (isSelected) {
                                // Only the title whose index equals tabIndex gets this colour. All
                                // others use the text_color resource.
                                MaterialTheme.colors.tabSelectedColor
                            } else {
                                colorResource(id = R.color.text_color)
                            }
                        )
                )
            }
        )
    }
}
