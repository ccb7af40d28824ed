/*
 * Shows a read-only preview of one API key's settings as a Compose screen hosted in the fragment's
 * composeView. In onViewCreated the navigation argument apiAndKey is handed to the view model, and
 * the collected uiState drives every section of the screen. The layout shows a copyable secret-key
 * block only when a secret key is present. It then shows the public key, the name, four permission
 * marks, the withdraw type (only when withdrawal is allowed) and the IP restriction choice. The
 * toolbar back button and the system back press follow one rule: with no secret key in the
 * arguments the user leaves at once, otherwise a confirm dialog is raised through setVisible(true)
 * and only its confirm button navigates away.
 */
package com.melnodex.melnodex.ui.api.previewApi

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.BaseApi
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton
import com.melnodex.melnodex.ui.utils.UiUtils.copyToClipboard
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.melnodex.utils.compose.ConfirmDialog
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.melnodex.ui.BaseFragment

class PreviewApi : BaseFragment() {

    /**
     * Fragment-scoped view model that holds the preview state and the dialog visibility flag.
     */
    private val viewModel by viewModels<PreviewApiViewModel>()

    /**
     * Typed navigation arguments; their apiAndKey decides both the initial state and how back
     * navigation behaves.
     */
    private val args: PreviewApiArgs by navArgs()

    @Composable
    private fun screen(state: PreviewApiState) {
        // The lambda passed to PreviewApiActions is the back handler reached through onNavigateUp,
        // and it repeats the onBackPressed rule. It checks the arguments rather than the state.
        previewApiScreen(state, PreviewApiActions {
            if (args.apiAndKey?.key == null)
                navigateToCreateApi()
            else
                viewModel.setVisible(true)
        })
    }

