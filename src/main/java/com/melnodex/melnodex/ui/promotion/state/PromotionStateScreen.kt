/*
 * Shows a user's verification levels as three stacked cards, each listing the access perks of one
 * level, the checks needed to reach it, and a button or a status line. PromotionStateScreen
 * collects the view model's promotionMainState and passes each new value to PromotionStateContent,
 * then sends PromotionEvent.Start once per view model instance. PromotionStateContent shows a
 * loading indicator while isLoading is true. Otherwise it builds the three PromotionStateCard
 * calls from kycStatus, userLevelPerks and videoProcessingResult, using getLevelPerkAt to pick
 * each card's perk by position and isStepActive to mark the card for the user's current level.
 * Each card draws its perk rows with AdvantageText and its check rows with StepText.
 */
package com.melnodex.melnodex.ui.promotion.state

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.utils.secondaryTextColor
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.models.UserLevelPerk
import com.melnodex.melnodex.models.VideoProcessingResult
import com.melnodex.melnodex.utils.compose.mirrorInRtl
import unnamed.DotsLoading

@Composable
internal fun PromotionStateScreen(
    viewModel: PromotionStateViewModel,
    onNavigationUpClicked: () -> Unit,
    onNavigateToAuthLevel: () -> Unit
) {
    // collectAsState turns the flow into Compose state, so every new value emitted by
    // promotionMainState recomposes the content below with that value.
    val mainState by viewModel.promotionMainState.collectAsState()
    PromotionStateContent(
        promotionMainState = mainState,
        onNavigationClicked = onNavigationUpClicked,
        onNavigateToAuthLevel = onNavigateToAuthLevel,
    )
    // Keyed on the view model, so Start is sent on the first composition and again only when a
    // different view model instance is passed in. Recompositions caused by state changes do not
    // send it again.
    LaunchedEffect(key1 = viewModel) {
        viewModel.handleEvent(PromotionEvent.Start)
    }
}

@Composable
fun PromotionStateContent(
    promotionMainState: PromotionMainState,
    onNavigationClicked: () -> Unit,
    onNavigateToAuthLevel: () -> Unit
) {
    Scaffold(
        topBar = {
            TopBar(
                onNavigationClicked = onNavigationClicked,
            )
        },
        modifier = Modifier.fillMaxSize(),
    ) { padding ->
        val kycStatus = promotionMainState.kycStatus
        val userLevelPerks = promotionMainState.userLevelPerks

        // While loading, only the centred DotsLoading is shown. None of kycStatus, the perks or
        // the video result is drawn until isLoading turns false.
        if (promotionMainState.isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DotsLoading()
            }
        } else {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState()),
            ) {
                Spacer(modifier = Modifier.size(8.dp))
                // First card. Its single check is always drawn as done, and it never shows a
                // button, so the empty buttonText and no-op click are never used. It shows the
                // current-level marker only when kycStatus.level is 1, and it takes the perk at
                // index 0.
                PromotionStateCard(
                    buttonText = "",
                    onButtonClicked = { },
                    steps = mapOf(
                        Pair(
                            stringResource(R.string.title_promotion_verify_phone_or_email),
                            true
                        )
                    ),
                    showButton = false,
                    showCurrentState = isStepActive(kycStatus, 1),
                    userLevelPerk = getLevelPerkAt(userLevelPerks, 0)
                )

                Spacer(modifier = Modifier.size(12.dp))
                // Second card. A null kycStatus marks both checks as not done and hides the
                // button. The button shows when the user can upgrade, or when an authentication
                // request exists and was rejected. For example, canUpgradeToAuthenticated false
                // with hasAuthenticationRequest and isAuthenticationRejected both true still shows
                // it. A pending authentication disables the button and shows the pending line.
                PromotionStateCard(
                    buttonText = stringResource(R.string.title_upgrade_to_authenticated),
                    onButtonClicked = onNavigateToAuthLevel,
                    steps = mapOf(
                        Pair(
                            stringResource(R.string.title_promotion_phone_num),
                            kycStatus?.isPhoneNumberVerified ?: false
                        ),
                        Pair(
                            stringResource(R.string.title_promotion_personal_info),
                            kycStatus?.isPersonalInfoVerified ?: false
                        )
                    ),
                    showButton = kycStatus != null && (kycStatus.canUpgradeToAuthenticated || (kycStatus.hasAuthenticationRequest && kycStatus.isAuthenticationRejected)),
                    showCurrentState = isStepActive(kycStatus, 2),
                    userLevelPerk = getLevelPerkAt(userLevelPerks, 1),
                    isPending = kycStatus?.isAuthenticatedPending ?: false
                )

                Spacer(modifier = Modifier.size(12.dp))
                // Third card. Its button shows whenever kycStatus exists and the user is not yet
                // special authenticated, so it can appear beside the second card's button. The
                // video result and the no-video rejection flag feed the card's status line, and a
                // pending special authentication disables the button.
                PromotionStateCard(
                    buttonText = stringResource(R.string.title_upgrade_to_special_authenticated),
                    onButtonClicked = onNavigateToAuthLevel,
                    steps = mapOf(
                        Pair(
                            stringResource(R.string.title_promotion_user_owns_cell_number),
                            kycStatus?.ownsCellNumber ?: false
                        ),
                        Pair(
                            stringResource(R.string.title_promotion_identification_image),
                            kycStatus?.isIdentificationImageVerified ?: false
                        ),
                        Pair(
                            stringResource(R.string.title_promotion_completed_kyc_levels),
                            kycStatus?.isKycLevelsCompleted ?: false
                        )
                    ),
                    showButton = kycStatus?.let { !it.isSpecialAuthenticated } ?: false,
                    showCurrentState = isStepActive(kycStatus, 3),
                    userLevelPerk = getLevelPerkAt(userLevelPerks, 2),
                    videoProcessingResult = promotionMainState.videoProcessingResult,
                    needToRejectBaseOnNoVideoPromotion = kycStatus?.needToRejectBaseOnNoVideoPromotion ?: false,
                    isPending = kycStatus?.isSpecialAuthenticatedPending ?: false,
                    isDisabled = kycStatus?.let {
                        // Disables the third button under the same condition that shows the second
                        // card's button, or while the video result status is 0 (pending). If
                        // canUpgradeToAuthenticated is true, both buttons appear but only the
                        // second is enabled. A null videoProcessingResult makes the status test
                        // false.
                        it.canUpgradeToAuthenticated || (it.hasAuthenticationRequest && it.isAuthenticationRejected) || promotionMainState.videoProcessingResult?.status == 0
                    } ?: false
                )

                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}

