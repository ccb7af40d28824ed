/*
 * Builds a Compose screen where the user adds a selfie for the gold promotion picture step and
 * saves it. GoldPromotionPictureScreen ties a GoldSelfieViewModel to the stateless
 * GoldPromotionPictureContent. It sends the current selfie Uri to the view model as an intent,
 * hands callbacks down, and turns the collected UI state into one-shot done, error or loading
 * callbacks. The content shows instructions and then either the picked image or a dashed upload
 * placeholder. Image picking happens outside this code: a tap calls onRequestLoadImage, and a new
 * selfieUri arrives later as a parameter.
 */
package com.melnodex.melnodex.ui.promotion.gold.picture

import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.ui.promotion.bottomsheet.confirmationDialog
import com.melnodex.melnodex.ui.promotion.gold.view.GoldStepIndicator
import com.melnodex.melnodex.ui.promotion.gold.view.GoldStepIndicatorStep
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.utils.compose.setImageByUrl
import com.melnodex.melnodex.utils.compose.getAccentColor
import com.melnodex.melnodex.utils.compose.getOnBrandColor

/**
 * Stateless layout whose only local state is the dialog flag and the measured column size. Both
 * image branches call onRequestLoadImage on tap, so the same callback serves the first pick and
 * any replacement.
 */
@Composable
fun GoldPromotionPictureContent(
    onNavigationUpClicked: () -> Unit,
    selfieUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onSaveButtonClicked: () -> Unit
) {
    // The whole MutableState, not just its value, is passed to confirmationDialog, so the dialog
    // reads and can write the same flag that the save button sets.
    val confirmationDialogDisplayed = remember { mutableStateOf(false) }

    // The dialog is composed only while the flag is true, and the save button is the only place
    // here that sets it to true. The Save intent goes out only through the dialog's confirm
    // callback.
    if (confirmationDialogDisplayed.value) {
        confirmationDialog(
            isDisplayedState = confirmationDialogDisplayed,
            onConfirmButtonClicked = { onSaveButtonClicked() }
        )
    }

    BaseScaffold(
        title = stringResource(R.string.title_promotion_auth_pic),
        onNavigationUpClicked = onNavigationUpClicked
    ) {
        // Measured column size in pixels, starting at IntSize.Zero. onSizeChanged fills it in only
        // after layout, so on the first composition with a selfie setImageByUrl gets width 0 and
        // then recomposes with the real width.
        val size = remember { mutableStateOf(IntSize.Zero) }
        // onSizeChanged comes after padding, so the reported width excludes the 16dp on each side;
        // for example, a 360dp-wide screen at density 3 gives 1080 - 96 = 984 px.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .onSizeChanged { size.value = it }
        ) {
            Spacer(Modifier.size(24.dp))

            GoldStepIndicator(GoldStepIndicatorStep.Picture)

            Spacer(Modifier.size(32.dp))
            Text(
                text = stringResource(R.string.title_upload_auth_pic),
                style = MaterialTheme.typography.h4.copy(color = MaterialTheme.colors.getAccentColor())
            )

            Spacer(Modifier.size(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Small filled circle drawn as a bullet in front of the label.
                Canvas(
                    modifier = Modifier.size(8.dp),
                    onDraw = {
                        drawCircle(color = Color(0xFFFCD535))
                    }
                )
                Spacer(Modifier.size(9.dp))
                Text(
                    text = stringResource(R.string.title_auth_text),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.getAccentColor())
                )
            }
            Spacer(Modifier.size(5.dp))
            Text(
                text = stringResource(R.string.label_auth_text),
                style = MaterialTheme.typography.h3.copy(color = MaterialTheme.colors.getOnBrandColor())
            )

            Spacer(Modifier.size(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_correct_doc_check),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp)
                )
                Text(
                    text = stringResource(R.string.title_correct_doc_format),
                    style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.getOnBrandColor())
                )
            }

            Spacer(Modifier.size(24.dp))
            Image(
                painter = painterResource(id = R.drawable.selfie_helper),
                contentDescription = null,
            )
            Spacer(Modifier.size(32.dp))
            Text(
                text = stringResource(R.string.title_upload_identity_picture),
                style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.getAccentColor())
            )
            Spacer(Modifier.size(8.dp))

            // A non-null Uri shows the picked picture; null shows the upload placeholder.
            if (selfieUri != null) {
                // size receives the raw pixel width from onSizeChanged, not a dp value.
                setImageByUrl(
                    size = size.value.width,
                    radius = 200,
                    url = selfieUri,
                    onClickedListener = onRequestLoadImage
                )
            } else {
                // The clickable modifier is applied after height, so the whole 152dp-high grey
                // area reacts to taps.
                Box(
                    modifier = Modifier
                        .background(
                            color = colorResource(R.color.divider)
                        )
                        .height(152.dp)
                        .clickable { onRequestLoadImage() }
                ) {
                    // Dashed rounded border around the upload placeholder
                    val pxValue = with(LocalDensity.current) { 5.dp.toPx() }
                    // The stroke width of 2f is in plain pixels, while the dash and gap lengths
                    // come from 5dp; at density 2.75 that gives 13.75 px dashes and gaps with a 2
                    // px line. The corner radius reuses the same pixel value.
                    val stroke = Stroke(
                        width = 2f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(pxValue, pxValue), 0f)
                    )
                    // The border canvas fills the box but is inset 9dp, so the dashes sit inside
                    // the grey background and not on its edge.
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(9.dp),
                        onDraw = {
                            drawRoundRect(
                                color = Color(0xFFCECECE),
                                cornerRadius = CornerRadius(pxValue, pxValue),
                                style = stroke
                            )
                        }
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // weight(1f) on the only child of the row makes it take the full
                            // width, so the inner column can center the icon and label
                            // horizontally.
                            Box(modifier = Modifier.weight(1f)) {
                                Column(modifier = Modifier.align(Alignment.Center)) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_withdraw),
                                        contentDescription = null,
                                        modifier = Modifier.requiredSize(48.dp)
                                    )
                                    Spacer(Modifier.size(8.dp))
                                    Text(
                                        text = stringResource(R.string.title_upload),
                                        style = MaterialTheme.typography.h3.copy(color = Color(0xFF979B9D))
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.size(16.dp))
            // clip comes before background so that the fill gets the 5dp rounded corners. Tapping
            // here only opens the confirmation dialog and does not save directly.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(color = MaterialTheme.colors.primary)
                    .clickable { confirmationDialogDisplayed.value = true }
            ) {
                Text(
                    text = stringResource(id = R.string.title_promotion_save_and_continue),
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.button.copy(
                        color = Color(0xFF2A2C32),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Spacer(Modifier.size(32.dp))
        }
    }
}

