/*
 * Builds and drives a Compose form for creating or editing an API entry: its name, IP restriction
 * and list of IPs, withdraw type, and four permission toggles. onViewCreated collects the view
 * model's uiState into Screen. Screen bundles callbacks into an ApiActions that forward to view
 * model methods, and every section reads ApiUiState and reports taps only through those actions.
 * When withdrawal without code is chosen and not yet agreed to, create/edit opens a warning bottom
 * sheet instead. It can only do so after ScreenLoader has composed and stored the sheet state and
 * scope in fields. The message and confirm flags are one-shot results that are handled and then
 * cleared through onResultHandled.
 */
package com.melnodex.melnodex.ui.api.createApi

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fragment keeps the sheet state and its scope in fields so that the onCreateOrEdit lambda,
 * which is built in Screen outside ScreenLoader, can open the sheet.
 */
class CreateAndEditApiFragment : BaseFragment() {

    /**
     * Reassigned on every ScreenLoader composition, but remember returns the same object each
     * time. Reading it before the first composition would throw, and the only read happens in a
     * click callback, which can only run after composition.
     */
    @OptIn(ExperimentalMaterialApi::class)
    private lateinit var modalBottomSheetState: ModalBottomSheetState

    /**
     * This stays null until ScreenLoader composes, and the safe call in onCreateOrEdit then
     * launches nothing. The scope is tied to the composition, so a pending show is cancelled if
     * ScreenLoader leaves it.
     */
    private var modalBottomSheetScope: CoroutineScope? = null

    /**
     * Scoped to the fragment, so it outlives configuration changes and keeps form edits; the null
     * check in onResume relies on that.
     */
    val viewModel by viewModels<CreateAndEditApiViewModel>()
    /**
     * A null api in the arguments means the screen starts empty; a non-null one is copied into the
     * view model for editing.
     */
    private val args by navArgs<CreateAndEditApiArgs>()

    /**
     * onResume runs again each time the fragment comes back to the foreground. The null check
     * copies the argument only while the view model has no api yet, so a return to this screen
     * does not overwrite what was already loaded or changed.
     */
    override fun onResume() {
        super.onResume()

        args.api?.let {
            if (viewModel.api == null)
                viewModel.setApi(it)
        }
    }

