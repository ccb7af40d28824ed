/*
 * Shows a fragment's list of API keys with Jetpack Compose, driven entirely by the view model's
 * uiState flow. onViewCreated collects that state and hands it to ScreenLoader. ScreenLoader wires
 * every user action in ApiManagementActions to a view model call, so the composables below only
 * read state and emit callbacks. A card expands when state.currentOpenItem equals (true, its id),
 * revealing its key, withdraw type and IP restriction. Removal runs through the clearApiDialog
 * pair to a confirm dialog and onConfirmRemove, while onRemoveApiResult finishes a removal whose
 * id was stored in viewModel.apiIdToRemove.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import android.os.Bundle
import android.view.View

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels

import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.api.ShowMessageDialog
import com.melnodex.melnodex.ui.api.apimanagement.composecomponent.RectangellShimmer
import com.melnodex.melnodex.ui.utils.UiUtils.copyToClipboard
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.melnodex.utils.compose.ConfirmDialog
import com.melnodex.melnodex.utils.compose.LoadingDialog
import com.melnodex.melnodex.utils.formatToShortDateWithSlash
import errors.toErrorMessage
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint

import org.threeten.bp.ZonedDateTime

/**
 * Hilt's plugin form: the generated Hilt_ApiManagementFragment extends BaseFragment, and
 * composeView, used below without a declaration here, is reached through that supertype chain.
 */