    @Composable
    private fun previewApiScreen(
        state: PreviewApiState,
        actions: PreviewApiActions
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            toolbar(actions)
            // The dialog is only in the tree while state.visible is true. Cancel sets the flag
            // back to false so the next composition drops the dialog, and confirm leaves the
            // screen.
            if (state.visible) {
                ConfirmDialog<Unit>(
                    showDialog = state.visible,
                    message = stringResource(id = R.string.confirmationForNavigateUp),
                    title = stringResource(id = R.string.attention),
                    confirmClicked = { navigateToCreateApi() },
                    cancelClicked = { viewModel.setVisible(false) }
                )
            }
            LazyColumn(modifier = Modifier.padding(12.dp)) {
                item {
                    // The whole secret-key block and its spacer are skipped when the key is null,
                    // so the empty-string fallback below is never rendered.
                    if (state.apiAndKey?.key != null) {
                        secretKeyView(
                            secretKey = state.apiAndKey?.key ?: "",
                        )
                        Spacer(modifier = Modifier.padding(vertical = 20.dp))
                    }
                }
                item {
                    publicApiKeyView(state)
                    Spacer(modifier = Modifier.height(20.dp))
                }

                item {
                    // Any null link in the apiAndKey, api and baseApi chain gives an empty name
                    // rather than a crash.
                    titleAndValue(
                        title = stringResource(id = R.string.title_name_api),
                        value = state.apiAndKey?.api?.baseApi?.name ?: ""
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
                item {
                    accessApi(
                        baseApi = state.apiAndKey?.api?.baseApi
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // The withdraw type is only relevant when the key may withdraw
                if (state.apiAndKey?.api?.baseApi?.withdraw == 1L) {
                    item {
                        withdrawType(state)
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                item {
                    ipRestrictions(state)
                    Spacer(modifier = Modifier.height(40.dp))
                }
                // A separate spacer item adds 20dp below the 40dp that follows the IP section,
                // giving bottom room at the end of the list.
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }

    }

    @Composable
    private fun toolbar(
        actions: PreviewApiActions
    ) {
        AppBarWithBackButton(title = {}, actions = {}, onBackPressed = {
            actions.onNavigateUp()
        })
    }


    /**
     * Draws the secret key inside a rounded warning-yellow box. The box holds a heading, the key
     * on a base-background strip that copies on tap, and a 12sp warning message.
     */
    @Composable
    private fun secretKeyView(
        secretKey: String,
        modifier: Modifier = Modifier
    ) {
        val waringYellow = colorResource(id = R.color.waring_yellow)
        Column(
            modifier = modifier
                .background(waringYellow, RoundedCornerShape(5.dp))
                .padding(12.dp)
        ) {
            title(
                text = stringResource(id = R.string.secretKey),
            )
            Spacer(modifier = Modifier.padding(vertical = 10.dp))
            keyView(
                key = secretKey,
                modifier = Modifier.background(
                    colorResource(id = R.color.color_base_background),
                    RoundedCornerShape(5.dp)
                ),
                keyName = "SecretKey"
            )
            Spacer(modifier = Modifier.padding(vertical = 10.dp))
            Text(
                text = stringResource(id = R.string.messageForKeepSecretKey),
                color = colorResource(id = R.color.waring_text_color),
                fontSize = 12.sp
            )
        }
    }

    @Composable
    private fun publicApiKeyView(
        state: PreviewApiState
    ) {
        title(
            text = stringResource(R.string.api_key),
        )
        Spacer(
            Modifier
                .padding(vertical = 10.dp)
        )
        // The public key falls back to an empty string when missing. It is copied under the label
        // PublicApiKey, which keeps it apart from the SecretKey label used above.
        keyView(key = state.apiAndKey?.api?.key ?: "", modifier = Modifier, keyName = "PublicApiKey")
    }

    /**
     * The whole row is clickable. A tap copies key to the clipboard under the label keyName, then
     * shows a snackbar anchored to the fragment's view. requireContext and requireView assume the
     * fragment is attached.
     */
    @Composable
    private fun keyView(
        key: String,
        modifier: Modifier,
        keyName: String
    ) {
        Row(modifier = modifier.clickable {
            copyToClipboard(requireContext(), keyName, key)
            requireContext().showSnackBar(R.string.message_copied_to_clipboard, requireView())
        }, verticalAlignment = Alignment.CenterVertically) {

            // weight(1f, true) gives the text all width left after the fixed 24dp copy icon, so
            // the icon stays at the right edge.
            Text(
                text = key,
                modifier = Modifier
                    .weight(1f, true)
                    .padding(5.dp),
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = stringResource(R.string.title_copy),
                modifier = Modifier
                    .size(24.dp)
                    .padding(5.dp),
                tint = colorResource(id = R.color.text_secondary)
            )
        }
    }

    /**
     * The default valueColor is resolved with colorResource at call time, which works because the
     * function is composable. The value is drawn through title at 12sp under a 14sp heading.
     */
    @Composable
    private fun titleAndValue(
        title: String,
        value: String,
        modifier: Modifier = Modifier,
        valueColor: Color = colorResource(id = R.color.text_primary),
    ) {
        Column(modifier = modifier.fillMaxWidth()) {
            title(title)
            Spacer(modifier = Modifier.height(15.dp))
            title(value, valueColor, fontSize = 12.sp)
        }
    }

    /**
     * Two mutually exclusive marks driven by ipFree: 1L marks no restrictions and 0L marks access
     * via special IPs. Null or any other value leaves both marks off.
     */
    @Composable
    private fun ipRestrictions(state: PreviewApiState) {
        title(text = stringResource(R.string.ip_restrictions))
        Spacer(modifier = Modifier.height(15.dp))
        chooseIpOption(
            title = stringResource(id = R.string.noRestrictions),
            enabled = state.apiAndKey?.api?.baseApi?.ipFree == 1L
        )
        Spacer(modifier = Modifier.height(12.dp))
        chooseIpOption(
            title = stringResource(id = R.string.accessViaSpecialIPs),
            enabled = state.apiAndKey?.api?.baseApi?.ipFree == 0L
        )
    }

    @Composable
    private fun accessApi(baseApi: BaseApi?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            title(text = stringResource(id = R.string.api_restrictions))
            Spacer(modifier = Modifier.height(15.dp))
            Row {
                // Read permission comes from the Excel output field. A null baseApi leaves all four
                // unchecked.
                limitedViewApi(
                    title = stringResource(id = R.string.read),
                    checked = baseApi?.excelOutput == 1L
                )
                limitedViewApi(
                    title = stringResource(id = R.string.trade),
                    checked = baseApi?.trade == 1L
                )
                limitedViewApi(
                    title = stringResource(id = R.string.withdrawal),
                    checked = baseApi?.withdraw == 1L
                )
                limitedViewApi(
                    title = stringResource(id = R.string.cancel_order),
                    checked = baseApi?.cancelOrder == 1L
                )
            }
        }
    }

    @Composable
    private fun withdrawType(
        state: PreviewApiState
    ) {
        title(text = stringResource(id = R.string.withdraw_type))
        Spacer(modifier = Modifier.height(15.dp))
        chooseIpOption(
            stringResource(id = R.string.withdraw_type_with_code),
            state.apiAndKey?.api?.baseApi?.twoFa == 1
        )
        Spacer(modifier = Modifier.height(10.dp))
        chooseIpOption(
            stringResource(id = R.string.withdraw_type_without_code),
            state.apiAndKey?.api?.baseApi?.twoFa == 0
        )
    }

    @Composable
    private fun title(
        text: String,
        textColor: Color? = null,
        fontSize: TextUnit = 14.sp
    ) {
        Text(
            text = text,
            color = textColor ?: colorResource(id = R.color.text_primary),
            fontSize = fontSize,
        )
    }

    @Composable
    fun limitedViewApi(
        title: String,
        checked: Boolean = false,
        enabled: Boolean = true
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = if (!checked && enabled)
                        R.drawable.ic_un_checked
                    else
                        R.drawable.ic_gray_checked
                ), contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 10.sp
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
    }

    @Composable
    private fun chooseIpOption(title: String, enabled: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = if (!enabled) R.drawable.ic_circle else R.drawable.ic_ok),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = colorResource(
                    id = if (!enabled)
                        R.color.disable_color
                    else
                        R.color.text_secondary
                )
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = title,
                color = colorResource(id = if (enabled) R.color.text_primary else R.color.disable_color),
                fontSize = 10.sp,
            )
        }
    }

    /**
     * The Scaffold content lambda ignores its padding value, and the annotation keeps lint from
     * flagging that.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        composeView.setContent {
            val state by viewModel.uiState.collectAsState()
            Scaffold() {
                MelnodexTheme {
                    // This line sits inside composition, so the arguments are passed to addApiKey
                    // again on each recomposition of this block.
                    args.apiAndKey?.let(viewModel::addApiKey)
                    Surface {
                        screen(state)
                    }
                }
            }
        }
    }

    /**
     * The dialog's confirm button, the toolbar back button and the system back press all reach
     * this navigation. It follows the create_api_to_api_management action, with R.id.previewApi
     * passed alongside.
     */
    private fun navigateToCreateApi() {
        navigate(
            findNavController(), ActionOnlyNavDirections(R.id.create_api_to_api_management),
            R.id.previewApi
        )
    }

    /**
     * This mirrors the toolbar rule: with no secret key in the arguments it navigates at once,
     * otherwise it only opens the confirm dialog. It returns true in both branches.
     */
    override fun onBackPressed(): Boolean {
        if (args.apiAndKey?.key == null)
            navigateToCreateApi()
        else
            viewModel.setVisible(true)
        return true
    }
}
