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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyBuyPairShort

import java.math.BigDecimal

import giftcard.GiftCardActions
import giftcard.GiftCardFormState
import giftcard.GiftCardStep

import model.CreateGiftCardSuccess
import model.GiftCardTemplate

@Composable
fun CreateCardSuccessDialog(
    onDismiss: () -> Unit,
    userSelectedGC: GiftCardFormState,
    actionsGiftCard: GiftCardActions,
    createGiftCardSuccess: CreateGiftCardSuccess
) {
    // Turning off the platform default width lets the surface span the full screen width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Bottom sheet style surface with rounded top corners
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .customDialogModifier(CustomDialogPosition.BOTTOM),
            shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
        )
        {
            CreateCardSuccessDialogContent(
                userSelectedGC = userSelectedGC,
                actionsGiftCard = actionsGiftCard,
                onDismiss = onDismiss,
                createGiftCardSuccess = createGiftCardSuccess
            )
        }
    }
}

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
            id = 1,
            text = stringResource(id = R.string.label_design),
            isSelected = true
        ),
        GiftCardStep(
            id = 2,
            text = stringResource(id = R.string.label_amount_price),
            isSelected = false
        ),
        GiftCardStep(
            id = 3,
            text = stringResource(id = R.string.title_secure),
            isSelected = false
        ),
        GiftCardStep(
            id = 4,
            text = stringResource(id = R.string.label_issue),
            isSelected = false
        ),
        GiftCardStep(
            id = 5,
            text = stringResource(id = R.string.title_send),
            isSelected = false
        )
    )
    val scrollState = rememberScrollState(0)
    // Starts at 1 to match the only step created with isSelected = true.
    val selectedStatus = remember { mutableStateOf(1) }
    val username = remember { mutableStateOf("") }
    val templateId = remember { mutableStateOf<Int?>(null) }
    // Starts at zero, so the amount step opens with no value entered.
    val amount = remember { mutableStateOf<BigDecimal>(BigDecimal.ZERO) }
    val noteStep = remember { mutableStateOf<Boolean>(false) }
    // Defaults to PIN security and VIRTUAL issue until the user changes them in steps 3 and 4.
    val secureStep = remember { mutableStateOf<GiftCardSecurityType>(GiftCardSecurityType.PIN) }
    val issueStep = remember { mutableStateOf<GiftCardIssueType>(GiftCardIssueType.VIRTUAL) }
    // Terms start unaccepted, and their details stay null until they are set.
    val termStatus = remember { mutableStateOf<Boolean>(false) }
    val termTitle = remember { mutableStateOf<String?>(null) }
    val termDescription = remember { mutableStateOf<String?>(null) }
    val termPicUrl = remember { mutableStateOf<String?>(null) }
    val termId = remember { mutableStateOf<Int?>(null) }

    // Rebuilt on every recomposition, but it only wraps the remembered states above, so the
    // entered values survive and every step reads and writes the same objects.
    val userSelectedGC: GiftCardFormState =
        GiftCardFormState(
            selectedStatus,
            username,
            templateId,
            amount,
            noteStep,
            secureStep,
            issueStep,
            termStatus,
            termTitle,
            termDescription,
            termPicUrl,
            termId
        )
    // Called directly in the composable body, so it runs again on every recomposition while
    // gaStatus is false, and nothing of the form is drawn.
    if (!gaStatus) {
        navigateToGa()
    }
    else {
        // Checked only once gaStatus is true, so the info dialog is never requested before the GA
        // step is satisfied.
        if (!approvedStatus) {
            navigateToInfoDialog()
        }
        else {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
            )
            {
                NoticeCard()
                // Reads the state's value here, so the indicator recomposes whenever the step
                // changes.
                GiftCardStepView(statusStepList, userSelectedGC.selectedStatus.value)
                ContainerGiftStepView(
                    userSelectedGC,
                    statusStepList,
                    giftCardCurrencyList,
                    giftCardTemplateList,
                    actionsGiftCard
                )
            }
            // Placed in the outer ColumnScope rather than inside the scrolling column, so the
            // buttons do not scroll with the step content.
            SubmissionButtons(
                columnScope = this,
                userSelectedGC = userSelectedGC,
                actionsGiftCard = actionsGiftCard
            )
        }
    }
}

/**
 * Shows only the step chosen by selectedStatus inside one bordered surface.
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
        // Values 1 to 5 match the ids in statusStepList. Any other value leaves the bordered
        // surface empty.
        when (userSelectedGC.selectedStatus.value) {
            1 -> {
                // The limit always equals the step id of its branch, so the step indicator follows
                // the step being shown.
                updateSelectionByLimit(
                    limit = 1,
                    steps = statusStepViewList
                )
                giftCardTemplateStep(
                    template = userSelectedGC.selectedTemplate,
                    templates = giftCardTemplateList
                )
            }
            2 -> {
                updateSelectionByLimit(
                    limit = 2,
                    steps = statusStepViewList
                )
                GiftCardAmount(
                    currencies = giftCardCurrencyList,
                    state = userSelectedGC,
                    actions = actionsGiftCard
                )
            }
            3 -> {
                updateSelectionByLimit(
                    limit = 3,
                    steps = statusStepViewList
                )
                GiftCardSecurity(
                    state = userSelectedGC
                )
            }
            4 -> {
                updateSelectionByLimit(
                    limit = 4,
                    steps = statusStepViewList
                )
                GiftCardIssue(userSelectedGC)
            }
            5 -> {
                updateSelectionByLimit(
                    limit = 5,
                    steps = statusStepViewList
                )
                SendGiftCard(
                    state = userSelectedGC,
                    actions = actionsGiftCard
                )
            }
            else -> {}
        }
    }
}
