/*
 * Shows a modal dialog after a KYC level is completed. KycStateCompletionDialogScreen collects the
 * view model's uiState and asks it to load perk data. It picks the title, description and button
 * text from completedLevel and hands everything to KycStateCompletionDialog. That dialog lays out
 * the description, the perk rows built by UserLevelPerksView and, in some cases, a notice about
 * the phone number. Until the state becomes Data the perk list is empty, so the dialog first draws
 * without perk rows and fills them in when a later emission recomposes it.
 */
package com.melnodex.melnodex.ui.promotion.completiondialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.promotion.util.UserPerkStateView
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import com.melnodex.melnodex.models.UserLevelPerk
import state.UiState as BaseViewState

/**
 * Stateless layout: all text and flags come from the caller, and the two callbacks are only
 * forwarded to the modal's dismiss handler and its single full-width button.
 */
@Composable
fun KycStateCompletionDialog(
    title: String,
    description: String,
    buttonText: String,
    userLevelPerks: List<UserLevelPerk>?,
    onButtonClicked: () -> Unit,
    onDismiss: () -> Unit,
    isUserOwnsCellNumber: Boolean,
    isForeigner:Boolean
) {
    MelnodexModalDialog(
        description = {
            Column {
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(id = R.color.text_color)
                    )
                )
                // Gap between the description and the perk rows; it is drawn even when no perks
                // are shown.
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
                // Perks of the level with id 2; throws if a non-empty list lacks it
                UserLevelPerksView(
                    if (userLevelPerks.isNullOrEmpty()) null else userLevelPerks.first { it.level == 2L }
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_normal)))
                // The screen composable sets isForeigner only for FOREIGNER_COMPLETE, so that flow
                // never shows this notice, whatever isUserOwnsCellNumber is.
                if (!isUserOwnsCellNumber && !isForeigner){
                    // Stacked on the normal spacer above, this puts a gap of margin_normal plus
                    // margin_small before the notice row.
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The dot is a decorative bullet: contentDescription is null so
                        // accessibility services skip it, and the top padding shifts it down
                        // beside the text.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_dot),
                            tint = MaterialTheme.colors.primary,
                            contentDescription = null,
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small)).size(dimensionResource(id = R.dimen.margin_small))

                        )
                        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_small)))
                        Text(
                            text = stringResource(id = R.string.title_promotion_user_not_own_the_number),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1.copy(
                                color = colorResource(id = R.color.text_color)
                            )
                        )
                    }
                }
            }
        },
        onDismiss = { onDismiss() },
        title = title,
        buttonContent = {
            MelnodexButton(
                onClick = { onButtonClicked() },
                text = buttonText,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    )
}

/**
 * Keeps no state of its own; everything shown comes from the view model's flow and from
 * completedLevel.
 */
@Composable
fun KycStateCompletionDialogScreen(
    viewModel: KycStateCompletionViewModel,
    completedLevel: BaseKycCompletionDialogLevelCompletionState,
    isUserOwnsCellNumber: Boolean,
    onButtonClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Reading state.value below subscribes this composable, so each new uiState emission
    // recomposes it.
    val state = viewModel.uiState.collectAsState()
    // Keyed on the view model, the load runs once when the screen enters composition, and again
    // only if a different view model instance is passed; recompositions caused by state changes do
    // not call it again.
    LaunchedEffect(viewModel) {
        viewModel.getUserLimitsList()
    }

    // Only a Data state carries perks. The cast assumes its payload is UserLevelPerksState,
    // because the type argument cannot be checked at runtime.
    val userLevelPerks = if (state.value is BaseViewState.Data<*>) {
        (state.value as BaseViewState.Data<UserLevelPerksState>).data.userLevelPerks
    } else {
        // An empty list makes KycStateCompletionDialog pass null to UserLevelPerksView, so no perk
        // rows are drawn.
        emptyList()
    }

    // Each when is an exhaustive expression over the three enum values, so adding a value means
    // adding a branch to all three. Perks are passed only for BASE, and the other levels get an
    // empty list.
    KycStateCompletionDialog(
        title = when(completedLevel) {
            BaseKycCompletionDialogLevelCompletionState.BASE -> {
                stringResource(id = R.string.title_bronze_level)
            }
            BaseKycCompletionDialogLevelCompletionState.SPECIAL -> {
                stringResource(id = R.string.title_gold_level)
            }
            BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE ->{
                stringResource(id = R.string.check_information)
            }
        },
        description = when(completedLevel) {
            BaseKycCompletionDialogLevelCompletionState.BASE -> {
                stringResource(id = R.string.title_congrats_for_bronze_level)
            }
            BaseKycCompletionDialogLevelCompletionState.SPECIAL -> {
                stringResource(id = R.string.title_congrats_for_gold_level)
            }
            BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE ->{
                stringResource(id = R.string.title_congrats_for_foreigner)
            }
        },
        buttonText = when(completedLevel) {
            BaseKycCompletionDialogLevelCompletionState.BASE -> {
                stringResource(id = R.string.title_please_continue_to_gold_promotion)
            }
            BaseKycCompletionDialogLevelCompletionState.SPECIAL -> {
                stringResource(id = R.string.title_please_continue_to_dashboard)
            }
            BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE ->{
                stringResource(id = R.string.title_confirmation)
            }
        },
        onButtonClicked = onButtonClicked,
        onDismiss = onDismiss,
        userLevelPerks = if (completedLevel == BaseKycCompletionDialogLevelCompletionState.BASE) userLevelPerks else emptyList(),
        isUserOwnsCellNumber = isUserOwnsCellNumber,
        isForeigner = completedLevel == BaseKycCompletionDialogLevelCompletionState.FOREIGNER_COMPLETE
    )
}

/**
 * Draws one row per enabled perk in a fixed order, and a null perk gives an empty Column. For
 * example, with only cryptoDeposit and rialDeposit true it draws two rows, each followed by a 12dp
 * spacer.
 */
@Composable
fun UserLevelPerksView(userLevelPerk: UserLevelPerk?) {
    Column {
        userLevelPerk?.let { userPerk ->
            if (userPerk.perks.cryptoDeposit) {
                UserPerkStateView(stringResource(R.string.title_steps_of_promotion_crypto_deposit))
                Spacer(modifier = Modifier.size(12.dp))
            }
            if (userPerk.perks.cryptoWithdraw) {
                UserPerkStateView(stringResource(R.string.title_steps_of_promotion_crypto_withdraw))
                Spacer(modifier = Modifier.size(12.dp))
            }
            if (userPerk.perks.rialDeposit) {
                UserPerkStateView(stringResource(R.string.title_steps_of_promotion_rial_deposit))
                Spacer(modifier = Modifier.size(12.dp))
            }
            // This last row has no trailing spacer, so when it is shown nothing is added below it;
            // when it is off, the previous shown row keeps its spacer.
            if (userPerk.perks.rialWithdraw) {
                UserPerkStateView(stringResource(R.string.title_steps_of_promotion_rial_withdraw))
            }
        }
    }
}
