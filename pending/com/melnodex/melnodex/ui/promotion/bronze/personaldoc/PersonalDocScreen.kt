/*
 * Builds the promotion step where the user picks a personal document type, sees an example image
 * for that type, attaches an image of their own and saves after confirming. PersonalDocScreen
 * collects the view model's state, turns Loading, Error, Empty and finished Data states into host
 * callbacks, and asks the view model to Load on first composition. It passes the document list and
 * action lambdas to PersonalDocContent. Spinner writes the chosen entry's imageUrl into a shared
 * MutableState that PersonalDocContent reads to show the example image, and it sends the entry's
 * id to the view model as a DocType action. Saving goes through ConfirmationDialog before the Save
 * action is sent.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personaldoc

import android.annotation.SuppressLint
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.ui.promotion.bottomsheet.ConfirmationDialog
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.melnodex.ui.utils.compose.setImageByUrl
import com.melnodex.melnodex.ui.utils.compose.setImageRatioByUrl
import com.melnodex.melnodex.utils.compose.descriptionColor
import com.melnodex.melnodex.utils.compose.onBrandColor
import entity.PersonalDocEntry
import steps.PromotionStep

/**
 * The host owns image picking: onRequestLoadImage asks it to pick an image, and the picked image
 * comes back as docUri. onShowImageClicked receives the URL of the example image currently shown.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun PersonalDocScreen(
    viewModel: PersonalDocViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (t: Throwable) -> Unit,
    onLoading: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit,
) {
    // This is a plain local, not remembered state, so it restarts as empty on every recomposition.
    // Only the Data branch fills it, so in Loading, Error or Empty states the content renders with
    // no entries and the spinner shows an empty title.
    var list: List<PersonalDocEntry> = emptyList()
    val uiState by viewModel.state.collectAsState()

    val context = LocalContext.current

    // Each non-Data branch hands control to the host through a callback. LaunchedEffect runs once
    // each time its branch enters composition (for Error, also when the state changes), not on
    // every recomposition.
    when (uiState) {
        is BaseViewState.Data<*> -> {
            list = (uiState as BaseViewState.Data<PersonalDocState>).data.docList
            // The key is viewModel, so onDone fires once when a Data state with isDone enters
            // composition. Later isDone emissions while this branch stays composed do not fire it
            // again.
            if ((uiState as BaseViewState.Data<PersonalDocState>).data.isDone) {
                LaunchedEffect(viewModel) { onDone() }
            }
        }

        is BaseViewState.Error -> LaunchedEffect(uiState) { onErrorHappened((uiState as BaseViewState.Error).throwable) }
        is BaseViewState.Loading -> LaunchedEffect(viewModel) { onLoading() }
        is BaseViewState.Empty -> LaunchedEffect(viewModel) { onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty)))) }
        else -> {}
    }

    // Holds the imageUrl of the entry picked in Spinner and survives configuration changes. The
    // empty string means nothing has been picked yet, and readers then fall back to the first
    // entry's imageUrl.
    val selectedItemState = rememberSaveable {
        mutableStateOf("")
    }

    // The save lambda is not called by the button directly; PersonalDocContent calls it only
    // through its confirmation dialog.
    PersonalDocContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onSaveButtonClicked = { viewModel.processAction(PersonalDocAction.Save) },
        personalDocList = list,
        selectedItemState = selectedItemState,
        docUri = docUri,
        onRequestLoadImage = onRequestLoadImage,
        onDocTypeChange = { viewModel.processAction(PersonalDocAction.DocType(it)) },
        onShowImageClicked = onShowImageClicked
    )
    // The key is viewModel, so Load is sent on first composition and again only if a different
    // view model instance is passed in.
    LaunchedEffect(viewModel) { viewModel.processAction(PersonalDocAction.Load) }
}

/**
 * Stateless apart from layout measurements and the dialog flag. All data comes in through
 * parameters, and every user action leaves through a callback, except the spinner selection, which
 * is written into selectedItemState.
 */