@Composable
fun TopBar(
    onNavigationClicked: () -> Unit,
) {
    // Fixed 46dp bar, with the back arrow pinned to the start edge and the title centred
    // independently of it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .background(colorResource(R.color.toolbar_color)),
    ) {
        // clip comes before clickable, so the click ripple is bounded to a circle. The null
        // contentDescription gives the arrow no spoken label.
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .mirrorInRtl()
                .clickable { onNavigationClicked() },
        )
        Text(
            text = stringResource(R.string.title_authentication),
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.h6
        )
    }
}

/**
 * Lays out a title, two equal-width columns (perks and checks), an optional status line and at
 * most one button. showButton takes precedence over showCurrentState. When enableGoldLevelButton
 * is false, the action button still shows but its clicks do nothing.
 */
@Composable
fun PromotionStateCard(
    buttonText: String,
    onButtonClicked: () -> Unit,
    steps: Map<String, Boolean>,
    showButton: Boolean = true,
    enableGoldLevelButton: Boolean = true,
    showCurrentState: Boolean = true,
    userLevelPerk: UserLevelPerk?,
    videoProcessingResult: VideoProcessingResult? = null,
    needToRejectBaseOnNoVideoPromotion: Boolean = false,
    isPending: Boolean = false,
    isDisabled: Boolean = false
) {
    Surface(
        shape = RoundedCornerShape(dimensionResource(R.dimen.radius_normal)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.margin_normal)),
        color = colorResource(R.color.color_surface)
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 22.dp)) {
            // With a null perk, the title is blank and the perks column below stays empty apart
            // from its header.
            Text(
                text = userLevelPerk?.name ?: "",
                style = MaterialTheme.typography.body2.copy(
                    color = colorResource(R.color.text_color),
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.size(24.dp))

            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.title_accesses),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2.copy(
                            color = Color(0xFF979B9D)
                        )
                    )
                    Spacer(modifier = Modifier.size(18.dp))

                    // Each true flag adds one row, in the fixed order crypto deposit, crypto
                    // withdraw, rial deposit, rial withdraw. Rial withdraw gets no trailing spacer
                    // because it is always the last possible row.
                    userLevelPerk?.let {
                        if (it.perks.cryptoDeposit) {
                            AdvantageText(stringResource(R.string.title_steps_of_promotion_crypto_deposit))
                            Spacer(modifier = Modifier.size(12.dp))
                        }
                        if (it.perks.cryptoWithdraw) {
                            AdvantageText(stringResource(R.string.title_steps_of_promotion_crypto_withdraw))
                            Spacer(modifier = Modifier.size(12.dp))
                        }
                        if (it.perks.rialDeposit) {
                            AdvantageText(stringResource(R.string.title_steps_of_promotion_rial_deposit))
                            Spacer(modifier = Modifier.size(12.dp))
                        }
                        if (it.perks.rialWithdraw) {
                            AdvantageText(stringResource(R.string.title_steps_of_promotion_rial_withdraw))
                        }
                    }

                }

                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.title_steps_of_promotion),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body2.copy(
                            color = Color(0xFF979B9D)
                        )
                    )

                    Spacer(modifier = Modifier.size(18.dp))
                    // mapOf keeps insertion order, so checks appear in the order the caller listed
                    // them. Titles are the map keys, so two checks with identical text would
                    // collapse into one row holding the later value.
                    steps.forEach { (title, done) ->
                        StepText(
                            title = title,
                            done = done
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                    }
                }
            }
            // Only one status line is drawn, chosen in this order: video result, no-video
            // rejection, then pending. For example, a third card with isPending true and video
            // status 1 shows the accepted text, not the pending one.
            if (videoProcessingResult != null) {
                Spacer(modifier = Modifier.size(34.dp))
                Row {
                    Text(
                        text = stringResource(R.string.label_status),
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // -2 failed, -1 rejected, 0 pending, 1 accepted; other codes show no status text
                    when (videoProcessingResult.status) {
                        -2 -> Text(
                            text = stringResource(R.string.upload_video_failed),
                            style = MaterialTheme.typography.body2.copy(
                                color = colorResource(id = R.color.error)
                            )
                        )
                        -1 -> Text(
                            text = stringResource(
                                R.string.upload_video_rejected,
                                videoProcessingResult.reason ?: ""
                            ),
                            style = MaterialTheme.typography.body2.copy(
                                color = colorResource(id = R.color.error)
                            )
                        )
                        // Uses the same string as the isPending branch further down, so a pending
                        // video and a pending request read the same.
                        0 -> Text(
                            text = stringResource(R.string.upload_video_pending),
                            style = MaterialTheme.typography.body2.copy(
                                color = colorResource(id = R.color.text_primary_color)
                            )
                        )
                        1 -> Text(
                            text = stringResource(R.string.upload_video_success),
                            style = MaterialTheme.typography.body2.copy(
                                color = colorResource(id = R.color.success)
                            )
                        )
                        else -> {}
                    }
                }
            } else if (needToRejectBaseOnNoVideoPromotion) {
                // Reached only when no video result exists, so this failure line replaces any
                // pending text for the same card.
                Spacer(modifier = Modifier.size(34.dp))
                Row {
                    Text(
                        text = stringResource(R.string.label_status),
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.kyc_proccess_failed),
                        style = MaterialTheme.typography.body2.copy(
                            color = colorResource(id = R.color.error)
                        )
                    )
                }
            } else if (isPending) {
                // Unlike the other two branches, this pending line has no status label before it.
                Spacer(modifier = Modifier.size(34.dp))
                Text(
                    text = stringResource(R.string.upload_video_pending),
                    style = MaterialTheme.typography.body2.copy(
                        color = colorResource(id = R.color.text_primary_color)
                    )
                )
            }

            Spacer(modifier = Modifier.size(24.dp))

            if (showButton) {
                // Pending alone is enough to disable the button, even when the caller passes
                // isDisabled false.
                MelnodexButton(
                    text = buttonText,
                    modifier = Modifier.fillMaxWidth(),
                    buttonSize = ButtonSizeEnum.NORMAL,
                    isDisabled = isDisabled || isPending,
                    onClick = { if(enableGoldLevelButton) onButtonClicked() }
                )
            } else if (showCurrentState) {
                // Shown only when there is no action button. It is a bordered button with a no-op
                // click that acts as a current-level marker.
                MelnodexButton(
                    text = stringResource(R.string.title_your_current_level),
                    modifier = Modifier.fillMaxWidth(),
                    buttonSize = ButtonSizeEnum.NORMAL,
                    buttonType = ButtonTypeEnum.BORDERED,
                    onClick = { }
                )
            }
        }
    }
}

