/*
 * Shows the market main screen in a Compose view, wrapped in a modal bottom sheet whose help
 * content is built from the view model's support URL. The composition creates the sheet state and
 * a coroutine scope and stores them in fragment fields, so the back handler and the screen's
 * callbacks drive the same sheet. A back press hides a visible sheet first. Choosing a pair sets
 * the fragment's transitions and then navigates to the asset destination.
 */
package com.melnodex.melnodex.ui.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.market.main.MarketMainViewModel
import com.melnodex.melnodex.ui.market.main.MarketMainScreen
import com.melnodex.melnodex.ui.market.main.view.HelpBottomSheet
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class MainMarketsFragment : Hilt_MainMarketsFragment() {
    /**
     * Assigned inside setContent in the same composition as the sheet state, so it is only usable
     * once the content has been composed.
     */
    private lateinit var scope: CoroutineScope

    private lateinit var modalBottomSheetState: ModalBottomSheetState

    private val viewModel: MarketMainViewModel by viewModels()

    /**
     * Returns true when the press is consumed by hiding the sheet, otherwise false so the caller
     * handles it. The isInitialized check covers a back press that arrives before the first
     * composition has assigned the sheet state.
     */
    override fun onBackPressed(): Boolean {
        if (::modalBottomSheetState.isInitialized && modalBottomSheetState.isVisible) {
            scope.launch { modalBottomSheetState.hide() }
            return true
        }
        return false
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
        ComposeView(inflater.context).apply {
            // Makes the whole ComposeView animate as one unit during fragment transitions, such as
            // the Hold and shared-axis transitions set below.
            isTransitionGroup = true
            setContent {
                // The remembered instance survives recomposition, so the field is reassigned to
                // the same state each time rather than to a fresh hidden sheet.
                modalBottomSheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                )
                scope = rememberCoroutineScope()

                ModalBottomSheetLayout(
                    scrimColor = colorResource(id = R.color.dialog_scrim_color),
                    sheetState = modalBottomSheetState,
                    sheetBackgroundColor = colorResource(id = R.color.color_base_background),
                    sheetShape = RoundedCornerShape(
                        topStart = dimensionResource(id = R.dimen.dialog_corner_radius),
                        topEnd = dimensionResource(id = R.dimen.dialog_corner_radius),
                    ),
                    sheetContent = { HelpBottomSheet(viewModel.supportUrl) },
                ) {
                    Scaffold {
                        MelnodexTheme {
                            // The exit and enter transitions are set before navigate so they apply
                            // to this navigation: Hold keeps this screen in place while the detail
                            // screen animates in.
                            MarketMainScreen(
                                viewModel = viewModel,
                                showHelpBottomSheet = {
                                    scope.launch { modalBottomSheetState.show() }
                                },
                                navigateToPairDetails = {
                                    exitTransition = Hold()
                                    enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
                                    findNavController().navigate(
                                        MarketNavigation.Asset(it),
                                        R.id.navigation_main_markets,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
}
