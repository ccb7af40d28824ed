/*
 * Runs a five-step gift card order in Compose: pick a design, pick a coin and amount, choose a
 * security type, choose a virtual or physical card, then review and submit with a GA code.
 * CreateGiftCard remembers one GiftCardFormState and passes it to every step and to
 * SubmissionButtons. The steps write the user's choices into its MutableState fields, the buttons
 * read those fields to enable themselves and move step.value, and ContainerGiftStepView switches
 * on step.value to pick the body. The coin picker and the physical address sheet are classic
 * Android views, and both write back into the same state. Submitting goes through
 * GiftCardActions.onSubmit, and when createGiftCardResult holds a success the send step shows a
 * dialog whose button resets the form to step 1.
 */
package com.melnodex.melnodex.ui.giftcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.layout.layout
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import domain.CreateGiftCardSuccess
import domain.GiftCardTemplate
import formatting.format
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyBuyPairShort
import java.math.BigDecimal
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.viewinterop.AndroidView
import databinding.AutoCompleteTextInputBinding
import databinding.DialogAddAddressPhysicalGiftCardBinding
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.res.painterResource
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material.TextButton
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Bottom-anchored result dialog showing the new card's number with a copy icon, its amount and its
 * security type. Its single button both closes the dialog and resets the whole form, so
 * ContainerGiftStepView leaves the send step and the dialog is not composed again.
 */
@Composable
fun CreateCardSuccessDialog(
    onDismiss: () -> Unit,
    userSelectedGC: GiftCardFormState,
    actionsGiftCard: GiftCardActions,
    createGiftCardSuccess: CreateGiftCardSuccess
) {
    // Turning off the platform default width lets the Surface fill the screen width instead of the
    // narrower width the platform gives a dialog.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Bottom sheet style surface with rounded top corners
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .layout(CustomDialogModifierLambda(CustomDialogPosition.BOTTOM)),
            shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
        )
        {
            Column {
                // Only the card number row passes true for showCopy, so the copy icon appears on
                // that row alone.
                ItemCreateCardSuccessDialog(R.string.title_card_number, createGiftCardSuccess.cardNumber, true, actionsGiftCard)
                // toPlainString keeps the amount out of exponent form; a BigDecimal of 1E+3, for
                // example, is shown as 1000.
                ItemCreateCardSuccessDialog(R.string.label_currency_amount, createGiftCardSuccess.amount.toPlainString(), false, actionsGiftCard)
                ItemCreateCardSuccessDialog(R.string.label_card_security, createGiftCardSuccess.securityType, false, actionsGiftCard)
                // onDismiss runs first and hides the dialog through SendGiftCard's flag;
                // resetGiftCardForm then clears the form and sets step 1.
                androidx.compose.material.Button(
                    onClick = { onDismiss(); resetGiftCardForm(userSelectedGC, actionsGiftCard) },
                    modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.margin_normal)),
                    content = createNewCardButtonContent
                )
            }
        }
    }
}

/**
 * Before any form is drawn, GA status is checked first and approval second. With GA off it
 * navigates to GA setup, with GA on but approval off it opens the info dialog, and only with both
 * true does it draw the notice, the step indicator, the current step's body and the buttons. The
 * step list is rebuilt on every recomposition of this function, so each build starts with only
 * step 1 marked selectable.
 */
@Composable
fun ColumnScope.CreateGiftCard(
    giftCardCurrencyList: List<CurrencyBuyPairShort> = emptyList(),
    giftCardTemplateList: List<GiftCardTemplate> = emptyList(),
    actionsGiftCard: GiftCardActions,
    gaStatus: Boolean,
    approvedStatus: Boolean,
    navigateToGa: () -> Unit,
    navigateToInfoDialog: () -> Unit
) {
    //Define status List
    val statusStepList = listOf(
        GiftCardStep(
            status = 1,
            title = stringResource(id = R.string.label_design),
            isSelectable = true
        ),
        GiftCardStep(
            status = 2,
            title = stringResource(id = R.string.label_amount_price),
            isSelectable = false
        ),
        GiftCardStep(
            status = 3,
            title = stringResource(id = R.string.title_secure),
            isSelectable = false
        ),
        GiftCardStep(
            status = 4,
            title = stringResource(id = R.string.label_issue),
            isSelectable = false
        ),
        GiftCardStep(
            status = 5,
            title = stringResource(id = R.string.title_send),
            isSelectable = false
        )
    )
    // Starts at the top and is remembered, so the scroll position of the form survives
    // recompositions.
    val scrollState = rememberScrollState(0)
    // Kept across recompositions, so the entered values survive and every step reads and writes
    // the same objects. Starts on step 1 with PIN security and a VIRTUAL card.
    val userSelectedGC: GiftCardFormState = remember { GiftCardFormState() }
    // Runs once each time gaStatus turns false rather than on every recomposition, and nothing
    // of the form is drawn.
    if (!gaStatus) {
        LaunchedEffect(gaStatus) { navigateToGa() }
    }
    else {
        // This check is reached only when gaStatus is true, so a missing GA setup always takes
        // precedence over a missing approval.
        if (!approvedStatus) {
            LaunchedEffect(approvedStatus) { navigateToInfoDialog() }
        }
        else {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
            )
            {
                NoticeCard()
                // The current step number is passed so the indicator fills every circle up to and
                // including it.
                GiftCardStepView(statusStepList, userSelectedGC.step.value)
                ContainerGiftStepView(
                    userSelectedGC,
                    statusStepList,
                    giftCardCurrencyList,
                    giftCardTemplateList,
                    actionsGiftCard
                )
            }
            // The buttons are a sibling of the scrolling column inside the caller's ColumnScope,
            // so they stay outside the scrolled content and remain visible while the form scrolls.
            SubmissionButtons(
                columnScope = this,
                userSelectedGC = userSelectedGC,
                actionsGiftCard = actionsGiftCard
            )
        }
    }
}