@Composable
fun AdvantageText(title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding is applied after size, so the drawing area is 12dp by 8dp. drawCircle's
        // default radius is half the smaller side, giving a 4dp-radius dot centred 2dp below the
        // row's centre line.
        Canvas(
            onDraw = {
                drawCircle(Color(0xFFFCD535))
            },
            modifier = Modifier
                .size(12.dp)
                .padding(top = 4.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))

        Text(
            title,
            style = MaterialTheme.typography.body2.copy(
                color = MaterialTheme.colors.secondaryTextColor
            )
        )
    }
}

@Composable
fun StepText(
    title: String,
    done: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is the only thing that differs between done and not-done rows; the text style
        // is the same for both.
        Image(
            painter = painterResource(
                id = if (done) R.drawable.ic_promotions_state_step_done
                else R.drawable.ic_promotions_state_step_not_done
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        Spacer(modifier = Modifier.size(8.dp))
        Text(
            title,
            style = MaterialTheme.typography.body2.copy(
                color = MaterialTheme.colors.secondaryTextColor
            )
        )
    }
}

/**
 * Null and empty lists both give null. A non-empty list with fewer than index + 1 perks also
 * gives null. For example, two perks with index 2 give null.
 */
fun getLevelPerkAt(perks: List<UserLevelPerk>?, index: Int): UserLevelPerk? =
    perks?.let {
        // getOrNull also returns null for a negative index, so a bad position never throws.
        if (it.isNotEmpty()) it.getOrNull(index) else null
    }

/**
 * level is compared as a Long with serverLevel widened to match. A null status gives null, which
 * never equals a number, so no card is marked. For example, level 2 marks only the second card.
 */
fun isStepActive(status: KycStatus?, serverLevel: Int): Boolean =
    status?.level == serverLevel.toLong()
