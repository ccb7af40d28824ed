/*
 * Draws a stateless elevated card with a welcome string above a pair of DualButtons, and reports
 * which button was pressed through one Boolean callback. The caller owns all state: the card
 * forwards true for the colour button and false for the border button.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.DualButtons
import com.melnodex.widgets.designsystem.compose.utils.getSurfaceColor

@Composable
fun WelcomeBox(
    onLoggedInClicked: (Boolean) -> Unit
) {

    // Modifier order matters here. The background comes before both paddings, so the
    // getSurfaceColor() colour fills the outer bounds, including the margin around the card. The
    // two paddings add up: with a margin_small of 8dp, the card gets 8dp at the sides and 16dp
    // above and below. RoundedCornerShape(5) is a percentage, so a 200dp-tall card gets 10dp
    // corners.
    Card(
        modifier = Modifier
            .background(MaterialTheme.colors.getSurfaceColor())
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.margin_small))
            .padding(vertical = dimensionResource(id = R.dimen.margin_small)),
        shape = RoundedCornerShape(5),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.margin_normal)),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(id = R.string.welcomeToRamizenx),
                style = MaterialTheme.typography.body1
            )
            // A Spacer with only top padding takes that padding as its height, which leaves a
            // margin_small gap.
            Spacer(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.margin_small)
                )
            )
            val loginText = stringResource(id = R.string.title_login)
            val signUpText = stringResource(id = R.string.title_sign_up)

            // Callers must handle both values, because the Boolean is the only thing that tells
            // the two buttons apart.
            DualButtons(
                colorButtonText = loginText,
                borderButtonText = signUpText,
                colorButtonClickAction = {
                    onLoggedInClicked.invoke(true)
                },
                borderButtonClickAction = {
                    onLoggedInClicked.invoke(false)
                }
            )
        }
    }
}