/**
 * Draws the body of the current step inside a bordered surface. Each branch first marks the steps
 * up to the current one as selectable and then composes that step. A step value outside 1 to 5
 * leaves the surface empty.
 */
@Composable
fun ContainerGiftStepView(
    userSelectedGC: GiftCardFormState,
    statusStepViewList: List<GiftCardStep>,
    giftCardCurrencyList: List<CurrencyBuyPairShort>,
    giftCardTemplateList: List<GiftCardTemplate>,
    actionsGiftCard: GiftCardActions
) {
    Surface(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.margin_normal),
                bottom = dimensionResource(id = R.dimen.margin_large_50)
            )
            .fillMaxWidth(),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(id = R.color.gray3)
        )
    ) {
        when (userSelectedGC.step.value) {
            1 -> {
                // With inputAmount 1, only step 1 gets isSelectable true, and steps 2 to 5 get
                // false.
                updateSelectionByLimit(
                    inputAmount = 1,
                    steps = statusStepViewList
                )
                // The selectedTemplate state itself is passed, so a click in the list writes the
                // chosen id straight into the form.
                GiftCardsDesignList(
                    selectedDesign = userSelectedGC.selectedTemplate,
                    designs = giftCardTemplateList
                )
            }
            2 -> {
                updateSelectionByLimit(
                    inputAmount = 2,
                    steps = statusStepViewList
                )
                // The actions are needed here because choosing a coin asks for its available
                // balance and shows it.
                GiftCardAmount(
                    currencyList = giftCardCurrencyList,
                    state = userSelectedGC,
                    actions = actionsGiftCard
                )
            }
            3 -> {
                updateSelectionByLimit(
                    inputAmount = 3,
                    steps = statusStepViewList
                )
                // Only the form state is needed, since the security choice and the phone number
                // are stored there.
                GiftCardSecurity(
                    state = userSelectedGC
                )
            }
            4 -> {
                updateSelectionByLimit(
                    inputAmount = 4,
                    steps = statusStepViewList
                )
                // The issue step may also open the address sheet when the form's address flag is
                // raised.
                GiftCardIssue(userSelectedGC)
            }
            5 -> {
                updateSelectionByLimit(
                    inputAmount = 5,
                    steps = statusStepViewList
                )
                // The send step also shows the success dialog once a create result arrives.
                SendGiftCard(
                    userSelectedGC = userSelectedGC,
                    actions = actionsGiftCard
                )
            }
            else -> {}
        }
    }
}

// Selectable card for one gift card issue type; its borders use the primary color while the
// type is the selected one.
@Composable
fun GiftCardIssueItem(
    type: GiftCardIssueType,
    resIdTitle: Int,
    textContent: @Composable () -> Unit,
    userSelectedGC: GiftCardFormState,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = dimensionResource(
                    id = R.dimen.margin_tiny,
                ),
                color = if (userSelectedGC.issueType.value == type) {
                    colorResource(R.color.color_primary)
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.button_corner_radius_small,
                    )
                ),
            )
            .clickable {
                // Writing the type into the shared issueType recomposes both issue cards, so only
                // the clicked one shows the primary border.
                userSelectedGC.issueType.value = type
            },
        border = BorderStroke(
            width = dimensionResource(
                id = R.dimen.margin_tiny,
            ),
            color = if (userSelectedGC.issueType.value == type) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
        ),
        elevation = dimensionResource(
            id = R.dimen.elevation_small,
        ),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    id = resIdTitle,
                ),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold,
            )

            // The description body is supplied by the caller as a composable, so each issue type
            // can lay out its own text.
            textContent()
        }
    }
}