@AndroidEntryPoint(BaseFragment::class)
class ApiManagementFragment : Hilt_ApiManagementFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes.
     * Every composable below reads and changes screen state only through this one instance.
     */
    val viewModel: ApiManagementViewModel by viewModels()

    /**
     * Acts only when the result is successful and an id is pending. It then removes that API and
     * clears apiIdToRemove, so a second successful call with no new id does nothing.
     */
    internal fun onRemoveApiResult(isSuccessfulRequest: Boolean) {
        if (isSuccessfulRequest && viewModel.apiIdToRemove != null) {
            // The !! reads the same property that the condition just checked for null.
            viewModel.removeApi(viewModel.apiIdToRemove!!)
            viewModel.apiIdToRemove = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setContent installs the Compose tree into the inherited view. collectAsState subscribes
        // to uiState for as long as this composition lives.
        composeView.setContent {
            val state = viewModel.uiState.collectAsState()
            MelnodexTheme {
                // Reading state.value here is what makes each new uiState emission recompose
                // ScreenLoader and everything beneath it.
                ScreenLoader(
                    state = state.value,
                    onActivateGoogleAuth = { viewModel.activateGoogleAuth() },
                    onInfoMessageComplete = { viewModel.onInfoMessageCompleted() }
                )
            }
        }
    }

    @Composable
    fun ScreenLoader(
        state: ApiManagementState,
        onActivateGoogleAuth: () -> Unit,
        onInfoMessageComplete: () -> Unit
    ) {
        // Builds a fresh ApiManagementActions on each recomposition, and each lambda forwards to
        // one view model method. onToggleItem is a reference to setCurrentOpenItem and receives
        // the (open flag, api id) pair produced by onApiItemClick. onShowRemoveDialog and
        // onConfirmRemove drive the two-step removal that CheckShowConfirmDialog renders.
        ApiManagementScreen(
            state = state,
            action = ApiManagementActions(
                onBackClick = {},
                onNavigate = { api -> viewModel.openApiForm(api) },
                onToggleItem = viewModel::setCurrentOpenItem,
                onDocumentClick = OpenInfoAction(),
                onCreateClick = { viewModel.createApi() },
                onEditClick = { api -> viewModel.editApi(api) },
                onActivateGoogleAuth = onActivateGoogleAuth,
                onInfoMessageComplete = onInfoMessageComplete,
                onShowRemoveDialog = { show, api -> viewModel.showClearApiDialog(show, api) },
                onConfirmRemove = { id -> viewModel.confirmClearApi(id) },
                retry = { viewModel.retry() }
            )
        )
    }

    @Composable
    fun ApiManagementScreen(state: ApiManagementState, action: ApiManagementActions) {
        // Scaffold takes as its content the lambda that ApiManagementScreenContent builds from the
        // action set and the state.
        Scaffold(content = ApiManagementScreenContent(action, state))
    }

    @Composable
    fun ApisView(state: ApiManagementState, action: ApiManagementActions) {
        // In the call path shown, CheckSuccessful calls this only after state.apis has passed
        // isNullOrEmpty, so the !! holds there.
        ApiItemListView(state.apis!!, action, state)
    }

    @Composable
    fun ApiItemListView(apis: List<Api>, action: ApiManagementActions, state: ApiManagementState) {
        // Stacks, from top to bottom, a header, a list that fills the free height, a create button
        // pinned at the bottom, and the host for the remove-confirmation dialog.
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(25.dp))
            Title(action)
            Spacer(modifier = Modifier.height(25.dp))
            // weight(1f, true) gives the lazy list all the height left after the two 25dp spacers,
            // the title and the 60dp button bar. The button therefore stays on screen however many
            // keys there are.
            ApiList(apis, action, state, Modifier.weight(1f, true))
            CreateApiButton(
                action,
                Modifier
                    .height(60.dp)
                    .background(colorResource(id = R.color.color_base_background)),
                true
            )
            // The confirm dialog is composed only inside the list view. When the list is empty
            // MessageView is shown instead, and this dialog is not composed at all.
            CheckShowConfirmDialog(state, action)
        }
    }

    @Composable
    fun ApiList(apis: List<Api>, action: ApiManagementActions, state: ApiManagementState, modifier: Modifier) {
        // The padding leaves 16dp on each side and 8dp above the first card and below the last,
        // with 12dp between cards.
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Emits one ApiItem per element, in list order, each getting the whole state so it can
            // test whether it is the open card.
            items(apis) { api ->
                ApiItem(api, action, state)
            }
        }
    }

    @Composable
    fun ApiItem(api: Api, action: ApiManagementActions, state: ApiManagementState) {
        // clickable comes after padding in the chain, so taps land on the area inside the 5dp/8dp
        // padding. Border and background are drawn on the full card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5.dp))
                .background(colorResource(id = R.color.color_second_background))
                .padding(horizontal = 5.dp, vertical = 8.dp)
                .clickable { onApiItemClick(state, api, action) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth(1f).padding(5.dp)) {
                // Shows an empty string when baseApi or its name is null.
                Text(
                    text = api.baseApi?.name ?: "",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(bottom = 2.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraLight
                )
                // The edit and remove buttons share this box with the name and are pinned to its
                // end edge.
                ToolsView(Modifier.align(Alignment.CenterEnd), action, api)
            }
            Spacer(modifier = Modifier.height(15.dp))
            Divider(
                modifier = Modifier
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .background(colorResource(id = R.color.divider))
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The four permission flags are always visible. Only the detail block below depends on
            // the card being expanded.
            CategoryApi(api)
            // Expands only while currentOpenItem is (true, this id). Because currentOpenItem holds
            // a single id, at most one card is open at a time: (true, 7) opens the card with id 7
            // and keeps every other card closed.
            AnimatedVisibility(
                visible = state.currentOpenItem.first && state.currentOpenItem.second == api.id
            ) {
                DetailApiView(api)
            }
            Spacer(modifier = Modifier.height(20.dp))
            Box(modifier = Modifier.fillMaxWidth(1f).padding(5.dp)) {
                // Both timestamps are force-unwrapped, so an Api with a null createdAt or
                // updatedAt throws during composition. Created is aligned to the start and updated
                // to the end of the same row.
                CreateTimeApi(
                    stringResource(id = R.string.createdAt),
                    api.createdAt!!,
                    Modifier.align(Alignment.CenterStart)
                )
                CreateTimeApi(
                    stringResource(id = R.string.updatedAt),
                    api.updatedAt!!,
                    Modifier.align(Alignment.CenterEnd)
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The arrow uses the same open condition as AnimatedVisibility: up when expanded, down
            // otherwise. Tapping it runs the same toggle as tapping the card.
            Icon(
                painter = painterResource(
                    id = if (state.currentOpenItem.first && state.currentOpenItem.second == api.id) R.drawable.ic_up_arrow else R.drawable.ic_down_arrow
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(15.dp)
                    .width(15.dp)
                    .clickable { onApiItemClick(state, api, action) }
                    .align(Alignment.CenterHorizontally),
                tint = colorResource(id = R.color.text_primary)
            )
        }
    }

    // Opens the tapped item, or toggles it when it is already the open one.
    fun onApiItemClick(state: ApiManagementState, api: Api, action: ApiManagementActions) {
        // With (true, 3) open, tapping id 5 takes this branch and sends (true, 5), switching the
        // open card in one step. Tapping id 3 falls to the else branch and sends (false, 3),
        // closing it. When nothing is open, (false, x), any tap sends (true, id). A null id is
        // sent as 0L.
        if (state.currentOpenItem.first && api.id != state.currentOpenItem.second) {
            action.onToggleItem(true, api.id ?: 0L)
        } else {
            action.onToggleItem(!state.currentOpenItem.first, api.id ?: 0L)
        }
    }

    @Composable
    fun ToolsView(modifier: Modifier, action: ApiManagementActions, api: Api) {
        // Edit goes straight to onEditClick. Remove only opens the confirmation, by setting
        // clearApiDialog to (true, api), and the actual deletion waits for onConfirmRemove.
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // size fixes a 50x30dp box, and wrapContentSize then centres the label inside that
            // box.
            Text(
                text = stringResource(id = R.string.edit),
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .background(colorResource(id = R.color.color_primary), RoundedCornerShape(5.dp))
                    .clickable { action.onEditClick(api) }
                    .wrapContentSize(Alignment.Center)
                    .padding(horizontal = 5.dp),
                color = colorResource(id = R.color.black),
                fontSize = 10.sp
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.remove),
                modifier = Modifier
                    .size(50.dp, 30.dp)
                    .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5.dp))
                    .clickable { action.onShowRemoveDialog(true, api) }
                    .wrapContentSize(Alignment.Center)
                    .padding(horizontal = 5.dp),
                color = colorResource(id = R.color.text_secondary),
                fontSize = 10.sp
            )
        }
    }

    @Composable
    fun CategoryApi(api: Api) {
        // Each flag is a Long, where 1L counts as granted. Any other value, or a null baseApi,
        // renders unchecked. The read label is tied to the excelOutput field.
        Column(modifier = Modifier.fillMaxWidth().padding(5.dp)) {
            Text(
                text = stringResource(id = R.string.api_restrictions),
                color = colorResource(id = R.color.text_primary),
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(15.dp))
            Row {
                Category(api.baseApi?.excelOutput == 1L, stringResource(id = R.string.read))
                Spacer(modifier = Modifier.width(5.dp))
                Category(api.baseApi?.withdraw == 1L, stringResource(id = R.string.withdrawal))
                Spacer(modifier = Modifier.width(5.dp))
                Category(api.baseApi?.cancelOrder == 1L, stringResource(id = R.string.cancel_order))
                Spacer(modifier = Modifier.width(5.dp))
                Category(api.baseApi?.trade == 1L, stringResource(id = R.string.trade))
            }
        }
    }

    @Composable
    fun Category(isChecked: Boolean, title: String) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Picks the checked or unchecked drawable from isChecked, drawn at 10dp.
            Image(
                painter = painterResource(id = if (isChecked) R.drawable.ic_gray_checked else R.drawable.ic_un_checked),
                contentDescription = null,
                modifier = Modifier.size(10.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 10.sp
            )
        }
    }

    @Composable
    fun DetailApiView(api: Api) {
        // The secret key itself is never rendered: a fixed mask string stands in its place, while
        // the public key is shown and can be copied.
        Column(modifier = Modifier.padding(horizontal = 5.dp)) {
            Spacer(modifier = Modifier.height(20.dp))
            TitleText(stringResource(id = R.string.secretKey))
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = "******",
                color = colorResource(id = R.color.text_primary),
                fontSize = 10.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // A null key is shown as an empty row, and tapping it copies an empty string.
            KeyView(api.key ?: "", Modifier)
            Spacer(modifier = Modifier.height(20.dp))
            // The withdraw type section appears only when the withdraw flag is 1L. twoFa is
            // compared with an Int literal, unlike the Long flags.
            if (api.baseApi?.withdraw == 1L) {
                WithdrawType(api.baseApi?.twoFa == 1)
                Spacer(modifier = Modifier.height(20.dp))
            }
            TitleText(stringResource(id = R.string.ip_restrictions))
            Spacer(modifier = Modifier.height(15.dp))
            // The two options mirror ipFree. 1L checks no restrictions and 0L checks special IPs,
            // while any other value or a null baseApi leaves both unchecked.
            ChooseIpOption(
                stringResource(id = R.string.noRestrictions),
                api.baseApi?.ipFree == 1L
            )
            Spacer(modifier = Modifier.height(12.dp))
            ChooseIpOption(
                stringResource(id = R.string.accessViaSpecialIPs),
                api.baseApi?.ipFree == 0L
            )
        }
    }

    @Composable
    fun KeyView(key: String, modifier: Modifier) {
        // Tapping anywhere in the row copies the full key under the clip label KeyAddress, then
        // confirms with a snackbar anchored to the fragment's view.
        Row(
            modifier = modifier.clickable {
                copyToClipboard(requireContext(), "KeyAddress", key)
                requireContext().showSnackBar(R.string.message_copied_to_clipboard, requireView())
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the key text all the width the icon leaves, so a long key wraps
            // while the copy icon stays at the row's end.
            Text(
                text = key,
                modifier = Modifier
                    .weight(1f, true)
                    .padding(5.dp),
                fontSize = 10.sp,
                textAlign = TextAlign.Left
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(5.dp),
                tint = colorResource(id = R.color.text_primary)
            )
        }
    }

    @Composable
    fun WithdrawType(isTwoFaNeeded: Boolean) {
        // Reuses ChooseIpOption as a two-choice indicator. The two rows take isTwoFaNeeded and its
        // negation, so exactly one of them shows as selected.
        TitleText(stringResource(id = R.string.withdraw_type))
        Spacer(modifier = Modifier.height(15.dp))
        ChooseIpOption(stringResource(id = R.string.withdraw_type_with_code), isTwoFaNeeded)
        Spacer(modifier = Modifier.height(10.dp))
        ChooseIpOption(stringResource(id = R.string.withdraw_type_without_code), !isTwoFaNeeded)
    }

    @Composable
    fun TitleText(title: String) {
        Text(
            text = title,
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp
        )
    }

    @Composable
    fun ChooseIpOption(title: String, enabled: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When enabled, it shows ic_ok tinted text_secondary with text_primary text. Otherwise
            // it shows ic_circle, with both icon and text in disable_color.
            Icon(
                painter = painterResource(id = if (!enabled) R.drawable.ic_circle else R.drawable.ic_ok),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = colorResource(id = if (!enabled) R.color.disable_color else R.color.text_secondary)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = title,
                color = colorResource(id = if (enabled) R.color.text_primary else R.color.disable_color),
                fontSize = 10.sp
            )
        }
    }

    @Composable
    fun CreateTimeApi(title: String, timeZone: ZonedDateTime, modifier: Modifier) {
        // Joins the label and the date with one space, using the project's
        // formatToShortDateWithSlash on the ZonedDateTime.
        Text(
            text = "$title ${timeZone.formatToShortDateWithSlash()}",
            modifier = modifier,
            fontSize = 10.sp
        )
    }

    @Composable
    fun CheckShowShimmer(state: ApiManagementState) {
        // Placeholders are shown only while isShimmerLoading is true.
        if (state.isShimmerLoading) ShimmerView()
    }

    @Composable
    fun ShimmerView() {
        // Always eight placeholders, whatever the list size. They are emitted without a container
        // of their own, so the caller's layout decides how they stack.
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
        RectangellShimmer()
    }

    @Composable
    fun CheckShowError(state: ApiManagementState) {
        // toErrorMessage turns the error into display text. The snackbar call sits in the
        // composition body, so it runs each time this function recomposes with a non-null error.
        val error = state.error
        if (error != null) {
            requireContext().showSnackBar(
                error.toErrorMessage(requireContext()),
                requireView(),
                true
            )
        }
    }

    @Composable
    fun CheckShowLoadingDialog(state: ApiManagementState) {
        // LoadingDialog is composed in both branches and only the flag differs, which makes this
        // the same as passing state.isLoading.
        if (state.isLoading) LoadingDialog(true) else LoadingDialog(false)
    }

    @Composable
    fun CheckShowNavigateOrShowMessageInfo(state: ApiManagementState, action: ApiManagementActions) {
        // navigateOrShowMessage is a pair. A true first means open the form. A false first means
        // prompt for Google Auth, with the wording chosen by the Action in second.
        if (state.navigateOrShowMessage != null) {
            if (state.navigateOrShowMessage?.first == true) {
                // For (true, Action.Edit(4)) this passes the API with id 4 from state.apis, or
                // null if none matches. For any other action it passes null.
                action.onNavigate(
                    if (state.navigateOrShowMessage?.second is Action.Edit) {
                        state.apis?.firstOrNull {
                            it.id == (state.navigateOrShowMessage?.second as Action.Edit).id
                        }
                    } else {
                        null
                    }
                )
                // Reports the event as handled right after onNavigate, from within composition.
                action.onInfoMessageComplete()
            } else {
                // Edit and Remove have their own prompt texts, and any other or null action uses
                // the generic activation text.
                val message = stringResource(
                    id = when (state.navigateOrShowMessage?.second) {
                        is Action.Edit -> R.string.messageForEditApiActiveGoogleAuth
                        is Action.Remove -> R.string.messageForRemoveActiveGoogleAuth
                        else -> R.string.messageForActiveGoogleAuth
                    }
                )
                // Confirming calls onActivateGoogleAuth, which reaches
                // viewModel.activateGoogleAuth. Dismissing reports the message as complete.
                ShowMessageDialog(
                    onConfirm = { action.onActivateGoogleAuth() },
                    onDismissRequest = { action.onInfoMessageComplete() },
                    message = message
                )
            }
        }
    }

    @Composable
    fun CheckSuccessful(state: ApiManagementState, action: ApiManagementActions) {
        // Renders nothing until isSuccessful is set. After that, a null or empty list shows the
        // MessageView prompt and any other list shows ApisView.
        if (state.isSuccessful) {
            if (state.apis.isNullOrEmpty()) MessageView(action)
            else ApisView(state, action)
        }
    }

    @Composable
    fun CheckShowConfirmDialog(state: ApiManagementState, action: ApiManagementActions) {
        // clearApiDialog is a (show, api) pair. The description is formatted with the API's name,
        // or an empty string when the API or its name is missing.
        if (state.clearApiDialog.first) {
            val api = state.clearApiDialog.second
            val text = stringResource(id = R.string.clearApiDescription, api?.baseApi?.name ?: "")
            val titleText = stringResource(id = R.string.title_clear_api)
            // The API id is passed as the dialog's payload and handed back to onConfirmRemove.
            // Cancelling hides the dialog by sending (false, null).
            ConfirmDialog(
                true,
                text,
                titleText,
                { action.onConfirmRemove(it) },
                { action.onShowRemoveDialog(false, null) },
                api?.id
            )
        } else {
            // The hidden branch still composes the dialog, typed Long to match the id payload
            // above.
            ConfirmDialog<Long>(showDialog = false)
        }
    }

    @Composable
    fun MessageView(action: ApiManagementActions) {
        // Empty-state layout: an icon, a headline and an explanation, then the create button and a
        // link to the documentation.
        Column(
            modifier = Modifier.padding(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_api),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.createCustomKeysUsingApi),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 5.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraLight,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.accessYourBotsByBuilding),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 10.dp),
                color = colorResource(id = R.color.text_secondary),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))
            CreateApiButton(action, showElevation = false)
            Spacer(modifier = Modifier.height(10.dp))
            GotoDocument(action)
        }
    }

    @Composable
    fun Title(action: ApiManagementActions) {
        // Header with the list label at the start and a documentation chip at the end. The chip
        // calls onDocumentClick, the same action as GotoDocument.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.api_list),
                modifier = Modifier.align(Alignment.CenterStart)
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5.dp))
                    .background(colorResource(id = R.color.color_second_background))
                    .height(30.dp)
                    .clickable { action.onDocumentClick() }
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_document),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(id = R.string.title_api_doc),
                    color = colorResource(id = R.color.text_color_document),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun GotoDocument(action: ApiManagementActions) {
        // A full-width 45dp documentation link with a 12dp inset, an outlined border and the doc
        // icon centred beside its label.
        Row(
            modifier = Modifier
                .height(45.dp)
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clickable { action.onDocumentClick() }
                .border(1.dp, colorResource(id = R.color.divider), RoundedCornerShape(5.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_api_doc),
                contentDescription = null,
                modifier = Modifier
                    .height(20.dp)
                    .width(15.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(id = R.string.title_api_doc),
                modifier = Modifier
                    .height(45.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .align(Alignment.CenterVertically),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    fun CreateApiButton(action: ApiManagementActions, modifier: Modifier = Modifier, showElevation: Boolean) {
        // The caller's modifier applies to the outer column. In the list the column is a 60dp bar
        // with a base background, and Arrangement.Center centres the 45dp button in it, leaving
        // 7.5dp above and below.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {
                // The text itself is the clickable button. wrapContentHeight centres the label
                // vertically within its fixed 45dp height.
                Text(
                    text = stringResource(id = R.string.title_create_api),
                    modifier = Modifier
                        .background(colorResource(id = R.color.color_primary), RoundedCornerShape(5.dp))
                        .clickable { action.onCreateClick() }
                        .height(45.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .align(Alignment.TopCenter),
                    color = colorResource(id = R.color.black),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
