/*
 * Shows the personal-document step of a gold promotion flow as a form: serial number, old-card
 * checkbox, zip code, state, address, document type, a sample image and an upload slot.
 * PersonalDocScreen collects the view model's flows into Compose state and turns each user edit
 * into a PersonalDocEvent passed to viewModel.onEvent. The view model's flows then emit new values
 * back into the stateless PersonalDocContent. PersonalDocScreen also maps uiState to one-shot
 * navigation, loading and error callbacks, and on first composition asks the view model for button
 * state, states and identity types. ErrorMessage draws each message as a red-bulleted line.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.personaldoc

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.models.StateItem
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.GoldStep
import com.melnodex.melnodex.ui.promotion.specialauthenticated.view.GoldStepIndicator
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.DropDownItem
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.MelnodexUploadFile
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCache
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import state.UiState as BaseViewState

/**
 * Stateless form layout: every value comes in as a parameter and every edit goes out through a
 * callback, so the caller owns all state. The step indicator stays at the top, the fields scroll
 * in the middle, and the save button sits below the scroll area.
 */
@Composable
fun PersonalDocContent(
    onNavigationUpClicked: () -> Unit,
    onSaveButtonClicked: () -> Unit,
    personalDocList: List<DocType>,
    docUri: Uri? = null,
    btnIsDisabled: Boolean,
    onRequestLoadImage: () -> Unit,
    onDocTypeChange: (DocType) -> Unit,
    onShowImageClicked: (String) -> Unit,
    stateList: List<StateItem>,
    selectedState: Int,
    errorMessages: List<String>,
    address: String,
    zipCode: String,
    serialNo: String,
    onStateSelected: (Int) -> Unit,
    onAddressChanged: (String) -> Unit,
    onZipCodeSelected: (String) -> Unit,
    onSerialNoChanged: (String) -> Unit,
    isOldNationalCardSelected: Boolean,
    onIsOldNationalCardChanged: () -> Unit,
    selectedDocType: DocType,
) {
    BaseScaffold(
        title = stringResource(R.string.title_promotion_personal_doc),
        onNavigationClicked = onNavigationUpClicked
    ) {
        // Holds the measured size of the outer column, which the two image loaders use as their
        // width. It starts at IntSize.Zero, so the first frame passes width 0. onSizeChanged then
        // stores the real size, and the images recompose at full width.
        val size = remember { mutableStateOf(IntSize.Zero) }
        // Used by the Next keyboard actions of the serial and zip fields to move focus down to the
        // following field.
        val focusManager = LocalFocusManager.current
        Column(
            Modifier
                .fillMaxWidth()
                .onSizeChanged { size.value = it }
        ) {
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_normal))) {
                GoldStepIndicator(currentStep = GoldStep.PersonalDoc)
            }
            // weight(1f) gives this column all height left over after the indicator and button, so
            // only the fields scroll and the save button stays visible.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(R.dimen.margin_normal))
            ) {
                Text(
                    text = stringResource(R.string.title_promotion_enter_personal_info),
                    style = MaterialTheme.typography.body1
                )
                Spacer(modifier = Modifier.size(24.dp))
                // Serial number field with an ASCII keyboard and at most 10 characters. While the
                // old national card box is checked it is both disabled and read-only, so the
                // current value stays visible but cannot be edited.
                MelnodexTextField(
                    placeHolderText = "1G23456789",
                    onValueChanged = onSerialNoChanged,
                    value = serialNo,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    maxLength = 10,
                    descriptionText = stringResource(R.string.title_national_serial_number),
                    enable = !isOldNationalCardSelected,
                    readOnly = isOldNationalCardSelected
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_tiny)))
                // The checkbox lambda passes no value; PersonalDocScreen works out the toggled
                // value from its own collected flag.
                MelnodexCheckBox(
                    label = stringResource(R.string.label_old_national_card),
                    isCheck = isOldNationalCardSelected,
                    textStyle = MaterialTheme.typography.body2
                ) {
                    onIsOldNationalCardChanged()
                }
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                // Zip code field with a numeric keyboard and at most 10 characters; Next moves
                // focus on to the state dropdown's position.
                MelnodexTextField(
                    onValueChanged = onZipCodeSelected,
                    value = zipCode,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    maxLength = 10,
                    descriptionText = stringResource(R.string.title_zip_code),
                    placeHolderText = "137713771254"
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                // The dropdown only knows names, so state ids are converted both ways. Selected
                // text is the name of the first state whose id equals selectedState, or empty when
                // none matches, as with the initial -1. On selection the name is mapped back to
                // the first state with that name and its id is sent. If two states share a name,
                // the first one wins, and an unknown name sends nothing.
                MelnodexDropDown(
                    list = stateList.map {
                        DropDownItem(it.name)
                    },
                    selectedText = stateList.firstOrNull { it.id == selectedState }?.name.orEmpty(),
                    onItemSelected = { selectedStateName ->
                        stateList.firstOrNull {
                            it.name == selectedStateName
                        }?.let { onStateSelected(it.id) }
                    },
                    descriptionText = stringResource(R.string.title_state)
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                // Multi-line address field at least 96dp tall; its Done IME action has no handler
                // attached here.
                MelnodexTextField(
                    modifier = Modifier.heightIn(min = 96.dp),
                    onValueChanged = onAddressChanged,
                    value = address,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    descriptionText = stringResource(R.string.title_address_of_leaving)
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                // Document types are also matched by name, and the selected text comes straight
                // from selectedDocType.name. Unlike the state dropdown, an unmatched name still
                // calls onDocTypeChange, with a DocType built from 1 and two empty strings.
                MelnodexDropDown(
                    list = personalDocList.map {
                        DropDownItem(
                            it.name
                        )
                    },
                    selectedText = selectedDocType.name,
                    onItemSelected = { selectedDocName ->
                        run {
                            onDocTypeChange(
                                personalDocList.firstOrNull { it.name == selectedDocName }
                                    ?: DocType(1, "", "")
                            )
                        }
                    },
                    descriptionText = stringResource(R.string.title_choose_personal_doc)
                )
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_correct_doc_check),
                        contentDescription = null,
                        modifier = Modifier.padding(8.dp)
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.margin_small)))
                    Text(
                        text = stringResource(R.string.title_correct_doc_format),
                        style = MaterialTheme.typography.caption
                    )
                }
                // Sample image for the selected document type, as wide as the measured column and
                // 180 high. Tapping it passes the same image URL to onShowImageClicked.
                SetImageRatioByUrlWithCache(
                    width = size.value.width,
                    height = 180,
                    url = selectedDocType.image,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .clickable { onShowImageClicked(selectedDocType.image) },
                    contentScale = ContentScale.FillBounds,
                    placeHolderBackgroundColor = Color.Gray
                )
                // Once a document has been picked, its Uri is shown and tapping the image calls
                // onRequestLoadImage again to replace it. With no Uri, the upload placeholder is
                // shown with its error flag set to false.
                if (docUri != null) {
                    SetImageByUrl(
                        width = size.value.width,
                        height = 200,
                        url = docUri,
                        onClicked = onRequestLoadImage
                    )
                } else MelnodexUploadFile(
                    onRequestLoadImage = onRequestLoadImage,
                    isErrorOccurred = mutableStateOf(false)
                )
                // Messages render in list order below the upload area; an empty list renders
                // nothing.
                errorMessages.forEach { ErrorMessage(it) }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Lives outside the scrolling column so it stays reachable; it only sends the save
            // request, and its enabled state comes from btnIsDisabled.
            MelnodexButton(
                text = stringResource(R.string.title_promotion_save_and_continue),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_normal))
                    .fillMaxWidth(),
                onClick = onSaveButtonClicked,
                isDisabled = btnIsDisabled,
                buttonSize = ButtonSizeEnum.NORMAL
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Stateful wrapper that binds PersonalDocViewModel to PersonalDocContent. It reports save results,
 * loading and errors to the host through the given callbacks, and receives the picked document Uri
 * from the host as docUri.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun PersonalDocScreen(
    viewModel: PersonalDocViewModel,
    onNavigationUpClicked: () -> Unit,
    onDone: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit,
    onLoadingFinished: () -> Unit,
) {
    // uiState, isOldNationalCardSelected and docType are collected without an initial value, so
    // they must be StateFlows. The other flows below get explicit starting values.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val address by viewModel.address.collectAsState("")
    val zipCode by viewModel.zipCode.collectAsState("")
    val serialNo by viewModel.serialNo.collectAsState("")
    // Starts as true, so the save button is disabled until the view model emits otherwise.
    val btnIsDisabled by viewModel.btnIsDisabled.collectAsState(true)
    val personalDocList by viewModel.identityTypeList.collectAsState(listOf())
    val stateList by viewModel.stateList.collectAsState(listOf())
    // -1 as the starting state id, so no state name is shown until the view model emits a
    // selection.
    val selectedState by viewModel.state.collectAsState(-1)
    val errorMessages by viewModel.messages.collectAsState(listOf())
    val isOldNationalCardSelected by viewModel.isOldNationalCardSelected.collectAsState()
    val selectedDocType by viewModel.docType.collectAsState()
    // Each branch's LaunchedEffect is keyed on the view model, not on uiState. It runs when that
    // branch enters composition and does not run again while the same branch stays composed, even
    // if a new state object arrives.
    when (uiState) {
        is BaseViewState.Data<*> -> {
            // The Data payload is cast to PersonalDocState; a true value means the save finished,
            // so the host is told to move on. A false value only ends the loading indicator.
            if ((uiState as BaseViewState.Data<PersonalDocState>).data.value) {
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            } else LaunchedEffect(key1 = viewModel) {
                onLoadingFinished()
            }
        }
        is BaseViewState.Error -> LaunchedEffect(key1 = viewModel) {
            // Forwards the Throwable carried by the Error state unchanged.
            onErrorHappened((uiState as BaseViewState.Error).error)
        }
        is BaseViewState.Loading -> LaunchedEffect(key1 = viewModel) {
            // Asks the host to show loading. Data(false), Data(true) or Error then end it through
            // the branches above.
            onLoading()
        }
        is BaseViewState.Empty -> LaunchedEffect(key1 = viewModel) {
            // Empty is reported as an error: an EmptyFieldException wrapping a Throwable with the
            // localized empty-field message.
            onErrorHappened(
                EmptyFieldException(
                    Throwable(
                        context.getString(R.string.error_field_empty)
                    )
                )
            )
        }
        else -> {}
    }
    // Every edit callback becomes a single PersonalDocEvent. The old-card toggle sends the
    // negation of the value collected in this composition, so a second tap before the flow updates
    // would send the same value again.
    PersonalDocContent(
        onNavigationUpClicked = onNavigationUpClicked,
        onSaveButtonClicked = {
            viewModel.onEvent(PersonalDocEvent.SavePersonalDocs)
        },
        personalDocList = personalDocList,
        docUri = docUri,
        btnIsDisabled = btnIsDisabled,
        onRequestLoadImage = onRequestLoadImage,
        onDocTypeChange = {
            viewModel.onEvent(PersonalDocEvent.SetDocType(it))
        },
        onShowImageClicked = onShowImageClicked,
        stateList = stateList,
        selectedState = selectedState,
        errorMessages = errorMessages,
        address = address,
        zipCode = zipCode,
        serialNo = serialNo,
        onStateSelected = {
            viewModel.onEvent(PersonalDocEvent.SetState(it))
        },
        onAddressChanged = {
            viewModel.onEvent(PersonalDocEvent.SetAddress(it))
        },
        onZipCodeSelected = {
            viewModel.onEvent(PersonalDocEvent.SetZipCode(it))
        },
        onSerialNoChanged = {
            viewModel.onEvent(PersonalDocEvent.SetSerialNo(it))
        },
        isOldNationalCardSelected = isOldNationalCardSelected,
        onIsOldNationalCardChanged = {
            viewModel.onEvent(
                PersonalDocEvent.SetIsOldNationalCardSelected(
                    isOldNationalCardSelected.not()
                )
            )
        },
        selectedDocType = selectedDocType
    )
    // Startup requests run once per view model instance, in this order: check the button state,
    // load the states list, load the identity types. Effects launch after composition, so the form
    // first draws with the starting values above.
    LaunchedEffect(key1 = viewModel) {
        with(viewModel) {
            onEvent(PersonalDocEvent.CheckBtnIsDisabled)
            onEvent(PersonalDocEvent.GetStatesList)
            onEvent(PersonalDocEvent.GetIdentityTypes)
        }
    }
}

/**
 * One validation message row: a small red circle drawn on a Canvas, an 8dp gap, then the text.
 * Each row has top padding, which separates consecutive messages.
 */
@Composable
fun ErrorMessage(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Red bullet in front of the message
        Canvas(modifier = Modifier
            .size(12.dp)
            .padding(top = 4.dp), onDraw = { drawCircle(color = Color(0xFFE24C4B)) })
        Spacer(modifier = Modifier.size(8.dp))
        // Uses body2 with the theme's error color, so the text follows the theme while the bullet
        // keeps its fixed red.
        Text(
            text = title,
            style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.error)
        )
    }
}