// Selectable card for one gift card security type, showing its title and description.
@Composable
fun GiftCardSecurityItem(
    type: GiftCardSecurityType,
    resIdTitle: Int,
    resIdContent: Int,
    currentSelect: MutableState<GiftCardSecurityType>,
) {
    // Selection is compared by id rather than by the objects themselves, so the border follows
    // whichever type in currentSelect has the same id as this item.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Clicking writes into the shared securityType state, which the step 3 button and
                // the send summary both read.
                currentSelect.value = type
            },
        border = BorderStroke(
            width = dimensionResource(
                id = R.dimen.margin_tiny,
            ),
            color = if (currentSelect.value.id == type.id) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
        ),
        elevation = dimensionResource(
            id = R.dimen.elevation_small,
        ),
    ) {
        Column(
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(
                        id = R.dimen.margin_normal,
                    ),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    id = resIdTitle,
                ),
                modifier = Modifier
                    .padding(
                        top = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold,
            )

            Text(
                text = stringResource(
                    id = resIdContent,
                ),
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        top = dimensionResource(
                            id = R.dimen.margin_tiny,
                        ),
                        start = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                        end = dimensionResource(
                            id = R.dimen.margin_normal,
                        ),
                    ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Composable to represent a selectable security type item
 *
 * @param type The security type of this item.
 * @param resIdTitle Resource ID for the title string.
 * @param resIdContent Resource ID for the content/description string.
 * @param currentSelect The currently selected security type.
 */
@Composable
fun GiftCardSecurityPhoneItem(
    type: GiftCardSecurityType,
    resIdTitle: Int,
    resIdContent: Int,
    currentSelect: MutableState<GiftCardSecurityType>,
    phoneNumIssueCard: MutableState<String?>,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    // The click lambda is remembered with currentSelect and type as keys, so the same lambda is
    // reused until either one changes.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(currentSelect, type) { { currentSelect.value = type } }),
        border = BorderStroke(
            dimensionResource(R.dimen.margin_tiny),
            if (currentSelect.value.id == type.id) colorResource(R.color.color_primary) else Color.White
        ),
        elevation = dimensionResource(R.dimen.elevation_small)
    ) {
        Column(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.margin_normal)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(resIdTitle),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_normal),
                    top = dimensionResource(R.dimen.margin_normal),
                    end = dimensionResource(R.dimen.margin_normal)
                ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(resIdContent),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_normal),
                    top = dimensionResource(R.dimen.margin_tiny),
                    end = dimensionResource(R.dimen.margin_normal),
                    bottom = dimensionResource(R.dimen.margin_normal)
                ),
                fontSize = textSizeResource(R.dimen.textSize_small),
                textAlign = TextAlign.Justify
            )
            // A null phone number shows as an empty field. Input is stored as typed without
            // filtering, and the step 3 button checks its format.
            OutlinedTextField(
                value = phoneNumIssueCard.value ?: "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                modifier = Modifier
                    .focusRequester(focusRequester)
                    // Focusing the field selects this security type
                    .onFocusChanged(remember(currentSelect, type) {
                        { if (it.isFocused) currentSelect.value = type }
                    }),
                textStyle = TextStyle.Default.copy(
                    fontSize = textSizeResource(R.dimen.textSize_small),
                    textDirection = TextDirection.Ltr
                ),
                onValueChange = remember(phoneNumIssueCard, 11) { { phoneNumIssueCard.value = it } },
                label = { Text(text = stringResource(R.string.phone_number)) },
                maxLines = 1
            )
        }
    }
}

/**
 * Composable to display the gift card step statuses using a row of items
 *
 * @param statusStepViewList List of [GiftCardStep] to display
 * @param currentStatus The current active step status
 */
@Composable
fun GiftCardStepView(statusStepViewList: List<GiftCardStep>, currentStatus: Int) {
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_normal))
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One indicator item is added per step, and each takes an equal weighted share of the
        // row's width.
        for (item in statusStepViewList) {
            ItemGiftStepView(item, currentStatus)
        }
    }
}

/**
 * One step in the indicator: a numbered circle with the title below it, then a connector line.
 * With currentStatus 3, steps 1 to 3 get a primary fill and white titles, while steps 4 and 5 stay
 * white with gray titles. A connector follows every step except status 5, so five steps give four
 * lines. Each line takes its color from the step before it, so the line after step 3 is primary
 * when the current step is 3.
 */
