/*
 * Shows the detail screen for one global currency. On view creation it shows a shimmer placeholder
 * and asks the activity-shared view model to load the currency; the app bar and tab pager appear
 * once a non-null currency arrives. The pager is filled once, with an overview page and, if the
 * currency has news, a news page, each given the currency id from the navigation arguments. The
 * favourite star and share button act on the loaded data, and a login dialog opens when a guest
 * taps the star or the view model asks for a login.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import databinding.FragmentGlobalMarketDetailBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.navigateSafely
import com.melnodex.melnodex.utils.createLoginDialog
import com.melnodex.utils.observeEvent
import detailnav.GlobalMarketDetailFragmentArgs
import detailnav.GlobalMarketDetailFragmentDirections
import detailnav.GlobalMarketDetailOverviewFragmentArgs
import detailnav.ShortNewsListFragmentArgs
import detailpager.GlobalMarketDetailPagerAdapter
import com.melnodex.melnodex.ui.utils.HasTitle
import android.content.Intent
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.models.GlobalCurrencyDetail as GlobalCurrency

class GlobalMarketDetailFragment :
    DataBindingFragment<FragmentGlobalMarketDetailBinding>(R.layout.fragment_global_market_detail) {

    /**
     * Scoped to the activity, so a currency loaded earlier may already be present when this view
     * is created; onDestroy still calls the view model's onDestroy.
     */
    private val viewModel by activityViewModels<GlobalMarketDetailViewModel>()
    private val args by navArgs<GlobalMarketDetailFragmentArgs>()
    /**
     * Page fragments stay here across view recreation, and setupPager only adds pages while the
     * list is empty, so pages are built once per fragment instance.
     */
    private val fragments = mutableListOf<Fragment>()

    private var pagerAdapter: GlobalMarketDetailPagerAdapter? = null
    private lateinit var loginDialog: Dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            shimmerViewContainer.run {
                startShimmer()
                visibility = View.VISIBLE
            }
            // Content stays hidden behind the shimmer until the globalCurrencySuccess observer
            // below receives a non-null currency.
            appbar.visibility = View.GONE
            pager.visibility = View.GONE

            // -1 marks a missing currency id
            checkboxIsFavStar.isEnabled =
                viewModel.isLoggedIn() || args.currencyId != -1L
        }

        loginDialog =
            requireActivity().createLoginDialog(requireContext(), findNavController(), viewModel.onlineSupportUrl)

        viewModel.loadGlobalCurrency(
            args.currencyId,
            requireContext().resources.getInteger(R.integer.dark_mode_id)
        )

        // The click has already toggled the checkbox, so a refused change is reverted; a guest
        // tapping an unchecked star sees the login dialog and the star stays unchecked, and an id
        // of -1 is also reverted.
        binding.checkboxIsFavStar.setOnClickListener {
            val checked = binding.checkboxIsFavStar.isChecked
            val allowed = if (viewModel.isLoggedIn()) {
                true
            } else {
                loginDialog.show()
                false
            }
            if (allowed && args.currencyId != -1L) {
                viewModel.addOrRemoveFavCurrency(checked, args.currencyId)
            } else {
                binding.checkboxIsFavStar.isChecked = !binding.checkboxIsFavStar.isChecked
            }
        }

        binding.btnShareCurrency.setOnClickListener {
            share(viewModel.globalCurrencySuccess.value)
        }

        // Builds pages now only if the currency is already loaded; otherwise the list stays empty
        // and the observer below calls setupPager again once data arrives.
        setupPager()

        viewModel.globalCurrencySuccess.observe(viewLifecycleOwner) { currency ->
            if (currency != null) {
                binding.currency = currency

                if (fragments.isEmpty()) {
                    setupPager()
                }

                binding.shimmerViewContainer.run {
                    stopShimmer()
                    visibility = View.GONE
                }
                binding.appbar.visibility = View.VISIBLE
                binding.pager.visibility = View.VISIBLE
            }
        }
        // Passes this screen's destination id along with the action to another currency's detail
        // screen.
        viewModel.navigateToCurrency.observeEvent(viewLifecycleOwner) { currencyId ->
            requireView().findNavController().navigateSafely(
                GlobalMarketDetailFragmentDirections.actionToCurrency(currencyId),
                R.id.navigation_global_market_detail
            )
        }
        viewModel.needToLogin.observeEvent(viewLifecycleOwner) {
            // Guards against showing the dialog again while it is already open.
            if (!loginDialog.isShowing) {
                loginDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hold keeps this screen in place while the next screen's transition plays; entering uses
        // a backward shared-axis motion along Z.
        exitTransition = Hold()
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.isLoggedIn()) {
            loginDialog.hide()
        }
    }

    /** Shares the currency's page on the exchange's site through the system's share sheet. */
    private fun share(currency: GlobalCurrency?) {
        // Does nothing while no currency has loaded.
        currency ?: return
        // Name and symbol on one line and the share URL on the next, for example "Name (SYM)"
        // followed by the link.
        val text = "${currency.name} (${currency.symbol})\n${viewModel.currencyShareUrl(currency.id)}"
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                getString(R.string.title_share)
            )
        )
    }

    /**
     * Pages come in a fixed order: overview at position 0, news at position 1 only when hasNews is
     * true.
     */
    private fun setupPager() {
        if (fragments.isEmpty()) {
            viewModel.globalCurrencySuccess.value?.let { currency ->
                fragments.add(
                    GlobalMarketDetailOverviewFragment().apply {
                        arguments = GlobalMarketDetailOverviewFragmentArgs(this@GlobalMarketDetailFragment.args.currencyId).toBundle()
                    }
                )

                if (currency.hasNews) {
                    fragments.add(
                        ShortNewsListFragment().apply {
                            arguments = ShortNewsListFragmentArgs(this@GlobalMarketDetailFragment.args.currencyId).toBundle()
                        }
                    )
                }
            }
        }
        // Each call builds a new adapter and mediator, but they all share the same fragments list.
        pagerAdapter = GlobalMarketDetailPagerAdapter(this).also { it.fragments = fragments }
        binding.pager.adapter = pagerAdapter

        // The cast needs every page fragment to implement HasTitle, and each tab position indexes
        // into the adapter's fragments list.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            pagerAdapter!!.fragments[position].let { fragment ->
                tab.setText((fragment as HasTitle).getTitle())
            }

        }.attach()
    }
}
