/*
 * Shows the daily price alert switch for one currency pair and the pair's details, and lets the
 * user open the alert setup screen. When the view is created it asks the view model whether any
 * pairs are stored. If there are, it loads the pair and its alert status straight away; if not, it
 * fetches the pair list and loads the pair once that list arrives. A connectivity receiver,
 * registered between onStart and onStop, retries the list fetch when the network comes back.
 */
package com.melnodex.melnodex.ui.pricealert

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.utils.observeEvent
import ol.FragmentPairAlertBinding
import op.BaseBindingFragment
import op.PairAlertArgs
import pq.NetworkStateListener
import pq.NetworkStateReceiver
import vf.EnterExitTransition

class PairAlertFragment :
    BaseBindingFragment<FragmentPairAlertBinding>(R.layout.fragment_pair_alert),
    NetworkStateListener {

    private val viewModel: PairAlertViewModel by viewModels()

    private val args: PairAlertArgs by navArgs()

    /**
     * Set after the first non-empty pair list, so that later list emissions do not reload the
     * pair.
     */
    private var setPairFirstCall = false

    private val networkStateReceiver = NetworkStateReceiver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasPairs returns a new LiveData on each call, so this check runs once per view creation.
        viewModel.hasPairs().observe(viewLifecycleOwner, {
            if (it) {
                viewModel.observeLocalAlert(args.pairId)
                viewModel.loadPair(args.pairId)
            } else {
                viewModel.loadPairs()
            }
        })
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected) {
            // Retries only when no list has arrived yet or it came back empty, so a list already
            // loaded is not fetched again.
            if (viewModel.pairs.value.isNullOrEmpty()) viewModel.loadPairs()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.btnGoToPriceAlert.setOnClickListener {
            findNavController().navigate(
                PairAlertFragmentDirections.actionTweetPriceAlertFragmentToAddNotificationFragment(
                    false
                )
            )
        }

        binding.switchDailyPriceAlert.setOnClickListener {
            onDailyAlertClick()
        }

        viewModel.pairs.observe(
            viewLifecycleOwner,
            {
                // Covers the case where no pairs were stored: the pair can be loaded only after
                // the list has been fetched.
                if (!it.isNullOrEmpty() && !setPairFirstCall) {
                    viewModel.loadPair(args.pairId)
                    setPairFirstCall = true
                }
            }
        )

        viewModel.pairsErrors.observeEvent(viewLifecycleOwner) {
            showMessage(
                requireContext(),
                R.string.message_problem_with_connection_to_the_server,
                binding.root,
                true
            )
        }

        viewModel.pair.observe(viewLifecycleOwner, {
            // Feeds the layout's data-binding variable, which fills in the pair's details.
            binding.pair = it
        })

        viewModel.dailyLocalAlertStatus.observe(viewLifecycleOwner, {
            binding.switchDailyPriceAlert.isChecked = it
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = EnterExitTransition(2, true)
        exitTransition = EnterExitTransition(2, false)
    }

    override fun onStart() {
        super.onStart()

        requireContext().registerReceiver(
            networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onStop() {
        // Unregistered before super.onStop so that the receiver registered in onStart is released
        // while the context is still valid.
        requireContext().unregisterReceiver(networkStateReceiver)
        super.onStop()
    }

    private fun onDailyAlertClick() {
        // The switch has already toggled when the click arrives. Turning it on with no pair loaded
        // is reverted. Any other click schedules or cancels the work to match the new checked
        // state, including turning it off while no pair is loaded.
        if (viewModel.pair.value == null && binding.switchDailyPriceAlert.isChecked) {
            binding.switchDailyPriceAlert.isChecked = false
        } else {
            viewModel.updateAlertWork(
                args.pairId,
                binding.switchDailyPriceAlert.isChecked,
                requireContext()
            )
        }
    }
}
