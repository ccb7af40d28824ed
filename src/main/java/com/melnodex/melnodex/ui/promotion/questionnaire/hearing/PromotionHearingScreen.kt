/*
 * Shows a bottom-sheet questionnaire where the user picks one answer from a string-array resource
 * and confirms it. PromotionHearingScreen collects the selected option and UI state from
 * HearingViewModel and hands plain values and callbacks to the stateless PromotionHearingContent.
 * Tapping a row sends an OptionSelected action, and the confirm button sends Dismiss. The view
 * model's state then flows back: Data with isDone true calls onDone, while Error and Loading
 * forward to the host's callbacks.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.hearing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.bottomsheet.ProBottomSheet
import com.melnodex.widgets.designsystem.compose.utils.getOnBrandColor
import state.UiState as BaseViewState

/**
 * Holds no state of its own. A row counts as selected only when its text equals selectedOption
 * exactly, so an unmatched value such as the initial "" leaves every radio button off, and
 * duplicate entries in the array would all show as selected together.
 */
@Composable
fun PromotionHearingContent(
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onSendReviewClicked: () -> Unit,
) {
    // The displayed text is also the value passed to onOptionSelected, so the selection the view
    // model stores is the string from the array, not an index.
    val radioOptions = LocalContext.current.resources.getStringArray(R.array.melnodex_finding_list).toList()
    ProBottomSheet(onCloseClicked = { onCloseClicked() }) {
        Text(
            text = stringResource(id = R.string.title_promotion_finding),
            style = MaterialTheme.typography.h6.copy(
                color = MaterialTheme.colors.getOnBrandColor(),
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.size(14.dp))
        // The Row's selectable and the RadioButton both report the same text, so a tap on the
        // button or anywhere else in the row selects that option.
        radioOptions.forEachIndexed { _, text ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = (text == selectedOption),
                        onClick = { onOptionSelected(text) }
                    )
                    .padding(vertical = 14.dp, horizontal = 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = (text == selectedOption),
                    onClick = { onOptionSelected(text) }
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = text,
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.getOnBrandColor(),
                    )
                )
            }
        }
        Spacer(modifier = Modifier.size(14.dp))
        // This Box acts as the confirm button. It fires onSendReviewClicked whether or not an
        // option is currently selected.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(MaterialTheme.colors.primary)
                .clickable(onClick = { onSendReviewClicked() }),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.title_confirmation),
                style = MaterialTheme.typography.button,
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }
}

@Composable
fun PromotionHearingScreen(
    viewModel: HearingViewModel,
    onCloseClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
) {
    // Starts from "" until the flow emits, so no row is shown as selected before the first value
    // arrives.
    val selectedOption by viewModel.selectedOption.collectAsState("")
    val uiState by viewModel.state.collectAsState()

    when (uiState) {
        is BaseViewState.Data -> {
            // This runs inside an effect keyed on isDone, so onDone fires once when isDone becomes
            // true, not on every recomposition.
            val isDone = (uiState as BaseViewState.Data<PromotionHearingState>).data.isDone
            LaunchedEffect(isDone) {
                if (isDone) onDone()
            }
        }

        is BaseViewState.Error -> {
            // Keyed on viewModel rather than on the error, so a new Error emitted while this
            // branch stays composed is not reported again. It reports once each time the branch
            // enters composition.
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Loading -> {
            // Keyed on viewModel, so it is called once each time the Loading branch enters
            // composition, not on every recomposition.
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }

        else -> {}
    }

    // Composed in every state, including Loading and Error, so the sheet stays on screen. Row and
    // button events become view-model actions here rather than calling the host directly.
    PromotionHearingContent(
        selectedOption = selectedOption,
        onOptionSelected = { viewModel.onAction(PromotionHearingAction.OptionSelected(it)) },
        onCloseClicked = onCloseClicked,
        onSendReviewClicked = { viewModel.onAction(PromotionHearingAction.Dismiss) },
    )
}