@Composable
fun RowScope.ItemGiftStepView(item: GiftCardStep, currentStatus: Int) {
    Column(
        modifier = Modifier.weight(1f, true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = item.status.toString(),
            fontSize = textSizeResource(R.dimen.textSize_small),
            modifier = Modifier
                .background(
                    if (item.status <= currentStatus) colorResource(R.color.color_primary) else Color.White,
                    CircleShape
                )
                .border(2.dp, colorResource(R.color.color_primary), CircleShape)
                .width(dimensionResource(R.dimen.margin40dp))
                .height(dimensionResource(R.dimen.margin40dp))
                .wrapContentSize(Alignment.Center),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = item.title,
            fontSize = textSizeResource(R.dimen.textSize_small),
            color = if (item.status <= currentStatus) Color.White else colorResource(R.color.gray_200),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    // Connector line towards the next step
    if (item.status != 5) {
        Spacer(
            modifier = Modifier
                .height(2.dp)
                .background(
                    if (item.status <= currentStatus) colorResource(R.color.color_primary)
                    else colorResource(R.color.gray_200)
                )
                .align(Alignment.CenterVertically)
                .weight(1f, true)
        )
    }
}

/**
 * Picks the buttons for the current step. Step 1 has no back button, step 2 is delegated to
 * ShowAmountStepSubmissionButtons, step 3 checks the phone format, step 4 either advances or opens
 * the address sheet, and step 5 submits. Any other step value draws no buttons.
 */
@Composable
fun SubmissionButtons(columnScope: ColumnScope, userSelectedGC: GiftCardFormState, actionsGiftCard : GiftCardActions) = androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth()) {


    val isLoading = remember {
        mutableStateOf(false)
    }
    when(userSelectedGC.step.value.toInt()) {
        // Enabled once a design is chosen; the click checks the template again before adding one
        // to the step.
        1 -> SubmissionButton(
            userSelectedGC.selectedTemplate.value != null,
            hasBackBtn = false,
            isLoading = false,
            onSelectedBtnClicked = {
                if (userSelectedGC.selectedTemplate.value != null) {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                }
            }
        )

        2 -> ShowAmountStepSubmissionButtons(userSelectedGC = userSelectedGC, actionsGiftCard = actionsGiftCard)

        3 -> SubmissionButton(
                isEnabledBtn = userSelectedGC.securityType.value != GiftCardSecurityType.PHONE || Regex("09\\d{9}").matches(userSelectedGC.phoneNumber.value.orEmpty()),
                onBackBtnClicked = {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onSelectedBtnClicked = {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                },
        )

        // Always enabled, since both issue types are valid choices with no further input.
        4 -> SubmissionButton(
                isEnabledBtn = true,
                onBackBtnClicked = {
                    isLoading.value = false
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onSelectedBtnClicked = {
                    // a physical card is not advanced here; the request flag is raised instead
                    if(userSelectedGC.issueType.value == GiftCardIssueType.PHYSICAL)
                        userSelectedGC.addressDialogVisible.value = true
                    else
                        userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                }
        )

        //submit
        5 -> SubmissionButton(
                isEnabledBtn = !userSelectedGC.gaCode.value.isNullOrEmpty(),
                onBackBtnClicked = {
                    isLoading.value = false
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onSelectedBtnClicked = {
                    submitGiftCard(state = userSelectedGC, actions = actionsGiftCard)
                },
                isLoading = actionsGiftCard.isSubmitting.value,
        )
    }
}


/**
 * Bold title from a string resource, medium size by default. The Unspecified color lets Text fall
 * back to its usual content color.
 */
@Composable
fun TitleCardStepItem(@StringRes titleRes: Int, modifier: Modifier = Modifier, color: Color = Color.Unspecified, @DimenRes textSizeRes : Int = R.dimen.textSize_medium) {
    Text(
        stringResource(id = titleRes),
        modifier = modifier,
        color = color,
        fontSize = textSizeResource(textSizeRes),
        fontWeight = FontWeight.Bold
    )
}

/**
 * Amount step. The total is the typed amount times the selected coin's buy rate, or zero with no
 * coin selected; for example, an amount of 2.5 at a rate of 40000 gives 100000.0 before
 * formatting. The coin picker and the amount field are a classic view kept in sync through
 * giftCardAmountUpdate.
 */
@Composable
fun GiftCardAmount(
    currencyList: List<CurrencyBuyPairShort>,
    state: GiftCardFormState,
    actions: GiftCardActions
) {
    // Holds the typed text. The view stores it as its tag, which marks the text watcher as already
    // attached.
    val text = remember { mutableStateOf("") }
    val userAmount = state.amount.value
    val userSelectedGC = state.currencySelected.value
    // Amount and currency are read at the top, so a change to either recomposes this function and
    // refreshes the total.
    val totalPrice = userAmount.multiply(userSelectedGC?.buy ?: BigDecimal.ZERO)

    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.margin_xsmall),
                top = dimensionResource(R.dimen.margin_normal),
                end = dimensionResource(R.dimen.margin_xsmall),
                bottom = dimensionResource(R.dimen.margin_large)
            )
    ) {
        TitleCardStepItem(titleRes = R.string.title_choose_your_currency)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        val context = LocalContext.current
        val inflater = LayoutInflater.from(context)

        TitleCardStepItem(
            titleRes = R.string.title_currency,
            textSizeRes = R.dimen.textSize_small
        )
        // The binding is remembered, so the factory hands back the same view across
        // recompositions. The update block reruns giftCardAmountUpdate, which replaces the adapter
        // and click listener each time but attaches the text watcher only once.
        val binding = remember { AutoCompleteTextInputBinding.inflate(inflater, null, false) }
        AndroidView(
            modifier = Modifier.fillMaxWidth(1F),
            factory = { binding.root },
            update = { giftCardAmountUpdate(binding, currencyList, actions, text, state) }
        )
        // The available balance of the chosen coin, as the wallet has it.
        if (state.currencySelected.value != null) {
            // While the balance request is loading, a single ellipsis stands in for the balance
            // line.
            Text(
                text = if (actions.availableLoading.value) "…" else
                    stringResource(R.string.label_available_balance, actions.available.value.format(), state.currencySelected.value?.symbol.orEmpty()),
                fontSize = textSizeResource(R.dimen.textSize_small)
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        TitleCardStepItem(
            titleRes = R.string.label_total_price,
            textSizeRes = R.dimen.textSize_small
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_very_tiny)))
        Box(
            modifier = Modifier.fillMaxWidth(1F)
                .height(dimensionResource(R.dimen.margin_large_42))
                .border(
                    dimensionResource(R.dimen.margin_one),
                    MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                    MaterialTheme.shapes.small
                )
        ) {
            // Shows the total computed above, so it changes as soon as the amount or the coin
            // changes.
            Text(
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_normal))
                    .align(Alignment.CenterStart), text = totalPrice.format(),
                fontSize = textSizeResource(R.dimen.textSize_small),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Issue step. While addressDialogVisible is true, it shows a platform dialog holding the address
 * layout, anchored to the bottom at full screen width, and dismisses it when that branch leaves
 * composition. Below that are the virtual and physical choices and a message field limited to 40
 * characters.
 */
@Composable
fun GiftCardIssue(state: GiftCardFormState) {
    val showAddressDialog = state.addressDialogVisible.value

    if (showAddressDialog) {
        val context = LocalContext.current
        val inflater = LayoutInflater.from(context)
        // The binding is remembered inside the branch, so typed address fields survive
        // recompositions while the sheet is open. Once the flag goes false it is forgotten, and
        // the next opening inflates empty fields.
        val binding = remember { DialogAddAddressPhysicalGiftCardBinding.inflate(inflater, null, false) }
        val dialogView = binding.root
        val gravity = Gravity.BOTTOM
        val transparentColorDrawable = ColorDrawable(android.graphics.Color.TRANSPARENT)
        // The dialog is created once per showing. The apply after remember runs on every
        // recomposition and reapplies the animation, the bottom gravity and the size.
        val dialog = remember { android.app.Dialog(context).apply {
            setContentView(dialogView)
            setCancelable(true)
            dialogView.setBackgroundResource(R.color.color_base_background)
            window?.setBackgroundDrawable(transparentColorDrawable)
        } }.apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            window?.attributes?.gravity = gravity
            // The width is the display's full pixel width and the height wraps the content.
            window?.setLayout(context.resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Checking isShowing keeps recompositions from calling show again on a dialog that is
        // already up.
        if (!dialog.isShowing) dialog.show()
        // Keyed on the dialog, so it is dismissed when the branch leaves composition, for example
        // after submit or cancel clears the flag, or when the step changes.
        DisposableEffect(dialog) {
            onDispose { dialog.dismiss() }
        }

        // Listeners are set again on every recomposition, and each call replaces the listener set
        // before it.
        showAddressDialog(dialog = dialog, state = state, binding = binding)
    }

    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        TitleCardStepItem(titleRes = R.string.title_increase_security)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardIssueItem(
            type = GiftCardIssueType.VIRTUAL,
            resIdTitle = R.string.title_virtual_card_issue,
            textContent = virtualCardDescriptionText,
            userSelectedGC = state
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardIssueItem(
            type = GiftCardIssueType.PHYSICAL,
            resIdTitle = R.string.title_physical_card_issue,
            textContent = physicalCardDescriptionText,
            userSelectedGC = state
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(1F),
            value = state.message.value.orEmpty(),
            onValueChange = { state.message.value = it.take(40) },
            label = giftCardPacketText
        )

        // The counter shows 0/40 while the message is null. After any edit the message is a
        // string, possibly empty, and the counter shows its length.
        Text(
            modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_small))
                .align(Alignment.End),
            text = "${state.message.value?.length ?: 0}/40",
            fontSize = textSizeResource(R.dimen.textSize_small)
        )
    }
}

/**
 * Security step with PIN, phone and word-list options, all sharing securityType. Focusing the
 * phone field selects PHONE, and choosing any other type clears focus so the phone field gives up
 * its keyboard.
 */
@Composable
fun GiftCardSecurity(state: GiftCardFormState) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // This runs during composition, so every recomposition with a non-PHONE type clears focus
    // again.
    if (state.securityType.value != GiftCardSecurityType.PHONE) {
        focusManager.clearFocus()
    }

    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        TitleCardStepItem(titleRes = R.string.title_increase_security)

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardSecurityItem(
            type = GiftCardSecurityType.PIN,
            resIdTitle = R.string.title_security_with_code,
            resIdContent = R.string.description_security_with_code,
            currentSelect = state.securityType
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardSecurityPhoneItem(
            type = GiftCardSecurityType.PHONE,
            resIdTitle = R.string.title_security_with_phone,
            resIdContent = R.string.description_security_with_phone,
            currentSelect = state.securityType,
            phoneNumIssueCard = state.phoneNumber,
            focusRequester = focusRequester,
            focusManager = focusManager
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_normal)))

        GiftCardSecurityItem(
            type = GiftCardSecurityType.WORDS,
            resIdTitle = R.string.title_security_with_14_step,
            resIdContent = R.string.description_security_with_14_step,
            currentSelect = state.securityType
        )
    }
}

