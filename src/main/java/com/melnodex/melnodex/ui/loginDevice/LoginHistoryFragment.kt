/*
 * Shows login history as a Compose screen hosted in a fragment. The fragment collects the view
 * model's uiState and renders it through Screen. Screen draws a toolbar, then shimmer placeholders
 * while loading, an empty-list image, or a scrolling list of cards with one card per LoginHistory
 * entry. Errors from the view model's showError flow are shown as dialogs. The filter icon opens a
 * filter dialog by deep link, and any value stored under "filterType" in the current back stack
 * entry's savedStateHandle is forwarded to the view model's updateFilter.
 */
package com.melnodex.melnodex.ui.loginDevice

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.api.apimanagement.composecomponent.RectangleShimmer
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import kotlinx.coroutines.flow.collect
import com.melnodex.melnodex.models.LoginHistory
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment
import com.melnodex.melnodex.utils.compose.mirrorInRtl
import dagger.hilt.android.AndroidEntryPoint
import errors.getErrorMessage
import common.LoginHistoryState
import util.DateUtils

/**
 * Hilt entry point: the class extends the generated Hilt_LoginHistoryFragment, and the annotation
 * names ComposeViewDaggerFragment as the base class that generated class wraps.
 */
@AndroidEntryPoint(ComposeViewDaggerFragment::class)
class LoginHistoryFragment : Hilt_LoginHistoryFragment() {
    /**
     * Scoped to this fragment by viewModels(), so one instance serves both the compose content and
     * the filter observer in onResume, and it survives configuration changes.
     */
    private val viewModel: LoginHistoryViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads the savedStateHandle of whichever back stack entry is
        // current at that moment. getLiveData also delivers a value already stored under
        // "filterType". The observer is tied to the view lifecycle, so delivery stops when the
        // view is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Any>("filterType")
            ?.observe(viewLifecycleOwner, viewModel::updateFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        composeRootView.setContent {
            // Delegated state: each new uiState value triggers recomposition of the content below.
            val loginHistoryState by viewModel.uiState.collectAsState()
            // Each error emitted by the view model is shown as a dialog; collection is suspended
            // while the lifecycle is below STARTED. Launched once, not on every recomposition.
            LaunchedEffect(viewModel) {
                lifecycleScope.launchWhenStarted {
                    viewModel.showError.collect {
                        // The emitted error is turned into text with getErrorMessage before the
                        // dialog is shown on the parent fragment manager.
                        UiUtils.showErrorDialog(
                            requireContext(),
                            getErrorMessage(it, requireContext()),
                            parentFragmentManager,
                            true
                        )
                    }
                }
            }
            MelnodexTheme {
                // The back callback uses the nav controller found from the compose root view,
                // while the filter callback uses the fragment's own. The deep link embeds
                // FilterType.LOGIN_HISTORY and viewModel.currentFilterType, read at click time;
                // the other query parameters are fixed literals.
                Screen(loginHistoryState, { composeRootView.findNavController().navigateUp() }) {
                    // Opens the filter dialog through its deep link
                    findNavController().navigate(
                        Uri.parse("demoapp-application://demoapp.example/filterDialog/?filterType=${FilterType.LOGIN_HISTORY}&currencies=null&statuses=null&currencyPairOnlyList=null&isBuyFilter=-1&filterTypeLoginHistory=${viewModel.currentFilterType}")
                    )
                }
            }
        }
    }

    /**
     * One label/value row. The label keeps its natural width on the left, and the value fills what
     * remains, right-aligned on one line with an ellipsis. A null status shows six dashes, and a
     * null color falls back to text_primary.
     */
    @Composable
    private fun DetailLoginHistory(title: String, status: String?, color: Color? = null) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                title, modifier = Modifier.align(Alignment.CenterVertically),
                fontSize = 13.sp, color = colorResource(R.color.text_secondary),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                status ?: "------",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .fillMaxWidth(),
                fontSize = 14.sp,
                color = color ?: colorResource(R.color.text_primary),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    @Composable
    private fun LoginHistoryList(loginHistories: List<LoginHistory>) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colors.background,
                    RoundedCornerShape(5.dp)
                ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are addressed by index. The 5dp spacer inside each item adds to the 12dp
            // spacedBy gap, so neighbouring cards sit 17dp apart.
            items(loginHistories.size) { index ->
                LoginHistoryItem(loginHistories[index])
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }

