/*
 * Builds a rating-and-review bottom sheet in Compose, driven by a PromotionRateViewModel.
 * PromotionRateScreen sends Init once, collects the review, rating and uiState flows, and turns
 * uiState into a username plus one-shot callbacks for error, loading and completion.
 * PromotionRateContent holds no state of its own: it draws the values it is given and reports star
 * changes, text edits, close taps and send taps through lambdas. The screen wraps those lambdas
 * into PromotionRateAction values for the view model, and RatingBar hosts a RatingBarView through
 * AndroidView so the stars follow the current rating.
 */
package com.melnodex.melnodex.ui.promotion.questionnaire.rate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.primaryTextColor
import ratingbar.RatingBarView
import state.UiState as BaseViewState

@Composable
fun PromotionRateScreen(
    viewModel: PromotionRateViewModel,
    onCloseClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
) {
    // Keyed on viewModel, so Init is sent once per view model instance rather than on every
    // recomposition; passing a different instance sends it again.
    LaunchedEffect(viewModel, block = { viewModel.onAction(PromotionRateAction.Init) })
    // The initial values "" and 0 are shown until the review and rating flows emit their first
    // values.
    val review by viewModel.review.collectAsState("")
    val rating by viewModel.rating.collectAsState(0)
    // No initial value is passed here, so uiState has to be a StateFlow that supplies its own
    // current value.
    val uiState by viewModel.uiState.collectAsState()
    // Declared as an uninitialized val, so every branch of the when below, including else, must
    // assign it exactly once.
    val username: String
    when (uiState) {
        is BaseViewState.Error -> {
            // The key is viewModel, not the error, so a different error arriving while the state
            // stays Error does not call onErrorHappened again; leaving Error and coming back does,
            // because the effect leaves composition and re-enters.
            LaunchedEffect(viewModel, block = { onErrorHappened((uiState as BaseViewState.Error).error) })
            username = ""
        }
        is BaseViewState.Loading -> {
            // Runs when the state enters Loading, and again each time it re-enters Loading after
            // another state.
            LaunchedEffect(viewModel, block = { onLoading() })
            username = ""
        }
        is BaseViewState.Data -> {
            // An explicit cast is needed because uiState is a delegated property, which Kotlin
            // will not smart-cast after the is check.
            username = (uiState as BaseViewState.Data<PromotionRateState>).data.username
            if ((uiState as BaseViewState.Data<PromotionRateState>).data.isDone) {
                // Fires onDone the first time a Data state with isDone set is composed; later
                // recompositions with isDone still true keep the same key and do not call it
                // again.
                LaunchedEffect(viewModel, block = { onDone() })
            }
        }
        else -> username = ""
    }

    // Each user event becomes a PromotionRateAction, so the displayed rating and review only
    // change once the view model emits new values.
    PromotionRateContent(
        username = username,
        currentRating = rating,
        onRatingChanged = {
            viewModel.onAction(PromotionRateAction.RatingChanged(it))
        },
        review = review,
        onReviewChanged = {
            viewModel.onAction(PromotionRateAction.ReviewChanged(it))
        },
        onCloseClicked = onCloseClicked,
        onSendRateClicked = {
            viewModel.onAction(PromotionRateAction.SendRate)
        },
    )
}

@Composable
fun PromotionRateContent(
    username: String,
    currentRating: Int,
    onRatingChanged: (Int) -> Unit,
    review: String,
    onReviewChanged: (String) -> Unit,
    onCloseClicked: () -> Unit,
    onSendRateClicked: () -> Unit,
) {
    val background = MaterialTheme.colors.background
    // Only the top corners are rounded, which fits a sheet attached to the bottom edge; the 16dp
    // horizontal padding applies to all children.
    val modifier = Modifier
        .background(
            background,
            RoundedCornerShape(
                topStart = 10.dp,
                topEnd = 10.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp,
            ),
        )
        .padding(
            horizontal = 16.dp,
            vertical = 0.dp,
        )

    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(9.dp))
        // Sheet drag handle
        Box(
            modifier = Modifier
                .height(2.dp)
                .width(40.dp)
                .clip(RoundedCornerShape(100))
                .background(Color(0xFF727B8B))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(13.dp))
        // The modifier order matters: clip comes before clickable so the touch ripple is circular,
        // and size 24dp then padding 6dp leaves a 12dp icon inside a 24dp tap area.
        Image(
            painter = painterResource(R.drawable.ic_close_sheet),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .clip(CircleShape)
                .clickable { onCloseClicked() }
                .size(24.dp)
                .padding(6.dp),
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The username is formatted into the string resource and is empty while loading, on error
        // and in unknown states.
        Text(
            text = stringResource(R.string.title_dear_user, username),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.primaryTextColor),
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = stringResource(R.string.label_promotion_state_review),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.primaryTextColor),
        )
        Spacer(modifier = Modifier.height(40.dp))
        RatingBar(currentRating = currentRating, onRatingChanged = onRatingChanged)
        Spacer(modifier = Modifier.height(40.dp))
        Text(
            text = stringResource(R.string.title_promotion_state_add_review_desc),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.primaryTextColor),
        )
        Spacer(modifier = Modifier.height(20.dp))
        val divider = colorResource(R.color.divider)
        // The box has a fixed height of 106dp and scrolls vertically. Long reviews grow the text
        // field inside it, and the box scrolls instead of pushing the send button down.
        Column(
            modifier = Modifier
                .background(divider, RoundedCornerShape(5.dp))
                .height(106.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(13.dp),
        ) {
            // The field is controlled: its value comes back from the view model's review flow, so
            // typed text appears only after the view model emits it. The transparent background
            // and indicators let the divider-coloured box show through.
            TextField(
                value = review,
                onValueChange = {
                    onReviewChanged(it)
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {},
                shape = RoundedCornerShape(5.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    cursorColor = MaterialTheme.colors.primary,
                    textColor = MaterialTheme.colors.primaryTextColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The Box is clipped before background and clickable are applied, so both the fill and the
        // ripple keep the 5dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(MaterialTheme.colors.primary)
                .clickable { onSendRateClicked() },
        ) {
            Text(
                text = stringResource(R.string.title_save_survey),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.button,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun RatingBar(
    currentRating: Int,
    onRatingChanged: (Int) -> Unit,
) {
    // The factory runs once to create the RatingBarView. The update block runs after creation and
    // again whenever currentRating or onRatingChanged change, re-binding the view to the latest
    // values.
    AndroidView(
        factory = {
            RatingBarView(it)
        },
        modifier = Modifier.fillMaxWidth(),
        update = {
            it.bind(
                currentRating = currentRating,
                onRatingChanged = onRatingChanged,
            )
        },
    )
}
