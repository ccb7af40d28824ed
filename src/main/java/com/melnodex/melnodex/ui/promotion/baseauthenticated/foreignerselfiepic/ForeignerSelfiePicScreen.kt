/*
 * Shows the selfie-picture step of a stepped flow and reports the outcome of the upload to its
 * caller. ForeignerSelfiePicScreen watches the view model's UI state and turns each state into one
 * host callback. ForeignerSelfiePicContent draws the instructions, either the picked image or an
 * upload placeholder, and a confirm button. Pressing confirm goes back up through
 * onSaveButtonClicked, which bumps a click counter and sends UploadSelfiePic to the view model,
 * and the state that follows drives the callbacks. The picked image only appears when the caller
 * passes it back in as docUri after onRequestLoadImage.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.foreignerselfiepic

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.PromotionStep
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexUploadFile
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import state.UiState as BaseViewState

/**
 * Maps the view model's state to callbacks and hosts the content. Each branch's LaunchedEffect
 * runs when that branch enters composition. It does not run again while the state stays in the
 * same branch with the same keys, so a callback fires once per arrival in a state and not on every
 * recomposition.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ForeignerSelfiePicScreen(
    viewModel: ForeignerSelfiePicViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Counts confirm presses. It is a key of the Empty effect, so each press while the state stays
    // Empty reports the empty-field error again.
    var saveClicks by remember { mutableStateOf(0) }

    when (uiState) {
        is BaseViewState.Data<*> -> {
            // The cast fixes the payload type to SelfiePicUploadState without a runtime check of
            // its type argument. onDone fires only when the payload reports isSucceed, and a Data
            // without it does nothing here.
            if ((uiState as BaseViewState.Data<SelfiePicUploadState>).data.isSucceed) {
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            }
        }

        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }

        is BaseViewState.Loading -> {
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }

        is BaseViewState.Empty -> {
            // Example: the state becomes Empty with saveClicks at 0 and the effect reports once.
            // The user then presses confirm twice and saveClicks goes to 1 and then 2. The effect
            // restarts on each change, so the host gets two more EmptyFieldException errors.
            LaunchedEffect(key1 = viewModel, key2 = saveClicks) {
                onErrorHappened(
                    EmptyFieldException(
                        Throwable(context.getString(R.string.error_field_empty))
                    )
                )
            }
        }

        else -> {}
    }

    // The counter is bumped before the event is sent, so the new key is already in place when the
    // resulting state is composed.
    ForeignerSelfiePicContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onSaveButtonClicked = {
            saveClicks++
            viewModel.handleEvent(ForeignerSelfiePicEvent.UploadSelfiePic)
        },
        docUri = docUri,
        onRequestLoadImage = onRequestLoadImage
    )
}

/**
 * Lays out a fixed step header, a scrolling instruction area and a bottom confirm button. It holds
 * no upload logic and only forwards clicks and the picked Uri.
 */
@Composable
fun ForeignerSelfiePicContent(
    onNavigationUpClicked: () -> Unit,
    onSaveButtonClicked: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit
) {
    BaseScaffold(
        title = stringResource(id = R.string.title_promotion_personal_doc),
        onNavigationClicked = onNavigationUpClicked
    ) {
        // Measured size of the content; its width is handed to the image loader
        var size by remember { mutableStateOf(IntSize.Zero) }
        // onSizeChanged reports the measured full width. Until the first layout pass, size is
        // IntSize.Zero, so the first frame passes width 0 to SetImageByUrl.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size = it }
        ) {
            Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_normal))) {
                StepIndicator(PromotionStep.SelfiePic, true)
            }
            // weight(1f) gives this scroll area the height left after the step indicator, the
            // spacers and the button, which keeps the button below it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(id = R.dimen.margin_normal))
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = R.string.lable_upload_pic),
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.size(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = dimensionResource(id = R.dimen.margin_normal)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 12dp box loses 4dp at the top to padding, which leaves an 8dp-tall
                    // drawing area. drawCircle's default radius is half the smaller side, so the
                    // bullet is a 4dp-radius dot centred in that area and shifted down by the
                    // padding.
                    Canvas(
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 4.dp)
                    ) {
                        drawCircle(color = Color(0xFFFCD535))
                    }
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = stringResource(id = R.string.lable_commitment),
                        style = MaterialTheme.typography.body2
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(id = R.string.lable_commitment_text),
                    style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_20dp)))
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_correct_doc_check),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
                    Text(
                        text = stringResource(id = R.string.title_correct_doc_format),
                        style = MaterialTheme.typography.body2
                    )
                }
                Spacer(modifier = Modifier.size(24.dp))
                Image(
                    painter = painterResource(id = R.drawable.selfie_correct_image),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.size(24.dp))
                // A non-null Uri replaces the upload placeholder with a preview. Both branches are
                // given onRequestLoadImage.
                if (docUri != null) {
                    SetImageByUrl(size.width, 200, docUri, onRequestLoadImage)
                } else {
                    MelnodexUploadFile({ onRequestLoadImage() }, mutableStateOf(false))
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // No check of docUri happens here. The screen learns of a missing picture only through
            // an Empty state from the view model.
            MelnodexButton(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
                    .fillMaxWidth(),
                text = stringResource(id = R.string.title_promotion_confirm),
                buttonSize = ButtonSizeEnum.NORMAL,
                onClick = {
                    onSaveButtonClicked()
                }
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