    @Composable
    private fun LoginHistoryItem(loginHistory: LoginHistory?) {
        // A null entry renders nothing, leaving only the spacing for that slot.
        loginHistory?.let {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colors.surface,
                        RoundedCornerShape(5.dp)
                    )
                    .padding(15.dp)
            ) {
                DetailLoginHistory(stringResource(R.string.label_date), DateUtils.format(it.date))
                Spacer(modifier = Modifier.height(15.dp))
                // A null device is replaced with four dashes here, so the six-dash null fallback
                // in DetailLoginHistory never applies to this row.
                DetailLoginHistory(stringResource(R.string.by), loginHistory.device ?: "----")
                Spacer(modifier = Modifier.height(15.dp))
                DetailLoginHistory(stringResource(R.string.ip), loginHistory.ip.toString())
                Spacer(modifier = Modifier.height(15.dp))
                // Only status 1 counts as successful and is shown in green. Status 0, or any other
                // value, shows unsuccessful in chart_red.
                DetailLoginHistory(
                    stringResource(R.string.label_status),
                    stringResource(
                        if (loginHistory.status == 1) R.string.successful
                        else R.string.unsuccessful
                    ),
                    colorResource(if (loginHistory.status == 1) R.color.green else R.color.chart_red)
                )
            }
        }
    }

    /**
     * App bar whose title slot holds the whole row: back arrow, title and filter icon. The two
     * callbacks are the only way it acts on navigation.
     */
    @Composable
    private fun LoginHistoryToolbar(
        navigateUp: () -> Unit,
        showFilter: () -> Unit
    ) {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier
                            .mirrorInRtl()
                            .clickable { navigateUp() }
                            .size(20.dp),
                        painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null,
                        tint = colorResource(R.color.text_secondary)
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // Weight 1f gives the title all the width left between the two icons, which
                    // pushes the filter icon to the end of the row.
                    Text(
                        text = stringResource(R.string.title_login_history),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.text_primary),
                        textAlign = TextAlign.Start,
                        modifier = Modifier.weight(1f)
                    )

                    Icon(
                        modifier = Modifier.clickable { showFilter() },
                        painter = painterResource(R.drawable.ic_filter), contentDescription = stringResource(R.string.filter),
                        tint = colorResource(R.color.text_secondary)
                    )
                }
            },
            backgroundColor = colorResource(R.color.color_second_background),
            elevation = 5.dp
        )
    }

    /**
     * Eight RectangleShimmer placeholders. Since ScreenLoader calls this inside its centred
     * Column, they stack vertically in the middle of the content area.
     */
    @Composable
    private fun ShimmerView() {
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
        RectangleShimmer()
    }

    @Composable
    private fun Screen(state: LoginHistoryState, navigateUp: () -> Unit, showFilter: () -> Unit) {
        // Wraps ScreenLoader in a Scaffold with no top bar; the toolbar is drawn by ScreenLoader
        // itself.
        Scaffold { ScreenLoader(state, navigateUp, showFilter) }
    }

    @Composable
    private fun ScreenLoader(
        state: LoginHistoryState,
        navigateUp: () -> Unit,
        showFilter: () -> Unit
    ) {
        Column(modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()) {
            LoginHistoryToolbar(navigateUp, showFilter)

            // Centred arrangement places the shimmer and the empty-state image in the middle of
            // the space below the toolbar.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Loading and data are checked separately. If isLoading is true while
                // loginHistories is non-null, the shimmer and the list or empty image are shown
                // together.
                if (state.isLoading) ShimmerView()

                // A null list draws nothing here, an empty list shows the 150dp empty-state image,
                // and anything else becomes the card list.
                state.loginHistories?.let {
                    when {
                        it.isEmpty() -> {
                            Image(
                                painter = painterResource(R.drawable.ic_empty_list),
                                contentDescription = null,
                                modifier = Modifier.size(150.dp)
                            )
                        }
                        else -> {
                            LoginHistoryList(it)
                        }
                    }
                }
            }
        }
    }
}
