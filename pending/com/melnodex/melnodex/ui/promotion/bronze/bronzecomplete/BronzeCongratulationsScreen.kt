/*
 * Draws a panel congratulating the user on the bronze level, with only its top corners rounded, a
 * list of user limits and two action buttons. BronzeCongratulationsScreen collects the view
 * model's state, keeps the matching limits, and passes them with the navigation callbacks to the
 * stateless BronzeCongratulations. BronzeCongratulations draws each limit through RowItem. The
 * screen sends GetUserLimitsList once when it enters composition, so the list stays empty until
 * the view model publishes a Data state.
 */
package com.melnodex.melnodex.ui.promotion.bronze.bronzecomplete

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.utils.compose.textColor

import models.UserLimit

/**
 * Holds no state and forwards every click to its callbacks. Limits are drawn in list order, each
 * followed by a 12 dp gap, so an empty list leaves only the 16 dp spacer between the two caption
 * texts.
 */
@Composable
fun BronzeCongratulations(
    onCloseClicked: () -> Unit,
    onBankInfoClick: () -> Unit,
    onGoGoldPromoClicked: () -> Unit,
    userLimitList: List<UserLimit>
) {
    // The background comes before padding, so the colour spans the full width while the content is
    // inset 16 dp. The corner radii are 10, 10, 0, 0, so only the top edge is rounded.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.colors.background,
                RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
            )
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.size(9.dp))
        // This is a centred 40 by 2 dp grey bar. It is clipped before the background is applied,
        // and RoundedCornerShape(100) means 100 percent corners, which gives the bar fully rounded
        // ends.
        Box(
            modifier = Modifier
                .height(2.dp)
                .width(40.dp)
                .clip(RoundedCornerShape(100))
                .background(Color(0xFF727B8B))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.size(13.dp))
        // Modifier order sets the touch area. Clickable comes after the circular clip, so the
        // ripple is round. Size 24 followed by padding 6 leaves a 24 dp touch target with the icon
        // drawn in the inner 12 dp.
        Image(
            painter = painterResource(R.drawable.ic_close_sheet),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clip(CircleShape)
                .clickable { onCloseClicked() }
                .size(24.dp)
                .padding(6.dp)
        )
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = stringResource(R.string.title_bronze_level),
            modifier = Modifier.align(
                Alignment.CenterHorizontally
            ),
            style = MaterialTheme.typography.h1
                .copy(
                    color = MaterialTheme.colors.textColor,
                    fontWeight = FontWeight.Thin
                )
        )
        Spacer(modifier = Modifier.size(9.dp))
        // This is a 75 dp underline in the primary colour, centred under the title. It uses the
        // same percentage rounding as the top bar.
        Box(
            modifier = Modifier
                .height(2.dp)
                .width(75.dp)
                .clip(
                    RoundedCornerShape(100)
                )
                .background(
                    MaterialTheme.colors.primary
                )
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.title_congrats_for_bronze_level),
            modifier = Modifier.align(
                Alignment.Start
            ),
            style = MaterialTheme.typography.caption
                .copy(color = MaterialTheme.colors.textColor)
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Only each limit's title is shown here; any other fields of UserLimit are not read in
        // this composable.
        userLimitList.forEach { item: UserLimit ->
            RowItem(title = item.title)
            Spacer(modifier = Modifier.size(12.dp))
        }
        Text(
            text = stringResource(R.string.title_please_continue_to_gold_promotion),
            modifier = Modifier.align(
                Alignment.Start
            ),
            style = MaterialTheme.typography.caption
                .copy(color = MaterialTheme.colors.textColor)
        )
        Spacer(modifier = Modifier.size(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons have a fixed size of 146 by 40 dp and are 17 dp apart.
            // Arrangement.Center centres them as a group, so the width they take is 309 dp
            // whatever the screen width.
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(40.dp)
                    .clip(
                        shape = RoundedCornerShape(5.dp)
                    )
                    .background(
                        MaterialTheme.colors.primary
                    )
                    .clickable {
                        onBankInfoClick()
                    }
            ) {
                Text(
                    text = stringResource(R.string.title_bank_info),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button
                )
            }
            Spacer(modifier = Modifier.size(17.dp))
            // Box stacks its children in declaration order. The Surface fills the box and draws a
            // 1 dp border with the same 5 dp corners. The Text declared after it is drawn on top
            // of the Surface.
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(40.dp)
                    .clip(
                        shape = RoundedCornerShape(5.dp)
                    )
                    .background(
                        Color.LightGray
                    )
                    .clickable {
                        onGoGoldPromoClicked()
                    }
            ) {
                Surface(
                    shape = RoundedCornerShape(5.dp),
                    modifier = Modifier
                        .fillMaxSize(),
                    border = BorderStroke(
                        width = 1.dp,
                        color = Color(0xFFEAE8E8)
                    )
                ) {}
                Text(
                    text = stringResource(R.string.title_update_to_gold_level),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button
                        .copy(color = MaterialTheme.colors.textColor)
                )
            }
        }
        Spacer(modifier = Modifier.size(32.dp))
    }
}

/**
 * Connects the view model to the stateless layout and maps the navigation callbacks onto the
 * layout's button parameters.
 */
@Composable
fun BronzeCongratulationsScreen(
    viewModel: BronzeCongratsViewModel,
    onCloseClicked: () -> Unit,
    onNavigationToGoldLevelClicked: () -> Unit,
    onNavigationToBankInfoClicked: () -> Unit
) {
    // collectAsState recomposes this function each time viewState emits a new value.
    val response by viewModel.viewState.collectAsState()
    // Only the limits whose value contains the "unlimited" text are shown
    val userLimitList = when (response) {
        is BaseViewState.Data<*> -> {
            // The is check matches any Data payload, and the type argument cannot be checked at
            // runtime, so the payload is taken as BronzeCongratsState.
            val data = (response as BaseViewState.Data<BronzeCongratsState>).data
            data.userLimits.filter {
                // stringResource may be called here because the filter runs during composition.
                // contains is case-sensitive by default, so a value must hold the resource text
                // with matching case to be kept.
                it.value.contains(other = stringResource(R.string.unlimited))
            }
        }

        else -> emptyList()
    }
    // The panel is drawn for every state, so loading or error states show the full layout with no
    // limit rows.
    BronzeCongratulations(
        onCloseClicked = onCloseClicked,
        onBankInfoClick = onNavigationToBankInfoClicked,
        onGoGoldPromoClicked = onNavigationToGoldLevelClicked,
        userLimitList = userLimitList
    )
    // The effect is keyed on viewModel, so the event is sent once on entry and again only if a
    // different view model instance is passed in. Recompositions caused by new state do not send
    // it again.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(BronzeCongratsEvent.GetUserLimitsList)
    }
}

/**
 * Draws one line per limit: a fixed decorative icon with no content description, a 9 dp gap, then
 * the title in caption style.
 */
@Composable
fun RowItem(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.bronze_congrat_done), contentDescription = null)
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.caption
                .copy(color = MaterialTheme.colors.textColor)
        )
    }
}