/**
 * Wiring layer: it forwards UI events to the view model as intents and maps view model state to
 * the caller's callbacks, leaving navigation and error display to the caller.
 */
@Composable
fun GoldPromotionPictureScreen(
    viewModel: GoldSelfieViewModel,
    selfieUri: Uri? = null,
    onNavigationUpClicked: () -> Unit,
    onRequestLoadImage: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (throwable: Throwable) -> Unit,
    onLoading: () -> Unit
) {
    // Each new state emitted by the view model triggers a recomposition that re-runs the when
    // block below.
    val uiState by viewModel.uiState.collectAsState()

    // Runs once per viewModel instance and again whenever selfieUri changes. It sends the given
    // selfieUri, or Uri.EMPTY when none was picked.
    LaunchedEffect(key1 = viewModel, key2 = selfieUri) {
        // The elvis fallback keeps the intent argument non-null, so "no selfie yet" reaches the
        // view model as Uri.EMPTY.
        viewModel.sendIntent(GoldSelfieIntent.SetSelfieUri(selfieUri ?: Uri.EMPTY))
    }

    GoldPromotionPictureContent(
        onNavigationUpClicked = onNavigationUpClicked,
        selfieUri = selfieUri,
        onRequestLoadImage = onRequestLoadImage,
        onSaveButtonClicked = { viewModel.sendIntent(GoldSelfieIntent.Save) }
    )

    // Each branch's effect is keyed on viewModel only, so its callback fires once when that branch
    // enters composition. If the state moves to another branch and comes back, the effect leaves
    // composition and fires again.
    when (uiState) {
        is BaseViewState.Data -> {
            // The explicit cast is needed because uiState is a delegated local property, which
            // Kotlin cannot smart-cast. Only a done state triggers onDone; other data states show
            // the content with no callback.
            if ((uiState as BaseViewState.Data<GoldSelfieState>).data.isDone()) {
                LaunchedEffect(key1 = viewModel) { onDone() }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                // uiState is read when the effect runs, so the error passed on comes from the
                // state at launch time.
                onErrorHappened((uiState as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            // onLoading fires each time the state enters Loading; the content stays visible
            // underneath.
            LaunchedEffect(key1 = viewModel) { onLoading() }
        }
    }
}
