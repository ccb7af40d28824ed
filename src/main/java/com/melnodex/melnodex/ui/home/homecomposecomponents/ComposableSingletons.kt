/*
 * Holds reusable composable lambdas for the home screen as properties of one object, so each
 * lambda is created once and the same instance is passed wherever a slot needs it. They cover the
 * button text, toolbar icons, empty slots and a news pager placeholder card. The placeholder card
 * uses the empty news page lambda as its content.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.iconTint
import com.google.accompanist.pager.PagerScope

object ComposableSingletons {

    // Content of the outlined "increase currency" button in the bottom sheet
    val increaseCurrencyButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.title_increase_currency),
            style = MaterialTheme.typography.body2.copy(color = colorResource(R.color.text_secondary))
        )
    }

    /**
     * The search and help icons take their tint from the theme's iconTint, so they follow the
     * current theme's colors.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_new_search),
            contentDescription = stringResource(R.string.label_search_in_markets),
            tint = MaterialTheme.colors.iconTint
        )
    }

    val helpIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_new_help),
            contentDescription = stringResource(R.string.title_help),
            tint = MaterialTheme.colors.iconTint
        )
    }

    /**
     * Draws nothing and fills a shortcut slot that must receive a composable.
     */
    val emptyShortCut: @Composable () -> Unit = {}

    /**
     * Gives newsPagerPlaceholder blank card content. That lambda ignores the page index it
     * receives, so every placeholder page draws the same empty card.
     */
    val emptyNewsPage: @Composable () -> Unit = {}

    // Empty card with a 19:9 aspect ratio shown as a news pager page
    val newsPagerPlaceholder: @Composable PagerScope.(Int) -> Unit = {
        Card(
            modifier = Modifier.aspectRatio(2.1111112f),
            content = emptyNewsPage
        )
    }

    /**
     * Unlike the other icons, this one has a fixed 15dp size and a black tint that does not depend
     * on the theme.
     */
    val depositIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = stringResource(R.string.title_deposit),
            modifier = Modifier.size(15.dp),
            tint = Color.Black
        )
    }
}