@Composable
fun PersonalDocContent(
    onNavigationUpClicked: () -> Unit,
    onSaveButtonClicked: () -> Unit,
    personalDocList: List<PersonalDocEntry>,
    selectedItemState: MutableState<String>,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onDocTypeChange: (Int) -> Unit,
    onShowImageClicked: (String) -> Unit,
) {
    // childHeight and parentHeight are pixel sizes reported by onGloballyPositioned. space is also
    // in pixels; it starts at 16 and is converted with toDp where it is used.
    var childHeight by remember { mutableStateOf(0) }
    var parentHeight by remember { mutableStateOf(0) }
    var space by remember { mutableStateOf(16) }

    // The save button only sets this flag to true. ConfirmationDialog receives the same state
    // together with the save callback, so onSaveButtonClicked runs only from inside the dialog.
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) ConfirmationDialog(showDialog) { onSaveButtonClicked() }

    BaseScaffold(
        title = stringResource(R.string.title_promotion_personal_doc),
        onNavigationUpClicked = onNavigationUpClicked
    ) {
        // Filled by onSizeChanged on the scrolling Box below. Its width, an Int in pixels, sizes
        // both images; it is zero until the first measurement.
        var size by remember { mutableStateOf(IntSize.Zero) }
        // parentHeight is measured on this outer Box and childHeight on the inner Column. The
        // spacer logic further down compares these two values.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .onSizeChanged { size = it }
                .onGloballyPositioned { coordinates -> parentHeight = coordinates.size.height }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates -> childHeight = coordinates.size.height }
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                StepIndicator(PromotionStep.PersonalDoc)
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = stringResource(R.string.title_choose_personal_doc),
                    style = MaterialTheme.typography.h2.copy(
                        color = MaterialTheme.colors.onBrandColor,
                        fontWeight = FontWeight.ExtraBold
                    )
                )
                Spinner(
                    personalDocList,
                    selectedItemState = selectedItemState,
                    onDocTypeChange = onDocTypeChange
                )
                Spacer(modifier = Modifier.height(24.dp))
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
                        text = stringResource(id = R.string.title_correct_doc_format),
                        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.descriptionColor)
                    )
                }
                // Shows the example for the selected type. It falls back to the first entry's
                // imageUrl, or "" when the list is empty. The click handler repeats the same
                // expression, so the image that opens is the one being shown.
                setImageByUrl(
                    size.width,
                    120,
                    selectedItemState.value.ifEmpty { if (personalDocList.isNotEmpty()) personalDocList[0].imageUrl else "" },
                    Modifier
                        .padding(vertical = 8.dp)
                        .clickable {
                            onShowImageClicked(
                                selectedItemState.value.ifEmpty { if (personalDocList.isNotEmpty()) personalDocList[0].imageUrl else "" }
                            )
                        }
                )
                // When the host has supplied a picked image, it is shown with onRequestLoadImage
                // passed along. Otherwise a tappable placeholder with a dashed border asks the
                // host to load an image.
                if (docUri != null) setImageRatioByUrl(size.width, 200, docUri, onRequestLoadImage)
                else Box(
                    modifier = Modifier
                        .background(colorResource(R.color.divider))
                        .height(152.dp)
                        .clickable { onRequestLoadImage() }
                ) {
                    // 5.dp converted to pixels serves as the dash length, the gap between dashes
                    // and the corner radius. The stroke width of 2F is in raw pixels and does not
                    // scale with density.
                    val pxValue = with(LocalDensity.current) { 5.dp.toPx() }
                    val stroke = Stroke(width = 2F, pathEffect = PathEffect.dashPathEffect(floatArrayOf(pxValue, pxValue), 0F))
                    Canvas(modifier = Modifier
                        .fillMaxSize()
                        .padding(9.dp), onDraw = {
                        drawRoundRect(
                            color = Color(0xFFCECECE),
                            cornerRadius = CornerRadius(pxValue, pxValue),
                            style = stroke
                        )
                    })
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Box(modifier = Modifier.weight(1F)) {
                                Column(modifier = Modifier.align(Alignment.Center)) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_withdraw),
                                        contentDescription = null,
                                        modifier = Modifier.size(48.dp)
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Text(
                                        text = stringResource(R.string.title_upload),
                                        style = MaterialTheme.typography.h3.copy(color = Color(0xFF979B9D))
                                    )
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                // Grow the bottom spacer by the height left free under the content
                if (parentHeight > childHeight) space = parentHeight - childHeight + space
                // For example, parentHeight 900, childHeight 700 and space 16 give space 216
                // pixels, which pushes the save button down by the free height. Because space is
                // remembered and only ever grows, the new value is carried into later
                // compositions.
                Spacer(modifier = Modifier.height(with(LocalDensity.current) { space.toDp() }))
                // Tapping here opens the confirmation dialog instead of saving at once.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(5.dp))
                    .clickable { showDialog.value = true }) {
                    Text(
                        text = stringResource(R.string.title_promotion_save_and_continue),
                        modifier = Modifier.align(Alignment.Center),
                        style = MaterialTheme.typography.h4.copy(
                            color = Color(0xFF2A2C32),
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Read-only dropdown. It shows the chosen entry's title, or the first entry's title when nothing
 * is chosen, and reports picks through onDocTypeChange and selectedItemState.
 */
@Composable
fun Spinner(
    documentList: List<PersonalDocEntry>,
    selectedItemState: MutableState<String>,
    onDocTypeChange: (Int) -> Unit,
) {
    // expanded is in-memory only, so the menu is closed after a configuration change. selectedText
    // is saveable, so the shown title survives one.
    var expanded by remember { mutableStateOf(false) }
    var selectedText by rememberSaveable { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxWidth()) {
        val selectedItem = selectedText.ifEmpty { if (documentList.isNotEmpty()) documentList[0].title else "" }

        // The field is disabled, so it neither takes text input nor handles taps itself; the
        // clickable modifier toggles the menu, and onValueChange is never needed.
        TextField(
            value = selectedItem,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(R.color.divider),
                    RoundedCornerShape(CornerSize(dimensionResource(R.dimen.margin_small)))
                )
                .clickable { expanded = !expanded },
            enabled = false,
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp)
                        .rotate(if (expanded) 180F else 0F)
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(R.color.divider),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            // Picking an entry does three things: it sends the entry's id to the view model,
            // stores its imageUrl for the example image, and keeps its title for this field. It
            // then closes the menu.
            documentList.forEach { listEntry ->
                DropdownMenuItem(onClick = {
                    onDocTypeChange(listEntry.id)
                    selectedItemState.value = listEntry.imageUrl
                    selectedText = listEntry.title
                    expanded = false
                }) {
                    Text(
                        text = listEntry.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                    )
                }
            }
        }
    }
}
