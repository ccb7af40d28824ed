/*
 * Hosts the gift card screen in a fragment. onCreateView sets Compose content with an app bar,
 * category tabs and a three-page horizontal pager, all driven by the fragment's view model. The
 * screen composable observes view-model LiveData as Compose state and bundles it with
 * fragment-bound callbacks into GiftCardActions, which it hands to every pager page. Error events
 * are observed from onViewCreated, while onStart listens on the current navigation back stack
 * entry for a verification result and reloads the twoFA status when one arrives.
 */
package com.melnodex.melnodex.ui.giftcard

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.ComposeViewDaggerFragment
import com.melnodex.melnodex.ui.utils.compose.AppBarWithBackButton
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog

internal val helpIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_help_outline),
        contentDescription = null
    )
}

/**
 * Hosts the gift card pager in Compose (create, receive and history pages) and relays view-model
 * events to messages and navigation.
 */
@AndroidEntryPoint(ComposeViewDaggerFragment::class)
class GiftCardPagerFragment : Hilt_GiftCardPagerFragment() {

    /**
     * Scoped to this fragment, so the pager screen and every observer below share one instance.
     */
    val viewModel by viewModels<GiftCardViewModel>()

    /**
     * Built on first access; it needs requireActivity and viewLifecycleOwner, so it must not be
     * touched before the fragment's view exists.
     */
    val loadingDialog by lazy {
        LoadingDialog.create(
            requireActivity(), layoutInflater, viewLifecycleOwner, true
        )
    }

    companion object {
        /**
         * Each observeAsState call subscribes for as long as this composable stays in composition.
         * The initial values decide what pages see before the first emission: the twoFA status
         * counts as loading (true), while available-currency loading and submission start as idle
         * (false).
         */
        @OptIn(ExperimentalPagerApi::class)
        @Composable
        @JvmStatic
        fun GiftCardPagerScreen(fragment: GiftCardPagerFragment) {
            val pagerState = rememberPagerState()
            val viewModel = fragment.viewModel
            val twoFAStatus = viewModel.onSuccessTwoFAStatus.observeAsState()
            val twoFAStatusLoading = viewModel.isGettingTwoFAStatus.observeAsState(initial = true)
            val twoFAStatusError = viewModel.onTwoFAStatusError.observeAsState()
            val currencies = viewModel.giftCardCurrency.observeAsState()
            val templates = viewModel.giftCardTemplates.observeAsState()
            // GiftCardActions is rebuilt on every recomposition of this function; it holds the
            // State objects themselves, so the pages read current values through them.
            val actions = GiftCardActions(
                available = viewModel.availableCurrency.observeAsState(),
                availableLoading = viewModel.availableCurrencyLoading.observeAsState(initial = false),
                onAvailableRequested = OnAvailableCurrencyRequested(fragment),
                isSubmitting = viewModel.createGiftCardLoading.observeAsState(initial = false),
                createGiftCardResult = viewModel.createGiftCardSuccess.observeAsState(),
                onSubmit = OnGiftCardSend(fragment),
                onReset = OnResetCreateGiftCard(fragment),
                copyText = OnCopyToClipboard(fragment),
                showMessage = OnShowMessage(fragment),
            )
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The help action opens giftCardHelpUrl in a Custom Tab, using the fragment's
                // context.
                AppBarWithBackButton(
                    title = {
                        Text(text = fragment.getString(R.string.title_gift_cards))
                    },
                    actions = {
                        IconButton(
                            onClick = {
                                CustomTabsIntent.Builder().build().launchUrl(
                                    fragment.requireContext(),
                                    Uri.parse(fragment.viewModel.giftCardHelpUrl)
                                )
                            },
                            content = helpIcon
                        )
                    },
                    onBackPressed = OnNavigateUp(fragment)
                )
                GiftCardCategoryTabs(
                    modifier = Modifier.fillMaxWidth(),
                    pagerState = pagerState
                )
                // Shares pagerState with the tabs above, so tapping a tab and swiping move
                // together.
                HorizontalPager(
                    count = 3,
                    state = pagerState,
                ) { page ->
                    GiftCardPagerPage(
                        fragment, actions, twoFAStatus, twoFAStatusLoading, twoFAStatusError, currencies, templates
                    ).invoke(this, page)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three errors share one handler, while the three below each get their own observer.
        // All six are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        observeErrorEvents(
            viewModel.cardSecurityStrategyError,
            viewModel.sendPinActiveWithPinError,
            viewModel.sendOtpActiveWithPhoneError
        )
        // A new observer object is built for each delivered event and is invoked with that event
        // at once.
        viewModel.createGiftCardError.observeEvent(viewLifecycleOwner) { CreateGiftCardErrorObserver(this)(it) }
        viewModel.reqOtpActiveWithPhoneError.observeEvent(viewLifecycleOwner) { ReqOtpActiveWithPhoneErrorObserver(this)(it) }
        viewModel.sendWordActiveWithWordsError.observeEvent(viewLifecycleOwner) { SendWordActiveWithWordsErrorObserver(this)(it) }
    }

    override fun onStart() {
        super.onStart()
        // currentBackStackEntry can be null, and then nothing is observed. Any value stored under
        // SUCCESS_VERIFICATION triggers loadTwoFAStatus, whatever that value holds.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Any?>("SUCCESS_VERIFICATION")
                .observe(viewLifecycleOwner) {
                    viewModel.loadTwoFAStatus()
                }
            // The key is removed from the handle right after the observer is attached, so the
            // stored result is not kept there.
            savedStateHandle.remove<Any?>("SUCCESS_VERIFICATION")
        }
    }

    /** Shows the history page in the pager's container: the first time it adds the history fragment. */
    fun setupView(container: FragmentContainerView, initialized: MutableState<Boolean>) =
        ShowHistoryFragment(this, initialized)(container)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called for its side effects only; the view it returns is not used.
        super.onCreateView(inflater, container, savedInstanceState)

        composeRootView.setContent {
            MelnodexTheme {
                GiftCardPagerScreen(this@GiftCardPagerFragment)
            }
        }

        // rootView is the topmost view of composeRootView's hierarchy, or composeRootView itself
        // while it is not attached.
        return composeRootView.rootView
    }
}