/**
 * Design step. Each template becomes a card, and a click stores the template's id in
 * selectedDesign. A template is outlined when the stored value equals its id. With an empty list
 * only the heading shows, and the step 1 button stays disabled while selectedTemplate is null.
 */
@Composable
fun GiftCardsDesignList(selectedDesign: MutableState<Any?>, designs: List<GiftCardTemplate>) {
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_xsmall),
            top = dimensionResource(R.dimen.margin_normal),
            end = dimensionResource(R.dimen.margin_xsmall),
            bottom = dimensionResource(R.dimen.margin_large)
        )
    ) {
        Text(
            text = stringResource(R.string.title_choose_your_card_design),
            fontSize = textSizeResource(R.dimen.textSize_medium),
            fontWeight = FontWeight.Normal
        )
        for (template in designs) {
            // The selected design is outlined with the primary color.
            val borderColor = if (selectedDesign.value == template.id) {
                colorResource(R.color.color_primary)
            } else {
                Color.Transparent
            }
            Card(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_normal))
                    .align(Alignment.CenterHorizontally)
                    .border(
                        dimensionResource(R.dimen.margin_very_tiny),
                        borderColor,
                        RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius_small))
                    )
                    .width(dimensionResource(R.dimen.size_img_320))
                    .height(dimensionResource(R.dimen.size_img_200)),
                shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius_small))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { selectedDesign.value = template.id },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = template.title)
                }
            }
        }
    }
}

