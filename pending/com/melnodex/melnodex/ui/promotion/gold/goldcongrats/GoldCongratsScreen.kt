/*
 * Shows the gold promotion congratulation bottom sheet. GoldCongratsScreen asks the view model
 * once for the user's name and reads it back from the view model's state. It then passes the name
 * and both callbacks to GoldCongratsContainer, which draws an icon, a greeting with the name, two
 * texts and a rial deposit button. The container keeps no state and shows only what its arguments
 * and resources give it.
 */
package com.melnodex.melnodex.ui.promotion.gold.goldcongrats

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.ui.promotion.bottomsheet.ProBottomSheet
import com.melnodex.melnodex.utils.compose.getAccentColor
import com.melnodex.melnodex.utils.compose.getOnBrandColor

/**
 * Connects the view model to the stateless container, so the container can be previewed or reused
 * without a view model.
 */
@Composable
fun GoldCongratsScreen(
    viewModel: GoldCongratsViewModel,
    onCloseClicked: () -> Unit,
    onNavigateToRialDepositClicked: () -> Unit,
) {
    // Because the effect is keyed on viewModel, the name is requested once per view model instance
    // and not again on recomposition.
    LaunchedEffect(viewModel) { viewModel.getUserName() }

    // Any new state the view model publishes recomposes the screen with the new name.
    val viewState by viewModel.state.collectAsState()
    // Any state other than Data gives an empty name, so the greeting is formatted with "" until
    // personal info arrives.
    val userName = if (viewState is BaseViewState.Data<*>) {
        (viewState as BaseViewState.Data<GoldCongratsState>).data.userName
    } else {
        ""
    }

    GoldCongratsContainer(
        userName, onCloseClicked, onNavigateToRialDepositClicked
    )
}

@Composable
fun GoldCongratsContainer(
    userName: String,
    onCloseClicked: () -> Unit,
    onNavigateToRialDepositClicked: () -> Unit,
) {
    // Keeps the same lambda across recompositions until onCloseClicked itself changes, so
    // ProBottomSheet is not handed a new callback each time.
    val close = remember(onCloseClicked) { { onCloseClicked() } }
    // Dismissing the sheet calls onCloseClicked. The content centres its children with
    // Modifier.align(Alignment.CenterHorizontally).
    ProBottomSheet(
        onDismiss = close,
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_confirmed_promotion),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )

            Text(
                text = stringResource(id = R.string.title_dear_user, userName),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.getAccentColor()),
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = stringResource(id = R.string.title_complete_gold_promotion),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.getAccentColor()),
            )

            Spacer(modifier = Modifier.size(14.dp))

            Text(
                text = stringResource(id = R.string.label_complete_gold_promotion),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.getOnBrandColor()),
            )

            Spacer(modifier = Modifier.size(14.dp))

            val navigate = remember(onNavigateToRialDepositClicked) { { onNavigateToRialDepositClicked() } }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(MaterialTheme.colors.primary)
                    .clickable(onClick = navigate),
            ) {
                // Centred inside the full-width, 40dp rounded Box, which handles the click for the
                // whole button area.
                Text(
                    text = stringResource(id = R.string.rial_deposit),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button,
                )
            }
        },
    )
}
