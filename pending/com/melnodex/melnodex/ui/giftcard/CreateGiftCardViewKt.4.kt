package com.melnodex.melnodex.ui.giftcard

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import f1.b_2
import giftcard.GiftCardActions
import giftcard.GiftCardFormState
import j3.p_2
import k2.t_2
import resources.textSizeResource
import validation.validatePhoneNumber

@Composable
fun b_2.SubmissionButtons(userSelectedGC: GiftCardFormState, actionsGiftCard : GiftCardActions){


    // Kept across recompositions. Going back from step 4 or 5 resets it to false.
    val isLoading = remember {
        mutableStateOf(false)
    }
    // Any step value outside 1 to 5 renders no buttons at all, so step changes must stay within
    // that range.
    when(userSelectedGC.step.value.toInt()) {
        // Step 1 has no back action. Forward is enabled only once an item is selected, and the
        // click re-checks this so an empty selection never advances.
        1 -> SubmissionButton(
            userSelectedGC.selectedItem.value.isNotEmpty(),
            loading = false,
            onIncrease = {
                if (userSelectedGC.selectedItem.value.isNotEmpty()) {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                }
            }
        )

        2 -> ShowAmountStepSubmissionButtons(userSelectedGC = userSelectedGC, actionsGiftCard = actionsGiftCard)

        // Forward is blocked only when phone security is chosen and the phone number fails
        // validation. Other security types pass straight through.
        3 -> SubmissionButton(
                enabled = userSelectedGC.securityType.value != GiftCardSecurityType.PHONE || validatePhoneNumber(userSelectedGC.phoneNumber.value as String).isValid(),
                onDecrease = {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onIncrease = {
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                },
        )

        4 -> SubmissionButton(
                enabled = true,
                onDecrease = {
                    isLoading.value = false
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onIncrease = {
                    // a physical card is not advanced here; the request flag is raised instead
                    if(userSelectedGC.issueType.value == GiftCardIssueType.PHYSICAL)
                        userSelectedGC.physicalCardRequested.value = true
                    else
                        userSelectedGC.step.value = userSelectedGC.step.value.toInt() + 1
                }
        )

        //submit
        5 -> SubmissionButton(
                enabled = !userSelectedGC.confirmation.value.isNullOrEmpty(),
                onDecrease = {
                    isLoading.value = false
                    userSelectedGC.step.value = userSelectedGC.step.value.toInt() - 1
                },
                onIncrease = {
                    submitGiftCard(userSelectedGC = userSelectedGC, actionsGiftCard = actionsGiftCard)
                },
                isError = actionsGiftCard.isSubmitting.value,
        )
    }
}


/**
 * Shows a step title from a string resource, defaulting to the medium text size.
 */
@Composable
fun TitleCardStepItem(@StringRes resId: Int, modifier: Modifier = Modifier, color: t_2 = t_2.f(), @DimenRes fontSizeResId : Int = R.dimen.textSize_medium) {
    Text(
        stringResource(id = resId),
        modifier = modifier,
        color = color,
        fontSize = textSizeResource(fontSizeResId),
        fontWeight = p_2.d()
    )
}