/**
 * One row of the success dialog, with the title on the left and the value on the right. When
 * showCopy is true, a copy icon before the value passes the value to actions.copyText under the
 * track code label.
 */
@Composable
fun ItemCreateCardSuccessDialog(
    titleRes: Int,
    value: String,
    showCopy: Boolean,
    actions: GiftCardActions
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.margin_normal)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(R.color.gray1),
            fontSize = textSizeResource(R.dimen.textSize_medium)
        )
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showCopy) {
                // stringResource is composable, so it is read here rather than inside the click
                // lambda, which is not a composable context.
                val trackCodeTitle = stringResource(R.string.title_track_code)
                Image(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_large_50),
                            end = dimensionResource(R.dimen.margin_small)
                        )
                        .clickable { actions.copyText(trackCodeTitle, value) }
                )
            }
            Text(
                text = value,
                fontSize = textSizeResource(R.dimen.textSize_medium),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Shows a summary of the gift card order alongside the GA code input field.
 */
@Composable
fun SendGiftCard(
    userSelectedGC: GiftCardFormState,
    actions: GiftCardActions,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Checked on every composition; a non-null result shows the success dialog above the summary.
    val successData = actions.createGiftCardResult.value?.peekContent()

    if (successData != null) {
        // Remembered inside the branch, so dismissing keeps the dialog hidden while this branch
        // stays composed, even though the result is still present.
        val showSuccess = remember { mutableStateOf(true) }
        if (showSuccess.value) {
            CreateCardSuccessDialog(
                onDismiss = { showSuccess.value = false },
                userSelectedGC = userSelectedGC,
                actionsGiftCard = actions,
                createGiftCardSuccess = successData
            )
        }
    }

    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.margin_xsmall),
                top = dimensionResource(R.dimen.margin_normal),
                end = dimensionResource(R.dimen.margin_xsmall),
                bottom = dimensionResource(R.dimen.margin_large)
            )
            .fillMaxSize()
    ) {
        Text(
            modifier = Modifier
                .border(
                    dimensionResource(R.dimen.margin_very_tiny), colorResource(
                        R.color.gray_100
                    ),
                    RoundedCornerShape(dimensionResource(R.dimen.margin_tiny))
                )
                .padding(dimensionResource(R.dimen.margin_normal)),
            text = stringResource(id = R.string.message_warning_submission_gift_card_send),
            fontSize = textSizeResource(R.dimen.textSize_small),
            textAlign = TextAlign.Center
        )

        // Shows the raw amount text as typed, anchored to the top start of the layout.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.margin_normal))
        ) {
            val amountRef = createRef()
            Text(
                modifier = Modifier.constrainAs(amountRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = userSelectedGC.amountText.value
            )
        }

        // Uses BigDecimal toString, while the success dialog uses toPlainString for its amount.
        SendItemGiftCard(
            title = R.string.label_currency_amount,
            value = userSelectedGC.amount.value.toString(),
        )

        // The same product as the total on the amount step, meaning the amount times the buy rate,
        // with zero when no coin is set.
        SendItemGiftCard(
            title = R.string.label_rial_equivalent,
            value = (userSelectedGC.amount.value.multiply(userSelectedGC.currencySelected.value?.buy ?: BigDecimal.ZERO)).let {
                it.format()
            },
        )

        SendItemGiftCard(
            title = R.string.label_card_packet_text,
            value = userSelectedGC.message.value?.trim() ?: "-"
        )

        SendItemGiftCard(
            title = R.string.label_card_security,
            value = stringResource(id = userSelectedGC.securityType.value.securityTypeName)
        )

        SendItemGiftCard(
            title = R.string.label_card_type,
            value = stringResource(id = userSelectedGC.issueType.value.value)
        )

        // Address rows show only for a PHYSICAL card that already has receiver data. A VIRTUAL
        // choice hides any leftover address, and submitGiftCard sends null for it too.
        if (userSelectedGC.receiverData.value != null && userSelectedGC.issueType.value == GiftCardIssueType.PHYSICAL) {
            // The fee shown is a fixed amount written into the code, not a value taken from the
            // form.
            SendItemGiftCard(
                title = R.string.label_transportation_fee,
                value = stringResource(
                    R.string.label_price_with_toman_unit,
                    BigDecimal(30_000).format()
                )
            )

            // Each receiver field holds null when the sheet's input was blank, which shows as a
            // dash here.
            SendItemGiftCard(
                title = R.string.label_postal_code,
                value = userSelectedGC.receiverData.value?.postalCode?.value ?: "-"
            )

            SendItemGiftCard(
                valueModifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_large_50)),
                title = R.string.title_address,
                value = userSelectedGC.receiverData.value?.address?.value ?: "-"
            )

            SendItemGiftCard(
                title = R.string.label_receiver_name,
                value = userSelectedGC.receiverData.value?.receiverName?.value ?: "-"
            )

            SendItemGiftCard(
                title = R.string.label_receiver_phone_number,
                value = userSelectedGC.receiverData.value?.phoneNumber?.value ?: "-"
            )
        }

        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.margin_normal)
            )
        )

        Text(
            text = stringResource(id = R.string.title_enter_ga_code),
            fontSize = textSizeResource(R.dimen.textSize_medium),
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.margin_small))
        )

        // Typing marks the code as touched and stores it. Pasting stores the first clip item, or
        // an empty string when the clipboard is empty, and does not set isCodeTouched. An empty
        // code keeps the step 5 button disabled.
        OutlinedTextField(
            value = userSelectedGC.gaCode.value.orEmpty(),
            onValueChange = {
                userSelectedGC.isCodeTouched.value = true
                userSelectedGC.gaCode.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle.Default.copy(
                fontSize = textSizeResource(R.dimen.textSize_medium),
                textDirection = TextDirection.Ltr
            ),
            leadingIcon = {
                // Pastes the code from the clipboard
                TextButton(
                    onClick = {
                        val clipboard =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        userSelectedGC.gaCode.value =
                            clipboard.primaryClip?.getItemAt(0)?.text.notBlankOrEmpty
                    }
                ) {
                    Text(text = stringResource(android.R.string.paste))
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            maxLines = 1
        )
    }
}


/** Updates the select-ability of each step by comparing its required limit
 * with the input amount.
 *
 * @param inputAmount current user input volume
 * @param steps list of steps to determine which of them are applicable for user
 */
private fun updateSelectionByLimit(inputAmount: Int, steps: List<GiftCardStep>) {
    steps.map {
        // A step at or below the input counts as selectable, so step 2 with an input of 2
        // gives true. The mapped list is discarded and only the flag writes matter.
        it.isSelectable = it.status <= inputAmount
    }
}

/** Submits the order when a GA code and a currency are set */
private fun submitGiftCard(state: GiftCardFormState, actions: GiftCardActions) {
    // Either value being null ends the call without sending anything, so the click has no effect.
    val code = state.gaCode.value ?: return
    val currency = state.currencySelected.value ?: return

    // Arguments are passed by position. A phone number is sent only for PHONE security and
    // receiver data only for a non-VIRTUAL card, and each of the other cases gets null.
    actions.onSubmit(
        state.selectedTemplate.value.toString(),
        currency.id,
        state.securityType.value.name,
        state.issueType.value.name,
        state.amount.value,
        state.message.value?.trim(),
        if (state.securityType.value != GiftCardSecurityType.PHONE) null else state.phoneNumber.value,
        code,
        if (state.issueType.value == GiftCardIssueType.VIRTUAL) null else state.receiverData.value
    )
}

/** Resets all gift card order fields */
private fun resetGiftCardForm(
    state: GiftCardFormState,
    actions: GiftCardActions,
) {
    // Clears the order fields in place, so every step keeps reading the same state objects.
    with(state) {
        // Step 1 makes ContainerGiftStepView show the design list again and SubmissionButtons show
        // the step 1 button.
        step.value = 1
        amountText.value = ""
        currencySelected.value = null
        amount.value = BigDecimal.ZERO
        securityType.value = GiftCardSecurityType.PIN
        issueType.value = GiftCardIssueType.VIRTUAL
        isCodeTouched.value = false
        receiverData.value = null
        message.value = null
        phoneNumber.value = null
        gaCode.value = null
    }
    // The actions are told to reset only after the form state is cleared.
    actions.onReset()
}

/**
 * Null or empty becomes an empty string; any other text is returned as it is, so a blank clip
 * stays blank.
 */
private val CharSequence?.notBlankOrEmpty: String
    get() = if (isNullOrEmpty()) "" else toString()

/**
 * The coin picker and the amount field of the amount step: a chosen coin asks for its available
 * balance, and the amount typed is kept as text and as a number.
 */
private fun giftCardAmountUpdate(
    binding: AutoCompleteTextInputBinding,
    currencyList: List<CurrencyBuyPairShort>,
    actions: GiftCardActions,
    text: androidx.compose.runtime.MutableState<String>,
    state: GiftCardFormState,
) {
    // Views are looked up from the binding's root every time this update runs.
    val picker = binding.root.findViewById<AutoCompleteTextView>(R.id.autoCompleteCurrency)
    val amount = binding.root.findViewById<EditText>(R.id.etAmount)
    // The adapter lists symbols only, and a null symbol appears as an empty entry.
    picker.setAdapter(ArrayAdapter(picker.context, android.R.layout.simple_list_item_1, currencyList.map { it.symbol.orEmpty() }))
    picker.setOnItemClickListener { _, _, position, _ ->
        val symbol = picker.adapter.getItem(position)
        // The picked symbol is matched back to the first currency with the same symbol, so with
        // duplicate symbols the earliest one wins.
        val currency = currencyList.firstOrNull { it.symbol.orEmpty() == symbol } ?: return@setOnItemClickListener
        state.currencySelected.value = currency
        // Selecting a coin also requests its available balance, which the amount step shows and
        // the step 2 button checks against.
        actions.onAvailableRequested(currency.id)
    }
    // The tag marks the watcher as attached. Without it, each update would add one more watcher.
    // setText runs before the watcher is added, so filling in the saved text does not fire the
    // watcher.
    if (amount.tag == null) {
        amount.tag = text
        amount.setText(state.amountText.value)
        amount.doAfterTextChanged {
            text.value = it.toString()
            state.amountText.value = it.toString()
            // Text that does not parse, including an empty field, becomes zero; for example,
            // "2.50" gives 2.50 and "abc" gives 0.
            state.amount.value = it.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        }
    }
}

/**
 * The amount step's buttons: forward once a coin and an amount are chosen, unless the amount is
 * above the coin's available balance.
 */
@Composable
fun BoxScope.ShowAmountStepSubmissionButtons(userSelectedGC: GiftCardFormState, actionsGiftCard: GiftCardActions) {
    // Forward is enabled only with a coin chosen, an amount above zero and no balance request in
    // progress. On click, an amount above the balance shows a message and stays on step 2. The
    // comparison is strictly greater, so an amount of 10 with a balance of 10.0 advances. A null
    // balance counts as zero, so any positive amount is refused then.
    SubmissionButton(
        isEnabledBtn = userSelectedGC.currencySelected.value != null && userSelectedGC.amount.value.signum() > 0 &&
            !actionsGiftCard.availableLoading.value,
        onBackBtnClicked = { userSelectedGC.step.value = userSelectedGC.step.value - 1 },
        onSelectedBtnClicked = {
            if (userSelectedGC.amount.value > (actionsGiftCard.available.value ?: BigDecimal.ZERO)) {
                actionsGiftCard.showMessage(R.string.message_amount_not_available, false)
            } else {
                userSelectedGC.step.value = userSelectedGC.step.value + 1
            }
        }
    )
}

/** The physical card's address sheet: its fields go to the form and its confirm moves to the send step. */
private fun showAddressDialog(dialog: android.app.Dialog, state: GiftCardFormState, binding: DialogAddAddressPhysicalGiftCardBinding) {
    // Reads one input as trimmed text, with an empty result turned into null.
    fun field(id: Int) = binding.root.findViewById<EditText>(id).text.toString().trim().ifEmpty { null }
    // On confirm, four fields are copied into a new address in this order, the flag is cleared,
    // the dialog is dismissed and the form jumps straight to step 5.
    binding.root.findViewById<View>(R.id.btnSubmit).setOnClickListener {
        state.receiverData.value = GiftCardAddress(
            androidx.compose.runtime.mutableStateOf(field(R.id.etReceiverName)),
            androidx.compose.runtime.mutableStateOf(field(R.id.etReceiverPhone)),
            androidx.compose.runtime.mutableStateOf(field(R.id.etAddress)),
            androidx.compose.runtime.mutableStateOf(field(R.id.etPostalCode)),
        )
        state.addressDialogVisible.value = false
        dialog.dismiss()
        // This bypasses the step 4 button, which only raises the flag for a physical card.
        state.step.value = 5
    }
    // Cancelling, for example with back, only clears the flag, so the form stays on step 4 and no
    // address is stored.
    dialog.setOnCancelListener { state.addressDialogVisible.value = false }
}