    /**
     * Content of the warning sheet. Tapping the confirm row flips agree through onReadConfirm, and
     * the continue button does nothing until agree is true. Once it is, Screen's onCreateOrEdit
     * sees agree and calls createOrEditApi instead of showing the sheet again.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun AddWithdrawWithoutCodeBottomSheetModalContent(
        stateAndEdit: ApiUiState,
        actionAndEdit: ApiActions,
    ) {
        Column(Modifier.padding(horizontal = dimensionResource(R.dimen.margin_small))) {
            Spacer(modifier = Modifier.height(15.dp))
            // Drag handle of the bottom sheet
            Box(
                Modifier
                    .height(3.dp)
                    .width(50.dp)
                    .background(
                        colorResource(R.color.divider),
                        RoundedCornerShape(dimensionResource(R.dimen.margin5dp))
                    )
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                stringResource(R.string.title_create_api),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6.copy(color = colorResource(R.color.text_color))
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
            ShowItemMessage(stringResource(R.string.withdraw_without_code_attention_1))
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
            ShowItemMessage(stringResource(R.string.withdraw_without_code_attention_2))
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
            ShowItemMessage(stringResource(R.string.withdraw_without_code_attention_3))
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
            Row(
                Modifier.clickable {
                    // The negated current value is passed, so each tap asks for the opposite of
                    // what is shown; the view model decides what is stored.
                    actionAndEdit.onReadConfirm(!stateAndEdit.agree)
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With agree false the icon is ic_disable_check, and with agree true it is
                // ic_checked.
                val image = when {
                    !stateAndEdit.agree -> R.drawable.ic_disable_check
                    stateAndEdit.agree -> R.drawable.ic_checked
                    else -> R.drawable.ic_un_checked
                }
                Image(
                    painter = painterResource(id = image),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_small))
                        .size(15.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    stringResource(R.string.read_and_confirm),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The button's color follows agree, and its click is ignored while agree is false, so
            // the greyed button does nothing when tapped.
            Box(
                Modifier
                    .background(
                        if (stateAndEdit.agree) colorResource(R.color.color_primary)
                        else colorResource(R.color.color_base_background),
                        RoundedCornerShape(5.dp)
                    )
                    .height(45.dp)
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_small))
                    .clickable {
                        // Continue only after the warnings were confirmed
                        if (stateAndEdit.agree) actionAndEdit.onCreateOrEdit()
                    }
            ) {
                Text(
                    stringResource(R.string.confirm_and_continue),
                    Modifier
                        .background(
                            if (stateAndEdit.agree) colorResource(R.color.color_primary)
                            else colorResource(R.color.color_base_background),
                            RectangleShape
                        )
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = colorResource(R.color.black),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_small)))
        }
    }

    /**
     * Both remember calls hand back the same objects on every recomposition, so assigning the
     * fields again is harmless. The sheet and the form get the same state and actions, and the
     * form is drawn behind the sheet's scrim.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ScreenLoader(stateAndEdit: ApiUiState, actionAndEdit: ApiActions) {
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )
        modalBottomSheetScope = rememberCoroutineScope()

        ModalBottomSheetLayout(
            sheetContent = {
                AddWithdrawWithoutCodeBottomSheetModalContent(stateAndEdit, actionAndEdit)
            },
            sheetState = modalBottomSheetState,
            sheetShape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.dialog_corner_radius),
                topEnd = dimensionResource(R.dimen.dialog_corner_radius)
            ),
            sheetBackgroundColor = MaterialTheme.colors.background,
            scrimColor = colorResource(R.color.dialog_scrim_color)
        ) {
            Column {
                // Create mode applies when there is no entity or the entity has no id. The same
                // test picks the title here and the label on the bottom button.
                Toolbar(actionAndEdit, stateAndEdit.apiEntity?.id == null)
                // All sections sit in a single item, so the LazyColumn treats the whole form as
                // one block rather than composing parts lazily.
                LazyColumn(modifier = Modifier.padding(12.dp)) {
                    item {
                        ApiNameView(actionAndEdit, stateAndEdit)
                        IpLimitedView(stateAndEdit, actionAndEdit)
                        WithdrawType(stateAndEdit, actionAndEdit)
                        ApiLimitedView(stateAndEdit, actionAndEdit)
                        CreateOrEditApiButton(actionAndEdit, stateAndEdit.apiEntity?.id == null)
                    }
                }
            }
        }
    }

    /**
     * A new ApiActions is built on each recomposition, and its lambdas capture this composition's
     * stateAndEdit. onCreateOrEdit therefore decides using withoutCode and agree as they were at
     * the last recomposition.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun Screen(stateAndEdit: ApiUiState) {
        ScreenLoader(
            stateAndEdit,
            ApiActions(
                onBack = findNavController()::navigateUp,
                onCreateOrEdit = {
                    // Withdrawal without code has to be confirmed in the bottom sheet first
                    if (stateAndEdit.withoutCode && !stateAndEdit.agree)
                        modalBottomSheetScope?.launch { modalBottomSheetState.show() }
                    else
                        viewModel.createOrEditApi()
                },
                onRead = { viewModel.toggleCheckedType(CheckedType.READ) },
                onWithdrawal = { viewModel.toggleCheckedType(CheckedType.WITHDRAWAL) },
                onCancelOrder = { viewModel.toggleCheckedType(CheckedType.CANCEL) },
                onTrade = { viewModel.toggleCheckedType(CheckedType.TRADE) },
                onIpRestrictionChange = { viewModel.selectIpType(if (it) IpType.Free else IpType.SpecialIp) },
                onWithdrawTypeChange = { viewModel.selectWithdrawType(if (it) WithdrawType.WITHOUT_CODE else WithdrawType.WITH_CODE) },
                onReadConfirm = { viewModel.setReadConfirmed(it) },
                onRemoveIp = { viewModel.removeIp(it) }
            )
        )
        // A refused form says why; an accepted one goes on to the authenticator's code.
        stateAndEdit.message?.let {
            // Runs during composition itself. The message id is turned into text with getString,
            // and onResultHandled is called straight after so the view model can drop the one-shot
            // message before the next state arrives.
            showMessage(getString(it))
            viewModel.onResultHandled()
        }
        if (stateAndEdit.confirm) {
            // ScreenNavigateAction is given the fragment and invoked once, and then the confirm
            // flag is handed back through onResultHandled just like the message.
            ScreenNavigateAction(this).invoke()
            viewModel.onResultHandled()
        }
    }

    /**
     * The title switches between the create and edit strings. The last lambda forwards to onBack,
     * which Screen binds to navigateUp.
     */
    @Composable
    private fun Toolbar(actionAndEdit: ApiActions, isCreateApi: Boolean) {
        AppBarWithBackButton(
            {
                Text(
                    stringResource(
                        if (isCreateApi) R.string.title_create_api else R.string.title_edit_api
                    )
                )
            },
            {},
            { actionAndEdit.onBack() }
        )
    }

