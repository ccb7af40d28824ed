/*
 * Builds the item lambda for a lazy list of category tabs. Each call renders the category at the
 * given index as a rounded, clickable text label, followed by a 4 dp spacer. The tab whose id
 * equals selectedCategoryId gets a light background and black text. Every other tab gets a
 * transparent background and the text_primary color.
 */
package com.melnodex.melnodex.ui.market.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import nl.CategoryItem

/**
 * The index must lie within categories. The click lambda is remembered per callback and id, so
 * recomposition reuses the same instance until either of them changes.
 */
internal fun categoryTabsItem(
    categories: List<CategoryItem>,
    onCategorySelected: (Long) -> Unit,
    selectedCategoryId: Long,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val categoryId = categories[index].id
    val name = categories[index].name
    val spacing = 4.dp
    Text(
        text = name,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = remember(onCategorySelected, categoryId) { { onCategorySelected(categoryId) } })
            .background(Color(if (selectedCategoryId == categoryId) 0xFFF5F5F5 else 0L))
            .padding(horizontal = 12.dp, vertical = spacing),
        style = MaterialTheme.typography.body2.copy(
            color = if (selectedCategoryId == categoryId) {
                Color.Black
            } else {
                colorResource(R.color.text_primary)
            },
        ),
    )
    Spacer(Modifier.width(spacing))
}
