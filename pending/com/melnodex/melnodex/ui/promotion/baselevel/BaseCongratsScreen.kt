/*
 * Shows the sheet that congratulates the user on reaching the base level and invites them to move
 * to bronze. BaseCongratsScreen sends the initial event to the view model and collects its state.
 * It keeps only the limits whose text contains the localized unlimited string and hands them to
 * BaseCongratsContainer, which draws one RowItem per limit above an upgrade button. Both that
 * button and the state's canStartBronzeAuthentication flag lead to the same navigation callback.
 */
package com.melnodex.melnodex.ui.promotion.baselevel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.onBrandColor
import mvi.BaseViewState
import congrats.BaseCongratsEvent
import congrats.BaseCongratsState
import congrats.BaseCongratsViewModel
import model.UserLimit

/**
 * Stateless layout that reads nothing but its arguments, so it can be shown with any list; an
 * empty list leaves no rows between the two texts.
 */
@Composable
fun BaseCongratsContainer(
    onCloseClicked: () -> Unit,
    onNavigateToStartBronzeAuthentication: () -> Unit,
    userLimitList: List<UserLimit>
) {
    // Only the top corners are rounded, so the bottom edge stays square, and the 16dp horizontal
    // padding applies to every child.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colors.surface,
                RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(9.dp))
        Box(
            Modifier
                .requiredHeight(2.dp)
                .width(40.dp)
                .clip(RoundedCornerShape(100))
                .background(Color(0xFF727B8B))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(13.dp))

        // Modifier order matters here: clipping before clickable keeps the touch ripple circular,
        // and padding after size keeps a 24dp tap target while the icon is drawn in the inner 12dp
        // (24 minus 6 on each side).
        Image(
            painter = painterResource(id = R.drawable.ic_close_sheet),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clip(CircleShape)
                .clickable { onCloseClicked() }
                .size(24.dp)
                .padding(6.dp)
        )

        Spacer(modifier = Modifier.height(9.dp))

        Text(
            text = stringResource(id = R.string.title_base_level),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.h6.copy(
                color = MaterialTheme.colors.onBrandColor,
                fontWeight = FontWeight.Bold
            )
        )

        Spacer(modifier = Modifier.height(9.dp))

        // Short primary-coloured line under the title, wider than the top bar (75dp against 40dp).
        Box(
            Modifier
                .requiredHeight(2.dp)
                .width(75.dp)
                .clip(RoundedCornerShape(100))
                .background(MaterialTheme.colors.primary)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(id = R.string.title_congrats_for_base_level),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onBrandColor)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Each limit adds a row plus a 12dp gap, so three limits give three rows and three gaps
        // before the closing text.
        userLimitList.forEach {
            RowItem(it.title)
            Spacer(modifier = Modifier.height(12.dp))
        }

        Text(
            text = stringResource(id = R.string.title_please_continue_to_bronze_promotion),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onBrandColor)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Tapping here calls the same callback that BaseCongratsScreen also fires on its own when
        // the state allows bronze authentication.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(40.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(MaterialTheme.colors.primary)
                .clickable { onNavigateToStartBronzeAuthentication() }
        ) {
            Text(
                text = stringResource(id = R.string.title_update_to_bronze_level),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.button
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun BaseCongratsScreen(
    viewModel: BaseCongratsViewModel,
    onCloseClicked: () -> Unit,
    onNavigateToStartBronzeAuthentication: () -> Unit
) {
    // Keyed on the view model, so the initial event is sent once per instance, and again only if a
    // different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(BaseCongratsEvent.Initial)
    }

    // Each state the view model emits triggers recomposition and recomputes the list below.
    val viewState by viewModel.viewState.collectAsState()
    // Any state that is not Data yields an empty list, so the sheet shows its texts and button
    // without rows.
    val items = if (viewState is BaseViewState.Data<*>) {
        // Only the limits that became unlimited are listed
        val unlimitedItems = (viewState as BaseViewState.Data<BaseCongratsState>).data.userLimits.filter {
            // This is a case-sensitive substring test against the localized string, so a limit
            // whose text only includes that word somewhere also passes.
            it.limitText.contains(stringResource(id = R.string.unlimited))
        }
        // This runs in an effect, so it fires once each time the flag becomes true, not on every
        // recomposition.
        if ((viewState as BaseViewState.Data<BaseCongratsState>).data.canStartBronzeAuthentication) LaunchedEffect(Unit) { onNavigateToStartBronzeAuthentication.invoke() }
        unlimitedItems
    } else {
        emptyList()
    }

    // The rows show each limit's title, not the limit text used for the filter above.
    BaseCongratsContainer(onCloseClicked, onNavigateToStartBronzeAuthentication, items)
}

/**
 * One line of the list: a fixed done icon, a 9dp gap, then the title, centred vertically.
 */
@Composable
fun RowItem(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = R.drawable.bronze_congrat_done), contentDescription = null)

        Spacer(modifier = Modifier.width(9.dp))

        Text(
            text = title,
            style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onBrandColor)
        )
    }
}
