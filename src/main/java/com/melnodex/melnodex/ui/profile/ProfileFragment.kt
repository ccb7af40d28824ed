/*
 * Shows the user's profile card (name, account id, national code, mobile, email) in Compose,
 * hosted by a Hilt-injected fragment that keeps the window secure while the screen is visible. The
 * fragment sets the Compose content once in onViewCreated; ScreenLoader collects the view model's
 * uiState and builds a ProfileActions set whose callbacks either navigate through
 * findNavController().navigateSafe or call viewModel.showInfo. ScreenScaffold hands that state and
 * those actions down to ProfileView and its row composables. FLAG_SECURE is added in onStart and
 * cleared in onStop, so the two lifecycle calls must stay paired. The remaining composables build
 * fee, level, KYC and turnover cards from the same ProfileState and ProfileActions.
 */
package com.melnodex.melnodex.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.accompanist.flowlayout.FlowRow
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.compose.TextWrapper
import com.melnodex.melnodex.ui.utils.navigateSafe
import com.melnodex.melnodex.utils.toPersian
import com.melnodex.melnodex.utils.toPersianNumber
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.primaryColor
import com.melnodex.widgets.designsystem.compose.utils.surfaceColor
import config.AppConfig
import javax.inject.Inject
import com.melnodex.melnodex.models.UserLevelPerk
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment
import dagger.hilt.android.AndroidEntryPoint
import profile.ProfileActions
import profile.ProfileFragmentDirections
import profile.ProfileState

/**
 * The annotation argument names the real base class, so the class extends the generated
 * Hilt_ProfileFragment, which in turn extends ComposeViewDaggerFragment and performs injection.
 */
