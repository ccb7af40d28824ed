/*
 * Shows a card of home shortcut icons laid out in four vertical columns, or a blank placeholder
 * card when the list is null or empty. HomeIconShortCuts splits the icons into columns by id and
 * renders each one through HomeShortcutItems. HomeShortcutItems draws the icon's cached image
 * above its name and passes the icon's id to the same click callback that HomeIconShortCuts
 * received. The column lists are rebuilt on every recomposition, so they always follow the current
 * homeIcons argument.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCache as setImageRatioByUrlWithCache
import com.melnodex.melnodex.models.HomeIcon
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource

@Composable
fun HomeIconShortCuts(
    homeIcons: List<HomeIcon>?,
    onHomeIconsClicked:(Long) -> Unit
) {
    // These lists are local and rebuilt from scratch on each recomposition, so no stale icons
    // carry over between calls.
    val firstColumn = ArrayList<HomeIcon>()
    val secondColumn = ArrayList<HomeIcon>()
    val thirdColumn = ArrayList<HomeIcon>()
    val forthColumn = ArrayList<HomeIcon>()
    // Icons are distributed across four columns by id modulo 4
    homeIcons?.map {
        // Worked example: id 5 gives 5 % 4 = 1 and goes to the first column, and id 8 gives 0 and
        // goes to the fourth. Kotlin's % keeps the sign of the dividend, so a negative id such as
        // -3 gives -3 and lands in no column.
        if (it.id % 4L == 1L) {
            // Icons are appended in input order, so each column lists its icons top to bottom in
            // the order they arrived.
            firstColumn.add(it)
        }
        if (it.id % 4L == 2L) {
            secondColumn.add(it)
        }
        if (it.id % 4L == 3L) {
            thirdColumn.add(it)
        }
        if (it.id % 4L == 0L) {
            forthColumn.add(it)
        }
    }
    // The placeholder reserves space at a fixed width-to-height ratio, for example 300 wide by 90
    // high. Unlike the filled card, it has no outer padding.
    if (homeIcons.isNullOrEmpty()) {
        Card(
            modifier = Modifier.fillMaxWidth().aspectRatio(3.3333333f),
            shape = RoundedCornerShape(dimensionResource(R.dimen.margin_small)),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
        }
    } else{
        // Padding is applied on the start, end and top only, so nothing below this card gets an
        // added gap.
        Card(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_small),
                    end = dimensionResource(R.dimen.margin_small),
                    top = dimensionResource(R.dimen.margin_small)
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.margin_small)),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
            // SpaceBetween pushes the first and fourth columns to the card edges and shares the
            // remaining width between the gaps. Columns with fewer icons end higher, because each
            // column sizes to its own content.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    firstColumn.forEach {
                        // A spacer sits both before and after every item, so two neighbouring
                        // items end up separated by two margin_tiny paddings.
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                        HomeShortcutItems(shortcutIcons = it, onItemClicked = onHomeIconsClicked)
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    secondColumn.forEach {
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                        HomeShortcutItems(shortcutIcons = it, onItemClicked = onHomeIconsClicked)
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    thirdColumn.forEach {
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                        HomeShortcutItems(shortcutIcons = it, onItemClicked = onHomeIconsClicked)
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                    }
                }
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    forthColumn.forEach {
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                        HomeShortcutItems(shortcutIcons = it, onItemClicked = onHomeIconsClicked)
                        Spacer(modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_tiny)))
                    }
                }
            }
        }
    }
}

/**
 * Stacks one shortcut's image above its label and reports the shortcut's id through onItemClicked
 * when tapped.
 */
@Composable
fun HomeShortcutItems(
    shortcutIcons: HomeIcon,
    onItemClicked:(Long) -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable {
                onItemClicked(shortcutIcons.id)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // dimensionResource yields a Dp, and .value.toInt() drops the fraction, so for example
        // 48.5 dp becomes 48. The same number is passed as both width and height. The image
        // carries its own clickable with the same id, so a tap on it reports the same shortcut.
        setImageRatioByUrlWithCache(
            dimensionResource(R.dimen.size_icon).value.toInt(),
            dimensionResource(R.dimen.size_icon).value.toInt(),
            shortcutIcons.imageUrl,
            Modifier.clickable { onItemClicked(shortcutIcons.id) },
            ContentScale.FillHeight,
            colorResource(R.color.color_second_background)
        )
        // This adds a small fixed gap between the image and the label.
        Spacer(modifier = Modifier.size(2.dp))
        // A null name is rendered as empty text, so the item still lays out its label slot.
        Text(
            text = shortcutIcons.name ?: "",
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Light,
                fontSize = textSizeResource(R.dimen.medium_textSize),
                textAlign = TextAlign.Center
            )
        )
    }
}
