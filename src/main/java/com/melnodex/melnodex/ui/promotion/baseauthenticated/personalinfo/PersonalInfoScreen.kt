/*
 * Builds the personal-info step of a promotion flow in Jetpack Compose. PersonalInfoScreen
 * collects the view model's flows into state, maps the UI state to host callbacks, and feeds
 * PersonalInfoContent, which lays out the form. User input goes back only as PersonalInfoEvent
 * values passed to viewModel.onEvent, and the view model's flows then carry the new values back
 * into the form. A checkbox switches between a national-ID-and-birthday form and ForeignerInfo,
 * which picks a document type and shows or requests a document image. ErrorMessage renders each
 * view-model message under the form.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.Icon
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
import androidx.core.content.res.ResourcesCompat
import com.melnodex.data.utils.EmptyFieldException
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.ui.promotion.util.BaseScaffold
import com.melnodex.melnodex.ui.promotion.util.PromotionStep
import com.melnodex.melnodex.ui.promotion.util.StepIndicator
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexCheckBox
import com.melnodex.widgets.designsystem.compose.MelnodexDropDown
import com.melnodex.widgets.designsystem.compose.MelnodexTextField
import com.melnodex.widgets.designsystem.compose.MelnodexUploadFile
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrlWithCache
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import com.melnodex.widgets.designsystem.compose.DropDownItem
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.Year
import state.UiState as BaseViewState

/**
 * Stateful entry point: it holds the view model, turns its flows into plain values and lambdas,
 * and leaves navigation, loading display, error display and image picking to the caller through
 * its callbacks.
 */