@AndroidEntryPoint(ComposeViewDaggerFragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * lateinit is needed because Hilt assigns this field during fragment attachment, after
     * construction; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * The fragment-scoped delegate creates the view model lazily on first access and returns the
     * same instance across recompositions and configuration changes.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    // Blocks screenshots and screen recording while the profile is shown
    override fun onStart() {
        super.onStart()
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * The flag lives on the activity's window, which other screens share, so it must be removed
     * when this fragment stops or later screens would also block capture.
     */
    override fun onStop() {
        super.onStop()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * The content is wrapped in MelnodexTheme so every MaterialTheme.colors and typography lookup
     * below resolves to that theme's values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        composeRootView.setContent {
            MelnodexTheme {
                Screen(viewModel)
            }
        }
    }

    @Composable
    private fun Screen(viewModel: ProfileViewModel) {
        ScreenLoader(viewModel)
    }

    @Composable
    fun ScreenLoader(viewModel: ProfileViewModel) {
        // collectAsState without an initial value reads the current value of the uiState StateFlow
        // and recomposes this function on each new emission.
        val uiState by viewModel.uiState.collectAsState()

        // A new ProfileActions is built on every recomposition. Each navigation lambda goes
        // through navigateSafe with R.id.navigate_profileFragment as its second argument, while
        // openInfoPage stays on this screen and only asks the view model to show info.
        ScreenScaffold(
            actions = ProfileActions(
                openSettingsPage = {
                    findNavController().navigateSafe(
                        ProfileFragmentDirections.profileToSettings(false),
                        R.id.navigate_profileFragment
                    )
                },
                openNotificationsPage = {
                    findNavController().navigateSafe(
                        ProfileFragmentDirections.profileToNotifications(),
                        R.id.navigate_profileFragment
                    )
                },
                navigateBack = {
                    findNavController().popBackStack()
                },
                openLevelPage = {
                    findNavController().navigateSafe(
                        ProfileFragmentDirections.profileToCommisionFragment(),
                        R.id.navigate_profileFragment
                    )
                },
                openInfoPage = {
                    viewModel.showInfo()
                }
            ),
            state = uiState
        )
    }

    @Composable
    fun ScreenScaffold(
        actions: ProfileActions,
        state: ProfileState
    ) {
        // No top or bottom bar is supplied, and the content lambda ignores the padding Scaffold
        // passes in.
        Scaffold(
            content = {
                ProfileView(profileState = state, actions)
            }
        )
    }

    @Composable
    fun ProfileView(
        profileState: ProfileState,
        profileActions: ProfileActions
    ) {
        // The 15dp padding on the Surface modifier insets the card from the screen. The Column
        // adds another 15dp inside it, so the text sits 30dp from each screen edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            shape = RoundedCornerShape(5.dp),
            color = MaterialTheme.colors.surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .padding(15.dp),
                verticalArrangement = Arrangement.Center
            ) {

                NameView(profileState)

                Spacer(modifier = Modifier.height(15.dp))

                // Only this row is copyable and forced left-to-right. A tap copies the displayed
                // string, with the same text as clip label and content, so with no accountId the
                // dash placeholder is what gets copied.
                UserInfoRow(
                    title = stringResource(R.string.account_id),
                    value = profileState.personalInfo?.accountId ?: "-------",
                    textDirection = TextDirection.Ltr,
                    copyable = true,
                    onClick = { accountId ->
                        val clipboard = requireContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(accountId, accountId))
                    }
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Only a non-null nationalCode passes through toPersian. A null personalInfo or
                // code shows six dashes, and the empty onClick makes the tap do nothing.
                UserInfoRow(
                    title = stringResource(R.string.title_national_number),
                    value = profileState.personalInfo?.nationalCode?.toPersian() ?: "------",
                    onClick = {}
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Same rule as the national code row: null mobile falls back to dashes, and taps
                // are ignored.
                UserInfoRow(
                    title = stringResource(R.string.title_cellphone_number),
                    value = profileState.personalInfo?.mobile?.toPersian() ?: "------",
                    onClick = {}
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Same fallback and no-op tap as the rows above, applied to the email.
                UserInfoRow(
                    title = stringResource(R.string.title_email),
                    value = profileState.personalInfo?.email?.toPersian() ?: "------",
                    onClick = {}
                )
            }
        }
    }

    @Composable
    fun NameView(
        profileState: ProfileState
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_profile_colorfull),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(10.dp))

            // The placeholder is used only when both parts are null or empty. Otherwise both are
            // joined with a space, so firstName "X" and lastName null gives "X " with a trailing
            // space.
            val name =
                if (profileState.personalInfo?.firstName.isNullOrEmpty() &&
                    profileState.personalInfo?.lastName.isNullOrEmpty()
                ) {
                    "------"
                } else {
                    val firstName = profileState.personalInfo?.firstName.orEmpty()
                    val lastName = profileState.personalInfo?.lastName.orEmpty()
                    "$firstName $lastName"
                }
            Text(
                text = name,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    private fun UserInfoRow(
        title: String,
        value: String,
        textDirection: TextDirection = TextDirection.Content,
        copyable: Boolean = false,
        onClick: (String) -> Unit
    ) {
        // The whole row is the tap target and passes the displayed value, placeholder included, to
        // onClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(value) }
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterStart),
                fontSize = 12.sp
            )
            // Box stacks its children and places them only by their align modifiers, so this
            // Spacer adds no gap between the title and the value.
            Spacer(
                modifier = Modifier
                    .width(5.dp)
            )
            // The copy icon is drawn only when copyable is true; otherwise endIcon is null.
            TextWrapper(
                modifier = Modifier.align(Alignment.CenterEnd),
                endIcon = if (copyable) R.drawable.ic_copy_material else null
            ) {
                // TextDirection.Content, the default, picks the direction from the text itself,
                // while callers such as the account id row pass Ltr to force left-to-right order.
                Text(
                    text = value,
                    style = TextStyle(textDirection = textDirection)
                )
            }
        }
    }

    /**
     * A null fee is passed through to MakerTakerView, which shows "---" in its place.
     */
    @Composable
    private fun LevelView(
        title: String,
        makerFee: Int?,
        takerFee: Int?,
        modifier: Modifier
    ) {
        Surface(
            color = MaterialTheme.colors.surfaceColor,
            modifier = modifier,
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(10.dp)) {
                Text(text = title)
                MakerTakerView(stringResource(id = R.string.maker_title), makerFee)
                MakerTakerView(stringResource(id = R.string.taker_title), takerFee)
            }
        }
    }

    /**
     * The card wraps UserStatusHelp. Its info icon calls openInfoPage, which ScreenLoader wires to
     * viewModel.showInfo.
     */
    @Composable
    private fun UserStatus(state: ProfileState, action: ProfileActions) {
        Surface(
            color = MaterialTheme.colors.surface,
            shape = RoundedCornerShape(5.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
        ) {
            Column {
                UserStatusHelp(action)
            }
        }
    }

    @Composable
    private fun UserStatusHelp(action: ProfileActions) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_karmozd),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            // weight(1f) gives the title all the width left after both images, which pushes the
            // info icon to the end of the row.
            Text(
                text = stringResource(R.string.feeStatus),
                modifier = Modifier
                    .padding(start = 15.dp)
                    .weight(1f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.drawable.ic_info_outline),
                contentDescription = null,
                modifier = Modifier
                    .clickable { action.openInfoPage() }
                    .align(Alignment.CenterVertically)
            )
        }
    }

    /**
     * A null limit draws nothing. Otherwise FlowRow places each entry in turn and wraps to a new
     * line when the width runs out.
     */
    @Composable
    private fun UserLevelPerk.LimitFlexboxList() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            FlowRow(
                modifier = Modifier.fillMaxSize()
            ) {
                limit?.forEach { item ->
                    AdvantageText(item)
                }
            }
        }
    }

    /**
     * Each entry has a 14dp check icon, a 6dp gap and body2 text recoloured to primaryColor.
     */
    @Composable
    private fun AdvantageText(text: String) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_verified),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.size(6.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.body2.copy(
                    color = MaterialTheme.colors.primaryColor
                )
            )
        }
    }

    /**
     * Header row first, then the row showing the current level name.
     */
    @Composable
    private fun AuthenticationView(
        state: ProfileState,
        action: ProfileActions
    ) {
        Surface(
            color = MaterialTheme.colors.surface,
            shape = RoundedCornerShape(5.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
        ) {
            Column {
                AuthenticationStatusView()
                AuthenticationStatus(state, action)
            }
        }
    }

    @Composable
    private fun AuthenticationStatusView() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_user_stat),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
            Text(
                text = stringResource(R.string.authenticationStatus),
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .weight(1f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // This icon navigates directly instead of through ProfileActions, yet it reaches the
            // same destination as openLevelPage.
            Image(
                painter = painterResource(id = R.drawable.ic_info_outline),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        findNavController().navigateSafe(
                            ProfileFragmentDirections.profileToCommisionFragment(),
                            R.id.navigate_profileFragment
                        )
                    }
                    .align(Alignment.CenterVertically)
            )
        }
    }

    @Composable
    private fun AuthenticationStatus(
        state: ProfileState,
        action: ProfileActions,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.levelAuthenticationStatus),
                fontSize = 13.sp
            )
            // A null kycStatus gives "----". Level 1 reads entry 0 of levelPerks, level 2 reads
            // entry 1, and any other level value reads entry 2. A null levelPerks or name gives an
            // empty string, so a kycStatus with level 2 shows the second perk's name.
            val kycStatus =
                if (state.kycStatus == null) {
                    "----"
                } else {
                    when (state.kycStatus?.level) {
                        1L -> state.levelPerks?.get(0)?.name ?: ""
                        2L -> state.levelPerks?.get(1)?.name ?: ""
                        else -> state.levelPerks?.get(2)?.name ?: ""
                    }
                }
            Text(
                text = kycStatus,
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp
            )
        }
    }

    /**
     * Both texts take weight 1f, so each gets half the 50dp-high row and is centred there. A
     * non-null fee is shown through toPersianNumber.
     */
    @Composable
    private fun MakerTakerView(title: String, fee: Int?) {
        Row(
            modifier = Modifier.height(50.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_secondary),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = if (fee == null) "---" else fee.toPersianNumber(),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_secondary),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    private fun TurnoverBeforeThirtyDays(
        state: ProfileState,
        action: ProfileActions,
    ) {
        // The symbol is chosen again on each composition. It is the toman symbol while
        // AppConfig.isTomanActive() returns true, otherwise the rial symbol.
        val currencySymbol = if (AppConfig.isTomanActive()) {
            stringResource(R.string.toman_symbol)
        } else {
            stringResource(R.string.rial_symbol)
        }

        Surface(
            color = MaterialTheme.colors.surfaceColor,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            elevation = 0.dp
        ) {
            // The card shows only the summary title and the chosen currency symbol.
            Column(modifier = Modifier.padding(15.dp)) {
                Text(text = stringResource(R.string.turnover_summery))
                Text(text = currencySymbol)
            }
        }
    }

    @Composable
    fun MinimumTradingVolumeView(
        profileState: ProfileState,
        actions: ProfileActions,
    ) {
        // Same currency choice as TurnoverBeforeThirtyDays, but this Surface has no fillMaxWidth,
        // so its width follows its content.
        val currencySymbol = if (AppConfig.isTomanActive()) {
            stringResource(R.string.toman_symbol)
        } else {
            stringResource(R.string.rial_symbol)
        }

        Surface(
            color = MaterialTheme.colors.surfaceColor,
            modifier = Modifier
                .padding(horizontal = 15.dp),
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(10.dp)) {
                Text(text = stringResource(R.string.min_trading_volume))
                Text(text = currencySymbol)
            }
        }
    }
}
