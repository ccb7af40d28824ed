/*
 * Shows one pager tab's title from its category's string resource. The text is primary-coloured
 * when this tab's index equals the selected index and secondary-coloured otherwise.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.melnodex.melnodex.R

/**
 * Only the colour depends on selection. Font and centring come from body1 and are the same for
 * every tab.
 */
@Composable
internal fun CommissionsCategoryTabLabel(
    category: CommissionPagerCategory,
    index: Int,
    selectedIndex: Int
) {
    Text(
        text = stringResource(category.redId),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1.copy(
            color = colorResource(
                if (index == selectedIndex) R.color.text_primary
                else R.color.text_secondary
            )
        )
    )
}