@Composable
fun PersonalInfoScreen(
    viewModel: PersonalInfoViewModel,
    onDone: () -> Unit,
    onNavigationUp: () -> Unit,
    onErrorHappened: (error: Throwable) -> Unit,
    onLoading: () -> Unit,
    onEnglishTypeError: () -> Unit,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit,
    onLoadingFinished: () -> Unit,
) {
    val viewState by viewModel.uiState.collectAsState()
    // Matches any text holding at least one ASCII letter or digit. The name field therefore
    // rejects "Ali" or "Ali2" through onEnglishTypeError, while a name typed only in Persian
    // letters, spaces or punctuation never matches and reaches the view model.
    val ignoredRegex = "[a-zA-Z0-9][a-zA-Z0-9]*".toRegex()
    val name by viewModel.name.collectAsState(initial = "")
    val nationalId by viewModel.nationalId.collectAsState(initial = "")
    val fullDate by viewModel.fullDate.collectAsState(initial = "")
    val isForeigner by viewModel.isForeigner.collectAsState(initial = false)
    // Starts as true, so the save button stays disabled until the view model's flow emits its
    // first value.
    val btnIsDisabled by viewModel.btnIsDisabled.collectAsState(initial = true)
    val docTypeList by viewModel.docTypeList.collectAsState(initial = listOf())
    val errorMessages by viewModel.messages.collectAsState(initial = listOf())
    // No initial value is given, which Compose allows only for a StateFlow, so a current DocType
    // is always available to pass on as the selected type.
    val docType by viewModel.docType.collectAsState()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Each branch launches its effect when that branch enters composition. Keying on viewModel
    // makes the callback fire once per entry, not on every recomposition, and fire again if the
    // state leaves that branch and later returns.
    when (state) {
        is BaseViewState.Data<*> -> {
            // A finished submission moves on with onDone, and any other data result only ends the
            // host's loading display. Because the two calls sit in separate branches, a change of
            // isDone from false to true launches onDone even while the state stays Data.
            if ((viewState as BaseViewState.Data<PersonalInfoResult>).data.isDone) {
                LaunchedEffect(key1 = viewModel) {
                    onDone()
                }
            } else {
                LaunchedEffect(key1 = viewModel) {
                    onLoadingFinished()
                }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened((state as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }
        is BaseViewState.Empty -> {
            // An Empty state is reported to the host as an error that wraps the localized
            // empty-field message.
            LaunchedEffect(key1 = viewModel) {
                onErrorHappened(EmptyFieldException(Throwable(context.getString(R.string.error_field_empty))))
            }
        }
        else -> {
            // nothing to do here
        }
    }

    // the date is kept as "year/month/day"; 1370/1/1 is used when it is not set
    val dateParts = fullDate.split('/')
    // With three parts, only the year falls back to 1370 on bad input; month and day must be
    // digits. For "1375/4/12" this gives 1375, 4 and 12. An empty string splits into one part and
    // leaves the year at 1370 and the month and day at 1.
    var year = 1370
    var month = 1
    var day = 1
    if (dateParts.size == 3) {
        year = dateParts[0].toIntOrNull() ?: 1370
        month = dateParts[1].toInt()
        day = dateParts[2].toInt()
    }

    // The parsed year, month and day only seed the birthday picker, while fullDate itself is shown
    // as text. The checkbox sends the negation of the current isForeigner. The save button sends
    // SendForeignerInfo or SendInfo according to that same flag, so which submit runs follows the
    // last emitted foreigner value.
    PersonalInfoContent(
        name = name,
        nationalId = nationalId,
        onNameChanged = { name -> viewModel.onEvent(PersonalInfoEvent.NameChanged(name)) },
        onNationalIdChanged = {
            viewModel.onEvent(PersonalInfoEvent.NationalIdChanged(value = it))
        },
        onDoneClicked = {
            if (isForeigner) viewModel.onEvent(PersonalInfoEvent.SendForeignerInfo) else viewModel.onEvent(
                PersonalInfoEvent.SendInfo
            )
        },
        onNavigationUp = onNavigationUp,
        onIsForeignerChanged = {
            viewModel.onEvent(PersonalInfoEvent.ForeignerChanged(!isForeigner))
        },
        ignoredRegex = ignoredRegex,
        isForeigner = isForeigner,
        btnIsDisabled = btnIsDisabled,
        errorMessages = errorMessages,
        onEnglishTypeError = onEnglishTypeError,
        fullDate = fullDate,
        onFulDateChanged = { year, month, day ->
            viewModel.onEvent(
                PersonalInfoEvent.DateChanged(
                    year,
                    month,
                    day
                )
            )
        },
        personalDocList = docTypeList,
        docUri = docUri,
        onRequestLoadImage = onRequestLoadImage,
        onShowImageClicked = onShowImageClicked,
        onDocTypeChange = {
            viewModel.onEvent(PersonalInfoEvent.DocTypeChanged(it))
        },
        year = year,
        month = month,
        day = day,
        selectedDocType = docType
    )

    // On first composition, asks the view model to evaluate the button and then to load the
    // document types. It is declared after the content, but LaunchedEffect runs after composition
    // either way, so its position does not hold back the form.
    LaunchedEffect(key1 = viewModel) {
        viewModel.onEvent(PersonalInfoEvent.CheckButton)
        viewModel.onEvent(PersonalInfoEvent.GetDocs)
    }
}

/**
 * Stateless form layout: every value comes in as a parameter and every change goes out through a
 * callback, so it can be rendered without a view model.
 */
@Composable
fun PersonalInfoContent(
    name: String,
    nationalId: String,
    onNameChanged: (String) -> Unit,
    onNationalIdChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
    onNavigationUp: () -> Unit,
    onIsForeignerChanged: () -> Unit,
    ignoredRegex: Regex,
    isForeigner: Boolean,
    btnIsDisabled: Boolean,
    errorMessages: List<String>,
    onEnglishTypeError: () -> Unit,
    fullDate: String,
    onFulDateChanged: (year: String, month: String, day: String) -> Unit,
    personalDocList: List<DocType>,
    docUri: Uri? = null,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit,
    onDocTypeChange: (DocType) -> Unit,
    year: Int,
    month: Int,
    day: Int,
    selectedDocType: DocType
) {
    val context = LocalContext.current
    val typeFace = ResourcesCompat.getFont(context, R.font.iran_yekan)
    // The lazy delegate is local to the composable, so the dialog is built only when the date
    // field is clicked. A new delegate is made on every recomposition, which picks up the latest
    // year, month and day for setInitDate. The chosen date reaches onFulDateChanged through
    // BirthdayPickerListener.
    val birthdayDialog by lazy {
        PersianDatePickerDialog(context).apply {
            setPositiveString(context.getString(R.string.title_confirmation))
            setNegativeString(context.getString(R.string.cancel))
            setMaxYear(Year.of(LocalDate.now().year).value)
            setInitDate(year, month, day)
            setActionTextColor(context.resources.getColor(R.color.primary))
            // typeFace is set through the class name rather than this instance, so it is shared by
            // every PersianDatePickerDialog.
            PersianDatePickerDialog.typeFace = typeFace
            setListener(BirthdayPickerListener(onFulDateChanged))
        }
    }

    // measured size of the content, used to size the document images
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    val focusManager = LocalFocusManager.current

    BaseScaffold(
        title = stringResource(id = R.string.title_promotion_personal_info),
        onNavigationClicked = { onNavigationUp() }
    ) {
        // This outer column is the one measured for the width passed down as size. It holds the
        // step header, the scrolling form and the save button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size = it }
        ) {
            Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_normal))) {
                StepIndicator(PromotionStep.PersonalInfo, isForeigner)
            }
            // weight(1f) gives the scrolling form all the height left after the header and the
            // button, so the save button stays at the bottom however long the form grows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(id = R.dimen.margin_normal))
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = R.string.title_promotion_enter_personal_info),
                    style = MaterialTheme.typography.h6
                )

                Spacer(modifier = Modifier.size(24.dp))
                // Each edit is checked against ignoredRegex before it reaches the view model. A
                // rejected edit is dropped, and since value comes from the view model's flow, the
                // field keeps its previous text.
                MelnodexTextField(
                    value = name,
                    onValueChanged = {
                        if (ignoredRegex.containsMatchIn(it)) onEnglishTypeError() else onNameChanged(it)
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    placeHolderText = stringResource(id = R.string.title_full_name)
                )

                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
                MelnodexCheckBox(
                    label = stringResource(id = R.string.title_i_am_foreign_national),
                    isCheck = isForeigner,
                    textStyle = MaterialTheme.typography.body1,
                    onClick = {
                        onIsForeignerChanged()
                    })

                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
                // Foreign nationals give a document type and an image instead of a national ID and
                // a birthday.
                if (isForeigner) {
                    ForeignerInfo(
                        personalDocList = personalDocList,
                        docUri = docUri,
                        size = size,
                        onRequestLoadImage = onRequestLoadImage,
                        onShowImageClicked = onShowImageClicked,
                        onDocTypeChange = onDocTypeChange,
                        selectedDocType = selectedDocType
                    )
                } else {
                    // Limited to ten characters with a numeric keyboard. The text is forwarded
                    // unchanged, so any further checks are left to the view model.
                    MelnodexTextField(
                        value = nationalId,
                        onValueChanged = { onNationalIdChanged(it) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        maxLength = 10,
                        placeHolderText = stringResource(id = R.string.title_national_number)
                    )

                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .background(Color.Transparent)
                    ) {
                        // The field is read-only and disabled, and its onValueChanged does
                        // nothing, so fullDate changes only through the dialog opened by the click
                        // modifier.
                        MelnodexTextField(
                            modifier = Modifier.clickable { birthdayDialog.show() },
                            value = fullDate,
                            onValueChanged = { },
                            trailingIcon = {
                                Icon(painter = painterResource(id = R.drawable.ic_promotion_calendar), contentDescription = null)
                            },
                            descriptionText = stringResource(id = R.string.title_promotion_birthday),
                            readOnly = true,
                            enable = false
                        )
                    }
                }

                // One row per message, in the order the view model lists them; an empty list shows
                // nothing.
                errorMessages.forEach {
                    ErrorMessage(content = it)
                }
            }

            Spacer(modifier = Modifier.size(16.dp))
            // The enabled state comes only from btnIsDisabled. The click hands off to
            // onDoneClicked, which picks the submit event.
            MelnodexButton(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_normal))
                    .fillMaxWidth(),
                text = stringResource(id = R.string.title_promotion_save_and_continue),
                buttonSize = ButtonSizeEnum.NORMAL,
                isDisabled = btnIsDisabled,
                onClick = { onDoneClicked() }
            )

            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

