package com.melnodex.widgets.designsystem.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One step of a [StepIndicator]: its icon, the icon once reached, and its name. */
data class StepItem(@DrawableRes val icon: Int, @DrawableRes val selectedIcon: Int, @StringRes val label: Int)

/** The steps of a flow in a row, those up to [currentStep] (from 0) with their reached icon. */
@Composable
fun StepIndicator(steps: List<StepItem>, currentStep: Int) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        steps.forEachIndexed { index, step ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(if (index <= currentStep) step.selectedIcon else step.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(text = stringResource(step.label), style = MaterialTheme.typography.caption)
            }
        }
    }
}