    /**
     * There are four toggles, and each tap calls toggleCheckedType with its own CheckedType. The
     * Read toggle shows the excelOutput flag. None passes enabled, so all four stay active.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ApiLimitedView(stateAndEdit: ApiUiState, actionAndEdit: ApiActions) {
        TitleTextView(stringResource(R.string.api_restrictions))
        Spacer(modifier = Modifier.height(15.dp))
        Row {
            LimitedViewApi(
                title = stringResource(R.string.read),
                checked = stateAndEdit.excelOutput,
                onCheckedClick = { actionAndEdit.onRead() }
            )
            LimitedViewApi(
                title = stringResource(R.string.withdrawal),
                checked = stateAndEdit.withdraw,
                onCheckedClick = { actionAndEdit.onWithdrawal() }
            )
            LimitedViewApi(
                title = stringResource(R.string.cancel_order),
                checked = stateAndEdit.cancelOrder,
                onCheckedClick = { actionAndEdit.onCancelOrder() }
            )
            LimitedViewApi(
                title = stringResource(R.string.trade),
                checked = stateAndEdit.trade,
                onCheckedClick = { actionAndEdit.onTrade() }
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ApiNameView(actionAndEdit: ApiActions, stateAndEdit: ApiUiState) {
        Spacer(modifier = Modifier.height(20.dp))
        TitleTextView(stringResource(R.string.title_name_api))
        Spacer(modifier = Modifier.height(15.dp))

        val lvApi = stateAndEdit.apiEntity

        // One field instance is kept while typing; it is seeded again only when the api id
        // changes. The field is enabled only when the api has no id, so the name can be typed
        // only while creating.
        key(lvApi?.id) {
            // Passing false as the first argument hides the tick icon and sends every keystroke to
            // setApiName.
            MyTextFiled(false, actionAndEdit, stateAndEdit.name, lvApi?.id == null)
        }
    }

    /**
     * The no-restrictions option is disabled while withdraw is checked. ChooseIpOption then draws
     * it as a plain circle even if ipFree is true. For example, with withdraw on and ipFree true,
     * neither option shows a tick.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun IpLimitedView(stateAndEdit: ApiUiState, actionAndEdit: ApiActions) {
        TitleTextView(stringResource(R.string.ip_restrictions))
        Spacer(modifier = Modifier.height(15.dp))
        ChooseIpOption(
            title = stringResource(id = R.string.noRestrictions),
            isChecked = stateAndEdit.ipFree,
            enabled = !stateAndEdit.withdraw,
            onCheckedClick = { actionAndEdit.onIpRestrictionChange(true) }
        )
        Spacer(modifier = Modifier.height(10.dp))
        ChooseIpOption(
            title = stringResource(id = R.string.accessViaSpecialIPs),
            isChecked = !stateAndEdit.ipFree,
            onCheckedClick = { actionAndEdit.onIpRestrictionChange(false) },
            enabled = true
        )

        if (!stateAndEdit.ipFree) {
            Spacer(modifier = Modifier.height(10.dp))
            // In IP entry mode, the text stays local until the tick is pressed. The field is
            // seeded empty and is always enabled.
            MyTextFiled(true, actionAndEdit, "", true)
        }
        // The chip list appears only in special-IP mode and only when there is at least one IP, so
        // IpsView never receives a null or empty list from here.
        if (!stateAndEdit.ipFree && !stateAndEdit.ips.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(15.dp))
            IpsView(stateAndEdit, actionAndEdit)
        }
    }

    /**
     * The two options are exclusive through the single withoutCode flag. Picking "without code"
     * only changes the type; the warning sheet appears later, when create/edit is pressed.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun WithdrawType(stateAndEdit: ApiUiState, actionAndEdit: ApiActions) {
        TitleTextView(stringResource(id = R.string.withdraw_type))
        Spacer(modifier = Modifier.height(15.dp))
        ChooseIpOption(
            title = stringResource(id = R.string.withdraw_type_with_code),
            isChecked = !stateAndEdit.withoutCode,
            onCheckedClick = { actionAndEdit.onWithdrawTypeChange(false) },
            enabled = true
        )
        Spacer(modifier = Modifier.height(10.dp))
        ChooseIpOption(
            title = stringResource(id = R.string.withdraw_type_without_code),
            isChecked = stateAndEdit.withoutCode,
            onCheckedClick = { actionAndEdit.onWithdrawTypeChange(true) },
            enabled = true
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // collectAsState recomposes Screen whenever uiState emits. The padding the Scaffold
        // content lambda receives is not used.
        composeView.setContent {
            val state = viewModel.uiState.collectAsState()
            Scaffold {
                Screen(state.value)
            }
        }
    }

    @Composable
    fun ShowItemMessage(message: String) {
        // Each warning line gets a bullet prefix and uses the full width, indented by the small
        // margin.
        Text(
            " ● $message",
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_small)),
            color = colorResource(R.color.text_color),
            fontSize = 12.sp
        )
    }

    /**
     * Taps are ignored while the option is disabled. The tick icon and primary tint need both
     * isChecked and enabled, so a disabled option always shows a plain circle.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ChooseIpOption(
        isChecked: Boolean,
        onCheckedClick: () -> Unit,
        title: String,
        enabled: Boolean,
    ) {
        Row(
            Modifier.clickable { if (enabled) onCheckedClick.invoke() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(id = if (isChecked && enabled) R.drawable.ic_ok else R.drawable.ic_circle),
                null,
                Modifier.size(15.dp),
                tint = colorResource(
                    if (isChecked && enabled) R.color.color_primary else R.color.disable_color
                )
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                title,
                color = colorResource(if (!enabled) R.color.disable_color else R.color.text_primary),
                fontSize = 12.sp
            )
        }
    }

    /**
     * Unlike ChooseIpOption, the click always calls onCheckedClick. The enabled flag only changes
     * the icon and text color, and a disabled row shows ic_disable_check whatever checked is.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LimitedViewApi(
        title: String,
        modifier: Modifier = Modifier,
        checked: Boolean = false,
        onCheckedClick: () -> Unit,
        enabled: Boolean = true,
    ) {
        Row(
            modifier.clickable {
                onCheckedClick.invoke()
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val image = when {
                !enabled -> R.drawable.ic_disable_check
                checked -> R.drawable.ic_checked
                else -> R.drawable.ic_un_checked
            }
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                title,
                color = colorResource(if (enabled) R.color.text_primary else R.color.disable_color),
                fontSize = 10.sp
            )
            // The trailing spacer keeps adjacent toggles in the shared Row apart.
            Spacer(modifier = Modifier.width(10.dp))
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun TitleTextView(title: String) {
        Text(title, fontSize = 12.sp)
    }

    /**
     * The local state is seeded from value only when it is first created, and later changes to
     * value do not reset it; that is why ApiNameView wraps the name field in key. In name mode
     * every edit goes to setApiName. In IP mode the text stays local until the tick is pressed.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MyTextFiled(
        showConfirmBottom: Boolean,
        actionAndEdit: ApiActions,
        value: String,
        isEditApi: Boolean,
    ) {
        // rememberSaveable lets the typed text survive configuration changes and process
        // recreation while the composable stays in place.
        var state by rememberSaveable { mutableStateOf(value) }

        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen.padding_5dp)),
            border = BorderStroke(1.dp, colorResource(R.color.divider))
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(
                    value = state,
                    onValueChange = {
                        state = it
                        if (!showConfirmBottom) viewModel.setApiName(it)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = isEditApi
                )
                if (showConfirmBottom) {
                    Icon(
                        painterResource(id = R.drawable.ic_ok),
                        null,
                        Modifier
                            .padding(horizontal = 5.dp)
                            .size(20.dp)
                            .clickable {
                                // The current text, whatever it holds, goes to addIp, and the
                                // field is then cleared for the next entry.
                                viewModel.addIp(state)
                                state = ""
                            }
                    )
                }
            }
        }
    }

    /**
     * Lays out the IPs three to a row. For five IPs, lastIndex is 4, so x takes the values 0 and
     * 3: the first row shows indices 0 to 2, and the second shows 3 and 4, because only two remain
     * at x = 3.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun IpsView(stateAndEdit: ApiUiState, actionAndEdit: ApiActions) {
        Column() {
            stateAndEdit.ips?.let { list ->
                // Up to three IPs per row
                for (x in 0..list.lastIndex step 3) {
                    Row {
                        list.getOrNull(x)?.let {
                            Ip(it, actionAndEdit)
                        }
                        Spacer(
                            modifier = Modifier.width(5.dp)
                        )

                        // lastIndex - x + 1 is the number of IPs left from x. At x = 3 with five
                        // IPs that is 2, which allows the second chip but not the third.
                        if ((list.lastIndex - x + 1) >= 2) {
                            list.getOrNull(x + 1)?.let {
                                Ip(it, actionAndEdit)
                            }
                            Spacer(
                                modifier = Modifier.width(5.dp)
                            )
                        }
                        if ((list.lastIndex - x + 1) >= 3) {
                            list.getOrNull(x + 2)?.let {
                                Ip(it, actionAndEdit)
                            }
                            Spacer(
                                modifier = Modifier.width(5.dp)
                            )
                        }
                    }
                    Spacer(
                        modifier = Modifier.height(5.dp)
                    )
                }
            }
        }
    }

    /**
     * Each chip's close icon passes the chip's own IP string to onRemoveIp, so removal goes by
     * value, not by position.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun Ip(ip: String, actionAndEdit: ApiActions) {
        Row(
            Modifier
                .background(colorResource(R.color.colorless_gray), RoundedCornerShape(5.dp))
                .height(30.dp)
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.round_close_24_light),
                contentDescription = null, modifier = Modifier.size(20.dp).clickable {
                    actionAndEdit.onRemoveIp(ip)
                },
                tint = colorResource(R.color.text_secondary)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(ip, color = colorResource(R.color.text_secondary), fontSize = 12.sp)
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CreateOrEditApiButton(actionAndEdit: ApiActions, isCreateApi: Boolean) {
        // The button is always active and goes through onCreateOrEdit, so the without-code warning
        // still applies before createOrEditApi is called.
        Box(
            Modifier
                .background(colorResource(R.color.color_primary), RoundedCornerShape(5.dp))
                .height(45.dp)
                .fillMaxWidth()
                .clickable {
                    actionAndEdit.onCreateOrEdit()
                }
        ) {
            Text(
                stringResource(
                    id = if (isCreateApi)
                        R.string.title_create_api
                    else
                        R.string.title_edit_api
                ),
                Modifier
                    .background(colorResource(R.color.color_primary), RectangleShape)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                color = colorResource(R.color.black),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * requireContext and requireView throw if the fragment is detached or has no view. Screen only
     * calls this during composition inside the fragment's view, when both exist.
     */
    private fun showMessage(message: String) =
        showSnackbar(requireContext(), message, requireView(), true, 24)
}