/**
 * Shows the document-type dropdown, a sample image for the selected type, and either the picked
 * document or an upload prompt. Both images take their width from the measured size, which is zero
 * until the parent is first measured.
 */
@Composable
fun ForeignerInfo(
    personalDocList: List<DocType>,
    docUri: Uri? = null,
    size: IntSize,
    onRequestLoadImage: () -> Unit,
    onShowImageClicked: (String) -> Unit,
    onDocTypeChange: (DocType) -> Unit,
    selectedDocType: DocType
) {
    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
    // Items are matched back to DocType by name. With duplicate names the first entry wins, and a
    // name not in the list yields DocType(1, "", "").
    MelnodexDropDown(
        list = personalDocList.map { DropDownItem(it.name) },
        selectedText = selectedDocType.name,
        onItemSelected = { selected ->
            onDocTypeChange(personalDocList.firstOrNull { it.name == selected } ?: DocType(1, "", ""))
        },
        descriptionText = stringResource(id = R.string.title_choose_personal_doc)
    )
    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.ic_correct_doc_check),
            contentDescription = null,
            modifier = Modifier.padding(8.dp)
        )
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
        Text(
            text = stringResource(id = R.string.title_correct_doc_format),
            style = MaterialTheme.typography.body1
        )
    }

    // The sample for the selected type is shown only once the list has loaded, at the measured
    // width and 180 high. Tapping it passes the same image value to onShowImageClicked.
    if (personalDocList.isNotEmpty()) {
        SetImageRatioByUrlWithCache(
            size.width,
            180,
            selectedDocType.image,
            Modifier
                .padding(vertical = 8.dp)
                .clickable { onShowImageClicked(selectedDocType.image) },
            ContentScale.Crop,
            Color.Transparent
        )
    }

    // With a picked document, its image is shown 200 high and onRequestLoadImage is handed to that
    // image view. Without one, the upload widget calls onRequestLoadImage so the host can pick an
    // image.
    if (docUri != null) {
        SetImageByUrl(size.width, 200, docUri, onRequestLoadImage)
    } else {
        MelnodexUploadFile({ onRequestLoadImage() }, mutableStateOf(false))
    }
}

/**
 * Shows one message in the theme's error color in a full-width row, set below the previous content
 * by margin_normal, with the text 8 dp after a 12 dp leading slot.
 */
@Composable
fun ErrorMessage(content: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(
            modifier = Modifier
                .size(12.dp)
                .padding(top = 4.dp),
            onDraw = {
            })

        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = content,
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.error)
        )
    }
}
